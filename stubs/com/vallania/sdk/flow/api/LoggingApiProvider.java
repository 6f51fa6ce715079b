// Stand-in for the ad SDK's log upload API (ad services are not rebuilt); called members only.
package com.vallania.sdk.flow.api;

import org.json.JSONArray;

public interface LoggingApiProvider {
    void sendLogs(JSONArray logs);
}
