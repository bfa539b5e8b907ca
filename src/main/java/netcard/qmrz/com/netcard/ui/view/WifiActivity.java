/*
 * Lists nearby Wi-Fi networks and hands the tapped one to WifiConnectingActivity. initViews asks
 * for location permission when needed, switches Wi-Fi on, registers for scan-result broadcasts and
 * starts a scan. Every broadcast, refused scan or manual refresh ends in refreshList. refreshList
 * rebuilds mList with terminal networks first and records how many there are in mWifiCount. The
 * adapter and the click handler both rely on that split, and mSSID, the connected network, is
 * refreshed at the same time for the header and the next screen.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.adapters.WifiAdapter;
import netcard.qmrz.com.netcard.base.RxBaseActivity;

/**
 * Wi-Fi列表界面：终端的Wi-Fi（BSSID以终端MAC地址头开头）在前，其他Wi-Fi在后，下拉刷新重新扫描
 */
public class WifiActivity extends RxBaseActivity {

    /**
     * The prefix test is a case-sensitive startsWith, so this must be written in exactly the form
     * the BSSID strings use.
     */
    private static final String WIFI_MAC = "b4:73:56";     // 终端Wi-Fi设备的MAC地址头，与WifiService相同
    private static final int TYPE_TERMINAL = 1;            // 点击的是可连接（终端）Wi-Fi
    private static final int TYPE_OTHER = 2;               // 点击的是其他Wi-Fi
    /**
     * The permission callback rescans only when it sees this code.
     */
    private static final int REQUEST_LOCATION = 100;

    @BindView(R.id.wifiActivity_titleBack_tv)
    TextView mWifiActivityTitleBackTv;
    @BindView(R.id.wifiActivity_titleContent_tv)
    TextView mWifiActivityTitleContentTv;
    @BindView(R.id.wifiActivity_titleRight_iv)
    ImageView mWifiActivityTitleRightIv;
    @BindView(R.id.wifiActivity_titleTip_tv)
    TextView mWifiActivityTitleTipTv;
    @BindView(R.id.wifiActivity_top_rl)
    RelativeLayout mWifiActivityTopRl;
    @BindView(R.id.wifiActivity_wifiList_rv)
    RecyclerView mWifiActivityWifiListRv;
    @BindView(R.id.wifiActivity_refresh_srl)
    SwipeRefreshLayout mWifiActivityRefreshSrl;
    @BindView(R.id.wifiActivity_logo_iv)
    ImageView mWifiActivityLogoIv;
    @BindView(R.id.wifiActivity_vp_ll)
    LinearLayout mWifiActivityVpLl;
    @BindView(R.id.wifiActivity_vp)
    ViewPager mWifiActivityVp;

    private WifiManager mWifiManager;
    private WifiAdapter mWifiAdapter;
    /**
     * Shared with the adapter by reference. It is cleared and refilled in place, never replaced,
     * so the adapter always sees the current contents.
     */
    private final List<ScanResult> mList = new ArrayList<>();
    /**
     * Number of leading terminal entries in mList; a position below this value is a terminal
     * network.
     */
    private int mWifiCount = 0;
    /**
     * Connected SSID without quotes, or empty when not connected. Recomputed on every refreshList.
     */
    private String mSSID = "";
    /**
     * From the starting intent. It may be null when the extra is absent, and it is shown in the
     * header only while nothing is connected.
     */
    private String mWifiName = "";
    private int mWifiType = 0;

    /**
     * Fires for each scan-results broadcast while registered, from initViews until onDestroy.
     */
    private final BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshList();
        }
    };

    /**
     * The extras are read back in initViews under the same keys, and wifiType falls back to 0 when
     * absent.
     */
    public static void toWifiActivity(Activity context, String wifiName, int wifiType) {
        Intent intent = new Intent(context, WifiActivity.class);
        intent.putExtra("intent_wifiName", wifiName);
        intent.putExtra("intent_wifiType", wifiType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void setTitle() {
        mWifiActivityTitleContentTv.setText(getResString(R.string.s_wifiActivity_titleContent));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mWifiName = getIntent().getStringExtra("intent_wifiName");
        mWifiType = getIntent().getIntExtra("intent_wifiType", 0);
        // The WifiManager is taken from the application context so that it does not hold this
        // activity.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Gets the same mList instance that refreshList refills, plus both item types.
        mWifiAdapter = new WifiAdapter(mContext, mList, Arrays.asList(TYPE_TERMINAL, TYPE_OTHER));
        mWifiAdapter.setType(mWifiType);
        mWifiAdapter.setOnItemClick(new WifiAdapter.OnWifiItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Example: with 3 terminal networks, mWifiCount is 3, so positions 0 to 2 go on as
                // type 1 and positions from 3 onward as type 2. hasConnectWifiType is 1 only when
                // a network is connected, and that SSID is sent along. This screen then finishes,
                // so going back skips it.
                ScanResult result = mList.get(position);
                int type = position < mWifiCount ? TYPE_TERMINAL : TYPE_OTHER;
                int hasConnectWifiType = TextUtils.isEmpty(mSSID) ? 0 : 1;
                WifiConnectingActivity.toWifiConnectingActivity(WifiActivity.this, result.SSID, result.BSSID, hasConnectWifiType, type, mSSID);
                finishLocalActivity();
            }
        });
        mWifiActivityWifiListRv.setLayoutManager(new LinearLayoutManager(mContext));
        mWifiActivityWifiListRv.setAdapter(mWifiAdapter);
        mWifiActivityRefreshSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startScan();
            }
        });

        // Registered before the first scan so no result broadcast is missed, and balanced by
        // unregisterReceiver in onDestroy.
        registerReceiver(mScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // The request is answered asynchronously, so the scan below may still run without
        // permission. onRequestPermissionsResult scans again once the user has answered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 没有定位权限时扫描结果为空
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
        // Turning Wi-Fi on completes asynchronously, so the scan just after may be refused and
        // fall back to the cached list.
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
        // Shows whatever results the system already holds, before the new scan reports.
        refreshList();
        startScan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rescans whatever the answer was, because the first scan may have run before permission
        // existed.
        if (requestCode == REQUEST_LOCATION) {
            startScan();
        }
    }

    /**
     * 开始扫描，结果由SCAN_RESULTS_AVAILABLE_ACTION广播送达
     */
    private void startScan() {
        // When the system refuses the scan, no broadcast will follow, so the cached results are
        // shown directly; this also stops the refresh spinner.
        if (!mWifiManager.startScan()) {
            refreshList();
        }
    }

    /**
     * 取扫描结果：终端的Wi-Fi排在前mWifiCount个，其余在后
     */
    private void refreshList() {
        // Stops the spinner whichever path led here: a broadcast, a refused scan or the first
        // load.
        mWifiActivityRefreshSrl.setRefreshing(false);
        List<ScanResult> terminals = new ArrayList<>();
        List<ScanResult> others = new ArrayList<>();
        List<ScanResult> results = mWifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                // Networks with an empty SSID are left out, so they take no position in either
                // group.
                if (TextUtils.isEmpty(result.SSID)) {
                    continue;
                }
                if (result.BSSID != null && result.BSSID.startsWith(WIFI_MAC)) {
                    terminals.add(result);
                } else {
                    others.add(result);
                }
            }
        }
        // Refilled as terminal networks and then the others, keeping scan order within each group.
        // Indices 0 to mWifiCount minus 1 are therefore terminal networks.
        mList.clear();
        mList.addAll(terminals);
        mList.addAll(others);
        mWifiCount = terminals.size();

        mSSID = currentSSID();
        // Example: not connected and started with wifiName "A" gives the connected text showing
        // "A". Not connected with no name gives the not-connected text.
        String tipName = TextUtils.isEmpty(mSSID) ? mWifiName : mSSID;
        if (TextUtils.isEmpty(tipName)) {
            mWifiActivityTitleTipTv.setText(getResString(R.string.s_wifiActivity_noConnect));
        } else {
            mWifiActivityTitleTipTv.setText(getString(R.string.s_wifiActivity_connected, tipName));
        }
        // The SSID and count go to the adapter before notifyDataSetChanged, so rows are redrawn
        // with the new split.
        mWifiAdapter.setSSID(mSSID);
        mWifiAdapter.setWifiCount(mWifiCount);
        mWifiAdapter.notifyDataSetChanged();
    }

    /**
     * 当前连接的Wi-Fi名称，不带引号；未连接时为空
     */
    private String currentSSID() {
        // getConnectionInfo reports UNKNOWN_SSID when there is no connection and wraps UTF-8 names
        // in double quotes.
        WifiInfo info = mWifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        String ssid = info.getSSID();
        // Example: "\"Cafe\"" becomes Cafe. The length check keeps a lone quote character from
        // reaching substring(1, 0), which would throw.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver in initViews.
        unregisterReceiver(mScanReceiver);
        super.onDestroy();
    }

    @OnClick({R.id.wifiActivity_titleBack_tv, R.id.wifiActivity_titleRight_iv})
    public void onViewClicked(View view) {
        // The right icon turns the spinner on itself, because this refresh is not started by the
        // swipe gesture.
        switch (view.getId()) {
            case R.id.wifiActivity_titleBack_tv:
                finishLocalActivity();
                break;
            case R.id.wifiActivity_titleRight_iv:
                mWifiActivityRefreshSrl.setRefreshing(true);
                startScan();
                break;
        }
    }
}
