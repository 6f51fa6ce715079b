// Stand-in for Firebase cache write (not served): called members only.
package storage;

public class CacheWriteTask {
    public AbstractTask store;
}
