// Stand-in for the ad SDK's full-screen ad activity (not served).
package com.vallania.sdk.flow.components;

import android.app.Activity;

public class AdActivity extends Activity {
}
