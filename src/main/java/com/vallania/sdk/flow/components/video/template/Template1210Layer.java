/*
 * Hosts an in-page browser for a full-screen ad: bindView loads the app icon, binds the CTA card
 * and inflates a WebView with its toolbar into the fl_webview frame, which starts collapsed at
 * height zero. open loads a URL, hides the CTA card and animates the frame up to a precomputed
 * height. close animates the frame back to zero, shows the card again and notifies the close
 * listener. The frame's layout height is the shared expanded/collapsed state read by open, close
 * and isExpanded, and heightAnimator holds the single running animation.
 */
package com.vallania.sdk.flow.components.video.template;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telreno.shifts.R;
import com.vallania.sdk.base.common.MessageFormatter;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.logging.VallaniaLog.AdLogEvent;
import com.vallania.sdk.base.common.util.ScreenUtils;
import com.vallania.sdk.base.common.webview.InnerWebView;
import com.vallania.sdk.base.common.webview.InnerWebViewHost;
import com.vallania.sdk.base.common.webview.UrlLoader;
import com.vallania.sdk.flow.components.FullscreenContainerInitConfig;
import com.vallania.sdk.utils.weight.RoundedImageView;

/**
 * <p>
 * Template 1210：在 fl_webview 中内嵌 WebView，打开时展开该区域并隐藏 CTA Card，关闭时收起并恢复 CTA Card。
 * <p>
 * Every {@code View} operation is wrapped in a try/catch.
 */
public final class Template1210Layer extends TemplateLayer implements InnerWebViewHost {

    /**
     * Null whenever the WebView could not be set up, which makes isAvailable false and getHost
     * return null.
     */
    public FrameLayout container;
    public InnerWebView webView;
    public View ctaCard;
    /**
     * Holds at most one animation, because each new one is started only after cancelAnimation has
     * cleared the previous one.
     */
    public ValueAnimator heightAnimator;
    /**
     * Expanded height in pixels, computed once in setupInnerWebView; zero or less marks the
     * WebView as unavailable.
     */
    public int webViewHeight;

    public FullscreenContainerInitConfig.CtaConfig ctaConfig;
    public OnCloseListener closeListener;

    public View errorView;
    public ImageView backButton;
    public ImageView forwardButton;
    public View refreshButton;
    public ImageView closeButton;
    public View functionLayout;
    public ProgressBar progressBar;

    @Override
    public final int getLayoutId(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return R.layout.layout_zm_template_1210_landscape;
        }
        return R.layout.layout_zm_template_1210;
    }

    @Override
    public final void bindView(View view, FullscreenContainerInitConfig initConfig) {
        this.ctaConfig = initConfig.ctaConfig;

        RoundedImageView appIcon = view.findViewById(R.id.app_icon);
        if (appIcon != null && ctaConfig != null) {
            appIcon.setCornerRadius(4);
            loadImage(appIcon, ctaConfig.iconUrl);
        }

        // Runs before setupInnerWebView, so the CTA card is bound even if the WebView setup later
        // fails.
        CtaCardBinder.bind(view, ctaConfig);

        setupInnerWebView(view);
    }

    /**
     * 渲染进程退出后丢弃 WebView 引用并显示错误页。
     */
    public final void handleRenderProcessGone(RenderProcessGoneDetail detail) {
        try {
            // A null detail counts as no crash; in either case the WebView reference is dropped,
            // which disables both navigation buttons and makes isAvailable false.
            boolean crash = detail != null && detail.didCrash();
            VallaniaLog.log(AdLogEvent.CUSTOM,
                    "    >> [Template1210Layer] onRenderProcessGone didCrash=" + crash);
            cancelAnimation();
            this.webView = null;
            if (this.progressBar != null) {
                this.progressBar.setProgress(0);
                this.progressBar.setVisibility(View.GONE);
            }
            updateNavigationButtons();
            // With webView already null, this only shows the error view and hides the progress
            // bar.
            setToolbarVisible(true);
        } catch (Throwable t) {
            VallaniaLog.log(AdLogEvent.CUSTOM,
                    MessageFormatter.withError("    >> [Template1210Layer] handleWebViewRenderProcessGone Failed: ", t));
        }
    }

    public final void onProgressChanged(WebView view, int newProgress) {
        try {
            // Negative values are ignored, and 100 or more clamps to 100 and hides the bar; for
            // example 120 ends as 100 and gone, while 42 shows the bar at 42.
            if (progressBar == null || newProgress < 0) {
                return;
            }
            if (newProgress >= 100) {
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
                return;
            }
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
        } catch (Throwable ignore) {
            // ignore progress bar update failure.
        }
    }

    public final void setupInnerWebView(View view) {
        try {
            // Returning early when a WebView already exists keeps repeated calls from inflating a
            // second copy into the frame.
            if (webView != null) {
                return;
            }
            FrameLayout webviewContainer = view.findViewById(R.id.fl_webview);
            if (webviewContainer == null) {
                return;
            }

            // Landscape takes 75% of the display width and portrait 65% of the display height; a
            // 2000 px dimension gives 1500 px in landscape or 1300 px in portrait.
            float ratio = landscape ? 0.75f : 0.65f;
            int height = 0;
            try {
                int screenHeight = landscape ? view.getResources().getDisplayMetrics().widthPixels
                        : view.getResources().getDisplayMetrics().heightPixels;
                height = (int) (screenHeight * ratio);
            } catch (Throwable ignore) {
                // fall back to the screen size below
            }
            // If the display metrics fail or give zero, 65% of ScreenUtils.getScreenHeight is
            // tried; a result that is still not positive leaves the frame unclaimed and the layer
            // unavailable.
            if (height <= 0) {
                try {
                    height = (int) (ScreenUtils.getScreenHeight() * 0.65f);
                    if (height <= 0) {
                        height = 0;
                    }
                } catch (Throwable ignore) {
                    height = 0;
                }
            }
            // Stored before the check so that isAvailable also sees a zero height.
            webViewHeight = height;
            if (webViewHeight <= 0) {
                return;
            }
            container = webviewContainer;

            ctaCard = view.findViewById(R.id.cta_card);
            // The layout is attached directly into the frame, so the child lookups below search
            // the freshly inflated views.
            LayoutInflater.from(view.getContext()).inflate(R.layout.zm_inner_layout, container, true);

            webView = container.findViewById(R.id.zm_wb);
            errorView = container.findViewById(R.id.lea_404);
            backButton = container.findViewById(R.id.wb_btn_back);
            forwardButton = container.findViewById(R.id.wb_btn_forward);
            refreshButton = container.findViewById(R.id.refresh_button);
            closeButton = container.findViewById(R.id.wb_ad_close);
            functionLayout = container.findViewById(R.id.wb_layout_function);
            progressBar = container.findViewById(R.id.webview_progress);

            // A height of zero keeps the frame collapsed until open expands it; isExpanded and
            // close both read this height.
            if (webView != null) {
                Template1210WebViewClient webViewClient = new Template1210WebViewClient(this);
                webView.setWebViewClient(webViewClient);
                webView.setOnProgressChangedListener((progressView, newProgress) ->
                        onProgressChanged(progressView, newProgress));
                bindEmbeddedToolbar();
                ViewGroup.LayoutParams lp = container.getLayoutParams();
                if (lp != null) {
                    lp.height = 0;
                    container.setLayoutParams(lp);
                }
            } else {
                // no WebView in the inflated layout; mark unavailable
                container = null;
            }
        } catch (Throwable t) {
            // On any failure the references checked by isAvailable and getHost are reset, so the
            // layer reports itself unavailable instead of half set up.
            VallaniaLog.log(AdLogEvent.CUSTOM,
                    MessageFormatter.withError("    >> [Template1210Layer] setupInnerWebView Failed: ", t));
            container = null;
            webView = null;
            ctaCard = null;
            progressBar = null;
        }
    }

    /**
     * Wires the toolbar buttons to the navigation methods below, then starts with the WebView
     * shown and the error view hidden.
     */
    public final void bindEmbeddedToolbar() {
        try {
            if (backButton != null) {
                backButton.setBackgroundColor(Color.TRANSPARENT);
                backButton.setOnClickListener(this::goBack);
            }
            if (forwardButton != null) {
                forwardButton.setBackgroundColor(Color.TRANSPARENT);
                forwardButton.setOnClickListener(this::goForward);
            }
            if (refreshButton != null) {
                refreshButton.setOnClickListener(this::reload);
            }
            if (closeButton != null) {
                closeButton.setBackgroundColor(Color.TRANSPARENT);
                closeButton.setOnClickListener(this::onCloseClick);
            }
            if (functionLayout != null) {
                functionLayout.setVisibility(View.VISIBLE);
            }
            updateNavigationButtons();
            setToolbarVisible(false);
        } catch (Throwable t) {
            VallaniaLog.log(AdLogEvent.CUSTOM,
                    MessageFormatter.withError("    >> [Template1210Layer] bindEmbeddedToolbar Failed: ", t));
        }
    }

    /**
     * 收起 WebView 区域，并恢复显示 CTA Card。
     */
    @Override
    public final void close() {
        try {
            if (container == null) {
                return;
            }
            // Missing LayoutParams count as collapsed; when the frame is already collapsed, only
            // the CTA card is restored and the close listener is not called.
            int currentHeight = container.getLayoutParams() != null ? container.getLayoutParams().height : 0;
            if (currentHeight <= 0) {
                if (ctaCard != null) {
                    ctaCard.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Cancelling first also strips the listeners of any running expand or close, so their
            // end callbacks never fire.
            cancelAnimation();
            heightAnimator = ValueAnimator.ofInt(currentHeight, 0);
            heightAnimator.setDuration(250);
            heightAnimator.addUpdateListener(this::onCloseAnimationUpdate);
            // On end the card returns and the listener fires; cancelAnimation here drops the
            // finished animator.
            heightAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (ctaCard != null) {
                        ctaCard.setVisibility(View.VISIBLE);
                    }
                    cancelAnimation();
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                }
            });
            heightAnimator.start();
        } catch (Throwable t) {
            VallaniaLog.log(AdLogEvent.CUSTOM,
                    MessageFormatter.withError("    >> [Template1210Layer] close Failed: ", t));
        }
    }

    /**
     * Each button is enabled only when a WebView exists and has history in that direction, so
     * after a render crash both buttons are disabled.
     */
    public final void updateNavigationButtons() {
        try {
            boolean hasWebView = webView != null;
            if (backButton != null) {
                backButton.setEnabled(hasWebView && webView.canGoBack());
            }
            if (forwardButton != null) {
                forwardButton.setEnabled(hasWebView && webView.canGoForward());
            }
        } catch (Throwable ignore) {
            // ignore navigation button state update failure.
        }
    }

    /**
     * Passing true shows the error view and hides the WebView, and passing false does the reverse;
     * showing the error view also hides the progress bar.
     */
    public final void setToolbarVisible(boolean visible) {
        try {
            if (errorView != null) {
                errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            if (webView != null) {
                webView.setVisibility(visible ? View.GONE : View.VISIBLE);
            }
            if (visible && progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } catch (Throwable ignore) {
            // ignore visibility update failure.
        }
    }

    public final void goBack(View view) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    public final void goForward(View view) {
        if (webView != null && webView.canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * Calls setToolbarVisible(false) even when no WebView exists, in which case it only hides the
     * error view.
     */
    public final void reload(View view) {
        if (webView != null) {
            webView.reload();
        }
        setToolbarVisible(false);
    }

    public final void onCloseClick(View view) {
        close();
    }

    /**
     * 在 WebView 中打开 url：展开 WebView 区域并隐藏 CTA Card。
     */
    @Override
    public final void open(String url) {
        try {
            // Requires a live WebView, a claimed frame and a positive height; without them, or
            // with an empty URL, nothing changes.
            if (!isAvailable() || TextUtils.isEmpty(url)) {
                return;
            }
            // Read before anything else so that expansion starts from the current height, such as
            // the midpoint of an interrupted close.
            int fromHeight = container.getLayoutParams() != null ? container.getLayoutParams().height : 0;
            if (ctaCard != null) {
                // INVISIBLE keeps the card's layout space while the card is hidden.
                ctaCard.setVisibility(View.INVISIBLE);
            }
            if (progressBar != null) {
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }
            // When UrlLoader.load refuses the URL, the error view is shown, but the frame still
            // expands below.
            if (!UrlLoader.load(webView, url)) {
                VallaniaLog.log(AdLogEvent.CUSTOM,
                        "    >> [Template1210Layer] open blocked invalid url: " + url);
                setToolbarVisible(true);
            } else {
                setToolbarVisible(false);
            }
            // The frame only grows here: from 0 with webViewHeight 1300 it animates 0 to 1300 over
            // 250 ms, and at 1300 the URL loads with no animation; Math.max turns a negative
            // layout constant into 0.
            if (fromHeight < webViewHeight) {
                cancelAnimation();
                heightAnimator = ValueAnimator.ofInt(Math.max(fromHeight, 0), webViewHeight);
                heightAnimator.setDuration(250);
                heightAnimator.addUpdateListener(this::onExpandAnimationUpdate);
                heightAnimator.start();
            }
        } catch (Throwable t) {
            VallaniaLog.log(AdLogEvent.CUSTOM,
                    MessageFormatter.withError("    >> [Template1210Layer] open Failed: ", t));
        }
    }

    @Override
    public final boolean isExpanded() {
        if (container == null) {
            return false;
        }
        ViewGroup.LayoutParams params = container.getLayoutParams();
        return params != null && params.height > 0;
    }

    @Override
    public final boolean isAvailable() {
        // Unlike getHost, this also requires an undestroyed WebView and a positive target height.
        return webView != null && !webView.isDestroyed
                && container != null && webViewHeight > 0;
    }

    @Override
    public final void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public final void onDestroy() {
        try {
            // Clearing the listener first means no close callback can reach the host during
            // teardown.
            closeListener = null;
            cancelAnimation();
            if (webView != null) {
                try {
                    webView.destroy();
                } catch (Throwable ignore) {
                    // WebView destroy failure should not block resource cleanup.
                }
                webView = null;
            }
            container = null;
            ctaCard = null;
            errorView = null;
            backButton = null;
            forwardButton = null;
            refreshButton = null;
            closeButton = null;
            functionLayout = null;
            progressBar = null;
        } catch (Throwable t) {
            VallaniaLog.log(AdLogEvent.CUSTOM,
                    MessageFormatter.withError("    >> [Template1210Layer] onDestroy Failed: ", t));
        }
        // Placed outside the try so the base cleanup runs even if the teardown here throws.
        super.onDestroy();
    }

    @Override
    public final InnerWebViewHost getHost() {
        return (webView != null && container != null) ? this : null;
    }

    /**
     * Writes each animated value into the frame's layout params and reapplies them to resize the
     * frame; does nothing once the frame is null.
     */
    public final void onExpandAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        if (container != null) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            if (params != null) {
                params.height = value;
                container.setLayoutParams(params);
            }
        }
    }

    /**
     * Same per-frame height update as the expand listener, used by the collapsing animator.
     */
    public final void onCloseAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        if (container != null) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            if (params != null) {
                params.height = value;
                container.setLayoutParams(params);
            }
        }
    }

    /**
     * Listeners are removed before cancel, so cancelling never triggers the close end callback;
     * the reference is nulled even if cleanup throws.
     */
    public final void cancelAnimation() {
        try {
            if (heightAnimator != null) {
                heightAnimator.removeAllUpdateListeners();
                heightAnimator.removeAllListeners();
                if (heightAnimator.isRunning()) {
                    heightAnimator.cancel();
                }
            }
        } catch (Throwable ignore) {
            // ValueAnimator cleanup failure is non-fatal; drop reference anyway.
        }
        heightAnimator = null;
    }

}
