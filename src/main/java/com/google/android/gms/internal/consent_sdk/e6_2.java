/*
 * Holds one o_2 built from the two given d7_2 sources.
 */
package com.google.android.gms.internal.consent_sdk;

public final class e6_2 {

    public final o_2 a;

    public e6_2(d7_2 publisherSource, d7_2 consoleSource) {
        a = new o_2(publisherSource, consoleSource);
    }
}
