/*
 * Packs one of many deferred calls into a single Runnable: a constructor stores a kind code and up
 * to three untyped arguments, and run() switches on the kind, casts the arguments back to the
 * types that branch expects and forwards them. Most kinds only pass the three objects to one
 * method of an ad SDK or a fragment helper. Kinds 7, 8, 11, 12 and 13 carry their own logic:
 * loading a mediated ad, showing a screen ad, collecting bidding signals, finishing a failed
 * screen load and applying startup settings. The caller must pair each kind with arguments of
 * matching types, because a mismatch only shows up as a ClassCastException when run() executes.
 */
package ads.task;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.n1_2;
import androidx.fragment.app.p_2;
import androidx.fragment.app.s1_2;
import androidx.fragment.app.z1_2;

import app.ui.LogUtils;
import app.ui.SplashCallback;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.velvovik.internal.main.MainAdAdapter;
import com.velvovik.mediation.core.t_2;
import com.telreno.shifts.SplashActivity;
import com.ironsource.B2;
import com.ironsource.Da;
import com.ironsource.N9;
import com.ironsource.R9;
import com.ironsource.S1;
import com.ironsource.T8;
import com.ironsource.W2;
import com.ironsource.X8;
import com.ironsource.Xc;
import com.ironsource.Za;
import com.ironsource.a3_2;
import com.ironsource.adapters.inmobi.InMobiAdapter;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.adapters.yandex.interstitial.YandexInterstitialAdapter;
import com.ironsource.adapters.yandex.rewarded.YandexRewardedAdapter;
import com.ironsource.f8_2;
import com.ironsource.gc_2;
import com.ironsource.h2_2;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.ue_2;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.vungle.ads.internal.AnalyticsClient;
import com.vungle.ads.internal.downloader.l_2;
import com.vungle.ads.internal.protos.Sdk;
import com.vungle.ads.internal.util.s_2;
import com.yandex.mobile.ads.common.AdRequest;
import com.vallania.sdk.video.exo.source.o_2;
import com.vallania.sdk.video.exo.source.v_2;
import com.vallania.sdk.video.exo.source.w_2;

import config.ManagerConfig;
import log.AdLog;
import com.velvovik.internal.content.banner.BannerSize;
import model.LoadError;
import setup.InitOptions;
import text.TextJoiner;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import collections.ItemQueue;

// Runs one of several deferred calls, chosen by kind.
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch taken in run(). The three Object fields hold that branch's arguments,
     * stored without checks, so their types are enforced only by the casts in run().
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The argument order differs from the four-object constructor: the third parameter fills third
     * and the String fills second. A call therefore reads (kind, first, third, second).
     */
    public ActionRunnable(int kind, Object first, Object third, String second) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * Always sets kind 7, the load branch. The adapter is stored as a BaseAdAdapter; that branch
     * reads it back and casts it again to call setTranslator.
     */
    public ActionRunnable(AdData adData, com.velvovik.adapters.ironsource.core.c_2 adapter, AdapterAdListener adapterAdListener) {
        this.kind = 7;
        this.first = adData;
        this.second = (BaseAdAdapter) adapter;
        this.third = adapterAdListener;
    }

    /**
     * Each branch returns right after its work, so one execution runs exactly one call sequence.
     * The fields are final, so running the task again repeats the same call with the same
     * arguments.
     */
    public final void run() {
        switch (this.kind) {
            case 0:
                AnalyticsClient.b((Sdk.SDKError.Reason) this.first, (String) this.second, (s_2) this.third);
                return;
            case 1:
                ((v_2) this.first).a((w_2) this.second, (o_2) this.third);
                return;
            case 2:
                // The getClass() call on the container only forces a NullPointerException when it
                // is null. The transition on the view is then ended, and the effect is handed to a
                // method reached through its own fields.
                ViewGroup viewGroup = (ViewGroup) this.first;
                View view = (View) this.second;
                androidx.fragment.app.d_2 effect = (androidx.fragment.app.d_2) this.third;
                viewGroup.getClass();
                viewGroup.endViewTransition(view);
                effect.c.a.c(effect);
                return;
            case 3:
                z1_2 firstOperation = (z1_2) this.first;
                z1_2 lastOperation = (z1_2) this.second;
                p_2 transitionInfo = (p_2) this.third;
                Fragment fragment = firstOperation.c;
                Fragment fragment2 = lastOperation.c;
                s1_2 transitionImpl = n1_2.a;
                // Reads the enter transition callback from the last operation's fragment when
                // transitionInfo.o is true, and otherwise from the first operation's fragment.
                if (transitionInfo.o) {
                    fragment2.getEnterTransitionCallback();
                    return;
                } else {
                    fragment.getEnterTransitionCallback();
                    return;
                }
            case 4:
                // Kinds 4 and 6 have the same shape: each passes context, request and adapter to
                // the static a of the interstitial or the rewarded adapter.
                YandexInterstitialAdapter.a((Context) this.first, (AdRequest) this.second, (YandexInterstitialAdapter) this.third);
                return;
            case 5:
                com.vungle.ads.internal.downloader.i.a((com.vungle.ads.internal.downloader.i) this.first, (l_2) this.second, (com.vungle.ads.internal.downloader.e_2) this.third);
                return;
            case 6:
                YandexRewardedAdapter.a((Context) this.first, (AdRequest) this.second, (YandexRewardedAdapter) this.third);
                return;
            case 7:
                AdData adData = (AdData) this.first;
                BaseAdAdapter baseAdAdapter = (BaseAdAdapter) this.second;
                AdapterAdListener adapterAdListener = (AdapterAdListener) this.third;
                // Loaders are looked up by the ad unit id as a string. When the ad unit data map
                // or its adUnitId entry is missing, String.valueOf turns the null into the key
                // "null", which finds a loader only if one was stored under that text.
                ConcurrentHashMap loaders = com.velvovik.adapters.ironsource.core.b_2.a;
                Map adUnitData = adData.getAdUnitData();
                com.velvovik.adapters.ironsource.core.a_2 loader = (com.velvovik.adapters.ironsource.core.a_2) loaders.get(String.valueOf(adUnitData != null ? adUnitData.get("adUnitId") : null));
                // Without a matching loader the request skips all of the steps below and fails
                // with NO_FILL, code 0 and "Invalid state", after a verbose log when logging is
                // enabled.
                if (loader != null) {
                    // Forces a NullPointerException for a null listener before the lock is taken,
                    // so the lock is never acquired for a request that could not be answered.
                    adapterAdListener.getClass();
                    // Each early exit below unlocks before calling the listener, and the create
                    // and reuse paths unlock before calling the content or the loader, so listener
                    // and load calls run without this lock held.
                    loader.d.lock();
                    // Trimming leaves fewer entries than the limit, and the new translator is
                    // added afterwards. A banner loader with 2 queued translators drops both and
                    // ends with 1. Any other format with 3 queued drops 2, keeps 1 and ends with
                    // 2.
                    int limit = 2;
                    if (LogUtils.isBannerFormat(loader.b)) {
                        limit = 1;
                    }
                    // Drop the oldest queued translators until fewer than the limit remain
                    while (true) {
                        ItemQueue queue = loader.i;
                        if (queue.size < limit) {
                            break;
                        }
                        com.velvovik.adapters.ironsource.core.e_2 expired = (com.velvovik.adapters.ironsource.core.e_2) queue.removeFirst();
                        expired.d = null;
                        if (com.velvovik.internal.services.l_2.g()) {
                            com.velvovik.internal.services.l_2.j(2, expired, "(D) Removed with timeout");
                        }
                    }
                    // This check comes after trimming, so even a refused request clears out old
                    // translators. A set h flag then fails this request with NO_FILL, code 3 and
                    // the NO_FILL message.
                    if (loader.h) {
                        loader.d.unlock();
                        com.velvovik.internal.services.l_2.j(6, loader, "Invalid load state. Skip load with ad already applied");
                        adapterAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL, 3, LoadError.NO_FILL.getMessage());
                        return;
                    }
                    // A load error already stored on the loader is replayed to this listener with
                    // its own code and message, and no new load is attempted.
                    LoadError loadError = loader.f;
                    Double floor;
                    if (loadError != null) {
                        loader.d.unlock();
                        adapterAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL, loadError.code, loadError.getMessage());
                        return;
                    }
                    // Worked example: "1.25" parses on the first attempt. "1,25" fails, then
                    // becomes 1.25 on the retry. A null, empty or non-numeric string leaves floor
                    // null.
                    String string = adData.getString("instanceName");
                    if (string != null) {
                        try {
                            floor = Double.valueOf(Double.parseDouble(string));
                        } catch (Throwable parseError) {
                            // Retry with commas read as decimal points
                            try {
                                floor = Double.valueOf(Double.parseDouble(string.replace(',', '.')));
                            } catch (Throwable commaError) {
                                floor = null;
                            }
                        }
                    } else {
                        floor = null;
                    }
                    // An unusable floor fails the request with code 10 and the raw text in the
                    // message. For example, "abc" gives "Invalid floor: abc".
                    if (floor == null) {
                        loader.d.unlock();
                        com.velvovik.internal.services.l_2.j(5, loader, "Skip load with invalid floor: " + string);
                        adapterAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL, 10, "Invalid floor: " + string);
                        return;
                    }
                    double doubleValue = floor.doubleValue();
                    // The translator is built only after every check passes. It is attached to the
                    // adapter and queued while the lock is still held, so a later request's
                    // trimming sees it.
                    com.velvovik.adapters.ironsource.core.e_2 translator = new com.velvovik.adapters.ironsource.core.e_2(loader.b, doubleValue, adapterAdListener);
                    ((com.velvovik.adapters.ironsource.core.c_2) baseAdAdapter).setTranslator(translator);
                    loader.i.addLast(translator);
                    // The first request for a loader creates its content. Later requests find it
                    // stored and take the reuse branch further down.
                    com.velvovik.internal.content.nativead.b_2 content = loader.e;
                    if (content == null) {
                        com.velvovik.internal.content.nativead.b_2 created;
                        try {
                            int format = loader.b;
                            // Format 0 is rejected by throw null, which raises a
                            // NullPointerException. The catch below turns that into a NO_FILL
                            // failure with code 0 and the exception's message, which is null here.
                            if (format == 0) {
                                throw null;
                            }
                            String id = com.velvovik.internal.main.f_2.a;
                            // A null id likewise throws here, and the same catch reports it as a
                            // NO_FILL failure.
                            id.getClass();
                            // Banner formats and format 7 get content from the banner package.
                            // Every other format gets content from the screen package.
                            if (LogUtils.isBannerFormat(format) || format == 7) {
                                created = new com.velvovik.internal.content.banner.a_2(format, id);
                            } else {
                                created = new com.velvovik.internal.content.screen.h_2(format, id);
                            }
                        } catch (Throwable createError) {
                            loader.d.unlock();
                            adapterAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL, 0, createError.getMessage());
                            return;
                        }
                        // The new content is stored before unlocking, so a concurrent request for
                        // the same loader takes the reuse branch instead of creating a second
                        // content.
                        loader.e = created;
                        loader.d.unlock();
                        // The size, X(33) and the loader as callback are all set outside the lock,
                        // and Y() is called last. This is the same i0-then-Y order used by kind
                        // 10.
                        BannerSize size = loader.c;
                        if (size != null) {
                            created.W(size);
                        }
                        if (com.velvovik.internal.services.l_2.g()) {
                            com.velvovik.internal.services.l_2.j(3, translator, "(D) Init and load core ad (size " + loader.c + ")");
                        }
                        created.X(33);
                        created.i0(loader);
                        created.Y();
                        return;
                    }
                    // When content exists and loader.g holds a value, the loader receives both
                    // right away through y. Otherwise this request ends after an optional debug
                    // log, with its translator left in the queue.
                    com.velvovik.mediation.core.a_2 pending = loader.g;
                    loader.d.unlock();
                    if (pending != null) {
                        loader.y(content, pending);
                        return;
                    } else if (com.velvovik.internal.services.l_2.g()) {
                        com.velvovik.internal.services.l_2.j(2, translator, "(D) Wait to load response");
                        return;
                    } else {
                        return;
                    }
                } else if (com.velvovik.internal.services.l_2.g()) {
                    // Logs the ad unit and the floor text under the CAS.AI_C tag before the common
                    // failure below.
                    String string2 = adData.getString("instanceName");
                    Log.v("CAS.AI_C", TextJoiner.join("(D) ", String.valueOf(adData.getAdUnitData().get("adUnit")), " load floor ", string2, " but adapter not found"));
                }
                adapterAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL, 0, "Invalid state");
                return;
            case 8:
                t_2 screen = (t_2) this.first;
                com.velvovik.adapters.ironsource.core.e_2 screenTranslator = (com.velvovik.adapters.ironsource.core.e_2) this.second;
                AdapterAdInteractionListener interactionListener = (AdapterAdInteractionListener) this.third;
                try {
                    // The translator is set as the listener before the show call, so it is in
                    // place for any callbacks that call triggers. A throwable from either call is
                    // logged at error level when enabled and reported through onAdShowFailed with
                    // code 0.
                    screen.setListener(screenTranslator);
                    screen.showScreen(screenTranslator);
                    return;
                } catch (Throwable showError) {
                    if (AdLog.isLoggable(screenTranslator, 6)) {
                        String message = screen.getSourceName() + ": Show screen failed";
                        com.velvovik.internal.services.l_2.j(6, screenTranslator, message + " " + Log.getStackTraceString(showError));
                    }
                    interactionListener.onAdShowFailed(0, showError.getMessage());
                    return;
                }
            case 9:
                com.velvovik.internal.content.nativead.e_2 nativeView = (com.velvovik.internal.content.nativead.e_2) this.first;
                ImageView imageView = (ImageView) this.second;
                LinearLayout linearLayout = (LinearLayout) this.third;
                // The image is enabled and the layout gets the native view as its click listener
                // only while that view reports it is showing. Otherwise the task does nothing.
                if (nativeView.isShowing()) {
                    imageView.setEnabled(true);
                    linearLayout.setOnClickListener(nativeView);
                    return;
                }
                return;
            case 10:
                com.velvovik.mediation.api.b_2 apiCallback = (com.velvovik.mediation.api.b_2) this.first;
                com.velvovik.mediation.core.j_2 mediationAdapter = (com.velvovik.mediation.core.j_2) this.second;
                com.velvovik.internal.content.nativead.b_2 loadContent = (com.velvovik.internal.content.nativead.b_2) this.third;
                com.velvovik.internal.content.screen.g_2 screenCallback = (com.velvovik.internal.content.screen.g_2) apiCallback;
                MainAdAdapter mainAdAdapter = (MainAdAdapter) mediationAdapter;
                // The adapter is passed to two methods of the callback. The callback is then set
                // on the content through i0, and Y is called last, matching the order the load
                // branch of kind 7 uses for new content.
                screenCallback.d(mainAdAdapter);
                screenCallback.t(mainAdAdapter);
                loadContent.i0(apiCallback);
                loadContent.Y();
                return;
            case 11:
                com.velvovik.internal.content.nativead.b_2 signalContent = (com.velvovik.internal.content.nativead.b_2) this.first;
                com.velvovik.mediation.core.j_2 signalAdapter = (com.velvovik.mediation.core.j_2) this.second;
                // Before collecting, the bidding object is stored on the content and field f
                // receives the current time in milliseconds.
                signalContent.f0((com.velvovik.internal.bidding.b_2) this.third);
                signalContent.f = System.currentTimeMillis();
                if (AdLog.isLoggable(signalContent, 3)) {
                    StringBuilder sb = new StringBuilder("Collect signals [");
                    sb.append(signalContent.n);
                    sb.append("; ");
                    // The log records whether collection starts on the UI thread or in the
                    // background, for example "Collect signals [<n>; BG]".
                    boolean onMainThread = com.velvovik.sdk.base.a_2.b();
                    String uiLabel = "UI";
                    sb.append(onMainThread ? uiLabel : "BG");
                    sb.append(']');
                    com.velvovik.internal.services.l_2.j(3, signalContent, sb.toString());
                }
                try {
                    signalAdapter.collectSignals(signalContent);
                    // A timeout is armed only if the weakly held bidding object is still reachable
                    // after collection. The configured signal_timeout is multiplied by 1000, so a
                    // value of 3 becomes 3000.
                    Reference reference = (WeakReference) signalContent.k.b;
                    if (((com.velvovik.internal.bidding.b_2) (reference != null ? reference.get() : null)) != null) {
                        int timeout = signalAdapter.getConfig$com_velvovik_sdk_android_release().M(3, "signal_timeout") * 1000;
                        signalContent.t();
                        com.velvovik.sdk.base.a_2.a.a(timeout, signalContent);
                    }
                    return;
                } catch (ActivityNotFoundException activityError) {
                    signalContent.q(new LoadError(0, "Required context (Activity) not found"));
                    return;
                } catch (Throwable signalError) {
                    signalContent.q(new com.velvovik.internal.content.e_2("Collect signals exception", signalError));
                    return;
                }
            case 12:
                com.velvovik.internal.content.screen.g_2 screenAd = (com.velvovik.internal.content.screen.g_2) this.first;
                com.velvovik.mediation.core.a_2 mediationAd = (com.velvovik.mediation.core.a_2) this.second;
                LoadError failure = (LoadError) this.third;
                // Forces a NullPointerException for a null mediation ad before any state is
                // touched.
                mediationAd.getClass();
                // The task acts only while this screen ad is still the one held in the static u
                // slot. Clearing the slot first means a repeated or late failure for the same ad
                // finds u changed and does nothing.
                if (screenAd == com.velvovik.internal.content.screen.g_2.u) {
                    com.velvovik.internal.content.screen.g_2.u = null;
                    screenAd.G(false);
                    screenAd.w(mediationAd, failure);
                    if (screenAd.k) {
                        screenAd.B(null, 1);
                        return;
                    }
                    return;
                }
                return;
            case 13:
                InitOptions options = (InitOptions) this.first;
                ManagerConfig managerConfig = (ManagerConfig) this.second;
                SplashActivity splashActivity = (SplashActivity) this.third;
                com.velvovik.internal.services.l_2 services = com.velvovik.internal.services.l_2.b;
                String managerId = (String) managerConfig.managerId;
                HashMap extras = (HashMap) options.extras;
                // Each extra option is copied into the shared static map z, and under the Map
                // contract a key already present takes the new value. An empty extras map skips
                // the copy.
                if (!extras.isEmpty()) {
                    for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
                        com.velvovik.internal.services.l_2.z.put(entry.getKey(), entry.getValue());
                    }
                }
                services.s(splashActivity);
                // Passes true only when the manager id is exactly "demo". The comparison is
                // case-sensitive, and a null managerId throws here.
                services.d(managerId.equals("demo"));
                // The adapter for this manager id receives the configuration before any callback
                // is registered or any content is looked up.
                MainAdAdapter mainAdapter = com.velvovik.internal.main.f_2.a(managerId);
                mainAdapter.f = managerConfig;
                SplashCallback splashCallback = (SplashCallback) options.callback;
                if (splashCallback != null) {
                    // The adapter's callback list is created on the first registration and reused
                    // by later ones. A null callback in the options registers nothing.
                    if (mainAdapter.j == null) {
                        mainAdapter.j = new ArrayList();
                    }
                    ArrayList adapterCallbacks = mainAdapter.j;
                    if (adapterCallbacks != null) {
                        adapterCallbacks.add(splashCallback);
                    }
                }
                // When the config returns content for this manager id, T() is called on it; when
                // it returns null, the task ends.
                com.velvovik.internal.content.h_2 nativeContent = mainAdapter.getConfig$com_velvovik_sdk_android_release().Z(managerId, null);
                if (nativeContent != null) {
                    nativeContent.T();
                    return;
                }
                return;
            case 14:
                // Kinds 14 to 28 are plain forwards that cast the three fields and pass them on.
                // For kinds 21 and 22 the String sits in second but is passed as the last
                // argument.
                B2.T((B2) this.first, (View) this.second, (FrameLayout.LayoutParams) this.third);
                return;
            case 15:
                Da.f((LevelPlayAdInfo) this.first, (LevelPlayAdError) this.second, (Da) this.third);
                return;
            case 16:
                R9.b((ue_2) this.first, (InitListener) this.second, (ue_2) this.third);
                return;
            case 17:
                R9.c((InitRequest) this.first, (Context) this.second, (InitListener) this.third);
                return;
            case 18:
                S1.c.b((S1) this.first, (String) this.second, (S1.d_2) this.third);
                return;
            case 19:
                T8.d((T8) this.first, (String) this.second, (LevelPlayImpressionDataListener) this.third);
                return;
            case 20:
                W2.a.i((W2) this.first, (View) this.second, (View) this.third);
                return;
            case 21:
                Za.e((Xc) this.first, (LevelPlayReward) this.third, (String) this.second);
                return;
            case 22:
                Za.o((Activity) this.first, (Za) this.third, (String) this.second);
                return;
            case 23:
                Za.g((Za) this.first, (LevelPlayReward) this.second, (LevelPlayAdInfo) this.third);
                return;
            case 24:
                Za.h((Za) this.first, (LevelPlayAdError) this.second, (LevelPlayAdInfo) this.third);
                return;
            case 25:
                a3_2.c((a3_2) this.first, (N9) this.second, (f8_2) this.third);
                return;
            case 26:
                InMobiAdapter.a((Context) this.first, (String) this.second, (InMobiAdapter) this.third);
                return;
            case 27:
                PangleAdapter.a((Context) this.first, (PAGConfig) this.second, (PangleAdapter) this.third);
                return;
            case 28:
                gc_2.P((gc_2) this.first, (AdapterNativeAdData) this.second, (AdapterNativeAdViewBinder) this.third);
                return;
            default:
                // Any kind not matched by 0 to 28, including negative values, ends here.
                h2_2.b((h2_2) this.first, (ImpressionDataListener) this.second, (X8) this.third);
                return;
        }
    }
}
