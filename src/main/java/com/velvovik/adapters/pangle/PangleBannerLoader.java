/*
 * Pairs the PangleBidAd base, built from the given AdUnit, with the Pangle banner load listener
 * interface, and adds no methods of its own.
 */
package com.velvovik.adapters.pangle;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.velvovik.mediation.core.AdUnit;

public final class PangleBannerLoader extends PangleBidAd implements PAGBannerAdLoadListener {

    public PangleBannerLoader(AdUnit unit) {
        super(unit);
    }
}
