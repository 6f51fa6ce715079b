// Stand-in for a media player library's network type observer (not served); called members only.
package app.media;

public class NetworkTypeObserver {
    public static void updateNetworkType(NetworkTypeObserver observer, int networkType) {
    }
}
