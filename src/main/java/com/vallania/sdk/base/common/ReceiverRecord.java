/*
 * Pairs an intent filter with a lifecycle receiver and two mutable flags, and renders them as text
 * for logging.
 */
package com.vallania.sdk.base.common;

import android.content.IntentFilter;

import com.vallania.sdk.flow.components.AdActivityLifecycleReceiver;

public final class ReceiverRecord {
    public final IntentFilter filter;
    public final AdActivityLifecycleReceiver receiver;
    /**
     * Both flags start false; nothing in this class sets them.
     */
    public boolean registered;
    public boolean dead;

    public ReceiverRecord(IntentFilter _filter, AdActivityLifecycleReceiver _receiver) {
        filter = _filter;
        receiver = _receiver;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder( 128 );
        builder.append("Receiver{");
        builder.append(receiver);
        builder.append(" filter=");
        builder.append(filter);
        // Only dead appears in the text; registered is never shown.
        if (dead)
            builder.append(" DEAD");
        builder.append("}");
        return builder.toString();
    }
}
