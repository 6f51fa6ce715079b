// Stand-in for ironSource ad SDK internal (ad services are not rebuilt): called members only.
package com.ironsource;

public class i6_2 {
    public static Object O(com.ironsource.i6_2 p0) {
        return null;
    }
}
