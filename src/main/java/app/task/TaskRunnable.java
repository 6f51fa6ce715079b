/*
 * Bundles many small deferred actions into one Runnable type: an integer taskType picks the action
 * and a single untyped payload supplies its target. run() switches on taskType and casts payload
 * to whatever that case expects. The actions include tearing down ad views and native ads,
 * dispatching lifecycle events, updating splash and alarm UI, fetching bids, building a consent
 * form and notifying pending init listeners. Some cases, such as 22 and 26, also read and write
 * static state held on l_2.
 */
package app.task;

import android.app.Application;
import android.graphics.drawable.Animatable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.bidding.BidRequest;
import app.callbacks.SplashAdCallback;
import app.lifecycle.FullyDrawnExecutor;
import app.lifecycle.LifecycleHelper;
import app.measurement2.FlagProvider;
import app.splash.SplashProgress;
import app.ui.SplashCallback;
import app.work.DeferredWork;

import com.velvovik.adapters.google.j_2;
import com.velvovik.adapters.google.o_2;
import com.velvovik.adapters.mintegral.e_2;
import com.velvovik.internal.consent.g_2;
import com.velvovik.internal.consent.h_2;
import com.velvovik.internal.main.MainAdAdapter;
import com.velvovik.internal.services.l_2;
import com.telreno.shifts.AlarmNotificationActivity;
import com.telreno.shifts.SplashActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.ump.UserMessagingPlatform;
import com.ironsource.Ge;
import com.ironsource.He;
import com.ironsource.adapters.yandex.banner.YandexBannerAdapter;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.ye_2;
import com.mbridge.msdk.out.MBBannerView;
import com.vungle.ads.VungleBannerView;
import com.vungle.ads.internal.t2_2;
import com.vallania.sdk.flow.components.banner.f_2;
import com.vallania.sdk.flow.components.endcard.i;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import kotlin.text.StringsKt;

import logging.ErrorLogger;

public final class TaskRunnable implements Runnable {
    public final int taskType;
    public final Object payload;

    /**
     * The caller must pair taskType with a payload of the matching type, because run() casts
     * without checking and a mismatch throws ClassCastException when the task runs.
     */
    public TaskRunnable(int taskType, Object payload){
        this.taskType = taskType;
        this.payload = payload;
    }

    /**
     * Fixes taskType at 22. Case 22 works only on the static consent state in l_2, so the stored
     * payload is never read.
     */
    public TaskRunnable(FlagProvider payload){
        taskType = 22;
        // Touch the shared services instance
        l_2 services = l_2.b;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Any value not listed, including negatives or values above 28, falls to default and is
        // cast to IronSourceError.
        switch (taskType) {
            case 0:
                YandexBannerAdapter.b((YandexBannerAdapter) payload);
                break;
            case 1:
                t2_2.a((t2_2) payload);
                break;
            case 2:
                final ProcessLifecycleOwner processOwner = (ProcessLifecycleOwner) payload;
                // Pause is dispatched only when no resumed owners remain; stop requires both zero
                // started owners and a pause already dispatched, so ON_STOP never precedes ON_PAUSE.
                processOwner.dispatchPauseIfNeeded$lifecycle_process_release();
                processOwner.dispatchStopIfNeeded$lifecycle_process_release();
                break;
            case 3:
                // Shows the current time in 24-hour form with zero padding, e.g. 9:05 becomes
                // "09:05".
                AlarmNotificationActivity alarmNotificationActivity = (AlarmNotificationActivity) payload;

                try {
                    final Calendar calendar = Calendar.getInstance();
                    final int hours = calendar.get(Calendar.HOUR_OF_DAY);
                    final int minutes = calendar.get(Calendar.MINUTE);
                    String now = String.format("%02d:%02d", hours, minutes);
                    alarmNotificationActivity.clockView.setText(now);
                } catch (Exception e) {
                    // Failures are logged here rather than thrown out of run(), so the thread
                    // running the task is not interrupted.
                    ErrorLogger.logError(e);
                }

                break;
            case 4:
                ((Animatable) payload).start();
                break;
            case 5:
                SplashActivity splashActivity = (SplashActivity) payload;
                splashActivity.navigateToCalendar();
                break;
            case 6:
                ((DeferredWork) payload).perform();
                break;
            case 7:
                ((f_2) payload).k();
                break;
            case 8:
                FullyDrawnExecutor executor = (FullyDrawnExecutor) payload;
                // The stored runnable runs at most once and is then cleared, so posting this task
                // again for the same executor does nothing.
                if (executor.getRunnable() != null) {
                    executor.getRunnable().run();
                    executor.setRunnable(null);
                }
                break;
            case 9:
                LifecycleHelper.handleResume((LifecycleHelper) payload);
                break;
            case 10:
                ((i) payload).l();
                break;
            case 11:
                ((com.vallania.sdk.flow.components.endcard.o_2) payload).f();
                break;
            case 12:
                ((com.velvovik.adapters.facebook.b_2) payload).k.destroy();
                break;
            case 13:
                ((com.velvovik.adapters.facebook.d_2) payload).k.destroy();
                break;
            case 14:
                // The video-complete callback is sent before the reward callback.
                MediationRewardedAdCallback rewardedCallback = (MediationRewardedAdCallback) payload;
                rewardedCallback.onVideoComplete();
                rewardedCallback.onUserEarnedReward();
                break;
            case 15:
                // The payload is a WeakReference, so if the ad has already been garbage collected,
                // or it has no listener, nothing is reported.
                com.velvovik.mediation.core.a_2 mediationAd =
                        (com.velvovik.mediation.core.a_2) ((WeakReference<?>) payload).get();
                if (mediationAd != null) {
                    com.velvovik.mediation.api.a_2 listener = mediationAd.getListener();
                    if (listener != null) {
                        // The debug message is logged only when l_2.g() returns true; the
                        // impression callback p() is called either way.
                        if (l_2.g()) {
                            l_2.j(2, listener, "(D) Auto impression after delay");
                        }
                        listener.p(mediationAd);
                    }
                }
                break;
            case 16:
                AdView googleAdView = (AdView) ((j_2) payload).l;
                // The listener is read before destroy() runs. Its wrapper's b() is called only
                // when that listener is an o_2 whose e is non-null.
                AdListener currentAdListener = googleAdView.getAdListener();
                o_2 googleAdListener = null;
                if (currentAdListener instanceof o_2) {
                    googleAdListener = (o_2) currentAdListener;
                }
                googleAdView.destroy();
                if (googleAdListener != null) {
                    com.velvovik.adapters.google.wrapper.d_2 wrapperAd = googleAdListener.e;
                    if (wrapperAd != null) {
                        wrapperAd.b();
                    }
                }
                break;
            case 17:
                ((MBBannerView) payload).release();
                break;
            case 18:
                e_2 nativeAd = (e_2) payload;
                nativeAd.I = null;
                View mediaView = nativeAd.G;
                if (mediaView != null) {
                    ViewParent parent = mediaView.getParent();
                    ViewGroup group = null;
                    if (parent instanceof ViewGroup) {
                        group = (ViewGroup) parent;
                    }
                    if (group != null) {
                        // Removing the view and adding it back with addView, which takes no index,
                        // moves it to the end of the same parent's child list.
                        group.removeView(mediaView);
                        group.addView(mediaView);
                    }
                }
                break;
            case 19:
                ((com.velvovik.adapters.vungle.b_2) payload).C.unregisterView();
                break;
            case 20:
                ((VungleBannerView) payload).finishAd();
                break;
            case 21:
                com.velvovik.internal.bidding.b_2 bidAd = (com.velvovik.internal.bidding.b_2) payload;
                // Catching Throwable means any failure, Errors included, is sent to P() and does
                // not leave run(). The request is built first, then the bid result is passed to
                // Q().
                try {
                    l_2.j(3, bidAd, "Fetch bid");
                    String url = bidAd.B();
                    BidRequest request = bidAd.O(bidAd.n);
                    com.bumptech.glide.f_2.Q(request, url, bidAd.G());
                    bidAd.Q(com.bumptech.glide.f_2.O(request, bidAd));
                } catch (Throwable error) {
                    bidAd.P(error);
                }
                break;
            case 22:
                // Reads the static consent flow, not the payload, and clears its b first. An
                // existing form ends the flow with state 13. A platform of 0 skips form creation.
                // Otherwise a form is built, which needs an Application.
                g_2 consentFlow = l_2.d;
                consentFlow.b = null;

                if (consentFlow.f != null) {
                    consentFlow.d(13);
                } else {
                    int platform = consentFlow.d;
                    if (platform == 0) {
                        consentFlow.c(5);
                        // The state passed to d() is picked by l_2.f.i(): 5 when it returns true,
                        // 4 otherwise.
                        consentFlow.e = l_2.f.i() ? 5 : 4;
                        consentFlow.d(consentFlow.e);
                    } else {
                        Application application = (Application) l_2.e.c;
                        if (application == null) {
                            consentFlow.c(12); // No valid application context
                            consentFlow.d(12);
                        } else {
                            h_2 consentForm = null;
                            // Only platform 2 tries the Google User Messaging Platform form. Any
                            // other non-zero platform, or a failed attempt, falls through to the
                            // simple form below.
                            if (platform == 2) {
                                Class<?> umsClass = null;
                                try {
                                    // The class literal is wrapped in a try because, if the
                                    // library is absent at runtime, resolving it throws
                                    // NoClassDefFoundError, which leaves umsClass null.
                                    umsClass = UserMessagingPlatform.class;
                                } catch (Throwable ignore) {
                                }

                                if (umsClass != null) {
                                    l_2.j(
                                            3,
                                            consentFlow,
                                            "Create Google User Messaging platform");
                                    try {
                                        consentForm = com.velvovik.internal.consent.i.b(application);
                                    } catch (Exception e) {
                                        // A creation failure is logged and leaves consentForm
                                        // null, so the simple form is used below.
                                        l_2.j(5, consentFlow, "Failed " + Log.getStackTraceString(e));
                                    }
                                }
                                if (consentForm == null) {
                                    l_2.j(3, consentFlow,
                                            "Google User Messaging platform not included in build");
                                }
                            }
                            if (consentForm == null) {
                                l_2.j(
                                        3,
                                        consentFlow,
                                        "Create Simple GDPR platform");
                                consentForm = new com.velvovik.internal.consent.e_2();
                            }

                            // SetupConsentForm
                            consentForm.g = null;
                            consentForm.f = null;
                            consentForm.d = l_2.b();
                            consentForm.e = 3;
                            // Because f was set to null just above, this test always passes, and f
                            // takes the flow's c value.
                            if (consentForm.f == null || StringsKt.isBlank(consentForm.f)) {
                                consentForm.f = consentFlow.c;
                            }

                            // The flow keeps the new form and sets g before the form is passed to
                            // a_2.c().
                            consentFlow.f = consentForm;
                            consentFlow.g = true;
                            com.velvovik.sdk.base.a_2.c(consentForm);
                        }
                    }
                }
                break;
            case 23:
                ((com.velvovik.sdk.nativead.a_2) payload).setSelected(true);
                break;
            case 24:
                com.velvovik.internal.content.nativead.b_2 sourceAd =
                        (com.velvovik.internal.content.nativead.b_2) payload;
                try {
                    sourceAd.n0();
                } catch (Throwable error) {
                    sourceAd.q(new com.velvovik.internal.content.e_2("Load source ad failed", error));
                }
                break;
            case 25:
                ArrayList<?> loaders = (ArrayList<?>) payload;
                // The size is read once before the loop. Every element must be a b_2, or the cast
                // fails partway through and leaves later loaders without a U() call.
                for (int index = 0, size = loaders.size(); index < size; index++) {
                    ((com.velvovik.internal.content.nativead.b_2) loaders.get(index)).U();
                }
                break;
            case 26:
                final MainAdAdapter adapter = (MainAdAdapter) payload;
                final ArrayList pendingList = adapter.j;
                // A null list means no listeners are waiting, and the whole case is skipped.
                if (pendingList != null) {
                    // A null g marks a successful init. Any non-null value sends every listener
                    // down the failure path below.
                    String error = adapter.g;

                    // Resolves the configuration when the adapter has none set
                    if (adapter.f == null) {
                        adapter.getConfig$com_velvovik_sdk_android_release();
                    }

                    final androidx.datastore.preferences.protobuf.l_2 consentStore = l_2.f;
                    // The consent store's i() runs only when its e is not 1, the flow state is not
                    // 0, 4 or 10, and j() returns false.
                    if (consentStore.e != 1) {
                        int status = l_2.d.e;

                        if (status != 0
                                && status != 4
                                && status != 10
                                && !consentStore.j()
                        ) {
                            consentStore.i();
                        }
                    }

                    final Iterator listenerIterator = pendingList.iterator();
                    while (listenerIterator.hasNext()) {
                        final SplashCallback pendingListener = (SplashCallback) listenerIterator.next();
                        try {
                            SplashActivity activity = pendingListener.activity;
                            // On success the callback is attached to the ad manager before B() is
                            // called, so anything B() triggers already finds it. With no splashAd,
                            // only the event is logged.
                            if (error == null) {
                                activity.getEventLogger().logEvent("N_AD_FLOW_CAS_INITIALIZED", null);
                                SplashProgress splashAd = activity.splashAd;
                                if (splashAd != null) {
                                    SplashAdCallback callback = new SplashAdCallback(2, activity);
                                    ((com.velvovik.internal.content.screen.a_2) splashAd.adManager).c.q = callback;
                                }
                                if (splashAd != null) {
                                    ((com.velvovik.internal.content.screen.a_2) splashAd.adManager).B(activity, 0);
                                }
                                // Skips the failure steps below for this listener.
                                continue;
                            }
                            activity.getEventLogger().logEvent("N_AD_FLOW_CAS_NOT_INITIALIZED", null);
                            // On failure the splash screen moves on after a 500 ms delay.
                            activity.proceedAfterDelay(500L);
                        } catch (AssertionError e) {
                            throw e;
                        } catch (Throwable e) {
                            l_2.j(6, adapter,
                                    "Init listener " + Log.getStackTraceString(e));
                        }
                    }

                    // Listeners are cleared once answered, so the next run notifies none of them again.
                    adapter.j = null;
                }
                break;
                case 27:
                    // Cases 27, 28 and default pass the payload straight to static ironSource
                    // helpers.
                    Ge.n((Ge) payload);
                    break;
                case 28:
                    He.h((ye_2) payload);
                    break;
                default:
                    He.i((IronSourceError) payload);
                    break;
        }

    }
}
