/*
 * Attaches an optional overlay to a template's accessory frame according to the data's accessory
 * type: 1 adds a viewer counter, 2 adds a coupon badge, and any other value adds nothing. Each
 * helper inflates its layout straight into the frame and logs its failures instead of throwing
 * them.
 */
package com.vallania.sdk.flow.components.video.template;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telreno.shifts.R;
import com.dravivan.sdk.ad.video.LogMessages;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.logging.VallaniaLog.AdLogEvent;
import com.vallania.sdk.base.network.bean.TemplateData;
import com.vallania.sdk.utils.weight.CouponView;

/**
 * <p>模板配件相关组件
 */
public abstract class TemplateAccessoryLayer {

    public static void addAccessory(FrameLayout root, TemplateData templateData) {
        try {
            if (root.getContext() == null || templateData == null) {
                return;
            }
            // The two checks are separate ifs, but one type value can match at most one of them.
            int accessoryType = templateData.getAccessoryType();
            if (accessoryType == 1) {
                addWatchingView(root, templateData);
            }
            if (accessoryType == 2) {
                addCouponView(root, templateData);
            }
        } catch (Exception e) {
            VallaniaLog.log(AdLogEvent.CUSTOM,
                    LogMessages.withError("    >> [TemplateAccessoryLayer] init Failed: ", e));
        }
    }

    public static void addWatchingView(FrameLayout root, TemplateData templateData) {
        try {
            VallaniaLog.log(AdLogEvent.CUSTOM, "    >> [TemplatePendantLayer] initWatchingView");
            // With attachToRoot true the returned view is the root itself, so the lookups below
            // search everything inside the frame.
            View view = LayoutInflater.from(root.getContext()).inflate(R.layout.layout_watching, root, true);

            TextView watchCountText = view.findViewById(R.id.tvWatchCount);
            // The counter is shared across calls and grows by 0 to 199 each time, while the
            // display caps at 9999; for example 9900 plus 150 stores 10050 but shows 9999.
            int nextCount = TemplateUtils.watchingCount.addAndGet(TemplateUtils.random.nextInt(200));
            watchCountText.setText(String.valueOf(Math.min(nextCount, 9999)));

            TextView watchAdText = view.findViewById(R.id.tvWatch);
            // The layout's default label stays when no text is supplied.
            if (!TextUtils.isEmpty(templateData.getWatchingAdText())) {
                watchAdText.setText(templateData.getWatchingAdText());
            }
        } catch (Exception e) {
            VallaniaLog.log(AdLogEvent.CUSTOM,
                    LogMessages.withError("    >> [TemplateAccessoryLayer] initWatchingView Failed: ", e));
        }
    }


    public static void addCouponView(FrameLayout root, TemplateData templateData) {
        try {
            VallaniaLog.log(AdLogEvent.CUSTOM, "    >> [TemplatePendantLayer] initCouponView");
            View view = LayoutInflater.from(root.getContext()).inflate(R.layout.layout_coupon_view, root, true);
            CouponView couponView = view.findViewById(R.id.couponView);
            couponView.setPercent(String.valueOf(templateData.getCouponDiscount()));
        } catch (Exception e) {
            VallaniaLog.log(AdLogEvent.CUSTOM,
                    LogMessages.withError("    >> [TemplateAccessoryLayer] initCouponView Failed: ", e));
        }
    }

}
