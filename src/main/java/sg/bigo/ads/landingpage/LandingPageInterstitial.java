/*
 * Shows the ad's landing page as an interstitial sheet anchored to the bottom of the window, where
 * the top margin of pageContainer sets how much of the page is visible. The constructor works out
 * the sheet height and the largest allowed margin from the style config and sizes the window.
 * initViews then opens the sheet fully or partly, depending on the style. Drags and smooth scrolls
 * change that margin, clamped to 0..maxTopMargin, and the length of the dismiss animation is
 * derived from it. Touch dispatch, position changes, dismissal, and pause or resume decisions go
 * through the ad callback in DeclarationContext.callbackRef, but only when that reference still
 * yields one.
 */
package sg.bigo.ads.landingpage;

import android.app.Activity;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.Reference;
import java.util.concurrent.atomic.AtomicBoolean;

import com.telreno.Shift_Work_Calendar.R;

import sg.bigo.ads.ad.AdRenderer;
import sg.bigo.ads.ad.BaseAdImpl;
import sg.bigo.ads.browser.BrowserOpener;
import sg.bigo.ads.common.view.RoundedFrameLayout;
import sg.bigo.ads.controller.landing.LandingPageStyleConfig;
import sg.bigo.ads.event.TouchEvent;
import sg.bigo.ads.interstitial.InterstitialAdImpl;
import sg.bigo.ads.interstitial.LayoutInfo;
import sg.bigo.ads.utils.ClipboardUtils;
import sg.bigo.ads.utils.DimenUtils;
import sg.bigo.ads.utils.LayoutUtils;
import sg.bigo.ads.utils.StringUtils;
import sg.bigo.ads.utils.ViewInflater;
import sg.bigo.ads.view.AdContainer;

public class LandingPageInterstitial extends BaseLandingPage {
    /**
     * Built from styleConfig in the constructor; null when there is no config, and every
     * style-dependent branch checks for that.
     */
    public final DeclarationContext landingStyle;
    /**
     * Starts true and is switched to false by the first animateDismiss that runs the slide-out, so
     * later calls do not start a second animation.
     */
    public final AtomicBoolean readyToAnimate = new AtomicBoolean(true);
    /**
     * Full sheet height in px, with the bottom padding already taken off; it is also used as the
     * window height.
     */
    public final int contentHeight;
    /**
     * Largest top margin the sheet can have, which is its most collapsed state; 0 means fully
     * open.
     */
    public final int maxTopMargin;
    /**
     * 3dp in px, the unit that converts a distance into an animation duration in smoothScrollTo
     * and animateDismiss.
     */
    public final int swipeUnitPx;
    public final int paddingPx;
    /**
     * The two handlers are separate instances, so drags that start on the web view and drags that
     * start on the top bar are tracked on their own.
     */
    public final DragTouchListener webViewTouchHandler;
    public final DragTouchListener topBarTouchHandler;
    public RoundedFrameLayout pageContainer;
    public RelativeLayout topBar;
    public LinearLayout topActionBar;
    public ImageView openButton;
    public TextView hostText;
    public ImageView safeIcon;
    public View topIndicator;
    /**
     * Set the first time the sheet reaches full height, so the indicator task is posted only once
     * for each page.
     */
    public boolean indicatorShown = false;
    public RelativeLayout bottomBar;
    public ImageView forwardButton;
    public ImageView copyButton;
    public ImageView refreshButton;
    public final GestureCallback gestureListener = new GestureCallback(this);
    /**
     * Cleared while a smooth-scroll transition is running.
     */
    public boolean isSettling = true;

    /**
     * Reports where the ad's content view sits (left and top margins, measured size, corner
     * radius, all converted to dp) to the callback. This happens only when the callback implements
     * LayoutChangeCallback. The callback object is the ad itself, which is why it can be cast to
     * InterstitialAdImpl.
     */
    public static void notifyLayoutChanged(LandingPageInterstitial landingPageInterstitial) {
        if (landingPageInterstitial.landingStyle != null) {
            // The callback is read through a Reference, so it can have been cleared; a null
            // reference and a cleared one both lead to no report.
            Reference reference = DeclarationContext.callbackRef;
            LandingPageCallback callback;
            if (reference != null) {
                callback = (LandingPageCallback) reference.get();
            } else {
                callback = null;
            }
            if (callback instanceof LayoutChangeCallback) {
                InterstitialAdImpl ad = (InterstitialAdImpl) callback;
                AdContainer container = ad.getAdContainer();
                if (container != null) {
                    View contentView = container.contentView;
                    if (contentView != null) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                        if (marginLayoutParams != null) {
                            ad.updateLayout(new LayoutInfo(DimenUtils.pxToDp(ad.context,
                                    marginLayoutParams.leftMargin), DimenUtils.pxToDp(ad.context,
                                    marginLayoutParams.topMargin), DimenUtils.pxToDp(ad.context,
                                    contentView.getMeasuredWidth()), DimenUtils.pxToDp(ad.context,
                                    contentView.getMeasuredHeight()), DimenUtils.pxToDp(ad.context, (int) container.cornerRadius)));
                        }
                    }
                }
            }
        }
    }

    // Lets helper classes run the base dismiss once the slide-out animation has finished.
    public static void finishDismiss(LandingPageInterstitial landingPageInterstitial, int i) {
        landingPageInterstitial.superAnimateDismiss(i);
    }

    public LandingPageInterstitial(Activity activity) {
        super(activity);
        DeclarationContext context;
        // No style config gives a null landingStyle, and later code then falls back to style 0 and
        // a height ratio of 1.
        if (this.styleConfig == null) {
            context = null;
        } else {
            switch (this.styleConfig.style) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    LandingPageStyleConfig landingPageStyleConfig = this.styleConfig;
                    context = new DeclarationContext(landingPageStyleConfig.progressColor, landingPageStyleConfig.style, landingPageStyleConfig.mode, landingPageStyleConfig.heightRatio);
                    break;
                default:
                    // Unknown styles fall back to style 1 without a progress color.
                    LandingPageStyleConfig landingPageStyleConfig2 = this.styleConfig;
                    context = new DeclarationContext(0, 1, landingPageStyleConfig2.mode, landingPageStyleConfig2.heightRatio);
                    break;
            }
        }
        this.landingStyle = context;
        // The 20dp padding is removed from the sheet height in both branches below.
        this.paddingPx = DimenUtils.dpToPx(this.activity, 20.0f);
        // Without a positive configured height, the sheet fills the screen minus 48dp and the
        // padding. For example, a 2000px screen at density 2 gives 2000 - 96 - 40 = 1864px.
        if (this.styleConfig == null || this.styleConfig.height <= 0) {
            DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
            this.contentHeight = (displayMetrics.heightPixels - DimenUtils.dpToPx(this.activity, 48.0f)) - this.paddingPx;
        } else {
            this.contentHeight = this.styleConfig.height - this.paddingPx;
        }
        // A height ratio of 1, used when there is no style, makes maxTopMargin 0, so the sheet
        // cannot collapse.
        float f = 1.0f;
        if (this.landingStyle != null) {
            f = this.landingStyle.heightRatio;
        }
        // The margin that leaves heightRatio of the sheet visible. With 1864px and a ratio of 0.6,
        // it is (int)(1864 * 0.4) = 745px.
        this.maxTopMargin = (int) ((((float) this.contentHeight) * (1.0f - f)));
        this.swipeUnitPx = DimenUtils.dpToPx(activity, 3.0f);
        this.webViewTouchHandler = new DragTouchListener(this);
        this.topBarTouchHandler = new DragTouchListener(this);
        // The theme is set before the content view is created, so the inflated views pick it up.
        activity.setTheme(R.style.BigoAd_LandingPageStyle);
        setupContentView();
        // Must run after contentHeight is set, because the window height is copied from it.
        configureWindow();
        // Passing 0 for both resources turns off the activity's enter transition; the sheet
        // supplies its own motion.
        activity.overridePendingTransition(0, 0);
    }

    @Override // sg.bigo.ads.landingpage.BaseLandingPage
    public final int getLayoutRes() {
        return R.layout.bigo_ad_activity_interstitial_landingpage;
    }

    @Override // sg.bigo.ads.landingpage.BaseLandingPage
    public void initViews() {
        super.initViews();
        this.pageContainer = (RoundedFrameLayout) this.activity.findViewById(R.id.inter_landpage_webview_page);
        this.topBar = (RelativeLayout) this.activity.findViewById(R.id.inter_webview_top_bar);
        this.topActionBar = (LinearLayout) this.activity.findViewById(R.id.inter_webview_top_action_bar);
        this.openButton = (ImageView) this.activity.findViewById(R.id.inter_webview_open);
        this.hostText = (TextView) this.activity.findViewById(R.id.inter_webview_host);
        this.safeIcon = (ImageView) this.activity.findViewById(R.id.inter_webview_safe);
        this.topIndicator = this.activity.findViewById(R.id.inter_webview_top_indicator);
        this.bottomBar = (RelativeLayout) this.activity.findViewById(R.id.inter_webview_bottom_bar);
        this.forwardButton = (ImageView) this.activity.findViewById(R.id.inter_webview_forward);
        this.copyButton = (ImageView) this.activity.findViewById(R.id.inter_webview_copy);
        this.refreshButton = (ImageView) this.activity.findViewById(R.id.inter_webview_refresh);
        this.openButton.setOnClickListener(this);
        this.forwardButton.setOnClickListener(this);
        this.copyButton.setOnClickListener(this);
        this.refreshButton.setOnClickListener(this);
        View findViewById = this.activity.findViewById(R.id.inter_webview_top_middle);
        // In compact mode the open, forward, copy and refresh buttons, the bottom bar, the back
        // button, the indicator and the top middle view are all hidden (8 is GONE, 0 is VISIBLE).
        this.openButton.setVisibility(isCompactMode() ? 8 : 0);
        this.forwardButton.setVisibility(isCompactMode() ? 8 : 0);
        this.copyButton.setVisibility(isCompactMode() ? 8 : 0);
        this.refreshButton.setVisibility(isCompactMode() ? 8 : 0);
        this.bottomBar.setVisibility(isCompactMode() ? 8 : 0);
        ImageView imageView = backButton;
        if (imageView != null) {
            imageView.setVisibility(isCompactMode() ? 8 : 0);
        }
        View view = this.topIndicator;
        if (view != null) {
            view.setVisibility(isCompactMode() ? 8 : 0);
        }
        if (findViewById != null) {
            findViewById.setVisibility(isCompactMode() ? 8 : 0);
        }
        if (this.landingStyle != null) {
            RelativeLayout relativeLayout = this.topBar;
            int i2 = this.landingStyle.style;
            // Styles 2, 4 and 6 lay out the top bar right to left (direction 1); all other styles
            // use left to right.
            relativeLayout.setLayoutDirection((i2 == 2 || i2 == 4 || i2 == 6) ? 1 : 0);
        }
        // The action bar follows the top bar's direction. The header, open button, progress bar,
        // title and host are then forced left to right, so their own content is not mirrored.
        this.topActionBar.setLayoutDirection(this.topBar.getLayoutDirection());
        headerView.setLayoutDirection(0);
        this.openButton.setLayoutDirection(0);
        this.progressBar.setLayoutDirection(0);
        titleText.setLayoutDirection(0);
        this.hostText.setLayoutDirection(0);
        titleText.setMaxLines(1);
        float a2 = (float) DimenUtils.dpToPx(this.activity, 16.0f);
        // Only the two top corners are rounded, because the sheet's bottom edge meets the bottom
        // of the window.
        this.pageContainer.setCornerRadii(a2, a2, 0.0f, 0.0f);
        titleText.setVisibility(8);
        this.hostText.setVisibility(8);
        String str = this.landingUrl;
        boolean isHttpsUrl = URLUtil.isHttpsUrl(str);
        String str2 = "";
        // If parsing throws, the host stays an empty string, which hides both the host label and
        // the safe icon.
        try {
            str2 = Uri.parse(str).getHost();
        } catch (Exception unused) {
        }
        this.hostText.setText(str2);
        if (StringUtils.isEmpty((CharSequence) str2)) {
            this.hostText.setVisibility(8);
            this.safeIcon.setVisibility(8);
        } else {
            this.hostText.setVisibility(0);
            // The safe icon appears only when the landing URL is HTTPS and a host was found.
            this.safeIcon.setVisibility(isHttpsUrl ? 0 : 8);
        }
        this.topBar.setOnTouchListener(this.topBarTouchHandler);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.pageContainer.getLayoutParams();
        if (this.landingStyle != null) {
            int i3 = this.landingStyle.style;
            // Styles 3 to 6 open partly collapsed at maxTopMargin; every other style opens fully
            // at margin 0.
            marginLayoutParams.topMargin = (i3 == 3 || i3 == 4 || i3 == 5 || i3 == 6) ? this.maxTopMargin : 0;
        }
        this.pageContainer.requestLayout();
        // Runs PageLayoutRunnable once pageContainer has been laid out with the margin set above.
        LayoutUtils.doOnLayout(this.pageContainer, new PageLayoutRunnable(this));
        // The progress gradient is recoloured unless the style's progress colour is 0 (as in the
        // unknown-style fallback) or the page is in compact mode. With no style at all it is still
        // recoloured, using -1 as the first colour.
        if (!((this.landingStyle != null && this.landingStyle.progressColor == 0) || isCompactMode())) {
            Drawable progressDrawable = this.progressBar.getProgressDrawable();
            if (progressDrawable instanceof LayerDrawable) {
                Drawable drawable = ((ClipDrawable) ((LayerDrawable) progressDrawable).findDrawableByLayerId(16908301)).getDrawable();
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColors(new int[]{this.landingStyle != null ? this.landingStyle.progressColor : -1, -1312769});
                }
            }
        }
    }

    @Override // sg.bigo.ads.landingpage.BaseLandingPage
    public final void initActions() {
        View findViewById = this.activity.findViewById(R.id.inter_webview_back);
        View findViewById2 = this.activity.findViewById(R.id.inter_webview_copy);
        // ButtonLayoutRunnable needs the back, copy and close views, and it is started only after
        // the back button has been laid out.
        LayoutUtils.doOnLayout(findViewById, new ButtonLayoutRunnable(this, findViewById, findViewById2, this.activity.findViewById(R.id.inter_webview_close)));
    }

    @Override // sg.bigo.ads.landingpage.BaseLandingPage
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Without a style or a live callback, this returns false and does not consume the event.
        if (this.landingStyle == null) {
            return false;
        }
        Window window = this.activity.getWindow();
        if (window != null) {
            window.getDecorView();
        }
        GestureCallback gestureCallback = this.gestureListener;
        int mode = this.landingStyle.mode;
        Reference reference = DeclarationContext.callbackRef;
        LandingPageCallback callback;
        if (reference != null) {
            callback = (LandingPageCallback) reference.get();
        } else {
            callback = null;
        }
        if (callback != null) {
            // The callback decides how the event is handled, using the gesture listener and the
            // style mode.
            return callback.dispatchTouchEvent(new TouchEvent(motionEvent), gestureCallback, mode);
        }
        return false;
    }

    @Override // sg.bigo.ads.landingpage.BaseLandingPage
    public final int getLayoutType() {
        // 0 means there is no style; otherwise the value is the style number, 1 to 8.
        if (this.landingStyle == null) {
            return 0;
        }
        return this.landingStyle.style;
    }

    @Override // sg.bigo.ads.landingpage.BaseLandingPage
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The base handler runs first, and only when superTouchEnabled is set. The result always
        // comes from the web view drag handler.
        if (superTouchEnabled) {
            super.onTouchEvent(motionEvent);
        }
        return this.webViewTouchHandler.onTouch(this.webView, motionEvent);
    }

    /**
     * i is the sheet width and i2 is the visible height, contentHeight - topMargin. i3 is the
     * smallest visible height, which is the height at maxTopMargin.
     */
    public void onPositionChanged(int i, int i2) {
        int i3 = this.contentHeight - this.maxTopMargin;
        // Visible height equals contentHeight only at top margin 0. Reaching it the first time
        // posts IndicatorRunnable after 500 ms.
        if (i2 == this.contentHeight && this.topIndicator != null && !this.indicatorShown) {
            this.indicatorShown = true;
            this.topIndicator.postDelayed(new IndicatorRunnable(this), 500);
        }
        if (this.landingStyle != null) {
            int mode = this.landingStyle.mode;
            Reference reference = DeclarationContext.callbackRef;
            LandingPageCallback callback;
            if (reference != null) {
                callback = (LandingPageCallback) reference.get();
            } else {
                callback = null;
            }
            if (callback != null) {
                callback.onPositionChanged(i, i2, i3, this.contentHeight, this.paddingPx, mode);
            }
        }
    }

    @Override // sg.bigo.ads.landingpage.BaseLandingPage
    public final void onClick(View view) {
        super.onClick(view);
        // Each button is handled only if its precondition holds: forward needs history to move
        // forward, copy shows the toast only if copying succeeded, and refresh needs a web view.
        if (view == this.openButton) {
            BrowserOpener.open(null, this.activity, this.landingUrl, null);
        } else if (view == this.forwardButton && this.webView != null && this.webView.canGoForward()) {
            this.webView.goForward();
        } else if (view == this.copyButton && ClipboardUtils.copy(this.landingUrl, this.activity)) {
            Toast.makeText(this.activity, ViewInflater.getString(this.activity, R.string.bigo_ad_link_copied, new Object[0]), 0).show();
        } else if (view == this.refreshButton && this.webView != null) {
            this.webView.reload();
        }
    }

    @Override // sg.bigo.ads.landingpage.BaseLandingPage
    public final void onPageLoaded(String str, boolean z) {
        super.onPageLoaded(str, z);
        // Back and forward are enabled or disabled again after each load, and also after each URL
        // change below.
        backButton.setEnabled(canGoBack());
        this.forwardButton.setEnabled(this.webView != null && this.webView.canGoForward());
    }

    @Override // sg.bigo.ads.landingpage.BaseLandingPage
    public final void onTitleChanged(String str) {
        super.onTitleChanged(str);
        if (titleText != null) {
            // The title view is hidden while the page title is empty.
            titleText.setVisibility(StringUtils.isEmpty((CharSequence) str) ? 8 : 0);
        }
    }

    @Override // sg.bigo.ads.landingpage.BaseLandingPage
    public final void onUrlChanged(String str) {
        super.onUrlChanged(str);
        backButton.setEnabled(canGoBack());
        this.forwardButton.setEnabled(this.webView != null && this.webView.canGoForward());
    }

    @Override // sg.bigo.ads.landingpage.BaseLandingPage
    public final void onPauseAd() {
        super.onPauseAd();
        if (this.landingStyle != null) {
            int i = this.landingStyle.mode;
            Reference reference = DeclarationContext.callbackRef;
            LandingPageCallback callback = null;
            if (reference != null) {
                callback = (LandingPageCallback) reference.get();
            }
            if (callback != null) {
                BaseAdImpl ad = (BaseAdImpl) callback;
                // Pausing applies only to ad type 0 in mode 0, with a pausable renderer, and only
                // to an ad that is not destroyed, has been shown and is not already paused.
                // onResumeAd mirrors this check for resuming.
                if (ad.getAdType() == 0 && i == 0) {
                    AdRenderer renderer = ad.getRenderer();
                    if ((renderer instanceof PausableRenderer ? ((PausableRenderer) renderer).isPausable() : false)
                            && !ad.isDestroyed() && ad.shown && !ad.paused.get()) {
                        ad.pause();
                    }
                }
            }
        }
    }

    @Override // sg.bigo.ads.landingpage.BaseLandingPage
    public final void onResumeAd() {
        super.onResumeAd();
        if (this.landingStyle != null) {
            int i = this.landingStyle.mode;
            Reference reference = DeclarationContext.callbackRef;
            LandingPageCallback callback = null;
            if (reference != null) {
                callback = (LandingPageCallback) reference.get();
            }
            if (callback != null) {
                BaseAdImpl ad = (BaseAdImpl) callback;
                if (ad.getAdType() == 0 && i == 0) {
                    AdRenderer renderer = ad.getRenderer();
                    if ((renderer instanceof PausableRenderer ? ((PausableRenderer) renderer).isPausable() : false)
                            && !ad.isDestroyed() && ad.shown && ad.paused.get()) {
                        ad.resume();
                    }
                }
            }
        }
    }

    @Override // sg.bigo.ads.landingpage.BaseLandingPage
    public final void onDismissed() {
        super.onDismissed();
        // Turns off the activity's exit transition, as the constructor does for the enter
        // transition.
        this.activity.overridePendingTransition(0, 0);
        if (this.landingStyle != null) {
            int i = this.landingStyle.mode;
            Reference reference = DeclarationContext.callbackRef;
            LandingPageCallback callback = null;
            if (reference != null) {
                callback = (LandingPageCallback) reference.get();
            }
            if (callback != null) {
                // The callback is told the style mode at the moment of dismissal.
                callback.onPageDismissed(i);
            }
        }
    }

    @Override // sg.bigo.ads.landingpage.BaseLandingPage
    public final void animateDismiss(int i) {
        // Display type 4 skips the slide-out and dismisses right away through the base class.
        if (this.adData != null && this.adData.getDisplayType() == 4) {
            super.animateDismiss(i);
            return;
        }
        ValueSupplier valueSupplier = new ValueSupplier(this, i);
        if (this.readyToAnimate.compareAndSet(true, false)) {
            // Slides the page down out of the window before the base dismiss runs.
            Animation animation = new DismissAnimation(this, valueSupplier);
            animation.setFillAfter(true);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.pageContainer.getLayoutParams();
            // Duration is 1.5 times the visible height in swipe units. A fully open 1864px sheet
            // with a 6px unit gives 1864 * 1.5 / 6 = 466 ms.
            animation.setDuration((long) (Math.abs((((float) (this.contentHeight - marginLayoutParams.topMargin)) * 1.5f) / ((float) this.swipeUnitPx))));
            this.pageContainer.startAnimation(animation);
        }
    }

    public final void smoothScrollTo(int i) {
        // The target is clamped to 0..maxTopMargin; if the sheet is already there, nothing is
        // animated.
        int max = Math.max(0, Math.min(this.maxTopMargin, i));
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.pageContainer.getLayoutParams();
        int i2 = marginLayoutParams.topMargin;
        if (i2 != max) {
            // Each swipe unit of travel takes 2 ms. Going from 745 to 0 with a 6px unit gives 745
            // * 2 / 6 = 248 ms.
            long abs = (long) Math.abs(((float) (max - i2)) * 2.0f / ((float) this.swipeUnitPx));
            this.isSettling = false;
            TransitionSet duration = new TransitionSet().addTransition(new TopMarginTransition(this)).setDuration(abs);
            duration.addListener(new SettleTransitionListener(this));
            // The transition has to begin before the margin changes, so the layout change that
            // follows is animated instead of applied at once.
            TransitionManager.beginDelayedTransition(this.pageContainer, duration);
            marginLayoutParams.topMargin = max;
            this.pageContainer.requestLayout();
        }
    }

    /**
     * i is a px delta added to the top margin; a positive value collapses the sheet. For example,
     * margin 700 plus 100 is capped at 745, leaving 1864 - 745 = 1119px visible.
     */
    public void dragBy(int i) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.pageContainer.getLayoutParams();
        marginLayoutParams.topMargin = Math.min(Math.max(0, marginLayoutParams.topMargin + i), this.maxTopMargin);
        this.pageContainer.requestLayout();
        // The new visible height is reported right away, using the last measured width, before the
        // requested layout has run.
        onPositionChanged(this.pageContainer.getMeasuredWidth(), this.contentHeight - marginLayoutParams.topMargin);
    }

    public void configureWindow() {
        Window window = this.activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags |= 512;
        // The window is full width (MATCH_PARENT), exactly contentHeight tall, and anchored to the
        // bottom (gravity 80), so the page's top margin moves content within that fixed area.
        attributes.width = -1;
        attributes.height = this.contentHeight;
        attributes.gravity = 80;
        window.setAttributes(attributes);
    }

    /**
     * Gives the static finishDismiss access to the base class's animateDismiss; calling the
     * override instead would go back through the slide-out check.
     */
    private void superAnimateDismiss(int i) {
        super.animateDismiss(i);
    }
}
