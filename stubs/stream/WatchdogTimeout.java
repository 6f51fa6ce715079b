// Stand-in for Okio's AsyncTimeout queue node and its shared queue state.
package stream;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class WatchdogTimeout {
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition condition = lock.newCondition();
    public static final long idleTimeoutMillis = TimeUnit.SECONDS.toMillis(60);
    public static final long idleTimeoutNanos = TimeUnit.MILLISECONDS.toNanos(idleTimeoutMillis);
    public static WatchdogTimeout head;

    public WatchdogTimeout next;
    public long timeoutAt;
    public int state;
    public long deadlineNanoTime;

    /**
     * Returns the field even if unset; Okio throws IllegalStateException without a deadline.
     */
    public long deadlineNanoTime() {
        return deadlineNanoTime;
    }
}
