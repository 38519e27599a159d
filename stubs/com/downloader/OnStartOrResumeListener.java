package com.downloader;

/**
 * Part of the stand-in for the PRDownloader library (com.downloader), which no registry serves:
 * told on the main thread when the download starts.
 */
public interface OnStartOrResumeListener {
    void onStartOrResume();
}
