/*
 * Sends crash reports through a transport and keeps a rate that rises while its bounded queue is
 * full and falls otherwise. The constructor copies the rate settings, sizes the queue from
 * backoffMultiplier and records the elapsed-realtime start. sendReport logs the report id, then
 * schedules the report as a highest-priority event. A TaskResultCallback handles the event's
 * completion and settles the caller's TaskCompletionSource.
 */
package crash.report;

import transport.LazyContext;

import android.os.SystemClock;
import android.util.Log;

import app.runtime.ReportEntry;

import com.google.android.gms.internal.ads.pn0;
import com.google.android.gms.tasks.TaskCompletionSource;

import events.Event;
import events.Priority;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import settings.RateSettings;

public final class ReportSender {
    public final double backoffMultiplier;
    public int currentRate;
    public final ThreadPoolExecutor executor;
    public final LazyContext transport;
    public final pn0 logger;
    public final ArrayBlockingQueue queue;
    public final int queueCapacity;
    public final double rateFactor;
    public final long maxDelayMs;
    public final long lastSentTime;
    public long lastUpdateMs;

    public ReportSender(LazyContext transport, RateSettings settings, pn0 logger) {
        this.backoffMultiplier = settings.backoffMultiplier;
        this.rateFactor = settings.rateFactor;
        // Converts seconds to milliseconds. computeRate divides by this value, so it must be
        // nonzero.
        this.maxDelayMs = settings.maxDelaySeconds * 1000L;
        this.transport = transport;
        this.logger = logger;
        this.lastSentTime = SystemClock.elapsedRealtime();
        // Fractional multipliers are truncated, so 2.9 gives a queue of 2. A value below 1 makes
        // ArrayBlockingQueue throw IllegalArgumentException.
        int capacity = (int) settings.backoffMultiplier;
        this.queueCapacity = capacity;
        this.queue = new ArrayBlockingQueue(capacity);
        // A single worker thread whose pending tasks wait in the bounded queue.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, this.queue);
        this.currentRate = 0;
        this.lastUpdateMs = 0L;
    }

    public final int computeRate() {
        // On the first call the clock starts now, so steps is 0.
        if (this.lastUpdateMs == 0) {
            this.lastUpdateMs = System.currentTimeMillis();
        }
        // Counts whole maxDelayMs periods since the last rate change. With 60000 ms, 150000 ms
        // elapsed gives 2.
        int steps = (int) ((System.currentTimeMillis() - this.lastUpdateMs) / this.maxDelayMs);
        // A full queue raises the rate by steps, capped at 100; otherwise it drops, floored at 0.
        // Starting from 5 with steps 2, that gives 7 or 3.
        int rate = this.queue.size() == this.queueCapacity ? Math.min(100, this.currentRate + steps) : Math.max(0, this.currentRate - steps);
        // lastUpdateMs moves only when the rate changes, so partial periods keep adding up.
        if (this.currentRate != rate) {
            this.currentRate = rate;
            this.lastUpdateMs = System.currentTimeMillis();
        }
        return rate;
    }

    public final void sendReport(ReportEntry report, TaskCompletionSource source) {
        StringBuilder sb = new StringBuilder("Sending report through Google DataTransport: ");
        sb.append(report.reportId);
        String message = sb.toString();
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        boolean recentlyStarted = true;
        // Reports sent within two seconds of construction set awaitFlush on the callback.
        if (SystemClock.elapsedRealtime() - this.lastSentTime >= 2000) {
            recentlyStarted = false;
        }
        this.transport.schedule(new Event(report.report, Priority.HIGHEST, null), new TaskResultCallback(recentlyStarted, this, source, report));
    }
}
