// Stand-in for the ad mediation SDK's consent form (ad services are not rebuilt); called members
// only.
package com.velvovik.internal.consent;

public class h_2 {
    public Object d;
    public int e;
    public String f;
    public Object g;
}
