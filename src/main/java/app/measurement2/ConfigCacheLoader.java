/*
 * Loads one app's config when the config cache misses. The string key is checked, and the call
 * must run on the owner's worker thread. The stored bytes are then fetched from the owner's data
 * store, parsed, and handed back to the owner. The returned value is read from a copy of the
 * owner's config cache, not taken from the parse directly.
 */
package app.measurement2;

import com.google.android.gms.internal.measurement.v5_2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ConfigCacheLoader extends com.google.android.gms.internal.ads.g0_2 {
    public final MeasurementDatabase owner;

    public ConfigCacheLoader(MeasurementDatabase measurementDatabase) {
        super(20);
        this.owner = measurementDatabase;
    }

    @Override // com.google.android.gms.internal.ads.g0_2
    public final Object a(Object obj) {
        String str = (String) obj;
        common.Preconditions.checkNotEmpty(str);
        MeasurementDatabase measurementDatabase = this.owner;
        measurementDatabase.checkOnWorkerThread();
        common.Preconditions.checkNotEmpty(str);
        DataStore store = measurementDatabase.service.store;
        AppMeasurement.checkInitialized(store);
        util.ObjectPool storedConfig = store.queryConfig(str);
        // With no stored row for this id, the method returns null without logging or storing
        // anything.
        if (storedConfig == null) {
            return null;
        }
        Analytics analytics = ((AppContext) measurementDatabase.host).analytics;
        AppContext.ensureInitialized(analytics);
        analytics.debug.log(str, "Populate EES config from database on cache miss. appId");
        measurementDatabase.storeConfig(str, measurementDatabase.parseConfig(str, (byte[]) storedConfig.value));
        com.google.android.gms.internal.ads.g0_2 cache = measurementDatabase.configCache;
        cache.getClass();
        // The cache map is copied entry by entry while its lock is held, so the lookup below reads
        // a snapshot taken after storeConfig ran; if no entry exists for the id, null is returned.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        synchronized (((CacheLock) cache.g)) {
            for (Map.Entry entry : (Iterable<Map.Entry>) ((LinkedHashMap) ((CompositeAdapter) cache.f).target).entrySet()) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        return (v5_2) linkedHashMap.get(str);
    }
}
