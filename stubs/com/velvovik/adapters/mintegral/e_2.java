// Stand-in for the ad mediation SDK's Mintegral native ad (ad services are not rebuilt); called
// members only.
package com.velvovik.adapters.mintegral;

import android.view.View;

public class e_2 {
    public Object I;
    public View G;
}
