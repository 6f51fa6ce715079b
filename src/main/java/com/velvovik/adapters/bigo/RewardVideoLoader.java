/*
 * Starts a Bigo rewarded video load when constructed, with this object as the load listener. It
 * uses the request's unit id as the slot id and adds the bid markup when that is non-empty.
 * createAd wraps the loaded ad in RewardVideoAdWrapper, and deliverAd hands it to the request
 * through onAdLoaded.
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
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public final class RewardVideoLoader extends BigoBidAd {

    public RewardVideoLoader(@androidx.annotation.NonNull ContentRequest request) throws JSONException {
        super();
        // Stored before the load starts, so it is set whenever the load listener fires.
        callback = request;

        RewardVideoAdRequest.Builder builder = new RewardVideoAdRequest.Builder()
                .withSlotId(((BaseAdLoader) request).unitId);

        String markup = ((BaseAdLoader) request).markup;
        // Null or empty markup leaves the request without a bid.
        if (markup != null && markup.length() != 0) {
            builder.withBid(markup);
        }

        new RewardVideoAdLoader.Builder()
                .withAdLoadListener(this)
                .withExt(BigoHelper.createExtJson(request))
                .build()
                .loadAd(builder.build());
        AdHook.run();
    }

    @Override
    public MediationAd createAd(Ad ad) {
        return new RewardVideoAdWrapper((RewardVideoAd) ad);
    }

    @Override
    public void deliverAd(MediationRequest request, @androidx.annotation.NonNull MediationAd ad) {
        ((ContentRequest) request).onAdLoaded(ad);
    }
}
