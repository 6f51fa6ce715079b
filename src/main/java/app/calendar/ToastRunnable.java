/*
 * Carries a string resource and an activity into a Runnable, so the toast can be shown on the main
 * thread, where Toast needs a looper.
 */
package app.calendar;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a short toast of the string resource; posted with runOnUiThread by the billing callbacks,
 * which may run off the main thread.
 */
public final class ToastRunnable implements Runnable {
    public final int resId;
    public final int kind;
    public final Activity activity;

    public ToastRunnable(int resId, int kind, Activity activity) {
        this.resId = resId;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }
}
