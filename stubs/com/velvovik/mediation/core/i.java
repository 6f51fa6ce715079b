// Stand-in for the ad mediation SDK's load request (not served).
package com.velvovik.mediation.core;

public interface i {
}
