// Stand-in for the ad mediation SDK's Facebook ad adapter (ad services are not rebuilt); called
// members only.
package com.velvovik.adapters.facebook;

public class d_2 {
    public com.facebook.ads.Ad k;
}
