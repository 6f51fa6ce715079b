/*
 * Base for the native interstitial screen. onInit takes the native ad from the model, and
 * onBindViews locates the root holder view, reporting an error when it is missing. A single
 * AdViewHelper is created lazily for the ad and is paused and resumed with the screen. On destroy,
 * the ad's video controller callbacks are detached.
 */
package com.talmevex.adsdk.ad.interstitial.nativead;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;

import com.telreno.Shift_Work_Calendar.R;
import com.talmevex.adsdk.ad.interstitial.base.BaseInterstitialView;
import com.talmevex.adsdk.ad.nativead.NativeAd;
import com.talmevex.adsdk.api.adview.VideoController;
import com.talmevex.adsdk.inner.click.ClickListener;

public abstract class NativeInterstitialHost extends BaseInterstitialView<NativeInterstitialModel> {
    /**
     * Swallows clicks; bound to areas that must not open the ad.
     */
    public static final ClickListener EMPTY_LISTENER = new ClickListener() {
        @Override
        public final void onClick(int n1, int n2, int n3, int n4, int n5, int n6) {
        }
    };
    protected NativeAd nativeAd;
    protected ViewGroup rootView;
    private AdViewHelper endCardHelper;
    protected Button ctaButton;

    public NativeInterstitialHost(Activity parent) {
        super(parent);
    }

    public int getStateType() {
        return 1;
    }

    /**
     * Created once from the nativeAd current at the first call; later changes to nativeAd do not
     * reach it.
     */
    public final AdViewHelper getEndCardHelper() {
        if (endCardHelper == null) {
            endCardHelper = new AdViewHelper(nativeAd);
        }
        return endCardHelper;
    }

    public final VideoController getVideoController() {
        if (nativeAd != null) {
            return nativeAd.getVideoController();
        }
        return null;
    }

    /**
     * Returns true only in reward mode once the reward has been granted for the played video.
     */
    public final boolean isVideoFinished() {
        return model != null && ((NativeInterstitialModel) model).isRewardMode()
                && ((NativeInterstitialModel) model).getAdInfo() != null
                && ((NativeInterstitialModel) model).getAdInfo().isRewardGranted();
    }

    @Override
    public void onInit() {
        nativeAd = ((NativeInterstitialModel) model).nativeAd;
    }

    @Override
    public void onBindViews(int n) {
        // Subclasses check rootView for null before binding.
        rootView = (ViewGroup) findView(R.id.inter_native_holder);

        if (rootView == null) {
            onError("ad root view could not be located.");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (endCardHelper != null) {
            endCardHelper.pause();
        }
    }

    /**
     * Once the rewarded video has finished, resume finishes the view instead of resuming it.
     */
    @Override
    public void onResume() {
        // The helper is resumed even when the screen then finishes instead of resuming.
        if (endCardHelper != null) {
            endCardHelper.resume();
        }
        if (isVideoFinished()) {
            finish(true);
        } else {
            super.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the controller's three callbacks after the base teardown, so the controller stops
        // calling into this view.
        VideoController controller = getVideoController();
        if (controller != null) {
            controller.setVideoLifeCallback(null);
            controller.setLoadHTMLCallback(null);
            controller.setProgressChangeListener(null);
        }
    }
}
