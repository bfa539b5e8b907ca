/*
 * Hotel login choice screen. It reads the saved auth type from preferences when it starts. The
 * bind button then either opens LoginDoubleActivity (type 0) or loads saved net-card or face
 * details and opens the QR scanner for a result (types 1 and 2). onActivityResult takes the
 * scanned text and opens HotelWaitFaceActivity with auth type 11 or 12, chosen by request code.
 * The temp button opens LoginTempActivity with auth type 13.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zxing.activity.CaptureActivity;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

/**
 * 选择登陆方式
 */

public class HotelLoginChooseActivity extends RxBaseActivity {

    @BindView(R.id.hotelLoginChooseActivity_close_iv)
    ImageView mHotelLoginChooseActivityCloseIv;
    @BindView(R.id.hotelLoginChooseActivity_bind_btn)
    Button mHotelLoginChooseActivityBindBtn;
    @BindView(R.id.hotelLoginChooseActivity_temp_btn)
    Button mHotelLoginChooseActivityTempBtn;

    /**
     * Values 0, 1 and 2 choose the bind-button branch; any other stored value makes the bind
     * button do nothing.
     */
    private int mAuthType_SP = 0;//认证方式
    private String mIdCard_SP = "";
    private String mName_SP = "";
    private String mStartDate_SP = "";
    private String mEndDate_SP = "";
    private String mPassword_SP = "";

    /**
     * Holds the text of the last successful scan; it is overwritten on each result that has an
     * extras bundle.
     */
    private String mQRCode = "";
    private String mReadVersion = "";
    private String mFaceVersion = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_login_choose;
    }

    @Override
    public void initViews(final Bundle savedInstanceState) {
        // Read once when the views are set up, so a change to "sp_authType" made while this screen
        // stays open is not seen here.
        mAuthType_SP = PreferenceUtil.getInt(mContext, "sp_authType", 0);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {

    }

    @OnClick({R.id.hotelLoginChooseActivity_close_iv, R.id.hotelLoginChooseActivity_bind_btn, R.id.hotelLoginChooseActivity_temp_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hotelLoginChooseActivity_close_iv:
                finish();
                break;
            case R.id.hotelLoginChooseActivity_bind_btn:
                switch (mAuthType_SP) {
                    case 0:
                        // With no saved auth type, the user goes to the double login page, with
                        // both "no user" flags set and auth type 1.
                        Intent intentAuth = new Intent(mContext, LoginDoubleActivity.class);
                        intentAuth.putExtra("intent_noUserNetCard", true);
                        intentAuth.putExtra("intent_noUserFace", true);
                        intentAuth.putExtra("intent_authType", 1);
                        startActivity(intentAuth);
                        break;
                    case 1:
                        //网证认证
                        mName_SP = PreferenceUtil.getString(mContext, "sp_netCard_name", "");
                        mIdCard_SP = PreferenceUtil.getString(mContext, "sp_netCard_idCard", "");
                        mPassword_SP = PreferenceUtil.getString(mContext, "sp_netCard_password", "");
                        mStartDate_SP = PreferenceUtil.getString(mContext, "sp_netCard_startDate", "");
                        mEndDate_SP = PreferenceUtil.getString(mContext, "sp_netCard_endDate", "");
                        Intent intentType1 = new Intent(mContext, CaptureActivity.class);
                        // Request code 11 marks a scan started from the net-card branch;
                        // onActivityResult turns it into auth type 11.
                        startActivityForResult(intentType1, 11);
                        break;
                    case 2:
                        //人脸认证
                        mName_SP = PreferenceUtil.getString(mContext, "sp_face_name", "");
                        mIdCard_SP = PreferenceUtil.getString(mContext, "sp_face_idCard", "");
                        Intent intentType2 = new Intent(mContext, CaptureActivity.class);
                        // Request code 22 marks a face-branch scan; onActivityResult turns it into
                        // auth type 12, not 22.
                        startActivityForResult(intentType2, 22);
                        break;
                }
                break;
            case R.id.hotelLoginChooseActivity_temp_btn:
                Intent intentTemp = new Intent(mContext, LoginTempActivity.class);
                // Temp login uses auth type 13, separate from the 11 and 12 sent to the wait
                // screen.
                intentTemp.putExtra("intent_authType", 13);
                startActivity(intentTemp);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan that does not return RESULT_OK gets the qrCodeError toast. A result with no
        // intent, or an intent with no extras, gets the qrCodeDataError toast instead.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Stored before the request code is checked; getString returns null when
                    // "result" is absent, and that null is forwarded.
                    mQRCode = bundle.getString("result");

                    // Example: request 22 with result "abc" starts HotelWaitFaceActivity with
                    // intent_authType 12 and intent_QRCode "abc". Any other request code stores
                    // the text but starts nothing.
                    switch (requestCode) {
                        case 11:
                            //网证认证
                            Intent intentNet = new Intent(mContext, HotelWaitFaceActivity.class);
                            intentNet.putExtra("intent_authType", 11);
                            intentNet.putExtra("intent_QRCode", mQRCode);
                            startActivity(intentNet);
                            break;
                        case 22:
                            //人脸认证
                            Intent intentFace = new Intent(mContext, HotelWaitFaceActivity.class);
                            intentFace.putExtra("intent_authType", 12);
                            intentFace.putExtra("intent_QRCode", mQRCode);
                            startActivity(intentFace);
                            break;
                    }
                } else {
                    Toast.makeText(mContext, getResString(R.string.s_hotelLoginChooseActivity_qrCodeDataError), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, getResString(R.string.s_hotelLoginChooseActivity_qrCodeDataError), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, getResString(R.string.s_hotelLoginChooseActivity_qrCodeError), Toast.LENGTH_SHORT).show();
        }
    }
}
