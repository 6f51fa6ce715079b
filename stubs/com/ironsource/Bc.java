// Stand-in for ironSource ad SDK internal (ad services are not rebuilt): called members only.
package com.ironsource;

public class Bc {
    public static Object c(com.ironsource.Bc p0) {
        return null;
    }
}
