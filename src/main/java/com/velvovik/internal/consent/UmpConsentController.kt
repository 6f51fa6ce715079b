/*
 * Runs a consent flow on the UserMessagingPlatform. prepare() requests a consent-info update, and
 * the success callback calls show(). show() then either finishes at once from the stored consent
 * status, presents a form that is already loaded, or loads a new one. The updating flag makes
 * prepare() return early until an update callback clears it, and consentForm keeps a loaded form
 * until an activity is available to present it. Failures from the update, the form load and a
 * dismissal all go through handleFormError, which turns the error code and message into a finish
 * code or a switch to fallbackToSimple.
 */
package com.velvovik.internal.consent

import android.content.Context
import android.util.Log
import com.velvovik.internal.services.ServiceLocator
import com.google.android.gms.internal.consent_sdk.j7
import com.google.android.gms.internal.consent_sdk.l_2
import com.google.android.gms.internal.consent_sdk.y2_2
import com.google.android.ump.UserMessagingPlatform
import id.ConsentFormDismissListener
import id.ConsentFormErrorListener
import id.ConsentFormLoadListener
import id.ConsentInfoUpdateListener
import id.ConsentInformation
import id.ConsentListener
import id.ConsentRequestParameters
import id.FormError
import settings.AdsSettings
import java.util.Queue
import java.util.concurrent.Executor

internal class UmpConsentController(context: Context) : BaseConsentPlatform(),
    ConsentInfoUpdateListener, ConsentFormLoadListener, ConsentFormDismissListener,
    ConsentFormErrorListener, ConsentListener {

    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    private var consentForm: l_2? = null
    /**
     * Set just before the update request is dispatched and cleared by either update callback, so
     * repeated prepare() calls while a request is pending do nothing.
     */
    private var updating = false

    override fun onConsentInfoUpdateFailure(error: FormError) {
        updating = false
        handleFormError(error)
    }

    override fun onConsentInfoUpdateSuccess() {
        ServiceLocator.log(2, ServiceLocator.consentLog, "Update Consent info success")
        updating = false
        showRequested = true
        try {
            show()
        } catch (e: Throwable) {
            ServiceLocator.log(
                5,
                ServiceLocator.consentLog,
                "Show failed " + Log.getStackTraceString(e)
            )
            // Any exception thrown while showing ends the flow with code 10, the same code
            // handleFormError uses for errors it does not recognise.
            finish(10)
        }
    }

    override fun onConsentFormLoadFailure(error: FormError) {
        handleFormError(error)
    }

    override fun onConsentFormLoaded(consentForm: l_2) {
        this.consentForm = consentForm
        // With no activity the loaded form stays in consentForm, so a later show() can present it;
        // the field is cleared only when the form is actually presented.
        val activity = resolveActivity() ?: return
        this.consentForm = null
        ServiceLocator.log(3, ServiceLocator.consentLog, "Show Google UMP form")
        consentForm.a(activity, this)
    }

    override fun prepare() {
        if (updating) return
        val activity = resolveActivity() ?: return
        ServiceLocator.log(2, ServiceLocator.consentLog, "Request Consent info update")
        val params = ConsentRequestParameters()
        params.underAgeTag = ServiceLocator.settings.getTagSettings()
        val testDevices = AdsSettings.testDeviceIds
        // Debug settings are built only when debug geography is on or test device ids are
        // configured; any ids are appended to the holder's target list.
        if (debugGeography || testDevices.isNotEmpty()) {
            params.debugSettings = DelegateHolder(activity).apply {
                state = 1
                flag = debugGeography
                if (testDevices.isNotEmpty()) (target as MutableList<String>).addAll(testDevices)
            }.build()
        }
        updating = true
        // Consent info update request performed directly on the UMP implementation
        val info = consentInformation as y2_2
        val request = ConsentRequestParameters(params)
        synchronized(info.d) {
            info.g = true
        }
        info.i = request
        (info.f.f.get() as Queue<Long>).add(System.currentTimeMillis())
        val loader = info.b
        (loader.c as Executor).execute(j7(loader, activity, request, this, this, 0))
    }

    override fun show() {
        val info = consentInformation as y2_2
        // The stored consent_status integer is read only when info.b() returns true; otherwise the
        // status is taken as 0.
        val status = if (info.b()) info.a.b.getInt("consent_status", 0) else 0
        // Status 1 finishes with code 4 and status 3 with code 3 without showing anything; any
        // other status, such as 0 or 2, goes on to the form check.
        if (status == 1) {
            finish(4)
            return
        }
        if (status == 3) {
            finish(3)
            return
        }
        // If the reference checked here is null, no form is loaded or shown and the flow ends with
        // code 5.
        if (info.c.c.get() != null) {
            // A form kept by onConsentFormLoaded is reused instead of loading another; if there is
            // still no activity, show returns and the form stays stored.
            consentForm?.let { consentForm ->
                val activity = resolveActivity() ?: return
                this.consentForm = null
                ServiceLocator.log(3, ServiceLocator.consentLog, "Show Google UMP form")
                consentForm.a(activity, this)
                return
            }
            ServiceLocator.log(2, ServiceLocator.consentLog, "Load Consent form")
            // The load uses the provider's context rather than an activity, and its result arrives
            // in onConsentFormLoaded or onConsentFormLoadFailure.
            UserMessagingPlatform.loadConsentForm(
                ServiceLocator.contextProvider.getContext(), this, this
            )
        } else {
            finish(5)
        }
    }

    override fun onConsentFormDismissed(error: FormError?) {
        val info = consentInformation as y2_2
        val status = if (info.b()) info.a.b.getInt("consent_status", 0) else 0
        // The status is read again after dismissal: status 3 finishes with 3 even when an error
        // came with the dismissal; otherwise no error gives 4 and an error goes to
        // handleFormError.
        if (status == 3) {
            error?.let { ServiceLocator.log(6, ServiceLocator.consentLog, "Dismissed with error: ${it.message}") }
            finish(3)
        } else if (error == null) {
            finish(4)
        } else {
            handleFormError(error)
        }
    }

    private fun handleFormError(error: FormError) {
        val msg = error.message
        val code = error.code
        ServiceLocator.log(6, ServiceLocator.consentLog, msg + " | Code " + code)
        // Code 1 starting "Invalid response from server" and code 3 starting "Publisher
        // misconfiguration: " switch to fallbackToSimple and return without finishing; code 3
        // "Activity is destroyed." gives 12; codes 2 and 4 give 11; everything else gives 10, e.g.
        // code 3 "Timeout" gives 10.
        val flag = when (code) {
            1 -> {
                if (msg.startsWith("Invalid response from server")) {
                    fallbackToSimple()
                    return
                }
                10
            }
            2,
            4 -> 11

            3 -> {
                if (msg == "Activity is destroyed.") 12
                else if (msg.startsWith("Publisher misconfiguration: ")) {
                    fallbackToSimple()
                    return
                } else 10
            }
            else -> {
                10
            }
        }
        finish(flag)
    }
}
