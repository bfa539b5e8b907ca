package com.sensetime.senseid.sdk.liveness.silent.common.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface the camera preview is shown on; CameraUtil attaches the camera to its holder.
 */
public class CameraPreviewView extends SurfaceView {

    public CameraPreviewView(Context context) {
        super(context);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
