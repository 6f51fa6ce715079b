/*
 * Runs one of three static helpers on a stored ImageView, chosen by type.
 */
package app.image;

import android.widget.ImageView;

import com.vallania.sdk.base.common.download.f_2;
import com.vallania.sdk.base.common.util.h0_2;
import com.vallania.sdk.flow.callback.b_2;

public final class ViewTask implements Runnable {
    public final ImageView view;
    public final int type;

    public ViewTask(ImageView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void run() {
        // Type 0 calls b_2.a, type 1 calls f_2.a, and any other value calls h0_2.b.
        switch (type) {
            case 0:
                b_2.a(view);
                break;
            case 1:
                f_2.a(view);
                break;
            default:
                h0_2.b(view);
        }
    }
}
