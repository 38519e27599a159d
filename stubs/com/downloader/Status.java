package com.downloader;

/**
 * Part of the stand-in for the PRDownloader library (com.downloader), which no registry serves:
 * what PRDownloader.getStatus answers. Downloads start at once here, so none is ever QUEUED.
 */
public enum Status {
    /**
     * The library's enum also has PAUSED, COMPLETED, CANCELLED and FAILED.
     */
    QUEUED, RUNNING, UNKNOWN
}
