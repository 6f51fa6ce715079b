// Stand-in for SDK internal (not served): called members only.
package com.velvovik.internal.services;

public class l_2 {
    public static com.velvovik.internal.services.l_2 e;

    public void A(String p0) {
        // not served here
    }

    public android.content.Context context;

    public android.content.Context j() {
        return context;
    }
}
