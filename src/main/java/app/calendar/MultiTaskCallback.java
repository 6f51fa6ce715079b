/*
 * Bundles several unrelated callbacks into one class. kind picks the action in each callback
 * method, and first, second and arg carry its operands. onComplete runs after a Play review
 * request: on success it launches the review flow for the activity and chains a
 * RateAppCompleteListener that logs arg; on failure it logs the exception. H calls q on first's d
 * field with second and arg + 1, while a, get_2 and invoke forward first, second and arg to video,
 * end card, player or other handlers chosen by kind.
 */
package app.calendar;

import b2.i0_2;

import com.telreno.shifts.calendar.CalendarActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.vallania.sdk.base.common.util.h0_2;
import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.video.exo.f1;
import com.vallania.sdk.video.exo.x1_2;
import com.vallania.sdk.video.exo.y1_2;

import java.io.File;
import java.util.List;

import logging.ErrorLogger;

import yads.d03;
import yads.d24;
import yads.e24;
import yads.e73;
import yads.ge_2;
import yads.ie_2;
import yads.nh0;
import yads.rw1;

public final class MultiTaskCallback implements OnCompleteListener<ReviewInfo>, com.vallania.sdk.base.common.executor.o_2, e2.h_2, pa.b_2, d03,
        com.vallania.sdk.video.exo.util.m_2 {
    public final int kind;
    public final int arg;
    public final Object first;
    public final Object second;

    public MultiTaskCallback(int arg, Object first, Object second, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 9, which falls into the default branch of get_2 and calls source.a(arg, file).
     */
    public MultiTaskCallback(h0_2 source, int arg, File file) {
        this.kind = 9;
        this.first = source;
        this.arg = arg;
        this.second = file;
    }

    /**
     * Takes the same four values as the first constructor in a different order; kind comes last in
     * both.
     */
    public MultiTaskCallback(Object first, Object second, int arg, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.arg = arg;
    }

    @Override
    public final Object H() {
        com.google.android.gms.internal.consent_sdk.c_2 consent = (com.google.android.gms.internal.consent_sdk.c_2) this.first;
        ha.i item = (ha.i) this.second;
        ((jb.e_2) consent.d).q(item, this.arg + 1, false);
        return null;
    }

    @Override
    public final void a(Object obj) {
        // Only kind 7 goes to b0_2; every other kind goes to the analytics handler, with first and
        // second cast accordingly.
        switch (this.kind) {
            case 7: {
                y1_2 source1 = (y1_2) this.first;
                y1_2 source2 = (y1_2) this.second;
                x1_2 event = (x1_2) obj;
                com.vallania.sdk.video.exo.b0_2.a(this.arg, source1, source2, event);
                return;
            }
            default:
                com.vallania.sdk.video.exo.analytics.d_2.a((com.vallania.sdk.video.exo.analytics.a_2) this.first,
                        (f1) this.second, this.arg, (com.vallania.sdk.video.exo.analytics.b_2) obj);
                return;
        }
    }

    @Override
    public final Object get_2() {
        // Kinds 1 and 2 build end card results from first and the AdResponse. Every other kind,
        // including 9, casts first to h0_2 and second to File, so those types must match.
        switch (this.kind) {
            case 1:
                return com.vallania.sdk.flow.components.endcard.e_2.a((com.vallania.sdk.flow.components.endcard.b_2) this.first,
                        (AdResponse) this.second, this.arg);
            case 2:
                return com.vallania.sdk.flow.components.endcard.e_2.a((List) this.first, (AdResponse) this.second, this.arg);
            default: {
                h0_2 source = (h0_2) this.first;
                File file = (File) this.second;
                return source.a(this.arg, file);
            }
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 3 notifies the listener twice: once with arg alone and once with the old and new
        // positions as well.
        switch (this.kind) {
            case 3: {
                i0_2 oldPosition = (i0_2) this.first;
                i0_2 newPosition = (i0_2) this.second;
                b2.h0_2 listener = (b2.h0_2) obj;
                listener.onPositionDiscontinuity(this.arg);
                listener.onPositionDiscontinuity(oldPosition, newPosition, this.arg);
                return;
            }
            case 5:
                nh0.a((ge_2) this.first, (e73) this.second, this.arg, (ie_2) obj);
                return;
            // Every kind other than 3 and 5 ends here.
            default:
                rw1.a(this.arg, (e24) this.first, (e24) this.second, (d24) obj);
                return;
        }
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        ReviewManager reviewManager = (ReviewManager) this.first;
        CalendarActivity calendarActivity = (CalendarActivity) this.second;
        // A failed request is only logged, and no review flow is shown.
        if (!task.isSuccessful()) {
            ErrorLogger.instance.e(task.getException(), "review exception");
            return;
        }
        Task flowTask = reviewManager.launchReviewFlow(calendarActivity, task.getResult());
        // The chained listener's kind 0 matters only to its invoke; its onComplete logs arg as the
        // counter whatever the flow's result.
        flowTask.addOnCompleteListener(new RateAppCompleteListener(this.arg, 0, calendarActivity));
    }
}
