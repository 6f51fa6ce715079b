// Stand-in for a media player library's network type observer (the ad SDK's bundled player under
// R8-renamed names; ad services are not rebuilt); called members only.
package app.media;

public class NetworkTypeObserver {
    public static void updateNetworkType(NetworkTypeObserver observer, int networkType) {
    }
}
