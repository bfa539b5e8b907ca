/*
 * Shows a brief success screen after a WiFi connection, then moves on to the WiFi list screen. The
 * starter puts the network name and a type code into the Intent. initViews reads them, shows the
 * name and schedules the hand-off on mHandler. The timer, the close icon and back all end in
 * finishLocalActivity. The two user exits clear the pending timer first.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;

/**
 * wifi连接后界面
 */
public class WifiConnectedActivity extends RxBaseActivity {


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
    /**
     * Overwritten in initViews, and may become null when the extra is absent.
     */
    private String mWifiName = "";
    private int mWifiType = 0;
    /**
     * Created at field initialisation, so it posts to the looper of the thread that constructs the
     * activity.
     */
    private Handler mHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_connected;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {
        mTitleTitleContentTv.setText(getResString(R.string.s_wifiConnectedActivity_titleContent));
        mTitleTitleContentTv.setTextColor(Color.parseColor("#FFFFFF"));
        mTitleRightCloseIv.setVisibility(View.VISIBLE);
        mTitleRightCloseIv.setImageDrawable(getResDrawable(R.drawable.icon_close_white));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mWifiName = getIntent().getStringExtra("intent_wifiName");
        mWifiType = getIntent().getIntExtra("intent_wifiType", 0);
        // Logs the received name and type at error level under a fixed tag.
        Log.e("===MockingJay===", "connected     initViews     wifiName:" + mWifiName + "==wifiType:" + mWifiType);
        if (!TextUtils.isEmpty(mWifiName)) {
            mWifiConnectedActivityWifiNameTv.setText(mWifiName);
        }
        // The Handler belongs to the UI thread's looper. After 1000 ms it opens WifiActivity with
        // the name and type and then finishes, so this screen is a short confirmation. Close and
        // back cancel it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passes on the same name and type that were read from the Intent.
                WifiActivity.toWifiActivity(WifiConnectedActivity.this, mWifiName, mWifiType);
                finishLocalActivity();
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        // Passing null removes every pending runnable and message on this handler, so the delayed
        // launch of WifiActivity cannot fire after this screen has gone.
        mHandler.removeCallbacksAndMessages(null);
        finishLocalActivity();
    }

    public WifiConnectedActivity() {
    }

    /**
     * Keys must match those read in initViews. An absent type reads back as 0.
     */
    public static void toWifiConnectedActivity(Activity context, String wifiName, int WifiType) {
        Intent intent = new Intent(context, WifiConnectedActivity.class);
        intent.putExtra("intent_wifiName", wifiName);
        intent.putExtra("intent_wifiType", WifiType);
        context.startActivity(intent);
    }

    /**
     * Bound without a View parameter, because the close icon is the only clickable view here.
     */
    @OnClick(R.id.title_rightClose_iv)
    public void onViewClicked() {
        mHandler.removeCallbacksAndMessages(null);
        finishLocalActivity();
    }
}
