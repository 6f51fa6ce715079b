/*
 * A one-method callback that receives a day as an epoch-day Long.
 */
package shiftcalendar

/**
 * Told the epoch day of a day the user tapped in the calendar, or of a day whose shift data just
 * changed.
 */
interface DateTappedListener {
    fun onDateChosen(dateEpoch: Long)
}
