// Stand-in for the bundled ad SDK's unit helper (renamed; ad services are not rebuilt): dp to
// pixels at the screen's density.
package com.vallania.sdk.base.common.util;

import android.content.res.Resources;

public final class Dips {
    private Dips() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
