// Stand-in for an AppMetrica SDK internal (not served); called members only.
package io.appmetrica.analytics.impl;

import io.appmetrica.analytics.plugins.PluginErrorDetails;

public class O0 {
    public static void a(O0 target, PluginErrorDetails details) {
    }
}
