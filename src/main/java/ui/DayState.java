/*
 * The order of the constants fixes the stored numbers, so reordering them changes what saved
 * values mean.
 */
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
    NONE
}
