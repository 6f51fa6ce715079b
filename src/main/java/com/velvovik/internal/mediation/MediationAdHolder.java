/*
 * Keeps one network's ad slot for a placement. It listens for load results, holds the loaded ad
 * and tracks a numeric state in which 10 and above counts as active. After each result,
 * applyResponseTimeout stores in the loader the time before which shouldSkipLoad holds back new
 * loads. The parent group, reached through a weak reference, is then told of success or failure.
 * consumeAd hands the ad out, and destroyCurrentAd drops the ad and resets state to 2.
 */
package com.velvovik.internal.mediation;

import android.util.Log;

import com.velvovik.internal.content.AdContentBase;
import com.velvovik.internal.content.InitializeExceptionError;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.services.ServiceEventTask;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.BaseMediationAd;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.MediationBid;
import com.velvovik.mediation.core.MediationRequest;
import com.velvovik.mediation.core.SingleMediationAd;
import com.velvovik.mediation.core.TaggedSource;
import com.velvovik.sdk.base.AppThreads;

import errors.AdCallback;

import app.notification.NotificationDelegate;

import java.lang.ref.WeakReference;

import logging.AdLog;

public class MediationAdHolder implements MediationAdListener {

    public final MediationPlacement provider;
    public final BaseAdLoader adState;
    /**
     * Its value is meant to hold a WeakReference to the parent MediationUnitGroup; it starts
     * empty, and callbacks log at level 5 when no group is reachable.
     */
    public final NotificationDelegate handlerRef;

    /**
     * Starts at 1 and becomes 2 after a load result or destroy. 11 marks a single-use ad that has
     * been handed out. applyResponseTimeout leaves 16 unchanged.
     */
    public int state;

    public MediationAd currentAd;

    public AdCallback response;
    /**
     * -1 means the penalty has not yet been read from config; it is reset to -1 on success and
     * grows with each ordinary failure.
     */
    public int floorPenaltySec;

    public MediationAdHolder(MediationPlacement provider, BaseAdLoader adState) {
        this.provider = provider;
        this.adState = adState;
        this.handlerRef = new NotificationDelegate(null);

        floorPenaltySec = -1;
        state = 1;
    }

    /**
     * True only when the slot is not active, an ad is held and that ad has not expired.
     */
    public boolean isAdAvailable() {
        return !isAdActive() && currentAd != null && !currentAd.isExpired();
    }

    @Override
    public void onAdLoaded(MediationRequest request, MediationAd ad) {
        // A null result gives a retry time of 0 and resets the floor penalty, so a later load is
        // not delayed.
        applyResponseTimeout(null, false);
        currentAd = ad == this ? null : ad;
        floorPenaltySec = -1;
        WeakReference<?> reference = (WeakReference<?>) handlerRef.value;
        MediationUnitGroup response = (MediationUnitGroup) (reference != null ? reference.get() : null);
        if (response != null) {
            response.updateUnit(this, true);
        } else {
            ServiceLocator.log(5, this, "Response Handler not set");
        }
    }

    @Override
    public final void onAdFailedToLoad(MediationRequest request, AdCallback callback) {
        // Code 8 keeps the current ad. Any other code destroys it first, which also cancels the
        // loader.
        if (callback.code != 8) {
            destroyCurrentAd();
        }
        applyResponseTimeout(callback, false);
        WeakReference<?> reference = (WeakReference<?>) handlerRef.value;
        MediationUnitGroup response = (MediationUnitGroup) (reference != null ? reference.get() : null);
        if (response != null) {
            response.updateUnit(this, false);
        } else {
            ServiceLocator.log(5, this, "Response Handler not set");
        }
    }

    @Override
    public final void onLoadStarted(BaseAdLoader adState, TaggedSource ad) {
        if (ad instanceof SingleMediationAd) {
            ((SingleMediationAd) ad).released = false;
        }
        // In state 10 the loader is cancelled and then rescheduled on the main thread after
        // floor_timeout seconds. The default of 10 gives 10,000 ms.
        if (state == 10) {
            int timeout = provider.network.config().getInt(10, "floor_timeout") * 1000;
            AdContentBase loader = this.adState;
            loader.cancel();
            AppThreads.main.schedule(timeout, loader);
        }
    }

    /**
     * Returns true when no load should start. In state 11, an unreleased single ad blocks loading,
     * while a missing or released one is destroyed so loading can go on. Other active states
     * always block. Inactive states block only while the stored start time is still in the future.
     */
    public final boolean shouldSkipLoad() {
        if (state == 11) {
            MediationAd ad = currentAd;
            BaseMediationAd single = ad instanceof SingleMediationAd ? (SingleMediationAd) ad : null;
            if (single == null || single.released) {
                destroyCurrentAd();
                return false;
            }
            if (AdLog.isLoggable(this, 2)) {
                ServiceLocator.log(2, this, single.getSourceName() + ": Skipped as Single Ad in use");
            }
        } else if (!isAdActive()) {
            long startTime = adState.startTime;
            if (startTime != 0L) {
                // With a start time 5,000 ms ahead, delay is 5,000 and the load is skipped; a
                // start time of 0 means no penalty is set.
                long delay = startTime - System.currentTimeMillis();
                if (delay > 0L) {
                    ServiceLocator.log(2, this, "Skipped with penalty " + delay + " ms");
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final boolean isAdActive() {
        return state >= 10;
    }

    public final double getCostPerMille() {
        return adState.costPerMille;
    }

    public final void setCostPerMille(double cpmFloor) {
        adState.costPerMille = cpmFloor;
    }

    public final int getSourceId() {
        MediationAd ad = currentAd;
        // Without a held ad, the configured network's id is used.
        return ad != null ? ad.getSourceId() : provider.network.id;
    }

    public final void setSourceId(int sourceId) {
        MediationAd ad = currentAd;
        if (ad != null) {
            ad.setSourceId(sourceId);
        }
    }

    public final String getSourceName() {
        MediationAd ad = currentAd;
        if (ad != null) {
            String sourceName = ad.getSourceName();
            if (sourceName != null) {
                return sourceName;
            }
        }
        // Falls back to the network's display name, then to its plain name.
        MediationNetwork network = provider.network;
        String displayName = network.displayName;
        return displayName != null ? displayName : network.name;
    }

    @Override
    public final String getLogTag() {
        WeakReference<?> reference = (WeakReference<?>) handlerRef.value;
        MediationUnitGroup parent = (MediationUnitGroup) (reference != null ? reference.get() : null);
        String fullName = provider.getFullName();
        String logTag = parent != null ? parent.getLogTag() : null;
        if (logTag == null) {
            logTag = "Unlinked";
        }
        // Without a reachable parent the tag reads "Unlinked > " followed by the full name.
        return logTag + " > " + fullName;
    }

    public final void destroy() {
        destroyCurrentAd();
    }

    public void destroyCurrentAd() {
        MediationAd ad = currentAd;
        if (ad != null) {
            String message = "Destroy " + (ad instanceof MediationBid ? "Bid" : "Ad");
            if (AdLog.isLoggable(this, 2)) {
                ServiceLocator.log(2, this, ad.getSourceName() + ": " + message);
            }
            // The ad is dropped before its destroy is called, so the holder is empty even if
            // destroy throws. AssertionError is rethrown and any other Throwable is logged at
            // level 6.
            currentAd = null;
            try {
                ad.destroy();
            } catch (AssertionError e) {
                throw e;
            } catch (Throwable e) {
                ServiceLocator.log(6, this, "On Destroy ad " + Log.getStackTraceString(e));
            }
        }
        // Runs even with no ad, so destroy always leaves the slot idle with its loader cancelled.
        state = 2;
        response = null;
        adState.cancel();
    }

    /**
     * Records the result and computes an absolute time in ms, stored as the loader's start time,
     * before which shouldSkipLoad holds back loads; 0 means no wait.
     */
    public final void applyResponseTimeout(AdCallback resultCode, boolean bid) {
        response = resultCode;
        if (state != 16) {
            state = 2;
        }
        long delay;
        if (resultCode == null) {
            delay = 0L;
            floorPenaltySec = -1;
        } else {
            // Code 1 waits 0. Codes 2, 6 and 10 wait 10 minutes, and code 10 also posts a service
            // event on a background thread. Code 9 waits 10 s. Code 8 waits 10 minutes when
            // settings are enabled, else 10 s.
            switch (resultCode.code) {
                case 1:
                    delay = 0L;
                    break;

                case 2:
                case 6:
                    delay = System.currentTimeMillis() + 600_000;
                    break;

                case 8:
                    delay = System.currentTimeMillis() + (ServiceLocator.settings.isEnabled() ? 600_000 : 10_000);
                    break;

                case 9:
                    delay = System.currentTimeMillis() + 10_000;
                    break;

                case 10:
                    AppThreads.postToBackground(new ServiceEventTask(4, adState.placementId, adState.format, provider, resultCode));
                    delay = System.currentTimeMillis() + 600_000;
                    break;

                default:
                    // Bid failures and init errors wait 10 minutes; other codes use the growing
                    // floor penalty.
                    if (bid || resultCode instanceof InitializeExceptionError) {
                        delay = System.currentTimeMillis() + 600_000;
                    } else {
                        if (floorPenaltySec == -1) {
                            floorPenaltySec = getFloorPenaltySec();
                        }
                        // With the default of 30, the first failure waits 40 s, then 53 s, then 70
                        // s, capped at 500. A configured value of 0 means no wait.
                        if (floorPenaltySec != 0) {
                            // Each failure raises the penalty by a third, up to 500 seconds.
                            floorPenaltySec = Math.min(floorPenaltySec + floorPenaltySec / 3, 500);
                            delay = System.currentTimeMillis() + floorPenaltySec * 1000L;
                        } else {
                            delay = 0L;
                        }
                    }
            }
        }

        adState.startTime = delay;
    }

    public int getFloorPenaltySec() {
        return provider.network.config().getInt(30, "floor_penalty_sec");
    }

    /**
     * Single-use ads stay held and the state becomes 11, so shouldSkipLoad blocks until they are
     * released. Other ads are dropped from the holder. Both paths clear the response and the
     * markup.
     */
    public MediationAd consumeAd() {
        MediationAd ad = currentAd;
        if (ad != null && AdLog.isLoggable(this, 2)) {
            ServiceLocator.log(2, this, ad.getSourceName() + ": Prepare Ad to present");
        }
        if (ad instanceof SingleMediationAd) {
            state = 11;
        } else {
            currentAd = null;
            state = 2;
        }
        response = null;
        adState.markup = null;
        return ad;
    }

}
