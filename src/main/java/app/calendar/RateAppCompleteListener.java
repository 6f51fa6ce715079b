/*
 * Serves as several callbacks, with value and arg as operands and kind selecting the branch in
 * invoke. As a Play task listener it logs a GOOGLE_RATE_APP analytics event carrying arg as the
 * Counter for the CalendarActivity passed as value. As a v0.q_2 it sets a SideSheetBehavior to the
 * state held in arg.
 */
package app.calendar;

import android.view.View;

import com.telreno.shifts.utils.analytics.Analytics;

import b2.h0_2;

import com.telreno.shifts.calendar.CalendarActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.vallania.sdk.video.exo.f1;
import com.vallania.sdk.video.exo.x1_2;

import java.util.Collections;
import java.util.Map;

import k2.r0_2;

import yads.d03;
import yads.d24;
import yads.e73;
import yads.rw1;

public final class RateAppCompleteListener implements OnCompleteListener, e2.h_2, d03, com.vallania.sdk.video.exo.util.m_2, v0.q_2 {
    public final int kind;
    public final Object value;
    public final int arg;

    public RateAppCompleteListener(int arg, int kind, Object value) {
        this.kind = kind;
        this.value = value;
        this.arg = arg;
    }

    @Override
    public final void a(Object obj) {
        // Ignores kind and always forwards value and arg to b0_2.
        com.vallania.sdk.video.exo.b0_2.a((f1) this.value, this.arg, (x1_2) obj);
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 1 passes the timeline from r0_2's a field with arg, and kind 2 passes the media
        // item; any other kind, 0 included, goes to rw1.a.
        switch (this.kind) {
            case 1:
                ((h0_2) obj).onTimelineChanged(((r0_2) this.value).a, this.arg);
                return;
            case 2:
                ((h0_2) obj).onMediaItemTransition((b2.y_2) this.value, this.arg);
                return;
            default:
                rw1.a((e73) this.value, this.arg, (d24) obj);
                return;
        }
    }

    @Override
    public final void onComplete(Task task) {
        CalendarActivity calendarActivity = (CalendarActivity) this.value;
        Analytics tracker = calendarActivity.getAnalytics();
        // arg becomes a string, so 3 gives a Counter of "3".
        Map singletonMap = Collections.singletonMap("Counter", String.valueOf(this.arg));
        tracker.logEvent("GOOGLE_RATE_APP", singletonMap);
    }

    @Override
    public final boolean r(View view) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.value;
        sideSheetBehavior.setState(this.arg);
        // Reports the view event as handled in every case.
        return true;
    }
}
