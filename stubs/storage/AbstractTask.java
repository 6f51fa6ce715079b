// Stand-in for Firebase cache file (R8-renamed: no served library has this name): called members
// only.
package storage;

public class AbstractTask {
    public android.content.Context context;

    public String fileName;
}
