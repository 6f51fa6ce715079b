/*
 * Adapts Pangle bidding loads to the mediation layer. A load result reaches onAdLoaded, which does
 * one of two things: when the loader already carries markup, it wraps and hands over the ad at
 * once; otherwise it records Pangle's price and tag and reports this bid object as loaded. The
 * auction later calls sendWin, which reports the win price to Pangle and then wraps and dispatches
 * the stored ad, or sendLoss, which reports the losing price, a reason code and the winning
 * network's name. loadListener is cleared by the first load callback, and bidClient holds the ad
 * between bid and outcome.
 */
package com.velvovik.adapters.pangle;

import android.util.Log;

import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.PAGLoadListener;
import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.velvovik.adapters.inmobi.AdDelegate;
import com.velvovik.internal.bidding.BidBannerAd;
import com.velvovik.internal.content.banner.BannerSize;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.mediation.AdNetwork;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.BidLoadRequest;
import com.velvovik.mediation.core.BiddingAd;
import com.velvovik.mediation.core.FullscreenAdRequest;
import com.velvovik.mediation.core.MediationRequest;

import ads.AdCallback;
import app.media.metadata.MetadataDecoder;
import network.AdNetworkInfo;

import java.util.Locale;

public abstract class PangleBidAd extends BannerMediationAd implements PAGLoadListener, BiddingAd {

    /**
     * Ad kept from a price-only load for sendWin and sendLoss. It is set only in onAdLoaded and
     * cleared by destroy, and while it is null isExpired reports true.
     */
    public PangleAd bidClient;
    /**
     * Pending load request; onAdLoaded and onError both clear it, and onAdLoaded returns early
     * once it is null.
     */
    public BidLoadRequest loadListener;

    public PangleBidAd(BidLoadRequest loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public final void sendLoss(int reason, int lossId, double lossPrice) {
        PangleAd client = bidClient;
        if (client == null) {
            Log.e("CAS.AI", "Bigo Bid client is null");
            return;
        }
        String lossNetwork;
        switch (lossId) {
            case 0:
                lossNetwork = "admob";
                break;
            case 5:
                lossNetwork = "applovin";
                break;
            case 9:
                lossNetwork = "fan";
                break;
            case 14:
                lossNetwork = "is";
                break;
            default:
                Object networks = AdNetwork.INSTANCE;
                // Ids without a fixed name take the network name from AdNetworkInfo, lowercased
                // with Locale.ENGLISH so the result does not depend on the device language.
                lossNetwork = AdNetworkInfo.forId(lossId)
                        .name.toLowerCase(Locale.ENGLISH);
                break;
        }
        String reasonCode;
        // Reasons 102 and 103 both map to "102"; any other value not listed, including 0, maps to
        // "1".
        switch (reason) {
            case 2:
                reasonCode = "2";
                break;
            case 100:
                reasonCode = "100";
                break;
            case 102:
            case 103:
                reasonCode = "102";
                break;
            default:
                reasonCode = "1";
                break;
        }

        ((PAGClientBidding) client).loss(lossPrice, reasonCode, lossNetwork);
    }

    @Override
    public final void sendWin(BaseAdLoader content, double winPrice, int secondId) {
        PangleAd client = bidClient;
        if (client == null) {
            content.onError(new AdCallback(0, "Bid client is null"));
            return;
        }

        ((PAGClientBidding) client).win(winPrice);

        dispatchAd(content, client);
    }

    @Override
    public final boolean isExpired() {
        // Also expired while no priced ad is held, that is before a priced load or after destroy.
        return super.isExpired() || bidClient == null;
    }

    @Override
    public final void destroy() {
        super.destroy();
        bidClient = null;
    }

    @Override
    public final void onAdLoaded(Object bid) {
        PangleAd pangleAd = (PangleAd) bid;
        BidLoadRequest client = loadListener;
        if (client == null) {
            return;
        }
        // Cleared before any branch, so a second callback finds no listener and returns.
        loadListener = null;

        if (pangleAd == null) {
            ((BaseAdLoader) client).onError(AdCallback.EMPTY);
            return;
        }

        BaseAdLoader loader = (BaseAdLoader) client;
        // With markup, the loader's own costPerMille is used instead of Pangle's price, and the ad
        // is dispatched immediately without being stored in bidClient.
        if (loader.markup != null) {
            setCostPerMille(loader.costPerMille);
            setRevenuePrecision(1);
            dispatchAd(client, pangleAd);
            return;
        }

        Object priceInfo = pangleAd.getExtraInfo("price");
        // Any Number under "price" is accepted, for example an Integer 3 becomes 3.0. A missing or
        // non-numeric value gives error code 10.
        Double price = priceInfo instanceof Number ? ((Number) priceInfo).doubleValue() : null;
        if (price == null) {
            loader.onError(new AdCallback(10, "Not bidding placement"));
            return;
        }
        setCostPerMille(price);
        setRevenuePrecision(1);

        // Stored so that sendWin can dispatch it and sendLoss can report against it.
        bidClient = pangleAd;
        Object tag_Id = pangleAd.getExtraInfo("tag_id");
        setCreativeId(tag_Id != null ? tag_Id.toString() : null);

        ((BidBannerAd) client).deliverLoadedAd(this, null);
    }

    @Override
    public final void onError(int code, String message) {
        // The error goes to the current listener, which is then dropped so later load callbacks
        // are ignored.
        MetadataDecoder.notifyNativeError(loadListener, code, message);
        loadListener = null;
    }

    /**
     * Chooses a wrapper by the runtime type of the Pangle ad and copies creative id, revenue
     * precision and cost per mille from this object. Banner and native ads are delivered through
     * deliverLoadedAd, and interstitial, rewarded and app-open ads through onLoaded. Any other
     * type yields error code 10 naming its class.
     */
    public final void dispatchAd(MediationRequest client, PangleAd pangleAd) {
        BannerMediationAd ad;
        if (pangleAd instanceof PAGBannerAd) {
            ad = new PangleBannerAdWrapper((PAGBannerAd) pangleAd);
            ad.setCreativeId(getCreativeId());
            ad.setRevenuePrecision(getRevenuePrecision());
            ad.setCostPerMille(getCostPerMille());
            ((BannerSize) client).deliverLoadedAd(ad, null);
        } else if (pangleAd instanceof PAGInterstitialAd) {
            ad = new AdDelegate((PAGInterstitialAd) pangleAd);
            ad.setCreativeId(getCreativeId());
            ad.setRevenuePrecision(getRevenuePrecision());
            ad.setCostPerMille(getCostPerMille());
            ((FullscreenAdRequest) client).onLoaded(ad);
        } else if (pangleAd instanceof PAGRewardedAd) {
            ad = new AdDelegate((PAGRewardedAd) pangleAd);
            ad.setCreativeId(getCreativeId());
            ad.setRevenuePrecision(getRevenuePrecision());
            ad.setCostPerMille(getCostPerMille());
            ((FullscreenAdRequest) client).onLoaded(ad);
        } else if (pangleAd instanceof PAGAppOpenAd) {
            ad = new AdDelegate((PAGAppOpenAd) pangleAd);
            ad.setCreativeId(getCreativeId());
            ad.setRevenuePrecision(getRevenuePrecision());
            ad.setCostPerMille(getCostPerMille());
            ((FullscreenAdRequest) client).onLoaded(ad);
        } else if (pangleAd instanceof PAGNativeAd) {
            ad = new PangleNativeAdWrapper((PAGNativeAd) pangleAd);
            ad.setCreativeId(getCreativeId());
            ad.setRevenuePrecision(getRevenuePrecision());
            ad.setCostPerMille(getCostPerMille());
            ((BaseAdLoader) client).deliverLoadedAd(ad, null);
        } else {
            AdCallback error = new AdCallback(10, "Loaded not supported ad type " + pangleAd.getClass());
            ((BaseAdLoader) client).onError(error);
        }
    }

    @Override
    public final String getBidKey() {
        return "Not used";
    }

}
