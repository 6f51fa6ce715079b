// Stand-in for the ad mediation SDK's load request (ad services are not rebuilt).
package com.velvovik.mediation.core;

public interface i {
}
