/*
 * Applies a newly picked picture as the calendar screen's background. It stores the bitmap, marks
 * the schedule as no longer using the standard background, then repaints.
 */
package app.calendar

import android.graphics.Bitmap
import com.telreno.shifts.calendar.CalendarActivity
import com.telreno.shifts.utils.image.BackgroundPictureManager
import io.reactivex.functions.Consumer
import org.koin.java.KoinJavaComponent

/**
 * Receives the picked picture once it is saved; kind 0 makes it the active schedule's background.
 */
class ImportResultHandler(val activity: CalendarActivity, val kind: Int) : Consumer<Bitmap> {
    override fun accept(bitmap: Bitmap) {
        // The store keeps the saved bitmap, so the background shows without reading the file
        // again.
        KoinJavaComponent.get<BackgroundPictureManager>(BackgroundPictureManager::class.java).setBackground(bitmap)
        // A null code becomes the empty prefix of the first schedule, giving the plain key
        // standard_background.
        activity.preferenceManager.edit()
            .putBoolean(activity.shiftCodeName.orEmpty() + "standard_background", false)
            .apply()
        // Runs after the flag is written; apply updates the in-memory preferences at once, so the
        // repaint sees false.
        activity.applyBackground()
    }
}
