/*
 * Describes the algorithmic darkening feature, which counts as supported only from API level 33.
 * Its enabled check first takes the base flag lookup. On devices below API 29, a true result also
 * needs a current WebView package whose version name begins with a major number of at least 105.
 */
package app.webkit.compat;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import webview.WebViewSupport;

public final class AlgorithmicDarkeningFeature extends WebFeature {
    /**
     * Matches the run of digits at the very start of the input, so only the leading major number
     * of a version name is read.
     */
    public final Pattern versionPattern = Pattern.compile("\\A\\d+");

    public AlgorithmicDarkeningFeature() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
    }

    @Override
    public final boolean isSupported() {
        return Build.VERSION.SDK_INT >= 33;
    }

    @Override
    public final boolean isEnabled() {
        boolean enabled = super.isEnabled();
        if (enabled && Build.VERSION.SDK_INT < 29) {
            int level = WebViewSupport.level;
            PackageInfo currentWebViewPackage = WebView.getCurrentWebViewPackage();
            if (currentWebViewPackage != null) {
                Matcher matcher = this.versionPattern.matcher(currentWebViewPackage.versionName);
                if (matcher.find()) {
                    // Example: a version name of "105.0.1" matches "105", and 105 >= 105 gives
                    // true. A name starting "104." gives false, and a name with no leading digit
                    // also gives false.
                    return Integer.parseInt(currentWebViewPackage.versionName.substring(matcher.start(), matcher.end())) >= 105;
                }
                return false;
            }
            return false;
        }
        return enabled;
    }
}
