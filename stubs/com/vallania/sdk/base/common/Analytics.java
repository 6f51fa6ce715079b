// Stand-in for the ad SDK's analytics dispatch (ad services are not rebuilt); called members only.
package com.vallania.sdk.base.common;

public final class Analytics {
    private Analytics() {
    }

    public static void dispatch(AnalyticsClient client, AnalyticsPayload payload) {
    }
}
