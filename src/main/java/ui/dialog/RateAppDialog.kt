/*
 * Asks the user to rate the app with five tappable stars, then either hides, sends feedback by
 * email or opens the store listing. RatingStarClickListener writes the star images, prompt text,
 * positive button, ratingAction and selectedStars on this fragment. handleRatingAction receives an
 * action, stores it in ratingAction and acts on it. The Later and positive buttons get
 * RateDialogClickListener instances tagged 0 and 1. Every branch of handleRatingAction logs an
 * event carrying the selected star count and dismisses the dialog.
 */
package ui.dialog

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import android.content.ActivityNotFoundException
import com.telreno.shifts.utils.analytics.Analytics
import com.telreno.shifts.R
import java.util.Collections
import logging.ErrorLogger
import org.koin.android.ext.android.get

class RateAppDialog : DialogFragment() {

    private val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<Analytics>() }

    lateinit var ratingText: TextView
    /**
     * Filled in the order star_1 to star_5, so a star's list index matches the index passed to its
     * click listener.
     */
    lateinit var stars: ArrayList<ImageView>
    lateinit var ratingPositiveButton: TextView

    /**
     * Starts as LATER_HIDE and is overwritten by star taps. selectedStars stays 0 until a star is
     * tapped, so that is the count logged if the dialog is hidden first.
     */
    var ratingAction: Int = LATER_HIDE
    var selectedStars: Int = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tracker.logEvent("RateAppOpen", null)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_rate_app, container, false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))

        stars = listOf(R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5)
            .map { view.findViewById<ImageView>(it) }
            .toCollection(ArrayList())

        stars.forEachIndexed { index, imageView ->
            imageView.setOnClickListener(RatingStarClickListener(this, index))
        }

        ratingText = view.findViewById(R.id.rating)

        view.findViewById<TextView>(R.id.later).setOnClickListener(RateDialogClickListener(this, 0))

        ratingPositiveButton = view.findViewById<TextView>(R.id.rate_or_open_feedback)
                .apply {
                    setOnClickListener(RateDialogClickListener(this@RateAppDialog, 1))
                }
        // The dialog opens on the hint text, and a star tap replaces it with a positive or
        // negative prompt.
        ratingText.setText(R.string.review_title_stars_hint)

        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun handleRatingAction(action: Int) {
        // The action is stored before branching. A value outside the three constants is stored but
        // triggers nothing, and the dialog stays open.
        ratingAction = action
        when (ratingAction) {
            LATER_HIDE -> {
                tracker.logEvent("RateAppHidden", Collections.singletonMap("Stars", selectedStars.toString()))
                dismiss()
            }
            BAD_RATING -> {
                // Both rating branches save false under app.rate.dialog. When context is null, the
                // chain ends at null and nothing is saved.
                context?.let { PreferenceManager.getDefaultSharedPreferences(it) }
                        ?.edit()?.putBoolean("app.rate.dialog", false)?.apply()

                tracker.logEvent("RateAppBadRating", Collections.singletonMap("Stars", selectedStars.toString()))
                if (context != null) {
                    PreferenceManager
                            .getDefaultSharedPreferences(requireContext())
                            .edit()
                            .putBoolean("bad.rate.dialog", true)
                            .apply()
                }
                // The ACTION_SENDTO mailto: intent becomes the selector, so only apps that handle
                // mailto: are offered. The ACTION_SEND intent carries the recipient, subject and
                // body.
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                    .apply {
                        data = Uri.parse("mailto:")
                    }
                val sendIntent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.mail)))
                    putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_app_review))
                    putExtra(Intent.EXTRA_TEXT,
                            getString(R.string.mail_app_version, "5.1.1", "Free"))
                    selector = emailIntent
                }
                // With no attached activity, no chooser appears, but the dialog is still
                // dismissed.
                activity?.startActivity(Intent.createChooser(sendIntent, getString(R.string.mail_send_feedback)))
                dismiss()
            }
            RATE_GOOGLE_PLAY -> {
                context?.let { PreferenceManager.getDefaultSharedPreferences(it) }
                        ?.edit()?.putBoolean("app.rate.dialog", false)?.apply()

                tracker.logEvent("RateAppGooglePlay", Collections.singletonMap("Stars", selectedStars.toString()))
                val packageName = activity?.packageName
                try {
                    // If no app handles the market: link, the error is logged and the listing for
                    // this app's package is opened over https.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (ex: ActivityNotFoundException) {
                    ErrorLogger.logError(ex)
                    startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
                dismiss()
            }
        }
    }

    companion object {
        // Actions taken by the dialog's buttons, chosen by the selected star count
        const val LATER_HIDE = 1
        const val BAD_RATING = 2
        const val RATE_GOOGLE_PLAY = 3
    }

}
