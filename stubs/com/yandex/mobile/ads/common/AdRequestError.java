// Stand-in for Yandex ad SDK class (ad services are not rebuilt): called members only.
package com.yandex.mobile.ads.common;

public class AdRequestError {
}
