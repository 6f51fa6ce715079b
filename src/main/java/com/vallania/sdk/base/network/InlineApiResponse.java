/*
 * Holds the inline_url value read from a JSON response string.
 */
package com.vallania.sdk.base.network;

import android.text.TextUtils;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.dravivan.sdk.ad.video.LogMessages;

import org.json.JSONObject;

public final class InlineApiResponse {

    public String inlineUrl;

    /**
     * Null or empty input and malformed JSON both leave inlineUrl null, and malformed JSON is
     * logged. If the key is missing, org.json's optString yields an empty string.
     */
    public static InlineApiResponse parse(String json) {
        InlineApiResponse response = new InlineApiResponse();
        if (TextUtils.isEmpty(json)) {
            return response;
        }
        try {
            JSONObject root = new JSONObject(json);
            response.inlineUrl = root.optString("inline_url");
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, LogMessages.format("    >> [InlineApiResponse] toResponse Failed: ", e));
        }
        return response;
    }
}
