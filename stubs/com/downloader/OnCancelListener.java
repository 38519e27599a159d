package com.downloader;

/**
 * Part of the stand-in for the PRDownloader library (com.downloader), which no registry serves:
 * told on the main thread when PRDownloader.cancelAll stopped the download.
 */
public interface OnCancelListener {
    void onCancel();
}
