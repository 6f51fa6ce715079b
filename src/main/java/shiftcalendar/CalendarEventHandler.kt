/*
 * Applies the loaded background picture to the calendar's drawer layout, or falls back to the
 * standard background and asks the user to pick a picture.
 */
package shiftcalendar

import android.graphics.Bitmap
import android.widget.Toast
import com.telreno.shifts.R
import com.telreno.shifts.calendar.CalendarActivity
import com.telreno.shifts.utils.CenterCropDrawable
import com.telreno.shifts.utils.lang.Optional

/**
 * Receives the loaded background picture; kind 1 paints it behind the calendar.
 */
class CalendarEventHandler(val activity: CalendarActivity, val kind: Int) : (Optional<Bitmap>) -> Unit {
    override fun invoke(result: Optional<Bitmap>) {
        // A null value here takes the fallback path below.
        val bitmap = result.valueOrNull()
        if (bitmap != null) {
            // When drawerLayout is null nothing is painted, but the method still returns without
            // reaching the fallback.
            activity.drawerLayout?.background = CenterCropDrawable(bitmap)
            return
        }
        // No stored picture: fall back to the standard background and remember that choice.
        activity.drawerLayout?.setBackgroundResource(R.drawable.clean_small)
        // The key starts with the schedule code, so each schedule keeps its own flag; a null code
        // gives the bare "standard_background".
        activity.preferenceManager.edit()
            .putBoolean(activity.shiftCodeName.orEmpty() + "standard_background", true)
            .apply()
        Toast.makeText(activity, R.string.pick_picture_from_gallery, Toast.LENGTH_LONG).show()
    }
}
