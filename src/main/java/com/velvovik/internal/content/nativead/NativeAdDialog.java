/*
 * Shows a mediated native ad in a full-screen dialog that can't be cancelled, and reports its
 * lifecycle to the ad's listener. onCreate saves and locks the activity orientation, builds the
 * content through buildLayout (which subclasses replace), goes edge to edge and reports the ad as
 * shown. onStop reverses this: it restores the orientation, cancels closeTimer, reports the ad
 * closed and hidden, and destroys the ad. The default layout renders the ad full size with a
 * countdown text and a hidden close button in the top-end corner, and a click on that button
 * dismisses the dialog.
 */
package com.velvovik.internal.content.nativead;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.data.WindowUtils;
import app.ui.LogUtils;

import com.bumptech.glide.h_2;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.MediationAd;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.sdk.android.R;
import com.velvovik.sdk.nativead.NativeAdView;

import compat.InsetsHelper;
import compat.ViewRegistry;

import insets.WindowInsetsUtils;

import java.util.Objects;
import java.util.WeakHashMap;

import listeners.InsetsListener;

public class NativeAdDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Started by the default buildLayout. It stays null when a subclass builds its own layout
     * without a timer, and onStop allows for that.
     */
    public CountDownTimer closeTimer;

    public final MediationAd ad;
    public final Activity activity;
    /**
     * Holds -1 until onCreate records the activity's requested orientation, which onStop then
     * restores.
     */
    public int savedOrientation;
    public final long duration;

    public NativeAdDialog(
            Activity activity,
            MediationAd ad,
            long durationMillis,
            int style
    ) {
        super(activity, style);
        this.activity = activity;
        this.ad = ad;
        this.duration = durationMillis;
        savedOrientation = -1;
    }

    public View buildLayout() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        NativeAdView adContainer = new NativeAdView(
                Objects.requireNonNull(getContext()));
        // The template size is the screen size in dp, for example 360 for 1080 px wide at density
        // 3.
        adContainer.setAdTemplateSize(android.support.v4.media.session.a_2.i(
                (int) (metrics.widthPixels / metrics.density),
                (int) (metrics.heightPixels / metrics.density)
        ));
        adContainer.getRenderer$com_velvovik_sdk_android_release()
                .render(adContainer, ad, 0);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.argb(105, 0, 0, 0));

        int btnSize = (int) (30 * metrics.density + 0.5f);
        int btnMargin = (int) (10 * metrics.density + 0.5f);
        FrameLayout timerLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                btnSize, btnSize, Gravity.TOP | Gravity.END
        );
        params.topMargin = btnMargin;
        params.rightMargin = btnMargin;
        timerLayout.setLayoutParams(params);
        timerLayout.setBackground(drawable);
        ImageView closeBtn = new ImageView(getContext());
        closeBtn.setImageResource(R.drawable.cas_ip_ic_circle_close);
        closeBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The close button starts hidden. It and the countdown text are both handed to
        // CloseCountDownTimer along with the duration.
        closeBtn.setVisibility(View.GONE);
        closeBtn.setOnClickListener(this);
        timerLayout.addView(closeBtn);
        TextView timer = new TextView(getContext());
        timer.setTextSize(18.0F);
        timer.setGravity(Gravity.CENTER);
        timer.setTextColor(Color.WHITE);
        timer.setShadowLayer(metrics.density * 2, 0, 0, Color.BLACK);
        timerLayout.addView(timer);

        closeTimer = new CloseCountDownTimer(
                timer, closeBtn, this, duration).start();

        adContainer.addView(timerLayout);

        return adContainer;
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }

    @Override
    public final void onCreate(Bundle savedState) {
        Activity ownerActivity = activity;
        final int portraitOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature has to be requested before any content view is set.
        super.onCreate(savedState);

        ServiceLocator logTag = ServiceLocator.logTag;
        try {
            // The current request is saved first so onStop can put it back. The lock then pins
            // whichever of landscape or portrait the configuration currently reports, so the
            // dialog is not rotated while it is shown.
            savedOrientation = ownerActivity.getRequestedOrientation();
            ownerActivity.setRequestedOrientation(
                    ownerActivity.getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_LANDSCAPE
                            ?
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            :
                            portraitOrientation
            );
        } catch (AssertionError e) {
            // Assertion errors are rethrown, while every other failure is only logged, so a
            // refused orientation change does not stop the dialog from showing.
            throw e;
        } catch (Throwable e) {
            LogUtils.log("Request orientation ", e, logTag, 6);
        }
        View contentLayout = buildLayout();

        // With both flags off, the back key and outside taps leave the dialog open, and only the
        // close button or an explicit dismiss call ends it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(contentLayout);

        WindowInsetsUtils.applyEdgeToEdge(getWindow());

        ServiceLocator logTag1 = ServiceLocator.logTag;
        try {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT < 35) {
                h_2.v(window, false);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } catch (AssertionError e) {
            throw e;
        } catch (Throwable e) {
            LogUtils.log("Set fullscreen failed ", e, logTag1, 6);
        }
        InsetsListener listener = new InsetsListener(20);
        WeakHashMap tags = ViewRegistry.views;
        InsetsHelper.setInsetsListener(contentLayout, listener);

        MediationAdListener adListener = ad.getListener();
        // onAdShown fires only after the content view and window flags are set, and a missing
        // listener is skipped.
        if (adListener != null) adListener.onAdShown(ad);
    }

    @Override
    public final void onStop() {
        super.onStop();
        Activity ownerActivity = activity;

        ServiceLocator logTag = ServiceLocator.logTag;
        try {
            ownerActivity.setRequestedOrientation(savedOrientation);
        } catch (AssertionError e) {
            throw e;
        } catch (Throwable e) {
            LogUtils.log("Restore orientation ", e, logTag, 6);
        }
        // Cancelling stops further countdown callbacks once the dialog is stopped. Clearing the
        // field leaves nothing to cancel on a later stop.
        CountDownTimer timer = closeTimer;
        if (timer != null) timer.cancel();
        closeTimer = null;
        MediationAd ad = this.ad;

        MediationAdListener listener = ad.getListener();
        if (listener != null) {
            // onAdClosed is reported before onAdHidden, and both come before destroy, so listeners
            // still receive an ad that has not been destroyed.
            listener.onAdClosed(ad);
            listener.onAdHidden(ad);
        }
        ServiceLocator logTag1 = ServiceLocator.logTag;
        try {
            // A failing destroy is logged and does not propagate out of onStop.
            ad.destroy();
        } catch (AssertionError e) {
            throw e;
        } catch (Throwable e) {
            LogUtils.log("On Destroy ad ", e, logTag1, 6);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // System bars are hidden again each time the window regains focus, and nothing is done
        // when focus is lost.
        if (hasFocus) WindowUtils.hideSystemBars(getWindow());
    }

}
