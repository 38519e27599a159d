/*
 * Callbacks for an image upload: its start, the resulting secure URL, or an error description.
 */
package com.torsaria.utility.CloudinaryUtils;

public interface CloudinaryImageListener {
    void onStart();
    void onFinish(String resultData);
    void onError(String errorMessage);
}
