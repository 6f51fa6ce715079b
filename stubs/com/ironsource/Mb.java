// Stand-in for ironSource ad SDK internal (not served): called members only.
package com.ironsource;

public class Mb {
    public static Object O0(com.ironsource.Mb p0) {
        return null;
    }
}
