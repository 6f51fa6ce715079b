// Stand-in for a Vungle ad SDK loader (ad services are not rebuilt).
package com.vungle.ads.internal.load;

public class l_2 {
}
