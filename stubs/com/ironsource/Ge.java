// Stand-in for an ironSource ad SDK internal (not served); called members only.
package com.ironsource;

public class Ge {
    public static void n(Ge target) {
    }
}
