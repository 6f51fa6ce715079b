// Stand-in for the ad SDK's ad activity helper (ad services are not rebuilt); called members only.
package com.vallania.sdk.flow.components.helper;

import com.vallania.sdk.flow.components.AdActivity;

public final class AdActivityHelper {
    private AdActivityHelper() {
    }

    public static void handleAction(AdActivity activity, String action) {
    }
}
