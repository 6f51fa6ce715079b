/*
 * Timestamps for one ad request, keyed by a request id: load start and end, show start and end,
 * and click time.
 */
package com.talmevex.adsdk.api.core;

public interface Timing {
    String getRequestId();

    long getLoadStart();

    long getLoadEnd();

    long getShowStart();

    long getShowEnd();

    long getClickTime();
}
