/*
 * Gives the SDK three places to run code: a background looper thread, a second background worker
 * looper and the Android UI thread, each driven by its own Handler in a lazily created singleton.
 * The immediate run methods execute inline when the caller is already on the target looper and
 * otherwise post. The delayed ones always post, and the remove methods cancel posts that have not
 * run yet.
 */
package com.dravivan.sdk.utils.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dravivan.sdk.utils.crash.CrashUtil;

public class MatThreadUtil {
    private final Handler matMainHandler;
    private final Handler matWorkHandler;
    private final Handler uiHandler;

    public static MatThreadUtil getInstance() {
        return InnerHolder.instance;
    }

    /**
     * The holder class is initialized on first access, so the two threads start only then, and at
     * most once.
     */
    public static class InnerHolder {
        public final static MatThreadUtil instance = new MatThreadUtil();

        private InnerHolder() {
        }
    }

    /**
     * Each HandlerThread is started before getLooper is read to bind its handler; the threads are
     * never quit in this class.
     */
    private MatThreadUtil() {

        // The thread named dravivan-main is a background HandlerThread, not the Android UI thread.
        HandlerThread mainThread = new HandlerThread("dravivan-main");
        mainThread.start();

        HandlerThread workThread = new HandlerThread("dravivan-work");
        workThread.start();

        matMainHandler = new Handler(mainThread.getLooper());
        matWorkHandler = new Handler(workThread.getLooper());
        uiHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * Removes only pending posts of this exact Runnable instance; an inline run has already
     * finished.
     */
    public void removeFromMatThread(@NonNull Runnable r) {
        if (r == null) return;
        matMainHandler.removeCallbacks(r);
    }

    public void removeFromUIThread(@NonNull Runnable r) {
        if (r == null) return;
        uiHandler.removeCallbacks(r);
    }

    public void removeFromWorkThread(@NonNull Runnable r) {
        if (r == null) return;
        matWorkHandler.removeCallbacks(r);
    }

    // run on dravivan thread
    public void runOnMatThread(@NonNull Runnable r) {
        // Inline runs catch Exception and report it through CrashUtil, but exceptions from posted
        // runs are not caught by this class.
        if (Looper.myLooper() == matMainHandler.getLooper()) {
            try {
                r.run();
            } catch (Exception e) {
                CrashUtil.getSingleton().reportSDKException(e, "runOnMainThread");
            }
        } else {
            matMainHandler.post(r);
        }
    }


    // run on ui thread
    public void runOnUiThread(@NonNull Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                r.run();
            } catch (Exception e) {
                CrashUtil.getSingleton().reportSDKException(e, "runOnUiThread");
            }
        } else {
            uiHandler.post(r);
        }
    }


    public void runOnWorkThread(@NonNull Runnable r) {
        if (Looper.myLooper() == matWorkHandler.getLooper()) {
            try {
                r.run();
            } catch (Exception e) {
                CrashUtil.getSingleton().reportSDKException(e, "runOnWorkThread");
            }
        } else {
            matWorkHandler.post(r);
        }
    }

    /**
     * Always posts, even from the UI thread, so a delay of 0 still runs after the current message.
     */
    public void runOnUiThread(@NonNull Runnable r, long delay) {
        if (r == null) return;
        uiHandler.postDelayed(r, delay);
    }

    public void runOnMatThread(@NonNull Runnable r, long delay) {
        if (r == null) return;
        matMainHandler.postDelayed(r, delay);
    }

    public void runOnWorkThread(@NonNull Runnable r, long delay) {
        if (r == null) return;
        matWorkHandler.postDelayed(r, delay);
    }

}
