/*
 * Parses a JSON server reply into code, data, message and an extras map holding every top-level
 * key except "data". It also passes the reply's timestamp to TimeSync. A reply that is not valid
 * JSON becomes code -1 with the message "Invalid response.".
 */
package com.talmevex.adsdk.controller.response;

import android.text.TextUtils;

import com.talmevex.adsdk.base.common.utils.TimeSync;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {

    protected int code;

    protected String data;
    protected String message;
    protected Map<String, Object> extras;

    public BaseResponse(String json) {
        parse(json);
    }

    /**
     * A missing "code" reads as 0 and missing strings as "", because the opt getters are used. A
     * missing timestamp passes 0 to TimeSync.
     */
    public void parse(String json) {
        try {
            JSONObject response = new JSONObject(json);
            data = response.optString("data");
            code = response.optInt("code");
            message = response.optString("msg");
            TimeSync.update(response.optInt("timestamp", 0));

            extras = new HashMap<>();

            Iterator keys = response.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();

                if (!TextUtils.equals("data", key)) {
                    extras.put(key, response.opt(key));
                }
            }
        } catch (JSONException e) {
            data = "";
            code = -1;
            message = "Invalid response.";
        }
    }

    /**
     * Only code 1 counts as success here.
     */
    public boolean isSuccess() {
        return code == 1;
    }

    public final int getCode() {
        return code;
    }

    public final String getData() {
        return data;
    }

    public final String getMessage() {
        return message;
    }

    public final Map<String, Object> getExtras() {
        return extras;
    }
}
