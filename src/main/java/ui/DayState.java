package ui;

/**
 * Ordinals are stored as day values: 0 to 5 are the shifts or a day off, 6 (NONE) means unset,
 * and the editor saves only values below 6.
 */
public enum DayState {
    DAYSHIFT,
    EVENINGSHIFT,
    NIGHTSHIFT,
    WEEKEND,
    FIXSHIFT,
    AFTSHIFT,
    NONE;

    /**
     * Steps through the states in declaration order and wraps at the end, so NONE (ordinal 6)
     * goes to DAYSHIFT (ordinal 0).
     */
    public static DayState getNextState(DayState state) {
        int ord = state.ordinal();
        int next = ord + 1;
        if (next == DayState.values().length) {
            next = DayState.DAYSHIFT.ordinal();
        }
        return DayState.values()[next];
    }
}
