/*
 * Base activity that hosts a camera preview and hands its frames to subclasses. initCameraView
 * builds a CameraUtil for a CameraPreviewView and registers a CameraActivityListener, which copies
 * incoming frames into previewBuffer. getPreviewData takes those frames out; both sides
 * synchronize on lock, and hasNewData passes a single frame between them. The integer result codes
 * are meant for setResult, either directly or through convertResultCode from a ResultCode. Camera
 * queries return defaults until initCameraView has run, and onPause detaches the listener so no
 * further frames or errors are delivered.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sensetime.senseid.sdk.liveness.silent.common.camera.CameraPreviewView;
import com.sensetime.senseid.sdk.liveness.silent.common.camera.CameraUtil;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

public abstract class CameraActivity extends Activity {

    /**
     * convertResultCode yields codes 4 through 18, and CameraActivityListener.onError uses 3.
     */
    public static final int RESULT_CODE_NO_PERMISSIONS = 2;
    public static final int RESULT_CODE_CAMERA_ERROR = 3;
    public static final int RESULT_CODE_LICENSE_FILE_NOT_FOUND = 4;
    public static final int RESULT_CODE_WRONG_STATE = 5;
    public static final int RESULT_CODE_LICENSE_EXPIRE = 6;
    public static final int RESULT_CODE_LICENSE_PACKAGE_NAME_MISMATCH = 7;
    public static final int RESULT_CODE_CHECK_LICENSE_FAIL = 8;
    public static final int RESULT_CODE_TIMEOUT = 9;
    public static final int RESULT_CODE_CHECK_MODEL_FAIL = 10;
    public static final int RESULT_CODE_MODEL_FILE_NOT_FOUND = 11;
    public static final int RESULT_CODE_ERROR_API_KEY_SECRET = 12;
    public static final int RESULT_CODE_NO_LISTENER_SET = 13;
    public static final int RESULT_CODE_SERVER = 14;
    public static final int RESULT_CODE_DETECT_FAIL = 15;
    public static final int RESULT_CODE_FACE_STATE = 16;
    public static final int RESULT_CODE_SDK_VERSION_MISMATCH =17;
    public static final int RESULT_CODE_PLATFORM_NOTSUPPORTED = 18;

    protected boolean checkPermission(String... permissions) {
        boolean allPermissionIsGood = true;
        // A null or empty argument counts as granted, and so does every permission below Android
        // M, where permissions are granted at install time; otherwise the loop stops at the first
        // denied permission.
        if (permissions != null && permissions.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : permissions) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        allPermissionIsGood = false;
                        break;
                    }
                }
            }
        }
        return allPermissionIsGood;
    }

    protected int convertResultCode(ResultCode resultCode) {
        int result = -1;
        // Each ResultCode maps to its own code except ERROR_CHECK_CONFIG_FAIL and
        // ERROR_DETECT_FAIL, which share RESULT_CODE_DETECT_FAIL; any other value falls to default
        // and returns -1, and a null resultCode throws NullPointerException from the switch.
        switch (resultCode) {
            case ERROR_API_KEY_SECRET:
                result = RESULT_CODE_ERROR_API_KEY_SECRET;
                break;
            case ERROR_CHECK_LICENSE_FAIL:
                result = RESULT_CODE_CHECK_LICENSE_FAIL;
                break;
            case ERROR_LICENSE_PACKAGE_NAME_MISMATCH:
                result = RESULT_CODE_LICENSE_PACKAGE_NAME_MISMATCH;
                break;
            case ERROR_CHECK_CONFIG_FAIL:
            case ERROR_DETECT_FAIL:
                result = RESULT_CODE_DETECT_FAIL;
                break;
            case ERROR_LICENSE_EXPIRE:
                result = RESULT_CODE_LICENSE_EXPIRE;
                break;
            case ERROR_LICENSE_FILE_NOT_FOUND:
                result = RESULT_CODE_LICENSE_FILE_NOT_FOUND;
                break;
            case ERROR_WRONG_STATE:
                result = RESULT_CODE_WRONG_STATE;
                break;
            case ERROR_CHECK_MODEL_FAIL:
                result = RESULT_CODE_CHECK_MODEL_FAIL;
                break;
            case ERROR_NO_LISTENER_SET:
                result = RESULT_CODE_NO_LISTENER_SET;
                break;
            case ERROR_TIMEOUT:
                result = RESULT_CODE_TIMEOUT;
                break;
            case ERROR_MODEL_FILE_NOT_FOUND:
                result = RESULT_CODE_MODEL_FILE_NOT_FOUND;
                break;
            case ERROR_SERVER:
                result = RESULT_CODE_SERVER;
                break;
            case ERROR_FACE_STATE:
                result = RESULT_CODE_FACE_STATE;
                break;
            case ERROR_VERSION_MISMATCH:
                result = RESULT_CODE_SDK_VERSION_MISMATCH;
                break;
            case ERROR_PLATFORM_NOTSUPPORTED:
                result = RESULT_CODE_PLATFORM_NOTSUPPORTED;
                break;
            default:
                break;
        }
        return result;
    }

    protected int getCameraOrientation() {
        // Returns 0 before initCameraView has created cameraUtil.
        return cameraUtil == null ? 0 : cameraUtil.getCameraOrientation();
    }

    protected byte[] getPreviewData() {
        byte[] result = null;
        // Holding lock keeps the listener from overwriting previewBuffer mid-copy. The copy gives
        // the caller its own array, and clearing hasNewData lets the listener store the next
        // frame. The result is null before the first frame and when no frame has arrived since the
        // last call.
        synchronized (lock) {
            if (previewBuffer != null) {
                if (hasNewData) {
                    result = new byte[previewBuffer.length];
                    if (hasNewData) {
                        System.arraycopy(
                                previewBuffer, 0,
                                result, 0,
                                previewBuffer.length
                        );
                        hasNewData = false;
                    } else {
                        result = null;
                    }
                }
            }
        }
        return result;
    }

    protected Size getPreviewSize() {
        return cameraUtil == null ? null : cameraUtil.getPreviewSize();
    }

    protected void initCameraView(final int resourceId, final boolean useFrontCamera,
                                  final Size minPreviewSize, final Size maxPreviewSize) {

        // resourceId must name a CameraPreviewView in the current content view, and the display
        // rotation at the time of this call is handed to CameraUtil.
        cameraUtil = new CameraUtil();
        CameraPreviewView previewView = findViewById(resourceId);
        cameraUtil.setPreviewView(previewView,
                useFrontCamera,
                minPreviewSize,
                maxPreviewSize,
                getWindowManager().getDefaultDisplay().getRotation());
        // The listener keeps this activity and writes frames straight into its lock-guarded
        // fields.
        cameraUtil.setOnCameraListener(new CameraActivityListener(this));
    }

    protected boolean isUsingFrontCamera() {
        return cameraUtil != null && cameraUtil.isUsingFrontCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != cameraUtil) {
            // Clearing the listener stops frames and camera errors from reaching this activity
            // while it is paused.
            cameraUtil.setOnCameraListener(null);
        }
    }

    /**
     * These fields are package-private so CameraActivityListener can reach them, and both classes
     * touch them only inside synchronized (lock); hasNewData is true while previewBuffer holds a
     * frame that getPreviewData has not yet taken.
     */
    boolean hasNewData = false;
    byte[] previewBuffer = null;
    final Object lock = new Object();

    /**
     * Stays null until initCameraView runs, which is why the camera getters check it.
     */
    private CameraUtil cameraUtil = null;
}
