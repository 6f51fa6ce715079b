/*
 * Receives the outcome of one ad load: either the loaded ad of type T or an AdError.
 */
package com.talmevex.adsdk.api;

public interface AdLoadCallback<T extends Ad> {

    void onAdLoaded(T ad);

    void onError(AdError adError);

}
