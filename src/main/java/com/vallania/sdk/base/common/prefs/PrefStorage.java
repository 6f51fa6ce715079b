/*
 * Gives the settings code its two stores: the private SharedPreferences file for the SDK, reached
 * through the SDK-wide context, and a process-wide in-memory map for values SharedPreferences
 * cannot hold. setValue dispatches on the property's valueType in the same order as
 * PrefProperty.getValue, so each type is written where it will be read. Writes use apply(), so the
 * disk commit is asynchronous. Without a context, every SharedPreferences write is skipped.
 */
package com.vallania.sdk.base.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravivan.sdk.ad.video.MessageUtil;
import com.vallania.sdk.base.common.SdkContextProvider;
import com.vallania.sdk.base.common.logging.VallaniaLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class PrefStorage {
    /**
     * Maps a preferences name to its own inner map; only "vallania_sdk_default" is used.
     */
    public static final ConcurrentHashMap memoryCache = new ConcurrentHashMap();

    /**
     * Returns null while the SDK has no context, and every caller checks for this. Mode 0 is
     * MODE_PRIVATE.
     */
    public static SharedPreferences getPreferences(String s) {
        Context context;
        context = SdkContextProvider.instance().getContext();
        return context == null ? null : context.getSharedPreferences(s, 0);
    }

    /**
     * The unlocked read serves the common case. The check is repeated under the lock so that only
     * one inner map is ever installed. Returns null only when an exception is logged.
     */
    public static Map getCachedMap() {
        try{
            ConcurrentHashMap cache = memoryCache;
            java.util.Map map = (java.util.Map)cache.get("vallania_sdk_default");
            if(map != null)
                return map;
            synchronized(cache) {
                map = (java.util.Map)cache.get("vallania_sdk_default");
                if(map == null) {
                    map = new ConcurrentHashMap();
                    cache.put("vallania_sdk_default", map);
                }
            }
            return map;
        } catch(Exception ex) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, MessageUtil.withThrowable("    >> [PreferencePropertyCache] getCachedMapWithSpName Failed: ", ex));
        }
        return null;
    }

    /**
     * A null property is ignored. Failures, including a value of the wrong type, are logged and
     * leave both stores unchanged.
     */
    public static void setValue(PrefProperty prefProperty, Object value) {

        if (prefProperty == null) 
            return;
        try{
            // A null value clears the key from both stores, since either one may hold it.
            if(value == null) {
                java.util.Map cachedMap = getCachedMap();
                if(cachedMap != null)
                    cachedMap.remove(prefProperty.key);
                SharedPreferences preferences = getPreferences("vallania_sdk_default");
                if(preferences != null)
                preferences.edit().remove(prefProperty.key).apply();
            } else {
                Class valueClass = prefProperty.valueType;
                // The value is cast to the property's type. For example, an Integer 5 given for a
                // Long property throws ClassCastException, which is logged.
                if (valueClass == Boolean.class) {
                    boolean booleanValue = (Boolean) value;
                    SharedPreferences preferences = getPreferences("vallania_sdk_default");
                    if (preferences != null)
                        preferences.edit().putBoolean(prefProperty.key, booleanValue).apply();
                } else if (valueClass == Integer.class) {
                    int intValue = (Integer) value;
                    SharedPreferences preferences = getPreferences("vallania_sdk_default");
                    if (preferences != null)
                        preferences.edit().putInt(prefProperty.key, intValue).apply();
                } else if (valueClass == Float.class) {
                    float floatValue = (Float) value;
                    SharedPreferences preferences = getPreferences("vallania_sdk_default");
                    if (preferences != null)
                        preferences.edit().putFloat(prefProperty.key, floatValue).apply();
                } else if (valueClass == Long.class) {
                    long longValue = (Long) value;
                    SharedPreferences preferences = getPreferences("vallania_sdk_default");
                    if (preferences != null)
                        preferences.edit().putLong(prefProperty.key, longValue).apply();
                } else if (valueClass == Double.class) {
                    // Doubles are persisted as strings
                    double doubleValue = (Double) value;
                    SharedPreferences preferences = getPreferences("vallania_sdk_default");
                    if (preferences != null)
                        preferences.edit().putString(prefProperty.key, String.valueOf(doubleValue)).apply();
                } else if (valueClass == String.class) {
                    String stringValue = (String) value;
                    SharedPreferences preferences = getPreferences("vallania_sdk_default");
                    if (preferences != null)
                        preferences.edit().putString(prefProperty.key, stringValue).apply();
                } else {
                    // Other types are held only in memory and are never written to disk.
                    java.util.Map cachedMap1 = getCachedMap();
                    if(cachedMap1 != null)
                        cachedMap1.put(prefProperty.key, value);
                }
            }
        } catch(Exception ex) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, MessageUtil.withThrowable("    >> [PreferencePropertyCache] setValue Failed: ", ex));
        }
    }
}
