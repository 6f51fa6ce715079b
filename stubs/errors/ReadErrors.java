// Stand-in for emoji2's metadata read failure.
package errors;

public final class ReadErrors {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
