/*
 * Case-insensitive parameter map shared between threads, guarded by lock and filled lazily. A
 * subclass may override initParameters to build the map the first time a read or a non-null write
 * finds it null. Typed getters convert stored numbers and numeric strings, falling back to a
 * default or to null.
 */
package com.velvovik.internal.content;

import com.velvovik.mediation.core.ValueSupplier;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.EmptySet;

public abstract class ParameterHolder implements ValueSupplier {

    public HashMap<String, Object> parameters;
    /**
     * Every access to parameters goes through this lock.
     */
    public final Object lock = new Object();

    public ParameterHolder(HashMap<String, Object> parameters) {
        this.parameters = parameters;
    }

    /**
     * Called while the parameters map is not created yet.
     */
    public void initParameters() {
    }

    @Override
    public Object getParameter(String key) {
        synchronized (lock) {
            if (parameters == null) initParameters();
            HashMap<String, Object> parameters = this.parameters;
            // Keys are stored and looked up in lowercase with Locale.ROOT, so GameID and gameid
            // name the same entry.
            return parameters != null
                    ? parameters.get(key.toLowerCase(Locale.ROOT))
                    : null;
        }
    }

    public final int getInt(int defValue, String key) {
        Object value = getParameter(key);
        if (value instanceof Integer)
            return ((Number) value).intValue();
        else if (value instanceof Number)
            return ((Number) value).intValue();
        else if (value instanceof String) {
            try {
                // Strings parse as double and truncate, so "2.7" gives 2; unparsable strings fall
                // through to defValue.
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException ignore) { }
        }
        return defValue;
    }

    public final String getString(String key) {
        Object value = getParameter(key);
        return value != null ? value.toString() : null;
    }

    public final Boolean getBoolean(String key) {
        int value = getInt(-1, key);
        // Missing or negative values give null, 0 gives false and positive values give true.
        return value < 0 ? null : value != 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set<String> getParameterNames() {
        synchronized (lock) {
            if (parameters == null) initParameters();
            HashMap<String, Object> parameters = this.parameters;
            Set<String> names = parameters != null ? parameters.keySet() : null;
            // The key set is a live view of the map, so later writes show through it.
            return names != null ? names : (Set<String>) (Set) EmptySet.INSTANCE;
        }
    }

    public final void setParameter(Object value, String key) {
        key.getClass();
        key = key.toLowerCase(Locale.ROOT);
        synchronized (lock) {
            HashMap<String, Object> parameters = this.parameters;
            if (value == null) {
                // A null value removes the key and never creates the map.
                if (parameters != null) parameters.remove(key);
            } else {
                if (parameters == null) {
                    initParameters();
                }
                // Created here when initParameters left the map null.
                if (this.parameters == null) {
                    this.parameters = new HashMap<>();
                }
                parameters = this.parameters;
                if (parameters != null) {
                    parameters.put(key, value);
                }
            }
        }
    }
}
