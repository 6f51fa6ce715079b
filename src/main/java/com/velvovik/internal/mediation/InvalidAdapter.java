/*
 * A placeholder adapter used through one shared instance. It reports fixed version strings, never
 * counts as initialized, starts nothing in initAds and fails any activity class lookup.
 */
package com.velvovik.internal.mediation;

import com.velvovik.mediation.core.AdapterInfo;
import com.velvovik.mediation.core.MediationInitContext;

import errors.AdCallback;

public final class InvalidAdapter extends AdapterInfo {

    public static final InvalidAdapter INSTANCE = new InvalidAdapter();

    static {
        // Runs once when the class loads, so every holder of INSTANCE sees the same code-0 init
        // error.
        INSTANCE.getConfig$com_velvovik_sdk_android_release().initError = new AdCallback(0, "Adapter is not valid");
    }

    @Override
    public final String getSDKVersion() {
        return "1.0.0";
    }

    @Override
    public final String getAdapterVersion() {
        return "1.0.0.0";
    }

    @Override
    public final void initAds(MediationInitContext data) {

    }

    @Override
    public final boolean isInitialized() {
        return false;
    }

    @Override
    public final Class<?> getActivityClass() throws ClassNotFoundException {
        throw new ClassNotFoundException();
    }
}
