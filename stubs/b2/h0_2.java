// Stand-in for media player listener internal named by a merged case (the ad SDK's bundled player
// under R8-renamed names; ad services are not rebuilt): called members only.
package b2;

public interface h0_2 {
    void onPositionDiscontinuity(int reason);

    void onPositionDiscontinuity(i0_2 oldPosition, i0_2 newPosition, int reason);

    void onTimelineChanged(Object timeline, int reason);

    void onMediaItemTransition(y_2 mediaItem, int reason);
}
