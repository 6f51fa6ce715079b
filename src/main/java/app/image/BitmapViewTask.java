/*
 * Applies a bitmap to an ImageView when run. The order of the constructor arguments fixes which
 * static helper does the work: (view, bitmap) calls c_2.a, and (bitmap, view) calls b_2.c.
 */
package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mbridge.msdk.config.dynamic.utils.image.b_2;
import com.vallania.sdk.flow.callback.c_2;

/**
 * Both fields are final, so a task always applies the bitmap and view it was built with.
 */
public final class BitmapViewTask implements Runnable {
    public final ImageView view;
    public final Bitmap bitmap;
    public final int type;

    public BitmapViewTask(ImageView view, Bitmap bitmap) {
        type = 0;
        this.view = view;
        this.bitmap = bitmap;
    }

    public BitmapViewTask(Bitmap bitmap, ImageView view) {
        type = 1;
        this.bitmap = bitmap;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                c_2.a(view, bitmap);
                break;
            default:
                b_2.c(bitmap, view);
        }
    }
}
