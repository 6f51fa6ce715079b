// Stand-in for the ad mediation SDK's Google banner adapter (not served); called members only.
package com.velvovik.adapters.google;

public class j_2 {
    public Object l;
}
