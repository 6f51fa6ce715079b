/*
 * Builds per-schedule preference keys by joining two strings with no separator.
 */
package prefs;

/** A schedule's setting is stored under the schedule's code followed by the setting's name. */
public final class ShiftKeys {
    private ShiftKeys() {
    }

    public static String key(String shiftCode, String name) {
        // key("A", "x") is "Ax"; a null code gives the bare name "x".
        return (shiftCode == null ? "" : shiftCode) + name;
    }
}
