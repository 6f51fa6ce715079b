/*
 * Sends a view click to one of two methods on the wrapped u_2 target. kind, set once at
 * construction, chooses a(view) for 0 and b(view) for any other value.
 */
package ui.endcard;

import android.view.View;

import com.vallania.sdk.flow.components.endcard.u_2;

public final class EndCardCloseListener implements View.OnClickListener {
    public final int kind;
    public final u_2 target;

    public EndCardCloseListener(u_2 target, int kind) {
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
