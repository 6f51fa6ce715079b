// Stand-in for the ad mediation SDK's banner request (not served).
package com.velvovik.mediation.core;

public interface m_2 {
}
