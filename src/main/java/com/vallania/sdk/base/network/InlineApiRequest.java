/*
 * Volley request that reads the body of an inline API response and turns it into an
 * InlineApiResponse, with cache data taken from the response headers.
 */
package com.vallania.sdk.base.network;

import android.content.Context;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.paramter.ParamsBuilder;
import com.vallania.sdk.base.network.volley.NetworkResponse;
import com.vallania.sdk.base.network.volley.Response;
import com.vallania.sdk.base.network.volley.toolbox.HttpHeaderParser;

public final class InlineApiRequest extends DravivanRequest {

    public InlineApiRequest(Context context,
                     ParamsBuilder paramsBuilder,
                     Releasable releasable) {
        super(context, paramsBuilder, releasable);
    }

    
    @Override
    public final Response parseNetworkResponse(NetworkResponse networkResponse) {
        InlineApiResponse inlineApiResponse;
        try {
            // InlineApiResponse.parse catches its own JSON errors, so malformed JSON still
            // succeeds with a null inlineUrl. The errors handled below come from reading the body
            // or from logging.
            String jsonString = NetworkResponseReader.read(networkResponse);
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "response = ".concat(jsonString));
            inlineApiResponse = InlineApiResponse.parse(jsonString);
        } catch (Exception e) {
            // A ResponseException passes through unchanged; any other exception is wrapped in one
            // with code 8.
            if (e instanceof ResponseException) {
                return new Response((ResponseException) e);
            } else {
                return new Response(new ResponseException(e, 8));
            }
        }
        com.vallania.sdk.base.network.volley.b_2 cacheEntry = HttpHeaderParser.parseCacheHeaders(networkResponse);
        return new Response(inlineApiResponse, cacheEntry);
    }
}
