/*
 * Parses a reply like BaseResponse, then turns each reply the server did not accept into an SDK
 * error code, clearing data and taking the message from AdError. The checks run in order: missing
 * "code" gives 716; a code that is not 0, 1, 2 or a server error code gives 717; 0 gives 707; 2
 * gives 708. Last, a reply without "data" gives 718. Since the base constructor calls parse, this
 * override runs during construction.
 */
package com.talmevex.adsdk.controller.response;

import android.text.TextUtils;

import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.base.common.utils.TimeSync;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ValidatedResponse extends BaseResponse {

    public ValidatedResponse(String json) {
        super(json);
    }

    @Override
    public final void parse(String json) {
        try {
            try {
                JSONObject response = new JSONObject(json);
                data = response.optString("data");
                code = response.optInt("code");
                message = response.optString("msg");
                TimeSync.update(response.optInt("timestamp", 0));

                // Extras are filled before validation, so they keep the server's raw code and msg
                // even when code is replaced below.
                extras = new HashMap<>();

                Iterator keys = response.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();

                    if (!TextUtils.equals("data", key)) {
                        extras.put(key, response.opt(key));
                    }
                }

                if (!response.has("code")) {
                    code = 716;
                    message = AdError.getMessage(716);
                    data = "";
                    return;
                }

                // The 717 message keeps the rejected code and the server message. For example,
                // code 9 with msg "bad" becomes AdError.getMessage(717) followed by "9,bad",
                // unless isServerErrorCode accepts 9.
                if (code != 0 && code != 1 && code != 2 && !AdError.isServerErrorCode(code)) {
                    message = AdError.getMessage(717) + code + "," + message;
                    code = 717;
                    data = "";
                    return;
                }

                if (code == 0) {
                    code = 707;
                    message = AdError.getMessage(707);
                    data = "";
                    return;
                }

                if (code == 2) {
                    code = 708;
                    message = AdError.getMessage(708);
                    data = "";
                    return;
                }

                // Reached by code 1 and by server error codes. Either becomes 718 when "data" is
                // absent, so a server error code survives only alongside a "data" key.
                if (!response.has("data")) {
                    code = 718;
                    message = AdError.getMessage(718);
                    data = "";
                }
            } catch (JSONException e) {
                // Malformed JSON gives 715 here, where BaseResponse would give -1.
                data = "";
                code = 715;
                message = AdError.getMessage(715);
            }
        } catch (Exception e) {
        }

    }
}
