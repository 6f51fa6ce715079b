/*
 * Static wrappers that each make one platform call: requesting package checksums, stamping a
 * playback metrics builder, reading a window's rounded corner, and clearing a view's render
 * effect.
 */
package app.ui;

import android.content.pm.PackageManager;
import android.media.metrics.PlaybackMetrics;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import com.google.android.gms.internal.ads.ye_2;
import com.mbridge.msdk.config.dynamic.baseview.ComponentImageView;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public abstract class ApiHelper {
    /**
     * All three checksum methods make the same requestChecksums call, with includeSplits false and
     * required types 8, and deliver the results to the given ye_2 listener.
     */
    public static void requestPackageChecksumsAlt(PackageManager packageManager, String packageName, ArrayList arrayList, ye_2 listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(packageName, false, 8, arrayList, listener);
    }

    public static void requestPackageChecksumsRetry(PackageManager packageManager, String str, ArrayList arrayList, ye_2 listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(str, false, 8, arrayList, listener);
    }

    public static void requestPackageChecksums(PackageManager packageManager, String str, ArrayList arrayList, ye_2 listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(str, false, 8, arrayList, listener);
    }

    public static PlaybackMetrics.Builder withPlayerVersion(PlaybackMetrics.Builder builder) {
        // Always sets the same fixed version string, and returns the builder that the setter
        // returns so calls can be chained.
        return builder.setPlayerVersion("1.10.1");
    }

    public static RoundedCorner getFirstRoundedCorner(WindowInsets windowInsets) {
        // Returns the corner at position 0, or null when the insets report no rounded corner
        // there.
        return windowInsets.getRoundedCorner(0);
    }

    public static void clearRenderEffect(ComponentImageView picture) {
        picture.setRenderEffect(null);
    }
}
