// Stand-in for the Kotlin runtime's intrinsic failures.
package errors;

public final class Errors {
    public static void nullValue(String message) {
        throw new NullPointerException(message);
    }

    public static void noWhenBranchMatched() {
        // Kotlin throws NoWhenBranchMatchedException here instead.
        throw new IllegalStateException("No when branch matched");
    }
}
