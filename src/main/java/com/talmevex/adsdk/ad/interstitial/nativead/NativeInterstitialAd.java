/*
 * Runs a native interstitial screen through numbered display states kept on a stack, with the most
 * recent state first. It binds the ad views, click areas, countdowns and the close button once the
 * host has found the root view. onInit reads the ad status and subclass settings. onBindViews then
 * starts the reward countdown, binds the ad and enters state 0, and showEndCard later moves the
 * screen to state 9. setState updates the ad, records view timing and reports a page code for the
 * new state, while onPause and onResume end and begin timing for the current state. A main-thread
 * handler delays showing the close button.
 */
package com.talmevex.adsdk.ad.interstitial.nativead;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telreno.Shift_Work_Calendar.R;
import com.talmevex.adsdk.ad.BaseAd;
import com.talmevex.adsdk.ad.interstitial.nativead.landing.ActiveAdHolder;
import com.talmevex.adsdk.ad.interstitial.nativead.landing.NativeAdActivity;
import com.talmevex.adsdk.ad.nativead.ClickBinder;
import com.talmevex.adsdk.ad.nativead.NativeAd;
import com.talmevex.adsdk.api.ad.NativeAdImpl;
import com.talmevex.adsdk.api.adview.MediaView;
import com.talmevex.adsdk.api.core.RichAdInfo;
import com.talmevex.adsdk.api.playback.PlaybackOptions;
import com.talmevex.adsdk.api.status.AdStatus;
import com.talmevex.adsdk.base.common.utils.AdParamsUtils;
import com.talmevex.adsdk.base.common.utils.CountdownTimer;
import com.talmevex.adsdk.base.common.utils.DisplayUtils;
import com.talmevex.adsdk.base.common.utils.ViewUtils;
import com.talmevex.adsdk.base.common.visibility.VisibilityTracker;
import com.talmevex.adsdk.controller.landing.LandingConfig;
import com.talmevex.adsdk.inner.click.ClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NativeInterstitialAd extends NativeInterstitialHost implements BaseAd.Callback {
    // Most recent state first.
    private final List<Integer> stateStack = new ArrayList<>();
    /**
     * Ad status read from the model in onInit; it is null until then.
     */
    protected AdStatus adConfig;
    protected InterstitialSettings settings;
    protected boolean active = false;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected int pageIndex = 0;
    protected CountdownTimer startTimer;
    protected CountdownTimer endCardTimer;
    protected CountdownTimer mainTimer;
    protected CountdownTimer timeoutTimer;
    /**
     * True while a reward countdown is running and the reward is not yet granted. startCountdown
     * and showCloseButton read it.
     */
    protected AtomicBoolean countdownEnabled = new AtomicBoolean(false);
    protected boolean enabled = true;
    /**
     * Shared with the model in onBindViews, so both sides write into the same tracker.
     */
    private final ViewTimeTracker viewTracker = new ViewTimeTracker();
    /**
     * Maps a key object to the group id under which deferCallback stores its callback. Weak keys
     * let an entry disappear once its key is collected.
     */
    private final WeakHashMap<Object, Integer> tokenIds = new WeakHashMap<>();
    /**
     * Group id mapped to key→callback maps. removeCallbacks only clears group 1.
     */
    private final Map<Integer, WeakHashMap<Object, Runnable>> pendingCallbacks = new HashMap<>();
    /**
     * Registered on the close button in updateCloseButton and unregistered in onDestroy. It
     * forwards visibility changes to onVisibilityChanged.
     */
    private final VisibilityTracker.Listener visibilityListener = new VisibilityTracker.Listener() {
        @Override
        public final void onVisibilityChanged(boolean z) {
            NativeInterstitialAd.this.onVisibilityChanged(z);
        }
    };
    /**
     * Read by checkAndFinish; while it is false, both back and close-click are allowed.
     */
    private boolean paused = false;
    private Runnable pendingRunnable = null;
    /**
     * A single instance so that scheduleClose can remove an earlier pending post before posting
     * again.
     */
    private final Runnable showCloseRunnable = new Runnable() {
        @Override
        public final void run() {
            NativeInterstitialAd.this.showCloseButton();
        }
    };

    public NativeInterstitialAd(Activity activity) {
        super(activity);
        // Publishes this ad as the current one through a weak reference, so holders of it do not
        // keep the screen alive.
        ActiveAdHolder.current = new WeakReference<>(this);
    }

    /**
     * Returns the state before the current one, or -1 with fewer than two entries. For example,
     * after setState(5) and then setState(9) the stack is [9,5], so this returns 5.
     */
    private int getSecondState() {
        synchronized (stateStack) {
            return stateStack.size() >= 2 ? stateStack.get(1) : -1;
        }
    }

    /**
     * When not paused it always allows closing. When paused it allows closing only in state 0.
     */
    private boolean checkAndFinish() {
        if (paused) {
            if (getState() == 0) {
                getEndCardHelper();
                return true;
            }
            return false;
        }

        return true;
    }

    /**
     * Builds a landing config with mode 9, the root's measured height (0 when there is no root)
     * and the resolved ad type.
     */
    private LandingConfig createLoadConfig() {
        int adType = AdTypeResolver.resolve(nativeAd);
        View root = rootView;
        int height = root != null ? root.getMeasuredHeight() : 0;
        return new LandingConfig(NativeAdActivity.class, 9, height, adType);
    }

    public static void checkLayoutContext(View view) {
        if (view instanceof FrameLayout || view instanceof RelativeLayout) {
            view.getContext();
        }
    }

    /**
     * States 2, 6, 8 and 9 count as playback.
     */
    public final boolean isPlaybackState() {
        int state = getState();
        return state == 2 || state == 6 || state == 8 || state == 9;
    }

    /**
     * Sets the request flag before posting, so the flag is already set when the ApplyTask later
     * runs with this root.
     */
    public final void applyViewSetup() {
        if (rootView != null) {
            AdViewHelper helper = getEndCardHelper();
            ViewGroup root = rootView;
            helper.applyRequested = true;
            helper.post(helper.new ApplyTask(root));
        }
    }

    public final boolean hasAdData() {
        return adConfig != null;
    }

    public final boolean shouldSkipLoad() {
        if (adConfig != null && !hasAdData() &&
                (adConfig == null || !adConfig.isLocked()) && !countdownEnabled.get()) {
            return true;
        }
        return false;
    }

    /**
     * Only states 9 and 0 produce a config, with modes 9 and 0 respectively; every other state
     * gets null. The context, link and adType arguments are not used.
     */
    @Override
    public LandingConfig getLandingConfig(Context context, String link, int adType) {
        int state = getState();
        switch (state) {
            case 9:
                return createLoadConfig();
            case 0:
                View root = rootView;
                int height = root != null ? root.getMeasuredHeight() : 0;
                Class<NativeAdActivity> cls = NativeAdActivity.class;
                int type = AdTypeResolver.resolve(nativeAd);
                return new LandingConfig(cls, 0, height, type);
            default:
                return null;
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        adConfig = model.getAdInfo().getAdStatus();
        // Settings come from the subclass and are needed by onBindViews, startCountdown and
        // showCloseButton.
        settings = createSettings();
        nativeAd.interstitialRef = new WeakReference<>(this);
    }

    @Override
    public void onBindViews(int n) {
        super.onBindViews(n);

        // The host has already reported the error when the root is missing, so nothing is bound.
        if (rootView == null) return;

        ((NativeInterstitialModel) model).viewTracker = viewTracker;

        setCloseIcon(R.drawable.talmevex_icon_close_arrow);
        // startCountdown runs before setState(0), so timeoutTimer exists before the first state is
        // reported. It needs settings from onInit.
        startCountdown();
        showNativeAd();
        // Entering state 0 stamps the tracker's loaded block and reports page code 1.
        setState(0);

        ViewGroup root = rootView;
        MediaView mediaView = root.findViewById(R.id.inter_media_area);
        if (mediaView != null) mediaView.setTag(6);

        // In full-area mode the whole root is bound to the ad's click listener, and the media
        // content's own click-through is turned off.
        if (settings.fullAreaClickable) {
            root.setTag(11);
            bindMediaView(root, 1, ((NativeInterstitialModel) model).nativeAd,
                    adConfig.getClickMode());
            if (mediaView != null) mediaView.getMediaContent().setClickThrough(false);
        } else {
            if (mediaView != null) {
                bindMediaView(mediaView, 1, ((NativeInterstitialModel) model).nativeAd,
                        adConfig.getClickMode());
                // A clickable media area turns off the content's click-through. A non-clickable
                // one leaves click-through on.
                if (adConfig.isMediaClickable()) {
                    mediaView.setMediaAreaClickable(true);
                    mediaView.getMediaContent().setClickThrough(false);
                } else {
                    mediaView.setMediaAreaClickable(false);
                    mediaView.getMediaContent().setClickThrough(true);
                }
            }

            View holder = root.findViewById(R.id.inter_media_holder);
            if (holder != null) {
                holder.setTag(7);
                if (adConfig.isHolderClickable() && mediaView != null) mediaView.setOtherClickAreaClick(true);
                else if (!adConfig.isHolderClickable() && mediaView != null) mediaView.setOtherClickAreaClick(false);
                // When the holder is not clickable it is bound to EMPTY_LISTENER, so taps on it do
                // nothing.
                bindMediaView(holder, 1, adConfig.isHolderClickable()
                                ? ((NativeInterstitialModel) model).nativeAd
                                : EMPTY_LISTENER,
                        adConfig.getClickMode());
            }
        }

        updateCloseButton();
        // closeDelay is in seconds. For example, 3 hides the button and shows it after 3000 ms,
        // while 0 shows it at once.
        scheduleClose(settings.closeDelay * 1000L);
    }

    /**
     * With a positive delay the button is hidden and the one runnable is reposted, so repeated
     * calls keep only the latest delay. A zero or negative delay shows the button immediately.
     */
    public final void scheduleClose(long delay) {
        if (delay > 0) {
            hideCloseButton();
            handler.removeCallbacks(showCloseRunnable);
            handler.postDelayed(showCloseRunnable, delay);
        } else {
            showCloseButton();
        }
    }

    /**
     * Does nothing until the host has located the root view.
     */
    public final void bindMediaView(View target, int priority, ClickListener listener, int stateType) {
        if (rootView == null) {
            return;
        }

        ClickBinder.bind(rootView, target, priority, listener, stateType);
    }

    /**
     * No keys returns at once. Null keys are skipped, and only group 1 is searched.
     */
    public final void removeCallbacks(Object... key) {
        if (key.length == 0) return;

        synchronized (pendingCallbacks) {
            WeakHashMap<Object, Runnable> pdArray;
            pdArray = pendingCallbacks.get(1);
            if (!AdParamsUtils.isEmpty(pdArray)) {
                for (Object o : key) {
                    if (o != null) {
                        pdArray.remove(o);
                    }
                }
            }
        }
    }

    // Runs the callback at once unless the key is registered; otherwise keeps it for later.
    public final boolean deferCallback(Object timerRef, Runnable callback) {
        // A null key returns false without running the callback.
        if (timerRef == null) {
            return false;
        }

        Integer id;
        synchronized (tokenIds) {
            id = tokenIds.get(timerRef);
        }

        // An unregistered key runs the callback synchronously and returns false. A true result
        // means the callback was stored instead.
        if (id == null) {
            callback.run();
            return false;
        }

        synchronized (pendingCallbacks) {
            WeakHashMap<Object, Runnable> pdArray;
            pdArray = pendingCallbacks.get(id);
            if (pdArray == null) {
                pdArray = new WeakHashMap<>();
                pendingCallbacks.put(id, pdArray);
            }
            // A second callback for the same key replaces the first.
            pdArray.put(timerRef, callback);
        }
        return true;
    }

    @Override
    public final boolean isPaused() {
        return paused;
    }

    /**
     * Ends timing for the current state's tracker block. States 2, 8 and 9 share the end-card
     * block, while states 3, 6 and -1 have no block.
     */
    @Override
    public void onPause() {
        super.onPause();
        int state = getState();
        if (state == 0) {
            model.getAdInfo();
            viewTracker.end(viewTracker.stateLoaded);
        } else if (state == 1) {
            model.getAdInfo();
            viewTracker.end(viewTracker.stateReady);
        } else if (state != 2 && state != 8 && state != 9) {
            if (state == 5) {
                model.getAdInfo();
                viewTracker.end(viewTracker.stateClosing);
            } else if (state == 4) {
                model.getAdInfo();
                viewTracker.end(viewTracker.stateVideo);
            } else if (state == 7) {
                model.getAdInfo();
                viewTracker.end(viewTracker.stateOverlay);
            }
        } else {
            model.getAdInfo();
            viewTracker.end(viewTracker.stateEndCard);
        }
    }

    /**
     * Removes any older entry for the target before pushing it, so each state appears once. For
     * example, [0] becomes [9,0] after setState(9), and then [0,9] after setState(0).
     */
    public void setState(int target) {
        synchronized (stateStack) {
            synchronized (stateStack) {
                stateStack.remove(Integer.valueOf(target));
            }
            stateStack.add(0, target);
        }

        // Equals target, since the target was just pushed to the top.
        int current = getState();
        if (nativeAd != null) {
            nativeAd.updateState(target);
        }

        // State 3 and unlisted values leave the stored state-change time untouched.
        boolean shouldFlush = target == 0 || target == 1 ||
                target == 2 || target == 4 ||
                target == 5 || target == 6 ||
                target == 7 || target == 8 ||
                target == 9;
        if (shouldFlush && nativeAd != null) {
            ((NativeAdImpl) nativeAd.getAdData()).setStateChangeTime(SystemClock.elapsedRealtime());
        }

        // Page code mapping: 1 by default (states 0, 3 and 6), 4 for state 1, 2 for states 4 and
        // 5, and 5 for states 2, 8 and 9. State 7 gives 3 when the model has an overlay and stays
        // 1 otherwise.
        int reportCode = 1;
        switch (current) {
            case 0:
                viewTracker.touch(viewTracker.stateLoaded);
                break;
            case 1:
                viewTracker.touch(viewTracker.stateReady);
                setCloseIcon(R.drawable.talmevex_icon_close_white);
                reportCode = 4;
                break;
            case 4:
                viewTracker.touch(viewTracker.stateVideo);
                reportCode = 2;
                break;
            case 5:
                viewTracker.touch(viewTracker.stateClosing);
                setCloseIcon(R.drawable.talmevex_icon_close_white);
                reportCode = 2;
                break;
            case 7:
                if (model instanceof NativeInterstitialModel) {
                    if (((NativeInterstitialModel) model).overlay != null) {
                        reportCode = 3;
                    } else if (((NativeInterstitialModel) model).overlay != null) {
                        reportCode = 2;
                    }
                }
                viewTracker.touch(viewTracker.stateOverlay);
                setCloseIcon(R.drawable.talmevex_icon_close_white);
                break;
            case 2:
            case 8:
            case 9:
                setCloseIcon(R.drawable.talmevex_icon_close_white);
                viewTracker.touch(viewTracker.stateEndCard);
                reportCode = 5;
                break;
            default:
                break;
        }

        if (nativeAd != null && nativeAd.getAdData() != null) {
            nativeAd.getAdData().reportPage(reportCode);
        }
    }

    /**
     * mainTimer survives unless fully is true; the other three timers are always cancelled and
     * cleared.
     */
    public void releaseTimers(boolean fully) {
        if (endCardTimer != null) {
            endCardTimer.cancel();
            endCardTimer = null;
        }

        if (startTimer != null) {
            startTimer.cancel();
            startTimer = null;
        }

        if (fully && mainTimer != null) {
            mainTimer.cancel();
            mainTimer = null;
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Mirrors onPause, beginning timing for the same block that onPause ended.
     */
    @Override
    public void onResume() {
        super.onResume();
        int state = getState();
        if (state == 0) {
            model.getAdInfo();
            viewTracker.begin(viewTracker.stateLoaded);
        } else if (state == 1) {
            model.getAdInfo();
            viewTracker.begin(viewTracker.stateReady);
        } else if (state != 2 && state != 8 && state != 9) {
            if (state == 5) {
                model.getAdInfo();
                viewTracker.begin(viewTracker.stateClosing);
            } else if (state == 4) {
                model.getAdInfo();
                viewTracker.begin(viewTracker.stateVideo);
            } else if (state == 7) {
                model.getAdInfo();
                viewTracker.begin(viewTracker.stateOverlay);
            }
        } else {
            model.getAdInfo();
            viewTracker.begin(viewTracker.stateEndCard);
        }
    }

    public void onVisibilityChanged(boolean visible) {
        if (visible) onVisible();
        else onInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending post, including a delayed showCloseRunnable, so the button is not
        // shown after destruction.
        handler.removeCallbacksAndMessages(null);
        VisibilityTracker.unregister(closeButton, visibilityListener);
    }

    public abstract boolean canShowAd(boolean check);

    @Override
    public final void onCloseClicked() {
        // Closes when there is no button, or when the button is VISIBLE (0) and its countdown has
        // finished.
        if (closeButton == null || (closeButton.getVisibility() == 0 && closeButton.finished)) {
            finishIfCanShow();
        }
    }

    @Override
    public final int getPageType() {
        // Maps the state to a page type. In states 9 and 2 the previous state refines the result:
        // for example, a stack of [9,5] gives 4, [9,1] gives 2, and [9,0] gives 9.
        switch (getState()) {
            case 9: {
                int lastState = getSecondState();
                if (lastState == 1) return 2;
                if (lastState == 5) return 4;
                return 9;
            }
            case 7:
            case 8:
                return 5;
            case 5:
            case 6:
                return 4;
            case 2:
                int lastState = getSecondState();
                if (lastState == 5) return 4;
                return 2;
            case 3:
                return 3;
            case 1:
                return 2;
            default:
                return 1;
        }
    }

    @Override
    public final boolean canCloseOnBack() {
        // Back and close-click share the same rule.
        return checkAndFinish();
    }

    @Override
    public final boolean canCloseOnClick() {
        return checkAndFinish();
    }

    @Override
    public void onUpdate() {
        if (isPlaybackState()) createLoadConfig();
    }

    public abstract InterstitialSettings createSettings();

    /**
     * Returns -1 before the first setState.
     */
    public final int getState() {
        synchronized (stateStack) {
            return stateStack.isEmpty() ? -1 : stateStack.get(0);
        }
    }

    public final void updateSponsorInfo() {
        if (rootView != null) {
            TextView sponsorText = rootView.findViewById(R.id.inter_sponsor_name);
            TextView adTag = rootView.findViewById(R.id.inter_ad_tag);
            View separator = rootView.findViewById(R.id.inter_view_border);
            // Both text views are required. The separator is then shown or hidden alongside the
            // sponsor text.
            if (sponsorText == null || adTag == null) return;
            String sponsor = model.getAdInfo().getSponsorName();
            // Shows the sponsor with 4 dp horizontal and 1 dp vertical padding only when the name
            // is non-empty and the model allows it. Otherwise the sponsor text and separator
            // become GONE (8).
            if (!TextUtils.isEmpty(sponsor) &&
                    model.shouldShowSponsor()) {
                sponsorText.setText(sponsor);
                sponsorText.setPadding(
                        DisplayUtils.dpToPx(rootView.getContext(), 4),
                        DisplayUtils.dpToPx(sponsorText.getContext(), 1),
                        DisplayUtils.dpToPx(sponsorText.getContext(), 4),
                        DisplayUtils.dpToPx(sponsorText.getContext(), 1));
                adTag.setText(R.string.talmevex_tag);
                separator.setVisibility(0);
            } else {
                sponsorText.setVisibility(8);
                separator.setVisibility(8);
            }
        }
    }

    public void startCountdown() {
        // Only reward mode with ad info starts a countdown.
        if (model.getAdInfo() == null || !model.isRewardMode()) return;

        NativeAdImpl adImpl = model.getAdInfo();
        countdownEnabled.set(!adImpl.isRewardGranted());
        // No timer is created when the reward is already granted or reward info already exists.
        if (!countdownEnabled.get() || adImpl.getRewardInfo() != null) return;

        // For example, a rewardTime converting to 15 gives a 15000 ms timer ticking every 1000 ms.
        // A result of 0 or less creates no timer, while countdownEnabled stays true.
        int timeoutSec = InterstitialSettings.toSeconds(settings.rewardTime);
        if (timeoutSec > 0) {
            final NativeInterstitialAd self = this;
            timeoutTimer = new CountdownTimer(timeoutSec * 1000L, 1000L) {
                @Override
                public final void onTick(long millisUntilFinished) {
                }

                @Override
                public final void onFinish() {
                    // Marks the reward first, then runs onTimeout through deferCallback with the
                    // timer as key. It runs immediately unless that key is registered.
                    adImpl.markRewarded();
                    self.deferCallback(timeoutTimer, new Runnable() {
                        @Override
                        public final void run() {
                            NativeInterstitialAd.this.onTimeout();
                        }
                    });
                }
            };
            timeoutTimer.start();
        }
    }

    public void showNativeAd() {
        ViewGroup parent = rootView;
        NativeAd adView = nativeAd;
        if (parent != null && adView != null) {
            // Orientation 1 selects portrait playback, and mute mode 1 forces muted playback.
            PlaybackOptions.setPortrait(orientation == 1);
            if (model.getAdInfo().getMuteMode() == 1) {
                PlaybackOptions.setMuted();
            }

            AdViewHelper helper = getEndCardHelper();
            // Binds the ad into the root as phase 1, with the close button passed along.
            helper.bindViews(parent, parent, getStateType(), 1, adConfig.getClickMode(), closeButton);
        }
    }

    /**
     * Hook for subclasses, called when the reward countdown finishes.
     */
    public void onTimeout() {
    }

    public void updateCloseButton() {
        if (closeButton == null) return;

        // Visibility changes of the close button reach onVisibilityChanged through the shared
        // listener.
        VisibilityTracker.register(closeButton, visibilityListener);
    }

    public void showCloseButton() {
        if (closeButton != null) {
            int delay;
            // Only a button that is not already VISIBLE (0) is shown and animated, so repeated
            // calls do not replay the animation.
            if (closeButton.getVisibility() != 0) {
                closeButton.setVisibility(0);
                EnterAnimation.play(closeButton);
            }

            if (getState() == 0) {
                // Uses settings.countdown when it is non-negative or the close mode is 2, and 0
                // otherwise. For example, countdown -1 with close mode 1 gives 0, while countdown
                // 5 gives 5.
                delay = settings.countdown >= 0
                        || model.getAdInfo().getCloseMode() == 2
                        ? settings.countdown
                        : 0;

                if (model.isRewardMode()) {
                    RichAdInfo richRef = model.getAdInfo();
                    // A pending reward overrides the delay with the reward time in seconds.
                    if (countdownEnabled.get() && richRef.getRewardInfo() == null) {
                        delay = InterstitialSettings.toSeconds(settings.rewardTime);
                    }
                }

                closeButton.start(delay, null);
            }
        }
    }

    public final void hideCloseButton() {
        if (closeButton != null && closeButton.getVisibility() == 0) {
            closeButton.clearAnimation();
            // INVISIBLE (4) keeps the button's layout space. The running animation is cleared
            // first.
            closeButton.setVisibility(4);
        }
    }

    public final boolean showEndCard() {
        // Refuses without a root, in states 2 or 8, or when the end card is disabled.
        if (rootView == null || getState() == 2 ||
                getState() == 8 || !settings.endCardEnabled) {
            return false;
        }

        Context ctx = rootView.getContext();
        ViewGroup parent = rootView;
        ViewUtils.inflate(ctx, R.layout.talmevex_activity_interstitial_video_endcard2, parent, parent != null);

        View endCard = rootView.findViewById(R.id.inter_video_endcard2_holder);
        if (endCard != null) {
            // Binds the end card as phase 3, with the card itself in the slot that showNativeAd
            // uses for the close button.
            getEndCardHelper().bindViews(rootView, endCard, getStateType(), 3, adConfig.getClickMode(), endCard);
            endCard.setTag(12);

            Button ctaBtn = endCard.findViewById(R.id.inter_cta_button);
            if (ctaBtn != null) {
                ctaBtn.setTag(17);
                // An empty bundle id gets the default label, and any other value gets the install
                // label.
                ctaBtn.setText(TextUtils.isEmpty(nativeAd.getBundleId())
                        ? R.string.talmevex_cta_default
                        : R.string.talmevex_cta_install);
            }

            View adIcon = endCard.findViewById(R.id.inter_ad_icon);
            adIcon.setTag(17);

            bindMediaView(endCard, 3, adConfig.isHolderClickable()
                            ? ((NativeInterstitialModel) model).nativeAd
                            : EMPTY_LISTENER,
                    adConfig.getClickMode());
            EnterAnimation.play(endCard);
        }

        // Prefers the talmevex_endcard2_layout view when present and falls back to the inflated
        // holder.
        View fallback = rootView.findViewById(R.id.talmevex_endcard2_layout);
        View layout = fallback != null ? fallback : endCard;
        if (layout != null && adConfig != null) {
            adConfig.getClickMode();
            checkLayoutContext(layout);
        }

        // Entering state 9 makes getPageType look at the previous state. The close delay comes
        // from adConfig in seconds, and with no adConfig the button shows at once.
        setState(9);
        scheduleClose((adConfig != null ? adConfig.getEndCardCloseDelay() : 0) * 1000L);
        return true;
    }

    public final void finishIfCanShow() {
        // The base close runs only when the subclass's canShowAd(true) agrees.
        if (canShowAd(true)) super.onCloseClicked();
    }

    public final boolean tryFinishNow() {
        createLoadConfig();
        return false;
    }
}
