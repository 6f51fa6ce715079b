/*
 * Runs one of many unrelated jobs, chosen by an integer opcode, and each job casts the single
 * payload object to the type it expects. The jobs cover channel and subchannel lifecycle steps,
 * flushing and closing an async socket sink, growing a shared backoff value, and delegating a
 * constrained background work item. They also cover releasing media sample queues and an
 * extractor, measurement database and upload startup, handling the app going to the background,
 * billing disconnect and timeout reporting, RPC timeouts, volume change detection, and starting a
 * realtime config fetch. The opcode and payload are fixed at construction, so a runner can be
 * posted to any executor, and each run makes one pass of the chosen job and then returns. Callers
 * must keep the contract between each opcode and its payload type.
 */
package tasks;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkSpecDao_Impl;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import billing.BillingConnection;
import billing.BillingOutcome;
import billing.BillingOutcomes;
import billing.BillingRequest;
import buffers.Buffer;
import buffers.Sink;
import checks.Preconditions;
import com.google.android.gms.internal.ads.d7_2;
import com.google.android.gms.internal.ads.kx0;
import com.google.android.gms.internal.ads.mx0;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.common.util.concurrent.ListenableFuture;
import constraints.ConstraintTracker;
import continuations.ResultContinuation;
import db.Clock;
import app.ui.ReceiverDispatcher;
import extract.Extractor;
import flags.Flag;
import holders.InitConfig2;
import installations.InstallationsClient;
import app.measurement.MeasurementTaskRunner;
import loader.ReleaseCallback;
import markers.InitMarker;
import measurement.ActiveTask;
import measurement.AppStateManager;
import measurement.ClientTask;
import measurement.ConnectionTask;
import measurement.DataCache;
import measurement.EventDatabase;
import measurement.EventLogger;
import measurement.FlagDefinition;
import app.measurement2.FlagRegistry;
import app.measurement2.MainThreadComponent;
import measurement.MeasurementConfig;
import measurement.MeasurementConnection;
import measurement.MeasurementService;
import measurement.MeasurementUtils;
import measurement.MetadataStore;
import measurement.NetworkService;
import measurement.PendingComponent;
import measurement.Preferences;
import measurement.RequestTask;
import measurement.Scheduler;
import measurement.ServiceClient;
import measurement.SessionComponent;
import measurement.SessionTracker;
import measurement.StateTask;
import measurement.TimerCallback;
import measurement.UploadController;
import measurement.UploadTrigger;
import media.MediaPeriod;
import media.SampleQueue;
import modules.ModuleDependency;
import prefs.LongPreference;
import remoteconfig.BackoffMetadata;
import remoteconfig.RealtimeFetcher;
import rpc.CallStatus;
import rpc.ChannelState;
import rpc.HeaderKey;
import rpc.Signal;
import app.internal.TaggedHolder;
import transport.AsyncSink;
import transport.OkTransport;
import usage.InUseAggregator;
import work.FailureResult;
import work.RetryResult;
import work.TextJoiner;
import work.WorkLogger;
import workmanager.WorkManagerHolder;

import java.io.IOException;
import java.net.Socket;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.logging.Level;

/**
 * An immutable pairing of a job selector and its argument. Apart from the static constants and
 * flags it reads, all state a job touches is reached through the payload.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the job in run. Values 0 through 28 each have their own case, and every other value
     * falls to the default branch, which treats the payload as a realtime fetcher.
     */
    public final int opcode;
    /**
     * The argument for the job. Its runtime type must match what the case for opcode casts it to,
     * or run throws ClassCastException.
     */
    public final Object payload;

    /**
     * General constructor. Nothing checks here that the payload fits the opcode; a mismatch only
     * shows up when run casts.
     */
    public TaskRunnable(int opcode, Object payload) {
        this.opcode = opcode;
        this.payload = payload;
    }

    /**
     * Fixes opcode 18, so run calls processQueue on the trigger's uploader. The boolean only
     * selects this overload and is not stored.
     */
    public TaskRunnable(UploadTrigger trigger, boolean unused) {
        this.opcode = 18;
        this.payload = trigger;
    }

    /**
     * Fixes opcode 22, the full startup sequence of the controller. The marker only selects this
     * overload and is not stored.
     */
    public TaskRunnable(UploadController controller, InitMarker marker) {
        this.opcode = 22;
        this.payload = controller;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                // The payload wraps the subchannel in its target field.
                Subchannel subchannel = (Subchannel) ((BaseComponent) payload).target;
                ManagedTransport activeTransport = subchannel.activeTransport;
                // Both transport fields are cleared before shutdown, so the subchannel holds no
                // reference to the old transport once shutdown begins. The local copy keeps the
                // transport reachable for the shutdown call.
                subchannel.pendingTransport = null;
                subchannel.activeTransport = null;
                activeTransport.shutdown(CallStatus.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
                return;
            case 1:
                ((Channel) ((Flag) payload).value).exitIdleMode();
                return;
            case 2:
                Channel channel = (Channel) payload;
                // Only a channel that still has a load balancer helper goes idle. Otherwise this
                // case does nothing.
                if (channel.loadBalancerHelper != null) {
                    channel.shutdownNameResolver(true);
                    Object[] inUseCandidates = new Object[2];
                    DelayedTransport delayedTransport = channel.delayedTransport;
                    // The delayed transport is reprocessed with null before the state changes to
                    // IDLE. It is then checked below as one of the in-use candidates.
                    delayedTransport.reprocess(null);
                    channel.channelLogger.log(2, "Entering IDLE state");
                    channel.stateManager.gotoState(ChannelState.IDLE);
                    InUseAggregator aggregator = channel.inUseAggregator;
                    inUseCandidates[0] = channel.subchannels;
                    inUseCandidates[1] = delayedTransport;
                    // Leave idle again right away if anything is still in use
                    for (Object candidate : inUseCandidates) {
                        // The aggregator's in-use set is checked for the subchannel collection and
                        // for the delayed transport. The first hit leaves idle and returns, so
                        // exitIdleMode runs at most once per run.
                        if (((Set) aggregator.inUseObjects).contains(candidate)) {
                            channel.exitIdleMode();
                            return;
                        }
                    }
                    return;
                }
                return;
            case 3:
                Channel refreshChannel = ((NameResolverRefresh) payload).channel;
                // checkThread asserts that the task runs inside the channel's synchronization
                // context. The refresh is skipped if the resolver was never started.
                refreshChannel.syncContext.checkThread();
                if (refreshChannel.nameResolverStarted) {
                    refreshChannel.nameResolver.refresh();
                }
                return;
            case 4:
                ((IdleExitTask) payload).channel.exitIdleMode();
                return;
            case 5:
                Subchannel closingSubchannel = ((SubchannelShutdown) payload).subchannel;
                CallStatus shutdownStatus = Channel.SHUTDOWN_STATUS;
                // The subchannel is not shut down on this thread. A BaseComponent carrying
                // selector 15 and the channel's shared shutdown status is posted to the
                // subchannel's own executor, and the work runs there.
                closingSubchannel.executor.execute(new BaseComponent(closingSubchannel, 15, shutdownStatus));
                return;
            case 6:
                ReconnectTask reconnectTask = (ReconnectTask) payload;
                // The handle is cleared first, so the task no longer counts as scheduled.
                // Reconnect then happens only if the backoff policy is still active.
                reconnectTask.scheduledHandle = null;
                if (reconnectTask.backoffPolicy.isActive()) {
                    reconnectTask.reconnect();
                }
                return;
            case 7:
                ((Signal) ((SignalTask) payload).delegate).signal();
                return;
            case 8:
                RetriableStream retriableStream = (RetriableStream) payload;
                // A cancelled stream gets no onReady callback.
                if (!retriableStream.cancelled) {
                    retriableStream.listener.onReady();
                    return;
                }
                return;
            case 9:
                SubstreamTask substreamTask = (SubstreamTask) payload;
                RetriableStream ownerStream = (RetriableStream) substreamTask.owner.stream;
                Substream substream = substreamTask.substream;
                HeaderKey retryKey = RetriableStream.RETRY_KEY;
                // The substream's owner stream drains that substream.
                ownerStream.drain(substream);
                return;
            case 10:
                ((TaskQueue) payload).drain();
                return;
            case 11:
                AsyncSink asyncSink = (AsyncSink) payload;
                // Three steps follow: flush the buffer, close the sink, close the socket. Each
                // step has its own try, so an IOException in one is reported to the transport and
                // the later steps still run.
                OkTransport okTransport = asyncSink.transport;
                try {
                    Sink sink = asyncSink.sink;
                    if (sink != null) {
                        Buffer buffer = asyncSink.buffer;
                        long size = buffer.size;
                        // Only a non-empty buffer is written, all of its size bytes in one call. A
                        // null sink skips the flush entirely.
                        if (size > 0) {
                            sink.write(buffer, size);
                        }
                    }
                } catch (IOException e) {
                    okTransport.onException(e);
                }
                try {
                    Sink closingSink = asyncSink.sink;
                    if (closingSink != null) {
                        closingSink.close();
                    }
                } catch (IOException e2) {
                    okTransport.onException(e2);
                }
                try {
                    Socket socket = asyncSink.socket;
                    if (socket != null) {
                        socket.close();
                        return;
                    }
                    return;
                } catch (IOException e3) {
                    okTransport.onException(e3);
                    return;
                }
            case 12:
                androidx.recyclerview.widget.j_2 backoffState = (androidx.recyclerview.widget.j_2) payload;
                // Example: if c reads 500 and the shared value is still 500, it becomes 1000 and a
                // warning is logged.
                long current = backoffState.c;
                // Double the value, keeping it if doubling overflows
                long max = Math.max(2 * current, current);
                AtomicBackoff atomicBackoff = (AtomicBackoff) backoffState.d;
                // compareAndSet succeeds only if no other thread changed the shared value since c
                // was read. On failure nothing is written or logged, and the other thread's value
                // stands.
                if (atomicBackoff.value.compareAndSet(current, max)) {
                    AtomicBackoff.LOGGER.log(Level.WARNING, "Increased {0} to {1}", new Object[]{atomicBackoff.name, Long.valueOf(max)});
                    return;
                }
                return;
            case 13:
                OkTransport pingTransport = (OkTransport) payload;
                // The pending task goes to the executor first. Then, under the transport lock, the
                // stream limit is raised to Integer.MAX_VALUE and pending streams are started, so
                // the old limit no longer holds any of them back.
                pingTransport.executor.execute(pingTransport.pendingTask);
                synchronized (((OkTransport) payload).lock) {
                    OkTransport lockedTransport = (OkTransport) payload;
                    lockedTransport.streamLimit = Integer.MAX_VALUE;
                    lockedTransport.startPendingStreams();
                }
                return;
            case 14:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) payload;
                // Reads from the input data the class name of the worker to delegate to. An empty
                // or missing name ends the work with a failure result.
                String string = constraintTrackingWorker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                if (TextUtils.isEmpty(string)) {
                    WorkLogger.get().error(ConstraintTrackingWorker.l, "No worker to delegate to.");
                    constraintTrackingWorker.j.i(new FailureResult());
                    return;
                }
                // The worker factory builds the delegate from the application context, the class
                // name and the worker's g field. A null delegate also ends in failure.
                constraintTrackingWorker.k = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), string, constraintTrackingWorker.g);
                if (constraintTrackingWorker.k == null) {
                    WorkLogger.get().debug(ConstraintTrackingWorker.l, "No worker to delegate to.");
                    constraintTrackingWorker.j.i(new FailureResult());
                    return;
                }
                // Loads the work spec stored under this worker's id. If the database has none, the
                // worker fails.
                WorkSpecDao workSpecDao = WorkManagerHolder.getInstance(constraintTrackingWorker.getApplicationContext()).database.workSpecDao();
                String uuid = constraintTrackingWorker.getId().toString();
                WorkSpec workSpec = ((WorkSpecDao_Impl) workSpecDao).h(uuid);
                if (workSpec == null) {
                    constraintTrackingWorker.j.i(new FailureResult());
                    return;
                }
                // A tracker is built over just this one spec. If its constraints are not all met,
                // the result is retry rather than failure.
                ConstraintTracker constraintTracker = new ConstraintTracker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                constraintTracker.replace(Collections.singletonList(workSpec));
                if (!constraintTracker.areAllConstraintsMet(constraintTrackingWorker.getId().toString())) {
                    WorkLogger.get().debug(ConstraintTrackingWorker.l, TextJoiner.concat("Constraints not met for delegate ", string, ". Requesting retry."));
                    constraintTrackingWorker.j.i(new RetryResult());
                    return;
                }
                WorkLogger.get().debug(ConstraintTrackingWorker.l, com.mbridge.msdk.config.component.base.g_2.j("Constraints met for delegate ", string));
                try {
                    // Starts the delegate. Its completion is forwarded by a MeasurementTaskRunner
                    // listener, which runs on the background executor and receives this worker and
                    // the future.
                    ListenableFuture startWork = constraintTrackingWorker.k.startWork();
                    startWork.addListener(new MeasurementTaskRunner(constraintTrackingWorker, startWork, false, 1), constraintTrackingWorker.getBackgroundExecutor());
                    return;
                } catch (Throwable th) {
                    WorkLogger workLogger = WorkLogger.get();
                    String str = ConstraintTrackingWorker.l;
                    workLogger.debug(str, TextJoiner.concat("Delegated worker ", string, " threw exception in startWork."), new Throwable[]{th});
                    // A throw from startWork is resolved while holding the lock h. If i is set the
                    // result is retry, otherwise it is failure.
                    synchronized (constraintTrackingWorker.h) {
                        if (constraintTrackingWorker.i) {
                            WorkLogger.get().debug(str, "Constraints were unmet, Retrying.");
                            constraintTrackingWorker.j.i(new RetryResult());
                        } else {
                            constraintTrackingWorker.j.i(new FailureResult());
                        }
                    }
                    return;
                }
            case 15:
                try {
                    // The returned user agent is discarded and any Throwable is swallowed. This
                    // case only triggers the lookup and never lets an error escape the runner.
                    WebSettings.getDefaultUserAgent((Context) payload);
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 16:
                MediaPeriod mediaPeriod = (MediaPeriod) ((ReleaseCallback) payload);
                // Each sample queue is reset. Any DRM session it holds is released with the
                // queue's event dispatcher and then cleared along with the format, so a second run
                // finds nothing left to release.
                for (SampleQueue sampleQueue : mediaPeriod.sampleQueues) {
                    sampleQueue.reset(true);
                    ModuleDependency drmSession = sampleQueue.drmSession;
                    if (drmSession != null) {
                        drmSession.release(sampleQueue.eventDispatcher);
                        sampleQueue.drmSession = null;
                        sampleQueue.format = null;
                    }
                }
                InitConfig2 initConfig2 = mediaPeriod.extractorHolder;
                Extractor extractor = (Extractor) initConfig2.extractor;
                // The extractor is released and nulled only if present. The input is cleared in
                // either case.
                if (extractor != null) {
                    extractor.release();
                    initConfig2.extractor = null;
                }
                initConfig2.input = null;
                return;
            case 17:
                EventDatabase eventDatabase = (EventDatabase) payload;
                try {
                    SQLiteDatabase writableDatabase = eventDatabase.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    // Sets elapsed_time to 0 on every row of raw_events, because a null where
                    // clause matches all rows. A SQLite failure is logged as an error and not
                    // rethrown.
                    contentValues.put("elapsed_time", 0L);
                    writableDatabase.update("raw_events", contentValues, null, null);
                    return;
                } catch (SQLiteException e11) {
                    EventLogger databaseLogger = ((MeasurementService) eventDatabase.host).logger;
                    MeasurementService.ensureComponent(databaseLogger);
                    databaseLogger.error.logValue(e11, "Failed to remove elapsed times from raw events table");
                    return;
                }
            case 18:
                ((UploadController) ((UploadTrigger) payload).uploader).processQueue();
                return;
            case 19:
                ServiceClient serviceClient = ((MeasurementConnection) payload).client;
                Context clientContext = ((MeasurementService) serviceClient.host).context;
                // Reports a disconnect to the client, using a component name built from the host
                // context and the fixed service class name.
                serviceClient.onServiceDisconnected(new ComponentName(clientContext, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            case 20:
                ServiceClient connectedClient = ((MeasurementConnection) ((ConnectionTask) payload).connection).client;
                Scheduler scheduler = ((MeasurementService) connectedClient.host).scheduler;
                MeasurementService.ensureComponent(scheduler);
                // The callback is not handled on this thread. After ensureComponent checks the
                // scheduler, a ClientTask for the connected client is posted to the host's
                // scheduler.
                scheduler.post(new ClientTask(connectedClient, 0));
                return;
            case 21:
                SessionTracker sessionTracker = (SessionTracker) payload;
                MainThreadComponent mainThreadComponent = (MainThreadComponent) sessionTracker.owner.component;
                // Both this check and the later one require the worker thread before the
                // component's state is changed.
                mainThreadComponent.checkOnWorkerThread();
                MeasurementService measurementService = (MeasurementService) mainThreadComponent.host;
                EventLogger eventLogger = measurementService.logger;
                Context context = measurementService.context;
                MeasurementService.ensureComponent(eventLogger);
                eventLogger.info.log("Application going to the background");
                Preferences preferences = measurementService.preferences;
                MeasurementService.ensureInitialized(preferences);
                // The background flag is stored before the timer and request steps. The background
                // state is therefore recorded even when the timer is disabled or the version check
                // skips the request.
                preferences.inBackground.set(true);
                mainThreadComponent.checkOnWorkerThread();
                mainThreadComponent.started = true;
                MeasurementConfig measurementConfig = measurementService.config;
                // Unless the timer is disabled, the timer gets the session's elapsed realtime and
                // its callback fires right away.
                if (!measurementConfig.isTimerDisabled()) {
                    long elapsedRealtime = sessionTracker.elapsedRealtime;
                    d7_2 timer = mainThreadComponent.timer;
                    timer.b(elapsedRealtime, false, false);
                    ((TimerCallback) timer.d).fire();
                }
                long backgroundedAt = sessionTracker.timestampMillis;
                MeasurementService.ensureComponent(eventLogger);
                // Logs the wall-clock timestamp carried by the tracker, which is separate from the
                // elapsed realtime given to the timer.
                eventLogger.debug.logValue(backgroundedAt, "Application backgrounded at: timestamp_millis");
                AppStateManager appStateManager = measurementService.appStateManager;
                MeasurementService.ensureService(appStateManager);
                appStateManager.checkOnWorkerThread();
                MeasurementService stateService = (MeasurementService) appStateManager.host;
                appStateManager.checkInitialized();
                ServiceClient stateClient = stateService.getServiceClient();
                stateClient.checkOnWorkerThread();
                stateClient.checkInitialized();
                // A remote service older than this version gets no request here
                versionCheck:
                {
                    // Example: a local service enqueues the request, and so does a remote one
                    // reporting version 242600 or higher. A remote one reporting 242599 breaks out
                    // of the labeled block and skips the request.
                    if (stateClient.isUsingRemoteService()) {
                        MeasurementUtils clientUtils = ((MeasurementService) stateClient.host).utils;
                        MeasurementService.ensureInitialized(clientUtils);
                        if (clientUtils.getServiceVersion() < 242600) {
                            break versionCheck;
                        }
                    }
                    ServiceClient requestClient = stateService.getServiceClient();
                    requestClient.checkOnWorkerThread();
                    requestClient.checkInitialized();
                    // The request built with true is wrapped in a RequestTask with selector 1 and
                    // enqueued on the same client.
                    zzr request = requestClient.buildRequest(true);
                    requestClient.enqueue(new RequestTask(requestClient, request, 1));
                }
                // Batch upload scheduling is gated only by the upload flag, independent of the
                // version check above.
                if (measurementConfig.getFlag(null, FlagRegistry.SGTM_UPLOAD_ENABLED)) {
                    MeasurementUtils measurementUtils = measurementService.utils;
                    MeasurementService.ensureInitialized(measurementUtils);
                    // Latency is 1000 ms when the utilities allow this package with the config's
                    // service key. Otherwise it is the package's latency flag; for example, a
                    // disallowed package whose flag holds 5000 is scheduled with 5000.
                    long latency = measurementUtils.isAllowed(context.getPackageName(), measurementConfig.serviceKey) ? 1000L : measurementConfig.getLongFlag(context.getPackageName(), FlagRegistry.SGTM_UPLOAD_LATENCY);
                    MeasurementService.ensureComponent(eventLogger);
                    eventLogger.verbose.logValue(latency, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    MeasurementService.ensureNotNull(measurementService.batchUploader);
                    measurementService.batchUploader.schedule(latency);
                }
                return;
            case 22:
                UploadController uploadController = (UploadController) payload;
                uploadController.getScheduler().checkOnWorkerThread();
                // Startup order: modules, database, network into config, metadata store, cache,
                // pending and session components, then the trigger. Each component is initialized
                // before it is assigned to the controller.
                uploadController.modules = new ModuleDependency(uploadController);
                EventDatabase newDatabase = new EventDatabase(uploadController);
                newDatabase.initialize();
                uploadController.database = newDatabase;
                NetworkService networkService = uploadController.network;
                MeasurementConfig controllerConfig = uploadController.getConfig();
                // The network service must be non-null before it is copied into the config.
                Preconditions.checkNotNull(networkService);
                controllerConfig.network = networkService;
                MetadataStore metadataStore = new MetadataStore(uploadController);
                metadataStore.initialize();
                uploadController.metadataStore = metadataStore;
                DataCache dataCache = new DataCache(uploadController);
                dataCache.initialize();
                uploadController.cache = dataCache;
                PendingComponent pendingComponent = new PendingComponent(uploadController, 1);
                pendingComponent.initialize();
                uploadController.pendingComponent = pendingComponent;
                SessionComponent sessionComponent = new SessionComponent(uploadController);
                sessionComponent.initialize();
                uploadController.sessionComponent = sessionComponent;
                uploadController.trigger = new UploadTrigger(uploadController);
                // A mismatch between registered and initialized counts is only logged. Startup
                // still continues and marks the controller initialized.
                if (uploadController.registeredCount != uploadController.initializedCount) {
                    uploadController.getLogger().error.logValues(uploadController.registeredCount, uploadController.initializedCount, "Not all upload components initialized");
                }
                // The initialized flag is set before pruning and queue processing. Those later
                // steps run against a controller that already reports itself as ready.
                uploadController.initialized.set(true);
                uploadController.getLogger().verbose.log("UploadController is now fully initialized");
                uploadController.getScheduler().checkOnWorkerThread();
                EventDatabase pruneDatabase = uploadController.database;
                UploadController.checkComponent(pruneDatabase);
                // The database must pass checkComponent before stale data is pruned. The same
                // check guards the trigger step below.
                pruneDatabase.pruneStaleData();
                EventDatabase triggerDatabase = uploadController.database;
                UploadController.checkComponent(triggerDatabase);
                triggerDatabase.checkOnWorkerThread();
                triggerDatabase.checkInitialized();
                if (triggerDatabase.databaseExists()) {
                    FlagDefinition retention = FlagRegistry.TRIGGER_URI_RETENTION;
                    // A retention value of 0 turns off trigger URI pruning altogether.
                    if (((Long) retention.get(null)).longValue() != 0) {
                        SQLiteDatabase triggerWritable = triggerDatabase.getWritableDatabase();
                        MeasurementService databaseService = (MeasurementService) triggerDatabase.host;
                        databaseService.clock.getClass();
                        // Deletes rows whose timestamp differs from now by more than the
                        // retention, in either direction. Example: with retention 86400000 and now
                        // at 100000000, a row at 10000000 (difference 90000000) is deleted, and a
                        // row at 50000000 is kept.
                        int delete = triggerWritable.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(retention.get(null))});
                        // The count of deleted rows is logged only when something was removed.
                        if (delete > 0) {
                            EventLogger pruneLogger = databaseService.logger;
                            MeasurementService.ensureComponent(pruneLogger);
                            pruneLogger.verbose.logValue(delete, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // Only a stored last prune time of 0 is replaced with the current time. Any
                // nonzero value is left as it is.
                if (uploadController.metadataStore.lastPruneTime.get() == 0) {
                    LongPreference lastPruneTime = uploadController.metadataStore.lastPruneTime;
                    ((Clock) uploadController.getClock()).getClass();
                    lastPruneTime.set(System.currentTimeMillis());
                }
                // The queue is processed only after every startup and pruning step above has run.
                uploadController.processQueue();
                return;
            case 23:
                MeasurementService dispatchedService = (MeasurementService) ((ReceiverDispatcher) payload).payload;
                MeasurementService.ensureNotNull(dispatchedService.batchUploader);
                // Schedules a batch upload after the delay held by the upload delay flag, read
                // with a null key.
                dispatchedService.batchUploader.schedule(((Long) FlagRegistry.UPLOAD_DELAY.get(null)).longValue());
                return;
            case 24:
                MeasurementService triggerService = (MeasurementService) payload;
                MeasurementUtils triggerUtils = triggerService.utils;
                AppStateManager triggerManager = triggerService.appStateManager;
                MeasurementService.ensureInitialized(triggerUtils);
                triggerUtils.checkOnWorkerThread();
                // Only an eligibility result of exactly 1 proceeds. Any other value logs a warning
                // and returns.
                if (triggerUtils.checkTriggerEligibility() == 1L) {
                    MeasurementService.ensureService(triggerManager);
                    triggerManager.checkOnWorkerThread();
                    ActiveTask activeTask = triggerManager.activeTask;
                    if (activeTask != null) {
                        // Any active task is cancelled before a fresh StateTask with selector 3 is
                        // started on a new thread. That work therefore does not run on the current
                        // worker thread.
                        activeTask.cancel();
                    }
                    MeasurementService.ensureService(triggerManager);
                    new Thread(new StateTask(triggerManager, 3)).start();
                    return;
                }
                EventLogger eligibilityLogger = triggerService.logger;
                MeasurementService.ensureComponent(eligibilityLogger);
                eligibilityLogger.warning.log("registerTrigger called but app not eligible");
                return;
            case 25:
                TaggedHolder taggedHolder = (TaggedHolder) payload;
                try {
                    ((BillingConnection) taggedHolder.second).stateListener.onBillingServiceDisconnected();
                    return;
                } catch (Throwable th3) {
                    com.google.android.gms.internal.play_billing.q_2.i("BillingClient", "Exception calling onBillingServiceDisconnected.", th3);
                    return;
                }
            case 26:
                BillingRequest billingRequest = (BillingRequest) payload;
                BillingConnection billingConnection = billingRequest.client;
                // On timeout, the connection state is reset to 0 and result code 24 is logged with
                // the request type. Only then is the SERVICE_TIMEOUT outcome delivered to the
                // request.
                billingConnection.setState(0);
                BillingOutcome billingOutcome = BillingOutcomes.SERVICE_TIMEOUT;
                billingConnection.logResult(24, billingRequest.requestType, billingOutcome);
                billingRequest.deliver(billingOutcome);
                return;
            case 27:
                IOException iOException = new IOException("TIMEOUT");
                // trySetException succeeds only while the task is still pending. If a response
                // already completed it, the response wins and no warning is logged.
                if (((TaskCompletionSource) payload).trySetException(iOException)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 28:
                mx0 mx0Var = (mx0) payload;
                AudioManager audioManager = mx0Var.d;
                // Volume is the ratio of current to maximum for stream type 3, clamped to 1. For
                // example, 7 of 15 gives about 0.467, and a maximum or current of 0 gives 0.
                int streamVolume = audioManager.getStreamVolume(3);
                int streamMaxVolume = audioManager.getStreamMaxVolume(3);
                float f = (streamMaxVolume <= 0 || streamVolume <= 0) ? 0.0f : (float) streamVolume / streamMaxVolume;
                if (f > 1.0f) {
                    f = 1.0f;
                }
                mx0Var.f.set(false);
                // getAndSet on e stores the new ratio and returns the previous one. A kx0 is
                // posted to b only when the two differ, so an unchanged volume posts nothing.
                if (((Float) mx0Var.e.getAndSet(Float.valueOf(f))).floatValue() != f) {
                    mx0Var.b.post(new kx0(this, f, 1));
                    return;
                }
                return;
            default:
                RealtimeFetcher realtimeFetcher = (RealtimeFetcher) payload;
                boolean canStart;
                // canStart is checked and inProgress is set in one synchronized block, so two
                // runners cannot both start. The nested lock on the same object is reentrant and
                // does not block.
                synchronized (realtimeFetcher) {
                    canStart = realtimeFetcher.canStart();
                    if (canStart) {
                        synchronized (realtimeFetcher) {
                            realtimeFetcher.inProgress = true;
                        }
                    }
                }
                if (canStart) {
                    BackoffMetadata backoffMetadata = realtimeFetcher.backoffStore.getBackoffMetadata();
                    realtimeFetcher.clock.getClass();
                    // While the current time is inside the stored backoff window, a retry is
                    // scheduled instead of a fetch.
                    if (new Date(System.currentTimeMillis()).before(backoffMetadata.backoffEndTime)) {
                        realtimeFetcher.scheduleRetry();
                        return;
                    }
                    InstallationsClient installationsClient = (InstallationsClient) realtimeFetcher.installations;
                    Task idTask = installationsClient.getId();
                    Task tokenTask = installationsClient.getToken();
                    // The id and token tasks are awaited together, whether they succeed or fail,
                    // before the continuation runs on the fetcher's executor. A second
                    // whenAllComplete then hands the continuation's task to a ResultContinuation
                    // with selector 23.
                    Task continueWithTask = Tasks.whenAllComplete((Task<?>[]) new Task[]{idTask, tokenTask}).continueWithTask(realtimeFetcher.executor, new com.vallania.sdk.base.common.b2_2(14, realtimeFetcher, idTask, tokenTask));
                    Tasks.whenAllComplete((Task<?>[]) new Task[]{continueWithTask}).continueWith(realtimeFetcher.executor, new ResultContinuation(realtimeFetcher, 23, continueWithTask));
                }
                return;
        }
    }
}
