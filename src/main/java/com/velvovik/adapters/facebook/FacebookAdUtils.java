/*
 * Shared helpers for the Facebook adapters: one converts SDK load errors into `AdCallback`
 * results, the other attaches a request's watermark parameter to an ad.
 */
package com.velvovik.adapters.facebook;

import adcore.AdCallback;

import com.velvovik.internal.content.ParameterHolder;
import com.velvovik.mediation.core.MediationRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.ExtraHints;

public abstract class FacebookAdUtils {

    /**
     * Codes 1001, 1000 and 7001 map to shared constants, 7003 keeps the SDK message under code 10,
     * and every other code keeps the message under code 0.
     */
    public static final AdCallback toLoadError(AdError error) {
        switch (error.getErrorCode()) {
            case 1001:
                return AdCallback.NO_FILL;
            case 1000:
                return AdCallback.NETWORK_ERROR;
            case 7001:
                return AdCallback.INVALID_PARAM;
            case 7003:
                return new AdCallback(10, error.getErrorMessage());
        }
                return new AdCallback(0,
                        error.getErrorMessage()
        );
    }

    /**
     * Reads the `meta_watermark` parameter, so the request must be a `ParameterHolder`. A null
     * parameter leaves the ad without hints.
     */
    public static final void applyWatermark(Ad ad, MediationRequest request) {
        Object watermark = ((ParameterHolder) request).getParameter("meta_watermark");
        String watermarkText = watermark != null ? watermark.toString() : null;
        if (watermarkText != null) {
            ad.setExtraHints(new ExtraHints.Builder()
                    .mediationData(watermarkText)
                    .build());
        }
    }
}
