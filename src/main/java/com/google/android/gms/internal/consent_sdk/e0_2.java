/*
 * Shares a main-looper Handler and one mode-0 d0_2 executor; a() returns on the main thread and
 * otherwise calls MultiTypeDispatcher.fail.
 */
package com.google.android.gms.internal.consent_sdk;

import android.os.Handler;
import android.os.Looper;

import app.dispatch2.MultiTypeDispatcher;

public abstract class e0_2  {
    public static final Handler a = new Handler(Looper.getMainLooper());
    public static final d0_2 b = new d0_2();

    public static void a() {

        if (Looper.myLooper() == Looper.getMainLooper()) return;

        MultiTypeDispatcher.fail("Method must be call on main thread.");

    }

}
