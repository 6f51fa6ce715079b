/*
 * Marks a loader of T and nests the builder contract, which attaches a load callback and builds
 * the loader.
 */
package com.talmevex.adsdk.api;

public interface AdLoader<T> {

    interface Builder<T extends Ad, B extends AdLoader.Builder, L extends AdLoader> {

        L build();

        B withAdLoadCallback(AdLoadCallback<T> callback);
    }
}
