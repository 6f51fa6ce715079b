// Stand-in for Glide's memory callbacks.
package memory;

public interface MemoryCallback {
    void onLowMemory();

    void trimMemory(int level);
}
