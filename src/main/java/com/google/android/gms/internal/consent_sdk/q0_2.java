/*
 * Holds the executor given at construction in the final field a.
 */
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;

public final class q0_2 {

    public final Executor a;

    public q0_2(Executor executor) {
        this.a = executor;
    }
}
