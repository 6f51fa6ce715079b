// Stand-in for a Vungle ad SDK loader callback (ad services are not rebuilt); called members only.
package com.vungle.ads.internal.load;

public final class k_2 {
    private k_2() {
    }

    public static void a(l_2 loader, Throwable error) {
    }
}
