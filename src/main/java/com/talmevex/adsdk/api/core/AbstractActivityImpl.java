/*
 * Base for objects that carry an Activity's behaviour. Subclasses implement hooks for its
 * lifecycle, activity results, multi-window changes and back presses. The final helpers configure
 * its window, set its content from a layout resource and find views in it.
 */
package com.talmevex.adsdk.api.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.talmevex.adsdk.base.common.utils.ViewUtils;
import com.talmevex.adsdk.base.common.utils.WindowUtils;

public abstract class AbstractActivityImpl {
    public final Activity activity;
    public int state = 0;

    public AbstractActivityImpl(Activity activity) {
        this.activity = activity;
    }

    public final void setupWindow() {
        // Window setup is skipped when the activity has no window.
        Window window = activity.getWindow();
        if (window != null) {
            WindowUtils.setupWindow(window);
        }
    }

    public void finishActivity() {
        activity.finish();
    }

    public abstract void onCreateImpl();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onMultiWindowChanged(boolean isInMultiWindow);

    public abstract void onResume();

    public final void setLayout(int layoutResId) {
        // Inflates with no parent and attach set to false, then sets the result as the whole
        // content view.
        View contentView = ViewUtils.inflate(activity, layoutResId, null, false);
        activity.setContentView(contentView);
    }

    /**
     * The generic return lets callers assign the view without a cast; a wrong type fails with
     * ClassCastException at the call site.
     */
    public final <T extends View> T findView(int id) {
        return activity.findViewById(id);
    }

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onBackPressed();
}
