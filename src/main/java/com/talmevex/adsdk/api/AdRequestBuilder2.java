/*
 * Fluent base for request builders: it collects a placement id and extras, and build passes
 * control to the subclass's createAdRequest.
 */
package com.talmevex.adsdk.api;

import com.talmevex.adsdk.base.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class AdRequestBuilder2<B extends AdRequestBuilder2, A extends AdRequest2> {
    public String mPid;
    protected Map<String, Object> extra;

    /**
     * The map is created on the first call even when the key is empty or the value is null, and in
     * those cases nothing is stored. The cast to B assumes the subclass names itself as B.
     */
    public final B addExtra(String key, Object extra) {
        if (this.extra == null) {
            this.extra = new HashMap<>();
        }

        if (!StringUtils.isEmpty(key) && extra != null) {
            this.extra.put(key, extra);
        }

        return (B) this;
    }

    public final B withPlacementId(String pid) {
        this.mPid = pid;
        return (B) this;
    }

    public abstract A createAdRequest();

    public A build() {
        return this.createAdRequest();
    }
}
