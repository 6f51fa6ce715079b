/*
 * Creates threads under one of three naming schemes picked by mode, and counter and source hold
 * different types in each mode. The no-argument constructor gives mode 0: low-priority, non-daemon
 * WorkerThreads named CASHandler-n in the security manager's or current thread group. Mode 1 names
 * plain threads after a pool. Mode 2 lets the default factory create the thread and then renames
 * it.
 */
package com.velvovik.internal.threads;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import tasks.RunnableWrapper;

import app.util.Utils;

public final class NamedThreadFactory implements ThreadFactory {

    public final int mode;
    public final Serializable counter;
    public final Object source;

    public NamedThreadFactory() {
        mode = 0;
        // Starts at 0 and is read with incrementAndGet, so the first thread is CASHandler-1.
        counter = new AtomicInteger(0);
        SecurityManager securityManager = System.getSecurityManager();
        source = securityManager != null
                ? securityManager.getThreadGroup()
                : Thread.currentThread().getThreadGroup();
    }

    // Mode 2 wraps the default factory and gives every thread the given name;
    // any other mode numbers threads as "AdWorker(name) #n".
    public NamedThreadFactory(String poolName, int mode) {
        this.mode = mode;
        switch (mode) {
            case 2:
                counter = poolName;
                source = Executors.defaultThreadFactory();
                return;

            default:
                source = poolName;
                // Starts at 1 and is read with getAndIncrement, so the first thread is
                // "AdWorker(pool) #1".
                counter = new AtomicInteger(1);
        }
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (mode) {
            case 0:
                String name = "CASHandler-" + ((AtomicInteger) counter).incrementAndGet();
                // A WorkerThread reports any Throwable from its task under this name instead of
                // letting it escape.
                Thread t = new WorkerThread((ThreadGroup) source, r, name);
                if (t.isDaemon()) {
                    t.setDaemon(false);
                }
                if (t.getPriority() != Thread.MIN_PRIORITY) {
                    t.setPriority(Thread.MIN_PRIORITY);
                }
                return t;

            case 1:
                int counterValue = ((AtomicInteger) counter).getAndIncrement();
                int length = String.valueOf(counterValue).length();
                String poolName = (String) source;
                // 12 is the count of fixed characters in "AdWorker(" and ") #"; the digit count
                // and the pool name add to it.
                int capacity = Utils.capacity(12, length, poolName);
                String workerName = new StringBuilder(capacity).append("AdWorker(").append(poolName).append(") #")
                        .append(counterValue).toString();
                return new Thread(r, workerName);

            default:
                // The task is wrapped before the default factory builds the thread, and the
                // default name is then replaced by the fixed name held in counter.
                final RunnableWrapper runnable = new RunnableWrapper(1, r);
                Thread newThread = ((ThreadFactory) source).newThread(runnable);
                newThread.setName((String) counter);
                return newThread;
        }
    }
}
