/*
 * Receives camera callbacks for a CameraActivity: each frame is copied into the activity's
 * previewBuffer under its lock, and a camera error ends the activity with
 * RESULT_CODE_CAMERA_ERROR.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.app;

import com.sensetime.senseid.sdk.liveness.silent.common.camera.CameraError;
import com.sensetime.senseid.sdk.liveness.silent.common.camera.OnCameraListener;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

final class CameraActivityListener implements OnCameraListener {

    private CameraActivity activity = null;

    CameraActivityListener(final CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCameraDataFetched(byte[] imageData, Size imageSize) {
        synchronized (activity.lock) {
            if (imageData != null && imageData.length > 0) {
                if (null == activity.previewBuffer) {
                    // The buffer is sized once, from the first non-empty frame, as
                    // width*height*3/2; for example, 640x480 gives 460800 bytes, and later frames
                    // are copied at their own length into this same buffer.
                    activity.previewBuffer = new byte[imageSize.getWidth() * imageSize.getHeight() * 3 / 2];
                }

                // A frame that arrives before getPreviewData has taken the previous one is
                // dropped, so the reader gets one whole frame and never a mix of two.
                if (activity.hasNewData == false) {
                    System.arraycopy(
                            imageData, 0,
                            activity.previewBuffer, 0,
                            imageData.length
                    );
                    activity.hasNewData = true;
                }
            }
        }
    }

    @Override
    public final void onError(CameraError cameraError) {
        // The result code is set before finish so that the caller receives
        // RESULT_CODE_CAMERA_ERROR.
        activity.setResult(CameraActivity.RESULT_CODE_CAMERA_ERROR);
        activity.finish();
    }
}
