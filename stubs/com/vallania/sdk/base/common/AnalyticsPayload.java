// Stand-in for the ad SDK's analytics event payload (not served).
package com.vallania.sdk.base.common;

public class AnalyticsPayload {
}
