/*
 * Wraps an Ed so that invoke returns Ed.b(target) for mode 0 and Ed.a(target) for every other
 * mode. The letters run the opposite way from DeInvoker.
 */
package app.dispatch;

import com.inmobi.media.Ed;

import functions.Producer;

public final class EdInvoker implements Producer {
    public final int mode;
    public final Ed target;

    public EdInvoker(Ed ed, int mode) {
        this.mode = mode;
        this.target = ed;
    }

    @Override // functions.Producer
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Ed.b(this.target);
            default:
                return Ed.a(this.target);
        }
    }
}
