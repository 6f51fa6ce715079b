/*
 * Passes host results to the loader's responseListener, turning errors into VolleyErrors with
 * AdLoader.toVolleyError.
 */
package com.vallania.sdk.base.network;

public final class LoaderCallback implements com.vallania.sdk.base.network.host.HostResponseCallback {
    public final AdLoader loader;

    public LoaderCallback(AdLoader adLoader) {
        loader = adLoader;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The result must be an UploadCallback, otherwise a ClassCastException is thrown.
        UploadCallback uploadCallback = (UploadCallback) obj;
        loader.responseListener.onSuccessResponse(uploadCallback);
    }

    @Override
    public final void onError(Throwable th) {
        loader.responseListener.onErrorResponse(AdLoader.toVolleyError(th));
    }
}
