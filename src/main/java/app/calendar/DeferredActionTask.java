/*
 * Wraps one deferred action as a Runnable whose type, set by the constructor, selects what run()
 * does with target, payload and the int delayMs. Type 0 snaps a CalendarView's list after
 * scrolling stops. Type 2 sends an HTTP request and, through onFailure and onResponse, logs the
 * outcome and may retry. Other types set a bottom sheet state, set a typeface, post a
 * SystemForegroundService notification or forward to other objects. Depending on the type, delayMs
 * serves as the scroll state, retry delay, sheet state, typeface style or notification id.
 */
package app.calendar;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.work.impl.foreground.SystemForegroundService;

import com.velvovik.internal.consent.zm_2;
import com.telreno.shifts.calendar.CalendarView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;

import wp.j0_2;
import wp.p0;
import wp.s0_2;

public final class DeferredActionTask implements Runnable, wp.j_2 {
    /**
     * Chooses the branch in run(). The CalendarView constructor fixes it at 0, the
     * SystemForegroundService constructor at 6 and the request constructor at 2; the others take
     * it from the caller.
     */
    public final int type;
    public final Object target;
    /**
     * Mutable because the scroll listener overwrites it on each state change and onFailure
     * multiplies it for retries.
     */
    public int delayMs;
    /**
     * Mutable because the scroll listener replaces it with the list view, onFailure stores a
     * rebuilt request in it and case 2 clears it.
     */
    public Object payload;

    public DeferredActionTask(SystemForegroundService systemForegroundService, int notificationId, Notification notification) {
        this.type = 6;
        this.target = systemForegroundService;
        this.delayMs = notificationId;
        this.payload = notification;
    }

    /**
     * Starts with delayMs 0 and payload null; CalendarScrollListener fills both before each post.
     */
    public DeferredActionTask(CalendarView calendarView) {
        this.type = 0;
        this.target = calendarView;
    }

    public DeferredActionTask(g0.a_2 behavior, View view, int delayMs, int type) {
        this.type = type;
        this.target = behavior;
        this.payload = view;
        this.delayMs = delayMs;
    }

    /**
     * Target and payload are untyped here, so the caller must pass objects matching the casts in
     * the chosen run() branch.
     */
    public DeferredActionTask(Object payload, Object target, int delayMs, int type) {
        this.type = type;
        this.payload = payload;
        this.target = target;
        this.delayMs = delayMs;
    }

    /**
     * delayMs is the first retry delay; a value outside 1..150000 disables retries.
     */
    public DeferredActionTask(j0_2 request, com.velvovik.mediation.b_2 logTarget, int delayMs) {
        this.type = 2;
        this.payload = request;
        this.target = logTarget;
        this.delayMs = delayMs;
    }

    @Override
    public final void onFailure(wp.i call, IOException ioException) {
        wp.z_2 url = call.G().a;
        StringBuilder message = ig.l_2.x("Http response error from " + url.d, ' ');
        message.append(Log.getStackTraceString(ioException));
        mq.a_2.h(2, (com.velvovik.mediation.b_2) this.target, message.toString());
        int delay = this.delayMs;
        // Retries happen only while the delay lies in 1..150000 ms. Starting from 1000 with
        // l_2.p.d() true, retries are scheduled after 1000, 4000, 16000 and 64000 ms. The next
        // value, 256000, is out of range, so the fifth failure only logs.
        if (1 <= delay && delay < 150001) {
            // A fresh request is rebuilt from the failed call so the next run() has something to
            // send, because run() cleared payload before sending.
            this.payload = call.G().a();
            if (com.velvovik.internal.services.l_2.p.d()) {
                int retryDelay = this.delayMs;
                com.velvovik.sdk.base.a_2.a.a(retryDelay, this);
                this.delayMs *= 4;
                return;
            }
            // When l_2.p.d() is false, the task is handed to l_2.p.e instead and the delay is not
            // scaled.
            com.velvovik.internal.services.l_2.p.e(this);
        }
    }

    @Override
    public final void onResponse(wp.i call, p0 response) {
        wp.z_2 url = call.G().a;
        mq.a_2.h(2, (com.velvovik.mediation.b_2) this.target, "Http response " + response.e + " from " + url.d);
        s0_2 body = response.h;
        // Only the status code is used, so the body is closed without being read.
        if (body != null) {
            body.close();
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                CalendarView calendarView = (CalendarView) this.target;
                int scrollState = this.delayMs;
                calendarView.currentScrollState = scrollState;
                // Snapping happens only on the change into idle (0) from a non-idle state;
                // repeated idle reports do nothing.
                if (scrollState == 0 && calendarView.previousScrollState != 0) {
                    AbsListView absListView = (AbsListView) this.payload;
                    View childAt = absListView.getChildAt(0);
                    // An empty list returns early, leaving previousScrollState unchanged.
                    if (childAt == null) {
                        return;
                    }
                    // Example: with listScrollTopOffset 10 and the first row's bottom at 50,
                    // bottom is 40, which exceeds 10. The list then scrolls by 40 over 300 ms, or
                    // by 40 minus the row height when scrolling up.
                    int bottom = childAt.getBottom() - calendarView.listScrollTopOffset;
                    if (bottom > calendarView.listScrollTopOffset) {
                        if (calendarView.isScrollingUp) {
                            absListView.smoothScrollBy(bottom - childAt.getHeight(), 300);
                        } else {
                            absListView.smoothScrollBy(bottom, 300);
                        }
                    }
                }
                // Recorded last so the next call can detect the change into idle.
                calendarView.previousScrollState = this.delayMs;
                return;
            }
            case 1:
                ((zm_2) this.target).g((View) this.payload, this.delayMs, false);
                return;
            case 2: {
                j0_2 request = (j0_2) this.payload;
                if (request != null) {
                    // Cleared before sending, so running the same task again does nothing until
                    // onFailure stores a new request.
                    this.payload = null;
                    com.bumptech.glide.f_2.R(request, this, (com.velvovik.mediation.b_2) this.target);
                    return;
                }
                return;
            }
            case 3: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                View view = (View) this.payload;
                int state = this.delayMs;
                bottomSheetBehavior.setState(state);
                return;
            }
            case 4:
                ((j5.g_2) this.payload).a((Intent) this.target, this.delayMs);
                return;
            case 5:
                ((TextView) this.payload).setTypeface((Typeface) this.target, this.delayMs);
                return;
            // Type 6 and any type not listed above end here.
            default:
                ((SystemForegroundService) this.target).f.notify(this.delayMs, (Notification) this.payload);
                return;
        }
    }
}
