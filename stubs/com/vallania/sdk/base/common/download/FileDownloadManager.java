// Stand-in for the bundled ad SDK's file downloader (renamed; ad services are not rebuilt): ads
// never fill here, so there is no ad icon to fetch and nothing is downloaded.
package com.vallania.sdk.base.common.download;

public final class FileDownloadManager {
    private FileDownloadManager() {
    }

    public static void downloadFileAsync(String url, ImageDownloadCallback callback) {
    }
}
