// Stand-in for the ad mediation SDK's Google ad wrapper (ad services are not rebuilt); called
// members only.
package com.velvovik.adapters.google.wrapper;

public interface d_2 {
    void b();
}
