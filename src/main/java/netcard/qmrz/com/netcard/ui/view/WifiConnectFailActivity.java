/*
 * Shows the result screen after a failed WiFi connection attempt, with the network name, a close
 * icon and a reconnect button. The static starter packs the network name, BSSID, two type codes
 * and the currently connected network name into Intent extras. initViews reads them back under the
 * same keys into fields. Reconnect hands those fields to the connecting screen and finishes this
 * one, while close and back only finish. setTitle and initViews use the bound view fields, so they
 * rely on binding having happened first.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;

/**
 * wifi连接失败界面
 */
public class WifiConnectFailActivity extends RxBaseActivity {


    @BindView(R.id.title_rightClose_iv)
    ImageView mTitleRightCloseIv;
    @BindView(R.id.title_titleContent_tv)
    TextView mTitleTitleContentTv;
    @BindView(R.id.wifiConnectedActivity_image_iv)
    ImageView mWifiConnectedActivityImageIv;
    @BindView(R.id.wifiConnectedActivity_wifiName_tv)
    TextView mWifiConnectedActivityWifiNameTv;
    @BindView(R.id.wifiConnectedActivity_wifiStatus_tv)
    TextView mWifiConnectedActivityWifiStatusTv;
    @BindView(R.id.wifiConnectedActivity_reConnect_btn)
    Button mWifiConnectedActivityReConnectBtn;
    /**
     * These defaults last only until initViews. getStringExtra returns null for an absent extra,
     * so these strings can become null.
     */
    private String mWifiName = "";
    private String mWifiPassword = "";
    private int mType = 0;
    private int mHasConnectWifiType = 0;
    private String mConnectWifiName = "";
    private String mBssid = "";

    public WifiConnectFailActivity() {
    }

    /**
     * Keys written here must match those read in initViews. For example, "mConnectWifiName" is
     * used as is in both places.
     */
    public static void toWifiConnectFailActivity(Activity context, String wifiName, String bssid, int type, int hasWifiType, String connectWifiName) {
        Intent intent = new Intent(context, WifiConnectFailActivity.class);
        intent.putExtra("intent_wifiName", wifiName);
        intent.putExtra("intent_bssid", bssid);
        intent.putExtra("intent_type", type);
        intent.putExtra("intent_hasWifiType", hasWifiType);
        intent.putExtra("mConnectWifiName", connectWifiName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_connect_fail;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void setTitle() {
        mTitleTitleContentTv.setText(getResString(R.string.s_wifiConnectFailActivity_titleContent));
        // Sets the title text to opaque white.
        mTitleTitleContentTv.setTextColor(Color.parseColor("#FFFFFF"));
        mTitleRightCloseIv.setVisibility(View.VISIBLE);
        mTitleRightCloseIv.setImageDrawable(getResDrawable(R.drawable.icon_close_white));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mWifiName = getIntent().getStringExtra("intent_wifiName");
        mBssid = getIntent().getStringExtra("intent_bssid");
        // getIntExtra falls back to 0 when the extra was not supplied, matching the field
        // defaults.
        mType = getIntent().getIntExtra("intent_type", 0);
        mHasConnectWifiType = getIntent().getIntExtra("intent_hasWifiType", 0);
        mConnectWifiName = getIntent().getStringExtra("mConnectWifiName");
        // isEmpty is true for both null and "", so a missing name leaves the name TextView with
        // its layout text.
        if (!TextUtils.isEmpty(mWifiName)) {
            mWifiConnectedActivityWifiNameTv.setText(mWifiName);
        }
    }
    @Override
    public void onBackPressed() {
        // Back goes through finishLocalActivity, the same path as the close icon, instead of the
        // default back handling.
        finishLocalActivity();
    }
    @OnClick({R.id.title_rightClose_iv, R.id.wifiConnectedActivity_reConnect_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rightClose_iv:
                finishLocalActivity();
                break;
            case R.id.wifiConnectedActivity_reConnect_btn:
                // Forwards the stored name, BSSID, both type codes and connected-network name
                // unchanged, then closes this screen through finishLocalActivity.
                WifiConnectingActivity.toWifiConnectingActivity(this, mWifiName, mBssid, mHasConnectWifiType, mType, mConnectWifiName);
                finishLocalActivity();
                break;
        }
    }
}
