/*
 * Converts between a schedule's number and the text prefix its preference keys start with. k
 * parses a prefix and l builds one, and the two agree for 0 and every positive index.
 */
package android.support.v4.media.session;

/**
 * Maps between a schedule's index (0..7, 88 for none) and its code, the prefix of its preference
 * keys: the first schedule has the empty code, the others their index as text.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * Index of a schedule code: "" gives 0, "3" gives 3, "88" gives 88; text that is no number
     * gives -1 (no schedule).
     */
    public static int k(String code) {
        // null is treated like the empty code, so a missing stored code selects the first
        // schedule.
        if (code == null || code.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Code of a schedule index, the inverse of {@link #k(String)}.
     */
    public static String l(int index) {
        return index == 0 ? "" : String.valueOf(index);
    }
}
