/*
 * Runs a Mintegral native ad load as a Runnable and turns the result into a MintegralNativeAd. run
 * uses the bid handler when the loader carries markup and the plain native handler otherwise; it
 * registers this object as the listener and starts the load. onAdLoaded wraps the first campaign,
 * copies price and creative id, and completes once the icon or media image is available.
 * onAdLoadError reports the error and releases both handlers. After a successful load, impression
 * and click callbacks go to the wrapped ad's listener.
 */
package com.velvovik.adapters.mintegral;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.NativeAdContent;
import com.velvovik.mediation.core.TaggedSource;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;

import java.util.List;
import java.util.Map;

import helpers.AdapterHelper;

public final class MintegralNativeAdLoader implements TaggedSource, NativeListener.NativeAdListener, Runnable {

    /**
     * Must be set before run; it is nulled once an outcome has been handed over, which makes both
     * run and later results no-ops.
     */
    public NativeAdContent loadCallback;
    public MBBidNativeHandler bidHandler;
    public MBNativeHandler nativeHandler;
    /**
     * Set only in onAdLoaded; until then impression and click callbacks are ignored.
     */
    public MintegralNativeAd ad;

    @Override
    public void run() {
        NativeAdContent loadCallback = this.loadCallback;
        // Without a pending request nothing is created or loaded.
        if (loadCallback == null) return;

        BaseAdLoader loader = (BaseAdLoader) loadCallback;
        String placementId = AdapterHelper.getPlacementId(loadCallback);
        String unitId = loader.unitId;
        // A non-null markup selects the bid handler and bidLoad(markup); otherwise the non-bid
        // handler loads by placement and unit id.
        if (loader.markup != null) {
            Map<String, Object> properties = MBBidNativeHandler.getNativeProperties(placementId, unitId);
            // Both paths ask for a single ad with video allowed, which is why onAdLoaded only ever
            // uses the first campaign.
            properties.put("ad_num", 1);
            properties.put("videoSupport", true);

            MBBidNativeHandler handler = new MBBidNativeHandler(properties, ServiceLocator.instance.getContext());
            bidHandler = handler;
            AdapterHelper.setupHandler(loadCallback, handler);
            // The listener is attached before the load call, so the load's result callbacks reach
            // this object.
            handler.setAdListener(this);
            handler.bidLoad(loader.markup);
        } else {
            Map<String, Object> properties = MBNativeHandler.getNativeProperties(placementId, unitId);
            properties.put("ad_num", 1);
            properties.put("videoSupport", true);

            MBNativeHandler handler = new MBNativeHandler(properties, ServiceLocator.instance.getContext());
            nativeHandler = handler;
            AdapterHelper.setupHandler(loadCallback, handler);
            handler.setAdListener(this);
            handler.load();
        }
    }

    @Override
    public void onLoggingImpression(int i) {
        MintegralNativeAd nativeAd = ad;
        if (nativeAd != null) {
            MediationAdListener listener = nativeAd.getListener();
            if (listener != null) {
                listener.onAdImpression(nativeAd);
            }
        }
    }

    @Override
    public void onAdClick(Campaign campaign) {
        MintegralNativeAd nativeAd = ad;
        if (nativeAd != null) {
            MediationAdListener listener = nativeAd.getListener();
            if (listener != null) {
                listener.onAdClicked(nativeAd);
            }
        }
    }

    @Override
    public void onAdLoaded(List<Campaign> list, int i) {
        // A null or empty list is routed through onAdLoadError with a fixed message, which also
        // releases the handlers.
        if (list == null || list.isEmpty()) {
            onAdLoadError("Loaded zero campaigns");
            return;
        }

        NativeAdContent loadCallback = this.loadCallback;
        // A repeated onAdLoaded after the request was taken returns here, so only one
        // MintegralNativeAd is ever built.
        if (loadCallback == null) return;
        this.loadCallback = null;
        Campaign campaign = list.get(0);

        MintegralNativeAd nativeAd = new MintegralNativeAd(campaign, loadCallback,
                this.nativeHandler, this.bidHandler);
        nativeAd.setCostPerMille(((BaseAdLoader) loadCallback).costPerMille);
        ad = nativeAd;

        // Creative id and revenue precision come from whichever handler is set: 1 for the bid
        // handler, 2 for the non-bid one. If both were set, the non-bid block runs second and its
        // values win.
        MBBidNativeHandler bidHandler = this.bidHandler;
        if (bidHandler != null) {
            nativeAd.setCreativeId(bidHandler.getCreativeIdWithUnitId());
            nativeAd.setRevenuePrecision(1);
        }

        MBNativeHandler nativeHandler = this.nativeHandler;
        if (nativeHandler != null) {
            nativeAd.setCreativeId(nativeHandler.getCreativeIdWithUnitId());
            nativeAd.setRevenuePrecision(2);
        }

        // At most one async fetch starts, with nativeAd as the completion block: the icon when it
        // has a URI but no image, otherwise the media image in the same case, otherwise
        // loadSuccess is called at once.
        if (nativeAd.getIconUri() != null && nativeAd.getIcon() == null) {
            campaign.loadIconUrlAsyncWithBlock(nativeAd);
        } else if (nativeAd.getMediaImageUri() != null && nativeAd.getMediaImage() == null) {
            campaign.loadImageUrlAsyncWithBlock(nativeAd);
        } else {
            nativeAd.loadSuccess(null, 2);
        }
    }

    @Override
    public void onAdFramesLoaded(List list) {
    }

    @Override
    public void onAdLoadError(String s) {

        // The error is delivered only if a request is still pending, but both handlers are
        // released and cleared either way.
        NativeAdContent loadCallback = this.loadCallback;
        if (loadCallback != null) {
            ((BaseAdLoader) loadCallback).onError(AdapterHelper.toAdError(s));
        }
        this.loadCallback = null;

        // The non-bid handler is freed with release() and the bid handler with bidRelease().
        MBNativeHandler nativeHandler = this.nativeHandler;
        if (nativeHandler != null) {
            nativeHandler.release();
        }
        this.nativeHandler = null;

        MBBidNativeHandler bidHandler = this.bidHandler;
        if (bidHandler != null) {
            bidHandler.bidRelease();
        }
        this.bidHandler = null;
    }
}
