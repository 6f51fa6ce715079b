/*
 * Holds one bid result for a placement and drives it from load to win or loss. loadBid resets the
 * stored price and reason, points this object's own loader at the request and starts the adapter.
 * onLoaded receives the ad, ensures a positive price (falling back to a predefined one), and
 * records markup and a five-minute expiry. Then notifyWin hands the ad to the winning loader, or
 * notifyLoss reports the loss and releases it. Between those calls, price and lossReason carry the
 * best competing price, while the loader's costPerMille and markup mirror the current bid until
 * destroyAd clears them.
 */
package com.velvovik.internal.bidding;

import android.util.Log;

import com.velvovik.internal.content.BaseAdContent;
import com.velvovik.internal.content.InitializeExceptionError;
import com.velvovik.internal.content.ParameterStore;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.main.AdapterRegistry;
import com.velvovik.internal.main.MainAdAdapter;
import com.velvovik.internal.main.MainAdListener;
import com.velvovik.internal.mediation.MediationPlacement;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.api.MediationCallback;
import com.velvovik.mediation.core.BiddingAd;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.MediationRequest;
import com.velvovik.mediation.core.ReusableAd;
import com.velvovik.mediation.core.TaggedSource;
import com.velvovik.mediation.core.ValueSupplier;
import com.velvovik.sdk.base.AppThreads;

import errors.AdCallback;
import logging.AdLog;
import com.velvovik.internal.mediation.AdNetwork;
import textutil.StringMatcher;
import app.ui.LogUtils;

public class BidAdContent extends BaseBidAd {

    public BidAdContent(MediationPlacement placement, BaseAdLoader loader) {
        super(placement, loader);
    }

    /**
     * Available only if the base check passes and expireTime is 0 (no expiry set) or still ahead
     * of now. Once the five-minute window set in onLoaded has passed, the ad is reported to its
     * listener as expired, sent a loss notice with fixed arguments and destroyed, and false is
     * returned.
     */
    @Override
    public final boolean isAdAvailable() {
        if (super.isAdAvailable()) {
            if (expireTime == 0 || expireTime > System.currentTimeMillis()) {
                return true;
            }
            MediationAd ad = currentAd;
            if (ad != null) {
                MediationAdListener listener = ad.getListener();
                if (listener != null) {
                    listener.onAdExpired(ad);
                }
                if (ad instanceof BiddingAd) {
                    try {
                        ((BiddingAd) ad).notifyLoss(102, 33, 0.0);
                    } catch (AssertionError e) {
                        // AssertionError is rethrown while any other throwable from the network's
                        // loss callback is only logged, so destroyAd below still runs.
                        throw e;
                    } catch (Throwable e) {
                        ServiceLocator.log(6, this,
                                "Notice loss on expire " + Log.getStackTraceString(e));
                    }
                }
                destroyAd();
            }
        }
        return false;
    }

    /**
     * Ignored when the current ad is not a BiddingAd or the ad is active. A mode below 100 always
     * applies; a higher mode applies only when no expiry is set or the bid has already expired.
     * The stored price keeps the highest value seen: with 1.20 stored and 0.90 passed, 1.20 and
     * the old lossReason are forwarded. The ad is destroyed afterwards even if the network call
     * throws.
     */
    @Override
    public final void notifyLoss(int notifyMode, int reason, double price) {
        MediationAd ad = currentAd;
        BiddingAd wonAd = ad instanceof BiddingAd ? (BiddingAd) ad : null;
        if (wonAd == null) return;
        if (isAdActive()) {
            ServiceLocator.log(3, this, "Operation Notice Loss not applied");
            return;
        }
        if (notifyMode < 100 || expireTime == 0 || expireTime < System.currentTimeMillis()) {
            if (this.price < price) {
                this.price = price;
                lossReason = reason;
            }
            if (AdLog.isLoggable(this, 3)) {
                ServiceLocator.log(3, this, wonAd.getSourceName() + ": Loss notice reason "
                        + notifyMode + ", won " + AdNetwork.get(lossReason).name + ":$"
                        + ServiceLocator.numberFormat.format(this.price));
            }
            try {
                wonAd.notifyLoss(notifyMode, lossReason, this.price);
            } catch (AssertionError e) {
                throw e;
            } catch (Throwable e) {
                ServiceLocator.log(6, this, "Loss notice " + Log.getStackTraceString(e));
            }
            destroyAd();
        }
    }

    /**
     * Delegates to the current ad; 0 when no ad is held.
     */
    @Override
    public final int getRevenuePrecision() {
        MediationAd ad = currentAd;
        if (ad != null) return ad.getRevenuePrecision();
        return 0;
    }

    @Override
    public final void setRevenuePrecision(int precision) {
        MediationAd ad = currentAd;
        if (ad != null) ad.setRevenuePrecision(precision);
    }

    /**
     * Clears the loader's markup and price so a later bid starts clean, and resets expireTime to
     * 0, which isAdAvailable reads as no expiry.
     */
    @Override
    public final void destroyAd() {
        BaseAdLoader loader = this.loader;
        loader.markup = null;
        loader.costPerMille = 0.0;
        expireTime = 0;
        super.destroyAd();
    }

    /**
     * On every call the best-competitor price and reason are reset and the given bid price becomes
     * the own loader's costPerMille; the cast requires that loader to be a BidBannerAd.
     */
    @Override
    public void loadBid(BaseAdLoader loader,
                        String key,
                        double price) {
        expireTime = 0;
        this.price = 0.0;
        lossReason = 33;
        BaseAdLoader current = this.loader;
        BaseAdLoader bannerLoader = (BidBannerAd) current;
        bannerLoader.costPerMille = price;
        bannerLoader.markup = null;
        // State 10 is set below when a load starts, so a repeated call only updates the price and
        // returns without starting a second load.
        if (state == 10) return;

        response = null;
        currentAd = null;
        state = 10;

        // Copies the request's state into the own loader and registers this object as its callback
        // before initializing, so the adapter's result comes back through onLoaded.
        current.copyStateFrom(loader);
        current.setCallback(this);
        current.initializeAdapter();
    }

    @Override
    public void onLoaded(MediationRequest request, MediationAd ad) {
        String tag = "Loaded encrypted price";
        BaseAdLoader loader = this.loader;
        double price = ad.getCostPerMille();
        loader.costPerMille = price;
        if (price <= 0) {
            // The price is hidden, so look for a predefined price of the same bid source.
            MainAdAdapter adapter = AdapterRegistry.findAdapterForImpression(
                    ((BaseAdContent) request).placementId);
            if (adapter != null) {
                MainAdListener listener = adapter.listener;
                if (listener != null) {
                    int sourceId = ad.getSourceId();
                    int format = ((BaseAdLoader) request).format;
                    int count = listener.group.placements.length;
                    Number optimalPrice = null;
                    // Finds the first placement in the group whose network id equals the ad's
                    // source id and whose name contains "Bid", and takes the price at the same
                    // index in the row for this format. Example: a match at index 2 with row {0.5,
                    // 1.0, 1.5} gives 1.5; a null or shorter row keeps the search going.
                    for (int index = 0; index < count; index++) {
                        MediationPlacement placement = listener.group.placements[index];
                        if (placement.network.id == sourceId
                                && StringMatcher.contains(placement.name, "Bid")) {
                            float[] prices = listener.group.predefinedPrices[LogUtils.formatIndex(format)];
                            if (prices != null && index < prices.length) {
                                optimalPrice = prices[index];
                                break;
                            }
                        }
                    }
                    if (optimalPrice != null) {
                        float predefinedPrice = optimalPrice.floatValue();
                        if (AdLog.isLoggable(this, 5)) {
                            ServiceLocator.log(5, this,
                                    ad.getSourceName() + ": " + tag
                                            + " so used predefined value " + predefinedPrice);
                        }
                        // The predefined price replaces the ad's own, precision is set to 3 and
                        // the loader's price is read back from the ad; the extras get a marker
                        // parameter when present.
                        ad.setCostPerMille(predefinedPrice);
                        ad.setRevenuePrecision(3);
                        loader.costPerMille = ad.getCostPerMille();
                        ValueSupplier adExtras = ad.getExtras();
                        if (adExtras != null) {
                            ((ParameterStore) adExtras).setParameter(1, "cas_bid_unknown");
                        }
                    }
                }
            }
            // Still no positive price: the bid fails with code 9 and no markup or expiry is
            // recorded.
            if (loader.costPerMille <= 0) {
                failBid(9);
                return;
            }
        }
        String markup;
        // Non-bidding ads and bidding ads without markup get the placeholder "Not Used", so
        // loader.markup is non-null after a successful load; BidBannerAd.loadAdByFormat takes a
        // non-null markup as the signal to load through the base path instead of fetching a new
        // bid.
        if (ad instanceof BiddingAd) {
            markup = ((BiddingAd) ad).getMarkup();
            if (markup == null) markup = "Not Used";
        } else {
            markup = "Not Used";
        }
        loader.markup = markup;

        // The bid expires in 5 minutes
        expireTime = System.currentTimeMillis() + 300_000;
        super.onLoaded(request, ad);
    }

    /**
     * Rejects with an error on the given loader when the ad is active or none is held. The
     * clearing price is the larger of the stored price and topPrice; if that is below 0.0001 it
     * becomes 80% of the bid, so a 2.50 bid clears at 2.00.
     */
    @Override
    public final void notifyWin(BaseAdLoader loader, double topPrice, int topPriceReason) {
        MediationAd ad = currentAd;
        if (isAdActive() || ad == null) {
            loader.onError(new AdCallback(0, "Operation Load ad Content not applied"));
            return;
        }
        state = 10;
        if (this.price < topPrice) {
            this.price = topPrice;
            lossReason = topPriceReason;
        }

        if (this.price < 0.0001) {
            // No clearing price known, so use 80% of the bid price.
            this.price = this.loader.costPerMille * 0.8;
        }

        if (AdLog.isLoggable(this, 3)) {
            ServiceLocator.log(3, this,
                    ad.getSourceName() + ": Won notice $"
                            + ServiceLocator.numberFormat.format(this.loader.costPerMille)
                            + ", clearing price $"
                            + ServiceLocator.numberFormat.format(this.price) + " from "
                            + AdNetwork.get(lossReason).name);
        }

        // Stop the expire check
        expireTime = 0;
        // currentAd is dropped unless the ad is a ReusableAd, which is kept with state 11 and
        // escapes the destroyAd at the end.
        currentAd = null;
        boolean endless = true;
        if (ad instanceof ReusableAd) {
            endless = false;
            currentAd = ad;
            state = 11;
        }

        loader.placement = provider;
        if (ad instanceof BiddingAd) {
            // The timeout is the network's "load_timeout" setting times 1000, in milliseconds; any
            // earlier timeout on the loader is cancelled before the loader is posted to the main
            // thread with that delay.
            int timeout = provider.network.getSettings().getInt(50, "load_timeout") * 1000;
            loader.cancelTimeout();
            AppThreads.backgroundHandler.callOnMainThread(timeout, loader);
            try {
                TaggedSource tagged = ad instanceof TaggedSource ? (TaggedSource) ad : null;
                if (tagged != null) {
                    MediationCallback callback = loader.getCallback();
                    if (callback != null) callback.onTaggedSource(loader, tagged);
                }
                ((BiddingAd) ad).notifyWin(loader, this.price, lossReason);
            } catch (Throwable e) {
                // On failure the ad is destroyed, the error goes through applyResponseTimeout and
                // then to the loader, and the method returns so the final destroyAd is skipped.
                destroyAd();
                InitializeExceptionError error = new InitializeExceptionError("Load ad content exception", e);
                applyResponseTimeout(error, false);
                loader.onError(error);
                return;
            }
        } else {
            // Non-bidding ads get no win notice and are handed to the loader directly.
            loader.deliverLoadedAd(ad, null);
        }
        if (endless) destroyAd();
    }
}
