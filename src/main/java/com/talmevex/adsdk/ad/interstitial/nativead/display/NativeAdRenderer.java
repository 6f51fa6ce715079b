/*
 * Turns a native ad's image and HTML assets into a view that tracks touches. The constructor
 * gathers the valid assets, putting each group's images before its HTML. load then takes them one
 * at a time on a posted task, skipping non-network URLs and failed downloads, until a download
 * arrives. That asset becomes an image view or a file-backed WebView centered in a
 * TouchTrackingLayout; if no view can be built, the load fails. Taps go through notifyListener,
 * which builds a ClickResult, tracks the click once and forwards it to renderListener, while
 * destroyed, rendered and failed gate pending loads and onViewed.
 */
package com.talmevex.adsdk.ad.interstitial.nativead.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.talmevex.adsdk.ad.BaseAd;
import com.talmevex.adsdk.ad.interstitial.nativead.NativeInterstitialAd;
import com.talmevex.adsdk.ad.interstitial.nativead.display.api.NativeAdController;
import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.core.AdInfo;
import com.talmevex.adsdk.api.core.ClickResult;
import com.talmevex.adsdk.base.loader.LoadCallback;
import com.talmevex.adsdk.base.loader.LoadResult;
import com.talmevex.adsdk.base.loader.UrlLoader;
import com.talmevex.adsdk.base.common.TouchInfo;
import com.talmevex.adsdk.base.common.task.TaskRunner;
import com.talmevex.adsdk.base.common.utils.DisplayUtils;
import com.talmevex.adsdk.base.common.utils.ViewUtils;
import com.talmevex.adsdk.base.view.AdImageView;
import com.talmevex.adsdk.inner.tracking.AdTracker;
import com.talmevex.adsdk.inner.model.nativead.data.NativeAdData;
import com.talmevex.adsdk.inner.model.nativead.data.NativeAdGroup;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * 渲染原生广告媒体
 */
public final class NativeAdRenderer implements NativeAdController {
    /**
     * tracker and callback may be null; every use checks them first.
     */
    private final AdTracker tracker; private final NativeAdData adData; final Ad ad; final AdInfo coreAd;
    final NativeAdCallback callback;
    long loadStartTime; // 开始加载时间
    WebView webView; // 呈现HTML渲染容器
    View contentView; // 呈现媒体主体容器
    View adView; // 追踪触摸事件的最顶层容器
    public RenderListener renderListener; // 渲染点击回调
    NativeAdGroup.NativeAdAsset currentItem; // 当前渲染的广告素材
    boolean destroyed = false; boolean failed = false; boolean rendered; // 已完成素材渲染
    /**
     * Consumed by loading: each attempt removes its head, so entries tried by one load are gone
     * for any later load.
     */
    private final List<NativeAdGroup.NativeAdAsset> clickableItems; // 待依次加载的图片及HTML素材
    /**
     * Fixed at construction, so it stays true after loading has emptied clickableItems.
     */
    private final boolean hasItems;

    public NativeAdRenderer(final Ad ad, final AdInfo coreAd, final AdTracker tracker,
                            final NativeAdData adData, final NativeAdCallback callback) {
        this.tracker = tracker; this.adData = adData; this.ad = ad; this.coreAd = coreAd; this.callback = callback;
        clickableItems = new ArrayList<>();
        // A null adData yields an empty list, and groups with null assets are skipped, so load
        // then returns false.
        if (adData != null) for (final NativeAdGroup group : adData.groups) {
            if (group.assets != null) {
                for (final NativeAdGroup.NativeAdAsset item : group.assets) {
                    // First pass over the group adds images only, so images are tried before that
                    // group's HTML assets.
                    if (!item.isValid() || !item.isImage()) continue; clickableItems.add(item);
                }
                // Second pass appends the group's HTML assets, keeping their order within the
                // group.
                for (final NativeAdGroup.NativeAdAsset item : group.assets) {
                    if (!item.isValid() || !item.isHtml()) continue; clickableItems.add(item);
                }
            }
        }
        hasItems = !clickableItems.isEmpty();
    }

    @Override public final View getAdView() {
        return adView;
    }

    /**
     * Only event value 1 triggers show tracking; every other value is ignored.
     */
    @Override public final void onEvent(final int event) {
        if (event == 1) {
            if (tracker != null) tracker.trackShow();
        }
    }

    /**
     * Counts a tap when down and up land within touchSlop of each other on both axes, then reports
     * it for its asset.
     */
    public final class ClickDetector implements View.OnTouchListener {
        float downX; float downY;
        boolean pressed = false; TouchInfo clickInfo = new TouchInfo();
        final NativeAdGroup.NativeAdAsset item;
        final ViewConfiguration viewConfig; final int touchSlop; // MotionEvent.ACTION_MOVE时触摸跟随的偏移值

        public ClickDetector(final Context context, final NativeAdGroup.NativeAdAsset item) {
            this.item = item;
            viewConfig = ViewConfiguration.get(context);
            touchSlop = viewConfig.getScaledTouchSlop();
        }

        /**
         * Returning true consumes every event, so the wrapped view's own touch handling and the
         * parent layout's click listener do not see gestures handled here.
         */
        @Override public final boolean onTouch(final View v, final MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {pressed = true;
                downX = event.getX(); downY = event.getY(); // 记录按下位置
                clickInfo.downPoint = new Point((int)downX,(int)downY);
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                if (pressed) { pressed = false; final float upX = event.getX(); final float upY = event.getY();
                    clickInfo.upPoint = new Point((int)upX,(int)upY);
                    // Example with touchSlop 8: down at (100,100) and up at (105,103) is a tap; up
                    // at (110,100) is not, since 10 is not below 8.
                    if (java.lang.Math.abs(downX - upX) < touchSlop && java.lang.Math.abs(downY - upY) < touchSlop) {
                        // 触摸有效区域
                        notifyListener((ad instanceof NativeInterstitialAd ? ((NativeInterstitialAd) ad).innerAd : (BaseAd) ad).adParams.context, clickInfo);
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) pressed = false;
            // pressed is cleared on cancel so a later up without a new down is not counted.
            return true;
        }
    }


    /**
     * Records raw down and up points of touches reaching its own onTouchEvent so the click
     * listener can report them.
     */
    public final class TouchTrackingLayout extends FrameLayout {private TouchInfo touchInfo = new TouchInfo();
        public TouchTrackingLayout(Context context) {
            super(context);
        }
        @Override public final boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                final Point p = new Point((int)event.getX(), (int)event.getY()); touchInfo.upPoint = p;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                final Point p = new Point((int)event.getX(), (int)event.getY()); touchInfo.downPoint = p;
            }
            // Calling super keeps FrameLayout's click handling, which fires the OnClickListener
            // set in loadItem.
            return super.onTouchEvent(event);
        }
    }


    /**
     * The ClickResult is built from currentItem, the asset being shown, not from the asset a
     * ClickDetector holds.
     */
    public final void notifyListener(final Context context, final TouchInfo touchInfo) {
        final ClickResult result = RenderResultFactory.create(context, ad, coreAd, null,
                adData, currentItem);

        // The click is tracked only once per tracker, while renderListener is notified on every
        // tap.
        if (tracker != null && !tracker.isClickTracked()) tracker.trackClick();
        if (renderListener != null) {
            renderListener.onAdClick(touchInfo, result);
        }
    }


    @Override public final boolean load(final Context context) {
        // Refuses after destroy or when no assets remain, without calling onLoadStart.
        if (!hasItems || destroyed || clickableItems.isEmpty()) return false;
        loadStartTime = SystemClock.elapsedRealtime();
        if (callback != null) callback.onLoadStart();
        loadItem(context, clickableItems, null, 0); // 逐一加载广告素材
        return true;
    }

    /**
     * Each call posts one attempt; failures and skipped URLs recurse with the shortened list, so
     * attempts run one after another, never in parallel.
     */
    private void loadItem(final Context context, final List<NativeAdGroup.NativeAdAsset> list, final NativeAdGroup.NativeAdAsset that, final int i) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                // Checked inside the posted task because destroy may run between posting and
                // execution.
                if (!destroyed) {
                    // An exhausted list ends the whole load as failed; failed is not set on this
                    // path.
                    if (list.isEmpty()) {
                        if (callback != null) {
                            SystemClock.elapsedRealtime();
                            callback.onLoadFailed();
                        }
                        return;
                    }

                    currentItem = list.remove(0);
                    final String url = currentItem.url;
                    // Non-network URLs are dropped without a download and the next asset is tried.
                    if (!URLUtil.isNetworkUrl(url)) {
                        loadItem(context, list, currentItem, i + 1); return;
                    }
                    UrlLoader.load(context, null, url, new LoadCallback() {
                        @Override
                        public void onFailed(final int code, final String message, final String detail) {
                            loadItem(context, list, currentItem, i + 1);
                        }

                        @Override
                        public void onLoaded(final Bitmap icon, final LoadResult result) {
                            // A download finishing after destroy builds no view and calls nothing.
                            if (destroyed) return;
                            // 根据素材类型创建图片或网页视图
                            View view = null;
                            // Captured locally so the view is built for the asset whose download
                            // just finished.
                            final NativeAdGroup.NativeAdAsset item = currentItem;
                            if (item.isImage()) {
                                final AdImageView iv = new AdImageView(context); view = iv;
                                iv.setImageBitmap(icon);
                                iv.setOnTouchListener(new ClickDetector(context, item));
                            } else if (item.isHtml()) {
                                // HTML assets are shown from the downloaded file path; if the file
                                // is missing or an exception occurs, view stays null.
                                final String cache = result.filePath;
                                try {
                                    final File file = new File(cache);
                                    if (file.exists()) {
                                        final URI uri = file.toURI();
                                        final WebView wv = new WebView(context);
                                        // File access is allowed for loading the local copy, while
                                        // cross-file and universal access from file URLs stay off.
                                        wv.getSettings().setAllowFileAccess(true);
                                        wv.getSettings().setAllowFileAccessFromFileURLs(false);
                                        wv.getSettings().setAllowUniversalAccessFromFileURLs(false);
                                        // JavaScript is turned off for URIs with the file scheme.
                                        if (uri.toString().startsWith("file:")) {
                                            wv.getSettings().setJavaScriptEnabled(false);
                                        } else {
                                            wv.getSettings().setJavaScriptEnabled(true);
                                        }
                                        wv.loadUrl(uri.toString());
                                        wv.getSettings().setLoadWithOverviewMode(true);
                                        wv.getSettings().setUseWideViewPort(true);
                                        wv.setOnTouchListener(new ClickDetector(context, item));
                                        webView = wv;
                                        view = wv;
                                    }
                                } catch (final Exception ignored) {}
                            }

                            // Only the first asset that downloads is tried for a view; if it
                            // yields none the load fails without trying later assets.
                            if (view != null) {
                                int width = icon.getWidth(); int height = icon.getHeight();
                                // Zero or negative bitmap dimensions fall back to the asset's
                                // declared size converted from dp.
                                if (width <= 0 || height <= 0) { width = DisplayUtils.dpToPx(context, item.width); height = DisplayUtils.dpToPx(context, item.height); }
                                /* 图片等比缩放：先按屏幕宽度缩放，若缩放后的高度超过屏幕高度，则改按屏幕高度缩放宽度 */
                                float scaleWidth = context.getResources().getDisplayMetrics().widthPixels;
                                float scaleHeight = DisplayUtils.getScreenHeight(context);
                                if (scaleWidth > 0 && scaleHeight > 0) {
                                    // Example: 400x800 on a 1080x1920 screen gives 800*1080/400 =
                                    // 2160, above 1920, so height becomes 1920 and width
                                    // 400*1920/800 = 960.
                                    float heightByWidth = height * scaleWidth / width;
                                    if (heightByWidth > scaleHeight) {
                                        heightByWidth = scaleHeight; scaleWidth = width * heightByWidth / height;
                                    }
                                    width = (int)scaleWidth; height = (int)heightByWidth;
                                }
                                FrameLayout.LayoutParams params;
                                // Nonpositive sizes fall back to filling the parent instead of a
                                // centered fixed size.
                                if (width > 0 && height > 0) {
                                    params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
                                } else {
                                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                }
                                // 渲染视图追加到顶层，用于追踪触摸事件
                                final TouchTrackingLayout layout = new TouchTrackingLayout(context);
                                // Reports taps that reach the layout itself, with the points it
                                // recorded, through the same path as ClickDetector.
                                layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        notifyListener(context, layout.touchInfo);
                                    }
                                });
                                contentView = view;
                                layout.addView(view, params);
                                // Assigned before the callback so isReady and getAdView already
                                // see the view when onLoadSuccess runs.
                                adView = layout;
                                // rendered is set only when a callback exists, so without one
                                // onViewed never sees the load as rendered.
                                if (callback != null) {
                                    rendered = true;
                                    SystemClock.elapsedRealtime();
                                    callback.onLoadSuccess();
                                }
                            } else {
                                // A downloaded asset that produced no view marks failed, which
                                // stops later onViewed reports.
                                if (callback != null) {
                                    failed = true; SystemClock.elapsedRealtime(); callback.onLoadFailed();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Ready once a view has been built, until destroy.
     */
    @Override public final boolean isReady() {
        if (destroyed) return false;
        return adView != null;
    }

    /**
     * Clears the WebView and detaches the view, then sets destroyed so queued or in-flight loads
     * stop.
     */
    @Override public final void destroy() {
        if (webView != null) {
            webView.setOnTouchListener(null);
            webView.destroy(); webView = null;
        }
        if (adView != null) {
            ViewUtils.removeFromParent(adView); adView = null;
        }
        // Set last, after cleanup; pending tasks check it before touching views or callbacks.
        destroyed = true;
    }

    /**
     * Reports onLoadUnfinished only if load started and neither a rendered view nor a
     * view-building failure was recorded.
     */
    @Override public final void onViewed() {
        if (failed || rendered) return;
        if (callback != null && loadStartTime > 0) {
            SystemClock.elapsedRealtime();
            callback.onLoadUnfinished();
        }
    }
}
