/*
 * Builds the native ad dialog variant that shows a header naming the host app above the rendered
 * ad. buildLayout stacks a right-aligned header (app icon, app label, arrow) over a rounded white
 * container holding a NativeAdView, all on a translucent scrim, and the base NativeAdDialog calls
 * it from onCreate. It also schedules an ActionRunnable on the background handler after duration
 * milliseconds, given the arrow and header. It starts no close timer of its own, so the base
 * class's closeTimer stays null.
 */
package com.velvovik.internal.content.nativead;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.task.ActionRunnable;

import com.velvovik.internal.threads.JobHandler;
import com.velvovik.mediation.MediationAd;
import com.velvovik.sdk.android.R;
import com.velvovik.sdk.base.AppThreads;
import com.velvovik.sdk.nativead.NativeAdView;

import java.util.Objects;

public final class AppInfoNativeAdDialog extends NativeAdDialog {

    public AppInfoNativeAdDialog(
            Activity activity,
            MediationAd ad,
            long durationMillis,
            int style
    ) {
        super(activity, ad, durationMillis, style);
    }

    @Override
    public final View buildLayout() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        FrameLayout content = new FrameLayout(getContext());
        content.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        content.setBackgroundColor(Color.argb(70, 0, 0, 0));

        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        int px10 = (int) (6 * dm.density + 0.5f);
        // The offset is 15% of the screen width, 162 px on a 1080 px wide screen. It is used both
        // as the header's left margin and subtracted from its width, so the header ends flush with
        // the right edge.
        int offsetHorizontalPx = (int) (dm.widthPixels * 0.15f);
        float radius18 = (int) (18 * dm.density + 0.5f);

        GradientDrawable headerBackground = new GradientDrawable();
        headerBackground.setColor(Color.argb(235, 245, 245, 245));

        // Radii come in pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // left corners are rounded and the side touching the screen edge stays square.
        headerBackground.setCornerRadii(new float[]{
                radius18, radius18,
                0, 0,
                0, 0,
                radius18, radius18
        });

        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackground(headerBackground);
        int headerVerticalPadding = (int) (10 * dm.density + 0.5f);
        int headerHorizontalPaddingPx = (int) (12 * dm.density + 0.5f);
        header.setPadding(headerHorizontalPaddingPx, headerVerticalPadding, (int) (4 * dm.density + 0.5f), headerVerticalPadding);

        ApplicationInfo appInfo = getContext().getApplicationInfo();
        // If the icon lookup throws, the header has no icon and the title starts right at the
        // padding.
        try {
            Drawable appIcon = getContext().getPackageManager().getApplicationIcon(appInfo);
            ImageView iconView = new ImageView(getContext());
            iconView.setImageDrawable(appIcon);
            int iconSize = (int) (22 * dm.density + 0.5f);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            iconParams.rightMargin = (int) (10 * dm.density + 0.5f);
            header.addView(iconView, iconParams);
        } catch (Throwable e) {
        }

        String appName;
        // A failed label lookup leaves an empty title instead of aborting the layout.
        try {
            appName = getContext().getPackageManager().getApplicationLabel(appInfo).toString();
        } catch (Throwable e) {
            appName = "";
        }
        TextView title = new TextView(getContext());
        title.setText(appName);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setMaxLines(1);
        // Zero width with weight 1 lets the title take all the space left between the icon and the
        // arrow.
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        ImageView arrow = new ImageView(getContext());
        arrow.setImageResource(R.drawable.cas_ip_ic_arrow_right);
        arrow.setColorFilter(Color.rgb(26, 115, 232), PorterDuff.Mode.SRC_IN);
        // The arrow starts disabled, and the job scheduled below receives both it and the header.
        arrow.setEnabled(false);
        // The right margin is 10% of the screen width, 108 px at 1080 px wide.
        int dpAfterArrow = (int) (dm.widthPixels * 0.10f);
        int arrowSize = (int) (26 * dm.density + 0.5f);
        LinearLayout.LayoutParams lpArrow = new LinearLayout.LayoutParams(arrowSize, arrowSize);
        lpArrow.leftMargin = (int) (8 * dm.density + 0.5f);
        lpArrow.rightMargin = dpAfterArrow;
        header.addView(arrow, lpArrow);

        JobHandler mainHandler = AppThreads.mainHandler;
        // The delay is duration in milliseconds cast to int, and the job runs on the background
        // handler rather than the main one.
        AppThreads.backgroundHandler.scheduleJob(
                (int) duration,
                new ActionRunnable(9, this, arrow, header)
        );
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                dm.widthPixels - offsetHorizontalPx,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        headerParams.setMargins(offsetHorizontalPx, 0, 0, px10);
        header.setLayoutParams(headerParams);

        GradientDrawable adBackground = new GradientDrawable();
        adBackground.setCornerRadius((int) (14 * dm.density + 0.5f));
        adBackground.setColor(Color.WHITE);

        FrameLayout adContainer = new FrameLayout(getContext());
        // Zero height with weight 1 makes the ad container fill whatever vertical space the header
        // leaves.
        adContainer.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1.0f
        ));
        adContainer.setBackground(adBackground);
        // Clipping to the outline of the rounded background keeps the ad view's corners inside the
        // 14 dp radius.
        adContainer.setClipToOutline(true);

        NativeAdView adView = new NativeAdView(Objects.requireNonNull(getContext()));
        // The template size is the screen size in dp: 1080 by 2340 px at density 2.625 gives 411
        // by 891.
        adView.setAdTemplateSize(android.support.v4.media.session.a_2.i(
                (int) (dm.widthPixels / dm.density),
                (int) (dm.heightPixels / dm.density)
        ));
        adView.getRenderer$com_velvovik_sdk_android_release().render(
                adView, ad, 0);

        int padding = (int) (5 / dm.density);
        adView.setPadding(padding, padding, padding, padding);

        adContainer.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );

        // The header is added before the container, so it sits above the ad in the vertical
        // layout.
        contentLayout.addView(header);
        contentLayout.addView(adContainer);
        content.addView(contentLayout);
        return content;
    }

}
