/*
 * Shows a built-in consent dialog with accept and decline buttons and reports the outcome through
 * the finish codes of BaseConsentPlatform. show first derives a code from consent state and
 * finishes without a dialog when that code is non-zero. Otherwise it builds a dialog from
 * ConsentDialogFactory, or from the bundled sheet layout if that throws, fills its views and keeps
 * it in dialog. A click disables the button, dismisses the dialog and finishes with 1 for accept
 * or 2 for decline.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.sdk.android.R

internal class SimpleConsentDialog : BaseConsentPlatform(), View.OnClickListener {

    /**
     * Set only after show succeeds; dismissDialog always resets it to null.
     */
    var dialog: Dialog? = null

    override fun prepare() {
        // Sets showRequested so that later run calls from the retry or resume paths go straight to
        // show.
        showRequested = true
        try {
            show()
        } catch (t: Throwable) {
            ServiceLocator.log(5, ServiceLocator.consentFlow, "Show failed ${Log.getStackTraceString(t)}")
            finish(10)
        }
    }

    override fun show() {
        // Any earlier dialog is dismissed so that a rerun never leaves two open.
        dismissDialog()
        val consentState = ServiceLocator.consentState
        // Checked in order, first match wins: j0() gives 5 and a cached consent value gives 3.
        // Next, debugGeography or a null f, or else i() or j(), maps g() to 1 for true, 2 for
        // false and 0 for null; anything else gives 4. Only 0 goes on to show the dialog; for
        // example, f set, no debug, and i() and j() both false yields 4.
        val errorCode = when {
            consentState.j0() -> 5
            ServiceLocator.consentCache.value != null -> 3
            debugGeography || consentState.f == null -> {
                ServiceLocator.log(5, ServiceLocator.consentFlow, "Debugging geography 1")
                when (consentState.g()) {
                    true -> 1
                    false -> 2
                    null -> 0
                }
            }

            consentState.i() || consentState.j() -> {
                when (consentState.g()) {
                    true -> 1
                    false -> 2
                    null -> 0
                }
            }

            else -> 4
        }

        // Non-zero codes finish at once; super.finish is called directly because the dialog was
        // just dismissed.
        if (errorCode != 0) {
            dismissDialog()
            super.finish(errorCode)
            return
        }

        try {
            // When resolveActivity returns null it has already called finish(12), so nothing more
            // is done here.
            val activity = resolveActivity() ?: return
            val mDialog = try {
                ConsentDialogFactory.create(activity)
            } catch (t: Throwable) {
                // Fallback to the built-in layout
                SheetDialog(activity).also {
                    it.setCancelable(false)
                    it.dismissWithAnimation = true
                    it.setContentView(R.layout.cas_consent_layout)
                    // ensureBehavior creates the behavior when it is absent, so the lines below
                    // can configure it.
                    if (it.behavior == null) {
                        it.ensureBehavior()
                    }
                    val behavior = it.behavior
                    behavior.draggable = false
                    behavior.setState(3)
                }
            }
            setupDialogViews(mDialog, activity)
            mDialog.show()
            // dialog is assigned only after show returns, so a throw leaves it null and the catch
            // finishes with 10.
            dialog = mDialog
        } catch (t: Throwable) {
            ServiceLocator.log(
                5, ServiceLocator.consentFlow,
                "Create GDPR dialog failed ${Log.getStackTraceString(t)}"
            )
            dismissDialog()
            super.finish(10)
        }
    }

    override fun finish(code: Int) {
        dismissDialog()
        super.finish(code)
    }

    fun dismissDialog() {
        try {
            dialog?.dismiss()
        } catch (_: IllegalArgumentException) {
        } catch (t: Throwable) {
            ServiceLocator.log(5, ServiceLocator.consentFlow, "Dismiss dialog failed ${Log.getStackTraceString(t)}")
        }
        dialog = null
    }

    fun setupDialogViews(mDialog: Dialog, activity: Activity) {
        mDialog.findViewById<TextView?>(R.id.cas_consent_body)?.let {
            // The body text names the app by its label and links to privacyPolicyUrl, or to the
            // built-in policy page when that is null or blank; LinkMovementMethod makes the link
            // clickable.
            it.text = Html.fromHtml(
                "${
                    activity.packageManager.getApplicationLabel(activity.applicationInfo)
                } personalizes your advertising experience by showing you ads "
                        + "that our partners believe are more relevant and useful to you. "
                        + "Refer to our <a href=\"${
                    privacyPolicyUrl.takeIf { !it.isNullOrBlank() }
                        ?: "https://sdk-vendor.example/privacy-policy/"
                }"
                        + "\">Privacy Policy</a> for details.",
                32
            )
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        mDialog.findViewById<Button>(R.id.cas_consent_accept).run {
            setOnClickListener(this@SimpleConsentDialog)
            backgroundTintList = null
            background = GradientDrawable().also {
                it.shape = GradientDrawable.RECTANGLE
                it.setColor(Color.rgb(66, 133, 244))
                // 20 dp is converted to pixels and rounded half up; for example, density 2.0 gives
                // 40.5 and a 40 px radius.
                it.cornerRadius = (20 * activity.resources.displayMetrics.density + 0.5f).toInt()
                    .toFloat()
            }
        }

        mDialog.findViewById<TextView?>(R.id.cas_consent_decline)?.let {
            it.setOnClickListener(this)
            // When consentState.f equals "ccpa", the decline button uses the do-not-sell text;
            // other values keep the layout's text.
            if (ServiceLocator.consentState.f == "ccpa") {
                it.text = it.resources.getText(R.string.cas_consent_do_not_sell)
            }
        }

        // Three labels are added, and only the third varies: it uses the sale-or-sharing wording
        // when f equals "ccpa".
        mDialog.findViewById<LinearLayout?>(R.id.cas_consent_agrees)?.let {
            it.addView(
                createLabel(
                    activity, "You would like a personalized ad experience",
                    R.drawable.cas_megaphone
                )
            )
            it.addView(
                createLabel(
                    activity, "You help to keep our content free for everyone",
                    R.drawable.cas_heart
                )
            )
            if (ServiceLocator.consentState.f == "ccpa") {
                it.addView(
                    createLabel(
                        activity,
                        "You authorize the sale or sharing of device information",
                        R.drawable.cas_file
                    )
                )
            } else {
                it.addView(
                    createLabel(
                        activity,
                        "You authorize the store or access to device information",
                        R.drawable.cas_file
                    )
                )
            }
        }
    }

    override fun onClick(view: View?) {
        // A click on any other view id returns with no effect. A null view also has a null id and
        // returns, so view is non-null below.
        val error = when (view?.id) {
            R.id.cas_consent_accept -> 1
            R.id.cas_consent_decline -> 2
            else -> return
        }
        // Disabling the clicked button keeps further clicks on it from re-entering onClick while
        // the dialog closes.
        view!!.isEnabled = false
        dismissDialog()
        super.finish(error)
    }

    companion object {
        @Suppress("DEPRECATION")
        fun createLabel(activity: Activity, text: String, drawableId: Int) =
            TextView(activity).apply {
                this.text = text
                setTextColor(Color.BLACK)
                // Padding of 5 dp is rounded to pixels; for example, density 3.0 gives 15.5 and a
                // 15 px gap. The drawable sits at the start edge.
                compoundDrawablePadding = (5 * activity.resources.displayMetrics.density + 0.5f).toInt()
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawableId, 0, 0, 0
                )
            }
    }
}
