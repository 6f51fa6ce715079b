/*
 * Abstract f5_2 subtype that declares RandomAccess and passes false to the f5_2 constructor.
 */
package com.google.android.gms.internal.consent_sdk;

import java.util.RandomAccess;

public abstract class q5_2 extends f5_2 implements RandomAccess {
    protected q5_2() {
        super(false);
    }
}
