// Stand-in for Vungle ad SDK internal (not served): called members only.
package com.vungle.ads.internal;

public class n1_2 {
}
