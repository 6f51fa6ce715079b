/*
 * Keeps consent-flow state. readConfig copies the platform code and a processed privacy policy URL
 * from the main controller's consent config. requestForm clears the form and the loading flag,
 * then posts to CASHandler.main a task that is given the debug geography type and this instance.
 * logStatus turns numeric results into log text.
 */
package com.velvovik.internal.consent;

import com.velvovik.internal.main.ConfigurationListener;
import com.velvovik.internal.main.MainAdListener;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.LogTagged;
import com.velvovik.sdk.base.CASHandler;

import org.json.JSONObject;

import app.measurement2.t_2;

public final class ConsentFlow implements LogTagged, ConfigurationListener {

    public t_2 settings;

    public String privacyPolicyUrl;
    public BaseConsentPlatform consentForm;
    public boolean loading;
    public int consentPlatform;
    public int status;

    public ConsentFlow() {

    }

    @Override
    public final void readConfig(MainAdListener mainController) {
        mainController.getClass();
        JSONObject data = mainController.config.consentConfig;
        if (data != null) {
            // The current platform is kept when the key is absent, and nothing changes when the
            // config has no consent section.
            consentPlatform = data.optInt("consentPlatform", consentPlatform);
            Object policyUrl = data.opt("privacyPolicyUrl");
            // Any non-null value passes after toString, numbers included; the log shows the raw
            // text, not the processed URL.
            if ((policyUrl != null ? policyUrl.toString() : null) instanceof String url) {
                privacyPolicyUrl = ap.k_2.v0(url).toString();
                ServiceLocator.log(3, this, "Default privacy policy URL: " + url);
            }
        }
    }

    public final void requestForm(int debugGeographyType) {
        // Until the posted task runs, consentForm reads null and loading reads false.
        consentForm = null;
        loading = false;
        c9.d_2 task = new c9.d_2(debugGeographyType, this);
        CASHandler.main.post(task);
    }

    @Override
    public final String getLogTag() {
        return "Consent Flow";
    }

    public final void logStatus(int formStatus) {
        String formattedStatus;
        // Only 3, 4, 5, 11, 12 and 13 have their own text; 4, for example, logs Status: not
        // required, while 0 or 7 log failed internal.
        switch (formStatus) {
            case 3:
                formattedStatus = "obtained";
                break;
            case 4:
                formattedStatus = "not required";
                break;
            case 5:
                formattedStatus = "unavailable";
                break;
            case 11:
                formattedStatus = "no internet connection";
                break;
            case 12:
                formattedStatus = "failed without UI Context";
                break;
            case 13:
                formattedStatus = "failed due to another dialog already shown";
                break;
            default:
                formattedStatus = "failed internal";
                break;
        }
        ServiceLocator.log(3, this, "Status: " + formattedStatus);
    }
}
