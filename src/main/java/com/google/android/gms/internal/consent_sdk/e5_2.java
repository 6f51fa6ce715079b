/*
 * Abstract base; b(schema) gives the size that d6_2.e writes before the body.
 */
package com.google.android.gms.internal.consent_sdk;

import java.io.IOException;

public abstract class e5_2 {
    protected int zza;


    public abstract int b(p6_2 schema);

    public abstract int c();


    public abstract void a(k5_2 output) throws IOException;

}
