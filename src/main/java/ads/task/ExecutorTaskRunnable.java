/*
 * Defers one of four static calls on the same task object. Kind 0 hands it to AnalyticsClient.a,
 * kinds 1 and 2 call the task class's c and a, and any other kind calls b.
 */
package ads.task;

import com.vungle.ads.internal.AnalyticsClient;
import com.vungle.ads.internal.executor.j_2;

public final class ExecutorTaskRunnable implements Runnable {
    public final int kind;
    public final j_2 task;

    public ExecutorTaskRunnable(j_2 task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    public final void run() {
        int kind = this.kind;
        j_2 task = this.task;
        switch (kind) {
            case 0:
                AnalyticsClient.a(task);
                return;
            case 1:
                j_2.c(task);
                return;
            case 2:
                j_2.a(task);
                return;
            default:
                j_2.b(task);
                return;
        }
    }
}
