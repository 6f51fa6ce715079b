/*
 * Updates AdLoader state when an ad request finishes and hands the first response on to the
 * loader's declarationContext.
 */
package com.vallania.sdk.base.network;

import android.os.SystemClock;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.network.volley.VolleyError;

public final class LoaderResponseListener implements DravivanRequest.Listener {
    public final AdLoader loader;

    public LoaderResponseListener(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.RESPONSE_RECEIVED, volleyError.getMessage());
        // These writes and notifyError happen without taking loader.lock.
        loader.failed = true;
        loader.loading = false;
        loader.notifyError(volleyError);
    }

    @Override
    public final void onSuccessResponse(Object obj) {
        UploadCallback responses = (UploadCallback) obj;
        // The loader's state and the declarationContext callback are all handled while loader.lock
        // is held.
        synchronized (loader.lock) {
            loader.loading = false;
            loader.responses = responses;
            // When there are no responses, the list is still stored but nothing is notified.
            if (responses.hasNext()) {
                AdResponse response = null;
                try {
                    // If getting or casting the first element fails, declarationContext receives
                    // null.
                    response = (AdResponse) loader.responses.iterator.next();
                } catch (Exception ignored) {
                    // response stays null
                }
                // the timestamp is taken but not used
                if (loader.contextRef.get() != null) {
                    SystemClock.uptimeMillis();
                }
                DeclarationContext declarationContext = loader.declarationContext;
                if (declarationContext != null) {
                    declarationContext.onResponse(response);
                }
            }
        }
    }
}
