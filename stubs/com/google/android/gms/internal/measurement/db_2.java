// Stand-in for the merged Kotlin runtime helper that fails with a message and a value.
package com.google.android.gms.internal.measurement;

public final class db_2 {
    public static void k(Object value, String message) {
        throw new IllegalStateException(message + value);
    }
}
