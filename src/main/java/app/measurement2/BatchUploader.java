/*
 * Checks whether the device has a connected network and hands a measurement batch off for upload.
 * uploadBatch turns the batch's URL string into a URL, calls the controller's prepareUpload, and
 * serializes the second batch with a(). It then posts an UploadRunnable holding the app id, URL,
 * bytes, headers and callback to the preferences object. If the URL cannot be parsed, it logs an
 * error and posts nothing. Both public methods call checkInitialized first, and uploadBatch also
 * calls checkThread before doing any work.
 */
package app.measurement2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.internal.measurement.y8_2;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 * 检查网络状态，并把测量批次交给后台任务上传。
 */
public final class BatchUploader extends BaseTask {

    public final int flags;

    public BatchUploader(AppMeasurement appMeasurement, int flags) {
        super(appMeasurement);
        this.flags = flags;
    }

    @Override
    public final void doInit() {

    }

    /**
     * Checks for network connectivity.
     */
    public boolean isNetworkConnected() {
        // The initialization check runs before the context is cast and read, so an uninitialized
        // task fails before it touches the system service.
        checkInitialized();

        Context context = ((AppContext) appMeasurement).context;
        ConnectivityManager connService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = null;
        // A missing connectivity service leaves networkInfo null, and the method then reports no
        // network.
        if (connService != null) {
            try {
                networkInfo = connService.getActiveNetworkInfo();
            } catch (
                    // 无权限时视为无网络
                    SecurityException ignored) {
            }
        }
        // This is true only when an active network exists and reports itself connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void uploadBatch(final String appId, final Batch batch, y8_2 batch2, final UploadCallback callback) {
        final URL url;
        final String uri = batch.url;
        AppContext appContext = (AppContext)this.appMeasurement;
        checkThread();
        checkInitialized();
        try {
            final String str =uri;
            // new URI throws URISyntaxException on bad syntax, and toURL throws
            // IllegalArgumentException for a relative URI or MalformedURLException for an unknown
            // scheme; the catch below handles all three.
            url = new URI(str).toURL();
            controller.prepareUpload();
            byte[] bytes = batch2.a();
            Preferences preferences = appContext.preferences;
            AppContext.requireInitialized(preferences);
            // Null headers become an empty map, so the runnable always receives a map.
            preferences.post(new UploadRunnable(this, appId, url, bytes, batch.headers != null ? batch.headers : Collections.emptyMap(), callback));

        }catch (final IllegalArgumentException | MalformedURLException | URISyntaxException e) {
            final Analytics analytics = appContext.logger;
            AppContext.requireInitialized(analytics);
            // On this path the callback is never invoked.
            analytics.errorLog.log(Analytics.formatAppId(appId), uri, "Failed to parse URL. Not uploading MeasurementBatch. appId");
        }

    }
}
