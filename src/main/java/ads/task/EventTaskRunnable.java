/*
 * Defers one of three calls that each take a long value plus three objects: an analytics metric
 * report, a config manager call with a Looper and a callback, or an event logger call with an
 * AtomicBoolean and an init callback. The five-argument constructor takes the kind explicitly,
 * while the typed constructor always sets kind 2.
 */
package ads.task;

import android.os.Looper;

import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.TTAppEventLogger;
import com.vungle.ads.internal.AnalyticsClient;
import com.vungle.ads.internal.protos.Sdk;
import com.vungle.ads.internal.util.s_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class EventTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    /**
     * Passed through unchanged. It is the second argument for kinds 0 and 1 and the last argument
     * for the logger call.
     */
    public final long value;
    public final Object second;
    public final Object third;

    public EventTaskRunnable(int kind, long value, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.value = value;
        this.second = second;
        this.third = third;
    }

    public EventTaskRunnable(TTAppEventLogger logger, AtomicBoolean flag, TikTokBusinessSdk.TTInitCallback callback, long value) {
        this.kind = 2;
        this.first = logger;
        this.second = flag;
        this.third = callback;
        this.value = value;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                AnalyticsClient.b((Sdk.SDKMetric.SDKMetricType) this.first, this.value, (s_2) this.second, (String) this.third);
                return;
            case 1:
                com.mbridge.msdk.config.manager.a_2.a((com.mbridge.msdk.config.manager.a_2) this.first, this.value, (Looper) this.second, (com.mbridge.msdk.config.manager.callback.a_2) this.third);
                return;
            // Any kind other than 0 or 1, not only 2, runs the logger call.
            default:
                TTAppEventLogger.b((TTAppEventLogger) this.first, (AtomicBoolean) this.second, (TikTokBusinessSdk.TTInitCallback) this.third, this.value);
                return;
        }
    }
}
