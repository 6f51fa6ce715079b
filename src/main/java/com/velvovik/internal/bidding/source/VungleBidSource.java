/*
 * Builds an OpenRTB bid request by adding its own fields to each section the base class writes.
 * The constructor resolves the endpoint URL and reads the app id and account id from the mediation
 * content. writeImp, writeUser, writeApp and writeNativeRequest then combine those values with the
 * collected signals and the global consent and publisher settings. All JSON goes through
 * JsonWriter, where each open call must be matched by a close call.
 */
package com.velvovik.internal.bidding.source;

import androidx.datastore.preferences.protobuf.l_2;

import com.velvovik.internal.JsonWriter;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.content.MainAdContent;
import com.velvovik.internal.bidding.OpenRtbBidRequest;
import com.velvovik.internal.mediation.MediationPlacement;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.core.NativeAdContent;

import com.velvovik.internal.mediation.AdNetwork;
import app.ui.LogUtils;

public final class VungleBidSource extends OpenRtbBidRequest {

    public final String requestId;
    public final String accountId;

    /**
     * requestId holds the content's appId, which writeApp sends as the app id; a missing
     * "AccountID" becomes an empty string, so accountId is never null. The loader also receives a
     * fixed cas_mediation_ver parameter.
     */
    public VungleBidSource(MediationPlacement placement, BaseAdLoader loader, MainAdContent content) {
        super(placement, loader, resolveEndpoint(content), 5);
        requestId = content.appId;

        Object accountIdField = content.getParameter("AccountID");
        String accountId = accountIdField != null ? accountIdField.toString() : null;
        this.accountId = accountId != null ? accountId : "";

        loader.setParameter("16.0.0", "cas_mediation_ver");

    }

    /**
     * An explicit "endpoint" parameter wins; otherwise the URL is built from "EndPointID", or from
     * a built-in id when that is also missing.
     */
    private static String resolveEndpoint(MainAdContent content) {
        Object endpointField = content.getParameter("endpoint");
        String endpoint = endpointField != null ? endpointField.toString() : null;
        if (endpoint == null) {
            Object epIdField = content.getParameter("EndPointID");
            String epId = epIdField != null ? epIdField.toString() : null;
            if (epId == null) {
                epId = "e4ac799";
            }
            endpoint = "https://rtb.ads.vungle.com/bid/t/" + epId;
        }
        return endpoint;
    }

    @Override
    public final void writeImp(JsonWriter stream) {
        super.writeImp(stream);
        stream.key("displaymanager");
        stream.stringValue("Vungle");
        stream.key("displaymanagerver");
        stream.stringValue(AdNetwork.get(1).getInfo(true).getSDKVersion());
        stream.key("ext");
        stream.open(3, "{");

        // The bid token comes from the collected signals; the first close ends the object holding
        // it, the second ends ext.
        LogUtils.writeObjectField(stream, "vungle", 3, "{", "bid_token");
        stream.stringValue(signals);
        stream.close(3, 5, "}");

        stream.close(3, 5, "}");

        // An empty video object is added only when LogUtils.isEnabled reports true for the
        // content's format.
        if (LogUtils.isEnabled(content.format)) {
            stream.key("video");
            stream.open(3, "{");
            stream.close(3, 5, "}");
        }
    }

    /**
     * The consent string and the ext consent flag are written only when consentInfo.i() returns
     * true. The flag is "1" or "0" and is skipped when g() returns null. ext is always written and
     * stays empty without consent data.
     */
    @Override
    public final void writeUser(JsonWriter stream) {
        super.writeUser(stream);

        l_2 consentInfo = ServiceLocator.consentInfo;
        boolean hasConsent = consentInfo.i();
        if (hasConsent) {
            String consentString = ServiceLocator.consentStore.consentString;
            if (consentString != null) {
                stream.key("consent");
                stream.stringValue(consentString);
            }
        }

        // ext
        stream.key("ext");
        stream.open(3, "{");
        if (hasConsent) {
            Boolean consent = consentInfo.g();
            if (consent != null) {
                stream.key("consent");
                stream.stringValue(consent ? "1" : "0");
            }
        }
        stream.close(3, 5, "}"); // end ext
    }

    /**
     * The app id is omitted when null. The publisher object is written only for a non-empty
     * accountId, since the constructor turns a missing one into an empty string, and its name is
     * written only when the global publisherName is set.
     */
    @Override
    public final void writeApp(JsonWriter stream) {
        super.writeApp(stream);
        String requestId = this.requestId;
        if (requestId != null) {
            stream.key("id");
            stream.stringValue(requestId);
        }
        String accountId = this.accountId;
        if (accountId.length() > 0) {
            LogUtils.writeObjectField(stream, "publisher", 3, "{", "id");
            stream.stringValue(accountId);
            String publisherName = ServiceLocator.settings.publisherName;
            if (publisherName != null) {
                stream.key("name");
                stream.stringValue(publisherName);
            }
            stream.close(3, 5, "}");
        }
    }

    /**
     * The native asset request is sent as one escaped JSON string inside the request field rather
     * than as nested objects. It is followed by version 1.2 and single-element api and battr
     * arrays, each holding 5.
     */
    @Override
    public final void writeNativeRequest(NativeAdContent ad, JsonWriter stream) {
        int[] apiFrameworks = {5};
        int[] blockedAttributes = {5};

        stream.key("native");
        stream.open(3, "{");
        stream.key("request");
        stream.stringValue("{"
                + "\"native\":{\"ver\":\"1.2\",\"context\":1,\"privacy\":1,"
                + "\"eventtrackers\":[{\"event\":1,\"methods\":[1,2]}],"
                + "\"assets\":["
                + "{\"id\":1,\"title\":{\"len\":140}},"
                + "{\"id\":2,\"img\":{\"type\":1,\"hmin\":50,\"wmin\":50}},"
                + "{\"id\":3,\"img\":{\"type\":3,\"hmin\":200,\"wmin\":200}},"
                + "{\"id\":4,\"data\":{\"type\":1,\"len\":25}},"
                + "{\"id\":5,\"data\":{\"type\":2,\"len\":140}},"
                + "{\"id\":6,\"data\":{\"type\":3}},"
                + "{\"id\":7,\"data\":{\"type\":4}},"
                + "{\"id\":8,\"data\":{\"type\":6}},"
                + "{\"id\":9,\"data\":{\"type\":11,\"len\":25}},"
                + "{\"id\":10,\"data\":{\"type\":12,\"len\":25}},"
                + "{\"id\":11,\"video\":{\"mimes\":[\"video\\/mp4\"],\"minduration\":0,"
                + "\"maxduration\":60,\"protocols\":[2,3]}}]}}");
        stream.key("ver");
        stream.stringValue("1.2");

        stream.key("api");
        stream.open(1, "[");
        stream.intValue(apiFrameworks[0]);
        stream.close(1, 2, "]");

        stream.key("battr");
        stream.open(1, "[");
        stream.intValue(blockedAttributes[0]);
        stream.close(1, 2, "]");
        stream.close(3, 5, "}");
    }
}
