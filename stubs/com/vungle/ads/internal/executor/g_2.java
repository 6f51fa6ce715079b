// Stand-in for ad SDK executor helper (ad services are not rebuilt): called members only.
package com.vungle.ads.internal.executor;

public class g_2 {
    public static Object a(java.util.concurrent.Callable callable, functions.ExecutorArgs args) {
        return null;
    }
}
