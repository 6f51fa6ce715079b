/*
 * Builds an OpenRTB bid request with fixed display manager fields, consent in the extra section,
 * the collected signals under user data, and publisher and installed SDK versions under app.
 * applySignals records how long signal collection took before handing the signals to the base
 * class. writeUser later sends that time beside the signals, so signals must be applied before the
 * request is written.
 */
package com.velvovik.internal.bidding.source;

import androidx.datastore.preferences.protobuf.l_2;

import com.velvovik.internal.JsonWriter;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.bidding.OpenRtbBidRequest;
import com.velvovik.internal.mediation.MediationPlacement;
import com.velvovik.internal.services.AdSettings;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.core.AdapterInfo;

import java.util.List;

import com.velvovik.internal.mediation.AdNetwork;
import textutil.StringUtils;
import app.ui.LogUtils;

public final class YsoBidSource extends OpenRtbBidRequest {

    /**
     * Milliseconds from content.elapsedTime() at the moment signals were applied, truncated to
     * int; 0 until applySignals runs.
     */
    public int signalCollectionTimeMs;

    public YsoBidSource(MediationPlacement placement, BaseAdLoader loader,
                        String endpoint, int format) {
        super(placement, loader, endpoint, format);
    }

    @Override
    public final boolean isNotSourceBid() {
        return false;
    }

    @Override
    public final void writeImp(JsonWriter stream) {
        super.writeImp(stream);
        stream.key("displaymanager");
        stream.stringValue("cas_ai_mediation");
        stream.key("displaymanagerver");
        stream.stringValue("4.8.2-beta1");
    }

    /**
     * consent is written as integer 1 or 0 only when consentInfo.i() returns true and g() is
     * non-null. The TCF string is added whenever it is set, independent of that check.
     */
    @Override
    public final void writeExtra(JsonWriter stream) {

        // Add consent flag
        l_2 consentInfo = ServiceLocator.consentInfo;
        if (consentInfo.i()) {
            Boolean consent = consentInfo.g();
            if (consent != null) {
                stream.key("consent");
                stream.intValue(consent ? 1 : 0);
            }
        }

        // Add TCF consent string
        String consentString = ServiceLocator.consentStore.consentString;
        if (consentString != null) {
            stream.key("tcf_consent_string");
            stream.stringValue(consentString);
        }
    }

    /**
     * Writes data as an array with one segment entry. is_cached and the collection time are sent
     * as strings, so 1250 ms becomes "1250".
     */
    @Override
    public final void writeUser(JsonWriter stream) {
        super.writeUser(stream);
        stream.key("data");
        stream.open(1, "[");
        stream.open(3, "{");
        stream.key("id");
        stream.stringValue("1");
        stream.key("name");
        stream.stringValue("Publisher Passed");
        stream.key("segment");
        stream.open(1, "[");
        stream.open(3, "{");
        stream.key("is_cached");
        stream.stringValue("false");
        stream.key("signal");
        stream.stringValue(signals);
        stream.key("signal_collection_time_ms");
        stream.stringValue(String.valueOf(signalCollectionTimeMs));
        stream.close(3, 5, "}");
        stream.close(1, 2, "]");
        stream.close(3, 5, "}");
        stream.close(1, 2, "]");
    }

    @Override
    public final void writeApp(JsonWriter stream) {
        super.writeApp(stream);
        stream.key("publisher");
        stream.open(3, "{");
        AdSettings settings = ServiceLocator.settings;
        String publisherId = settings.publisherId;
        if (publisherId != null) {
            stream.key("id");
            stream.stringValue(publisherId);
        }
        String publisherName = settings.publisherName;
        if (publisherName != null) {
            stream.key("name");
            stream.stringValue(publisherName);
        }
        // installed_sdk reports the adapter info of network 25, with each version split into
        // numbers by writeVersion; the three closes end installed_sdk, ext and publisher.
        LogUtils.writeObjectField(stream, "ext", 3, "{", "installed_sdk");
        stream.open(3, "{");
        stream.key("id");
        stream.stringValue("YSO_BIDDING");
        AdapterInfo Info = AdNetwork.get(25).getInfo(true);
        stream.key("sdk_version");
        writeVersion(stream, Info.getSDKVersion());
        stream.key("adapter_version");
        writeVersion(stream, Info.getAdapterVersion());
        stream.close(3, 5, "}");

        stream.close(3, 5, "}");
        stream.close(3, 5, "}");
    }

    /**
     * Always writes all three keys: a missing or non-numeric part becomes 0, so "7.1" gives major
     * 7, minor 1, micro 0, and "2.0.beta" gives micro 0.
     */
    public static void writeVersion(JsonWriter stream, String version) {
        stream.open(3, "{");
        List<String> parts = StringUtils.split(version, new char[]{'.'});
        String[] labels = new String[]{"major", "minor", "micro"};
        int next = 0;
        for (String label : labels) {
            stream.key(label);
            int value;
            try {
                value = Integer.parseInt(parts.get(next++));
            } catch (Throwable ignore) {
                value = 0;
            }
            stream.intValue(value);
        }
        stream.close(3, 5, "}");
    }

    /**
     * Elapsed time is captured first, at the moment the signals arrive, so writeUser can report it
     * with them.
     */
    @Override
    public final void applySignals(String signals) {
        signalCollectionTimeMs = (int) content.elapsedTime();
        super.applySignals(signals);
    }
}
