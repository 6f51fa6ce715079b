package shiftcalendar

/**
 * Marks the screen that owns the calendar.
 */
interface CalendarStateListener
