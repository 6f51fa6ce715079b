// Stand-in for Yandex ad SDK internal (not served): called members only.
package yads;

public interface d03 {
    void invoke(Object obj);
}
