/*
 * Carries one core adapter load made for a Google mediation request and hands its outcome to
 * Google's MediationAdLoadCallback. onAdLoaded rejects a result when no floor is set or the price
 * is under the floor. It turns a won bid into a fresh content load that reports back to this same
 * bridge; any other ad is wrapped in a MediationAdBridge, and delivery is posted to the main
 * thread. The lock guards the fields that BridgeUtils.applyAdInfo reads later: wrappedAd marks a
 * delivered ad, coreAd an ad still to be reported as a loss or destroyed, and loadError a failure.
 * Each path clears loadCallback before invoking it.
 */
package com.velvovik.adapters.google.core;

import android.util.Log;

import com.velvovik.adapters.google.wrapper.MediationAdBridge;
import com.velvovik.internal.bidding.BaseBidAd;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.api.MediationAdLoader;
import com.velvovik.mediation.core.BiddingAd;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.MediationRequest;
import com.velvovik.mediation.core.TaggedSource;
import com.velvovik.sdk.base.AppThreads;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

import ads.AdCallback;
import ads.AdSize2;
import app.ui.LogUtils;
import ads.task.CallbackDispatcher;

import java.io.Serializable;
import java.util.concurrent.locks.ReentrantLock;

public final class GoogleBridge implements MediationAdLoader, Serializable {

    public final ReentrantLock lock;
    public final int bridgeId;
    public final int adapterType;
    public final AdSize2 request;
    /**
     * When this is null, onAdLoaded fails the Google callback.
     */
    public Double floor;

    public BaseAdLoader boundAd;
    public MediationAdLoadCallback loadCallback;

    public MediationAdBridge wrappedAd;
    public MediationAd coreAd;
    public AdError loadError;

    public GoogleBridge(int bridgeId, int adapterType, AdSize2 request) {
        this.bridgeId = bridgeId;
        this.adapterType = adapterType;
        this.request = request;
        this.lock = new ReentrantLock();
    }

    @Override
    public String getLogTag() {
        return LogUtils.typeName(adapterType).concat(" > Bridge");
    }

    @Override
    public void prepare(BaseAdLoader loader, TaggedSource logSource) {
    }

    @Override
    public void onLoadFailed(MediationRequest bid, AdCallback cause) {
        AdError adError = new AdError(cause.code, cause.getMessage(), "com.velvovik");
        ReentrantLock lock = this.lock;
        // The lock is taken only if it is free. The fields are updated either way, and the lock is
        // released only when this call acquired it.
        boolean selfLocked = lock.tryLock();

        this.loadError = adError;
        this.boundAd = null;
        MediationAdLoadCallback callback = this.loadCallback;
        this.loadCallback = null;

        if (selfLocked) {
            lock.unlock();
        }
        if (callback != null) {
            callback.onFailure(adError);
        }
    }

    @Override
    public void onAdLoaded(MediationRequest bid, MediationAd loadedAd) {
        ReentrantLock lock = this.lock;
        lock.lock();
        // Stored before the callback check, so an ad that arrives with no callback stays in coreAd
        // for applyAdInfo to report or destroy.
        coreAd = loadedAd;
        MediationAdLoadCallback callback = this.loadCallback;
        if (callback == null) {
            lock.unlock();
            if (ServiceLocator.isDebugMode()) {
                ServiceLocator.log(5,this,"(D) Ad loaded but load callback is null");
            }
            return;
        }

        Double floor = this.floor;
        if (floor == null) {
            loadCallback = null;
            lock.unlock();
            callback.onFailure(BridgeUtils.internalError);
            return;
        }

        // Floors at or below 0.011 skip the price check. Otherwise a 0.005 margin applies, so with
        // a floor of 1.00 a price of 0.994 fails and 0.996 passes.
        if (floor > 0.011 && loadedAd.getCostPerMille() < floor - 0.005) {
            loadCallback = null;
            lock.unlock();
            if (ServiceLocator.isDebugMode()) {
                ServiceLocator.log(2,this,"(D) Skip load ad bellow floor: " + floor);
            }
            callback.onFailure(BridgeUtils.internalError);
            return;
        }

        if (loadedAd instanceof BiddingAd) {
            coreAd = null;
            if (ServiceLocator.isDebugMode()) {
                ServiceLocator.log(3,this,"(D) Select loaded bid and try load ad content");
            }

            BaseAdLoader loader;
            BiddingAd bid1 = (BiddingAd) loadedAd;
            if (bid1 instanceof BaseBidAd) {
                // A copied loader is pointed at the bid's source, unit, price and markup, with
                // this bridge as its callback, so the content load ends in onAdLoaded or
                // onLoadFailed here again.
                loader = ((BaseBidAd)bid1).loader.copy();
            } else {
                loader = ((BaseAdLoader)bid).copy();
            }

            loader.selectAdapter(bid1.getSourceId());
            loader.unitId = bid1.getUnitId();
            loader.costPerMille = bid1.getCostPerMille();
            loader.markup = bid1.getMarkup();
            loader.setCallback(this);
            boundAd = loader;
            // Unlocked before loadContent, so that call runs without holding the lock.
            lock.unlock();

            try {
                ((BiddingAd) loadedAd).loadContent(loader, 0.001, 0);
            } catch (Throwable ex) {
                ServiceLocator.log(5,this,"Load ad content failed " + Log.getStackTraceString(ex));
                boundAd = null;
                loadCallback = null;
                callback.onFailure(BridgeUtils.internalError);
            }
            return;
        }

        MediationAdBridge bridge = new MediationAdBridge(adapterType, loadedAd);
        // The wrapper becomes the ad's listener and is kept as wrappedAd, which tells applyAdInfo
        // that the core ad was delivered.
        loadedAd.setListener(bridge);
        wrappedAd = bridge;
        loadCallback = null;
        coreAd = null;
        boundAd = null;
        lock.unlock();

        AppThreads.postToMain(new CallbackDispatcher(this, bid, bridge, callback, 2));
    }
}
