/*
 * Starts a Bigo splash ad load when constructed, with this object as the load listener. The
 * request carries the slot id, the app's logo resource and app name, and the bid markup when that
 * is non-empty. createAd wraps the loaded ad in SplashAdWrapper, and deliverAd hands it to the
 * request through onAdLoaded.
 */
package com.velvovik.adapters.bigo;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.core.ContentRequest;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.MediationRequest;

import helpers.BigoHelper;

import hooks.AdHook;

import org.json.JSONException;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdLoader;
import sg.bigo.ads.api.SplashAdRequest;

public final class SplashLoader extends BigoBidAd {

    public SplashLoader(@androidx.annotation.NonNull ContentRequest request) throws JSONException {
        super();
        // Set before loadAd, so the request is in place whenever the load listener fires.
        callback = request;

        // The logo is the ApplicationInfo logo resource id, which is 0 when the app declares no
        // logo; the app name comes from the request's services.
        SplashAdRequest.Builder builder = new SplashAdRequest.Builder()
                .withSlotId(((BaseAdLoader) request).unitId)
                .withAppLogo(ServiceLocator.mediationInfo.getContext().getApplicationInfo().logo)
                .withAppName(request.getServices().appName);

        String markup = ((BaseAdLoader) request).markup;
        // Null or empty markup leaves the request without a bid.
        if (markup != null && markup.length() != 0) {
            builder.withBid(markup);
        }

        new SplashAdLoader.Builder()
                .withAdLoadListener(this)
                .withExt(BigoHelper.createExtJson(request))
                .build()
                .loadAd(builder.build());
        AdHook.run();
    }

    @Override
    public MediationAd createAd(Ad ad) {
        return new SplashAdWrapper((SplashAd) ad);
    }

    @Override
    public void deliverAd(MediationRequest request, @androidx.annotation.NonNull MediationAd ad) {
        ((ContentRequest) request).onAdLoaded(ad);
    }
}
