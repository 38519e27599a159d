package com.downloader.utils;

import java.io.File;

/**
 * Part of the stand-in for the PRDownloader library (com.downloader), which no registry serves:
 * the id of a download, the same for the same URL, folder and file name.
 */
public class Utils {

    private Utils() {
    }

    public static int getUniqueId(String url, String dirPath, String fileName) {
        return (url + File.separator + dirPath + File.separator + fileName).hashCode();
    }
}
