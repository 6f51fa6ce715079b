// Stand-in for a media player library's audio capabilities (the ad SDK's bundled player under
// R8-renamed names; ad services are not rebuilt); called members only.
package app.audio;

import android.content.Context;
import android.content.Intent;

import app.playback.PlaybackAttributes;

public final class AudioSupport {
    private AudioSupport() {
    }

    public static Object fromIntent(Context context, Intent intent, PlaybackAttributes attributes, AudioRoute route) {
        return null;
    }
}
