// Stand-in for the ad SDK's component binder (ad services are not rebuilt); called members only.
package com.vallania.sdk.flow.components.helper;

import com.vallania.sdk.flow.context.FlowContext;

public final class ComponentHelper {
    private ComponentHelper() {
    }

    public static void bind(Object component, FlowContext context) {
    }
}
