// Stand-in for a media player library's playback attributes (the ad SDK's bundled player under
// R8-renamed names; ad services are not rebuilt).
package app.playback;

public class PlaybackAttributes {
}
