// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public interface n53 {
}
