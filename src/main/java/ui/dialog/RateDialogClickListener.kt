/*
 * Passes RateAppDialog button taps to handleRatingAction.
 */
package ui.dialog

import android.view.View

/**
 * Buttons of RateAppDialog: 0 is "later", 1 runs the action the stars chose.
 */
class RateDialogClickListener(private val rateDialog: RateAppDialog,
                              private val kind: Int)
    : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 0) {
            rateDialog.handleRatingAction(RateAppDialog.LATER_HIDE)
        } else {
            // ratingAction is read at click time, so it follows the stars chosen just before the
            // tap.
            rateDialog.handleRatingAction(rateDialog.ratingAction)
        }
    }

}
