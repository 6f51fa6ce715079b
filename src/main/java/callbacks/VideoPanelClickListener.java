/*
 * Routes a click on a view to one of three methods on an f_2 target, chosen by the action code
 * fixed at construction, and passes the clicked view along.
 */
package callbacks;

import android.view.View;

import com.vallania.sdk.flow.components.video.f_2;

public final class VideoPanelClickListener implements View.OnClickListener {

    public final f_2 target;
    public final int action;

    public VideoPanelClickListener(f_2 controller, int action) {
        this.action = action;
        this.target = controller;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 calls a and action 1 calls b; every other value, negatives included, goes to c.
        switch (action) {
            case 0:
                target.a(view);
                break;

            case 1:
                target.b(view);
                break;

            default:
                target.c(view);
        }
    }
}
