/*
 * Holder that ties an ad's info and request to an app Context and a host Context. Those four
 * values are final, while config can be set afterwards. The constructor is private, and the nested
 * Builder records the same four values plus config.
 */
package com.talmevex.adsdk.api.core;

import android.content.Context;

import com.talmevex.adsdk.api.AdRequest2;
import com.talmevex.adsdk.base.common.BaseInfo;

public final class AdRequestContext {
    private AdRequestContext(AdInfo2 adInfo, AdRequest2 adRequest, Context appContext,
                             Context hostContext) {
        this.adInfo = adInfo;
        this.adRequest = adRequest;
        this.appContext = appContext;
        this.hostContext = hostContext;
    }

    public final AdInfo2 adInfo;
    public final AdRequest2 adRequest;
    public final Context appContext;
    public final Context hostContext;
    /**
     * The only non-final field, so it can stay null until it is assigned.
     */
    public BaseInfo config;

    public static final class Builder {

        public final AdInfo2 adInfo;
        public final AdRequest2 adRequest;
        public final Context appContext;
        public final Context hostContext;
        /**
         * Assigned after construction, separately from the four final values.
         */
        public BaseInfo config;

        public Builder(AdInfo2 adInfo, AdRequest2 adRequest, Context appContext, Context hostContext) {
            this.adInfo = adInfo;
            this.adRequest = adRequest;
            this.appContext = appContext;
            this.hostContext = hostContext;
        }
    }
}
