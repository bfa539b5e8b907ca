/*
 * Shows a "face not detected" notice. The close icon, the next button and the system back key all
 * just finish the screen. The other lifecycle hooks that RxBaseActivity requires are left empty.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;

/**
 * 未检测到人脸
 */

public class FaceNotDetectedActivity extends RxBaseActivity {

    @BindView(R.id.faceNotDetectedActivity_close_iv)
    ImageView mFaceNotDetectedActivityCloseIv;
    @BindView(R.id.faceNotDetectedActivity_next_btn)
    Button mFaceNotDetectedActivityNextBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_not_detected;
    }

    @Override
    public void initViews(final Bundle savedInstanceState) {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {

    }

    @OnClick({R.id.faceNotDetectedActivity_close_iv, R.id.faceNotDetectedActivity_next_btn})
    public void onViewClicked(View view) {
        // Both cases only call finish(), so the user goes back to whatever activity sits below in
        // the back stack.
        switch (view.getId()) {
            case R.id.faceNotDetectedActivity_close_iv:
                finish();
                break;
            case R.id.faceNotDetectedActivity_next_btn:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with a plain finish() and does not call super.
        finish();
    }
}
