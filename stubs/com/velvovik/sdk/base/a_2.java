// Stand-in for the ad mediation SDK's delayed executor (ad services are not rebuilt).
package com.velvovik.sdk.base;

import android.os.Handler;
import android.os.Looper;

public class a_2 {
    public static a_2 a = new a_2();

    public void a(int delayMs, Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    public static void c(com.velvovik.internal.consent.h_2 form) {
    }
}
