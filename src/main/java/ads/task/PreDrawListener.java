/*
 * Routes a view tree pre-draw callback to one of four handlers chosen by kind, passing the single
 * stored target. The handler's boolean is returned unchanged, and Android goes ahead with the
 * pending draw only when it is true.
 */
package ads.task;

import android.view.ViewTreeObserver;

import com.vungle.ads.internal.b1;
import com.vallania.sdk.flow.components.helper.v_2;

import view.PreDrawTarget;

import yads.qw3;
import yads.vl4;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final Object target;

    public PreDrawListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final boolean onPreDraw() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return b1.a((b1) target);
            case 1:
                return ((v_2) target).d();
            case 2:
                return qw3.a((PreDrawTarget) target);
            // Any kind other than 0, 1 or 2 is routed to vl4.a, so the target must be a vl4
            // instance.
            default:
                return vl4.a((vl4) target);
        }
    }
}
