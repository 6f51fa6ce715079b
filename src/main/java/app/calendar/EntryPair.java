/*
 * Holds two DayLabels values as a pair whose references never change.
 */
package app.calendar;

public final class EntryPair {
    public final DayLabels first;
    public final DayLabels second;

    public EntryPair(DayLabels first, DayLabels second) {
        this.first = first;
        this.second = second;
    }
}
