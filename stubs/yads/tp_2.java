// Stand-in for ad SDK internal (yads) (not served): called members only.
package yads;

public interface tp_2 {
    java.util.List a();
}
