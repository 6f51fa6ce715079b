/*
 * Builds a popup that shows an ad's advertiser details, with an "about" row and a "copy link" row,
 * and places it beside an anchor view. The constructor inflates the layout with the SDK-wide
 * context, fills it from the AdvertiserInfo and wires the two rows. If there is no context or
 * setup throws, contentView stays null and showAtAnchor returns without showing anything. The
 * about row reaches openClickUrl through the shared dispatching listener, which opens aboutUrl in
 * a browser. The copy row puts aboutUrl on the clipboard and then closes the popup.
 */
package com.vallania.sdk.base.common.pop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.calendar.DispatchingClickListener;

import com.telreno.shifts.R;
import com.dravivan.sdk.ad.video.MessageUtil;
import com.vallania.sdk.base.common.UrlAction;
import com.vallania.sdk.base.common.SdkContextProvider;
import com.vallania.sdk.base.common.exception.BrowserNotSupportedException;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.util.IntentLauncher;
import com.vallania.sdk.base.network.bean.AdvertiserInfo;

public final class DisclaimerPopup extends PopupWindow {

    /**
     * Stays null when no context is available or inflation fails; showAtAnchor checks this before
     * measuring.
     */
    public View contentView;

    public final AdvertiserInfo info;

    /**
     * Every exception during setup is swallowed, so construction never fails, and info may be
     * null.
     */
    public DisclaimerPopup(AdvertiserInfo info) {
        this.info = info;
        try {
            Context context = SdkContextProvider.instance().getContext();
            if (context != null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                contentView = inflater.inflate(R.layout.zm_disclaimer_pop, null);

                setContentView(contentView);
                setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                setOutsideTouchable(true);
                setFocusable(true);
                // A PopupWindow needs a background drawable for outside touches to dismiss it on
                // older Android releases; a transparent one adds no visible frame.
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView tvAdvertiserInfo = (TextView) contentView.findViewById(R.id.tvAdvertiserInfo);
                // The advertiser text is set only when the name is non-empty, so otherwise the
                // layout's own text stays. For type 0 the detail goes on a second line, so
                // advertiser "A" with detail "B" shows "A\nB".
                if (info != null && !TextUtils.isEmpty(info.advertiser)) {
                    String advertiserText = info.advertiser;
                    if (info.type == 0) {
                        advertiserText = advertiserText + "\n" + info.detail;
                    }
                    tvAdvertiserInfo.setText(advertiserText);
                }

                View llAbout = contentView.findViewById(R.id.llAbout);
                View llCopyLink = contentView.findViewById(R.id.llCopyLink);

                // Type 0 hides both action rows. They still get listeners below, but a GONE view
                // receives no clicks.
                if (info != null && info.type == 0) {
                    llAbout.setVisibility(View.GONE);
                    llCopyLink.setVisibility(View.GONE);
                }

                // Shared dispatching listener; case 13 opens the about link of this popup
                llAbout.setOnClickListener(new DispatchingClickListener(this, 13, context));
                llCopyLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyLink(v.getContext());
                    }
                });
            } 
        } catch (Exception igonre) {}
    }

    /**
     * Does nothing when there is no aboutUrl, and the popup stays open. Otherwise the popup is
     * dismissed even if the clipboard service is unavailable.
     */
    private void copyLink(Context context) {
        if (info == null || TextUtils.isEmpty(info.aboutUrl)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("link", info.aboutUrl));
        }
        dismiss();
    }

    /**
     * Does nothing when aboutUrl is empty. A URL that UrlAction refuses, or a failed launch, is
     * only logged. The popup then stays open, because dismiss runs only after a successful launch.
     */
    public final void openClickUrl(Context context, View view) {
        if (!TextUtils.isEmpty(info.aboutUrl)) {
            try {
                Uri uri = Uri.parse(info.aboutUrl);
                // A refusal is raised as an exception so that it takes the same logging path as a
                // launch failure.
                if (!UrlAction.OPEN_NATIVE_BROWSER.shouldTryHandlingUrl(uri)) {
                    throw new BrowserNotSupportedException("Browser not support " + uri);
                }
                IntentLauncher.startActivity(context, new Intent("android.intent.action.VIEW", uri), "");
                dismiss();
            } catch (Exception e) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                        MessageUtil.withThrowable("  failed to click disclaimer, e = ", e));
            }
        }
    }

    /**
     * Positions are worked out in window coordinates, with the popup beside the anchor and clamped
     * to the display size.
     */
    public final void showAtAnchor(View anchor) {
        try {
            if (contentView == null || anchor == null) {
                return;
            }

            int[] location = new int[2];
            anchor.getLocationInWindow(location);

            int anchorX = location[0];
            int anchorY = location[1];
            int anchorWidth = anchor.getWidth();
            int anchorHeight = anchor.getHeight();

            // Measuring with UNSPECIFIED gives the popup's natural size before it is shown. The
            // window is WRAP_CONTENT, so it has no size until then.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int popWidth = contentView.getMeasuredWidth();
            int popHeight = contentView.getMeasuredHeight();
        
            int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;

            int x;
            int y;

            // The popup goes on the side with more room. With a screen 1080 wide, an anchor at x
            // 100 and 50 wide has its centre at 125, which is below 540, so x = 100 + 50 + 20 =
            // 170. An anchor at x 900 and 60 wide, with a popup 300 wide, gives x = 900 - 300 - 20
            // = 580.
            if (anchorX + anchorWidth / 2 < screenWidth / 2) {
                x = anchorX + anchorWidth + 20;
            } else {
                x = anchorX - popWidth - 20;
            }

            // The right edge is clamped first and the left edge second, so a popup wider than the
            // screen ends up at x 0.
            if (x + popWidth > screenWidth) {
                x = screenWidth - popWidth;
            }

            if (x < 0) {
                x = 0;
            }

            // By default the popup's top is level with the anchor's top. For example, with a
            // screen 2000 high, an anchor at y 1900 and 80 high, and a popup 300 high, 2200
            // exceeds 2000, so the next step gives y = 1900 + 80 - 300 = 1680.
            y = anchorY;
            // Overflowing the bottom: align the popup's bottom with the anchor's bottom
            if (y + popHeight > screenHeight) {
                y = anchorY + anchorHeight - popHeight;
            }
            if (y < 0) {
                y = 0;
            }

            // With NO_GRAVITY, x and y are offsets from the window's top-left. The anchor here
            // only supplies the window to attach to.
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        } catch (Exception crash) {

        }
    }
}
