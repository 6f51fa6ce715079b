// Stand-in for the merged RxJava plugin error hook: hands the error to the thread's handler.
package com.bumptech.glide;

public final class h_2 {
    public static void r(Throwable error) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
