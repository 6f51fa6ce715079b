/*
 * Static wrappers around single platform calls: building dex class loaders, letting activities
 * show over the lock screen or turn the screen on, and switching off a web view's text classifier.
 */
package app.ui;

import android.app.Activity;
import android.view.textclassifier.TextClassifier;
import android.webkit.WebView;

import com.telreno.shifts.AlarmNotificationActivity;
import com.inmobi.ads.rendering.InMobiAdActivity;

import dalvik.system.DelegateLastClassLoader;
import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public abstract class CompatHelper {
    public static DelegateLastClassLoader createDelegateLoader(ClassLoader classLoader, String dexPath) {
        // The arguments are in the reverse of the constructor's order, parent loader first here
        // and dex path first there; this loader searches the dex path before it asks the parent.
        return new DelegateLastClassLoader(dexPath, classLoader);
    }
    public static InMemoryDexClassLoader createInMemoryLoader(ByteBuffer[] buffers, ClassLoader classLoader) {
        return new InMemoryDexClassLoader(buffers, classLoader);
    }

    public static void noOp() {
    }

    public static void showWhenLocked(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void disableTextClassifier(WebView view) {
        // TextClassifier.NO_OP makes the view's text classification return no results.
        view.setTextClassifier(TextClassifier.NO_OP);
    }
    public static void showOverLockScreen(AlarmNotificationActivity activity) {
        activity.setShowWhenLocked(true);
    }
    public static void showOverLockScreenAd(InMobiAdActivity activity) {
        activity.setShowWhenLocked(true);
    }
    public static void turnScreenOn(AlarmNotificationActivity activity) {
        activity.setTurnScreenOn(true);

    }

}
