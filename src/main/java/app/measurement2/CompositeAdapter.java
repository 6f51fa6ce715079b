/*
 * Adapts one target object to four unrelated callback interfaces by casting target on each call to
 * the type that interface needs: a scroll view for fling and scroll-factor calls, a billing
 * activity for activity results, a measurement service for failures and an impression tracker for
 * finish events. An instance is usable only through the methods matching what it was built with;
 * any other call throws ClassCastException.
 */
package app.measurement2;

import android.content.Intent;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.core.widget.NestedScrollView;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.ads.im0;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.AdLog;
import ads.ImpressionCallback;
import callback.Logger2;
import impression.ImpressionTimer;
import impression.ImpressionTracker;
import model.AdEvent;
import scroll.OnFinishListener;

public final class CompositeAdapter implements ErrorReporter, Logger2, OnFinishListener, ImpressionCallback {
    // Depending on the constructor and the role in use: an access-ordered map, a scroll view,
    // a billing activity, a measurement service or an impression tracker.
    public final Object target;

    public CompositeAdapter() {
        // Access-ordered map (third argument true), so iteration runs from the least to the most
        // recently accessed entry.
        this.target = new LinkedHashMap<>(0, 0.75f, true);
    }

    public CompositeAdapter(Object target) {
        this.target = target;
    }

    @Override // scroll.OnFinishListener
    public boolean startFling(float velocity) {
        // A zero velocity starts nothing and reports false without touching the view.
        if (velocity == 0.0f) {
            return false;
        }
        // Any running fling is stopped before the new one starts; the velocity is then truncated
        // to int, so 0.9 passes the zero check yet is passed on as 0.
        stopFling();
        ((NestedScrollView) this.target).k((int) velocity);
        return true;
    }

    @Override // scroll.OnFinishListener
    public float getScrollFactor() {
        return -((NestedScrollView) this.target).getVerticalScrollFactorCompat();
    }

    @Override // callback.Logger2
    public void onActivityResult(Object value) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        ActivityResult activityResult = (ActivityResult) value;
        Intent intent = activityResult.c;
        int responseCode = com.google.android.gms.internal.play_billing.q_2.e(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.n;
        // The receiver may be absent; extras are sent as null when the result carries no intent.
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = activityResult.b;
        // -1 is Activity.RESULT_OK, so a cancelled dialog or any nonzero response code gets
        // logged.
        if (resultCode != -1 || responseCode != 0) {
            com.google.android.gms.internal.play_billing.q_2.h("ProxyBillingActivityV2",
                    "Billing program info dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        }
        // The activity finishes in every case, after the receiver has been notified.
        proxyBillingActivityV2.finish();
    }

    @Override // app.measurement2.ErrorReporter
    public void onFailure(String name, int status, Throwable error, byte[] data, Map headers) {
        ((AppMeasurement) this.target).handleNetworkResponse(name, status, error, data, headers);
    }

    @Override // scroll.OnFinishListener
    public void stopFling() {
        ((NestedScrollView) this.target).e.abortAnimation();
    }

    @Override // ads.ImpressionCallback
    public void onFinish() {
        ImpressionTimer impressionTimer = ((ImpressionTracker) this.target).timer;
        AdEvent adEvent = impressionTimer.event;
        // Nothing happens unless both the event and its listener are set.
        if (adEvent != null && impressionTimer.listener != null) {
            AdLog.e("Impression timer onFinish for: ".concat((String) adEvent.ad.id));
            ((im0) impressionTimer.listener).b();
        }
    }
}
