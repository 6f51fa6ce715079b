/*
 * Runs one follow-up step for a mediation placement and then restarts loading of the screen ad for
 * adType. A placement whose label contains "Core" is reported as loaded to the main adapter's
 * listener. Any other placement instead has its network's loaded requests removed from the
 * waterfall and bidding queues of the request kept for that ad type. Whichever branch runs,
 * screenState is switched to loading mode 3 and load is called last, so screenState must be
 * non-null while mainAdapter may be null.
 */
package com.velvovik.internal.content;

import app.ui.LogUtils;

import callbacks.AdCallback;

import com.velvovik.internal.content.screen.BaseScreenAd;
import com.velvovik.internal.main.MainAdAdapter;
import com.velvovik.internal.main.MainAdListener;
import com.velvovik.internal.mediation.MediationPlacement;
import com.velvovik.internal.mediation.MediationRequest;

import text.TextSearch;

public final class ShowAdRunnable implements Runnable {

    public final MediationPlacement mediationRequest;
    public final MainAdAdapter mainAdapter;
    public final int adType;
    public final AdCallback callback;
    public final BaseScreenAd screenState;

    public ShowAdRunnable(
            MediationPlacement mediationRequest,
            MainAdAdapter mainAdapter,
            int type,
            AdCallback callback,
            BaseScreenAd screenState
    ) {
        this.mediationRequest = mediationRequest;
        this.mainAdapter = mainAdapter;
        this.adType = type;
        this.callback = callback;
        this.screenState = screenState;
    }

    @Override
    public final void run() {
        final boolean isCoreMarketCall = TextSearch.contains(
                mediationRequest.label, "Core", false);
        if (isCoreMarketCall) {
            if (mainAdapter != null) {
                MainAdListener requestAdapter = mainAdapter.listener;
                if (requestAdapter != null) {
                    requestAdapter.onAdLoaded(adType, mediationRequest);
                }
            }
        } else if (mainAdapter != null) {
            // The request for this ad type is picked by LogUtils.ordinal(adType). A null request,
            // or a network code of 0, skips the removal but not the reload below.
            MediationRequest networkRequest
                    = mainAdapter.requests[LogUtils.ordinal(adType)];
            if (networkRequest != null) {
                int code = mediationRequest.network.code;
                if (code != 0) {
                    // Drop loaded requests of this network from both queues
                    networkRequest.removeLoadedRequestIfMatch(
                            networkRequest.waterfallQueue, code, callback);
                    networkRequest.removeLoadedRequestIfMatch(
                            networkRequest.biddingQueue, code, callback);
                }
            }
        }
        screenState.loadingMode = 3;
        screenState.load(adType);
    }

}
