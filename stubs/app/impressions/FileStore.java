// Stand-in for ad SDK file store (ad services are not rebuilt): called members only.
package app.impressions;

public class FileStore {
    public android.content.Context context;

    public String fileName;
}
