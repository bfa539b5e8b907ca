package com.sensetime.senseid.sdk.liveness.silent.common.camera;

/**
 * Why the camera could not deliver frames.
 */
public enum CameraError {
    OPEN_CAMERA_FAIL
}
