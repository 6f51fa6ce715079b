/*
 * Runnable that stores up to three arguments, a timestamp and a target, and picks its work from
 * kind when run. Kind 0 records the current screen on the owner's measurement, kind 1 sets a
 * property through an EventDispatcher, and any other kind logs a screen_view through a
 * ScreenTracker. The second constructor always builds kind 2. Targets and arguments are cast in
 * run, so the constructor and kind chosen must match the types run expects.
 */
package app.measurement2;

import android.os.Bundle;

import java.util.Objects;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final long timeMillis;
    public final Object target;

    /**
     * General constructor: first and second become arg1 and arg2, which kind 0 reads as screen
     * name and screen class and kind 1 reads as event name and origin.
     */
    public DeferredTask(Object target, String first, String second, Object third, long timeMillis, int kind) {
        this.kind = kind;
        this.arg1 = first;
        this.arg2 = second;
        this.arg3 = third;
        this.timeMillis = timeMillis;
        this.target = target;
    }

    public DeferredTask(ScreenTracker tracker, Bundle bundle, ScreenEvent currentScreen, ScreenEvent previousScreen, long timeMillis) {
        this.kind = 2;
        this.arg1 = bundle;
        this.arg2 = currentScreen;
        this.arg3 = previousScreen;
        this.timeMillis = timeMillis;
        Objects.requireNonNull(tracker);
        this.target = tracker;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                String screenClassName = (String) this.arg2;
                AppMeasurementOwner owner = (AppMeasurementOwner) this.target;
                String screenViewName = (String) this.arg1;
                // A null screen name clears lastScreen only when no key is stored yet or the
                // stored key equals this screen class; for example, stored key "A" with class "B"
                // leaves the state unchanged.
                if (screenViewName == null) {
                    AppMeasurement measurement = owner.measurement;
                    measurement.getScheduler().checkOnWorkerThread();
                    String lastIdClass = measurement.lastScreenKey;
                    if (lastIdClass == null || lastIdClass.equals(screenClassName)) {
                        measurement.lastScreenKey = screenClassName;
                        measurement.lastScreen = null;
                    }
                } else {
                    // With a non-null name, a new ScreenEvent built from arg3, the name and the
                    // timestamp replaces lastScreen, and the key is overwritten whatever was
                    // stored before.
                    String firstIdClass = (String) this.arg3;
                    ScreenEvent screenEvent = new ScreenEvent(firstIdClass, screenViewName, timeMillis);
                    AppMeasurement measurement2 = owner.measurement;
                    measurement2.getScheduler().checkOnWorkerThread();
                    String lastIdClass2 = measurement2.lastScreenKey;
                    if (lastIdClass2 != null) {
                        lastIdClass2.equals(screenClassName);
                    }
                    measurement2.lastScreenKey = screenClassName;
                    measurement2.lastScreen = screenEvent;
                }
                break;
            case 1:
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                String eventName = (String) this.arg1;
                String eventOrigin = (String) this.arg2;
                Object value = this.arg3;
                dispatcher.setProperty(timeMillis, value, eventName, eventOrigin);
                break;
            default:
                ScreenTracker tracker = (ScreenTracker) this.target;
                Bundle clonedParams = (Bundle) this.arg1;
                // screen_name and screen_class are removed from the Bundle held in arg1 itself
                // before the screen_view parameters are built from it.
                clonedParams.remove("screen_name");
                clonedParams.remove("screen_class");
                AppContext appContext = (AppContext) tracker.context;
                AppContext.checkInitialized(appContext.utils);
                Bundle params = appContext.utils.buildEventParams("screen_view", clonedParams, null, false);
                ScreenEvent currentScreen = (ScreenEvent) this.arg2;
                tracker.logScreenView(currentScreen, (ScreenEvent) this.arg3, this.timeMillis, true, params);
                break;
        }
    }
}
