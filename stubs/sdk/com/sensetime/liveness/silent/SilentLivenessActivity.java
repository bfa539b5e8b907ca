package com.sensetime.liveness.silent;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.sensetime.senseid.sdk.liveness.silent.common.app.CameraActivity;
import com.sensetime.senseid.sdk.liveness.silent.common.camera.CameraPreviewView;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

/**
 * Stand-in for the vendor's silent liveness screen (its SDK is not served by any registry). It opens
 * the front camera through CameraActivity, takes the first preview frame as the face picture that
 * SilentLivenessImageHolder.getImageData() returns and ends with RESULT_OK. With no frame within
 * ten seconds it ends with RESULT_CODE_TIMEOUT and no picture; without the camera permission with
 * RESULT_CODE_NO_PERMISSIONS; back ends it with 111, which the caller reads as "left by the user".
 * The liveness judgement itself is the vendor's and is not rebuilt: any frame passes.
 */
public class SilentLivenessActivity extends CameraActivity {
    public static final int RESULT_CODE_USER_BACK = 111;
    private static final long POLL_MS = 100;
    private static final long TIMEOUT_MS = 10000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStartTime;

    private final Runnable mPoll = new Runnable() {
        @Override
        public void run() {
            byte[] frame = getPreviewData();
            if (frame != null) {
                SilentLivenessImageHolder.setImageData(frameToBitmap(frame, getPreviewSize(), getCameraOrientation()));
                setResult(RESULT_OK);
                finish();
            } else if (SystemClock.uptimeMillis() - mStartTime >= TIMEOUT_MS) {
                setResult(RESULT_CODE_TIMEOUT);
                finish();
            } else {
                mHandler.postDelayed(this, POLL_MS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SilentLivenessImageHolder.setImageData(null);
        CameraPreviewView previewView = new CameraPreviewView(this);
        previewView.setId(View.generateViewId());
        setContentView(previewView);
        if (!checkPermission(Manifest.permission.CAMERA)) {
            setResult(RESULT_CODE_NO_PERMISSIONS);
            finish();
            return;
        }
        initCameraView(previewView.getId(), true, new Size(320, 240), new Size(1280, 960));
        mStartTime = SystemClock.uptimeMillis();
        mHandler.postDelayed(mPoll, POLL_MS);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CODE_USER_BACK);
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mPoll);
        super.onDestroy();
    }

    /**
     * Turns an NV21 preview frame into an upright ARGB picture, rotated by the camera's orientation.
     */
    public static Bitmap frameToBitmap(byte[] nv21, Size size, int rotation) {
        int width = size.getWidth();
        int height = size.getHeight();
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = nv21[y * width + x] & 0xff;
                int uv = width * height + (y / 2) * width + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int r = clamp(luma + (int) (1.402f * v));
                int g = clamp(luma - (int) (0.344f * u + 0.714f * v));
                int b = clamp(luma + (int) (1.772f * u));
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        if (rotation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
