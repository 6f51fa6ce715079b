/*
 * Sends every caught failure to android.util.Log under one tag, at warn, error or debug level.
 * Callers can use the static methods, the nested Logger, or an instance used as an Rx Consumer
 * that adds its kind to the message. report, log and logError all end in report, which uses the
 * throwable's own message as the text. The three static Logger fields hold one shared object.
 */
package logging;

import android.util.Log;

/**
 * The app's error log: every form the code reports a caught failure in ends in one android.util.Log
 * line under the tag "ShiftsError". As an Rx error consumer (new ErrorLogger(kind)) it logs the
 * throwable it receives.
 */
public final class ErrorLogger implements io.reactivex.functions.Consumer<Throwable> {
    private static final String TAG = "ShiftsError";

    /** The same log, for callers that reach it through an instance. */
    public static final Logger logger = new Logger();
    /**
     * instance and shared are aliases of logger, not new objects, so all three compare equal by
     * identity.
     */
    public static final Logger instance = logger;
    public static final Logger shared = logger;

    private final int kind;

    public ErrorLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable throwable) {
        // With kind 3 the line reads "error 3", followed by the throwable's stack trace.
        Log.e(TAG, "error " + kind, throwable);
    }

    public static void warn(Throwable t, String message) {
        Log.w(TAG, message, t);
    }

    public static void error(Throwable t, String message) {
        Log.e(TAG, message, t);
    }

    public static void e(Throwable t, String message) {
        Log.e(TAG, message, t);
    }

    public static void report(Throwable t) {
        // String.valueOf turns a null message into the text "null", so the logged message is never
        // null.
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void log(Throwable t) {
        report(t);
    }

    public static void logError(Throwable t) {
        report(t);
    }

    public static void d(Throwable t) {
        Log.d(TAG, String.valueOf(t.getMessage()), t);
    }

    public static final class Logger {
        public void warn(String format, Object... args) {
            // Unlike the other methods, warn formats its text and logs no throwable: "%d days"
            // with 3 logs "3 days".
            Log.w(TAG, String.format(format, args));
        }

        public void error(Throwable t, String message) {
            Log.e(TAG, message, t);
        }

        public void e(Throwable t, String message) {
            Log.e(TAG, message, t);
        }

        public void report(Throwable t) {
            ErrorLogger.report(t);
        }

        public void log(Throwable t, String message) {
            Log.e(TAG, message, t);
        }
    }
}
