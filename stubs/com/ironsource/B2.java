// Stand-in for ironSource ad SDK internal (ad services are not rebuilt): called members only.
package com.ironsource;

public class B2 {
    public static Object R(com.ironsource.B2 p0) {
        return null;
    }
}
