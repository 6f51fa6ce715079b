/*
 * Shows an install card as a full-screen overlay added to the Activity's content view. The card
 * grows out of the touch point and shrinks away when dismissed. show() inflates the overlay with
 * the card hidden, binds the config, and installs touch and back-press handling. On the first
 * pre-draw it places the card near the touch point and starts the expand animation. The exits
 * share the dismissed flag: an install click removes the overlay at once and calls onInstall,
 * while an outside tap or back press animates out and then calls onDismiss. dismissSilently and
 * release remove the overlay directly. currentAnimator holds the one running animation, and each
 * new animation cancels the previous one.
 */
package com.vallania.sdk.flow.components.video.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telreno.shifts.R;
import com.vallania.sdk.base.common.download.FileDownloadManager;
import com.vallania.sdk.base.common.download.ImageDownloadCallback;
import com.vallania.sdk.base.common.download.ImageDownloadTask;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.logging.VallaniaLog.AdLogEvent;
import com.vallania.sdk.base.common.util.Dips;
import com.vallania.sdk.flow.components.AdActivity;
import com.vallania.sdk.flow.components.FullscreenContainerInitConfig;
import com.vallania.sdk.flow.components.helper.ClickHelper;
import com.vallania.sdk.utils.weight.RoundedImageView;

/**
 * CTA Install 弹窗浮层。
 * 直接添加到 Activity 内容区域，使用 ObjectAnimator 实现展开/收缩过渡动画。
 * 交互行为：点击安装按钮触发安装回调，点击空白处或返回键以收缩动画关闭并回调 onDismiss。
 */
public final class CtaInstallPopupOverlay {

    /**
     * Kept so removePopup can unregister the back-press interceptor from the same AdActivity it
     * was added to.
     */
    public Activity hostActivity;
    public FrameLayout popupLayout;       // inflate 出的根布局（全屏浮层）
    public View popupContent;             // 弹窗卡片区域（用于动画 + 触摸判定）
    /**
     * removePopup only detaches the overlay while this is non-null, and release clears it.
     */
    public ViewGroup hostContainer;       // 添加浮层的容器
    /**
     * Held so release can cancel an icon download that is still in flight.
     */
    public ImageDownloadTask iconDownloadTask;
    public AnimatorSet currentAnimator;
    public CtaInstallListener overlayListener;
    /**
     * Once set, this stops notifyDismissByOutside from reporting onDismiss, so an install ends
     * with onInstall only.
     */
    public boolean installClicked;
    /** 防止 dismiss 动画期间被重复触发 */
    public boolean dismissed;
    /** Activity 物理返回键拦截器 */
    public AdActivity.BackPressInterceptor backPressInterceptor;

    /**
     * 显示 CTA 安装弹窗浮层（先 inflate 隐藏测量，再展开动画）。
     */
    public final boolean show(Activity activity, FullscreenContainerInitConfig.CtaPopConfig ctaConfig, float touchX, float touchY, CtaInstallListener listener) {
        // Returns true once the overlay is attached. Any throwable releases everything built so
        // far and returns false.
        try {
            if (activity.isFinishing()) {
                return false;
            }

            ViewGroup container = activity.findViewById(android.R.id.content);
            if (container == null) {
                return false;
            }

            this.hostActivity = activity;
            this.hostContainer = container;
            this.overlayListener = listener;
            installClicked = false;
            dismissed = false;

            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated with attachToRoot false, so the container supplies the layout params while
            // the overlay can still be hidden before addView.
            FrameLayout overlay = (FrameLayout) inflater.inflate(R.layout.vallania_cta_install_popup, container, false);
            if (overlay == null) {
                return false;
            }
            
            this.popupLayout = overlay;
            this.popupContent = overlay.findViewById(R.id.cta_install_popup_content);

            bindConfig(overlay, ctaConfig);
            setupTouchListener(overlay);

            // 初始状态
            overlay.setBackgroundColor(0x00000000);
            // The card starts at scale 0 and alpha 0, so nothing shows before the pre-draw
            // callback positions it and starts the animation.
            if (popupContent != null) {
                popupContent.setAlpha(0f);
                popupContent.setScaleX(0f);
                popupContent.setScaleY(0f);
            }

            container.addView(overlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // This must run before any dismissal path, because removePopup unregisters the
            // interceptor stored here.
            registerBackPressInterceptor(activity);

            // Posted so focus is requested after the overlay is attached, letting it receive key
            // events. requestPopupFocus skips the request if the popup was already dismissed or
            // detached.
            overlay.post(() -> requestPopupFocus(overlay));

            // At pre-draw the card has been measured, so positionAndAnimate can read its measured
            // size. The listener removes itself, so positioning happens only once.
            overlay.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    overlay.getViewTreeObserver().removeOnPreDrawListener(this);
                    positionAndAnimate(overlay, popupContent, touchX, touchY);
                    // Returning true lets this frame draw, and the card is still invisible at
                    // scale 0.
                    return true;
                }
            });

            return true;
        } catch (Throwable e) {
            VallaniaLog.log(AdLogEvent.CUSTOM, "    >> [CtaInstallPopupOverlay] show Failed: " + e);
            release();
            return false;
        }
    }

    /**
     * 绑定配置数据到 UI（配置项为空时隐藏对应控件或保留布局默认值）。
     */
    public final void bindConfig(FrameLayout overlay, FullscreenContainerInitConfig.CtaPopConfig ctaConfig) {
        // A null config is treated the same as a config with every field empty.
        try {
            String iconUrl = ctaConfig != null ? ctaConfig.iconUrl : null;
            String appName = ctaConfig != null ? ctaConfig.title : null;
            String appDesc = ctaConfig != null ? ctaConfig.description : null;
            String buttonText = ctaConfig != null ? ctaConfig.buttonText : null;

            // 图标：从 URL 异步加载，无图标地址时隐藏
            RoundedImageView ivIcon = overlay.findViewById(R.id.popup_app_icon);
            if (ivIcon != null) {
                // The icon loads asynchronously into the view. A failure while setting up the task
                // is swallowed and leaves the layout's default image.
                if (!TextUtils.isEmpty(iconUrl)) {
                    ivIcon.setCornerRadius(8);
                    iconDownloadTask = new ImageDownloadTask();
                    try {
                        iconDownloadTask.url = iconUrl;
                        iconDownloadTask.imageView = ivIcon;
                        ImageDownloadCallback callback = new ImageDownloadCallback(iconDownloadTask);
                        iconDownloadTask.callback = callback;
                        FileDownloadManager.downloadFileAsync(iconUrl, callback);
                    } catch (Exception ignored) {
                    }
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
            }

            // 应用名称
            TextView tvName = overlay.findViewById(R.id.app_title);
            if (tvName != null) {
                if (!TextUtils.isEmpty(appName)) {
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(appName);
                } else {
                    // With no title, the layout's default title text stays, set to 16sp and moved
                    // down 8dp, the same styling used when the description is missing.
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    ViewGroup.LayoutParams params = tvName.getLayoutParams();
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) params).topMargin = Dips.dpToPx(8);
                        tvName.setLayoutParams(params);
                    }
                }
            }

            // 应用描述：为空时隐藏应用描述，同时设置标题字号并下移标题
            TextView tvDesc = overlay.findViewById(R.id.app_des);
            if (tvDesc != null) {
                if (!TextUtils.isEmpty(appDesc)) {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(appDesc);
                } else {
                    // INVISIBLE rather than GONE keeps the description's space in the layout, so
                    // the card height does not change.
                    tvDesc.setVisibility(View.INVISIBLE);
                    if (tvName != null) {
                        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        ViewGroup.LayoutParams params = tvName.getLayoutParams();
                        if (params instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) params).topMargin = Dips.dpToPx(8);
                            tvName.setLayoutParams(params);
                        }
                    }
                }
            }

            // 安装按钮
            TextView btnInstall = overlay.findViewById(R.id.install_btn);
            if (btnInstall != null) {
                // An empty button text keeps the label defined in the layout.
                if (!TextUtils.isEmpty(buttonText)) {
                    btnInstall.setText(buttonText);
                }
                // The handler receives the click's x and y from ClickHelper and passes them on to
                // onInstall.
                ClickHelper.setOnClickListener(btnInstall, this::handleInstallClick);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 展开动画：背景渐暗，弹窗从触点位置缩放淡入。
     */
    public final void animateIn(FrameLayout overlay, View content) {
        try {
            cancelAnimation();

            // 255 * 0.5 truncates to 127, and shifting that into the alpha byte gives 0x7F000000,
            // a half-transparent black.
            int targetAlpha = (int) (255 * 0.5f);

            ObjectAnimator bgAnim = ObjectAnimator.ofObject(
                    overlay, "backgroundColor",
                    new ArgbEvaluator(),
                    0x00000000,
                    targetAlpha << 24);

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(content, View.SCALE_X, 0f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(content, View.SCALE_Y, 0f, 1f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(content, View.ALPHA, 0f, 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(bgAnim, scaleX, scaleY, alpha);
            animatorSet.setDuration(300);
            // The overshoot tension of 1.6 makes the card scale slightly past full size before it
            // settles, over 300 ms.
            animatorSet.setInterpolator(new OvershootInterpolator(1.6f));
            currentAnimator = animatorSet;
            animatorSet.start();
        } catch (Exception ignored) {
        }
    }

    public final void positionAndAnimate(FrameLayout overlay, View content, float touchX, float touchY) {
        try {
            // The touch point arrives in screen coordinates. Subtracting the overlay's on-screen
            // position converts it to overlay-local coordinates.
            int[] containerLoc = new int[2];
            overlay.getLocationOnScreen(containerLoc);
            float localX = touchX - containerLoc[0];
            float localY = touchY - containerLoc[1];

            int w = content.getMeasuredWidth();
            int h = content.getMeasuredHeight();

            // A 12dp margin rounded to pixels. For example, at density 3 it is 36 px.
            int margin = (int) (12 * content.getResources().getDisplayMetrics().density + 0.5f);
            // The card is first centered on the touch point and then clamped inside the margins.
            float left = localX - w / 2f;
            float top = localY - h / 2f;

            float minLeft = margin;
            // Taking the max with the minimum means a card too wide for the overlay sticks to the
            // left margin. For example, with width 1080, w 600 and margin 36, left may range over
            // 36 to 444, so a touch at x 1000 gives left 700, which is clamped to 444.
            float maxLeft = Math.max(minLeft, overlay.getWidth() - w - margin);
            float minTop = margin;
            float maxTop = Math.max(minTop, overlay.getHeight() - h - margin);

            if (left < minLeft) left = minLeft;
            else if (left > maxLeft) left = maxLeft;
            if (top < minTop) top = minTop;
            else if (top > maxTop) top = maxTop;

            content.setX(left);
            content.setY(top);

            // The pivot is the touch point in card coordinates, so the card grows from under the
            // finger. In the example, pivotX is 1000 - 444 = 556, which is inside the 600 px card.
            // It is clamped to the card bounds when the touch falls outside the card.
            float pivotX = localX - left;
            float pivotY = localY - top;
            if (pivotX < 0) pivotX = 0;
            else if (pivotX > w) pivotX = w;
            if (pivotY < 0) pivotY = 0;
            else if (pivotY > h) pivotY = h;

            content.setPivotX(pivotX);
            content.setPivotY(pivotY);

            animateIn(overlay, content);
        } catch (Throwable e) {
            VallaniaLog.log(AdLogEvent.CUSTOM, "    >> [CtaInstallPopupOverlay] positionAndAnimate Failed: " + e);
        }
    }

    public final void setupTouchListener(FrameLayout overlay) {
        try {
            int touchSlop = ViewConfiguration.get(overlay.getContext()).getScaledTouchSlop();
            // Single-element arrays let the lambda update the down position and the drag state.
            final float[] downXY = { 0, 0 };
            final boolean[] isDragged = { false };

            // The overlay consumes every event. An up event counts as an outside tap only if the
            // finger never moved more than touch slop on either axis since the down event.
            overlay.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downXY[0] = event.getX();
                        downXY[1] = event.getY();
                        isDragged[0] = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = Math.abs(event.getX() - downXY[0]);
                        float dy = Math.abs(event.getY() - downXY[1]);
                        if (dx > touchSlop || dy > touchSlop) {
                            isDragged[0] = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isDragged[0]) {
                            handleOutsideClick();
                        }
                        break;
                }
                return true;
            });

            if (popupContent != null) {
                // A clickable card consumes its own touches, so taps on the card never reach the
                // overlay's listener and do not dismiss it.
                popupContent.setClickable(true);
            }
            // Needed for the later requestFocus to succeed while in touch mode.
            overlay.setFocusableInTouchMode(true);
        } catch (Exception ignored) {
        }
    }

    public final void requestPopupFocus(FrameLayout overlay) {
        if (!dismissed && overlay.isAttachedToWindow()) {
            overlay.requestFocus();
        }
    }

    public final void handleInstallClick(View view, float x, float y) {
        try {
            // The guard makes a second install tap, or a tap during a dismiss animation, do
            // nothing.
            if (dismissed) {
                return;
            }
            // Both flags are set before removal, so nothing can trigger a dismissal again and
            // onDismiss stays suppressed. The overlay is removed at once without an exit
            // animation, and then onInstall runs.
            installClicked = true;
            dismissed = true;
            cancelAnimation();
            removePopup();
            if (overlayListener != null) {
                overlayListener.onInstall(x, y);
            }
        } catch (Throwable e) {
            VallaniaLog.log(AdLogEvent.CUSTOM, "    >> [CtaInstallPopupOverlay] handleInstallClick Failed: " + e);
        }
    }

    private void handleOutsideClick() {
        try {
            if (dismissed) {
                return;
            }
            // The flag is set before animating, so further taps during the 200 ms exit animation
            // are ignored.
            dismissed = true;
            animateOutAndDismiss();
        } catch (Throwable e) {
            VallaniaLog.log(AdLogEvent.CUSTOM, "    >> [CtaInstallPopupOverlay] handleOutsideClick Failed: " + e);
        }
    }

    public final void registerBackPressInterceptor(Activity activity) {
        if (activity instanceof AdActivity) {
            // Each method reference creates a new object, so it is stored in the field to let
            // removePopup remove this exact instance. onOutsideClick returns false when the popup
            // is not showing and true otherwise.
            backPressInterceptor = this::onOutsideClick;
            AdActivity adActivity = (AdActivity) activity;
            if (!adActivity.backPressInterceptors.contains(backPressInterceptor)) {
                adActivity.backPressInterceptors.add(backPressInterceptor);
            }
        }
    }

    public final void animateOutAndDismiss() {
        cancelAnimation();

        // Without the views there is nothing to animate, so the overlay is removed and onDismiss
        // is reported at once.
        if (popupLayout == null || popupContent == null) {
            removePopup();
            notifyDismissByOutside();
            return;
        }

        // This starts from the same 0x7F000000 that animateIn ends on.
        int startAlpha = (int) (255 * 0.5f);

        ObjectAnimator bgAnim = ObjectAnimator.ofObject(
                popupLayout, "backgroundColor",
                new ArgbEvaluator(),
                startAlpha << 24,
                0x00000000);
        // Scaling starts from the card's current values, so a dismissal during the expand
        // animation shrinks from wherever the card is.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(popupContent, View.SCALE_X, popupContent.getScaleX(), 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(popupContent, View.SCALE_Y, popupContent.getScaleY(), 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(popupContent, View.ALPHA, popupContent.getAlpha(), 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(bgAnim, scaleX, scaleY, alpha);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new AccelerateInterpolator(1.5f));
        // AnimatorSet.cancel() also reports onAnimationEnd, so cancelling this set through
        // cancelAnimation still removes the popup and runs the dismiss notification.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                removePopup();
                notifyDismissByOutside();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        currentAnimator = animatorSet;
        animatorSet.start();
    }

    public final void removePopup() {
        // The interceptor is unregistered and cleared first, so later calls skip this step.
        if (backPressInterceptor != null) {
            if (hostActivity instanceof AdActivity) {
                ((AdActivity) hostActivity).backPressInterceptors.remove(backPressInterceptor);
            }
            backPressInterceptor = null;
        }
        try {
            // The overlay is removed from its actual parent. Once it is detached, further calls do
            // nothing.
            if (popupLayout != null && hostContainer != null) {
                ViewGroup parent = (ViewGroup) popupLayout.getParent();
                if (parent != null) {
                    parent.removeView(popupLayout);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void cancelAnimation() {
        try {
            if (currentAnimator != null) {
                currentAnimator.cancel();
                currentAnimator = null;
            }
        } catch (Exception ignored) {
        }
    }

    private void notifyDismissByOutside() {
        // After an install click, onDismiss is never reported, even if removal goes through this
        // path.
        if (installClicked) {
            return;
        }
        if (overlayListener != null) {
            try {
                overlayListener.onDismiss();
            } catch (Throwable e) {
                VallaniaLog.log(AdLogEvent.CUSTOM, "    >> [CtaInstallPopupOverlay] notify onDismissByOutside Failed: " + e);
            }
        }
    }

    public final boolean isShowing() {
        // This is false once any dismissal has started, even while the exit animation is still
        // running.
        return !dismissed && popupLayout != null && popupLayout.isAttachedToWindow();
    }

    /**
     * This is the back-press path. It returns false when the popup is not showing, and otherwise
     * starts the animated dismissal and returns true, even if that dismissal throws.
     */
    public final boolean onOutsideClick() {
        if (!isShowing()) {
            return false;
        }
        try {
            if (dismissed) {
                return true;
            }
            dismissed = true;
            animateOutAndDismiss();
            return true;
        } catch (Throwable e) {
            VallaniaLog.log(AdLogEvent.CUSTOM, "    >> [CtaInstallPopupOverlay] handleOutsideClick Failed: " + e);
            return true;
        }
    }

    /**
     * This removes the overlay without animation and without calling the listener. It does nothing
     * if a dismissal has already started.
     */
    public final void dismissSilently() {
        try {
            if (dismissed) {
                return;
            }
            dismissed = true;
            cancelAnimation();
            removePopup();
        } catch (Throwable e) {
            VallaniaLog.log(AdLogEvent.CUSTOM, "    >> [CtaInstallPopupOverlay] dismissSilently Failed: " + e);
        }
    }

    /**
     * Setting dismissed first stops any pending focus request and the touch handlers. The icon
     * download is cancelled, the overlay is detached, and every reference is cleared, so later
     * calls find nothing to act on.
     */
    public final void release() {
        try {
            dismissed = true;
            cancelAnimation();
            if (iconDownloadTask != null) {
                iconDownloadTask.cancel();
                iconDownloadTask = null;
            }
            removePopup();
            popupLayout = null;
            popupContent = null;
            hostContainer = null;
            hostActivity = null;
            overlayListener = null;
        } catch (Throwable e) {
            VallaniaLog.log(AdLogEvent.CUSTOM, "    >> [CtaInstallPopupOverlay] release Failed: " + e);
        }
    }
}
