/*
 * Forwards the result of a Yandex bidder token load to the target request, which must be a
 * BaseAdLoader: a token goes to onSignalsSuccess and a failure message becomes an AdCallback
 * error.
 */
package com.velvovik.adapters.yango;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.core.AdLoadRequest;
import com.yandex.mobile.ads.common.BidderTokenLoadListener;

import errors.AdCallback;

public final class BidderTokenListener implements BidderTokenLoadListener {

    public final AdLoadRequest target;

    public BidderTokenListener(AdLoadRequest target) {
        this.target = target;
    }

    @Override
    public final void onBidderTokenLoaded(String str) {
        ((BaseAdLoader) target).onSignalsSuccess(str);
    }

    @Override
    public final void onBidderTokenFailedToLoad(String error) {
        ((BaseAdLoader) target).onError(new AdCallback(0, error));
    }

}
