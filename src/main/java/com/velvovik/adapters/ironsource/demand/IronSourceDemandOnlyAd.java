/*
 * Wraps one IronSource demand-only interstitial or rewarded video, with the kind chosen from the
 * loader's format when the object is built. showScreen hands the current activity to IronSource
 * and checks availability for this ad's unit id. It then installs the shared
 * IronSourceDemandOnlyListener.INSTANCE and shows the ad; if nothing is ready, it reports
 * NOT_READY. destroy removes this ad from that listener's adsByUnitId table.
 */
package com.velvovik.adapters.ironsource.demand;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.ScreenAdContent;
import com.velvovik.mediation.core.ScreenAdSource;
import com.velvovik.mediation.core.ScreenMediationAd;
import com.ironsource.environment.ContextProvider;
import com.ironsource.mediationsdk.IronSource;

import common.AdCallback;
import services.ContextService;

public final class IronSourceDemandOnlyAd extends ScreenMediationAd implements ScreenAdSource {

    public ScreenAdContent loadCallback;
    public final boolean rewarded;

    public IronSourceDemandOnlyAd(@NonNull ScreenAdContent callback) {
        super();
        // A format of 6 marks the ad as rewarded; any other value makes it an interstitial.
        rewarded = ((BaseAdLoader) callback).format == 6;
        loadCallback = callback;
    }


    @Override
    public void showScreen(@NonNull MediationAdListener listener) {
        Activity activity = ((ContextService) listener.getContextService()).getActivity();
        if (activity != null) {
            // Skipped when no activity is available; the show attempt still goes ahead.
            ContextProvider.getInstance().updateActivity(activity);
        }
        if (rewarded) {
            if (IronSource.isISDemandOnlyRewardedVideoAvailable(getUnitId())) {
                // The shared listener is installed just before each show, after the availability
                // check passes.
                IronSource.setISDemandOnlyRewardedVideoListener(IronSourceDemandOnlyListener.INSTANCE);
                IronSource.showISDemandOnlyRewardedVideo(getUnitId());
                return;
            }
        } else {
            if (IronSource.isISDemandOnlyInterstitialReady(getUnitId())) {
                IronSource.setISDemandOnlyInterstitialListener(IronSourceDemandOnlyListener.INSTANCE);
                IronSource.showISDemandOnlyInterstitial(getUnitId());
                return;
            }
        }

        // Reached only when the chosen kind is not available, because each successful branch
        // returns early.
        listener.onAdFailedToShow(this, AdCallback.NOT_READY);
    }

    @Override
    public void destroy() {
        super.destroy();
        IronSourceDemandOnlyListener.adsByUnitId.remove(getUnitId(), this);
    }
}
