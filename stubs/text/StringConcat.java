// Stand-in for a Firebase string helper (R8-renamed: no served library has this name).
package text;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
