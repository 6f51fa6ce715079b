/*
 * Wraps a Vungle fullscreen ad, an interstitial by default or any given BaseFullscreenAd, and
 * starts loading it as soon as it is constructed. The load outcome goes once to the
 * FullscreenAdRequest in loadCallback, which is then cleared. Show-time events such as start,
 * impression, end, click, reward and play failure go to the listener from getListener().
 * showScreen plays the ad in the activity taken from that listener's context service.
 */
package com.velvovik.adapters.vungle;

import android.app.Activity;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.FullscreenAdRequest;
import com.velvovik.mediation.core.ShowableAd;
import com.velvovik.mediation.core.TaggedSource;
import com.velvovik.mediation.api.MediationAdListener;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleError;

import appcontext.MediationInfo;
import hooks.AdHooks;
import app.data.ShiftPreferences;

public final class VungleFullscreenAd extends BannerMediationAd implements RewardedAdListener, ShowableAd, TaggedSource {

    public final BaseFullscreenAd fullscreenAd;
    /**
     * Pending request, cleared after the first load success or failure.
     */
    public FullscreenAdRequest loadCallback;

    public VungleFullscreenAd(FullscreenAdRequest loadPlacement) {
        // Builds an InterstitialAd from the ServiceLocator context and the request's unit id with
        // a default AdConfig.
        this(new InterstitialAd(ServiceLocator.INSTANCE.getContext(), ((BaseAdLoader) loadPlacement).unitId, new AdConfig()), loadPlacement);
    }

    public VungleFullscreenAd(BaseFullscreenAd fullscreenAd, FullscreenAdRequest adCallback) {
        this.fullscreenAd = fullscreenAd;
        loadCallback = adCallback;
        // The listener is attached before load is called so that load callbacks reach this object.
        fullscreenAd.setAdListener(this);
        String markup = ((BaseAdLoader) adCallback).markup;
        AdHooks.startLoad();
        fullscreenAd.load(markup);
    }

    @Override
    public final void destroy() {
        super.destroy();
        // Only detaches the listener, so Vungle events after destroy are no longer forwarded.
        this.fullscreenAd.setAdListener(null);
    }

    @Override
    public final void showScreen(MediationAdListener clientCallback) {
        // The listener's context service must be a MediationInfo, otherwise the cast throws.
        Activity activity = ((MediationInfo) clientCallback.getContextService()).getActivity();
        fullscreenAd.play(activity);
    }

    @Override
    public final void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
        FullscreenAdRequest waterfallCallback = loadCallback;
        if (waterfallCallback != null) {
            ((BaseAdLoader) waterfallCallback).onError(ShiftPreferences.mapVungleError(vungleError));
        }
        loadCallback = null;
    }

    @Override
    public final void onAdLoaded(BaseAd baseAd) {
        // The creative id is set before onLoaded so the receiver sees it.
        setCreativeId(baseAd.getCreativeId());
        FullscreenAdRequest waterfallCallback = loadCallback;
        if (waterfallCallback != null) {
            waterfallCallback.onLoaded(this);
        }
        loadCallback = null;
    }

    @Override
    public final void onAdStart(BaseAd baseAd) {
        MediationAdListener clientCallback = getListener();
        if (clientCallback != null) {
            clientCallback.onAdShowed(this);
        }
    }

    @Override
    public final void onAdImpression(BaseAd baseAd) {
        MediationAdListener clientCallback = getListener();
        if (clientCallback != null) {
            clientCallback.onAdImpression(this);
        }
    }

    @Override
    public final void onAdEnd(BaseAd baseAd) {
        MediationAdListener clientCallback = getListener();
        if (clientCallback != null) {
            clientCallback.onAdClosed(this);
        }
    }

    @Override
    public final void onAdClicked(BaseAd baseAd) {
        MediationAdListener clientCallback = getListener();
        if (clientCallback != null) {
            clientCallback.onAdClicked(this);
        }
    }

    @Override
    public final void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError) {
        MediationAdListener clientCallback = getListener();
        if (clientCallback != null) {
            clientCallback.onAdFailedToShow(this, ShiftPreferences.mapVungleError(vungleError));
        }
    }

    @Override
    public final void onAdLeftApplication(BaseAd baseAd) {
    }

    @Override
    public final void onAdRewarded(BaseAd baseAd) {
        MediationAdListener clientCallback = getListener();
        if (clientCallback != null) {
            clientCallback.onAdRewarded(this);
        }
    }

}
