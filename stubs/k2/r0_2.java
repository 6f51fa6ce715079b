// Stand-in for media player listener internal named by a merged case (the ad SDK's bundled player
// under R8-renamed names; ad services are not rebuilt): called members only.
package k2;

public class r0_2 {
    public Object a;
}
