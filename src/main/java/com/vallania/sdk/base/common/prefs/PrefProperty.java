/*
 * Reads one named setting from the shared preferences file, typed by its default value. getValue
 * chooses the matching SharedPreferences getter from the default's runtime class and falls back to
 * the default when no context is available. PrefStorage.setValue uses the same class tests to
 * write, so a read and a write for one key meet in the same store. Values of types other than
 * boolean, integer, float, long, double and string live only in PrefStorage's in-memory map and
 * are lost when the process ends.
 */
package com.vallania.sdk.base.common.prefs;

import android.content.SharedPreferences;

import com.dravivan.sdk.ad.video.MessageUtil;
import com.vallania.sdk.base.common.logging.VallaniaLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Typed view of one key in the vallania_sdk_default preferences. The default value must be
 * non-null, since its class is taken in the constructor.
 */
public final class PrefProperty<T> {

    public final String key;
    public final T defaultValue;
    /**
     * The runtime class of the default value, for example Long.class for a PrefProperty<Long>
     * built with 0L.
     */
    public final Class valueType;

    public PrefProperty(String key, T defaultValue) {
        Class<? extends Object> type = defaultValue.getClass();
        this.key = key;
        this.defaultValue = defaultValue;
        this.valueType = type;
    }

    /**
     * Reports only keys in SharedPreferences, so it returns false for values kept in the memory
     * map and when there is no context.
     */
    public final boolean hasStoredValue() {
        try {
            SharedPreferences preferences = PrefStorage.getPreferences("vallania_sdk_default");
            if (preferences == null) {
                return false;
            }
            return preferences.contains(key);
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, MessageUtil.withThrowable("    >> [PreferencePropertyCache] contains Failed: ", e));
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public final T getValue() {
        ConcurrentHashMap cache = PrefStorage.memoryCache;
        Object value;
        try {
            if (valueType == Boolean.class) {
                boolean booleanValue = (Boolean) defaultValue;
                SharedPreferences preferences = PrefStorage.getPreferences("vallania_sdk_default");
                return (T) (Boolean) (preferences != null ? preferences.getBoolean(key, booleanValue) : booleanValue);
            } else if (valueType == Integer.class || valueType == Short.class) {
                int intValue = (Integer) defaultValue;
                SharedPreferences preferences = PrefStorage.getPreferences("vallania_sdk_default");
                // SharedPreferences throws ClassCastException if the key holds another type. That
                // exception reaches the outer catch, and getValue then returns null.
                return (T) (Integer) (preferences != null ? preferences.getInt(key, intValue) : intValue);
            } else if (valueType == Float.class) {
                float floatValue = (Float) defaultValue;
                SharedPreferences preferences = PrefStorage.getPreferences("vallania_sdk_default");
                return (T) (Float) (preferences != null ? preferences.getFloat(key, floatValue) : floatValue);
            } else if (valueType == Long.class) {
                long longValue = (Long) defaultValue;
                SharedPreferences preferences = PrefStorage.getPreferences("vallania_sdk_default");
                return (T) (Long) (preferences != null ? preferences.getLong(key, longValue) : longValue);
            } else if (valueType == Double.class) {
                // Doubles are persisted as strings
                double doubleValue = (Double) defaultValue;
                try {
                    SharedPreferences preferences = PrefStorage.getPreferences("vallania_sdk_default");
                    if (preferences != null) {
                        // A stored "2.5" reads back as 2.5. An unparsable string is caught by the
                        // inner handler, which keeps the default.
                        doubleValue = Double.parseDouble(preferences.getString(key, String.valueOf(doubleValue)));
                    }
                } catch (Exception e) {}
                value = doubleValue;
            } else if (valueType == String.class) {
                String stringValue = (String) defaultValue;
                SharedPreferences preferences = PrefStorage.getPreferences("vallania_sdk_default");
                if (preferences == null) {
                    return (T) stringValue;
                }
                return (T) preferences.getString(key, stringValue);
            } else {
                // Other types live only in the in-memory map
                value = defaultValue;
                Map map = PrefStorage.getCachedMap();
                if (map != null) {
                    try {
                        if (map.containsKey(key)) {
                            // A stored entry is returned as it stands. Without one, the default
                            // assigned above is returned.
                            return (T) map.get(key);
                        }
                    } catch (Exception e) {
                        // If the lookup throws, the entry is removed so the next read starts from
                        // the default.
                        map.remove(key);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure yields null, not the default, so callers that unbox the result must
            // expect null.
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, MessageUtil.withThrowable("    >> [PreferencePropertyCache] getValue Failed: ", e));
            value = null;
        }
        return (T) value;
    }
}
