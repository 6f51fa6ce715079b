// Stand-in for ad SDK file store (not served): called members only.
package app.impressions;

public class FileStore {
    public android.content.Context context;

    public String fileName;
}
