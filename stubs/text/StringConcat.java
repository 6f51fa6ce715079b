// Stand-in for a Firebase string helper (not served).
package text;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
