// Stand-in for the bundled ad SDK's image download callback (renamed; ad services are not
// rebuilt): called members only.
package com.vallania.sdk.base.common.download;

public final class ImageDownloadCallback {
    public final ImageDownloadTask task;

    public ImageDownloadCallback(ImageDownloadTask task) {
        this.task = task;
    }
}
