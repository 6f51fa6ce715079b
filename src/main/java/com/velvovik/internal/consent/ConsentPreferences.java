/*
 * Mirrors IAB consent values from SharedPreferences into fields and derives one consent answer
 * from them. onSharedPreferenceChanged updates one field per recognised key and resets every field
 * when the preferences are cleared; GPP section ids go through readGppSectionIds. hasUserConsent
 * reads these fields, looks for a decision bit pair in the GPP sections, caches the first decision
 * it finds, and otherwise falls back to the US Privacy string.
 */
package com.velvovik.internal.consent;

import android.content.SharedPreferences;
import android.util.Base64;

import com.velvovik.internal.services.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public final class ConsentPreferences implements SharedPreferences.OnSharedPreferenceChangeListener {

    public String purposeConsents;
    public String purposeLegitimateInterests;
    public String tcString;
    public String usPrivacyString;
    public String gppString;
    public int[] gppSectionIds;
    public int policyVersion;
    public int cmpSdkId;
    public int cmpSdkVersion;
    public Boolean gdprApplies;
    public Boolean cachedConsent;

    // Return true if user consent is obtained.
    // If none of the consent data is specified, return null.
    public final Boolean hasUserConsent() {
        // A non-null cachedConsent is returned as is; GPP parsing and the US Privacy check both
        // run only when it is null.
        Boolean consent = cachedConsent;
        if (consent == null) {
            String gpp = gppString;
            int[] gppSections = gppSectionIds;
            // GPP is used only when both the string and the section ids are set and the test with
            // DB passes; otherwise control goes straight to the US Privacy fallback.
            if (gpp != null && gppSections != null && ap.s_2.N(gpp, "DB", false)) {
                List<String> segments = ap.k_2.l0(gpp, new String[] { "~" }, 0, 6);
                int segmentIndex = 0;
                // Every id advances segmentIndex, even one that is skipped later, so ids and
                // segments pair up by position: the first id uses segment 1 and the second uses
                // segment 2.
                for (int id : gppSections) {
                    // Segment 0 is the header, the sections follow in the order of their ids
                    segmentIndex++;
                    String bitCipher = (String) xl.m_2.V(segmentIndex, segments);
                    // A missing segment skips only this section; later ids still try their own
                    // segments.
                    if (bitCipher == null) continue;
                    int index;
                    // The id picks the first of the two adjacent bits read below: 12 for ids 8 to
                    // 10, 12 to 17 and 19 to 23, 18 for id 7, and 14 for ids 11 and 18. Any other
                    // id is skipped.
                    switch (id) {
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            index = 12;
                            break;
                        case 7:
                            index = 18;
                            break;
                        case 11:
                        case 18:
                            index = 14;
                            break;
                        default:
                            continue;
                    }
                    byte[] bytes;
                    try {
                        // Segments use the URL-safe alphabet, which is mapped back to the standard
                        // one before decoding; a segment that still fails to decode skips the
                        // section.
                        bytes = Base64.decode(
                                bitCipher.replace('-', '+').replace('_', '/'),
                                Base64.NO_WRAP);
                    } catch (Exception ignored) {
                        continue;
                    }
                    Boolean decision = null;
                    // Bits are counted from the most significant bit of byte 0. For index 12 this
                    // reads byte 1 shifted right by 3; an index past the end yields -1, which
                    // counts as unset. Bit 12 set gives false; otherwise bit 13 set gives true.
                    if ((index / 8 >= bytes.length ? -1 : bytes[index / 8] >> (7 - index % 8) & 1) == 1) {
                        // Not Accepted
                        decision = false;
                    } else {
                        index++;
                        if ((index / 8 >= bytes.length ? -1 : bytes[index / 8] >> (7 - index % 8) & 1) == 1) {
                            // Accepted
                            decision = true;
                        }
                    }
                    // The first section with either bit set decides and is cached; if no section
                    // does, the loop ends with consent still null and nothing cached.
                    if (decision != null) {
                        consent = decision;
                        cachedConsent = decision;
                        break;
                    }
                }
            }
        }
        // The US Privacy string is used only when GPP gave no decision. The third character 'Y'
        // (opted out of sale) maps to no consent and 'N' to consent; anything else leaves null.
        if (consent == null) {
            String usPrivacy = usPrivacyString;
            if (usPrivacy != null) {
                Character flag = ap.k_2.U(usPrivacy, 2);
                if (flag != null && flag == 'Y')
                    consent = false;
                else if (flag != null && flag == 'N')
                    consent = true;
            }
        }
        // Only the GPP decision is cached; a US Privacy answer is worked out again on every call
        // and follows changes to usPrivacyString.
        return consent;
    }

    public final void readGppSectionIds(SharedPreferences preferences) {
        // A missing key clears the ids, which makes hasUserConsent skip GPP entirely.
        String rawSid = preferences.getString("IABGPP_GppSID", null);
        if (rawSid != null) {
            logDebug(rawSid, "IABGPP_GppSID");
            Iterable<String> split = ap.k_2.m0(rawSid, new char[] { '_' });
            ArrayList<Integer> destination = new ArrayList<Integer>();
            // Parts for which C returns null are dropped rather than stored, so the array can hold
            // fewer ids than there are parts.
            for (String s : split) {
                Integer val = ap.r_2.C(s);
                if (val != null) destination.add(val);
            }
            gppSectionIds = xl.m_2.s0(destination);
        } else {
            gppSectionIds = null;
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        preferences.getClass();
        // A null key means the preferences were cleared. The GPP string, GPP section ids and
        // cachedConsent are reset as well.
        if (key == null) {
            gppString = null;
            gppSectionIds = null;
            cachedConsent = null;
            purposeConsents = null;
            purposeLegitimateInterests = null;
            tcString = null;
            usPrivacyString = null;
            policyVersion = 0;
            cmpSdkVersion = 0;
            cmpSdkId = 0;
            gdprApplies = null;
        } else if (key.startsWith("IAB")) {
            switch (key) {
                case "IABTCF_PurposeConsents":
                    purposeConsents = preferences.getString(key, null);
                    logDebug(purposeConsents, key);
                    break;

                case "IABTCF_PolicyVersion":
                    policyVersion = preferences.getInt(key, 0);
                    logDebug(policyVersion, key);
                    break;

                case "IABTCF_CmpSdkVersion":
                    cmpSdkVersion = preferences.getInt(key, 0);
                    logDebug(cmpSdkVersion, key);
                    break;

                case "IABTCF_PurposeLegitimateInterests":
                    purposeLegitimateInterests = preferences.getString(key, null);
                    logDebug(purposeLegitimateInterests, key);
                    break;

                case "IABTCF_gdprApplies": {
                    // -1 marks a missing value and becomes null; 1 becomes true, and any other
                    // non-negative number, such as 0, becomes false.
                    int val = preferences.getInt(key, -1);
                    gdprApplies = val < 0 ? null : val == 1;
                    logDebug(gdprApplies, key);
                    break;
                }

                case "IABUSPrivacy_String":
                    usPrivacyString = preferences.getString(key, null);
                    logDebug(usPrivacyString, key);
                    break;

                case "IABGPP_HDR_GppString":
                    gppString = preferences.getString(key, null);
                    // A new GPP string drops the cached decision, so the next hasUserConsent call
                    // parses the string again.
                    cachedConsent = null;
                    logDebug(gppString, key);
                    break;

                case "IABTCF_CmpSdkID":
                    cmpSdkId = preferences.getInt(key, 0);
                    logDebug(cmpSdkId, key);
                    break;

                case "IABGPP_GppSID":
                    readGppSectionIds(preferences);
                    break;

                case "IABTCF_TCString":
                    tcString = preferences.getString(key, null);
                    logDebug(tcString, key);
                    break;
            }
        }
    }

    /**
     * Maps a CMP SDK id to a display name; an unknown id gives the id as text, so 42 gives Unknown
     * Id: 42.
     */
    public static String getCmpName(int cmpSdkId) {
        switch (cmpSdkId) {
            case 2:
                return "SFBX";
            case 3:
                return "Liveramp";
            case 5:
                return "Usercentrics";
            case 6:
                return "Sourcepoint Dialogue";
            case 7:
                return "Didomi";
            case 10:
                return "Quantcast Choices";
            case 21:
                return "Traffective";
            case 28:
                return "Onetrust / Cookiepro";
            case 31:
                return "Consentmanager";
            case 35:
                return "BurdaForward GmbH";
            case 76:
                return "Sibbo";
            case 90:
                return "Commanders Act";
            case 123:
                return "Iubenda";
            case 171:
                return "Viber Media";
            case 300:
                return "Google UMP";
            case 303:
                return "Impala";
            case 306:
                return "mobile.de";
            case 309:
                return "Kleinanzeigen";
            case 318:
                return "Seven.One Entertainment";
            case 348:
                return "Outfit7";
            case 397:
                return "Autoscout24";
            default:
                return "Unknown Id: " + cmpSdkId;
        }
    }

    public static void logDebug(Object value, String key) {
        // Logs at level 2 under the shared debug tag only in debug mode, formatted as (D) key:
        // value, with a null value printed as null.
        if (ServiceLocator.isDebugMode()) {
            ServiceLocator.log(2, ServiceLocator.debugTag, "(D) " + key + ": " + value);
        }
    }
}
