// Stand-in for SDK internal (R8-renamed: no served library has this name): called members only.
package com.velvovik.internal.services;

public class l_2 {
    public static com.velvovik.internal.services.l_2 e;

    public void A(String p0) {
        // nothing to do here
    }

    public android.content.Context context;

    public android.content.Context j() {
        return context;
    }

    public static l_2 p;

    public boolean online;

    public boolean d() {
        return online;
    }

    public final java.util.List<Runnable> pending = new java.util.ArrayList<>();

    /** Keeps the task until the network is back. */
    public void e(Runnable task) {
        pending.add(task);
    }

    public Object c;
    public static l_2 b;
    public static com.velvovik.internal.consent.g_2 d = new com.velvovik.internal.consent.g_2();
    public static androidx.datastore.preferences.protobuf.l_2 f = new androidx.datastore.preferences.protobuf.l_2();

    public static Object b() {
        return null;
    }

    public static boolean g() {
        return false;
    }

    public static void j(int level, Object source, String message) {
    }
}
