/*
 * Shared base for ads that carry their request, load state and bookkeeping fields, and that order
 * against other ads by bid price through compareBid and compareTo. Subclasses supply loading,
 * error handling, release and ad info, and canShow defaults to false.
 */
package com.talmevex.adsdk.api.base;

import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.AdBid;
import com.talmevex.adsdk.api.AdRequest2;
import com.talmevex.adsdk.api.core.AdInfo2;
import com.talmevex.adsdk.api.core.FunctionDescriptorRef;
import com.talmevex.adsdk.base.common.state.LoadState;

public abstract class BaseAd<T extends Ad, U extends AdInfo2> implements Ad, AdLoader2<T> {

    public final AdRequest2 request;

    protected LoadState state;

    protected BaseAd owner;


    private int displayState = 0;
    private int bidRank = 0;
    private int slot = 0;

    protected int adType = LoadState.DEFAULT;
    protected int flags = 0;

    protected final FunctionDescriptorRef trackingInfo = new FunctionDescriptorRef();

    public BaseAd(AdRequest2 request) {
        this.request = request;
    }

    /**
     * An ad with no bid counts as a price of 0.0.
     */
    private double getBidPrice() {
        final AdBid bid = getBid();
        return bid != null ? bid.getBiddingPrice() : 0.0d;
    }

    /**
     * Orders by bid price; equal prices give 0.
     */
    public int compareBid(Ad otherAd) {
        // A null competitor always ranks below this ad.
        if (otherAd == null) {
            return 1;
        }
        double otherPrice = 0.0d;
        // Ads not derived from BaseAd count as price 0.0, so an ad bidding 1.5 compares as greater
        // (1) than any of them.
        if (otherAd instanceof BaseAd) {
            otherPrice = ((BaseAd) otherAd).getBidPrice();
        }
        return Double.compare(getBidPrice(), otherPrice);
    }

    public abstract void load();

    public abstract void handleError(int code, String message);

    /**
     * Embedded takes precedence over success: (true, true) and (false, true) both give 1, (true,
     * false) gives 3 and (false, false) gives 2.
     */
    public void setLoadState(boolean success, boolean embedded) {
        if (embedded) {
            displayState = 1;
        } else if (success) {
            displayState = 3;
        } else {
            displayState = 2;
        }
    }

    public abstract void release();

    public void setBidRank(int rank) {
        this.bidRank = rank;
    }

    public abstract U getAdInfo();

    public void setSlot(int order) {
        this.slot = order;
    }

    @Override
    public int compareTo(Object other) {
        // Throws ClassCastException if other is not an Ad; a null passes the cast and compares as
        // 1.
        return compareBid((Ad) other);
    }

    public final void setAdType(int adType) {
        this.adType = adType;
    }

    public boolean canShow() {
        return false;
    }

    public interface Tag {

    }
}
