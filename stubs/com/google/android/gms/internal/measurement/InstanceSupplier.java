// Stand-in for the one-instance supplier that the R8-renamed flag groups of Google Analytics for
// Firebase hold (the served library has no class by this name): b and get() give that instance.
package com.google.android.gms.internal.measurement;

public final class InstanceSupplier {
    public final Object b;

    public InstanceSupplier(Object instance) {
        b = instance;
    }

    public Object get() {
        return b;
    }
}
