// Stand-in for the ad SDK internal (not served): called members only.
package com.vallania.sdk.flow.components.endcard;

public class b_2 {
}
