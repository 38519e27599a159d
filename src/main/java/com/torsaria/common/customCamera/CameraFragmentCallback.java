/*
 * Receives the path of a captured photo or video and its type.
 */
package com.torsaria.common.customCamera;

public interface CameraFragmentCallback {

    void onMediaSelected(String path, String originalPath, boolean isImage);
}
