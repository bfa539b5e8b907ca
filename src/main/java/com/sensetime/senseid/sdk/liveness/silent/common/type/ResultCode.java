package com.sensetime.senseid.sdk.liveness.silent.common.type;

/**
 * The outcomes a liveness run can end with; CameraActivity turns them into activity result codes.
 */
public enum ResultCode {
    ERROR_API_KEY_SECRET,
    ERROR_CHECK_LICENSE_FAIL,
    ERROR_LICENSE_PACKAGE_NAME_MISMATCH,
    ERROR_CHECK_CONFIG_FAIL,
    ERROR_DETECT_FAIL,
    ERROR_LICENSE_EXPIRE,
    ERROR_LICENSE_FILE_NOT_FOUND,
    ERROR_WRONG_STATE,
    ERROR_CHECK_MODEL_FAIL,
    ERROR_NO_LISTENER_SET,
    ERROR_TIMEOUT,
    ERROR_MODEL_FILE_NOT_FOUND,
    ERROR_SERVER,
    ERROR_FACE_STATE,
    ERROR_VERSION_MISMATCH,
    ERROR_PLATFORM_NOTSUPPORTED
}
