// Stand-in for the ad mediation SDK's simple consent form (not served).
package com.velvovik.internal.consent;

public class e_2 extends h_2 {
}
