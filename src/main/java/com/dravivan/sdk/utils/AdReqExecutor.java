/*
 * Runs ad request tasks on one shared thread pool that is built when the class loads. The static
 * block sets the pool size from the processor count and the device memory before it builds the
 * pool, so that order matters. Tasks enter through execute or submit and leave through remove.
 * Overflow goes to a handler that notifies AdReqRunnable tasks and logs a count.
 */
package com.dravivan.sdk.utils;

import com.dravivan.sdk.utils.device.DeviceUtil;
import com.dravivan.sdk.utils.log.DeveloperLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AdReqExecutor {

    private static ThreadPoolExecutor POOL;

    /**
     * Starts at the larger of 4 and the processor count; initCorePollSize adds the memory tier to
     * it before the pool reads it.
     */
    public static int maxPoolSize = Math.max(4, Runtime.getRuntime().availableProcessors());

    public static int queueCapacity = 256;

    static {
        initCorePollSize();
        initThreadPoll();
    }

    private AdReqExecutor() {
    }


    public static void execute(AdReqRunnable r) {
        POOL.execute(r);
    }

    /**
     * Maps total memory onto a thread bonus: 1800 or less adds nothing, and 4000 falls in the
     * 3072–4096 tier and adds 4, so an 8-core device ends with 8 + 4 = 12 threads.
     */
    private static void initCorePollSize() {
        int memory = DeviceUtil.getTotalMemory(ApplicationUtil.getInstance().getApplicationContext());
        int add = 0;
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
        maxPoolSize = maxPoolSize + add;
    }

    public static void initThreadPoll() {
        BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(queueCapacity);
        // Core and maximum sizes are equal, so the pool grows to maxPoolSize threads, then queues
        // up to queueCapacity tasks, and rejects the next one.
        POOL = new ThreadPoolExecutor(maxPoolSize, maxPoolSize,
                60L, TimeUnit.SECONDS,
                workQueue,
                new DefaultThreadFactory("dravivan-adReq"),
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

                        if (r instanceof AdReqRunnable){
                            ((AdReqRunnable) r).rejected();
                        }

                        // just drop it
                        DeveloperLog.LogD("AdReqExecutor execute rejected, count=" + ++rejected);
                    }
                }
        );
        // Because core equals maximum, this is what lets idle threads end after 60 seconds.
        POOL.allowCoreThreadTimeOut(true);
    }

    private static int rejected = 0;

    public static void remove(AdReqRunnable r) {
        POOL.remove(r);
    }

    public static Future<?> submit(AdReqRunnable r){
        return POOL.submit(r);
    }


    public interface AdReqRunnable extends Runnable{
        void rejected();
    }

}
