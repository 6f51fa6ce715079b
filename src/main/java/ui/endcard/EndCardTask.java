/*
 * Runnable that calls one method on the l_2 target, chosen by kind at construction. 0 calls d(), 1
 * calls h(), and every other value calls f().
 */
package ui.endcard;

import com.vallania.sdk.flow.components.endcard.l_2;

public final class EndCardTask implements Runnable {
    public final int kind;
    public final l_2 target;

    public EndCardTask(l_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.d();
                return;
            case 1:
                this.target.h();
                return;
            default:
                this.target.f();
                return;
        }
    }
}
