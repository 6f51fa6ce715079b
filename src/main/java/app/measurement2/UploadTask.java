/*
 * Runnable that runs one of four jobs for a request against the owner's AppMeasurement, chosen by
 * mode. Every mode first calls ensureInitialized. Modes 0 to 2 also check they are on the worker
 * thread, verify readiness and require a non-empty app id in request field b. Mode 0 processes
 * stored batches up to a configured limit, may flush pending work and may trigger an upload; mode
 * 1 passes the request to handleRequest; mode 2 updates and then processes the app; any other mode
 * only updates the app.
 */
package app.measurement2;

import com.google.android.gms.internal.ads.pr0;
import com.google.android.gms.internal.measurement.w7_2;
import com.google.android.gms.measurement.internal.zzr;
import common.Preconditions;
import db.Clock;

public final class UploadTask implements Runnable {
    public final int mode;
    public final zzr request;
    public final AppMeasurementOwner owner;

    public UploadTask(AppMeasurementOwner owner, zzr request, int mode) {
        this.mode = mode;
        this.request = request;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AppMeasurementOwner taskOwner = this.owner;
                taskOwner.measurement.ensureInitialized();
                AppMeasurement measurement = taskOwner.measurement;
                final zzr appRequest = this.request;

                measurement.getScheduler().checkOnWorkerThread();
                measurement.verifyReady();
                Preconditions.checkNotNull(appRequest);
                final String appId = appRequest.b;
                Preconditions.checkNotEmpty(appId);

                // batchCount caps both loops below, and each loop also stops early as soon as
                // processNextBatch returns false.
                int batchCount = 0;
                if (measurement.getConfig().getBoolean(null, DeadlineConfig.FLAG_TIME_BASED_CLEANUP)) {
                    ((Clock) measurement.getClock()).getClass();
                    final long currentTimeMillis = System.currentTimeMillis();
                    final int maxBatches = measurement.getConfig().getInt(null, DeadlineConfig.MAX_CLEANUP_BATCHES);
                    measurement.getConfig();
                    // For time-based cleanup the cutoff is the current time minus the retention
                    // span; for example, a current time of 100000 ms and a retention of 30000 ms
                    // give 70000, and the batches are processed with a null app id.
                    final long cutoffMillis = currentTimeMillis - ((Long) DeadlineConfig.RETENTION_MILLIS.get(null)).longValue();

                    while (batchCount < maxBatches && measurement.processNextBatch(cutoffMillis, null)) {
                        batchCount++;
                    }
                } else {
                    measurement.getConfig();
                    // Otherwise batches are processed with this request's app id and a zero
                    // cutoff, up to MAX_APP_BATCHES times.
                    final long appBatchLimit = ((Integer) DeadlineConfig.MAX_APP_BATCHES.get(null)).intValue();
                    while (batchCount < appBatchLimit && measurement.processNextBatch(0, appId)) {
                        batchCount++;
                    }
                }

                // Pending work is flushed only when the flag is set, and this happens after the
                // batch loop has finished.
                if (measurement.getConfig().getBoolean(null, DeadlineConfig.FLAG_FLUSH_AFTER_CLEANUP)) {
                    measurement.getScheduler().checkOnWorkerThread();
                    measurement.flushPending();
                }

                MeasurementStore measurementStore = measurement.store;
                int status = pr0.b(appRequest.F);
                measurementStore.checkOnWorkerThread();
                // An upload is triggered only when pr0.b of field F returns 2, the app id is not
                // excluded, and the loaded config exists, passes H() and has a non-empty I().u().
                if (status == 2 && !MeasurementStore.isExcluded(appId)) {
                    final MeasurementDatabase measurementDatabase = measurementStore.parent.database;
                    AppMeasurement.checkComponent(measurementDatabase);
                    final w7_2 appConfig = measurementDatabase.loadConfig(appId);
                    if (appConfig != null && appConfig.H() && !appConfig.I().u().isEmpty()) {
                        measurement.getLogger().debug.log(appId, "[sgtm] Going background, trigger client side upload. appId");
                        ((Clock) measurement.getClock()).getClass();
                        // The upload is stamped with the current wall-clock time for this app id.
                        measurement.triggerUpload(System.currentTimeMillis(), appId);
                    }
                }
                return;

            case 1:
                AppMeasurementOwner owner1 = this.owner;
                owner1.measurement.ensureInitialized();
                AppMeasurement measurement1 = owner1.measurement;
                zzr request1 = this.request;
                measurement1.getScheduler().checkOnWorkerThread();
                measurement1.verifyReady();
                Preconditions.checkNotEmpty(request1.b);
                measurement1.handleRequest(request1);
                return;
            case 2:
                AppMeasurementOwner owner2 = this.owner;
                owner2.measurement.ensureInitialized();
                AppMeasurement measurement2 = owner2.measurement;
                measurement2.getScheduler().checkOnWorkerThread();
                measurement2.verifyReady();
                Preconditions.checkNotEmpty(this.request.b);
                measurement2.updateApp(this.request);
                measurement2.processApp(this.request);
                return;
            default:
                // This default mode skips the worker-thread, readiness and app id checks that the
                // other modes make, and only updates the app.
                AppMeasurement measurement3 = this.owner.measurement;
                measurement3.ensureInitialized();
                measurement3.updateApp(this.request);
        }
    }
}
