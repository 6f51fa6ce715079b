// Stand-in for the ad SDK's analytics client (not served).
package com.vallania.sdk.base.common;

public interface AnalyticsClient {
}
