package com.sensetime.senseid.sdk.liveness.silent.common.camera;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

/**
 * Receives the camera's preview frames (NV21, width * height * 3 / 2 bytes) and its errors.
 */
public interface OnCameraListener {
    void onCameraDataFetched(byte[] imageData, Size imageSize);

    void onError(CameraError cameraError);
}
