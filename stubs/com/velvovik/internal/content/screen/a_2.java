// Stand-in for the ad mediation SDK's splash ad manager (ad services are not rebuilt); called
// members only.
package com.velvovik.internal.content.screen;

import android.app.Activity;

public class a_2 {
    public Holder c = new Holder();

    public void B(Activity activity, int flags) {
    }

    public static class Holder {
        public Object q;
    }
}
