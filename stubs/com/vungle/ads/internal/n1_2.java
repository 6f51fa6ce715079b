// Stand-in for Vungle ad SDK internal (ad services are not rebuilt): called members only.
package com.vungle.ads.internal;

public class n1_2 {
}
