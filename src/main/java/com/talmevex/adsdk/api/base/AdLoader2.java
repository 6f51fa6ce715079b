/*
 * Contract for loaders that report a finished load, either success or failure with a code and
 * message, to a callback.
 */
package com.talmevex.adsdk.api.base;

import com.talmevex.adsdk.api.Ad;

public interface AdLoader2<T extends Ad> {
    void setCallback(Callback<T> callback);

    interface Callback<T extends Ad> {
        void onAdLoaded(T ad);

        void onAdFailed(T ad, int errorCode, String errorMsg);
    }
}
