package com.downloader;

/**
 * Part of the stand-in for the PRDownloader library (com.downloader), which no registry serves:
 * told on the main thread each time another whole percent of the file has arrived.
 */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
