// Stand-in for ironSource ad SDK internal (ad services are not rebuilt): called members only.
package com.ironsource;

public class Mb {
    public static Object O0(com.ironsource.Mb p0) {
        return null;
    }
}
