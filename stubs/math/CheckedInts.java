// Stand-in for the media SDK's overflow-checked int math.
package math;

public final class CheckedInts {
    public static int add(int a, int b) {
        return Math.addExact(a, b);
    }
}
