// Stand-in for Yandex ad SDK class (not served): called members only.
package com.yandex.mobile.ads.nativeads;

public class g_2 {
}
