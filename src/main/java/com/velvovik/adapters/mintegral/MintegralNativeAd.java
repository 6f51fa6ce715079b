/*
 * Adapts a Mintegral native campaign to the mediation native-ad model. The constructor copies
 * texts, image URLs and drawables from the campaign and works out whether the ad has video and
 * what its media aspect ratio is. The image-load callbacks then fill in the remaining drawables
 * and hand the ad to the waiting request once. On render, the campaign is registered with
 * whichever handler exists, and for video a delayed media restart is scheduled, which a video
 * start or a detach cancels. Destroy releases the media view and handlers and drops the campaign,
 * which also marks the ad expired.
 */
package com.velvovik.adapters.mintegral;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import strings.StringExtensions;

import config.AdsSettings;
import errors.AdCallback;
import guard.Guard;

import com.velvovik.internal.content.ParameterHolder;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.MediationNativeAd;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.NativeAdContent;
import com.velvovik.sdk.base.AppThreads;
import com.velvovik.sdk.base.JobRunnable;
import com.velvovik.sdk.nativead.BaseNativeAdView;
import com.velvovik.sdk.nativead.NativeAdView;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.OnImageLoadListener;
import com.mbridge.msdk.out.OnMBMediaViewListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.ArrayList;
import java.util.List;

public final class MintegralNativeAd extends MediationNativeAd
        implements OnMBMediaViewListener, OnImageLoadListener {
    /**
     * Rendering registers views with the bid handler when it is set, and only otherwise with this
     * one; both are released and nulled on destroy.
     */
    public MBNativeHandler nativeHandler;
    public MBBidNativeHandler bidNativeHandler;
    public Campaign campaign;
    public MBMediaView mediaView;
    public final boolean muteVideo;
    /**
     * Delay before a rendered video media view is told to restart its resources, read from the
     * request's native_restore_ms parameter with 500 as the default.
     */
    public final int restoreTimeoutMs;
    /**
     * Pending restart job; cancelled and cleared when the video starts or the ad leaves its view.
     */
    public JobRunnable restoreTask;
    public NativeAdContent loadListener;

    public MintegralNativeAd(Campaign data,
                             NativeAdContent request,
                             MBNativeHandler nativeHandler,
                             MBBidNativeHandler bidNativeHandler) {
        this.nativeHandler = nativeHandler;
        this.bidNativeHandler = bidNativeHandler;
        loadListener = request;
        this.campaign = data;
        Boolean priority = ((BaseAdLoader) request).hasPriority;
        // A non-null priority flag from the request decides muting; otherwise the global
        // muted-by-default setting applies.
        muteVideo = priority != null ? priority : AdsSettings.shared.mutedAdsByDefault;
        restoreTimeoutMs = ((ParameterHolder) request).getInt(500, "native_restore_ms");

        setHeadline(data.getAppName());
        setBody(data.getAppDesc());
        setCallToAction(data.getAdCall());
        setStarRating(data.getRating());
        setReviewCount(data.getNumberRating());
        setAdLabel(null);

        String icon = data.getIconUrl();
        if (isValidUrl(icon)) {
            setIconUri(Uri.parse(icon));
        }
        String image = data.getImageUrl();
        if (isValidUrl(image)) {
            setMediaImageUri(Uri.parse(image));
        }
        setIcon(data.getIconDrawable());
        setMediaImage(data.getBigDrawable());
        setHasAdChoices(true);

        // Video is first assumed only when an extended campaign carries a usable encoded video
        // URL; the size checks below may override this.
        setHasVideoContent(data instanceof CampaignEx
                && isValidUrl(((CampaignEx) data).getVideoUrlEncode()));
        setMediaContentAspectRatio(16f / 9f);
        setMediaContentHeightRequired(0);
        if (data instanceof CampaignEx) {
            CampaignEx dataEx = (CampaignEx) data;
            // A parsable video resolution wins and forces video on; failing that, a parsable image
            // size forces it off; if neither parses, the URL-based guess and the 16:9 fallback
            // stay.
            if (applyAspectRatio(dataEx.getVideoResolution())) {
                setHasVideoContent(true);
            } else if (applyAspectRatio(dataEx.getImageSize())) {
                setHasVideoContent(false);
            }
        }
    }

    public static boolean isValidUrl(String url) {
        // Rejects null, strings that are blank after trimming, and the literal text "null".
        return url != null && StringExtensions.trim(url).toString().length() > 0 && !url.equals("null");
    }

    // Parses a "WIDTHxHEIGHT" size string into the media aspect ratio.
    public boolean applyAspectRatio(String size) {
        try {
            if (size == null || size.length() == 0) return false;
            List<String> values = StringExtensions.split(size, new char[]{'x'});
            // For "1280x720" the parts are 1280 and 720, giving a ratio of about 1.78 and true; a
            // string without exactly two parts, or with a non-numeric part, leaves the ratio
            // unchanged and returns false.
            if (values.size() == 2) {
                float width = Float.parseFloat(values.get(0));
                float height = Float.parseFloat(values.get(1));
                setMediaContentAspectRatio(width / height);
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public View createAdChoicesContentView(Context context) {
        if (campaign != null) {
            MBAdChoice adChoice = new MBAdChoice(context);
            adChoice.setCampaign(campaign);
            return adChoice;
        }
        return null;
    }

    @Override
    public View createMediaContentView(Context context) {
        // Built once per ad and reused on later calls; sound is on only when the ad is not muted,
        // and this object receives the media view's callbacks.
        if (mediaView == null && campaign != null) {
            MBMediaView newMediaView = new MBMediaView(context);
            newMediaView.setVideoSoundOnOff(!muteVideo);
            newMediaView.setOnMediaViewListener(this);
            newMediaView.setAllowVideoRefresh(false);
            newMediaView.setNativeAd(campaign);
            mediaView = newMediaView;
        }
        return mediaView;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mediaView != null) {
            mediaView.destory();
        }
        mediaView = null;

        // Each handler's listener is cleared before release, and the field is nulled so a second
        // destroy skips it.
        if (bidNativeHandler != null) {
            bidNativeHandler.setAdListener(null);
            bidNativeHandler.bidRelease();
            bidNativeHandler = null;
        }
        if (nativeHandler != null) {
            nativeHandler.setAdListener(null);
            nativeHandler.release();
            nativeHandler = null;
        }
        campaign = null;
    }

    @Override
    public boolean isExpired() {
        // A destroyed ad counts as expired because destroy drops the campaign.
        return super.isExpired() || campaign == null;
    }

    public void onExitFullscreen() {
    }

    public void onEnterFullscreen() {
    }

    public void onFinishRedirection(Campaign campaign, String s) {
    }

    public void onRedirectionFailed(Campaign campaign, String s) {
    }

    public void onVideoAdClicked(Campaign campaign) {
        MediationAdListener callback = getListener();
        if (callback != null) {
            callback.onAdClicked(this);
        }
    }

    public void onStartRedirection(Campaign campaign, String s) {
    }

    public void onVideoStart() {
        // Playback has started, so the restart scheduled at render time is cancelled.
        if (restoreTask != null) {
            restoreTask.cancelTimeout();
        }
        restoreTask = null;
    }

    @Override
    public void onRenderedInView(ViewGroup root,
                                 ViewGroup mediaView,
                                 NativeAdView nativeView,
                                 MediationAdListener callback) {
        if (campaign == null) {
            Guard.fail();
            return;
        }

        // The restart is scheduled only when a media view was already created and the ad has
        // video; it fires after restoreTimeoutMs unless cancelled first.
        if (this.mediaView != null && getHasVideoContent()) {
            restoreTask = AppThreads.main.schedule(
                    restoreTimeoutMs, () -> this.mediaView.restartAllResource());
        }

        ArrayList<View> clickableViews = ((BaseNativeAdView) nativeView).getClickableViews();
        if (bidNativeHandler != null) {
            bidNativeHandler.registerView(root, clickableViews, campaign);
        } else if (nativeHandler != null) {
            nativeHandler.registerView(root, clickableViews, campaign);
        }
    }

    @Override
    public void onDetachFromView(ViewGroup root,
                                 ViewGroup mediaView,
                                 NativeAdView nativeView) {
        super.onDetachFromView(root, mediaView, nativeView);
        if (restoreTask != null) {
            restoreTask.cancelTimeout();
        }
        restoreTask = null;
        if (campaign != null) {
            // Unlike rendering, both handlers are unregistered when set, and only while the
            // campaign is still held.
            if (bidNativeHandler != null) {
                bidNativeHandler.unregisterView(null, ((BaseNativeAdView) nativeView).getClickableViews(), campaign);
            }
            if (nativeHandler != null) {
                nativeHandler.unregisterView(null, ((BaseNativeAdView) nativeView).getClickableViews(), campaign);
            }
        }
    }

    @Override
    public void loadError(String s) {
        // A failed image load is treated as a completion of an unlisted type, so the ad is still
        // delivered with whatever images it already has.
        loadSuccess(null, 100);
    }

    @Override
    public void loadSuccess(Drawable drawable, int i) {
        NativeAdContent request = loadListener;
        if (request == null) return;
        // If destroy dropped the campaign before the image arrived, the load ends in an error
        // instead of a delivery.
        if (campaign == null) {
            ((BaseAdLoader) request).onError(
                    new AdCallback(0, "Loaded ad is lost"));
            return;
        }
        switch (i) {
            case 2: // Icon
                Drawable icon = campaign.getIconDrawable();
                // The campaign's own cached drawable is preferred over the one passed to the
                // callback.
                setIcon(icon != null ? icon : drawable);
                // When a media image URL exists but no drawable has been loaded yet, delivery is
                // deferred to the callback of a second asynchronous load for the media image.
                if (getMediaImageUri() != null && getMediaImage() == null) {
                    campaign.loadImageUrlAsyncWithBlock(this);
                    return;
                }
                break;
            case 3: // Media
                Drawable media = campaign.getBigDrawable();
                setMediaImage(media != null ? media : drawable);
                break;
            default:
                break;
        }
        ((BaseAdLoader) request).deliverLoadedAd(this, null);
        // Cleared after delivery so later image callbacks return at the null check.
        loadListener = null;
    }
}
