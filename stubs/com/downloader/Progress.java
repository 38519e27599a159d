package com.downloader;

/**
 * Part of the stand-in for the PRDownloader library (com.downloader), which no registry serves:
 * how far a download is. totalBytes is the size the server announced, always above 0 here.
 */
public class Progress {

    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
