/*
 * Process-wide singleton that receives Application activity lifecycle callbacks. It remembers the
 * most recently resumed activity through a weak reference and passes resume and pause events on to
 * listeners. The listeners are also held weakly, so they do not keep their owners alive, and a
 * collected listener is skipped.
 */
package com.talmevex.adsdk.api.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak because the tracker lives for the whole process, and a strong reference would stop a
     * finished activity from being collected.
     */
    private WeakReference<Activity> currentActivity;

    /**
     * Entries can outlive their listeners; the resume and pause loops check get() for null instead
     * of removing stale entries.
     */
    private final List<WeakReference<ActivityListener>> listeners = new ArrayList<>();

    private ActivityTracker() {
    }

    /**
     * Initialization-on-demand holder: the class loader creates the instance on the first get(),
     * lazily and thread-safely, without locks.
     */
    public static final class Holder {
        private static final ActivityTracker instance = new ActivityTracker();

        private Holder() {

        }

        public static ActivityTracker get() {
            return instance;
        }
    }

    public static ActivityTracker getInstance() {
        return Holder.get();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        for (WeakReference<ActivityListener> weakListener : listeners) {
            ActivityListener listener = weakListener.get();
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Replaced on every resume, so it follows the foreground activity rather than the first
        // one seen.
        currentActivity = new WeakReference<>(activity);
        for (WeakReference<ActivityListener> weakListener : listeners) {
            ActivityListener listener = weakListener.get();
            if (listener != null) {
                listener.onResume();
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Pause goes to every live listener in list order.
        for (WeakReference<ActivityListener> weakListener : listeners) {
            ActivityListener listener = weakListener.get();
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        for (WeakReference<ActivityListener> weakListener : listeners) {
            ActivityListener listener = weakListener.get();
        }
    }

    public interface ActivityListener {
        void onResume();

        void onPause();
    }
}
