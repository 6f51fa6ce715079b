// Stand-in for the ad mediation SDK's Google banner adapter (ad services are not rebuilt); called
// members only.
package com.velvovik.adapters.google;

public class j_2 {
    public Object l;
}
