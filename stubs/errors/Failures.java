// Stand-in for an SDK failure helper (R8-renamed: no served library has this name); called members
// only.
package errors;

public final class Failures {
    private Failures() {
    }

    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failNull(String message) {
        throw new NullPointerException(message);
    }

    public static void failNoBranch() {
        throw new IllegalStateException("No when branch matched");
    }

    public static void failUnexpected(String message) {
        throw new IllegalArgumentException(message);
    }
}
