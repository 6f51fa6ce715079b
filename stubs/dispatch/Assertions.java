// Stand-in for Okio's unreachable-state failure.
package dispatch;

public final class Assertions {
    public static void fail() {
        throw new AssertionError();
    }
}
