/*
 * Acts as a bid placeholder whose behaviour depends on the type set by its constructor. In InMobi
 * mode the constructor creates the interstitial and its InMobiInterstitialListener, then starts
 * the request. A later onWin points that listener at the winning request and posts a PreloadTask
 * to the main thread. In Talmevex mode the SDK calls onAdLoaded or onError for the request. A
 * bidding request keeps the SDK ad and reports this object as a bid, to be consumed by onWin or
 * onLoss, while a plain request gets the wrapped ad at once through deliverAd.
 */
package com.velvovik.adapters.inmobi;

import bridge.SdkCalls;

import com.velvovik.adapters.talmevex.TalmevexAd;
import com.velvovik.internal.bidding.BidBannerAd;
import com.velvovik.internal.content.banner.BannerSize;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.BiddingAd;
import com.velvovik.mediation.core.BiddingRequest;
import com.velvovik.mediation.core.MediationRequest;
import com.velvovik.mediation.core.ScreenRequest;
import com.velvovik.mediation.core.TaggedSource;
import com.velvovik.sdk.base.AppThreads;
import com.inmobi.ads.InMobiInterstitial;
import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.AdBid;
import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.api.AdLoadCallback;
import com.talmevex.adsdk.api.banner.BannerAd;

import encoding.Encodings;
import mapping.ShiftPatternStore;
import models.AdCallback;
import models.AdSize2;
import networks.NetworkIndex;

/**
 * Used in two modes: type 0 is a bid placeholder for an InMobi interstitial, and type 1 wraps a
 * Talmevex request. The loader and ad fields hold different kinds of object in each mode.
 */
public final class TalmevexAdapter extends BannerMediationAd implements BiddingAd,
        TaggedSource,
        AdLoadCallback {

    // 0 = InMobi interstitial, 1 = Talmevex request
    public final int type;
    /**
     * InMobi mode: the InMobiInterstitialListener. Talmevex mode: the MediationRequest, cleared by
     * the first load result so later results are ignored.
     */
    public Object loader;
    /**
     * InMobi mode: the InMobiInterstitial. Talmevex mode: the SDK ad held for a bid, or null when
     * nothing is held.
     */
    public Object ad;

    public TalmevexAdapter(MediationRequest request) {
        this.type = 1;
        this.loader = request;
    }

    public TalmevexAdapter(ScreenRequest loader, long placementId) {
        this.type = 0;
        InMobiInterstitialListener callback = new InMobiInterstitialListener();
        this.loader = callback;
        callback.loadCallback = loader;
        // The listener gets the pending request and this object, so fetch results reach the
        // request and display events reach this ad until a load succeeds.
        callback.currentAd = this;

        InMobiInterstitial inMob = new InMobiInterstitial(ServiceLocator.instance.getContext(), placementId,
                callback);
        ad = inMob;
        inMob.setExtras(InMobiHelpersKt.createRequestParams(loader));

        // The start path depends on the request: when markup is present it is encoded with
        // Encodings.DEFAULT before SdkCalls.invoke, a bidding request without markup fetches the
        // preload manager first, and any other request calls SdkCalls.invoke alone.
        String adm = ((BaseAdLoader) loader).adMarkup;
        if (adm != null) {
            adm.getBytes(Encodings.DEFAULT);
            SdkCalls.invoke();
        } else if (loader instanceof BiddingRequest) {
            inMob.getPreloadManager();
            SdkCalls.invoke();
        } else {
            SdkCalls.invoke();
        }
    }

    private final void skipLoss(int reason, int network, double price) {
    }

    @Override
    public final String getTag() {
        return "Not used";
    }

    @Override
    public final void onLoss(int reason, int network, double price) {
        // The InMobi mode has nothing to report on a loss; only a held Talmevex bid is told about
        // it and destroyed.
        if (this.type != 0) {
            Ad ad = (Ad) this.ad;
            if (ad == null) {
                return;
            }
            // Clearing the field first means a repeated loss call returns early instead of
            // notifying twice.
            this.ad = null;
            AdBid bid = ad.getBid();
            if (bid != null) {
                // The winning network's name is looked up from its index.
                bid.notifyLoss(price, NetworkIndex.get(network).name, reason);
            }
            ad.destroy();
        }
    }

    @Override
    public void destroy() {
        // Only Talmevex mode also destroys and releases a held SDK ad.
        switch (this.type) {
            case 1:
                super.destroy();
                Ad ad = (Ad) this.ad;
                if (ad != null) {
                    ad.destroy();
                }
                this.ad = null;
                return;
            default:
                super.destroy();
        }
    }

    /**
     * Copies the unit id, creative id, price and precision set on this placeholder onto the
     * wrapper. Banners go to onBannerLoaded with a null second argument and all other ads go to
     * onLoaded, so the request must be a BannerSize or a ScreenRequest to match.
     */
    public void deliverAd(Ad sdkAd, MediationRequest request) {
        TalmevexAd ad = new TalmevexAd(sdkAd);
        ad.setUnitId(getUnitId());
        ad.setCreativeId(getCreativeId());
        ad.setCostPerMille(getCostPerMille());
        ad.setRevenuePrecision(getRevenuePrecision());
        if (sdkAd instanceof BannerAd) {
            BaseAdLoader loader = (BaseAdLoader) request;
            ((BannerSize) loader).onBannerLoaded(ad, null);
            return;
        }
        BaseAdLoader loader = (BaseAdLoader) request;
        ((ScreenRequest) loader).onLoaded(ad);
    }

    @Override
    public final void onWin(BaseAdLoader loader, double d, int i) {
        if (this.type == 0) {
            InMobiInterstitial interstitial = (InMobiInterstitial) this.ad;
            ((InMobiInterstitialListener) this.loader).loadCallback = (ScreenRequest) loader;
            AppThreads.postToMain(new PreloadTask(interstitial, 0));
        } else {
            Ad ad = (Ad) this.ad;
            // When no ad is held, because a win or loss already consumed it or it was never
            // stored, the request fails.
            if (ad == null) {
                BaseAdLoader request = loader;
                AdCallback callback = new AdCallback("Ad or bid not found");
                request.onError(callback);
            } else {
                // The field is cleared before delivery so the same SDK ad is handed out only once.
                this.ad = null;
                AdBid bid = ad.getBid();
                if (bid != null) {
                    bid.notifyWin(d, NetworkIndex.get(i).name);
                }
                deliverAd(ad, loader);
            }
        }
    }

    @Override
    public boolean isExpired() {
        if (this.type != 0) {
            // In Talmevex mode, the ad also counts as expired when the SDK ad reports it has
            // expired.
            if (super.isExpired()) {
                return true;
            }
            Ad ad = (Ad) this.ad;
            // Without a held SDK ad, only the base expiry counts.
            if (ad == null || !ad.hasExpired()) {
                return false;
            }
            return true;
        }
        return super.isExpired();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        MediationRequest request = (MediationRequest) this.loader;
        if (request == null) {
            return;
        }
        this.loader = null;
        setCreativeId(ad.getCreativeId());
        BaseAdLoader loader = (BaseAdLoader) request;
        setUnitId(loader.unitId);
        if (ad instanceof BannerAd) {
            AdSize2 size = ((BannerSize) loader).size;
            int w = ((BannerAd) ad).getWidth();
            int h = ((BannerAd) ad).getHeight();
            // Example: a request sized 320x50 that receives a 320x100 banner fails because 100 >
            // 50, reporting code 10 and destroying this object; any exception from destroy is
            // swallowed.
            if (w > size.width || h > size.height) {
                loader.onError(new AdCallback(10, "Loaded invalid ad size: " + w + "x" + h));
                try {
                    destroy();
                } catch (Throwable ignored) {
                }
                return;
            }
        }
        if (request instanceof BiddingRequest) {
            AdBid bid = ad.getBid();
            if (bid == null) {
                loader.onError(new AdCallback(10, "Not bid ad unit"));
                return;
            }
            // The bidding price comes from the SDK bid with precision 1; a non-bidding request
            // below keeps its configured price with precision 2.
            setCostPerMille(bid.getBiddingPrice());
            setRevenuePrecision(1);
            this.ad = ad;
            ((BidBannerAd) request).onBidLoaded(this, null);
            return;
        }
        setCostPerMille(loader.costPerMille);
        setRevenuePrecision(2);
        // Non-bidding ads are not held, so onLoss and isExpired see no SDK ad.
        this.ad = null;
        deliverAd(ad, request);
    }

    @Override
    public void onError(AdError adError) {
        MediationRequest request = (MediationRequest) this.loader;
        // SDK errors are converted with ShiftPatternStore.toAdError, and clearing the loader
        // afterwards makes later load callbacks return early.
        if (request != null) {
            ((BaseAdLoader) request).onError(ShiftPatternStore.toAdError(adError));
        }
        this.loader = null;
    }
}
