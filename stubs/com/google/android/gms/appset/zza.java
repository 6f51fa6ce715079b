// Stand-in for Play services' AppSetIdRequestParams parcelable.
package com.google.android.gms.appset;

import android.os.Parcel;
import android.os.Parcelable;

public class zza implements Parcelable {
    public final String version;
    public final String clientAppPackageName;

    public zza(String version, String clientAppPackageName) {
        this.version = version;
        this.clientAppPackageName = clientAppPackageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes two bare strings, unlike Play services, which writes a SafeParcel header and numbered
     * fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(version);
        parcel.writeString(clientAppPackageName);
    }
}
