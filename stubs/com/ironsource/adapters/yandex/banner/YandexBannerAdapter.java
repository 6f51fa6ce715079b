// Stand-in for the ironSource Yandex banner adapter (not served); called members only.
package com.ironsource.adapters.yandex.banner;

public class YandexBannerAdapter {
    public static void b(YandexBannerAdapter adapter) {
    }
}
