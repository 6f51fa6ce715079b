/*
 * Adapts one ad from the app's own mediation layer to the Google Mobile Ads mediation interfaces
 * for banner, interstitial, app-open and rewarded ads. Google calls showAd or getView on this
 * object, and the wrapped ad reports its events back to it as a MediationAdListener. Each event
 * then goes to the weakly held listener in listenerRef, to the Google MediationAdCallback in
 * callback on the main thread, or to both. The format code fixed at construction decides which
 * failures and rewards reach that callback. Any target that is null when an event arrives does not
 * receive that event.
 */
package com.velvovik.adapters.google.wrapper;

import app.task.TaskRunnable;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.ContextService;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.FullScreenAd;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.sdk.base.AppThreads;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;

import java.lang.ref.WeakReference;

import errors.AdCallback;
import formats.AdFormat;
import logging.AdLog;
import ads.task.TaskRunner;

public final class MediationAdBridge implements
        MediationAdListener,
        MediationBannerAd,
        MediationInterstitialAd,
        MediationAppOpenAd,
        MediationRewardedAd {

    /**
     * Numeric format code fixed at construction. It selects forwarding in failWithError and
     * onUserEarnedReward, and it builds the tag in getLogTag.
     */
    public final int format;
    public final MediationAd mediationAd;

    /**
     * Assigned from outside this class. Each method reads it into a local once, so the value
     * checked for null is the same value that gets posted.
     */
    public MediationAdCallback callback;

    /**
     * Held weakly so this bridge does not keep the listener alive. Once the listener is collected,
     * its events are dropped.
     */
    public WeakReference<MediationAdListener> listenerRef;

    /**
     * Set by showAd from its Context and consulted first by getPresentingActivity.
     */
    public Activity activity;

    /**
     * Returned unchanged by getView; this class never assigns it.
     */
    public View view;

    public MediationAdBridge(int format, MediationAd mediationAd) {
        this.format = format;
        this.mediationAd = mediationAd;
    }

    public void destroyAd() {
        mediationAd.destroy();
    }

    @Override
    public String getBidResponse() {
        return null;
    }

    @Override
    public void showAd(Context context) {
        // Only a FullScreenAd can be shown. Any other ad fails with UNSUPPORTED before the
        // activity or listener is touched.
        FullScreenAd ad = mediationAd instanceof FullScreenAd ? (FullScreenAd) mediationAd : null;
        if (ad == null) {
            failWithError(mediationAd, AdCallback.UNSUPPORTED);
            return;
        }

        // A non-Activity context clears any activity left from an earlier show, so
        // getPresentingActivity falls back to ServiceLocator.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }

        try {
            // The listener is attached before showScreen, so events raised during showScreen
            // already reach this bridge.
            ad.setListener(this);
            ad.showScreen(this);
        } catch (Throwable error) {
            if (AdLog.isLoggable(this, Log.ERROR)) {
                ServiceLocator.log(Log.ERROR, this,
                        ad.getSourceName() + ": Show screen failed "
                                + Log.getStackTraceString(error));
            }

            failWithError(mediationAd, new AdCallback(0, error.getMessage()));
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public Activity getPresentingActivity(MediationAd mediationAd) {
        // Lookup order is the activity from showAd, then ServiceLocator's current activity. If
        // neither exists, failure code 13 is reported and null is returned, so callers must handle
        // null.
        Activity currentActivity = this.activity;
        if (currentActivity == null) {
            currentActivity = ServiceLocator.INSTANCE.getActivity();
        }
        if (currentActivity == null) {
            failWithError(mediationAd, new AdCallback(13, null));
            return null;
        }
        return currentActivity;
    }

    @Override
    public void onAdSucceeded(MediationAd mediationAd) {
        WeakReference<MediationAdListener> ref = listenerRef;
        if (ref != null) {
            MediationAdListener listener = ref.get();
            if (listener != null) listener.onAdSucceeded(mediationAd);
        }
    }

    @Override
    public void failWithError(MediationAd mediationAd, AdCallback error) {
        // Built before the listeners are called, but used only for the Google callback. It carries
        // the error's code and message under a fixed domain string.
        AdError adError = new AdError(error.code, error.getMessage(), "com.velvovik");
        {
            WeakReference<MediationAdListener> ref = listenerRef;
            if (ref != null) {
                MediationAdListener listener = ref.get();
                if (listener != null) {
                    listener.failWithError(mediationAd, error);
                }
            }
        }

        // Only formats 1, 5 and 6 pass the failure to the Google callback, posted to the main
        // thread. For any other format, only the listener in listenerRef hears of it.
        switch (format) {
            case 1:
            case 5:
            case 6:
                MediationAdCallback callback = this.callback;
                if (callback != null) {
                    AppThreads.postToMain(new TaskRunner(callback, 6, adError));
                }
                break;
        }
    }

    @Override
    public void onAdImpression(MediationAd mediationAd) {
        // Impression, click and dismissal are each posted to the main thread as a BridgeRunnable
        // that carries this bridge and its own action code: 0, 2 and 1.
        AppThreads.postToMain(new BridgeRunnable(this, 0));
    }

    @Override
    public void onAdClicked(MediationAd mediationAd) {
        AppThreads.postToMain(new BridgeRunnable(this, 2));
    }

    @Override
    public void onUserEarnedReward(MediationAd mediationAd) {
        // A reward is forwarded only for format 6, and only when callback is a
        // MediationRewardedAdCallback. Otherwise it is dropped.
        if (format == 6) {
            MediationAdCallback mediationCallback = callback;
            if (mediationCallback != null && mediationCallback instanceof MediationRewardedAdCallback) {
                AppThreads.postToMain(new TaskRunnable(14, mediationCallback));
            }
        }
    }

    @Override
    public void onAdDismissed(MediationAd mediationAd) {
        AppThreads.postToMain(new BridgeRunnable(this, 1));
    }

    @Override
    public void onAdOpened(MediationAd mediationAd) {
        MediationAdCallback callback = this.callback;
        if (callback != null) {
            AppThreads.postToMain(new TaskRunner(this, 5, callback));
        }
    }

    @Override
    public ContextService getContextService() {
        return ServiceLocator.INSTANCE;
    }

    @Override
    public String getLogTag() {
        // The tag is the format's AdFormat tag followed by " > Bridge".
        return AdFormat.getTag(format).concat(" > Bridge");
    }

    @Override
    public int getFormat() {
        return format;
    }
}
