/*
 * Read-mostly view of one ad's data: text, media URLs, price, rating, size, expiry, tracking URLs
 * and status. It also nests contracts for assets that export themselves as JSON, labels, creative
 * metadata and download details. A few setters let callers stamp status, app id and order onto an
 * ad.
 */
package com.talmevex.adsdk.api.core;

import java.util.List;
import java.util.Map;

import com.talmevex.adsdk.api.status.AdStatus;

import org.json.JSONObject;

public interface AdInfo2 {

    String getTitle();

    String getPlacement();

    String getImageUrl();

    String getClickUrl();

    String getIconUrl();

    String getDeeplink();

    double getPrice();

    int getRating();

    String getAdId();

    String getVideoUrl();

    String getPreviewUrl();

    String getDescription();

    /**
     * Each asset group is an array of items that serialize themselves to a JSONObject.
     */
    JsonSource[] getIconImages();

    JsonSource[] getBannerImages();

    JsonSource[] getVideoAssets();

    JsonSource[] getExtraAssets();

    List<Label> getLabels();

    boolean isDeepLink();

    boolean isInstalled();

    boolean isEnabled();

    boolean isClickable();

    Details getDetails();

    int getCategory();

    String getAppName();

    int getWidth();

    int getHeight();

    long getExpireTime();

    String getImpressionUrl();

    int getTimeout();

    Timing getTiming();

    String getCountry();

    String getPackageName();

    String getLandingUrl();

    String getSlotId();

    /**
     * This is one of three top-level setters; the rest of the interface only reads ad fields.
     */
    void setStatus(int status);

    void setAppId(String mAppId);

    AdStatus getAdState();

    void setOrder(int order);

    String getCreativeType();

    String getSessionId();

    Creative getCreative();

    TrackerConfig getTrackerConfig();

    interface JsonSource {
        JSONObject toJson();
    }

    interface Label {
        String getHint();

        String getSubtitle();

        String getLabelText();
    }

    interface Creative {
        String getVersion();

        String getBrand();

        boolean isVerified();
    }

    /**
     * Details carries headers as a string map plus a size and a level, and setName is its only
     * setter.
     */
    interface Details {
        String getType();

        void setName(String name);

        String getName();

        int getSize();

        String getUrl();

        Map<String, String> getHeaders();

        int getLevel();

        String getSource();
    }
}
