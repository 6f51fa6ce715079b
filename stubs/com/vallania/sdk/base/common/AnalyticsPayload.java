// Stand-in for the ad SDK's analytics event payload (ad services are not rebuilt).
package com.vallania.sdk.base.common;

public class AnalyticsPayload {
}
