// Stand-in for Yandex ad SDK internal (not served): called members only.
package yads;

public class d24 {
}
