package com.talmevex.adsdk.controller;

import com.talmevex.adsdk.api.AdRequest2;
import com.talmevex.adsdk.api.core.AdRequestContext;

/**
 * {@link Callback} typed on {@link AdRequest2} and {@link AdRequestContext}.
 */
public interface AdCallback extends Callback<AdRequest2, AdRequestContext, AdRequest2> {
}
