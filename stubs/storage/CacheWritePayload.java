// Stand-in for Firebase cache payload (R8-renamed: no served library has this name): called members
// only.
package storage;

public class CacheWritePayload {
    public Object content;
}
