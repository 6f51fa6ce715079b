/*
 * Sends one inline API request built from a URL and three body parameters, and reports every
 * failure to errorCallback. When fwv is true it goes through AppContext's OkHttp path. Otherwise
 * an InlineApiRequest is queued on the shared settings Volley queue, which receives the
 * ParamsBuilder itself.
 */
package com.vallania.sdk.base.network;

import android.content.Context;
import android.text.TextUtils;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.paramter.ParamsBuilder;
import com.vallania.sdk.base.network.host.ErrorCallback;

import java.io.IOException;

public abstract class InlineApiHelper {


    /**
     * A null or empty googleInlineUrl is rejected through the callback before anything is built.
     */
    public static void requestInlineUrl(Context context,
                                        String googleInlineUrl,
                                        String adKeys,
                                        String targetAd,
                                        String adJson,
                                        boolean fwv,
                                        TimeoutConfig timeoutConfig,
                                        ErrorCallback errorCallback) {
        try {
            if (TextUtils.isEmpty(googleInlineUrl)) {
                errorCallback.onError(new IOException("invalid googleInlineUrl"));
                return;
            }

            ParamsBuilder paramsBuilder = new ParamsBuilder(googleInlineUrl);
            paramsBuilder.addBody("target_package", adKeys);
            paramsBuilder.addBody("caller_package", targetAd);
            paramsBuilder.addBody("click_through", adJson);

            // The URL and body both come from the same builder after the three addBody calls, so
            // the parameters must be added first.
            String inlineApiUrl = paramsBuilder.getFullUrl();
            String sentBody = paramsBuilder.getStringBody();

            if(fwv){
                BaseComponent baseComponent = new BaseComponent(errorCallback);
                // Posted at priority 1 and parsed by ConstructorDescriptorImpl; the returned call
                // is not kept.
                AppContext.post(
                        inlineApiUrl,
                        sentBody,
                        timeoutConfig,
                        1,
                        new ConstructorDescriptorImpl(),
                        baseComponent);
            }else {
                InlineApiRequest request = new InlineApiRequest(
                        context,
                        paramsBuilder,
                        new Releasable(errorCallback));
                Networking.getSettingRequestQueue().add(request);
            }

        } catch (Throwable throwable) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "InlineApiHelper request once failed", throwable);
            errorCallback.onError(throwable);
        }
    }
}
