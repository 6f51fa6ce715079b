// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class kj0 {
    public static java.lang.reflect.Constructor c() {
        return null;
    }

    public static java.lang.reflect.Constructor d() {
        return null;
    }
}
