// Stand-in for an R8-renamed flag internal of Google Analytics for Firebase (the served library
// has no class by this name; its flag service doesn't run here):
// a flag that reads its default.
package com.google.android.gms.internal.measurement;

public class ac_2 {
    public final Object defaultValue;

    public ac_2(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object get() {
        return defaultValue;
    }
}
