// Stand-in for the ad mediation SDK's logger (ad services are not rebuilt): logs at the given
// level.
package mq;

import android.util.Log;

public final class a_2 {
    public static void h(int level, com.velvovik.mediation.b_2 target, String message) {
        Log.println(level, "Mediation", message);
    }
}
