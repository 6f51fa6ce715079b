/*
 * Pushes one mute setting to every registered network adapter. It walks AdNetwork.instances, skips
 * empty slots and networks without an adapter, and forwards the flag only to adapters that report
 * being initialized.
 */
package com.velvovik.internal.mediation;

import android.util.Log;

import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.core.AdapterInfo;

public final class MuteSoundsUpdater implements Runnable {

    public final boolean mute;

    public MuteSoundsUpdater(boolean mute) {
        this.mute = mute;
    }

    @Override
    public final void run() {
        // Copied once so every adapter in this pass receives the same value.
        boolean m = mute;
        AdNetwork[] list = AdNetwork.instances;
        for (AdNetwork network : list) {
            if (network == null || network.adapter == null) {
                continue;
            }
            AdapterInfo adapter = network.adapter;
            // Each adapter is guarded separately, so one throwing adapter is logged and the loop
            // moves on to the next.
            try {
                if (adapter.isInitialized()) {
                    adapter.onMuteAdSoundsChanged(m);
                }
            } catch (Throwable e) {
                ServiceLocator.log(Log.WARN, adapter,
                        "Update mute sounds failed "
                                + Log.getStackTraceString(e));
            }
        }
    }
}
