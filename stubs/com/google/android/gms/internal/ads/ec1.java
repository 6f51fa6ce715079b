// Stand-in for kotlin-reflect's KotlinReflectionInternalError.
package com.google.android.gms.internal.ads;

public class ec1 extends Error {
    public ec1(String message) {
        super(message);
    }
}
