/*
 * Lets the user choose between binding and a temporary login, and routes the bind choice by a
 * stored auth type. initViews reads that type from preferences, and onViewClicked uses it to open
 * LoginDoubleActivity, FaceAuthActivity or FaceAuthNewActivity. The temporary choice always opens
 * LoginTempActivity.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

public class InternetChooseActivity extends RxBaseActivity {
    @BindView(R.id.internetChooseActivity_close_iv)
    ImageView mInternetChooseActivityCloseIv;
    @BindView(R.id.internetChooseActivity_bind_btn)
    Button mInternetChooseActivityBindBtn;
    @BindView(R.id.internetChooseActivity_temp_btn)
    Button mInternetChooseActivityTempBtn;

    private int mAuthType = 0;//认证类型，取自 sp_authType

    @Override
    public int getLayoutId() {
        return R.layout.activity_internet_choose;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Read only here, so later changes to the preference are not seen by clicks on this
        // instance; 0 is used when the key is absent.
        mAuthType = PreferenceUtil.getInt(mContext, "sp_authType", 0);
    }

    @Override
    public void setTitle() {

    }

    @OnClick({R.id.internetChooseActivity_close_iv, R.id.internetChooseActivity_bind_btn, R.id.internetChooseActivity_temp_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.internetChooseActivity_close_iv:
                // Only the close icon finishes this screen; the other two buttons leave it on the
                // back stack beneath the screen they open.
                finish();
                break;
            case R.id.internetChooseActivity_bind_btn:
                // Any value other than 0, 1 or 2 matches no case, so the bind button then does
                // nothing.
                switch (mAuthType) {
                    case 0:
                        // For example, a stored 0 opens LoginDoubleActivity with both boolean
                        // flags set to true and intent_authType 1.
                        Intent intentAuth = new Intent(mContext, LoginDoubleActivity.class);
                        intentAuth.putExtra("intent_noUserNetCard", true);
                        intentAuth.putExtra("intent_noUserFace", true);
                        intentAuth.putExtra("intent_authType", 1);
                        startActivity(intentAuth);
                        break;
                    case 1:
                        // Each case passes its own intent_authType to the started screen: type 1
                        // sends 21 and type 2 sends 22.
                        Intent intentNet = new Intent(mContext, FaceAuthActivity.class);
                        intentNet.putExtra("intent_authType", 21);
                        startActivity(intentNet);
                        break;
                    case 2:
                        Intent intentFace = new Intent(mContext, FaceAuthNewActivity.class);
                        intentFace.putExtra("intent_authType", 22);
                        startActivity(intentFace);
                        break;

                }
                break;
            case R.id.internetChooseActivity_temp_btn:
                // Unlike the bind button, this ignores mAuthType and always sends intent_authType
                // 23.
                Intent intentTemp = new Intent(mContext, LoginTempActivity.class);
                intentTemp.putExtra("intent_authType", 23);
                startActivity(intentTemp);
                break;
        }
    }
}
