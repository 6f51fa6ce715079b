// Stand-in for the ad SDK's analytics client (ad services are not rebuilt).
package com.vallania.sdk.base.common;

public interface AnalyticsClient {
}
