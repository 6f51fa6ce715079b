// Stand-in for the ad SDK internal (ad services are not rebuilt): called members only.
package com.vallania.sdk.base.network;

public class AdResponse {
}
