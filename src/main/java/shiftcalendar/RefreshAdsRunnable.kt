/*
 * Runnable whose whole effect is invalidateOptionsMenu, which makes the activity build its options
 * menu again so the remove-ads entry matches the stored purchase state.
 */
package shiftcalendar

import com.telreno.shifts.calendar.CalendarActivity

/**
 * Runs on the UI thread after the purchase state changed: the menu is rebuilt, so "remove ads"
 * follows "purchase.done". adsEnabled tells whether ads are back on (revoked) or off (bought);
 * the calendar screen of this build shows no ad view of its own.
 */
class RefreshAdsRunnable(val activity: CalendarActivity, val adsEnabled: Boolean, val kind: Int) : Runnable {
    override fun run() {
        activity.invalidateOptionsMenu()
    }
}
