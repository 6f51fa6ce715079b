// Stand-in for the ad mediation SDK's native ad view (ad services are not rebuilt).
package com.velvovik.sdk.nativead;

import android.content.Context;
import android.view.View;

public class a_2 extends View {
    public a_2(Context context) {
        super(context);
    }
}
