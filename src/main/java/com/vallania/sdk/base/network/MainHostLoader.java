/*
 * HostLoader that builds an ad request to a host's "/ad" path and sends it through the AdLoader.
 * The request type is chosen from the adRequestMode setting. Every failure is passed to the
 * HostLoadCallback.
 */
package com.vallania.sdk.base.network;

import android.content.Context;
import android.text.TextUtils;

import com.vallania.sdk.base.common.ErrorFormatter;
import com.vallania.sdk.base.common.RequestInfo;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.paramter.ParamsBuilder;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.common.setting.SettingsManager;
import com.vallania.sdk.base.network.host.HostLoadCallback;
import com.vallania.sdk.base.network.host.HostLoader;
import com.vallania.sdk.base.network.host.HostUtils;

import java.io.IOException;

public final class MainHostLoader implements HostLoader {
    public final Context context;
    public final AdLoader loader;

    public MainHostLoader(AdLoader adLoader, Context context) {
        loader = adLoader;
        this.context = context;
    }

    @Override
    public final void load(String str, HostLoadCallback hostLoadCallback) {
        try {
            String buildUrl = HostUtils.buildUrl(str, "/ad");
            // An empty URL from HostUtils.buildUrl ends the attempt through the callback, with the
            // host string added to the message.
            if (TextUtils.isEmpty(buildUrl)) {
                hostLoadCallback.onError(new IOException("invalid ad url for ".concat(str)));
                return;
            }
            ParamsBuilder params = loader.buildParams(buildUrl, loader.adUnitId, "");
            HostResponseListener listener = new HostResponseListener(hostLoadCallback);
            
            AdLoader adLoader = loader;
            RequestInfo requestInfo = adLoader.requestInfo;
            String adUnitId = adLoader.adUnitId;
            Context context = this.context;
            String appKey = adLoader.appKey;
            SettingsHolder settingsHolder = SettingsManager.settingsHolder;
            DravivanRequest request;
            // An adRequestMode of 1 selects ApiRequest; null settings or any other mode select
            // Analytics.
            if (settingsHolder.settings != null && settingsHolder.settings.adRequestMode == 1) {
                request = new ApiRequest(params, requestInfo, context, appKey, listener);
            } else {
                request = new Analytics(params, requestInfo, adUnitId, context, appKey, listener);
            }
            // The request is stored on the loader before it is sent, and the logging below reads
            // it back from there.
            adLoader.request = request;
            // The body bytes are decoded with the platform default charset, and a null body is
            // logged as "<no body>".
            String body = loader.request.getBody() != null ? new String(loader.request.getBody()) : "<no body>";

            VallaniaLog.log(VallaniaLog.AdLogEvent.REQUESTED, loader.request.getUrl(), body);

            adLoader = loader;
            adLoader.sendRequest(adLoader.request, listener);
        } catch (Throwable th) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                    ErrorFormatter.format(" >> [AdLoader] MainHost attempt failed ", th));
            hostLoadCallback.onError(th);
        }
    }
}
