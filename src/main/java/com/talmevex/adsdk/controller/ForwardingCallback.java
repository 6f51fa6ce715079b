package com.talmevex.adsdk.controller;

import com.talmevex.adsdk.api.AdRequest2;
import com.talmevex.adsdk.api.core.AdRequestContext;

/**
 * Wraps a {@link AdCallback} and forwards all calls to it without
 * modification. Calls are ignored when no delegate is set.
 */
public final class ForwardingCallback implements AdCallback {

    private final AdCallback delegate;

    /**
     * @param delegate callback to which all calls will be forwarded
     */
    public ForwardingCallback(final AdCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void forward(final int type, final int code, final String message, final AdRequest2 request) {
        if (delegate != null) {
            delegate.forward(type, code, message, request);
        }
    }

    @Override
    public final void dispatch(final int event, final AdRequest2 request, final AdRequestContext[] reqContexts) {
        if (delegate != null) {
            delegate.dispatch(event, request, reqContexts);
        }
    }
}
