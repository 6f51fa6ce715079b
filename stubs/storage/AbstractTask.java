// Stand-in for Firebase cache file (not served): called members only.
package storage;

public class AbstractTask {
    public android.content.Context context;

    public String fileName;
}
