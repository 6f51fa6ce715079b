/*
 * Routes a click on a view to one of nine methods on an a_2 target, chosen by the action code
 * fixed at construction. Each branch passes the clicked view along unchanged, so a single listener
 * class can serve many buttons.
 */
package callbacks;

import android.view.View;

import com.vallania.sdk.flow.components.video.a_2;

public final class VideoClickRouter implements View.OnClickListener {

    public final int action;
    public final a_2 target;

    public VideoClickRouter(a_2 target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 7 map in order to b, c, d, e, f, h, i and j, so g is never called from here;
        // any other code, including negatives, goes to k.
        switch (action) {
            case 0:
                target.b(view);
                break;

            case 1:
                target.c(view);
                break;

            case 2:
                target.d(view);
                break;

            case 3:
                target.e(view);
                break;

            case 4:
                target.f(view);
                break;

            case 5:
                target.h(view);
                break;

            case 6:
                target.i(view);
                break;

            case 7:
                target.j(view);
                break;

            default:
                target.k(view);
                break;
        }
    }
}
