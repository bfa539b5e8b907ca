/*
 * Everything starts in setPreviewView, which must run first: it fixes the camera, preview size and
 * orientation that the getters and each frame callback report. The preview starts once the
 * holder's surface exists, either at once or later through surfaceCreated, and surfaceDestroyed
 * ends it. A failure while opening is kept in mError and reported when a listener is set, but a
 * failure to start the preview goes only to the listener already set. After release the camera
 * stays closed until setPreviewView runs again.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.IOException;

/**
 * Opens the front or back camera over android.hardware.Camera, shows its preview on a
 * CameraPreviewView and hands each preview frame (NV21) to the listener. The camera is released
 * when the preview surface goes away.
 */
public class CameraUtil implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private Camera mCamera;
    private Size mPreviewSize;
    private int mCameraOrientation;
    private boolean mUsingFrontCamera;
    private CameraError mError;
    private OnCameraListener mListener;

    public void setPreviewView(CameraPreviewView previewView, boolean useFrontCamera, Size minPreviewSize,
                               Size maxPreviewSize, int displayRotation) {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera is kept as a fallback, and a camera facing the asked way replaces it
        // and ends the search. With camera 0 facing back, camera 1 facing front and the front
        // asked for, camera 0 is taken first and camera 1 then replaces it. With no front camera
        // the first camera stays and mUsingFrontCamera is false.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            if (cameraId < 0 || front == useFrontCamera) {
                cameraId = i;
                mUsingFrontCamera = front;
                mCameraOrientation = info.orientation;
                if (front == useFrontCamera) {
                    break;
                }
            }
        }
        try {
            if (cameraId < 0) {
                // Thrown so that the catch below treats a device with no camera like a failed
                // open.
                throw new RuntimeException("no camera");
            }
            mCamera = Camera.open(cameraId);
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size chosen = parameters.getPreviewSize();
            // Keeps the largest size within the bounds whose area is at least the default's. With
            // bounds 640x480 to 1280x720 and a default of 640x480, 1280x720 wins (921600 >=
            // 307200) and 1920x1080 is out of bounds. If no size qualifies, the default stays.
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                boolean fits = size.width >= minPreviewSize.getWidth() && size.height >= minPreviewSize.getHeight()
                        && size.width <= maxPreviewSize.getWidth() && size.height <= maxPreviewSize.getHeight();
                if (fits && size.width * size.height >= chosen.width * chosen.height) {
                    chosen = size;
                }
            }
            parameters.setPreviewSize(chosen.width, chosen.height);
            mCamera.setParameters(parameters);
            mPreviewSize = new Size(chosen.width, chosen.height);
            // displayRotation counts quarter turns (0 to 3), and a front camera's angle is
            // mirrored. A front camera at 270 with rotation 0 gives (360 - 270) % 360 = 90; a back
            // camera at 90 with rotation 1 gives (90 - 90 + 360) % 360 = 0.
            int degrees = new int[]{0, 90, 180, 270}[displayRotation & 3];
            mCamera.setDisplayOrientation(mUsingFrontCamera ? (360 - (mCameraOrientation + degrees) % 360) % 360
                    : (mCameraOrientation - degrees + 360) % 360);
            mCamera.setPreviewCallback(this);
            SurfaceHolder holder = previewView.getHolder();
            holder.addCallback(this);
            // A surface that already exists gets no surfaceCreated call, so the preview is started
            // here instead.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                surfaceCreated(holder);
            }
        } catch (RuntimeException e) {
            // mError is never cleared, so every later non-null listener receives it.
            release();
            mError = CameraError.OPEN_CAMERA_FAIL;
        }
    }

    /**
     * A null listener stops the frames; an error met while opening is reported to the next one set.
     */
    public void setOnCameraListener(OnCameraListener listener) {
        mListener = listener;
        if (listener != null && mError != null) {
            listener.onError(mError);
        }
    }

    public int getCameraOrientation() {
        return mCameraOrientation;
    }

    public Size getPreviewSize() {
        return mPreviewSize;
    }

    public boolean isUsingFrontCamera() {
        return mUsingFrontCamera;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The field is read once, so a listener changed between the check and the call cannot lead
        // to a call on null.
        OnCameraListener listener = mListener;
        if (listener != null) {
            listener.onCameraDataFetched(data, mPreviewSize);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // mCamera is null when opening failed or the camera was released, and the preview is then
        // not restarted.
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            release();
            if (mListener != null) {
                mListener.onError(CameraError.OPEN_CAMERA_FAIL);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private void release() {
        // The callback is cleared before stopping, so no frame follows the release. Nulling
        // mCamera makes a second call do nothing.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
