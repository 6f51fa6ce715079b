/*
 * Two boolean lookups. One opens the app's preference file by name with a mode the caller chooses;
 * the other first builds a schedule-specific key with ShiftKeys.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import prefs.PackageUtils;
import prefs.ShiftKeys;

/** Boolean reads from the default preferences, plain or under a schedule's code. */
public final class LogUtils {
    private LogUtils() {
    }

    public static boolean readBoolean(Context context, int mode, String key, boolean defaultValue) {
        return context.getSharedPreferences(PackageUtils.getPreferencesName(context), mode).getBoolean(key, defaultValue);
    }

    public static boolean readShiftBoolean(String shiftCode, String key, SharedPreferences prefs, boolean defaultValue) {
        return prefs.getBoolean(ShiftKeys.key(shiftCode, key), defaultValue);
    }
}
