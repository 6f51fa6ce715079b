/*
 * Shows a Mintegral splash ad inside a full-screen Dialog that cannot be cancelled and is built on
 * demand. Load results arrive through the load listener and go once to loadCallback. showScreen
 * checks readiness, registers the show listener and shows the dialog. Only when the dialog's
 * onShow fires does the SDK render into the dialog's RelativeLayout container. Show success, show
 * failure, click and dismiss become mediation listener events; failure and dismiss also close the
 * dialog, and destroy releases the handler and the dialog.
 */
package com.velvovik.adapters.mintegral;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.ShowableAd;
import com.velvovik.mediation.core.SplashAdRequest;
import com.velvovik.mediation.core.TaggedSource;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;

import errors.AdCallback;
import helpers.AdapterHelper;

public final class MintegralSplashAd extends BannerMediationAd implements TaggedSource, ShowableAd,
        MBSplashLoadListener, MBSplashShowListener, DialogInterface.OnShowListener {

    /**
     * Cleared after the first load result; onLoadFailed also treats null as meaning the ad is
     * already loaded.
     */
    public SplashAdRequest loadCallback;
    /**
     * Passed to both isReady and show, which both read it from this field.
     */
    public String placementId;
    public MBSplashHandler splashHandler;
    /**
     * Created in showScreen and filled by the SDK in onShow; destroy sets it to null.
     */
    public RelativeLayout container;
    /**
     * Kept so that a show failure, a dismissal or destroy can close it.
     */
    public Dialog dialog;

    @Override
    public final void showScreen(@NonNull MediationAdListener listener) {
        MBSplashHandler splashHandler = this.splashHandler;
        // A missing handler or one that is not ready for placementId is reported as NOT_READY.
        if (splashHandler == null || !splashHandler.isReady(placementId)) {
            listener.onAdShowFailed(this, AdCallback.NOT_READY);
            return;
        }

        Context activity = listener.getActivityContext(this);
        // Without an activity context the call ends here and the listener gets no event.
        if (activity == null) return;

        // Registered before the dialog is shown, so show callbacks triggered from onShow reach
        // this object.
        splashHandler.setSplashShowListener(this);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // Rendering is deferred to onShow, so the SDK draws only once the dialog is on screen.
        dialog.setOnShowListener(this);
        container = new RelativeLayout(activity.getApplicationContext());
        // The container fills the dialog's content area in both directions.
        dialog.setContentView(container,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        this.dialog = dialog;
        dialog.show();
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        MBSplashHandler splashHandler = this.splashHandler;
        RelativeLayout container = this.container;
        try {
            // If destroy has already cleared the handler or container, the dialog is dismissed
            // instead of rendering.
            if (splashHandler != null && container != null) {
                splashHandler.show(container, placementId);
                return;
            }
            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
        } catch (Throwable e) {
            // An exception from show goes through onShowFailed with null ids, which closes the
            // dialog and reports the message.
            onShowFailed(null, e.getLocalizedMessage());
        }
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds, int i) {
        // The creative id is recorded before the request is notified.
        MBSplashHandler splashHandler = this.splashHandler;
        String cid = splashHandler != null ? splashHandler.getCreativeIdWithUnitId() : null;
        setCreativeId(cid);

        SplashAdRequest loadCallback = this.loadCallback;
        if (loadCallback != null) {
            loadCallback.onLoaded(this);
        }
        this.loadCallback = null;
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String s, int i) {
        SplashAdRequest loadCallback = this.loadCallback;
        if (loadCallback != null) {
            ((BaseAdLoader) loadCallback).onError(AdapterHelper.toAdError(s));
            // Cleared only in this branch; when the request is already null, the else branch runs
            // instead.
            this.loadCallback = null;
        } else {
            // Once loaded, a failure is reported as a show failure
            onShowFailed(mBridgeIds, s);
        }
    }

    @Override
    public void onShowSuccessed(MBridgeIds mBridgeIds) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdImpression(this);
        }
    }

    @Override
    public void onShowFailed(MBridgeIds mBridgeIds, String s) {
        // The dialog is dismissed and forgotten before reporting, so a second call finds null and
        // only reports again.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.dialog = null;

        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdShowFailed(this, AdapterHelper.toAdError(s));
        }
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onDismiss(MBridgeIds mBridgeIds, int i) {
        // Closing the ad closes the dialog before the listener hears the dismissal.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.dialog = null;

        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdDismissed(this);
        }
    }

    /**
     * Countdown ticks and the zoom-out callbacks below produce no mediation events.
     */
    @Override
    public void onAdTick(MBridgeIds mBridgeIds, long l) {
    }

    @Override
    public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {

    }

    @Override
    public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

    }

    @Override
    public void destroy() {
        super.destroy();

        // Dropping the container makes a later onShow dismiss the dialog instead of rendering.
        container = null;
        MBSplashHandler splashHandler = this.splashHandler;
        if (splashHandler != null) {
            // The field is nulled first, so a repeated destroy skips the handler; the show
            // listener is detached before onDestroy.
            this.splashHandler = null;
            splashHandler.setSplashShowListener(null);
            splashHandler.setSplashShowListener(null);
            splashHandler.onDestroy();
        }
        Dialog dialog = this.dialog;
        // A splash still on screen is closed as part of destroy.
        if (dialog != null) {
            dialog.dismiss();
        }
        this.dialog = null;
    }
}
