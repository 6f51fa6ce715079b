// Stand-in for the InMobi ad SDK's full-screen ad activity (ad services are not rebuilt).
package com.inmobi.ads.rendering;

import android.app.Activity;

/**
 * Adds nothing to Activity, so it renders no ad, unlike InMobi's full-screen ad activity.
 */
public class InMobiAdActivity extends Activity {
}
