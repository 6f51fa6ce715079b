// Stand-in for the ad mediation SDK's log target (not served).
package com.velvovik.mediation;

public class b_2 {
}
