// Stand-in for the ad mediation SDK's banner request (ad services are not rebuilt).
package com.velvovik.mediation.core;

public interface m_2 {
}
