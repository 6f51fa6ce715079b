// Stand-in for the ad SDK's video event dispatcher (ad services are not rebuilt); called members
// only.
package com.vallania.sdk.video.exo.video;

public interface VideoEventDispatcher {
    void onVideoSizeChanged(VideoSize size);

    void onDecoderReleased(String decoderName);

    void onCodecError(Exception error);
}
