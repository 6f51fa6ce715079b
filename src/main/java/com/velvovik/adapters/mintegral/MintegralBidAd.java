/*
 * Runs a Mintegral header bid for one mediation request and exposes the result as a biddable
 * banner-type ad. The constructor starts the bid at once with itself as listener, so onSuccessed
 * or onFailed reports back to the stored request. Either callback clears that request, so only the
 * first outcome reaches it. After a successful bid the stored response supplies the bid token, and
 * the auction later calls onBidWon or onBidLost, which send the matching notice through that
 * response.
 */
package com.velvovik.adapters.mintegral;

import android.app.Application;

import com.velvovik.internal.bidding.BiddingRequest;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.BiddingMediationAd;
import com.velvovik.mediation.core.MediationRequest;
import com.velvovik.mediation.core.TaggedSource;
import com.mbridge.msdk.mbbid.common.BidResponsedEx;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.mbbid.out.CommonBidRequestParams;

import conversion.ErrorConverter;
import errors.AdCallback;
import app.ui.LogUtils;

public final class MintegralBidAd extends BannerMediationAd
        implements BiddingMediationAd, TaggedSource, BidListennning {

    public final Application appContext;
    public final int adType;
    public final String placementId;

    /**
     * Request waiting for the bid outcome; null once an outcome has been delivered or the ad is
     * destroyed, which makes later callbacks no-ops.
     */
    public MediationRequest loadListener;
    /**
     * Set only by a successful bid and cleared by a loss or by destroy; after that getBidToken
     * returns null and no notices are sent.
     */
    public BidResponsed bidResponse;

    public MintegralBidAd(MediationRequest request,
                          CommonBidRequestParams options,
                          String placementId) {
        this.placementId = placementId;
        this.adType = ((BaseAdLoader) request).format;
        this.appContext = ServiceLocator.contextService.getApplication();
        this.loadListener = request;

        BidManager manager = new BidManager(options);
        manager.setBidListener(this);
        manager.bid();
    }

    @Override
    public void destroy() {
        super.destroy();
        bidResponse = null;
        loadListener = null;
    }

    @Override
    public void onSuccessed(BidResponsed bidResponsed) {
        MediationRequest request = loadListener;
        if (request == null) return;
        // Cleared before any delivery, so a repeated success callback finds no request and returns
        // at the check above.
        loadListener = null;
        if (bidResponsed == null) {
            ((BaseAdLoader) request).onError(
                    new AdCallback(0, "Loaded null bid response"));
            return;
        }
        bidResponse = bidResponsed;
        double price;
        // An unparsable or null price becomes a CPM of 0.0, so for example "abc" bids zero instead
        // of failing the load.
        try {
            price = Double.parseDouble(bidResponsed.getPrice());
        } catch (Throwable ignored) {
            price = 0.0;
        }
        setCostPerMille(price);
        if (bidResponsed instanceof BidResponsedEx) {
            setCreativeId(((BidResponsedEx) bidResponsed).getCid());
        }
        setRevenuePrecision(1);
        ((BiddingRequest) request).deliverLoadedAd(this, null);
    }

    @Override
    public void onFailed(String msg) {
        MediationRequest request = loadListener;
        if (request != null) {
            ((BaseAdLoader) request).onError(
                    ErrorConverter.fromMessage(msg));
        }
        loadListener = null;
    }

    @Override
    public String getBidToken() {
        BidResponsed bidResponsed = this.bidResponse;
        return bidResponsed != null ? bidResponsed.getBidToken() : null;
    }

    @Override
    public void onBidLost(int reason, int adsourceId, double maxSecondPrice) {
        // Reason 2 is reported as won but not shown; every other reason is reported as outbid.
        BidLossCode bidLossCode = reason == 2 ?
                BidLossCode.bidWinButNotShow() :
                BidLossCode.bidPriceNotHighest();
        BidResponsed bidResponse = this.bidResponse;
        if (bidResponse != null) bidResponse.sendLossNotice(appContext, bidLossCode);
        this.bidResponse = null;
    }

    @Override
    public void onBidWon(BaseAdLoader request,
                         double bidPrice, int action) {
        BidResponsed bidResponse = this.bidResponse;
        if (bidResponse != null) bidResponse.sendWinNotice(appContext);

        // The placement id is attached under a key made of the formatted ad format name plus
        // "_placement", before the winning request starts loading.
        String key = LogUtils.formatName(adType).concat("_placement");
        request.putExtra(placementId, key);
        request.startLoading();
    }
}
