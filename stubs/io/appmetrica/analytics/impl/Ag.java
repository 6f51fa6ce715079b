// Stand-in for an AppMetrica SDK internal (not served).
package io.appmetrica.analytics.impl;

public class Ag {
}
