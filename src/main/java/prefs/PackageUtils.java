/*
 * Builds the name of the default preferences file from the package name and opens that file in
 * private mode.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app keeps every setting in the default preferences file; readers that open it by name and
 * writers that use PreferenceManager meet in the same file.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static String getPreferencesName(Context context) {
        // For the package a.b the name is "a.b_preferences".
        return context.getPackageName() + "_preferences";
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(getPreferencesName(context), Context.MODE_PRIVATE);
    }
}
