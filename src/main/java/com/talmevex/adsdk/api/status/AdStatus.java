/*
 * Status snapshot for an ad: active, clickable and visible flags, a priority, size bounds and a
 * limit.
 */
package com.talmevex.adsdk.api.status;

public interface AdStatus {
    boolean isActive();

    int getPriority();

    boolean isClickable();

    boolean isVisible();

    int getMaxSize();

    int getMinSize();

    int getLimit();
}
