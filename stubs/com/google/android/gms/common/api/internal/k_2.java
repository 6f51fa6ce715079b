// Stand-in for Play services RemoteCall.
package com.google.android.gms.common.api.internal;

public interface k_2 {
    void accept(Object client, Object source);
}
