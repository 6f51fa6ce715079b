// Stand-in for the Firebase components library's error report (R8-renamed: no served library has
// this name); called members only.
package logging;

public final class DebugLog {
    private DebugLog() {
    }

    public static void reportError(Object subject, String suffix, String prefix) {
        throw new IllegalArgumentException(prefix + subject + suffix);
    }

    public static void debug(String message) {
    }
}
