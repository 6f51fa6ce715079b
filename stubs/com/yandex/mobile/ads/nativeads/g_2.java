// Stand-in for Yandex ad SDK class (ad services are not rebuilt): called members only.
package com.yandex.mobile.ads.nativeads;

public class g_2 {
}
