/*
 * Runs SDK background work on three separate thread pools, for core requests, IO and tracking, all
 * built by init when the class loads. The core and IO pools get the larger of 4 and the processor
 * count plus a memory bonus, while the tracker pool is fixed at 8 threads. The execute methods
 * drop failures silently. The submit methods return null when the pool is missing or the
 * submission throws, so their callers must check for null.
 */
package com.dravivan.sdk.utils.async;

import android.os.Looper;

import com.dravivan.sdk.test.TestLoadCounter;
import com.dravivan.sdk.utils.ApplicationUtil;
import com.dravivan.sdk.utils.DefaultThreadFactory;
import com.dravivan.sdk.utils.device.DeviceUtil;
import com.dravivan.sdk.utils.log.DeveloperLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MatExecutor {

    private static ThreadPoolExecutor mCoreReqExecutor;

    private static ThreadPoolExecutor mIOExecutor;

    private static ThreadPoolExecutor mTrackerExecutor;

    private MatExecutor() {
    }

    static {
        init();
    }

    public static void executeCoreReq(Runnable r) {
        if (mCoreReqExecutor != null) {
            // Any Throwable, rejection exceptions included, is swallowed here, so the caller gets
            // no sign that the task did not run.
            try {
                mCoreReqExecutor.execute(r);
                DeveloperLog.LogD("MatExecutor", "executeCoreReq");
            } catch (Throwable e) {

            }
        }
    }

    public static void executeIO(Runnable r) {
        if (mIOExecutor != null) {
            try {
                mIOExecutor.execute(r);
                DeveloperLog.LogD("MatExecutor", "executeIO");
            } catch (Throwable e) {

            }
        }
    }


    public static void executeTracker(Runnable r) {
        if (mTrackerExecutor != null) {
            try {
                mTrackerExecutor.execute(r);
                DeveloperLog.LogD("MatExecutor", "executeTracker");
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Holds the memory bonus once it is computed; it stays 0 when init runs on the main thread or
     * when memory is at most 1800.
     */
    private static volatile int increasePollSize = 0;

    /**
     * Memory ladder example: 5000 falls in the 4096–6144 tier and returns 6, and values at or
     * below 1800 return 0.
     */
    private static int increasePollSize() {
        int add = 0;
        int memory = DeviceUtil.getTotalMemory(ApplicationUtil.getInstance().getApplicationContext());
        if (memory > 1800 && memory <= 3072) {
            add = 2;
        } else if (memory > 3072 && memory <= 4096) {
            add = 4;
        } else if (memory > 4096 && memory <= 6144) {
            add = 6;
        } else if (memory > 6144 && memory <= 8192) {
            add = 8;
        } else if (memory > 8192 && memory <= 12288) {
            add = 10;
        } else if (memory > 12288) {
            add = 12;
        }
        return add;
    }

    public static void init() {
        // Returns early only after a positive bonus was stored; while the bonus is 0, each call
        // builds all three pools again.
        if (increasePollSize > 0) {
            return;
        }
        // The memory lookup runs only off the main thread, so class loading on the main thread
        // leaves the bonus at 0 and the pools use only the processor-based size.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            increasePollSize = increasePollSize();
        }
        // Example: 8 processors with a bonus of 6 give 14 threads for the core and IO pools, while
        // 2 processors with no bonus give 4.
        int size = Math.max(4, Runtime.getRuntime().availableProcessors()) + increasePollSize;
        initCoreReqExecutor(size, size, 256);
        initTrackerExecutor(8, 8, 128);
        initIOExecutor(size, size, 512);
    }

    public static void initCoreReqExecutor(int corePoolSize, int maximumPoolSize, int queueMaxSize) {
        // With core equal to maximum, up to corePoolSize threads run and then up to queueMaxSize
        // tasks wait; only the task after that is rejected.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(queueMaxSize);
        mCoreReqExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                60L, TimeUnit.SECONDS,
                workQueue,
                new DefaultThreadFactory("dravivan-core-req")
        );
        // With core equal to maximum, this lets idle threads end after 60 seconds.
        mCoreReqExecutor.allowCoreThreadTimeOut(true);
        mCoreReqExecutor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                DeveloperLog.LogD("MatExecutor", "core execute rejected");
                // just drop it
                TestLoadCounter.threadPollRejected++;
                // Only tasks handed straight to execute arrive here as RejectRunnable; the task is
                // dropped after the callback.
                if (r instanceof RejectRunnable){
                    ((RejectRunnable) r).rejected();
                }
            }
        });
    }

    public static void initIOExecutor(int corePoolSize, int maximumPoolSize, int queueMaxSize) {
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(queueMaxSize);
        mIOExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                60L, TimeUnit.SECONDS,
                workQueue,
                new DefaultThreadFactory("dravivan-io")
        );
        mIOExecutor.allowCoreThreadTimeOut(true);
        mIOExecutor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                DeveloperLog.LogD("MatExecutor", "io execute rejected");
                TestLoadCounter.threadPollRejected3++;
                // Tasks from submitIO arrive wrapped in a Future, so the handler throws instead,
                // and submitIO catches that and returns null. Plain execute calls get the
                // RejectRunnable callback.
                if (r instanceof Future) {
                    throw new RejectedExecutionException("io execute rejected");
                }
                if (r instanceof RejectRunnable){
                    ((RejectRunnable) r).rejected();
                }
            }
        });
    }


    public static void initTrackerExecutor(int corePoolSize, int maximumPoolSize, int queueMaxSize) {
        // The fixed-capacity array queue allows 8 running plus 128 waiting tracker tasks before
        // rejection.
        BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(queueMaxSize);
        mTrackerExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                60L, TimeUnit.SECONDS,
                workQueue,
                new DefaultThreadFactory("dravivan-work"),
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        DeveloperLog.LogD("MatExecutor", "Tracker execute rejected");

                        // just drop it
                        TestLoadCounter.threadPollRejected2++;
                        if (r instanceof RejectRunnable){
                            ((RejectRunnable) r).rejected();
                        }
                    }
                }
        );
        mTrackerExecutor.allowCoreThreadTimeOut(true);
    }






    public static Future<?> submitIO(Runnable r) {
        if (mIOExecutor == null) {
            return null;
        }
        DeveloperLog.LogD("MatExecutor", "submitIO-Runnable");
        try {
            // A full IO pool makes this throw through the rejection handler, so the caller
            // receives null rather than a future.
            return mIOExecutor.submit(r);
        } catch (Throwable e) {
            return null;
        }
    }

    public static <T> Future<T> submitReport(Callable<T> r) {
        if (mTrackerExecutor == null) {
            return null;
        }
        DeveloperLog.LogD("MatExecutor", "submitReport-Callable");
        try {
            // Shares the tracker pool with submitTracker and executeTracker, so report callables
            // compete for the same 8 threads and 128 queue slots.
            return mTrackerExecutor.submit(r);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Future<?> submitTracker(Runnable r) {
        if (mTrackerExecutor == null) {
            return null;
        }
        DeveloperLog.LogD("MatExecutor", "submitTracker");
        try {
            return mTrackerExecutor.submit(r);
        } catch (Throwable e) {
            return null;
        }
    }

    public static <T> Future<T> submitIO(Callable<T> r) {
        if (mIOExecutor == null) {
            return null;
        }
        DeveloperLog.LogD("MatExecutor", "submitIO-Callable");
        try {
            return mIOExecutor.submit(r);
        } catch (Throwable e) {
            return null;
        }
    }

}
