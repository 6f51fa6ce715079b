/*
 * Adapts a Mintegral MBBannerView to a mediation banner by acting as its BannerAdListener.
 * loadCallback and bannerView are public fields that are set from outside this class. On a
 * successful load the creative id is recorded and the request gets onBannerLoaded; on failure it
 * gets an error. Either outcome clears loadCallback, so only the first is delivered. Impressions,
 * clicks and full-screen open and close become mediation listener events, and destroy detaches the
 * view and posts its teardown to the main thread.
 */
package com.velvovik.adapters.mintegral;

import android.view.View;

import androidx.annotation.NonNull;

import com.velvovik.internal.content.banner.BannerSize;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.AdContent;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.BannerViewProvider;
import com.velvovik.mediation.core.TaggedSource;
import com.velvovik.sdk.base.AppThreads;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import helpers.AdapterHelper;
import app.task.TaskRunnable;

public final class MintegralBanner extends BannerMediationAd implements BannerViewProvider, TaggedSource, BannerAdListener {

    /**
     * Must be set before loading starts; cleared after the first load success or failure.
     */
    public AdContent loadCallback;
    /**
     * createView dereferences it directly, so it must be non-null by then; destroy sets it to
     * null.
     */
    public MBBannerView bannerView;

    @NonNull
    @Override
    public View createView(@NonNull AdContent request, @NonNull MediationAdListener listener) {
        View view = bannerView;
        // A view that is INVISIBLE or GONE is switched to VISIBLE before it is handed out; a view
        // that is already visible is left untouched.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        MBBannerView banner = bannerView;
        // After destroy the field is null, so the creative id recorded here becomes null.
        String cid = banner != null ? banner.getCreativeIdWithUnitId() : null;
        setCreativeId(cid);

        // Copied to a local, checked, used and then cleared, so a repeated success or failure
        // callback reaches the request at most once.
        AdContent loadCallback = this.loadCallback;
        if (loadCallback != null) {
            ((BannerSize) loadCallback).onBannerLoaded(this, null);
        }
        this.loadCallback = null;
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
        // The SDK's failure string is converted by AdapterHelper.toAdError for the request.
        AdContent loadCallback = this.loadCallback;
        if (loadCallback != null) {
            ((BaseAdLoader) loadCallback).onError(AdapterHelper.toAdError(s));
        }
        this.loadCallback = null;
    }

    @Override
    public void onLogImpression(MBridgeIds mBridgeIds) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdImpression(this);
        }
    }

    @Override
    public void onClick(MBridgeIds mBridgeIds) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    /**
     * Leaving the app is not reported to mediation.
     */
    @Override
    public void onLeaveApp(MBridgeIds mBridgeIds) {

    }

    /**
     * The banner opening full screen is reported as expanded, and closeFullScreen below as
     * dismissed.
     */
    @Override
    public void showFullScreen(MBridgeIds mBridgeIds) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdExpanded(this);
        }
    }

    @Override
    public void closeFullScreen(MBridgeIds mBridgeIds) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdDismissed(this);
        }
    }

    /**
     * The SDK's banner-close callback produces no mediation event.
     */
    @Override
    public void onCloseBanner(MBridgeIds mBridgeIds) {

    }

    @Override
    public void destroy() {
        super.destroy();
        // The field is nulled before the task is posted, so a second destroy finds null and posts
        // nothing.
        MBBannerView bannerView = this.bannerView;
        if (bannerView != null) {
            this.bannerView = null;
            // The view's teardown is not run inline; a TaskRunnable that carries the view is
            // posted to the main thread.
            AppThreads.postToMain(new TaskRunnable(17, bannerView));
        }
    }
}
