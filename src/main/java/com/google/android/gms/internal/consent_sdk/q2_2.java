/*
 * Passes the default instance unchanged to the r5_2 constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class q2_2 extends r5_2 {
    public q2_2(t5_2 defaultInstance) {
        super(defaultInstance);
    }
}
