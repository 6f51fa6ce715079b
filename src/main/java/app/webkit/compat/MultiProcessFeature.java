/*
 * Reports whether multi-process mode is on. The result is false unless the base check passes and
 * FeatureFlags contains MULTI_PROCESS. After that, the MULTI_PROCESS API feature must be enabled,
 * or the unsupported error is thrown. Then the provider's statics give the answer.
 */
package app.webkit.compat;

import flags.FeatureFlags;

import webview.WebViewSupport;

public final class MultiProcessFeature extends BoundaryFeature {
    @Override
    public final boolean isEnabled() {
        if (!super.isEnabled()) {
            return false;
        }
        if (FeatureFlags.contains("MULTI_PROCESS")) {
            int level = WebViewSupport.level;
            if (!ApiFeature.MULTI_PROCESS.isEnabled()) {
                throw ApiFeature.unsupported();
            }
            return FunctionDescriptorRef.provider.getStatics().isMultiProcessEnabled();
        }
        return false;
    }

    public MultiProcessFeature(String name, String flagName, int version) {
        super(name, flagName, version);
    }
}
