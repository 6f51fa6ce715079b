/*
 * Runs one of two operations on an InMobiBanner, chosen by an action code.
 * InMobiBannerBridge.onBidWon posts it to the main thread with action 0.
 */
package com.velvovik.adapters.inmobi;

import helpers.InitHelper;

import com.inmobi.ads.InMobiBanner;
import com.ironsource.adapters.inmobi.banner.InMobiBannerAdapter;

public final class BannerRunnable implements Runnable {

    public final int action;
    public final InMobiBanner banner;

    public BannerRunnable(InMobiBanner banner, int action) {
        this.action = action;
        this.banner = banner;
    }

    @Override
    public void run() {
        // Action 0 touches the banner's preload manager and then runs InitHelper.init. Every other
        // code hands the banner to InMobiBannerAdapter.b.
        switch (action) {
            case 0:
                banner.getPreloadManager();
                InitHelper.init();
                break;
            default:
                InMobiBannerAdapter.b(banner);
                break;
        }
    }
}
