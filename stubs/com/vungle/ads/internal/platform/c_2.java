// Stand-in for the Vungle ad SDK's platform helper (ad services are not rebuilt); called members
// only.
package com.vungle.ads.internal.platform;

import callback.ResultConsumer;

public class c_2 {
    public static void a(c_2 platform, ResultConsumer consumer) {
    }
}
