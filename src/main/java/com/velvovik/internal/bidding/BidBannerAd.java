/*
 * Banner loader that fetches its content through bidding and takes services from the global
 * settings. loadAdByFormat loads through the base class once a markup is present; otherwise it
 * asks an RtbAdapter to fetch a bid, and it reports through onError and returns null when client
 * RTB is disabled or the adapter is not an RtbAdapter. A ready banner is passed straight to
 * deliverLoadedAd.
 */
package com.velvovik.internal.bidding;

import com.velvovik.internal.content.banner.BannerSize;
import com.velvovik.internal.services.AdSettings;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.core.AdapterInfo;
import com.velvovik.mediation.core.BannerAd;
import com.velvovik.mediation.core.BannerListener;
import com.velvovik.mediation.core.BidCapable;
import com.velvovik.mediation.core.ClosableAd;
import com.velvovik.mediation.core.ContentSizable;
import com.velvovik.mediation.core.RtbAdapter;
import com.velvovik.mediation.core.SignalProvider;
import com.velvovik.mediation.core.TaggedSource;

import errors.AdCallback;

import org.json.JSONException;

public final class BidBannerAd extends BannerSize
        implements BidCapable, BannerListener, ContentSizable, SignalProvider, ClosableAd {

    public BidBannerAd(int size, String type) {
        super(size, type);
    }

    @Override
    public final AdSettings getServices() {
        return ServiceLocator.settings;
    }

    @Override
    public final TaggedSource loadAdByFormat(AdapterInfo provider) throws JSONException {
        if (markup != null) {
            return super.loadAdByFormat(provider);
        }
        if (provider instanceof RtbAdapter) {
            if (((RtbAdapter) provider).isClientRtbDisabled$com_velvovik_sdk_android_release()) {
                onError(new AdCallback("Client RTB disabled"));
                return null;
            }
            return ((RtbAdapter) provider).fetchAdBid(this);
        }
        onError(new AdCallback("Fetch ad bid failed for not RTB adapter"));
        return null;
    }

    @Override
    public final void onBannerReady(BannerAd ad) {
        deliverLoadedAd(ad, null);
    }

}
