/*
 * Ad info with an expiry check, extras exposing a count, code and mode, and a way to mark the ad
 * as shown.
 */
package com.talmevex.adsdk.api.core;

public interface ExtendedAdInfo extends AdInfo2 {
    boolean isExpired();

    Extras getExtras();

    void markShown();

    interface Extras {
        int getCount();

        int getCode();

        String getMode();
    }
}
