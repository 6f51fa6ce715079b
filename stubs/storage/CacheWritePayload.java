// Stand-in for Firebase cache payload (not served): called members only.
package storage;

public class CacheWritePayload {
    public Object content;
}
