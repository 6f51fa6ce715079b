package app.calendar;

/**
 * Marks the screen that handles taps on calendar days.
 */
public interface DayClickListener {
}
