/*
 * Joins the chosen open network and waits for the outcome. initViews reads the extras, registers
 * for network-state broadcasts, arms a timeout and calls connect. If the receiver sees the chosen
 * SSID connected, connectSuccess opens the connected screen. If the timeout fires or adding or
 * enabling the network fails, connectFail opens the failure screen. Both then finish this
 * activity, and onDestroy cancels the timeout and unregisters the receiver.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.widget.WaveView;

/**
 * wifi连接中界面：加入所选的开放Wi-Fi并等待连接，成功进入连接成功界面，失败或超时进入连接失败界面
 */
public class WifiConnectingActivity extends RxBaseActivity {

    /**
     * In milliseconds, as Handler.postDelayed expects.
     */
    private static final long CONNECT_TIMEOUT = 20000;     // 等待连接的最长时间

    @BindView(R.id.title_rightClose_iv)
    ImageView mTitleRightCloseIv;
    @BindView(R.id.title_titleContent_tv)
    TextView mTitleTitleContentTv;
    @BindView(R.id.wifiConnectingActivity_image_iv)
    ImageView mWifiConnectingActivityImageIv;
    @BindView(R.id.wifiConnectingActivity_wifiName_tv)
    TextView mWifiConnectingActivityWifiNameTv;
    @BindView(R.id.wifiConnectingActivity_wifiStatus_tv)
    TextView mWifiConnectingActivityWifiStatusTv;
    @BindView(R.id.wifiConnectingActivity_wave_wv)
    WaveView mWifiConnectingActivityWaveWv;
    private String mWifiName = "";
    private String mBssid = "";
    private int mType = 0;
    private int mHasConnectWifiType = 0;
    private String mConnectWifiName = "";
    private WifiManager mWifiManager;
    /**
     * Created during construction on the main thread, so the timeout runnable also runs there.
     */
    private final Handler mHandler = new Handler();

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            connectFail();
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getConnectionInfo reports the SSID in quotes, so mWifiName is wrapped the same way
            // before comparing.
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            // 连接状态的广播也可能来自之前连接的Wi-Fi，只认所选的那个
            if (networkInfo != null && networkInfo.isConnected() && wifiInfo != null
                    && ("\"" + mWifiName + "\"").equals(wifiInfo.getSSID())) {
                connectSuccess();
            }
        }
    };

    public WifiConnectingActivity() {
    }

    /**
     * hasConnectWifiType为1时connectWifiName是此前已连接的Wi-Fi；type为1是终端的Wi-Fi，2是其他Wi-Fi
     */
    public static void toWifiConnectingActivity(Activity context, String wifiName, String bssid, int hasConnectWifiType, int type, String connectWifiName) {
        // Keys must match those read in initViews; hasConnectWifiType travels under
        // intent_hasWifiType.
        Intent intent = new Intent(context, WifiConnectingActivity.class);
        intent.putExtra("intent_wifiName", wifiName);
        intent.putExtra("intent_bssid", bssid);
        intent.putExtra("intent_hasWifiType", hasConnectWifiType);
        intent.putExtra("intent_type", type);
        intent.putExtra("intent_connectWifiName", connectWifiName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_connecting;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void setTitle() {
        mTitleTitleContentTv.setText(getResString(R.string.s_wifiConnectingActivity_titleContent));
        mTitleTitleContentTv.setTextColor(Color.parseColor("#FFFFFF"));
        mTitleRightCloseIv.setVisibility(View.VISIBLE);
        mTitleRightCloseIv.setImageDrawable(getResDrawable(R.drawable.icon_close_white));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Strings are null when their extra is absent, and ints default to 0.
        mWifiName = getIntent().getStringExtra("intent_wifiName");
        mBssid = getIntent().getStringExtra("intent_bssid");
        mHasConnectWifiType = getIntent().getIntExtra("intent_hasWifiType", 0);
        mType = getIntent().getIntExtra("intent_type", 0);
        mConnectWifiName = getIntent().getStringExtra("intent_connectWifiName");
        if (!TextUtils.isEmpty(mWifiName)) {
            mWifiConnectingActivityWifiNameTv.setText(mWifiName);
        }
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The receiver and timeout are set up before connect, so a fast connection is not missed,
        // and connect may call connectFail synchronously.
        registerReceiver(mReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        mHandler.postDelayed(mTimeout, CONNECT_TIMEOUT);
        connect();
    }

    /**
     * 加入开放Wi-Fi：已保存的配置直接启用，否则新建一个无密码的配置
     */
    private void connect() {
        // Saved configurations store the SSID in quotes. If several share it, the loop keeps the
        // last matching network id.
        String ssid = "\"" + mWifiName + "\"";
        int netId = -1;
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (ssid.equals(config.SSID)) {
                    netId = config.networkId;
                }
            }
        }
        // No saved configuration, so an open one is added with key management NONE; addNetwork
        // returns -1 on failure.
        if (netId == -1) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = ssid;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            netId = mWifiManager.addNetwork(config);
        }
        // Passing true to enableNetwork disables the other networks. reconnect then starts the
        // association, and the broadcast receiver reports the result.
        if (netId == -1 || !mWifiManager.enableNetwork(netId, true)) {
            connectFail();
            return;
        }
        mWifiManager.reconnect();
    }

    private void connectSuccess() {
        // 关闭后或已有结果时不再跳转
        if (isFinishing()) {
            return;
        }
        // mType, 1 or 2, is passed on unchanged.
        WifiConnectedActivity.toWifiConnectedActivity(this, mWifiName, mType);
        finishLocalActivity();
    }

    private void connectFail() {
        // 关闭后或已有结果时不再跳转
        if (isFinishing()) {
            return;
        }
        // All five values this screen received are passed on to the failure screen.
        WifiConnectFailActivity.toWifiConnectFailActivity(this, mWifiName, mBssid, mType, mHasConnectWifiType, mConnectWifiName);
        finishLocalActivity();
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops connectFail from firing after the activity has been
        // destroyed.
        mHandler.removeCallbacks(mTimeout);
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @OnClick(R.id.title_rightClose_iv)
    public void onViewClicked() {
        // Closing leaves without opening a result screen; onDestroy then cancels the pending
        // timeout.
        finishLocalActivity();
    }
}
