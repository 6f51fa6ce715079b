package images;

import android.content.Context;

/**
 * The store of the calendar's background picture: the picked picture is written into this
 * context's files as "backgroundPicture", which BackgroundPictureManager reads.
 */
public class ImageStore {
    public final Context context;

    public ImageStore(Context context) {
        this.context = context;
    }
}
