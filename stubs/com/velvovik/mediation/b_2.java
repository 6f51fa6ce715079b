// Stand-in for the ad mediation SDK's log target (ad services are not rebuilt).
package com.velvovik.mediation;

public class b_2 {
}
