// Stand-in for background picture store the merged task writes through (not served): called members only.
package images;

public class ImageStore {
    public android.content.Context context;
}
