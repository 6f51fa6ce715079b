// Stand-in for Yandex ad SDK internal (ad services are not rebuilt): called members only.
package yads;

public class e24 {
}
