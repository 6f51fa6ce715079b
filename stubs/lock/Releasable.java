// Stand-in for Glide's Resource.
package lock;

public interface Releasable {
    Object get();
}
