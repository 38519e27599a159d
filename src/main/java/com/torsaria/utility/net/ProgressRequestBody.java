/*
 * Serves only to hold the UploadCallbacks interface; the private constructor means no instance is
 * ever created outside the class.
 */
package com.torsaria.utility.net;

/**
 * Upload progress of a request body. Screens that upload files implement UploadCallbacks.
 */
public class ProgressRequestBody {

    private ProgressRequestBody() {
    }

    /**
     * onProgressUpdate gets the percentage sent, 0 to 100; then onFinish, or onError on failure.
     */
    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }
}
