/*
 * Tracking retry policy parsed from JSON: which HTTP status codes count as success, how many
 * attempts are allowed and the minimum wait between them. It defaults to one attempt and 60 000
 * ms.
 */
package com.talmevex.adsdk.api.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrackerConfig {
    private List<String> successCodes = new ArrayList<>();
    private int maxRetries;
    private int intervalMs;


    public TrackerConfig(JSONObject config) {
        maxRetries = 1;
        intervalMs = 60_000;
        if (config != null) {
            parse(config);
        }
    }

    private void parse(JSONObject json) {
        if (json != null) {
            // 解析成功码列表
            JSONArray codeArray = json.optJSONArray("suc_code");
            // An absent or empty suc_code array keeps the list empty, and then no status counts as
            // success.
            if (codeArray != null && codeArray.length() > 0) {
                successCodes.clear();
                for (int i = 0; i < codeArray.length(); i++) {
                    successCodes.add(codeArray.optString(i));
                }
            }

            // 解析重试次数
            maxRetries = json.optInt("tracker_retry", 1);

            // 解析间隔时间（毫秒）
            intervalMs = json.optInt("tracker_interval", 60_000);
            // The interval is clamped up to at least 60 000 ms, so a configured 30 000 becomes 60
            // 000.
            if (intervalMs < 60_000) {
                intervalMs = 60_000;
            }
        }
    }

    public final boolean isSuccessCode(int httpStatus) {
        // Codes compare as strings, so 200 matches only an entry written exactly as "200".
        return httpStatus >= 100 && successCodes.contains(String.valueOf(httpStatus));
    }

    public final boolean isIntervalElapsed(long lastAccessMs, long currentMs) {
        // The check is strict: with a last access at 0 and the 60 000 ms interval, 60 000 gives
        // false and 60 001 gives true.
        return lastAccessMs + (long) intervalMs < currentMs;
    }

    public final boolean canRetry(int attemptCount) {
        // With the default of 1, only attempt 0 may proceed.
        return attemptCount < maxRetries;
    }
}
