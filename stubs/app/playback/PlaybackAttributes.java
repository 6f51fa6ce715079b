// Stand-in for a media player library's playback attributes (not served).
package app.playback;

public class PlaybackAttributes {
}
