/*
 * Declares the SDK's stored settings as PrefProperty descriptors: user and ad identifiers, privacy
 * flags, cached app settings, failure counters and host state. Each key's default decides both its
 * type and where PrefStorage and PrefProperty keep it; all types declared here land in
 * SharedPreferences. propertyForKey hands out String properties for keys built at runtime and
 * caches them, so repeated lookups return the same instance.
 */
package com.vallania.sdk.base.common.prefs;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds only static members, so it is never instantiated.
 */
public abstract class PrefKeys {
    
    public static final PrefProperty<Boolean> doNotSell             = new PrefProperty<Boolean>
    ("vallania.do_not_sell", Boolean.FALSE);

    
    public static final PrefProperty<Boolean> limitAdTracking       = new PrefProperty<Boolean>
    ("vallania.lmt", Boolean.FALSE);
    public static final PrefProperty<String> userId                 = new PrefProperty<String>  
    ("vallania.uid", "");
    public static final PrefProperty<String> googleAdId             = new PrefProperty<String>
    ("vallania.gaid", "");
    public static final PrefProperty<String> appSetId               = new PrefProperty<String>
    ("vallania.appsetid", "");
    public static final PrefProperty<String> userAgent              = new PrefProperty<String>
    ("vallania.user_agent", "");

    
    public static final PrefProperty<Long> firstLaunchTime                    = new PrefProperty<Long>
    ("vallania.first_launch_time", 0L);

    
    /**
     * Unlike the other privacy flags, consent reads as true until a value is stored.
     */
    public static final PrefProperty<Boolean> gdprConsent                  = new PrefProperty<Boolean>
    ("vallania.privacy_gdpr_consent", Boolean.TRUE);
    public static final PrefProperty<Boolean> notTrackStatus                = new PrefProperty<Boolean>
    ("vallania.privacy_not_track_status", Boolean.FALSE);
    /**
     * An Integer default, so it is written with putInt and read with getInt.
     */
    public static final PrefProperty<Integer> coppaStatus                 = new PrefProperty<Integer>
    ("vallania.privacy_coppa_status", 0);


    
    public static final PrefProperty<String> appSettings                       = new PrefProperty<String>
    ("vallania.app_settings", "");

    public static final PrefProperty<Long>   appSettingsLastUpdateTime         = new PrefProperty<Long>
    ("vallania.app_settings_last_update_time", 0L);

    /**
     * Reads return "1.0" until a version has been stored.
     */
    public static final PrefProperty<String> adFlowConfigVersion               = new PrefProperty<String>
    ("vallania.ad_flow_config_version", "1.0");

    
    public static final PrefProperty<Integer> noAdFailRequestCount          = new PrefProperty<Integer>
    ("vallania.current_no_ad_fail_request_ad_times", 0);
    public static final PrefProperty<Long>    lastNoAdFailRequestTime       = new PrefProperty<Long>
    ("vallania.last_update_no_ad_fail_request_ad_time", 0L);
    public static final PrefProperty<Boolean> blackDevice                   = new PrefProperty<Boolean>
    ("vallania.black_device", Boolean.FALSE);
    public static final PrefProperty<Long>    blackDeviceTime               = new PrefProperty<Long>
    ("vallania.black_device_time", 0L);
    public static final PrefProperty<String> adUnitKeyList                  = new PrefProperty<String>
    ("vallania.ad_unit_key_list", "");

    
    public static final PrefProperty<String> mainHostLastSuccess = new PrefProperty<String>
    ("vallania.main_host_last_success", "");


    /**
     * A raw map from key strings to the PrefProperty<String> created for them. Only propertyForKey
     * fills it.
     */
    public static final ConcurrentHashMap propertyCache        = new ConcurrentHashMap();
    public static final String adTypeSettingPrefix             = "vallania.ad_type_setting_";
    public static final String adUnitSettingPrefix             = "vallania.ad_unit_setting_";

    

    /**
     * Concurrent first calls can each create an instance, and the last put wins. Both carry the
     * same key and the same empty default, so either one reads the same stored value. A null key
     * throws, since ConcurrentHashMap rejects null keys.
     */
    public static PrefProperty<String> propertyForKey(final String key) {
        if (!propertyCache.containsKey(key)) {
            propertyCache.put(key, new PrefProperty<String>(key, ""));
        }
        // The unchecked cast holds because this method is the only writer to the cache.
        return (PrefProperty<String>) propertyCache.get(key);
    }
}
