// Stand-in for an SDK string helper (R8-renamed: no served library has this name); called members
// only.
package strings;

public final class TextJoiner {
    private TextJoiner() {
    }

    public static String trimBoth(int start, int end, String s) {
        return s.substring(start, s.length() - end);
    }
}
