// Stand-in for a Mintegral ad SDK config component (ad services are not rebuilt); called members
// only.
package com.mbridge.msdk.config.component.cal;

import java.util.HashMap;

public final class CalCpt {
    private CalCpt() {
    }

    public static void h(com.mbridge.msdk.config.manager.callback.c_2 callback, HashMap values) {
    }
}
