// Stand-in for an SDK failure helper (not served); called members only.
package errors;

public final class Failures {
    private Failures() {
    }

    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }
}
