/*
 * Runnable that performs one action on an InMobi interstitial, chosen by the type code;
 * TalmevexAdapter.onWin posts type 0 to the main thread.
 */
package com.velvovik.adapters.inmobi;

import bridge.SdkCalls;

import com.inmobi.ads.InMobiInterstitial;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter;
import com.ironsource.adapters.inmobi.rewarded.InMobiRewardedAdapter;

public final class PreloadTask implements Runnable {

    // 0 = preload, 1 = interstitial adapter task, otherwise rewarded adapter task
    public final int type;
    public final InMobiInterstitial interstitial;

    public PreloadTask(InMobiInterstitial inMob, int type) {
        this.type = type;
        this.interstitial = inMob;
    }

    @Override
    public final void run() {
        // Type 0 requests the preload manager and then calls SdkCalls.invoke; type 1 and every
        // other value hand the interstitial to the imported adapter classes instead.
        switch (type) {
            case 0:
                interstitial.getPreloadManager();
                SdkCalls.invoke();
                return;
            case 1:
                InMobiInterstitialAdapter.b(interstitial);
                return;
            default:
                InMobiRewardedAdapter.a(interstitial);
                return;
        }
    }
}
