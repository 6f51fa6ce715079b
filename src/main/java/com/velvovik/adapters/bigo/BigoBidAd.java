/*
 * Adapter base that turns Bigo load callbacks into mediation results, either as a direct delivery
 * or as a bid that waits for the auction outcome. A pending request in `callback` receives at most
 * one load or error result, because each callback clears it. On a bidding request, `onAdLoaded`
 * stores the bid and the wrapped ad and reports the price to the `BiddingLoader`. `onBidWin` or
 * `onBidLoss` then notifies Bigo, and a win hands the stored ad to `deliverAd`. Subclasses supply
 * `createAd` and `deliverAd` for their format.
 */
package com.velvovik.adapters.bigo;

import adcore.AdCallback;

import android.util.Log;

import com.velvovik.internal.bidding.BiddingLoader;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.mediation.MediationNetworks;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.BiddingAd;
import com.velvovik.mediation.core.BiddingRequest;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.MediationRequest;
import com.velvovik.mediation.core.TaggedSource;

import mapping.BigoErrors;
import networks.AdNetworkTable;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;

public abstract class BigoBidAd extends BannerMediationAd implements
        AdLoadListener, BiddingAd, TaggedSource {

    /**
     * Pending request for the current load; set to null once a result is sent, so any later Bigo
     * callback finds it empty.
     */
    public MediationRequest callback;

    public String creativeId;
    /**
     * Set only on the bidding path of `onAdLoaded`; null means no win or loss can be reported to
     * Bigo.
     */
    public AdBid bid;
    /**
     * Wrapped ad held between a bidding load and the auction result; `destroy` clears it.
     */
    public MediationAd loadedAd;

    /**
     * Maps a competing source ID to the name given to Bigo's win and loss notices: IDs 5, 1 and 14
     * return fixed strings, 32 returns null, and any other ID is looked up by name in
     * `AdNetworkTable`.
     */
    public static String networkName(int networkID) {
        switch (networkID) {
            case 5:
                return "Applovin";
            case 1:
                return "Liftoff";
            case 14:
                return "ironSource";
            case 32:
                return null;
            default:
                // Unused read of the shared mediation networks instance
                Object sharedNetworks = MediationNetworks.shared;
                String networkName = AdNetworkTable.byId(networkID).name;
                return networkName;
        }
    }

    @Override
    public final String getTag() {
        return creativeId;
    }

    @Override
    public final void onBidLoss(int reason, int winnerSourceID, double priceCPM) {
        AdBid adBid = bid;
        if (adBid == null) {
            Log.e("CAS.AI", "Bigo Bid client is null");
        } else {
            int bigoReason;
            switch (reason) {
                case 100:
                    bigoReason = 100;
                    break;
                case 101:
                case 102:
                case 103:
                    bigoReason = 101;
                    break;
                default:
                    bigoReason = 1;
                    break;
            }
            adBid.notifyLoss(
                    priceCPM,
                    networkName(winnerSourceID),
                    bigoReason);
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
        bid = null;
        loadedAd = null;
    }

    @Override
    public final void onBidWin(BaseAdLoader callback, double price, int secondSourceID) {
        AdBid adBid = bid;
        if (adBid == null) {
            callback.onError(new AdCallback(0, "Bid client is null"));
            return;
        }
        MediationAd loadedAd = this.loadedAd;
        if (loadedAd == null) {
            callback.onError(new AdCallback(0, "Bid Ad is null"));
            return;
        }
        adBid.notifyWin(price, networkName(secondSourceID));
        deliverAd(callback, loadedAd);
    }

    @Override
    public final boolean isExpired() {
        // Also counts as expired while no ad is stored, which covers both before a bidding load
        // and after `destroy`.
        return super.isExpired()
                || loadedAd == null || loadedAd.isExpired();
    }

    public abstract MediationAd createAd(Ad ad);

    public abstract void deliverAd(MediationRequest request, MediationAd ad);

    @Override
    public final void onAdLoaded(Ad ad) {
        // The request is taken and cleared before any work, so a repeated or re-entrant load
        // callback falls through to the destroy branch.
        MediationRequest request = callback;
        callback = null;
        if (request != null) {
            boolean bidding = request instanceof BiddingRequest;

            if (bidding) {
                // A missing bid object or a null price means the placement cannot take part in
                // bidding: the ad is released and the loader gets an error.
                Double price = ad.getBid() != null ? ad.getBid().getPrice() : null;
                if (price == null) {
                    try {
                        ad.destroy();
                    } catch (Throwable e) {
                        ServiceLocator.log(5, request, "Destroy ad failed " + Log.getStackTraceString(e));
                    }
                    ((BaseAdLoader) request).onError(new AdCallback(10, "Not bidding placement"));
                    return;
                }
                creativeId = "Not used";
                bid = ad.getBid();
                // These values are copied onto the wrapped ad further down, so the bidding loader
                // and the delivered ad report the same price.
                setRevenuePrecision(1);
                setCostPerMille(price);
            }

            MediationAd mediationAd = createAd(ad);
            // The Bigo creative ID replaces the placeholder set just above and is then pushed to
            // the wrapped ad.
            setCreativeId(ad.getCreativeId());

            mediationAd.setCreativeId(getCreativeId());
            // A bidding load stops at reporting success with this wrapper. Delivery waits for
            // `onBidWin`, while a non-bidding load is delivered at once.
            if (bidding) {
                this.loadedAd = mediationAd;
                mediationAd.setRevenuePrecision(getRevenuePrecision());
                mediationAd.setCostPerMille(getCostPerMille());
                ((BiddingLoader) request).onLoadSuccess(this, null);
            } else {
                deliverAd(request, mediationAd);
            }
        } else {
            // No one is waiting for this ad, so it is released, and any failure while doing so is
            // ignored.
            try {
                ad.destroy();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void onError(AdError error) {
        // Forwarded only while a request is pending, after conversion by `BigoErrors`.
        if (callback != null) {
            ((BaseAdLoader) callback).onError(BigoErrors.toAdError(error));
        }
        callback = null;
    }
}
