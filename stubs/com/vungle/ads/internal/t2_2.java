// Stand-in for a Vungle ad SDK internal (ad services are not rebuilt); called members only.
package com.vungle.ads.internal;

public class t2_2 {
    public static void a(t2_2 target) {
    }
}
