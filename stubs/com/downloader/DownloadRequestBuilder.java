package com.downloader;

/**
 * Part of the stand-in for the PRDownloader library (com.downloader), which no registry serves:
 * what PRDownloader.download returns; build() makes the request.
 */
public class DownloadRequestBuilder {

    private final String url, dirPath, fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /**
     * The library's builder also takes a tag, priority, timeouts and headers. This one only
     * builds.
     */
    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
