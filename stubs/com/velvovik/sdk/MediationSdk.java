// Stand-in for the ad mediation SDK's entry (not served; ad services are not rebuilt). It starts
// the initialisation as the SDK does, keeping the init listener in the list of the manager's
// adapter, and answers it as the SDK does when its ad service can't be reached: with an error,
// handed to TaskRunnable case 26 on the main thread. No ad is ever loaded or shown.
package com.velvovik.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.task.TaskRunnable;
import com.velvovik.internal.main.MainAdAdapter;
import config.ManagerConfig;
import java.util.ArrayList;
import setup.InitOptions;

public final class MediationSdk {
    private MediationSdk() {
    }

    public static void initialize(InitOptions options, ManagerConfig config, Activity activity) {
        MainAdAdapter adapter = new MainAdAdapter();
        adapter.f = config;
        if (options.callback != null) {
            adapter.j = new ArrayList();
            adapter.j.add(options.callback);
        }
        adapter.g = "Ad service not reachable";
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(26, adapter));
    }
}
