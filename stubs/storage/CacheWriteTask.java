// Stand-in for Firebase cache write (R8-renamed: no served library has this name): called members
// only.
package storage;

public class CacheWriteTask {
    public AbstractTask store;
}
