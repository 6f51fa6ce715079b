// Stand-in for background picture store the merged task writes through (R8-renamed: no served
// library has this name): called members only.
package images;

public class ImageStore {
    public android.content.Context context;
}
