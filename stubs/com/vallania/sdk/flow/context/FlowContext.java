// Stand-in for the ad SDK's flow context (ad services are not rebuilt).
package com.vallania.sdk.flow.context;

public class FlowContext {
}
