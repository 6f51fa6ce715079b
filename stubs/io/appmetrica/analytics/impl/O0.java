// Stand-in for an AppMetrica SDK internal (R8-renamed, so no served library has this name; it
// reports to AppMetrica's servers, which this build doesn't reach); called members only.
package io.appmetrica.analytics.impl;

import io.appmetrica.analytics.plugins.PluginErrorDetails;

public class O0 {
    public static void a(O0 target, PluginErrorDetails details) {
    }
}
