// Stand-in for the ad SDK's flow context (not served).
package com.vallania.sdk.flow.context;

public class FlowContext {
}
