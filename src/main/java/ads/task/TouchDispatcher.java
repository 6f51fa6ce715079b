/*
 * Routes a view's touch events to one of several handlers, picked by the int type given at
 * construction. Types 0 to 5 hand the view and event to a static or instance method on the target
 * and return its result. Any other type treats the target as a TapHandler and updates its
 * tap-timing fields on each ACTION_UP.
 */
package ads.task;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vungle.ads.internal.n1_2;
import com.vungle.ads.internal.ui.view.j_2;
import com.vallania.sdk.base.common.webview.y_2;
import com.vallania.sdk.flow.components.endcard.l_2;
import com.vallania.sdk.flow.components.helper.c_2;

import java.util.List;

import tap.TapHandler;

import touch.TouchTarget;

import yads.hq0;
import yads.rf1;

public final class TouchDispatcher implements View.OnTouchListener {

    /**
     * Cast in onTouch to the class that type selects, so a mismatched type and target pair throws
     * ClassCastException on the first touch.
     */
    public final Object target;
    public final int type;

    public TouchDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (type) {
            case 0:
                return n1_2.a((n1_2) target, v, event);
            case 1:
                return ((l_2) target).a(v, event);
            case 2:
                return c_2.a((y_2) target, v, event);
            case 3:
                return j_2.a((j_2) target, v, event);
            case 4:
                return hq0.a((List) target, v, event);
            case 5:
                return rf1.a((TouchTarget) target, v, event);

            // Only ACTION_UP events reach onTap, and this branch never consumes the event.
            default: TapHandler handler = (TapHandler) target;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    long now = SystemClock.uptimeMillis();
                    long diffTime = (now - handler.lastTapTime);
                    // A gap of more than 300 ms, or a negative gap, clears recentTap before onTap
                    // runs. For example, with the last tap at 1000 and now at 1250 the gap is 250,
                    // so recentTap keeps its value. At 1400 the gap is 400, so recentTap is
                    // cleared.
                    if (diffTime < 0 || diffTime > 300) {
                        handler.recentTap = false;
                    }
                    handler.onTap();
                    handler.recentTap = true;
                    // Read again after onTap, so the time spent inside onTap counts toward the
                    // next gap.
                    handler.lastTapTime = SystemClock.uptimeMillis();
                }
                return false;
        }
    }
}
