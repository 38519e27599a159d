package com.downloader;

/**
 * Part of the stand-in for the PRDownloader library (com.downloader), which no registry serves.
 * The stand-in offers no pause, so this is never called.
 */
public interface OnPauseListener {
    void onPause();
}
