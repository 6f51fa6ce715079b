// Stand-in for a media player library's audio route (not served).
package app.audio;

public class AudioRoute {
}
