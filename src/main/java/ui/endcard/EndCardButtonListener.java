/*
 * Sends a view click to one of two methods on the wrapped l_2 target. kind is fixed at
 * construction: 0 calls a(view), and any other value calls b(view).
 */
package ui.endcard;

import android.view.View;

import com.vallania.sdk.flow.components.endcard.l_2;

public final class EndCardButtonListener implements View.OnClickListener {
    public final int kind;
    public final l_2 target;

    public EndCardButtonListener(l_2 target, int kind) {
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
