/*
 * Receives trigger URIs over a binder callback and hands them to a waiting thread through a shared
 * AtomicReference.
 */
package app.measurement2;

import android.os.Parcel;

import com.google.android.gms.internal.measurement.p5_2;
import com.google.android.gms.internal.measurement.q5_2;
import com.google.android.gms.measurement.internal.zzoh;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TriggerUrisCallbackStub extends p5_2 implements TriggerUrisListener {
    public final AtomicReference result;

    public TriggerUrisCallbackStub(MeasurementServiceClient measurementServiceClient, AtomicReference atomicReference) {
        super("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
        this.result = atomicReference;
    }

    @Override // app.measurement2.TriggerUrisListener
    public final void deliverTriggerUris(List list) {
        AtomicReference atomicReference = this.result;
        // Setting and notifying under the reference's own monitor lets a thread blocked in wait on
        // it wake and see the list.
        synchronized (atomicReference) {
            atomicReference.set(list);
            atomicReference.notifyAll();
        }
    }

    @Override // com.google.android.gms.internal.measurement.p5_2
    public final boolean p(int code, Parcel parcel, Parcel reply) {
        // Only transaction code 2 is handled: its parcel holds a typed list of zzoh entries; other
        // codes return false, leaving them unhandled.
        if (code == 2) {
            ArrayList uris = parcel.createTypedArrayList(zzoh.CREATOR);
            q5_2.d(parcel);
            deliverTriggerUris(uris);
            return true;
        }
        return false;
    }
}
