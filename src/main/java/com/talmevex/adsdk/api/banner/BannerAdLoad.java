/*
 * Banner ad request made of a slot id and an options map, reported with ad type 3 and built
 * through the shared request builder.
 */
package com.talmevex.adsdk.api.banner;

import com.talmevex.adsdk.api.AdRequest2;
import com.talmevex.adsdk.api.AdRequestBuilder2;

import java.util.Map;

public class BannerAdLoad extends AdRequest2 {

    public BannerAdLoad(String slotId, Map<String, Object> options) {
        super(slotId, options);
    }

    @Override
    public final int getAdType() {
        return 3;
    }

    public static class Builder extends AdRequestBuilder2<Builder, BannerAdLoad> {
        @Override
        public BannerAdLoad createAdRequest() {
            // The inherited builder fields mPid and extra become the slot id and options.
            return new BannerAdLoad(mPid, extra);
        }
    }
}
