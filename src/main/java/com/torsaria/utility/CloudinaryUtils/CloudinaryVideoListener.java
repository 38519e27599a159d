/*
 * Callbacks for a video upload: request id at start, percentage progress, secure URL, or error
 * description.
 */
package com.torsaria.utility.CloudinaryUtils;

public interface CloudinaryVideoListener {
    void onStart(String requestId);
    void onProgressUpdate(double progress);
    void onFinish(String resultData);
    void onError(String errorMessage);
}
