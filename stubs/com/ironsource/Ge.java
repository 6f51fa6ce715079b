// Stand-in for an ironSource ad SDK internal (ad services are not rebuilt); called members only.
package com.ironsource;

public class Ge {
    public static void n(Ge target) {
    }
}
