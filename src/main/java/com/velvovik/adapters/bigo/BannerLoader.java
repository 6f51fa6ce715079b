/*
 * Starts a Bigo banner load from a mediation banner request as soon as it is constructed. It sets
 * the slot id, picks ad sizes from the request's size mode, attaches a bid markup when one is
 * present, and loads with this object as the load listener. The createAd override wraps the loaded
 * Bigo banner in BannerAdWrapper, and deliverAd passes that wrapper to the request as a loaded
 * banner. The request must be both a BaseAdLoader and a BannerSize, since the constructor casts it
 * to each.
 */
package com.velvovik.adapters.bigo;

import androidx.annotation.NonNull;

import com.velvovik.internal.content.banner.BannerSize;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.core.AdContent;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.MediationRequest;

import helpers.BigoHelper;

import hooks.AdHook;

import org.json.JSONException;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;

public final class BannerLoader extends BigoBidAd {

    public BannerLoader(@NonNull AdContent request) throws JSONException {
        super();
        // Set before loadAd runs, so the callback target is in place whenever the load listener
        // fires.
        callback = request;

        BannerAdRequest.Builder builder = new BannerAdRequest.Builder()
                .withSlotId(((BaseAdLoader) request).unitId);

        BannerSize size = (BannerSize) request;
        int mode = size.sizeMode;
        // 2: medium rectangle, 1: leaderboard, otherwise a standard banner
        if (mode == 2) {
            builder.withAdSizes(AdSize.MEDIUM_RECTANGLE);
        } else {
            // Mode 1 falls back to a leaderboard; any mode other than 1 or 2 falls back to a
            // standard banner.
            AdSize fallback = mode == 1
                    ? AdSize.LEADERBOARD : AdSize.BANNER;
            // Fixed or smart requested sizes send an adaptive size for the requested width first,
            // with the mode's fallback after it. Other sizes send only the fallback. For example,
            // mode 0 with a fixed width asks for the adaptive size, then BANNER.
            if (size.adSize.isFixedSize() || size.adSize.isSmartSize()) {
                builder.withAdSizes(AdSize.getAdaptiveAdSize(ServiceLocator.mediationInfo.getContext(), size.adSize.width),
                        fallback);
            } else {
                builder.withAdSizes(fallback);
            }
        }

        String markup = ((BaseAdLoader) request).markup;
        // A null or empty markup is skipped, so the request goes out without a bid.
        if (markup != null && markup.length() != 0) {
            builder.withBid(markup);
        }

        // Building the ext JSON from the request can throw JSONException, which the constructor
        // passes on to its caller before any load starts.
        new BannerAdLoader.Builder()
                .withAdLoadListener(this)
                .withExt(BigoHelper.createExtJson(request))
                .build()
                .loadAd(builder.build());
        AdHook.run();
    }

    @Override
    public MediationAd createAd(Ad ad) {
        return new BannerAdWrapper((BannerAd) ad);
    }

    @Override
    public void deliverAd(MediationRequest request, @androidx.annotation.NonNull MediationAd ad) {
        ((BannerSize) request).deliverLoadedAd(ad, null);
    }
}
