// Stand-in for the ad SDK's video size (ad services are not rebuilt).
package com.vallania.sdk.video.exo.video;

public class VideoSize {
}
