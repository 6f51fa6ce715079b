// Stand-in for the Firebase Remote Config client (firebase-config isn't on Maven Central, and it
// fetches from Firebase's servers, which this build doesn't reach): it keeps the defaults it is
// given and fetches nothing, so every value read is the app's default.
package config;

import android.content.Context;
import configdata.ConfigSnapshot;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RemoteConfigClient extends remoteconfig.RemoteConfig {
    public final Context context;
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final ConfigCache defaultsCache = new ConfigCache();

    public RemoteConfigClient(Context context) {
        this.context = context;
        settingsStore = new storage.SettingsStore();
        settingsStore.lock = new Object();
        settingsStore.preferences = context.getSharedPreferences("frc_settings", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        ConfigSnapshot defaults = defaultsCache.snapshot;
        return defaults == null ? "" : defaults.configs.optString(key, "");
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        if (value.equalsIgnoreCase("true") || value.equals("1")) {
            return true;
        }
        if (value.isEmpty() || value.equalsIgnoreCase("false") || value.equals("0")) {
            return false;
        }
        // Firebase returns false with a warning for such a value instead of throwing.
        throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
    }

    public long getLong(String key) {
        String value = getString(key);
        // Firebase returns 0 with a warning when the value isn't a number; here parseLong throws.
        return value.isEmpty() ? 0L : Long.parseLong(value.trim());
    }

    /** Holds the defaults put last. */
    public static final class ConfigCache {
        public volatile ConfigSnapshot snapshot;

        public com.google.android.gms.tasks.Task<ConfigSnapshot> put(ConfigSnapshot snapshot) {
            this.snapshot = snapshot;
            return com.google.android.gms.tasks.Tasks.forResult(snapshot);
        }
    }
}
