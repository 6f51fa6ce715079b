// Stand-in for the ad SDK internal (ad services are not rebuilt): called members only.
package com.vallania.sdk.flow.components.endcard;

public class b_2 {
}
