/*
 * Runs one ad load across a bidding group and a waterfall group on behalf of a BaseAdLoader
 * container. setContainer records the container and calls startRequest, which points both queues
 * at this request and posts them to AppThreads.handler. finishRequest picks the higher-paying
 * ready unit, notifies both groups and hands the ad to the container. With no winner, it either
 * retries through updatePriority and startRequest or reports the highest-coded error. requestFloor
 * is shared state that applyFloor only raises, and only finishRequest resets it.
 */
package com.velvovik.internal.mediation;

import android.util.Log;

import com.velvovik.internal.bidding.BaseBidAd;
import com.velvovik.internal.bidding.BiddingController;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.LogTagged;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.TaggedSource;
import com.velvovik.sdk.base.AppThreads;

import app.notification.NotificationDelegate;
import app.ui.LogUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ads.AdCallback;
import events.UnitUpdates;
import logging.AdLog;

public final class MediationRequest implements LogTagged, TaggedSource {

    public final int adType;
    /**
     * Retry budget, traced through updatePriority. A positive value makes a failed finish restart
     * the request. Priority 2 gives two retries (2→1, 1→0, then fail), while 100 gives exactly
     * one.
     */
    public int priority;
    public final boolean useWaterfall;

    public final BiddingController biddingQueue;
    public final Waterfall waterfallQueue;
    /**
     * Highest CPM seen so far for this request, from the container and from ready bid and
     * waterfall units.
     */
    public double requestFloor;
    public boolean biddingOnly;

    public BaseAdLoader adContainer;

    public final NotificationDelegate listenerHolder;

    public MediationRequest(int adType, BiddingController biddingQueue,
                            Waterfall waterfallQueue,
                            int priority, boolean useWaterfall) {
        this.adType = adType;
        this.biddingQueue = biddingQueue;
        this.waterfallQueue = waterfallQueue;
        this.priority = priority;
        this.useWaterfall = useWaterfall;
        listenerHolder = new NotificationDelegate(null);
    }

    public final void setContainer(BaseAdLoader container) {
        applyFloor(container.costPerMille);
        // Needs at least one bidder, and the parameter only has to be present; its value is never
        // read.
        biddingOnly = biddingQueue.bidders.length > 0
                && container.getParameter("cas_mediation_bid_only") != null;
        if (biddingOnly) {
            ServiceLocator.log(Log.DEBUG, this, "Request use Bidding Only mode");
        }
        // Must be set before startRequest, which returns immediately while adContainer is null.
        adContainer = container;
        startRequest();
    }

    public final void requestAd() {
        // In either of these modes the waterfall is not posted here; finishRequest decides whether
        // everything is done.
        if (biddingOnly || useWaterfall) {
            finishRequest();
        } else {
            waterfallQueue.request = this;
            // Restart from the middle of the waterfall once every place was tried
            if (waterfallQueue.index >= waterfallQueue.units.length) {
                // Integer division, so a reset of 7 restarts from index 3.
                waterfallQueue.index = waterfallQueue.reset / 2;
                ServiceLocator.log(Log.VERBOSE, waterfallQueue,
                        "Begin request from place " + waterfallQueue.index);
            }
            // The queue runs later on the handler's thread, not inside this call.
            AppThreads.handler.post(waterfallQueue);
        }
    }

    public final void startRequest() {
        if (adContainer == null) {
            return;
        }
        if (priority > 0) {
            // Bidding-only mode zeroes priority in both the request and the bidding queue, so a
            // failed finish never retries.
            if (biddingOnly) {
                priority = biddingQueue.priority = 0;
            } else {
                ServiceLocator.log(Log.VERBOSE, this, "Begin request with priority " + priority);
            }
        }

        // Ready units' CPMs raise the floor before any queue is started, so new loads start from
        // the best price already held.
        MediationAdHolder readyBid = biddingQueue.getBestBid();
        if (readyBid != null) {
            applyFloor(readyBid.info.costPerMille);
        }

        if (!biddingOnly) {
            MediationAdHolder readyWaterfall = waterfallQueue.findReadyNode();
            if (readyWaterfall != null) {
                applyFloor(readyWaterfall.info.costPerMille);
            }
            if (useWaterfall) {
                waterfallQueue.request = this;
                // Restart from the middle of the waterfall once every place was tried
                if (waterfallQueue.index >= waterfallQueue.units.length) {
                    waterfallQueue.index = waterfallQueue.reset / 2;
                    ServiceLocator.log(Log.VERBOSE, waterfallQueue,
                            "Begin request from place " + waterfallQueue.index);
                }
                AppThreads.handler.post(waterfallQueue);
            }
        }
        // The request is attached even when the bidding queue is still running, but it is reposted
        // only when isFinished reports true; inProgress is set before posting.
        biddingQueue.request = this;
        if (biddingQueue.isFinished()) {
            ServiceLocator.log(Log.VERBOSE, biddingQueue, "Begin request");
            biddingQueue.inProgress = true;
            AppThreads.handler.post(biddingQueue);
        }
    }

    @Override
    public String getLogTag() {
        BaseAdLoader container = adContainer;
        // Falls back to a tag built from the ad type when no container is attached.
        return container != null ? container.getLogTag() : LogUtils.adTypeTag(adType);
    }

    public final void finishRequest() {
        MediationAdHolder[] waterfallUnits = waterfallQueue.units;
        MediationUnitGroup waterfallGroup = waterfallQueue;
        BaseBidAd[] biddingUnits = biddingQueue.bidders;
        MediationUnitGroup biddingGroup = biddingQueue;
        // Each completion calls back here, and the result is decided only once bidding is finished
        // and, unless bidding only, the waterfall index has passed its last unit.
        if (!biddingQueue.isFinished()) {
            ServiceLocator.log(Log.DEBUG, biddingGroup, "Waiting for completion");
            return;
        }
        if (!biddingOnly && waterfallQueue.index < waterfallUnits.length) {
            ServiceLocator.log(Log.DEBUG, waterfallGroup, "Waiting for completion");
            return;
        }

        BaseAdLoader listener = adContainer;
        Object currentListener = (listener != null) ? listener.getCallback() : null;
        // Without a callback the container is dropped and asked to process its load queue with
        // null arguments; nothing is delivered.
        if (currentListener == null) {
            ServiceLocator.log(Log.DEBUG, this, "Ad Container is not exist");
            adContainer = null;
            if (listener != null) {
                listener.processLoadQueue(null, null);
            }
            return;
        }

        MediationAdHolder winBidUnit = biddingQueue.getBestBid();
        MediationAdHolder winWaterfallUnit = biddingOnly ? null : waterfallQueue.findReadyNode();

        MediationAdHolder best;
        MediationAdHolder other;
        MediationUnitGroup bestGroup;
        MediationUnitGroup otherGroup;
        // The bidding winner is kept unless the waterfall winner pays more
        if (winBidUnit == null || winWaterfallUnit != null
                && winBidUnit.info.costPerMille < winWaterfallUnit.info.costPerMille) {
            best = winWaterfallUnit;
            other = winBidUnit;
            bestGroup = waterfallGroup;
            otherGroup = biddingGroup;
        } else {
            best = winBidUnit;
            other = winWaterfallUnit;
            bestGroup = biddingGroup;
            otherGroup = waterfallGroup;
        }
        requestFloor = 0.0;
        if (best != null) {
            ServiceLocator.log(Log.DEBUG, this, "Ads status: Loaded");

            // Success zeroes priority, so a later failure of this request does not retry.
            updatePriority(true);

            MediationAd winAd = best.consumeAd();
            if (winAd == null) {
                ServiceLocator.log(Log.ERROR, this, "Win unit return null from free ad");
                // A winner that yields no ad sends control back through the whole selection again.
                finishRequest();
                return;
            }

            if (other != null) {
                MediationAd loseAd = other.ad;
                if (loseAd != null && AdLog.isLoggable(otherGroup, Log.DEBUG)) {
                    ServiceLocator.log(Log.DEBUG, otherGroup, loseAd.getSourceName() + ": "
                            + "Loss with $"
                            + ServiceLocator.cpmFormat.format(other.info.costPerMille));
                }
                // The loser's group hears of the loss before the winner's group is told of the
                // win.
                otherGroup.notifyLoss(best);
            }
            if (AdLog.isLoggable(bestGroup, Log.DEBUG)) {
                ServiceLocator.log(Log.DEBUG, bestGroup, winAd.getSourceName() + ": "
                        + "Won with $" + ServiceLocator.cpmFormat.format(winAd.getCostPerMille()));
            }
            bestGroup.notifyWin(best, other);
            // Cleared before delivery, so the request no longer refers to the container by the
            // time its callback runs.
            adContainer = null;
            try {
                listener.deliverLoadedAd(winAd, best.info);
            } catch (AssertionError e) {
                throw e;
            } catch (Throwable e) {
                ServiceLocator.log(Log.ERROR, this, "On Load success callback failed " + Log.getStackTraceString(e));
            }
            return;
        }

        // Report the most significant error among all units
        AdCallback typicalError = new AdCallback(0, null);
        for (BaseBidAd unit : biddingUnits) {
            AdCallback err = unit.error;
            if (err != null && typicalError.code < err.code) {
                typicalError = err;
            }
        }
        for (MediationAdHolder unit : waterfallUnits) {
            AdCallback err = unit.requestError;
            if (err != null && typicalError.code < err.code) {
                typicalError = err;
            }
        }
        // While priority was positive, the floor drops back to the container's CPM, since it was
        // zeroed above, and the whole request runs again instead of reporting the error.
        if (updatePriority(false)) {
            applyFloor(listener.costPerMille);
            startRequest();
            return;
        }

        if (AdLog.isLoggable(this, Log.DEBUG)) {
            ServiceLocator.log(Log.DEBUG, this, "Ads status: " + typicalError);
        }
        // Re-read so an error is reported only while a container is still attached.
        BaseAdLoader container = adContainer;
        if (container != null) {
            adContainer = null;
            container.onError(typicalError);
        }
    }

    public final void applyFloor(double floor) {
        // Only raises: applying 1.5 then 1.2 leaves the floor at 1.5.
        if (requestFloor < floor) {
            requestFloor = floor;
            ServiceLocator.log(Log.VERBOSE, this, "Apply request floor " + floor);
        }
    }

    /**
     * Every unit in the group whose network type matches gets its ad destroyed and a response
     * timeout recorded with the given error.
     */
    public final void penalize(MediationUnitGroup group, int type, AdCallback error) {
        int len = group.size();
        for (int i = 0; i < len; i++) {
            MediationAdHolder unit = group.getUnit(i);
            if (unit.config.network.type == type) {
                unit.destroyAd();
                unit.applyResponseTimeout(error, true);
                checkListener(unit, group);
                ServiceLocator.log(Log.WARN, unit, "Ad Unit get penalty with error: " + error);
            }
        }
    }

    public final void checkListener(MediationAdHolder unit, MediationUnitGroup group) {
        Reference<?> ref = (WeakReference<?>) listenerHolder.reference;
        // Only notify while a listener is still attached
        if ((ref != null ? ref.get() : null) == null) {
            return;
        }
        UnitUpdates.dispatch();
    }

    public final boolean updatePriority(boolean succeeded) {
        if (priority > 0) {
            // A success or the value 100 clears priority outright, and any other failure spends
            // one retry.
            if (succeeded || priority == 100) {
                priority = 0;
            } else {
                priority--;
            }
            if (priority == 0) {
                // A negative reset is left untouched, and only a non-negative one is cleared.
                if (waterfallQueue.reset >= 0) {
                    waterfallQueue.reset = 0;
                }
                biddingQueue.priority = 0;
            }
            // True means priority was positive on entry, even if this call brought it to zero.
            return true;
        }
        return false;
    }
}
