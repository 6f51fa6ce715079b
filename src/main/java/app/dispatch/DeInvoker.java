/*
 * Wraps a De so that a later invoke returns De.a(target) when mode is 0, or De.b(target) for any
 * other mode. The mode is fixed at construction.
 */
package app.dispatch;

import com.inmobi.media.De;

import functions.Producer;

public final class DeInvoker implements Producer {
    public final int mode;
    public final De target;

    public DeInvoker(De de, int mode) {
        this.mode = mode;
        this.target = de;
    }

    @Override // functions.Producer
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return De.a(this.target);
            default:
                return De.b(this.target);
        }
    }
}
