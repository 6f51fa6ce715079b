// Stand-in for ad SDK internal (yads) (not served): called members only.
package yads;

public class o61 {
}
