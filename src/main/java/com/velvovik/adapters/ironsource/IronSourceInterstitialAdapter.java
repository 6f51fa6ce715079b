/*
 * Loads and shows a LevelPlay interstitial for the mediation framework. The constructor binds the
 * request with the helper, builds the LevelPlay ad for the loader's unit ID with an optional bid
 * floor, registers itself as ad and impression listener, and starts loading at once. The first
 * load callback consumes the pending request: success builds the MediationAd record and calls
 * onLoaded, failure completes the unit's load-info entry and reports the error. After that,
 * showScreen presents the ad on the activity the listener finds, while click, close, show-failure,
 * info-change and impression callbacks go to the listener or AdLog.
 */
package com.velvovik.adapters.ironsource;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velvovik.adapters.ironsource.core.IronSourceAdsHelper;
import com.velvovik.adapters.ironsource.core.IronSourceLoadInfo;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.BaseMediationAd;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.RequestContent;
import com.velvovik.mediation.core.ShowableAd;
import com.velvovik.mediation.core.TaggedSource;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import adapterutils.AdLog;
import adcallback.AdCallback;

public final class IronSourceInterstitialAdapter extends BaseMediationAd
        implements LevelPlayInterstitialAdListener, ShowableAd, TaggedSource, LevelPlayImpressionDataListener {

    /**
     * Created once in the constructor, so each adapter loads and shows exactly one LevelPlay ad
     * instance.
     */
    @NonNull
    public final LevelPlayInterstitialAd interstitialAd;

    /**
     * Cleared by whichever load callback runs first; it is also cast to BaseAdLoader, so it must
     * be one.
     */
    public RequestContent request;
    public MediationAd adInfo;

    public IronSourceInterstitialAdapter(@NonNull RequestContent request) {
        super();

        this.request = request;
        // The request is bound before the ad is built and loading starts, so it is registered with
        // the helper before any callback can arrive.
        IronSourceAdsHelper.bindRequest(request);
        BaseAdLoader loader = (BaseAdLoader) request;
        // A positive CPM becomes the bid floor: 1.5 gives setBidFloor(1.5), while 0.0 or a
        // negative value uses the plain constructor with no floor.
        if (loader.costPerMille > 0.0) {
            interstitialAd = new LevelPlayInterstitialAd(loader.unitId,
                    new LevelPlayInterstitialAd.Config.Builder()
                    .setBidFloor(loader.costPerMille)
                    .build());
        } else {
            interstitialAd = new LevelPlayInterstitialAd(loader.unitId);
        }
        // Both listeners are attached before loadAd so no early callback is missed.
        interstitialAd.setListener(this);
        interstitialAd.setImpressionDataListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only the record is cleared; impression or info-change callbacks after this pass a null
        // adInfo.
        adInfo = null;
    }

    @Override
    public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
        final RequestContent request = this.request;
        // A null request means a load callback already ran, so a duplicate is ignored.
        if (request == null) return;
        this.request = null;

        // The record is stored before onLoaded so any callback triggered by it already sees
        // adInfo.
        this.adInfo = IronSourceAdsHelper.createMediationAd(this, request, adInfo);
        request.onLoaded(this);
    }

    @Override
    public void onAdLoadFailed(@NonNull LevelPlayAdError adError) {
        final RequestContent request = this.request;
        if (request == null) return;
        this.request = null;

        // Release the pending load info registered for this unit
        BaseAdLoader loader = (BaseAdLoader) request;
        String unitId = loader.unitId;
        // Keyed by unit ID; removing it means the entry is completed at most once, and a missing
        // entry is skipped.
        IronSourceLoadInfo loadInfo = (IronSourceLoadInfo) IronSourceAdsHelper.loadInfos.remove(unitId);
        if (loadInfo != null) {
            loadInfo.complete(0.0, 33);
        }

        AdCallback callback = AdLog.convertError(adError);
        loader.onError(callback);
    }

    @Override
    public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onAdDisplayFailed(@NonNull LevelPlayAdError adError, @NonNull LevelPlayAdInfo adInfo) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            AdCallback callback = AdLog.convertError(adError);
            listener.onAdShowFailed(this, callback);
        }
    }

    @Override
    public void onAdInfoChanged(@NonNull LevelPlayAdInfo adInfo) {
        // Passes the fresh LevelPlay info together with the record built at load time.
        AdLog.handleAdInfoChanged(this, adInfo, this.adInfo);
    }

    @Override
    public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
    }

    @Override
    public void onAdClosed(@NonNull LevelPlayAdInfo adInfo) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    @Override
    public void onImpressionSuccess(@NonNull LevelPlayImpressionData data) {
        AdLog.handleImpression(this, data, adInfo);
    }

    @Override
    public void showScreen(@NonNull MediationAdListener listener) {
        // With no activity the method returns silently: neither onShowStarted nor any error is
        // reported.
        Activity activity = listener.findActivity(this);
        if (activity == null) return;
        // The listener hears that showing started before showAd is called.
        listener.onShowStarted(this);

        String placement = null;
        // If getPlacement throws, the placement stays null and the ad is still shown.
        try {
            placement = listener.getPlacement();
        } catch (Throwable ignored) { }
        interstitialAd.showAd(activity, placement);
    }

}
