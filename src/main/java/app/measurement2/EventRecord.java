/*
 * Immutable holder pairing a parcelable payload with a name and a timestamp, all set once by the
 * constructor.
 */
package app.measurement2;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class EventRecord {
    public final AbstractSafeParcelable payload;
    public final String name;
    public final long timestamp;

    public EventRecord(final AbstractSafeParcelable payload, final String name, final long timestamp) {
        this.payload = payload;
        this.name = name;
        this.timestamp = timestamp;
    }
}
