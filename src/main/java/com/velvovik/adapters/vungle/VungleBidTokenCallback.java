/*
 * Forwards the result of a Vungle bid token request to the waiting loader. A collected token goes
 * to onSignalsSuccess, while a token error becomes an AdCallback with code 0 and Vungle's message,
 * passed to onError.
 */
package com.velvovik.adapters.vungle;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.core.AdLoadRequest;
import com.vungle.ads.BidTokenCallback;

import ads.AdCallback;

public final class VungleBidTokenCallback implements BidTokenCallback {

    public final AdLoadRequest bidCallback;

    public VungleBidTokenCallback(AdLoadRequest bidCallback) {
        this.bidCallback = bidCallback;
    }

    @Override
    public final void onBidTokenCollected(String s) {
        ((BaseAdLoader) bidCallback).onSignalsSuccess(s);
    }

    @Override
    public final void onBidTokenError(String s) {
        AdCallback error = new AdCallback(0, s);
        ((BaseAdLoader) bidCallback).onError(error);
    }

}
