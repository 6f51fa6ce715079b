/*
 * Defers the delivery of a load error by storing a target, up to three arguments, the IOException
 * and a flag, then calling one receiver when run. The type chooses the receiver and how the stored
 * objects are cast. Cases 1 and 3 spread their inputs into a listener's onLoadError call; the
 * others pass them whole to the target's method a.
 */
package app.source;

import android.util.Pair;

import com.google.android.gms.internal.ads.i12;
import com.google.android.gms.internal.ads.in0;
import com.vallania.sdk.video.exo.m1_2;
import com.vallania.sdk.video.exo.source.j_2;
import com.vallania.sdk.video.exo.source.o_2;
import com.vallania.sdk.video.exo.source.v_2;
import com.vallania.sdk.video.exo.source.w_2;

import dispatch.EventDispatcher;

import java.io.IOException;

import listener.LoadEventListener;

import mediasource.LoadInfo;
import mediasource.MediaSourceListener;
import mediasource.PeriodId;

import playback.PlaybackEventSource;

import yads.a83;
import yads.b83;
import yads.h73;
import yads.m03;

/**
 * Arguments are kept as Object and cast only in run, so a wrong type for a given case fails when
 * the task runs, not when it is built.
 */
public final class DispatchTask implements Runnable {
    public final IOException error;
    public final boolean flag;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public final int type;

    public DispatchTask(Object target, Object arg1, Object arg2, Object arg3, IOException error, boolean flag, int type) {
        this.type = type;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 =arg2;
        this.arg3 = arg3;
        this.error = error;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((v_2) target).a((w_2) arg1, (j_2) arg2, (o_2) arg3, error, flag);
                break;
            case 1:
                // arg1 is a Pair whose first element is unboxed as the Integer window index and
                // whose second is the PeriodId.
                PlaybackEventSource eventSource = (PlaybackEventSource) target;
                Pair p = (Pair) arg1;
                LoadInfo loadInfo = (LoadInfo) arg2;
                i12 loadData = (i12) arg3;

                ((LoadEventListener) ((in0) eventSource.delegate).j).onLoadError((Integer) p.first, (PeriodId) p.second, loadInfo, loadData, error, flag);
                break;
            case 2:
                ((a83)target).a((b83)arg1, (m03)arg2, (h73)arg3, error, flag);
                break;

            case 3:
                EventDispatcher dispatcher = (EventDispatcher) target;
                LoadInfo loadInfoT = (LoadInfo) arg2;
                i12 loadDataT = (i12) arg3;
                ((MediaSourceListener) arg1).onLoadError(dispatcher.windowIndex, dispatcher.periodId, loadInfoT, loadDataT, error, flag);
                break;

            // Type 4 and any unlisted type land here and forward the Pair unchanged.
            default:
                ((m1_2) target).a(
                        (Pair) arg1, (j_2) arg2, (o_2) arg3, error, flag);
        }

    }
}
