/*
 * Passes a touch callback, with its view and x and y coordinates, unchanged to the l_2 target.
 * kind is fixed at construction and picks a(view, x, y) for 0 and b(view, x, y) for any other
 * value.
 */
package ui.endcard;

import android.view.View;

import com.vallania.sdk.flow.components.endcard.l_2;
import com.vallania.sdk.flow.components.helper.p_2;

public final class EndCardTouchListener implements p_2 {
    public final int kind;
    public final l_2 target;

    public EndCardTouchListener(l_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.vallania.sdk.flow.components.helper.p_2
    public final void a(View view, float x, float y) {
        switch (this.kind) {
            case 0:
                this.target.a(view, x, y);
                return;
            default:
                this.target.b(view, x, y);
                return;
        }
    }
}
