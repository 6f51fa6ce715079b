/*
 * Opens an ad's click target. Deep links are tried in list order; if none opens, the landing URL
 * is opened as a local URL, in an external browser, or in a LandingActivity container. Every
 * attempt fills one shared ClickResult and is reported through AdEventReporter. Ads passed to a
 * started activity go into a weak registry keyed by the ad, with its hashCode as the value, and
 * the activity finds them again through the "ad_hashcode" extra. A successful open updates the
 * ad's click count and last click time.
 */
package com.talmevex.adsdk.controller.landing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talmevex.adsdk.ad.Ad2;
import com.talmevex.adsdk.api.ContainerActivity;
import com.talmevex.adsdk.api.core.AdInfo2;
import com.talmevex.adsdk.api.core.ClickResult;
import com.talmevex.adsdk.base.common.utils.PackageUtils;
import com.talmevex.adsdk.controller.request.AdActivity2;
import com.talmevex.adsdk.inner.event.AdEventReporter;
import com.talmevex.adsdk.inner.landing.LandingUrlHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 落地页加载任务
 */
public final class LandingLauncher {
    /**
     * Weak keys let an ad's entry disappear once nothing else holds the ad. Every access
     * synchronizes on the map because WeakHashMap is not thread-safe.
     */
    private static final WeakHashMap<Ad2<?, ?>, Integer> adRegistry = new WeakHashMap<>();

    /**
     * Scans linearly for the first entry whose stored hash equals the argument. If two ads share a
     * hash, whichever the iteration meets first is returned; no match returns null.
     */
    public static Ad2<?, ?> findAdByHash(int hashCode) {
        WeakHashMap<Ad2<?, ?>, Integer> weakHashMap = adRegistry;
        synchronized (weakHashMap) {
            Ad2<?, ?> result = null;
            Iterator<Map.Entry<Ad2<?, ?>, Integer>> it = weakHashMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Ad2<?, ?>, Integer> entry = it.next();
                if (entry.getValue().intValue() == hashCode) {
                    result = entry.getKey();
                    break;
                }
            }
            return result;
        }
    }

    /**
     * A null deep link becomes a null list, so no deep link is tried. An empty string is added to
     * the list but skipped later.
     */
    public static ClickResult openUrl(Context context, String deepLinkUrl, String landingUrl, int contentType, int clickKind, Ad2<?, ?> ad) {
        List<String> deepLinkUrls;
        if (deepLinkUrl == null) {
            deepLinkUrls = null;
        } else {
            deepLinkUrls = new ArrayList<>();
            deepLinkUrls.add(deepLinkUrl);
        }

        return openUrls(context, deepLinkUrls, landingUrl, contentType, clickKind, ad);
    }

    public static ClickResult openUrls(Context context, List<String> deepLinkUrls, String landingUrl, int contentType, int clickKind, Ad2<?, ?> ad) {
        ClickResult result = new ClickResult();
        // urlType stays 0 only when neither a deep link nor the landing URL was tried.
        result.urlType = 0;

        AdInfo2 adDetails = ad != null ? ad.getAdInfo() : null;

        boolean clickLanded = false;

        // 按顺序尝试深度链接
        if (deepLinkUrls != null) {
            // Each non-empty deep link is reported on its own. An opened link reports stage 2 and
            // stops the loop. A failed link reports stage 1, or stage 2 if it is the last link and
            // there is no landing URL. For example, two failing links with an empty landing URL
            // report stages 1 and then 2.
            for (int i = 0; i < deepLinkUrls.size(); i++) {
                String url = deepLinkUrls.get(i);

                if (TextUtils.isEmpty(url)) {
                    continue;
                }

                clickLanded = LandingUrlHandler.openDeepLink(Uri.parse(url), context, result);
                result.url = url;
                result.urlType = 1; // Deep link

                // Source is 1 when the URL is the ad's own deep link; otherwise it is the caller's
                // contentType.
                if (adDetails != null && adDetails.getDetails() != null && url.equals(adDetails.getDetails().getDeepLink())) {
                    result.source = 1;
                } else {
                    result.source = contentType;
                }

                result.opened = clickLanded;

                if (clickLanded) {
                    result.stage = 2;
                    AdEventReporter.reportClickThrough(adDetails, result, ad);
                    break;
                }

                result.stage = 1;

                if (i == deepLinkUrls.size() - 1 && TextUtils.isEmpty(landingUrl)) {
                    result.stage = 2;
                }

                AdEventReporter.reportClickThrough(adDetails, result, ad);
            }
        }

        // 深度链接未唤起成功则跳转落地页
        if (!clickLanded && !TextUtils.isEmpty(landingUrl)) {
            // Reached when no deep link opened, including when none was given or all were empty.
            Uri landingUri = Uri.parse(landingUrl);

            if (LandingUrlHandler.isLocalUrl(landingUrl)) {
                result.urlType = 2; // Local URL
                clickLanded = LandingUrlHandler.openLocalUrl(landingUri, context, result);
            } else {
                result.urlType = 3; // Web landing page
                if (clickKind == 2) {
                    String webUrl;
                    if (!landingUrl.startsWith("http://") && !landingUrl.startsWith("https://")) {
                        webUrl = "http://" + landingUrl;
                    } else {
                        webUrl = landingUrl;
                    }

                    List<String> fallbackBrowsers = new ArrayList<>();
                    // The named browser package is tried only when getPackageState returns 1 for
                    // it. If that check or open fails, openInBrowser is retried with a null
                    // package.
                    clickLanded = PackageUtils.getPackageState(context, "com.android.chrome") == 1
                            && LandingUrlHandler.openInBrowser(context, webUrl, "com.android.chrome", fallbackBrowsers)
                            || LandingUrlHandler.openInBrowser(context, webUrl, null, fallbackBrowsers);
                } else {
                    clickLanded = launchLanding(context, landingUrl, ad);
                }
            }

            result.opened = clickLanded;
            // The landing attempt always reports stage 2. Its URL and contentType overwrite any
            // deep-link values left in result.
            result.stage = 2;
            result.url = landingUrl;
            result.source = contentType;

            AdEventReporter.reportClickThrough(adDetails, result, ad);
        }

        // 记录点击次数
        if (clickLanded && ad != null) {
            AdInfo2 info = ad.getAdInfo();
            // If the ad's expiry time changed since the last counted click, clickCount is set to
            // -1 before the increment, so the first click after the change leaves it at 0.
            if (ad.clickExpireTime != info.getExpireTime()) {
                ad.clickCount = -1;
                ad.clickExpireTime = info.getExpireTime();
            }
            ad.lastClickTime = System.currentTimeMillis();
            ad.clickCount++;
        }
        return result;
    }

    public static void warmUp() {
    }

    /**
     * A repeated registration of the same ad replaces its stored hash.
     */
    private static void registerAd(int adHashCode, Ad2<?, ?> ad) {
        WeakHashMap<Ad2<?, ?>, Integer> weakHashMap = adRegistry;
        synchronized (weakHashMap) {
            weakHashMap.put(ad, adHashCode);
        }
    }

    /**
     * Registers the ad before starting so the container can look it up by the extra. Any
     * exception, including from a null ad or a failed startActivity, returns false.
     */
    public static boolean launchContainer(Context context, Class<? extends AdActivity2<?>> containerClass, Ad2<?, ?> ad) {
        try {
            // 启动容器
            Intent intent = ContainerActivity.createLaunchIntent(context, containerClass);

            // 广告信息
            int hashCode = ad.hashCode();
            registerAd(hashCode, ad);
            intent.putExtra("ad_hashcode", hashCode);

            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean launchLanding(Context context, String url, Ad2<?, ?> ad) {
        try {
            LandingConfig cfg = null;
            // If the provider, its get() result, or the config is null, the default
            // LandingActivity is used.
            if (ad != null && ad.landingConfigProvider != null && ad.landingConfigProvider.get() != null) {
                cfg = ad.landingConfigProvider.get().getLandingConfig(context, url, 0);
            }

            Class<? extends LandingActivity> activityClass;

            activityClass = LandingActivity.class;
            // A custom activity class provided by the config replaces the default LandingActivity.
            if (cfg != null && cfg.activityClass != null) {
                activityClass = cfg.activityClass;
            }

            Intent intent = ContainerActivity.createIntent(context, activityClass);
            intent.putExtra("url", url);

            // Without an ad no hash extra is added, so the started LandingActivity resolves no ad
            // and skips macro rewriting and click reporting.
            if (ad != null) {
                int adHashCode = ad.hashCode();
                registerAd(adHashCode, ad);
                intent.putExtra("ad_hashcode", adHashCode);
            }

            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // A failed start is returned as false and is then reported as not opened.
            return false;
        }
    }
}
