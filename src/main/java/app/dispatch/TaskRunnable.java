/*
 * Packs a deferred call into a Runnable: a type code picks the operation, and up to three stored
 * objects are cast to that operation's argument types only when run executes. Codes 0 to 26 each
 * select a branch, and any other code takes the default branch. Most branches forward to a single
 * static or instance call. The emoji metadata loading, messaging intent and personalization
 * logging branches carry their own control flow.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.internal.ads.i12;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.inmobi.media.Ej;
import com.inmobi.media.core.config.models.AdConfig;
import com.inmobi.media.qq_2;
import com.inmobi.media.ub_2;
import com.ironsource.adapters.pangle.banner.PangleBannerAdapter;
import com.ironsource.adapters.pangle.banner.PangleBannerListener;
import com.ironsource.adapters.pangle.interstitial.PangleInterstitialAdapter;
import com.ironsource.adapters.pangle.rewarded.PangleRewardedAdapter;
import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.flow.components.video.template.style.model.b_2;
import com.vallania.sdk.flow.model.ComponentError;
import com.vallania.sdk.video.exo.source.o_2;
import com.vallania.sdk.video.exo.source.s_2;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import jm.FunctionDescriptorRef;

import o1.EmojiConfig;

import app.internal.TaggedHolder;

import org.json.JSONObject;

import sp.Personalization;

import yads.a83;
import yads.a93;
import yads.b52;
import yads.b60;
import yads.b83;
import yads.cg3;
import yads.di5;
import yads.dp_2;
import yads.g60;
import yads.g8_2;
import yads.gr_2;
import yads.h73;
import yads.j70;
import yads.jj2;
import yads.nk5;
import yads.q60;
import yads.rk5;
import yads.sr;
import yads.t73;
import yads.wl_2;
import yads.x73;
import yads.zg0;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; values outside 0 to 26 go to the default branch.
     */
    public final int type;
    /**
     * The arguments are untyped, so a mismatch between the type code and the argument classes
     * shows up as a ClassCastException only when run executes, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores its arguments as given, without checking them against the type code.
     */
    public TaskRunnable(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The adapter parameter is not stored; branch 25 reaches initialization through the static
     * MintegralMediationAdapter.e field instead.
     */
    public TaskRunnable(MintegralMediationAdapter adapter, Map map, Context context, InitializationCompleteCallback callback) {
        this.type = 25;
        this.first = map;
        this.second = context;
        this.third = callback;
    }

    @Override
    public void run() {
        // Each branch returns right after its work, so exactly one operation runs per call.
        switch (this.type) {
            case 0:
                com.inmobi.media.n1_2.a((com.inmobi.media.n1_2) this.first, (jm.NoArgFunction) this.second, (FunctionDescriptorRef) this.third);
                return;
            case 1:
                com.inmobi.media.n1_2.a((com.inmobi.media.n1_2) this.first, (Ej) this.second, (String) this.third);
                return;
            case 2:
                qq_2.a((AdConfig.WebAssetCacheConfig) this.first, (qq_2) this.second, (Context) this.third);
                return;
            case 3:
                ub_2.a((Ej) this.first, (ub_2) this.second, (String) this.third);
                return;
            case 4:
                ((com.vallania.sdk.flow.components.video.template.style.d_2) this.first).c((View) this.second, (b_2) this.third);
                return;
            case 5:
                ((a83) this.first).a((b83) this.second, (h73) this.third);
                return;
            case 6:
                a93.a((a93) this.first, (rk5) this.second, (nk5) this.third);
                return;
            case 7:
                cg3.a((cg3) this.first, (Context) this.second, (g60) this.third);
                return;
            case 8:
                ((di5) this.first).b((b52) this.second, (zg0) this.third);
                return;
            // Cases 9 to 11 all take a g8_2 as the second argument but cast the third to a
            // different type each.
            case 9:
                dp_2.a((dp_2) this.first, (g8_2) this.second, (b60) this.third);
                return;
            case 10:
                gr_2.a((gr_2) this.first, (g8_2) this.second, (q60) this.third);
                return;
            case 11:
                sr.a((sr) this.first, (g8_2) this.second, (j70) this.third);
                return;
            case 12:
                ((t73) this.first).a((jj2) this.second, (x73) this.third);
                return;
            case 13:
                ((wl_2) this.first).b((b52) this.second, (zg0) this.third);
                return;
            case 14:
                f7.EmojiFontLoader fontLoader = (f7.EmojiFontLoader) this.first;
                s8.ShiftPatternStore shiftPatternStore = (s8.ShiftPatternStore) this.second;
                ThreadPoolExecutor load = (ThreadPoolExecutor) this.third;
                try {
                    // A null configuration means no font provider was found; it is raised as an
                    // exception so the catch block below reports it the same way as any other
                    // failure.
                    EmojiConfig config = rd.EmojiConfigFactory.create(fontLoader.context);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    o1.FontMetadataLoader metadataLoader = (o1.FontMetadataLoader) config.metadataLoader;
                    Object obj = metadataLoader.lock;
                    // The executor is assigned while holding the loader's own lock, and before
                    // load is called, so code that reads it under the same lock sees the supplied
                    // pool.
                    synchronized (obj) {
                        metadataLoader.executor = load;
                    }
                    // Completion is reported through a callback that wraps both the store and the
                    // pool.
                    config.metadataLoader.load(new o1.ExecutorLoaderCallback(shiftPatternStore, load));
                } catch (Throwable failure) {
                    shiftPatternStore.onFailed(failure);
                    load.shutdown();
                }
                return;
            case 15:
                ((com.vallania.sdk.base.common.campaign.db.b_2) this.first).a((String) this.second, 10, (com.vallania.sdk.base.common.campaign.db.a_2) this.third);
                return;
            case 16:
                ((com.vallania.sdk.base.common.campaign.db.b_2) this.first).b((AdResponse) this.second, (com.vallania.sdk.base.common.campaign.db.a_2) this.third);
                return;
            case 17:
                // The first argument holds a pair whose two halves become the first two dispatch
                // arguments.
                n2.ArgumentPair arguments = (n2.ArgumentPair) this.first;
                ((r2.AdRequestDispatcher) this.second).dispatch(arguments.first, arguments.second, (i12) this.third);
                return;
            case 18:
                FirebaseMessagingService service = (FirebaseMessagingService) this.first;
                Intent intent = (Intent) this.second;
                TaskCompletionSource completion = (TaskCompletionSource) this.third;
                // setResult sits in finally, so the task completes with a null result even when
                // handling the intent throws; that exception still propagates out of run.
                try {
                    service.b(intent);
                } finally {
                    completion.setResult(null);
                }
                return;
            case 19:
                ((com.vallania.sdk.video.exo.k1_2) this.first).a((com.vallania.sdk.video.guava.i) this.second, (s_2) this.third);
                return;
            case 20:
                ((com.vallania.sdk.video.exo.m1_2) this.first).a((Pair) this.second, (o_2) this.third);
                return;
            case 21:
                // The three Pangle branches take a placement string and a request, then either a
                // listener or the adapter instance itself.
                PangleBannerAdapter.a((String) this.first, (PAGBannerRequest) this.second, (PangleBannerListener) this.third);
                return;
            case 22:
                PangleInterstitialAdapter.b((String) this.first, (PAGInterstitialRequest) this.second, (PangleInterstitialAdapter) this.third);
                return;
            case 23:
                ((com.vallania.sdk.video.exo.audio.v_2) this.first).b((com.vallania.sdk.video.exo.n0) this.second, (com.vallania.sdk.video.exo.decoder.h_2) this.third);
                return;
            case 24:
                PangleRewardedAdapter.a((String) this.first, (PAGRewardedRequest) this.second, (PangleRewardedAdapter) this.third);
                return;
            case 25:
                Map map = (Map) this.first;
                Context context1 = (Context) this.second;
                InitializationCompleteCallback initializationCompleteCallback = (InitializationCompleteCallback) this.third;
                // The callback is wrapped in a TaggedHolder together with the context and the
                // value 24 before being handed to init.
                MintegralMediationAdapter.e.init(map, context1, new TaggedHolder(context1, 24, initializationCompleteCallback));
                return;
            case 26:
                wf.PersonalizationTask task = (wf.PersonalizationTask) this.first;
                String str = (String) this.second;
                xf.ConfigContainer container = (xf.ConfigContainer) this.third;
                // Logging depends on an analytics logger from a deferred provider, which can be
                // null.
                Personalization personalization = task.personalization;

                vd.EventLogger logger = (vd.EventLogger) ((nf.DeferredProvider) personalization.analyticsProvider).get();
                // Nothing is logged when the logger is missing or when either the metadata or the
                // values JSON has no entries.
                if (!(logger == null || container.personalizationMetadata.length() < 1 || container.values.length() < 1)) {
                    // The same key selects the metadata entry here and the arm value below; a
                    // missing entry ends the task silently.
                    JSONObject optJSONObject = container.personalizationMetadata.optJSONObject(str);
                    if (optJSONObject != null) {
                        String optString = optJSONObject.optString("choiceId");
                        // An empty choiceId ends the task without logging anything.
                        if (!optString.isEmpty()) {
                            // Only log when the chosen arm for this key has changed
                            synchronized (personalization.loggedChoiceIds) {
                                // The compare and the store happen in one synchronized block, so
                                // concurrent tasks on the same instance log a given key and choice
                                // at most once. For example, metadata {"k": {"choiceId": "c1",
                                // "armIndex": 2}} logs both events and records c1 on the first
                                // run; a second run with c1 returns here.
                                if (!optString.equals(((Map) personalization.loggedChoiceIds).get(str))) {
                                    ((Map) personalization.loggedChoiceIds).put(str, optString);
                                } else {
                                    return;
                                }
                            }
                            // The assignment event carries the key, its value from the values
                            // JSON, the personalization id, the group and the arm index, which
                            // defaults to -1 when the metadata omits it.
                            Bundle assignment = v3.BundleHelper.bundleOf("arm_key", str);
                            assignment.putString("arm_value", container.values.optString(str));
                            assignment.putString("personalization_id", optJSONObject.optString("personalizationId"));
                            assignment.putInt("arm_index", optJSONObject.optInt("armIndex", -1));
                            assignment.putString("group", optJSONObject.optString("group"));
                            logger.logEvent("fp", "personalization_assignment", assignment);
                            // A second event records only the choice id, under the _fpid key.
                            Bundle bundle = new Bundle();
                            bundle.putString("_fpid", optString);
                            logger.logEvent("fp", "_fpc", bundle);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                ((com.vallania.sdk.flow.i) this.first).a((String) this.second, (ComponentError) this.third);
        }
    }
}
