// Stand-in for the ad SDK's video size (not served).
package com.vallania.sdk.video.exo.video;

public class VideoSize {
}
