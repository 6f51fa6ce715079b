// Stand-in for the ad mediation SDK's simple consent form (ad services are not rebuilt).
package com.velvovik.internal.consent;

public class e_2 extends h_2 {
}
