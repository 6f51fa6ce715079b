/*
 * Hosts an ad's landing page in a web view. The constructor looks up the ad that LandingLauncher
 * registered under the intent's "ad_hashcode" extra and, when one is found, keeps its info and
 * tracking URL. The web view callbacks then do three things: they hide the close button when the
 * page is first shown and later reveal it through a posted runnable, they rewrite URLs by
 * substituting the ad's macro keys and values, and they record navigation state in fields. An
 * impression sends a request to the tracking URL, and click results are reported against the same
 * ad info.
 */
package com.talmevex.adsdk.controller.landing;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;

import com.talmevex.adsdk.ad.Ad2;
import com.talmevex.adsdk.api.core.AdInfo2;
import com.talmevex.adsdk.api.core.ClickResult;
import com.talmevex.adsdk.base.common.pool.ThreadPools;
import com.talmevex.adsdk.base.http.HttpExecutor;
import com.talmevex.adsdk.base.http.factory.RequestFactory;
import com.talmevex.adsdk.base.http.request.AsyncRequest;
import com.talmevex.adsdk.base.http.request.RequestBody;
import com.talmevex.adsdk.inner.event.AdEventReporter;
import com.talmevex.adsdk.inner.landing.LandingUrlHandler;
import com.talmevex.adsdk.inner.landing.WebViewActivityImpl;

/**
 * 落地页容器
 */
public class LandingActivity extends WebViewActivityImpl {
    /**
     * Stays null when the registry has no entry for the hash, for example after the ad was garbage
     * collected. It is dropped again on destroy.
     */
    public Ad2<?, ?> ad;
    protected AdInfo2 adDefinition;
    protected boolean closeButtonVisible = false;
    protected boolean closeEnabled;
    /**
     * Taken from the ad details. trackImpression only sends a request when this is non-empty, so
     * with no ad it stays null and no request is made.
     */
    private String pendingUrl;
    private long pageStartTime = -1;
    /**
     * Counts onNavigated calls. Only the first navigation overwrites url, so later redirects keep
     * the first navigated address.
     */
    private int redirectCount = 0;
    private boolean pageFinished = false;
    /**
     * Highest progress value seen. It is forced to 100 on the first page finish, even if progress
     * callbacks stopped lower.
     */
    private int maxProgress = 0;
    /**
     * While this stays null, shouldGoBack leaves the decision to the base class.
     */
    private WebHistoryItem lastHistoryItem;
    private boolean firstLoad;

    public LandingActivity(Activity activity) {
        super(activity);
        Intent activityIntent = this.activity.getIntent();
        // With no intent the lookup uses -1, which only matches an ad registered with that hash.
        ad = LandingLauncher.findAdByHash(activityIntent != null ? activityIntent.getIntExtra("ad_hashcode", -1) : -1);
        if (ad != null) {
            adDefinition = ad.getAdInfo();
            pendingUrl = adDefinition.getDetails().getTrackUrl();
        }
        firstLoad = true;
        closeEnabled = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.ad != null) {
            LandingLauncher.warmUp();
            this.ad = null;
        }
    }

    @Override
    public void onShown() {
        super.onShown();

        // Hides the button on the initial show, or whenever closeEnabled is set, and leaves it to
        // showCloseButtonDelayed to reveal it.
        if (firstLoad || closeEnabled) {
            hideCloseButton();
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        super.onProgressChanged(progress);

        maxProgress = Math.max(maxProgress, progress);
    }

    @Override
    public final void onResultReady(ClickResult clickResult) {
        if (adDefinition != null) {
            AdEventReporter.reportClickThrough(adDefinition, clickResult, ad);
        }
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);

        // Only the first finish runs this block, because pageFinished stays true afterwards, so
        // later finishes of redirects don't reveal the button again.
        if (!pageFinished) {
            maxProgress = 100;

            if (closeEnabled) {
                showCloseButtonDelayed();
            }
        }

        pageFinished = true;
    }

    @Override
    public void onNavigated(String url, boolean top) {
        super.onNavigated(url, top);

        if (redirectCount == 0) {
            this.url = url;
        }

        redirectCount++;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            handlePageVisible();
        }
    }

    @Override
    public final boolean shouldGoBack() {
        if (webView == null) {
            return false;
        }

        if (lastHistoryItem != null) {
            WebBackForwardList backForwardList = webView.copyBackForwardList();
            int currentIndex = backForwardList.getCurrentIndex();
            if (currentIndex > 0) {
                WebHistoryItem itemAtIndex = backForwardList.getItemAtIndex(currentIndex - 1);
                if (itemAtIndex != null) {
                    // Going back is allowed only when the previous entry differs from
                    // lastHistoryItem in both original URL and URL. For example, if the previous
                    // entry has the same URL, back is refused. With no previous entry, the base
                    // rule applies.
                    return !TextUtils.equals(lastHistoryItem.getOriginalUrl(), itemAtIndex.getOriginalUrl()) && !TextUtils.equals(lastHistoryItem.getUrl(), itemAtIndex.getUrl());
                }
            }
        }

        return super.shouldGoBack();
    }

    @Override
    public final String rewriteUrl(String url) {
        if (adDefinition != null) {
            return LandingUrlHandler.replaceMacros(adDefinition.getDetails().getMacroKeys(), adDefinition.getDetails().getMacroValues(), url);
        }
        return super.rewriteUrl(url);
    }

    @Override
    public final void onResumeAds() {
        super.onResumeAds();

        if (firstLoad) {
            showCloseButtonDelayed();
        }
    }

    @Override
    public final void onLoadUrl() {
        if (webView == null) {
            return;
        }
        if (adDefinition != null) {
            // The url field is rewritten in place before the base load, so the base class loads
            // the macro-substituted address.
            url = LandingUrlHandler.replaceMacros(adDefinition.getDetails().getMacroKeys(), adDefinition.getDetails().getMacroValues(), url);
        }
        super.onLoadUrl();
    }

    @Override
    public final void onPause() {
        // Stores the monotonic clock at pause time, overwriting the initial -1.
        pageStartTime = SystemClock.elapsedRealtime();

        super.onPause();
    }

    public final void showCloseButtonDelayed() {
        if (webView != null) {
            // Posting defers the change to the view's UI thread. With no web view, the button is
            // left as it is.
            webView.post(new Runnable() {
                @Override
                public final void run() {
                    if (LandingActivity.this.closeButton != null) {
                        LandingActivity.this.closeButton.setEnabled(true);
                        LandingActivity.this.closeButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    public final void hideCloseButton() {
        if (closeButton != null) {
            // INVISIBLE keeps the button's layout space. It is also disabled so it can't be tapped
            // while hidden.
            closeButton.setVisibility(View.INVISIBLE);
            closeButton.setEnabled(false);
        }
    }

    @Override
    public final void trackImpression(int contentType) {
        super.trackImpression(contentType);

        String url = pendingUrl;
        if (!TextUtils.isEmpty(url)) {
            // The tracking request runs asynchronously on the shared pool, after the base
            // impression handling, and no result callback is passed to the executor.
            AsyncRequest asyncRequest = new AsyncRequest<>(ThreadPools.getExecutor(), new RequestBody(url), activity);
            asyncRequest.factory = RequestFactory.create();
            HttpExecutor.execute(asyncRequest, null);
        }
    }
}
