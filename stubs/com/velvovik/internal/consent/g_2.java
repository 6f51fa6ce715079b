// Stand-in for the ad mediation SDK's consent flow (ad services are not rebuilt); called members
// only.
package com.velvovik.internal.consent;

public class g_2 {
    public Object b;
    public String c;
    public int d;
    public int e;
    public h_2 f;
    public boolean g;

    public void c(int status) {
        e = status;
    }

    public void d(int status) {
    }
}
