// Stand-in for the Pangle ad SDK's banner size.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;

public class PAGBannerSize {
    public static final PAGBannerSize BANNER_W_320_H_50 = new PAGBannerSize(320, 50);
    public static final PAGBannerSize BANNER_W_300_H_250 = new PAGBannerSize(300, 250);
    public static final PAGBannerSize BANNER_W_728_H_90 = new PAGBannerSize(728, 90);

    public final int width;
    public final int height;

    public PAGBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static PAGBannerSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new PAGBannerSize(width, 0);
    }

    public static PAGBannerSize getInlineAdaptiveBannerAdSize(int width, int height) {
        return new PAGBannerSize(width, height);
    }
}
