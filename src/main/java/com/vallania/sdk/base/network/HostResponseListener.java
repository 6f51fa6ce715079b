/*
 * Adapts a DravivanRequest listener to a HostLoadCallback, passing success results and errors
 * straight through.
 */
package com.vallania.sdk.base.network;

import com.vallania.sdk.base.network.host.HostLoadCallback;
import com.vallania.sdk.base.network.volley.VolleyError;

import java.io.IOException;

public final class HostResponseListener implements DravivanRequest.Listener {
    public final HostLoadCallback callback;

    public HostResponseListener(HostLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // A null error is replaced with an IOException, so the callback never receives null.
        callback.onError(volleyError == null ? new IOException("AdLoader volley error") : volleyError);
    }

    @Override
    public final void onSuccessResponse(Object obj) {
        // The payload must be an UploadCallback; any other type throws ClassCastException.
        callback.onSuccess((UploadCallback) obj);
    }
}
