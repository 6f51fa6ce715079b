// Stand-in for ironSource ad SDK internal (ad services are not rebuilt): called members only.
package com.ironsource;

public class Zb {
    public static Object M(com.ironsource.Zb p0) {
        return null;
    }
}
