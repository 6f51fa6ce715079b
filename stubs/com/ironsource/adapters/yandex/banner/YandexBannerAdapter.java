// Stand-in for the ironSource Yandex banner adapter (ad services are not rebuilt); called members
// only.
package com.ironsource.adapters.yandex.banner;

public class YandexBannerAdapter {
    public static void b(YandexBannerAdapter adapter) {
    }
}
