// Stand-in for the ad mediation SDK's mediated ad (ad services are not rebuilt); called members
// only.
package com.velvovik.mediation.core;

public interface a_2 {
    com.velvovik.mediation.api.a_2 getListener();
}
