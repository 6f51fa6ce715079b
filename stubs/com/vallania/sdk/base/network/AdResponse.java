// Stand-in for the ad SDK internal (not served): called members only.
package com.vallania.sdk.base.network;

public class AdResponse {
}
