// Stand-in for ad mediation SDK internal (ad services are not rebuilt): called members only.
package com.monetization.ads.mediation.appopenad;

public class b_2 {
    public static Object a(yads.g62 p0, com.monetization.ads.mediation.appopenad.b_2 p1, yads.ge3 p2) {
        return null;
    }
}
