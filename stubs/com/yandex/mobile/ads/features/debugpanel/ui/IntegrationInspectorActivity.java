// Stand-in for Yandex ad SDK class (ad services are not rebuilt): called members only.
package com.yandex.mobile.ads.features.debugpanel.ui;

public class IntegrationInspectorActivity {
    public static void i(com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity p0, android.view.View p1) {
        // nothing to do here
    }
}
