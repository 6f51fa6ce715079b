/*
 * Runs one parameterless static step chosen by an integer kind. Kind 0 calls AnalyticsClient.a(),
 * kind 1 may initialize WindowUtils and then calls l_2.i.e(null), and kinds 2 to 15 each call one
 * static method of an ad or analytics SDK. Any other kind only reads a static field. Apart from
 * the kind the runnable holds no state, so each step depends only on static state elsewhere.
 */
package ads.task;

import com.velvovik.internal.services.l_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.inmobi.media.Fm;
import com.inmobi.media.Lm;
import com.inmobi.media.X3;
import com.inmobi.media.Y5;
import com.inmobi.media.hj_2;
import com.inmobi.media.qk_2;
import com.vungle.ads.internal.AnalyticsClient;
import com.vallania.sdk.base.common.p_2;

import io.appmetrica.analytics.impl.t0_2;

import app.data.WindowUtils;

public final class SdkInitRunnable implements Runnable {
    public final int kind;

    public SdkInitRunnable(int kind) {
        this.kind = kind;
    }

    public final void run() {
        int kind = this.kind;
        if (kind != 0) {
            // For kind 1, shouldInit becomes false when l_2.h() returns true, so
            // WindowUtils.initialize receives l_2.A only when h() is false. l_2.i.e(null) runs in
            // both cases.
            boolean shouldInit = true;
            if (kind != 1) {
                if (kind == 2) {
                    p_2.b();
                } else if (kind == 3) {
                    t0_2.e();
                } else if (kind == 4) {
                    com.mbridge.msdk.config.component.common.util.d_2.d();
                } else if (kind == 5) {
                    Fm.b();
                } else if (kind == 6) {
                    Lm.d();
                } else if (kind == 7) {
                    X3.a();
                } else if (kind == 8) {
                    Y5.H();
                } else if (kind == 9) {
                    Y5.F();
                } else if (kind == 10) {
                    Y5.N();
                } else if (kind == 11) {
                    Y5.J();
                } else if (kind == 12) {
                    Y5.P();
                } else if (kind == 13) {
                    Y5.L();
                } else if (kind == 14) {
                    hj_2.c();
                } else if (kind != 15) {
                    // Only reads the receiver's static field; the value is not used
                    int value = AlarmManagerSchedulerBroadcastReceiver.a;
                } else {
                    // Kind 15 is reached by exclusion: the branch before it catches every value
                    // outside 2 to 15.
                    qk_2.b();
                }
            } else {
                if (l_2.h()) {
                    shouldInit = false;
                }
                if (shouldInit) {
                    WindowUtils.initialize(l_2.A);
                }
                l_2.i.e(null);
            }
        } else {
            AnalyticsClient.a();
        }
    }
}
