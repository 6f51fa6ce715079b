/*
 * Serves two unrelated callbacks, and each one reinterprets the same fields by cast. As a
 * CompletionListener the fields hold a ReportSender, a TaskCompletionSource and a ReportEntry. As
 * a GroupItemFactory they hold a Selector, SelectionOptions and an int array of group supports.
 * onComplete settles the completion source once the transport reports back, sometimes after a
 * bounded wait, and buildBatch turns one group into a read-only list of GroupItem objects. An
 * instance built for one role works only in that role.
 */
package crash.report;

import app.runtime.ReportEntry;
import app.runtime.ReportExecutors;

import collect.ListBuilder;
import collect.Lists;
import collect.ReadOnlyList;

import com.google.android.gms.tasks.TaskCompletionSource;

import events.CompletionListener;

import io.appmetrica.analytics.impl.np_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import media.ItemGroup;

import selection.GroupItem;
import selection.GroupItemFactory;
import selection.SelectionOptions;
import selection.Selector;
import selection.SelectorFilter;

public final class TaskResultCallback implements CompletionListener, GroupItemFactory {
    public final Object source;
    public final Object sender;
    /**
     * In the report role it comes from ReportSender's two-second check; in the batch role it is
     * passed into every GroupItem.
     */
    public final boolean awaitFlush;
    public final Object report;

    public TaskResultCallback(boolean awaitFlush, Object sender, Object source, Object report) {
        this.sender = sender;
        this.source = source;
        this.awaitFlush = awaitFlush;
        this.report = report;
    }

    @Override // events.CompletionListener
    public final void onComplete(Exception exc) {
        ReportSender reportSender = (ReportSender) this.sender;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.source;
        ReportEntry entry = (ReportEntry) this.report;
        // A failure fails the source and skips the wait.
        if (exc != null) {
            taskCompletionSource.trySetException(exc);
            return;
        }
        // Starts an np_2 thread with the sender, 10 and the latch, then waits at most two seconds.
        // The result is set afterwards whether or not the latch was released.
        if (this.awaitFlush) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            new Thread(new np_2(reportSender, 10, countDownLatch)).start();
            ExecutorService executorService = ReportExecutors.executor;
            // Wait up to two seconds for the flush, even if interrupted meanwhile.
            boolean interrupted = false;
            try {
                long remainingNanos = 2000000000L;
                long deadline = System.nanoTime() + remainingNanos;
                // After an interrupt the wait resumes with only the time left before the deadline,
                // so the total stays close to two seconds.
                while (true) {
                    try {
                        countDownLatch.await(remainingNanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException ignored) {
                        remainingNanos = deadline - System.nanoTime();
                        interrupted = true;
                    }
                }
            } finally {
                if (interrupted) {
                    // Restores the interrupt status that the loop swallowed.
                    Thread.currentThread().interrupt();
                }
            }
        }
        // The trySet methods do nothing if the source has already been settled.
        taskCompletionSource.trySetResult(entry);
    }

    @Override // selection.GroupItemFactory
    public final ReadOnlyList buildBatch(int groupIndex, ItemGroup group, int[] supports) {
        Selector selector = (Selector) this.sender;
        SelectionOptions options = (SelectionOptions) this.source;
        int[] groupSupports = (int[]) this.report;
        selector.getClass();
        // One filter is shared by every item in the batch.
        SelectorFilter filter = new SelectorFilter(selector);
        int groupSupport = groupSupports[groupIndex];
        ListBuilder builder = Lists.builder();
        // supports needs at least group.size entries, one per item index. An empty group yields an
        // empty list.
        for (int i = 0; i < group.size; i++) {
            builder.add(new GroupItem(groupIndex, group, i, options, supports[i], this.awaitFlush, filter, groupSupport));
        }
        return builder.build();
    }
}
