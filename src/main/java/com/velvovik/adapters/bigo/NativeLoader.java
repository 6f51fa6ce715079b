/*
 * Starts a Bigo native ad load when constructed, with this object as the load listener. It uses
 * the request's unit id as the slot id and adds the bid markup when that is non-empty. createAd
 * copies the loaded ad's text, media and creative fields into a new NativeAdWrapper, makes the
 * wrapper the ad's interaction listener and returns it. deliverAd passes the wrapper to the
 * request as a loaded ad.
 */
package com.velvovik.adapters.bigo;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.MediationRequest;
import com.velvovik.mediation.core.NativeAdContent;

import helpers.BigoHelper;

import hooks.AdHook;

import org.json.JSONException;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;

public final class NativeLoader extends BigoBidAd {

    public NativeLoader(NativeAdContent request) throws JSONException {
        super();
        // Set before loadAd, so the request is in place whenever the load listener fires.
        callback = request;

        NativeAdRequest.Builder builder = new NativeAdRequest.Builder()
                .withSlotId(((BaseAdLoader) request).unitId);

        String markup = ((BaseAdLoader) request).markup;
        if (markup != null && markup.length() != 0) {
            // Only a non-null, non-empty markup is sent as a bid.
            builder.withBid(markup);
        }

        new NativeAdLoader.Builder()
                .withAdLoadListener(this)
                .withExt(BigoHelper.createExtJson(request))
                .build()
                .loadAd(builder.build());
        AdHook.run();
    }

    @Override
    public MediationAd createAd(Ad ad) {
        NativeAd nativeAd = (NativeAd) ad;
        NativeAdWrapper wrapper = new NativeAdWrapper();
        wrapper.nativeAd = nativeAd;
        wrapper.setHeadline(nativeAd.getTitle());
        wrapper.setBody(nativeAd.getDescription());
        wrapper.setCallToAction(nativeAd.getCallToAction());
        // The advertiser text is the warning when that is non-empty, otherwise the advertiser
        // name, or null when that name is empty. For example, warning "" and advertiser "Shop"
        // gives "Shop".
        wrapper.setAdvertiser(nativeAd.getWarning() != null && nativeAd.getWarning().length() != 0 ?
                nativeAd.getWarning() : (nativeAd.getAdvertiser().length() == 0 ? null : nativeAd.getAdvertiser()));
        wrapper.setHasVideoContent(nativeAd.getCreativeType() == NativeAd.CreativeType.VIDEO);
        // Ad choices are reported as present for every ad; the wrapper supplies the options view.
        wrapper.setHasAdChoices(true);
        if (nativeAd.hasIcon()) {
            // A transparent drawable only marks that an icon exists; Bigo receives the icon view
            // itself in registerViewForInteraction.
            wrapper.setIcon(new ColorDrawable(Color.TRANSPARENT));
        }
        // No minimum media height is required; the media size follows the ad's aspect ratio.
        wrapper.setMediaContentHeightRequired(0);
        wrapper.setMediaContentAspectRatio(nativeAd.getMediaContentAspectRatio());
        wrapper.setCreativeId(nativeAd.getCreativeId());
        // Set at creation, so events reach the wrapper from this point on, not only after
        // rendering.
        nativeAd.setAdInteractionListener(wrapper);
        return wrapper;
    }

    @Override
    public void deliverAd(MediationRequest request, @androidx.annotation.NonNull MediationAd ad) {
        ((BaseAdLoader) request).deliverLoadedAd(ad, null);
    }
}
