// Stand-in for media player listener internal named by a merged case (the ad SDK's bundled player
// under R8-renamed names; ad services are not rebuilt): called members only.
package b2;

public class i0_2 {
}
