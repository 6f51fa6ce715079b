/*
 * Handles a tap on one of the rating dialog's stars. It fills the stars up to the tapped one and
 * outlines the rest, then sets the prompt, the positive button's text and visibility, and the
 * pending action on RateAppDialog according to the count. Because it reads the dialog's lateinit
 * views, it works only after onCreateView has run.
 */
package ui.dialog

import android.view.View
import com.telreno.shifts.R

class RatingStarClickListener(private val rateDialog: RateAppDialog,
                              private val starIndex: Int)
    : View.OnClickListener {

    override fun onClick(view: View) {
        // starIndex is zero-based. For example, index 2 gives 3 stars: images 0 to 2 are filled, 3
        // and 4 are outlined, and BAD_RATING is chosen.
        val stars = starIndex + 1
        rateDialog.stars.forEachIndexed { i, star ->
            star.setImageResource(if (i < stars) {
                R.drawable.ic_star_round
            } else {
                R.drawable.ic_star_round_outline
            })
        }
        when (stars) {
            5, 4 -> {
                rateDialog.ratingPositiveButton.visibility = View.VISIBLE
                rateDialog.ratingText.setText(R.string.review_title_text_positive)
                rateDialog.ratingPositiveButton.setText(R.string.review_rate_app)
                rateDialog.ratingAction = RateAppDialog.RATE_GOOGLE_PLAY
                rateDialog.selectedStars = stars
            }
            3, 2, 1 -> {
                rateDialog.ratingPositiveButton.visibility = View.VISIBLE
                rateDialog.ratingText.setText(R.string.review_title_text_negative)
                rateDialog.ratingPositiveButton.setText(R.string.review_title_give_feedback)
                rateDialog.ratingAction = RateAppDialog.BAD_RATING
                rateDialog.selectedStars = stars
            }
            0 -> {
                rateDialog.ratingPositiveButton.visibility = View.GONE
                rateDialog.ratingText.setText(R.string.review_title_stars_hint)
                rateDialog.selectedStars = stars
            }
        }
    }

}
