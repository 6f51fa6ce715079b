// Stand-in for the ad SDK's bundled media player internal (the ad SDK's bundled player under
// R8-renamed names; ad services are not rebuilt): called members only.
package com.vallania.sdk.video.exo.util;

public interface m_2 {
    void a(Object obj);
}
