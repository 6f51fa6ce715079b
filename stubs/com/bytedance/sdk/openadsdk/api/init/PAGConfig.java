// Stand-in for the Pangle ad SDK's config (ads never fill here).
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGConfig {
    private static String userData;

    public static void setUserData(String data) {
        userData = data;
    }
}
