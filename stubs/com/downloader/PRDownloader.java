package com.downloader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the PRDownloader library (com.downloader), which no registry serves. Only what the
 * app calls: download(url, dirPath, fileName).build() gives a DownloadRequest whose start() fetches
 * the file with OkHttp into dirPath/fileName, getStatus(id) tells whether the download with that id
 * (Utils.getUniqueId) is running, and cancelAll() stops every running download. All listeners are
 * called on the main thread.
 */
public class PRDownloader {

    /**
     * The library needs PRDownloader.initialize and its own connection setup before use. Here one
     * shared OkHttpClient serves every download, and there is no setup call.
     */
    static final OkHttpClient CLIENT = new OkHttpClient();
    private static final List<DownloadRequest> RUNNING = new ArrayList<>();

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static Status getStatus(int downloadId) {
        synchronized (RUNNING) {
            for (DownloadRequest request : RUNNING) {
                if (request.getDownloadId() == downloadId)
                    return Status.RUNNING;
            }
        }
        return Status.UNKNOWN;
    }

    public static void cancelAll() {
        List<DownloadRequest> requests;
        synchronized (RUNNING) {
            requests = new ArrayList<>(RUNNING);
            RUNNING.clear();
        }
        for (DownloadRequest request : requests) {
            request.cancel();
        }
    }

    static void started(DownloadRequest request) {
        synchronized (RUNNING) {
            RUNNING.add(request);
        }
    }

    static void ended(DownloadRequest request) {
        synchronized (RUNNING) {
            RUNNING.remove(request);
        }
    }
}
