// Stand-in for a media player library's audio route (the ad SDK's bundled player under R8-renamed
// names; ad services are not rebuilt).
package app.audio;

public class AudioRoute {
}
