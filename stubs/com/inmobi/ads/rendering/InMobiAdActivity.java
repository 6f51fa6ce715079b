// Stand-in for the InMobi ad SDK's full-screen ad activity (not served).
package com.inmobi.ads.rendering;

import android.app.Activity;

public class InMobiAdActivity extends Activity {
}
