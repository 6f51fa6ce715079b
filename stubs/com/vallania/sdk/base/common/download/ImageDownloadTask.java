// Stand-in for the bundled ad SDK's image download (renamed; ad services are not rebuilt): holds
// what an icon download needs; cancel() lets go of the view and the callback.
package com.vallania.sdk.base.common.download;

import android.widget.ImageView;

public final class ImageDownloadTask {
    public String url;
    public ImageView imageView;
    public ImageDownloadCallback callback;

    public void cancel() {
        imageView = null;
        callback = null;
    }
}
