// Stand-in for the bundled ad SDK's full-screen ad activity (renamed; ad services are not
// rebuilt, so it shows no ad): holds the back-press interceptors that an install popup adds.
package com.vallania.sdk.flow.components;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdActivity extends Activity {
    public final List<BackPressInterceptor> backPressInterceptors = new ArrayList<>();

    public interface BackPressInterceptor {
        boolean onBackPressed();
    }
}
