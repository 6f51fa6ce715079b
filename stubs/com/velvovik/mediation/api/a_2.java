// Stand-in for the ad mediation SDK's ad listener (ad services are not rebuilt); called members
// only.
package com.velvovik.mediation.api;

public interface a_2 {
    void p(com.velvovik.mediation.core.a_2 ad);
}
