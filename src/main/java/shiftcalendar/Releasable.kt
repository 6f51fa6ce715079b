package shiftcalendar

/**
 * Host that day dialogs run their actions against; the calendar screen implements it.
 */
interface Releasable
