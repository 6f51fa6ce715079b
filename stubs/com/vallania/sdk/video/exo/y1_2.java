// Stand-in for the ad SDK's bundled media player internal (not served): called members only.
package com.vallania.sdk.video.exo;

public class y1_2 {
}
