// Stand-in for an R8-renamed flag internal of Google Analytics for Firebase (the served library
// has no class by this name; its flag service doesn't run here):
// holds the flag source of a store.
package com.google.android.gms.internal.measurement;

import flags.Flag;

public final class u5_2 {
    public final Object c = new Flag();
}
