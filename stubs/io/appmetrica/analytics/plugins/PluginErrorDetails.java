// Stand-in for the AppMetrica SDK's plugin error details (R8-renamed, so no served library has this
// name; it reports to AppMetrica's servers, which this build doesn't reach).
package io.appmetrica.analytics.plugins;

public class PluginErrorDetails {
}
