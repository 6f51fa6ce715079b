// Stand-in for Firebase Remote Config's container builder (renamed; it fetches from Firebase's
// servers, which this build doesn't reach).
package com.google.android.gms.internal.ads;

import configdata.ConfigSnapshot;
import org.json.JSONObject;

public final class c22 {
    public JSONObject b = new JSONObject();

    public ConfigSnapshot a() throws org.json.JSONException {
        return new ConfigSnapshot(b);
    }
}
