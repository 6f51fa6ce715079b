// Stand-in for the AppMetrica SDK's plugin error details (not served).
package io.appmetrica.analytics.plugins;

public class PluginErrorDetails {
}
