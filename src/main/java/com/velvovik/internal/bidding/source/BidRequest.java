/*
 * Builds a bid request body as one JSON string from device, app, network, location and consent
 * data, read from ServiceLocator and the ad loader, then turns the bid server's JSON reply into a
 * loaded bid or an error on the loader. applySignals should run before the body is built, because
 * it copies the loader's start time into startTime, which becomes the timestamp field.
 * handleResponse sends non-200 replies to the superclass. A valid success code stores ecpm and
 * request id on the loader, sets an expiry and delivers the ad; rejected bids go to failBid, and
 * other outcomes go to onError.
 */
package com.velvovik.internal.bidding.source;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.velvovik.internal.JsonWriter;
import com.velvovik.internal.bidding.BidAd;
import com.velvovik.internal.consent.ConsentData;
import com.velvovik.internal.content.InitializeExceptionError;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.mediation.MediationPlacement;
import com.velvovik.internal.services.AdSettings;
import com.velvovik.internal.services.GeoInfo;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.bidding.BidResponse;
import com.velvovik.mediation.core.AdapterInfo;

import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONObject;
import org.json.JSONTokener;

import errors.AdCallback;

import http.HttpResponse;

import logging.DebugLog;

import settings.AdsSettings;

public final class BidRequest extends BidAd {

    /**
     * Stays 0 until applySignals copies the loader's start time, so a body built earlier carries a
     * timestamp of 0.
     */
    public long startTime;

    public BidRequest(MediationPlacement manager, BaseAdLoader adLoader, String signal) {
        super(manager, adLoader, signal);
    }

    /**
     * Captures the loader's start time together with the signals, so the body written later uses
     * that time as its timestamp.
     */
    @Override
    public final void applySignals(@NonNull String signals) {
        startTime = adLoader.startTime;
        super.applySignals(signals);
    }

    @NonNull
    @Override
    public final String getAdapterName() {
        // Returns the request body, not a name. It is a flat JSON object written field by field,
        // and most optional fields are skipped when their source is null.
        JsonWriter writer = new JsonWriter();
        writer.open(3, "{");

        BaseAdLoader adLoader = this.adLoader;
        Context context = ServiceLocator.contextService.getContext().getApplicationContext();
        AdSettings settings = ServiceLocator.settings;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A missing device id becomes an empty string, and the same value is written twice, as
        // device_id and as did.
        String did = settings.deviceId != null ? settings.deviceId : "";

        writer.name("adx_id");
        writer.value("cas.ai");
        writer.name("placement_id");
        // placementId must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException and no body is returned.
        writer.value(Integer.parseInt(adLoader.placementId));
        writer.name("bid_floor");
        writer.value(getBidFloor());
        String signal = this.signals;
        if (signal != null) {
            writer.name("sdk_token");
            writer.value(signal);
        }
        writer.name("timestamp");
        writer.value(startTime);
        writer.name("device_id");
        writer.value(did);

        // The user id falls back from the app set id to the install id and then to the global user
        // id; uid is omitted only when all three are null.
        String uid = settings.appSetId != null
                ? settings.appSetId
                : (settings.installId != null ? settings.installId : ServiceLocator.userId);

        if (uid != null) {
            writer.name("uid");
            writer.value(uid);
        }
        int deviceType = settings.deviceType;
        writer.name("device_type");
        writer.value(deviceType);
        String language = Locale.getDefault().getLanguage();
        if (language != null) {
            writer.name("language");
            writer.value(language);
        }
        String appBundle = adLoader.bundleId;
        if (appBundle != null) {
            writer.name("bundle");
            writer.value(appBundle);
        }
        String manufacturerName = Build.MANUFACTURER;
        if (manufacturerName != null) {
            writer.name("make");
            writer.value(manufacturerName);
        }
        String deviceName = Build.MODEL;
        if (deviceName != null) {
            writer.name("model");
            writer.value(deviceName);
        }
        String osv = Build.VERSION.RELEASE;
        if (osv != null) {
            writer.name("osv");
            writer.value(osv);
        }
        writer.name("width");
        writer.value(metrics.widthPixels);
        writer.name("height");
        writer.value(metrics.heightPixels);

        int contype = ServiceLocator.network.getConnectionType();
        writer.name("contype");
        writer.value(contype);
        // A carrier of "--" is sent as an empty string; carrier itself must be non-null because
        // equals is called on it.
        String carrier = settings.carrier.equals("--") ? "" : settings.carrier;
        writer.name("carrier");
        writer.value(carrier);

        String ip = settings.ip;
        // The primary ip falls back to ipFallback, and the field is dropped only when both are
        // null.
        if (ip == null) ip = settings.ipFallback;
        if (ip != null) {
            writer.name("ip");
            writer.value(ip);
        }

        GeoInfo geo = ServiceLocator.geoInfo;
        String country = geo.country;
        if (country != null) {
            writer.name("country");
            writer.value(country);
        }
        String city = geo.city;
        if (city != null) {
            writer.name("city");
            writer.value(city);
        }

        String ua = settings.userAgent;
        if (ua != null) {
            writer.name("ua");
            writer.value(ua);
        }
        writer.name("os");
        writer.value("android");

        Location location = (Location) AdsSettings.lastLocation.value;
        // lat and lon are written together, and only when a last known location exists.
        if (location != null) {
            writer.name("lat");
            writer.value(location.getLatitude());
            writer.name("lon");
            writer.value(location.getLongitude());
        }

        // Consent data is built in its own writer, and its text is then passed to value(String)
        // under iabtcf, the same call used for the other string fields.
        JsonWriter iabtcf = new JsonWriter();
        iabtcf.open(3, "{");
        int gdprApplies = ServiceLocator.regulations.isGdprApplies() ? 1 : 0;
        iabtcf.name("gdprApplies");
        iabtcf.value(gdprApplies);
        ConsentData preferences = ServiceLocator.consentData;
        // Zero counts as unset for the three numeric CMP fields; for example, a cmpSdkId of 0
        // leaves cmpSdkID out.
        int value = preferences.cmpSdkId;
        if (value != 0) {
            iabtcf.name("cmpSdkID");
            iabtcf.value(value);
        }
        value = preferences.cmpSdkVersion;
        if (value != 0) {
            iabtcf.name("cmpSdkVersion");
            iabtcf.value(value);
        }
        value = preferences.policyVersion;
        if (value != 0) {
            iabtcf.name("policyVersion");
            iabtcf.value(value);
        }
        String tcString = preferences.tcString;
        if (tcString != null) {
            iabtcf.name("tcString");
            iabtcf.value(tcString);
        }
        String purposeConsents = preferences.purposeConsents;
        if (purposeConsents != null) {
            iabtcf.name("purposeConsents");
            iabtcf.value(purposeConsents);
        }
        String interests = preferences.purposeLegitimateInterests;
        if (interests != null) {
            iabtcf.name("purposeLegitimateInterests");
            iabtcf.value(interests);
        }
        iabtcf.close(3, 5, "}");
        String content = iabtcf.builder.toString();

        writer.name("iabtcf");
        writer.value(content);
        writer.name("did");
        writer.value(did);

        String manufacturer = Build.BRAND;
        if (manufacturer != null) {
            writer.name("brand");
            writer.value(manufacturer);
        }
        String osBuild = Build.DISPLAY;
        if (osBuild != null) {
            writer.name("build");
            writer.value(osBuild);
        }
        writer.name("appv");
        writer.value(settings.appVersion);
        writer.name("fit");
        writer.value(ServiceLocator.firstInstallTime);
        String timeZone = TimeZone.getDefault().getID();
        if (timeZone != null) {
            writer.name("tz");
            writer.value(timeZone);
        }

        StringBuilder hwv = new StringBuilder();

        // Capitalize the first letter of the manufacturer name
        if (manufacturerName.length() > 0) {
            StringBuilder sb = new StringBuilder();
            char firstChar = manufacturerName.charAt(0);
            String firstCharString;
            // Only a lowercase first char changes. A one-char uppercase result is replaced by the
            // title-case char. A longer result keeps its first char and lowercases the rest,
            // unless the char equals 329, which keeps the whole uppercase expansion. Example:
            // "acme" gives 'a', whose uppercase "A" has length 1, so the title case 'A' yields
            // "Acme".
            if (Character.isLowerCase(firstChar)) {
                firstCharString = String.valueOf(firstChar).toUpperCase(Locale.ROOT);
                if (firstCharString.length() > 1) {
                    if (firstChar != 329) {
                        char c = firstCharString.charAt(0);
                        firstCharString = firstCharString.substring(1).toLowerCase(Locale.ROOT);
                        firstCharString = c + firstCharString;
                    }
                } else {
                    firstCharString = String.valueOf(Character.toTitleCase(firstChar));
                }
            } else {
                firstCharString = String.valueOf(firstChar);
            }
            sb.append(firstCharString);
            sb.append(manufacturerName.substring(1));
            manufacturerName = sb.toString();
        }

        // make was already written with the raw manufacturer; hwv adds the capitalized form, a
        // space and the model, for example "Acme X1".
        hwv.append(manufacturerName)
                .append(' ')
                .append(deviceName);

        writer.name("hwv");
        writer.value(hwv.toString());
        AdapterInfo adapterInfo = adLoader.adapterInfo;
        // sdkv is omitted when the loader has no adapter info or the adapter reports no version.
        String sdkv = adapterInfo != null ? adapterInfo.getSDKVersion() : null;
        if (sdkv != null) {
            writer.name("sdkv");
            writer.value(sdkv);
        }

        // When present, the app set id appears both here and as uid.
        String appsid = settings.appSetId;
        if (appsid != null) {
            writer.name("appsid");
            writer.value(appsid);
        }

        writer.close(3, 5, "}");
        return writer.builder.toString();
    }

    @Override
    public final void handleResponse(@NonNull HttpResponse response) {
        BaseAdLoader adLoader = this.adLoader;

        // Only a 200 reply is parsed here.
        if (response.code != 200) {
            super.handleResponse(response);
            return;
        }

        try {
            String responseJson = com.bumptech.glide.f_2.N(response);
            // A null or empty body counts as no fill, not as a parse failure.
            if (responseJson == null || responseJson.length() == 0) {
                ServiceLocator.log(2,
                        this, "Bid Response with empty json body");
                adLoader.onError(AdCallback.NO_FILL);
                return;
            }

            DebugLog.log(this, "Response", responseJson);

            // The body must parse to a JSON object; an array or scalar throws ClassCastException,
            // which the outer catch reports as a parse failure.
            Object jsonParser = new JSONTokener(responseJson).nextValue();
            JSONObject json = (JSONObject) jsonParser;
            // A missing code reads as 0 and falls through to the default branch.
            switch (json.optInt("code", 0)) {
                case 1: {
                    JSONObject bidResult = json.getJSONObject("bid_result");
                    double ecpm = bidResult.optDouble("ecpm", 0.0);
                    // optString gives an empty string when request_id is absent, so requireNonNull
                    // passes and the empty check below rejects the bid.
                    String requestId = Objects.requireNonNull(
                            bidResult.optString("request_id"));
                    // The response is stored before validation, so it stays set even when the bid
                    // is rejected.
                    bidResponse = new BidResponse(bidResult, "", "", "", ecpm, requestId);

                    // Example: an ecpm of 0.0005, or a missing ecpm that defaults to 0.0, fails
                    // with reason 9 before the request id is checked.
                    if (ecpm < 0.001) {
                        failBid(9);
                        return;
                    }

                    if (requestId.length() == 0) {
                        failBid(7);
                        return;
                    }

                    // The loader fields change only after both checks pass.
                    adLoader.ecpm = ecpm;
                    adLoader.requestId = requestId;
                    // The bid expires in 5 minutes
                    expireTime = System.currentTimeMillis() + 300000;
                    adLoader.deliverLoadedAd(this, null);
                    return;
                }

                // Codes 1002 to 1005 share error code 10, carrying the server's msg as text when
                // one is present.
                case 1002:
                case 1003:
                case 1004:
                case 1005: {
                    Object msg = json.opt("msg");
                    adLoader.onError(new AdCallback(10,
                            msg != null ? msg.toString() : null));
                    return;
                }
                case 1006: {
                    adLoader.onError(AdCallback.NO_FILL);
                    return;
                }
                // Unknown codes, including a missing one, use error code 0 with the server's msg.
                default: {
                    Object msg = json.opt("msg");
                    adLoader.onError(new AdCallback(0,
                            msg != null ? msg.toString() : null));
                    return;
                }
            }
        } catch (Throwable e) {
            // A missing bid_result, a bad cast and anything thrown inside the try all end here.
            adLoader.onError(
                    new InitializeExceptionError("Parse bid response failed", e));
        }
    }
}
