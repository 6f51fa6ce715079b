/*
 * Runs one of three actions against the t_2 target when it is executed, chosen by kind. 0 passes
 * the target to the static o_2.a, 1 calls q(), and any other value calls a(true).
 */
package ui.endcard;

import com.vallania.sdk.flow.components.endcard.o_2;
import com.vallania.sdk.flow.components.endcard.t_2;

public final class EndCardFinishTask implements Runnable {
    public final int kind;
    public final t_2 target;

    public EndCardFinishTask(t_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                o_2.a(this.target);
                return;
            case 1:
                this.target.q();
                return;
            default:
                this.target.a(true);
                return;
        }
    }
}
