/*
 * Sends a view click to one of two methods on the wrapped target of type i. The constructor's kind
 * picks the method: 0 calls a(view), and every other value calls b(view).
 */
package ui.endcard;

import android.view.View;

import com.vallania.sdk.flow.components.endcard.i;

public final class EndCardClickListener implements View.OnClickListener {
    public final int kind;
    public final i target;

    public EndCardClickListener(i target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.target.a(view);
                return;
            default:
                this.target.b(view);
                return;
        }
    }
}
