package app.calendar;

/**
 * Host of the reset-schedules dialog: the one the chosen schedules are reset in.
 */
public interface ResetPreferencesReceiver {
}
