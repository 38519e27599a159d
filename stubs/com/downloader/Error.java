package com.downloader;

/**
 * Part of the stand-in for the PRDownloader library (com.downloader), which no registry serves:
 * why a download failed. The server's message is the body of its error answer (or its status
 * line when the body is empty); it is null when the connection or the file failed.
 */
public class Error {

    /**
     * The library's Error also tells server errors from connection errors. This stub keeps only
     * the message.
     */
    private final String serverErrorMessage;

    public Error(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }
}
