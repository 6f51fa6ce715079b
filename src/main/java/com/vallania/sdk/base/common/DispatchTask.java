/*
 * Bundles a target object, a payload and an integer opcode so that a single Runnable type can
 * carry many unrelated jobs to an executor or handler and run them later. run switches on the
 * opcode, casts target and payload to the types that branch expects and makes one call, so each
 * opcode fixes the pair of types its creator must supply. An instance holds no state beyond its
 * three final fields. Opcodes outside 0 to 28 all land in the default branch.
 */
package com.vallania.sdk.base.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.mbridge.msdk.config.component.cal.CalCpt;
import com.vungle.ads.internal.persistence.FilePreferences;
import com.vallania.sdk.flow.api.LoggingApiProvider;
import com.vallania.sdk.flow.components.AdActivity;
import com.vallania.sdk.flow.components.helper.AdActivityHelper;
import com.vallania.sdk.flow.components.helper.ComponentHelper;
import com.vallania.sdk.flow.components.video.popup.CtaInstallPopupOverlay;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.video.exo.video.VideoEventDispatcher;
import com.vallania.sdk.video.exo.video.VideoSize;

import abtesting.AbTesting;
import abtesting.ExperimentException;
import abtesting.ExperimentInfo;
import alarms.AlarmScheduler;
import async.ResumableTask;
import callback.ResultConsumer;
import campaign.ExperimentPayload;
import crash.CrashController;
import crash.CrashCore;
import crash.CrashHandler;
import dispatch.TaskDispatcher;
import headless.ExperimentUpdater;
import logging.DebugLog;
import logging.ErrorLogger;
import metadata.EventMetadata;
import metadata.MetadataStore;
import report.ReportCoordinator;
import result.EmptyResult;
import serial.SerialExecutor;
import sink.ValueSink;
import source.ValueSource;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;
import io.appmetrica.analytics.impl.Ag;
import io.appmetrica.analytics.impl.M9;
import io.appmetrica.analytics.impl.O0;
import io.appmetrica.analytics.impl.Pa;
import io.appmetrica.analytics.impl.Ub;
import io.appmetrica.analytics.impl.Y;
import io.appmetrica.analytics.impl.sg_2;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

// Runs one of several deferred actions, selected by opcode.
public final class DispatchTask implements Runnable {

    /**
     * Receiver of the action for most opcodes; its required type depends on opcode, and a mismatch
     * shows up only as a ClassCastException when run executes.
     */
    public final Object target;
    /**
     * Argument for the action, cast per branch like target.
     */
    public final Object payload;
    public final int opcode;

    /**
     * Shortcut for the non-fatal error job: it fixes opcode 7, the branch that reads target as
     * CrashCore and payload as Throwable.
     */
    public DispatchTask(CrashCore core, Throwable error) {
        opcode = 7;
        target = core;
        payload = error;
    }

    /**
     * General form; nothing checks that opcode and the two objects agree, so a wrong pairing fails
     * only inside run.
     */
    public DispatchTask(Object target, int opcode, Object payload) {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
    }

    @Override public final void run() {
        switch (opcode) {
            case 0:
                Analytics.dispatch((AnalyticsClient) target, (AnalyticsPayload) payload);
                return;
            // Reports the payload string with the fixed label "recovery_init".
            case 1:
                ((InitEventReporter) target).report((String) payload, "recovery_init");
                return;
            case 2:
                ResultTask.deliver((ResultTask) target, (String) payload);
                return;
            case 3:
                ((LoggingApiProvider) target).sendLogs((JSONArray) payload);
                return;
            case 4:
                com.vungle.ads.internal.load.k_2.a((com.vungle.ads.internal.load.l_2) target, (Throwable) payload);
                return;
            // Roles are reversed here: target is the ValueSource that is read, and payload is the
            // ValueSink that receives that value.
            case 5:
                ((ValueSink) payload).accept(((ValueSource) target).getValue());
                return;
            // Passes false for the flag named by the payload string.
            case 6:
                ((CrashController) target).updateFlag((String) payload, false);
                return;
            // Records the payload as a non-fatal error against the open session, unless a crash is
            // already being handled.
            case 7:
                CrashCore core = (CrashCore) target;
                Throwable ex = (Throwable) payload;
                Map emptyMap = Collections.emptyMap();
                CrashController controller = core.controller;
                // The thread captured is the one running this task, which need not be the thread
                // where the error was thrown.
                Thread thread = Thread.currentThread();
                long currentTimeMillis = System.currentTimeMillis();
                CrashHandler crashHandler = controller.crashHandler;
                // With no crash handler the event is always written; with one, only while its
                // handlingException flag is false, so non-fatal events are dropped while a fatal
                // crash is being handled.
                if (crashHandler == null || !crashHandler.handlingException.get()) {
                    // Integer division truncates to whole seconds, e.g. 12345 ms becomes 12.
                    long timestampSeconds = currentTimeMillis / 1000L;
                    String sessionId = controller.getCurrentSessionId();
                    // With no open session the event is discarded after the warning, not queued
                    // for later.
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics",
                                "Tried to write a non-fatal exception while no session was open.", null);
                    } else {
                        // The metadata carries an empty custom-key map.
                        EventMetadata metadata = new EventMetadata(sessionId, emptyMap, timestampSeconds);
                        ReportCoordinator coordinator = controller.reportCoordinator;
                        String message = "Persisting non-fatal event for session ".concat(sessionId);
                        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                            Log.v("FirebaseCrashlytics", message, null);
                        }
                        // Stored with the type label "error" and false as the last argument.
                        coordinator.persistEvent(ex, thread, "error", metadata, false);
                    }
                }
                return;
            case 8:
                LevelPlayNativeAd.e((LevelPlayNativeAd) target, (IronSourceError) payload);
                return;
            case 9:
                AdActivityHelper.handleAction((AdActivity) target, (String) payload);
                return;
            case 10:
                ComponentHelper.bind(target, (FlowContext) payload);
                return;
            case 11:
                ((ResumableTask) target).resume((TaskDispatcher) payload, EmptyResult.INSTANCE);
                return;
            case 12:
                // The payload runs first and the layout request follows; if the payload throws, no
                // layout is requested.
                MaterialButton materialButton = (MaterialButton) target;
                ((Runnable) payload).run();
                // The saved layout params this step restored are private to MaterialButton in the
                // material release built here, so only the layout pass is asked for.
                materialButton.requestLayout();
                return;
            case 13:
                ((VideoEventDispatcher) target).onVideoSizeChanged((VideoSize) payload);
                return;
            case 14:
                ((VideoEventDispatcher) target).onDecoderReleased((String) payload);
                return;
            case 15:
                ((VideoEventDispatcher) target).onCodecError((Exception) payload);
                return;
            // Writes the payload list to the metadata store under the coordinator's current
            // session id.
            case 16:
                ReportCoordinator reportCoordinator = (ReportCoordinator) target;
                ((MetadataStore) reportCoordinator.metadataStore).writeEntries((String) reportCoordinator.sessionId, (List) payload);
                return;
            case 17:
                FilePreferences.a((File) target, (HashMap) payload);
                return;
            case 18:
                // scheduleNext sits in finally so the executor moves on to its next queued job
                // even when the payload throws; that exception still propagates afterwards.
                SerialExecutor executor = (SerialExecutor) target;
                try {
                    ((Runnable) payload).run();
                } finally {
                    executor.scheduleNext();
                }
                return;
            case 19:
                Context context = (Context) target;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) payload;
                // Any Exception from scheduling is logged and swallowed, while the finally block
                // finishes the pending broadcast result on every path, including Errors that are
                // not caught.
                try {
                    AlarmScheduler.schedule(context);
                    return;
                } catch (Exception e) {
                    ErrorLogger.e(e, "Alarm rescheduling from broadcast failed");
                    return;
                } finally {
                    pendingResult.finish();
                }
            case 20:
                ExperimentUpdater updater = (ExperimentUpdater) target;
                ExperimentPayload experiment = (ExperimentPayload) payload;
                // getClass throws NullPointerException at once if the updater is null, before
                // anything is logged.
                updater.getClass();
                try {
                    DebugLog.debug("Updating active experiment: " + experiment.toString());
                    AbTesting abTesting = updater.abTesting;
                    // The start time becomes a Date from epoch milliseconds; trigger timeout and
                    // time-to-live pass through unchanged as milliseconds.
                    ExperimentInfo info = new ExperimentInfo(experiment.getExperimentId(), experiment.getVariantId(),
                            experiment.getTriggerEvent(), new Date(experiment.getStartTimeMillis()),
                            experiment.getTriggerTimeoutMillis(), experiment.getTimeToLiveMillis());
                    abTesting.ensureAnalyticsAvailable();
                    // Validation runs on the full map, trigger event included.
                    ExperimentInfo.validate(info.toMap());
                    HashMap infoMap = info.toMap();
                    // The map handed to fromMap for addExperiments has triggerEvent removed,
                    // unlike the one that was validated.
                    infoMap.remove("triggerEvent");
                    ArrayList experiments = new ArrayList();
                    experiments.add(ExperimentInfo.fromMap(infoMap));
                    abTesting.addExperiments(experiments);
                    return;
                } catch (ExperimentException e) {
                    Log.e("FIAM.Headless", "Unable to set experiment as active with ABT, missing analytics?\n" + e.getMessage());
                    return;
                }
            case 21:
                CalCpt.h((com.mbridge.msdk.config.manager.callback.c_2) target, (HashMap) payload);
                return;
            case 22:
                com.vungle.ads.internal.platform.c_2.a((com.vungle.ads.internal.platform.c_2) target, (ResultConsumer) payload);
                return;
            case 23:
                ((CtaInstallPopupOverlay) target).requestPopupFocus((FrameLayout) payload);
                return;
            case 24:
                io.appmetrica.analytics.billing.impl.j_2.a((io.appmetrica.analytics.billing.impl.j_2) target,
                        (ProductInfo) payload);
                return;
            case 25:
                M9.a((sg_2) target, (Ag) payload);
                return;
            case 26:
                M9.a((M9) target, (sg_2) payload);
                return;
            case 27:
                O0.a((O0) target, (PluginErrorDetails) payload);
                return;
            case 28:
                Pa.a((sg_2) target, (Pa) payload);
                return;
            // Catches every opcode not matched above, including negative values and anything above
            // 28.
            default:
                Ub.a((Ub) target, (Y) payload);
                return;
        }
    }
}
