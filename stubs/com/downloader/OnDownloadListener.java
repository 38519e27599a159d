package com.downloader;

/**
 * Part of the stand-in for the PRDownloader library (com.downloader), which no registry serves:
 * the end of a download, on the main thread.
 */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
