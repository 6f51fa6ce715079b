package com.talmevex.adsdk.controller;

import java.util.Map;

/**
 * Adapter for {@link Callback} that ignores the callback arguments
 * and invokes {@link #onEvent()} instead.
 */
public abstract class BaseCallback implements Callback {

    /**
     * Notifies about the occurred event without callback arguments.
     */
    public abstract void onEvent();

    @Override
    public final void dispatch(final int event, final Object payload, final Object[] items) {
        onEvent();
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void applyParams(Map<String, Object> params, String value) {

    }
}
