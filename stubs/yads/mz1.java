// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public interface mz1 {
    boolean a(int first, int second, int third, int fourth, int fifth);
}
