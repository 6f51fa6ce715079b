// Stand-in for the ad mediation SDK's load error (ad services are not rebuilt).
package com.velvovik.internal.content;

import ads.AdError;

public class e_2 extends AdError {
    public e_2(String message, Throwable cause) {
        super(0, message);
    }
}
