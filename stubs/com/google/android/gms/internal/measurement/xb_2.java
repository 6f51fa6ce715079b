// Stand-in for an R8-renamed flag internal of Google Analytics for Firebase (the served library
// has no class by this name; its flag service doesn't run here):
// a double flag; it is given no default, so it reads 0.
package com.google.android.gms.internal.measurement;

import flags.Flag;

public final class xb_2 extends ac_2 {
    public xb_2(String name, Flag source) {
        super(0.0d);
    }
}
