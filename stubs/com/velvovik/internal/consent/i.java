// Stand-in for the ad mediation SDK's Google consent form factory (ad services are not rebuilt):
// the Google form is not part of this build.
package com.velvovik.internal.consent;

import android.app.Application;

public final class i {
    private i() {
    }

    public static h_2 b(Application application) {
        return null;
    }
}
