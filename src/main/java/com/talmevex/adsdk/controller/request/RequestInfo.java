/*
 * Supplies the device, app and session details that the request layer reads through BaseInfo. Some
 * values are fields not assigned in this class and returned as they stand. Others are computed on
 * each call from the context, the platform or helper classes. Country, channel, A/B and strategy
 * values come from the AdController, and the version code is looked up once and cached.
 */
package com.talmevex.adsdk.controller.request;

import android.content.Context;
import android.os.Build;

import com.talmevex.adsdk.api.InitConfig;
import com.talmevex.adsdk.base.common.BaseInfo;
import com.talmevex.adsdk.base.common.ChannelInfo;
import com.talmevex.adsdk.base.common.device.DeviceInfo;
import com.talmevex.adsdk.base.common.device.NetworkUtils;
import com.talmevex.adsdk.base.common.identity.DeviceIdentifier;
import com.talmevex.adsdk.base.common.system.SystemProperties;
import com.talmevex.adsdk.base.common.utils.MemoryUtils;
import com.talmevex.adsdk.base.common.utils.PackageUtils;
import com.talmevex.adsdk.base.common.utils.StringUtils;
import com.talmevex.adsdk.controller.config.AdController;

/**
 * 广告请求基础信息
 */
public final class RequestInfo implements BaseInfo {
    final Context context;
    /**
     * getAppId reads this on every call, so replacing it changes the app id returned.
     */
    public InitConfig initConfig;
    private final AdController adController;
    /**
     * These fields are not assigned in this class, so each getter returns what was stored, or null
     * or 0 by default.
     */
    String brand;
    String model;
    int screenDensity;
    String language;
    String countryCode;
    String carrier;
    public int orientation;
    public String userAgent;
    int networkCode;
    long launchTime;
    String channel;
    String bssid;
    int sessionCount;
    long installTime;
    String timezone;
    String ssid;
    String locale;
    private long lastCallTime = 0;
    /**
     * 0 means not yet looked up, and -1 marks a failed lookup so it is not repeated.
     */
    private long versionCode = 0;

    public RequestInfo(Context context, InitConfig initConfig, AdController adController) {
        this.context = context;
        this.initConfig = initConfig;
        this.adController = adController;
    }

    @Override
    public final String getAppId() {
        return initConfig.getAppId();
    }

    @Override
    public final String getExtraInfo() {
        return "";
    }

    @Override
    public final String getBrand() {
        return brand;
    }

    @Override
    public final String getModel() {
        return model;
    }

    @Override
    public final int getScreenDensity() {
        return screenDensity;
    }

    @Override
    public final String getOsName() {
        return "android";
    }

    @Override
    public final String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public final String getLocale() {
        return locale;
    }

    @Override
    public final String getTimezone() {
        return timezone;
    }

    @Override
    public final String getLanguage() {
        return language;
    }

    @Override
    public final String getCountryCode() {
        return countryCode;
    }

    @Override
    public final String getCarrier() {
        return carrier;
    }

    @Override
    public final int getOrientation() {
        return orientation;
    }

    @Override
    public final String getNetworkType() {
        // Code 3 maps to wifi. Any code not listed, including 0 or a negative value, gives
        // "unknown".
        switch (NetworkUtils.getNetworkType(context)) {
            case 1:
                return "2g";
            case 2:
                return "3g";
            case 4:
                return "4g";
            case 5:
                return "5g";
            case 3:
                return "wifi";
            default:
                return "unknown";
        }
    }

    @Override
    public final String getAppInfo() {
        return StringUtils.nullToEmpty(PackageUtils.getAppInfo());
    }

    @Override
    public final String getCountry() {
        return adController.getCountry();
    }

    @Override
    public final String getSdkVersion() {
        return "1.3.0.0";
    }

    @Override
    public final String getDbChannelId() {
        // A missing store gives empty strings for the channel id and name instead of null, as do
        // the other three channel getters.
        ChannelInfo info = adController.getDbStore();
        return info != null ? info.channelId : "";
    }

    @Override
    public final String getDbChannelName() {
        ChannelInfo info = adController.getDbStore();
        return info != null ? info.channelName : "";
    }

    @Override
    public final String getDeviceId() {
        return DeviceIdentifier.getDeviceId(context);
    }

    @Override
    public final String getRomInfo() {
        return SystemProperties.getRomInfo();
    }

    @Override
    public final String getAbTestIds() {
        return adController.getAbTestIds();
    }

    @Override
    public final long getLaunchTime() {
        return launchTime;
    }

    @Override
    public final long getTotalMemory() {
        return MemoryUtils.getTotalMemory(context);
    }

    @Override
    public final String getAndroidId() {
        return StringUtils.nullToEmpty(DeviceInfo.getAndroidId(context));
    }

    @Override
    public final String getSerialNumber() {
        return StringUtils.nullToEmpty(DeviceInfo.getSerialNumber(context));
    }

    @Override
    public final String getChannel() {
        return channel;
    }

    @Override
    public final long getVersionCode() {
        // A lookup that succeeds but returns 0 is not cached, so it is repeated on later calls.
        if (versionCode == 0) {
            try {
                versionCode = PackageUtils.getVersionCode(context, context.getPackageName());
            } catch (Exception e) {
                versionCode = -1;
            }
        }
        return versionCode;
    }

    @Override
    public final String getFileChannelId() {
        ChannelInfo info = adController.getFileStore();
        return info != null ? info.channelId : "";
    }

    @Override
    public final String getFileChannelName() {
        ChannelInfo info = adController.getFileStore();
        return info != null ? info.channelName : "";
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final boolean isRooted() {
        return DeviceInfo.isRooted(context);
    }

    @Override
    public final boolean isStrategyFlag() {
        return adController.isStrategyFlag();
    }
}
