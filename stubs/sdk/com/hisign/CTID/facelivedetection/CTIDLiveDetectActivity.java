package com.hisign.CTID.facelivedetection;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bluetooth.entity.ZhengShu;
import com.example.sdtverify.sdtVerify;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.sensetime.senseid.sdk.liveness.silent.common.camera.CameraError;
import com.sensetime.senseid.sdk.liveness.silent.common.camera.CameraPreviewView;
import com.sensetime.senseid.sdk.liveness.silent.common.camera.CameraUtil;
import com.sensetime.senseid.sdk.liveness.silent.common.camera.OnCameraListener;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the vendor's CTID liveness screen (its SDK is not served by any registry). It opens
 * the front camera, takes one preview frame and always ends with RESULT_OK and a Bundle extra
 * "result": boolean "check_pass" (true once a frame was captured), String "mBadReason" ("" on a
 * pass, "008" when no frame came within ten seconds, "001" when the camera could not be used),
 * byte[] "pic_thumbnail" (the frame as JPEG) and byte[] "encryption" (that JPEG sealed with
 * sdtVerify.encryptEnvelop to ZhengShu.getCertIdJM()). The liveness judgement itself is the
 * vendor's and is not rebuilt: any frame passes.
 */
public class CTIDLiveDetectActivity extends Activity implements OnCameraListener {
    private static final String VERSION = "1.0.0";
    private static final long TIMEOUT_MS = 10000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CameraUtil mCameraUtil;

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            finishWith(false, "008", null, null);
        }
    };

    public static String getVersion() {
        return VERSION;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraPreviewView previewView = new CameraPreviewView(this);
        previewView.setId(View.generateViewId());
        setContentView(previewView);
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            finishWith(false, "001", null, null);
            return;
        }
        mCameraUtil = new CameraUtil();
        mCameraUtil.setPreviewView(previewView, true, new Size(320, 240), new Size(1280, 960),
                getWindowManager().getDefaultDisplay().getRotation());
        mCameraUtil.setOnCameraListener(this);
        mHandler.postDelayed(mTimeout, TIMEOUT_MS);
    }

    @Override
    public void onCameraDataFetched(byte[] imageData, Size imageSize) {
        mCameraUtil.setOnCameraListener(null);
        Bitmap picture = SilentLivenessActivity.frameToBitmap(imageData, imageSize, mCameraUtil.getCameraOrientation());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        try {
            byte[] sealed = new sdtVerify().encryptEnvelop("SM4_ECB", new ZhengShu().getCertIdJM(), jpeg.toByteArray());
            finishWith(true, "", jpeg.toByteArray(), sealed);
        } catch (Exception e) {
            finishWith(false, "001", null, null);
        }
    }

    @Override
    public void onError(CameraError cameraError) {
        finishWith(false, "001", null, null);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTimeout);
        if (mCameraUtil != null) {
            mCameraUtil.setOnCameraListener(null);
        }
        super.onDestroy();
    }

    private void finishWith(boolean pass, String badReason, byte[] thumbnail, byte[] encryption) {
        if (isFinishing()) {
            return;
        }
        Bundle result = new Bundle();
        result.putBoolean("check_pass", pass);
        result.putString("mBadReason", badReason);
        result.putByteArray("pic_thumbnail", thumbnail);
        result.putByteArray("encryption", encryption);
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }
}
