// Stand-in for Firebase Remote Config's stored container (it fetches from Firebase's servers, which
// this build doesn't reach): the values as JSON.
package configdata;

import org.json.JSONObject;

public final class ConfigSnapshot {
    public final JSONObject configs;

    public ConfigSnapshot(JSONObject configs) {
        this.configs = configs;
    }

    public static com.google.android.gms.internal.ads.c22 newBuilder() {
        return new com.google.android.gms.internal.ads.c22();
    }
}
