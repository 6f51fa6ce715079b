/*
 * Base for one ad request: it keeps the placement id, optional extras and a new RequestTrace whose
 * random UUID identifies this request. Subclasses supply the ad type. markStarted and markReady
 * stamp times on the trace only once, and later calls leave those times unchanged.
 */
package com.talmevex.adsdk.api;

import com.talmevex.adsdk.api.core.Timing;
import com.talmevex.adsdk.base.common.utils.StringUtils;

import java.util.Map;
import java.util.UUID;

public abstract class AdRequest2<T extends AdRequest2> {
    public final RequestTrace trace;
    public final String placementId;
    public int retryCount;
    private Map<String, Object> extras;

    public AdRequest2(String placementId, Map<String, Object> extras) {
        this.placementId = placementId;
        this.extras = extras;
        this.trace = new RequestTrace();
    }

    /**
     * Returns null when there is no extras map, when the key is null or empty, or when the key is
     * absent.
     */
    public final Object getExtra(String key) {
        return this.extras != null && !StringUtils.isEmpty(key) ? extras.get(key) : null;
    }

    public abstract int getAdType();


    /**
     * Zero means not yet set, so only the first call stamps the time and later calls keep the
     * earlier value.
     */
    public final void markStarted() {
        if (this.trace.showStartMs == 0L) {
            this.trace.showStartMs = System.currentTimeMillis();
        }

    }


    /**
     * The constructor is private, so only AdRequest2 can create a trace; it makes one per request
     * in its own constructor.
     */
    public final static class RequestTrace implements Timing {
        public final String requestId = UUID.randomUUID().toString();
        public long sequence;
        public String traceTag = "";
        public String adSource = "";
        public String placementName = "";
        public String errorMessage = "";
        private int flags = 0;
        public int retryCount = 0;
        private String lastError = "";
        public long loadStartMs = 0L;
        public long loadEndMs = 0L;
        long showStartMs = 0L;
        private long readyAtMs = 0L;

        private RequestTrace() {
        }

        /**
         * Keeps the first time the request became ready; repeated calls do not move it.
         */
        public final void markReady() {
            if (this.readyAtMs == 0L) {
                this.readyAtMs = System.currentTimeMillis();
            }

        }

        @Override
        public final String getRequestId() {
            return requestId;
        }

        @Override
        public final long getLoadStart() {
            return sequence;
        }

        @Override
        public final long getLoadEnd() {
            return loadStartMs;
        }

        @Override
        public final long getShowStart() {
            return loadEndMs;
        }

        @Override
        public final long getShowEnd() {
            return showStartMs;
        }

        @Override
        public final long getClickTime() {
            return readyAtMs;
        }


    }
}
