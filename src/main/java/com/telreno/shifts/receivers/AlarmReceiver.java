package com.telreno.shifts.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallania.sdk.base.common.DispatchTask;

/**
 * The {@code AlarmReceiver} class extends the {@link BroadcastReceiver} class and hands the received
 * broadcast to a background thread while keeping the broadcast alive.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final int REQUEST_CODE = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // goAsync keeps the broadcast alive after onReceive returns, so the background thread can
        // finish the work; the pending result is passed to that thread so it can be finished
        // there.
        final PendingResult pendingResult = goAsync();
        final Thread workerThread = new Thread(new DispatchTask(context, 19, pendingResult));
        workerThread.start();
    }
}
