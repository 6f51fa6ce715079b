/*
 * Lets a Google listener carry a GoogleBridge until BridgeUtils.applyAdInfo takes it.
 */
package com.velvovik.adapters.google.core;

import com.velvovik.mediation.core.TaggedSource;

public interface BridgeListener extends TaggedSource {

    void setBridge(GoogleBridge bridge);

    GoogleBridge getBridge();
}
