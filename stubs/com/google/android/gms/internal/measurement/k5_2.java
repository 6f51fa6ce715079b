// Stand-in for an R8-renamed flag internal of Google Analytics for Firebase (the served library
// has no class by this name; its flag service doesn't run here):
// a store of flags by slot; each flag is made on its first read and reads its default.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class k5_2 {
    // Slots 0..80, the highest that FlagProvider reads.
    public final Object c = new AtomicReferenceArray(81);
    public final Object d = new u5_2();

    public ac_2 b(int slot, String name, boolean defaultValue) {
        return flag(slot, defaultValue);
    }

    public ac_2 f(int slot, long defaultValue, String name) {
        return flag(slot, defaultValue);
    }

    public ac_2 h(int slot, String name, String defaultValue) {
        return flag(slot, defaultValue);
    }

    private ac_2 flag(int slot, Object defaultValue) {
        AtomicReferenceArray cache = (AtomicReferenceArray) c;
        cache.compareAndSet(slot, null, new ac_2(defaultValue));
        return (ac_2) cache.get(slot);
    }
}
