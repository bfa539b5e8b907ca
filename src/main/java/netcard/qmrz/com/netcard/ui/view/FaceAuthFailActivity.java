/*
 * Shows the face-authentication failure screen. initViews copies the source type, name and ID card
 * from the launching intent. The next button and the title back arrow then run the same exit path.
 * When the source type is 1, that path first opens RealNameInformationActivity with the saved name
 * and ID card. On every path it then calls finish() on this screen and asks AppManager to finish
 * an activity as well.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.app.AppManager;
import netcard.qmrz.com.netcard.base.RxBaseActivity;

/**
 * 人脸认证失败
 */
public class FaceAuthFailActivity extends RxBaseActivity {

    @BindView(R.id.title_leftBack_iv)
    ImageView mTitleLeftBackIv;
    @BindView(R.id.title_titleContent_tv)
    TextView mTitleTitleContentTv;
    @BindView(R.id.faceAuthFailActivity_next_btn)
    Button mFaceAuthFailActivityNextBtn;

    /**
     * Zero is both the field default and the getIntExtra fallback, so a launch without
     * "intent_activityType" acts like any type other than 1 and skips the real-name page.
     */
    private int mIntentActivityType = 0;//来源页面类型
    private String mIntentName = "";
    private String mIntentIdCard = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_auth_fail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {
        mTitleLeftBackIv.setVisibility(View.VISIBLE);
        mTitleTitleContentTv.setText(getResString(R.string.s_proveOneselfActivity_titleContent));
    }

    @Override
    public void initViews(final Bundle savedInstanceState) {
        mIntentActivityType = this.getIntent().getIntExtra("intent_activityType", 0);
        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // default; that null is then forwarded unchanged to the real-name page.
        mIntentName = this.getIntent().getStringExtra("intent_activityName");
        mIntentIdCard = this.getIntent().getStringExtra("intent_activityIdCard");
    }

    @OnClick({R.id.faceAuthFailActivity_next_btn, R.id.title_leftBack_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.faceAuthFailActivity_next_btn:
                if (mIntentActivityType == 1) {
                    //类型为1时返回实名信息页
                    Intent intent = new Intent(mContext, RealNameInformationActivity.class);
                    // The receiving page gets the values under "intent_name" and "intent_idCard",
                    // not under the "intent_activity..." keys read in initViews, so both key sets
                    // must be kept in step.
                    intent.putExtra("intent_name", mIntentName);
                    intent.putExtra("intent_idCard", mIntentIdCard);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
                finish();
                // Called right after finish() on both branches; which activity it closes is
                // decided inside AppManager.
                AppManager.getAppInstance().finishActivity();
                break;
            // The back arrow repeats the next button's logic line for line, so any change to the
            // exit path has to be made in both cases.
            case R.id.title_leftBack_iv:
                if (mIntentActivityType == 1) {
                    //类型为1时返回实名信息页
                    Intent intent = new Intent(mContext, RealNameInformationActivity.class);
                    intent.putExtra("intent_name", mIntentName);
                    intent.putExtra("intent_idCard", mIntentIdCard);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
                finish();
                AppManager.getAppInstance().finishActivity();
                break;
        }
    }
}
