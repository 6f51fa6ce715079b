// Stand-in for a Vungle ad SDK loader (not served).
package com.vungle.ads.internal.load;

public class l_2 {
}
