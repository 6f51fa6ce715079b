/*
 * One broadcast receiver type serves many registrations: each instance stores a kind and a target
 * object, and onReceive casts the target according to kind and forwards the broadcast to it. Some
 * kinds ignore certain actions or the sticky broadcast replayed at registration. One kind maps the
 * connectivity state to a numeric network type, and the fallback kind checks measurement actions
 * and posts work to a scheduler. Kind is fixed at construction, and the object cast in each branch
 * must match it.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.audio.AudioRoute;
import app.audio.AudioSupport;
import app.measurement2.Analytics;
import app.measurement2.AppContext;
import app.measurement2.FlagRegistry;
import app.measurement2.Scheduler;
import app.media.NetworkTypeObserver;
import app.media.SdkInfo;
import app.playback.PlaybackAttributes;
import app.work.IntentHandler;

import com.telreno.shifts.AlarmNotificationActivity;
import com.google.android.gms.internal.ads.cf_2;
import com.google.android.gms.internal.ads.ci_2;
import com.google.android.gms.internal.ads.dq_2;
import com.google.android.gms.internal.ads.im0;
import com.google.android.gms.internal.ads.jg_2;
import com.google.android.gms.internal.ads.jy1;
import com.google.android.gms.internal.ads.pw;
import com.google.android.gms.internal.ads.qr0;
import com.google.android.gms.internal.ads.rn0;
import com.google.android.gms.internal.ads.tk0;
import com.google.android.gms.internal.ads.wm0;
import com.google.android.gms.internal.ads.xx0;
import com.google.android.gms.internal.ads.yz;
import com.google.android.gms.internal.ads.z70;
import com.google.android.gms.internal.measurement.h4_2;

import java.util.concurrent.Executor;

import tasks.DispatchRunnable;

public final class ReceiverDispatcher extends BroadcastReceiver {
    /**
     * Builds the receiver for the measurement actions; kind 11 has no case of its own, so it takes
     * the default branch.
     */
    public ReceiverDispatcher(AppContext appContext) {
        kind = 11;
        this.obj = appContext;
    }

    public ReceiverDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.obj = obj;
    }

    /**
     * The dq_2 argument is not stored; only the qr0 is kept, for the noisy-audio case.
     */
    public ReceiverDispatcher(dq_2 ignored, qr0 qr) {
        kind = 3;
        obj = qr;
    }

    /**
     * Takes its target from the static xx0.d, read once at construction.
     */
    public ReceiverDispatcher() {
        kind = 5;
        obj = xx0.d;
    }

    // selects how obj handles the broadcast
    public final int kind;
    /**
     * Its runtime type must match the type that the branch for kind casts it to, or onReceive
     * throws ClassCastException.
     */
    public final Object obj;

    @Override
    public void onReceive(Context context, final Intent intent) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // Any broadcast routed to this kind closes the activity.
                AlarmNotificationActivity activity = (AlarmNotificationActivity) obj;
                activity.finish();
                break;

            case 1:
                jg_2 callback = (jg_2) this.obj;
                callback.c();
                break;

            case 2:
                ci_2 handler = (ci_2) this.obj;
                handler.d(3);
                break;

            case 3:
                // Any other action that reaches this receiver is ignored.
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    qr0 noisyHandler = (qr0) this.obj;
                    noisyHandler.e(new cf_2(1));
                }
                break;

            case 4:
                // Hands the work to the executor held in the rn0's d field, together with this
                // receiver and the context, instead of doing it inside onReceive.
                final rn0 executorHolder = (rn0) this.obj;
                ((Executor) executorHolder.d).execute(new wm0(this, 0, context));
                break;

            case 5:
                xx0 screenState = (xx0) obj;
                // Only screen off and screen on are handled; the boolean passed to a and stored in
                // b is true after screen off and false after screen on.
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    screenState.a(true, screenState.c);
                    screenState.b = true;
                } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    screenState.a(false, screenState.c);
                    screenState.b = false;
                }
                break;
            case 6:
                // Skips the sticky broadcast replayed at registration, so only changes made after
                // registration are passed on.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                pw capabilitiesReceiver = (pw) this.obj;
                // Builds the new value with jy1.a from the intent, the pw's stored l and k fields
                // and its j() result, then passes it to k.
                capabilitiesReceiver.k(jy1.a(context, intent, (z70) capabilitiesReceiver.l, (AudioDeviceInfo) capabilitiesReceiver.k, capabilitiesReceiver.j()));
                break;

            case 7:
                NetworkTypeObserver networkObserver = (NetworkTypeObserver) this.obj;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // Stays 0 when there is no connectivity service, and keeps whatever value it has
                // reached if a SecurityException is thrown.
                int networkType = 0;
                if (connectivityManager != null) {
                    try {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        // No active network, or one that is not connected, gives 1.
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            networkType = 1;
                        } else {
                            int type = activeNetworkInfo.getType();
                            // Network types 1, 6 and 9 map straight to 2, 5 and 7; types 0, 4 and
                            // 5 are classified by subtype below; any other type gives 8.
                            if (type == 1) {
                                networkType = 2;
                            } else if (type == 6) {
                                networkType = 5;
                            } else if (type == 9) {
                                networkType = 7;
                            } else if (type != 0 && type != 4 && type != 5) {
                                networkType = 8;
                            } else {
                                // mobile connections are classified by their subtype
                                switch (activeNetworkInfo.getSubtype()) {
                                    // For example, subtype 13 gives 5 and subtype 2 gives 3; any
                                    // subtype not listed, including 0 or 16, gives 6.
                                    case 1:
                                    case 2:
                                        networkType = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType = 4;
                                        break;
                                    case 13:
                                        networkType = 5;
                                        break;
                                    case 18:
                                        networkType = 2;
                                        break;
                                    case 20:
                                        // Subtype 20 gives 9 only from SDK 29; on older releases the
                                        // type stays 0.
                                        if (SdkInfo.sdkInt >= 29) {
                                            networkType = 9;
                                        }
                                        break;
                                    default:
                                        networkType = 6;
                                        break;
                                }
                            }
                        }
                    } catch (SecurityException unused) {
                    }
                }
                // Below SDK 31, or for any type other than 5, the result is reported at once.
                if (SdkInfo.sdkInt < 31 || networkType != 5) {
                    NetworkTypeObserver.updateNetworkType(networkObserver, networkType);
                } else {
                    // On SDK 31 and later, a type of 5 is not reported here directly; instead a
                    // tk0 callback is registered on the main executor and removed straight after.
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        // Calling getClass on a null service throws NullPointerException, which
                        // the catch below turns into a plain report of 5.
                        telephonyManager.getClass();
                        tk0 telephonyCallback = new tk0(1, networkObserver);
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), telephonyCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                    } catch (RuntimeException unused2) {
                        // Any runtime failure during registration falls back to reporting the
                        // computed type 5.
                        NetworkTypeObserver.updateNetworkType(networkObserver, 5);
                    }
                }
                break;

            case 8:
                yz receiverTarget = (yz) this.obj;
                receiverTarget.i();
                break;

            case 9:
                if (isInitialStickyBroadcast()) {
                    return;
                }
                im0 audioReceiver = (im0) this.obj;
                audioReceiver.h(AudioSupport.fromIntent(context, intent, (PlaybackAttributes) audioReceiver.k, (AudioRoute) audioReceiver.j));
                break;

            case 10:
                // A null intent is dropped without calling the handler.
                if (intent != null) {
                    IntentHandler intentHandler = (IntentHandler) this.obj;
                    intentHandler.handle(intent);
                }
                break;

            default:
                AppContext appContext = (AppContext) this.obj;
                // A null intent or a null action is logged as an error, and nothing else happens.
                if (intent == null) {
                    Analytics analytics = appContext.analytics;
                    // Each time a component is read from appContext, it is passed to
                    // AppContext.checkInitialized before it is used.
                    AppContext.checkInitialized(analytics);
                    analytics.errorLog.log("App receiver called with null intent");
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    Analytics analytics = appContext.analytics;
                    AppContext.checkInitialized(analytics);
                    analytics.errorLog.log("App receiver called with null action");
                    return;
                }
                switch (action) {
                    // A batch notice is logged at debug level and answered by posting a
                    // DispatchRunnable of kind 23 that carries this receiver.
                    case "com.google.android.gms.measurement.BATCHES_AVAILABLE": {
                        Analytics analytics = appContext.analytics;
                        AppContext.checkInitialized(analytics);
                        analytics.debugLog.log("[sgtm] App Receiver notified batches are available");
                        Scheduler scheduler = appContext.scheduler;
                        AppContext.checkInitialized(scheduler);
                        scheduler.post(new DispatchRunnable(23, this));
                        return;
                    }
                    case "com.google.android.gms.measurement.TRIGGERS_AVAILABLE": {
                        // h4_2.a runs before the flag is read; when the trigger flag is off, the
                        // broadcast is dropped without any log.
                        h4_2.a();
                        if (!appContext.config.isEnabled(null, FlagRegistry.triggerNotifications)) {
                            return;
                        }
                        Analytics analytics = appContext.analytics;
                        AppContext.checkInitialized(analytics);
                        analytics.debugLog.log("App receiver notified triggers are available");
                        Scheduler scheduler = appContext.scheduler;
                        AppContext.checkInitialized(scheduler);
                        // Unlike the batch case, the posted runnable carries the AppContext
                        // instead of the receiver.
                        scheduler.post(new DispatchRunnable(24, appContext));
                        return;
                    }
                    default:
                        break;
                }
                // Reached only for an action other than the two handled above, since both of those
                // return.
                Analytics analytics = appContext.analytics;
                AppContext.checkInitialized(analytics);
                analytics.errorLog.log("App receiver called with unknown action");
                break;
        }
    }
}
