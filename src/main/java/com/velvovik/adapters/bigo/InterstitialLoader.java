/*
 * Starts a Bigo interstitial load when constructed, with this object as the load listener. It uses
 * the request's unit id as the slot id and adds the bid markup when that is non-empty. createAd
 * wraps the loaded ad in InterstitialAdWrapper, and deliverAd hands it to the request through
 * onAdLoaded. The request must also be a BaseAdLoader, as the constructor casts it to one.
 */
package com.velvovik.adapters.bigo;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.core.ContentRequest;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.MediationRequest;

import helpers.BigoHelper;

import hooks.AdHook;

import org.json.JSONException;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

public final class InterstitialLoader extends BigoBidAd {

    public InterstitialLoader(@androidx.annotation.NonNull ContentRequest request) throws JSONException {
        super();
        // Stored before the load is issued, so the request is in place whenever the load listener
        // is called.
        callback = request;

        InterstitialAdRequest.Builder builder = new InterstitialAdRequest.Builder()
                .withSlotId(((BaseAdLoader) request).unitId);

        String markup = ((BaseAdLoader) request).markup;
        // Null or empty markup leaves the request without a bid.
        if (markup != null && markup.length() != 0) {
            builder.withBid(markup);
        }

        new InterstitialAdLoader.Builder()
                .withAdLoadListener(this)
                .withExt(BigoHelper.createExtJson(request))
                .build()
                .loadAd(builder.build());
        AdHook.run();
    }

    @Override
    public MediationAd createAd(Ad ad) {
        return new InterstitialAdWrapper((InterstitialAd) ad);
    }

    @Override
    public void deliverAd(MediationRequest request, @androidx.annotation.NonNull MediationAd ad) {
        ((ContentRequest) request).onAdLoaded(ad);
    }
}
