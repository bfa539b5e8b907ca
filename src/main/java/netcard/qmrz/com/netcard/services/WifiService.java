package netcard.qmrz.com.netcard.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.ui.view.WifiActivity;

/**
 * Started service that, while Wi-Fi is on and not connected, looks in scan results for access
 * points whose BSSID starts with a fixed text and then posts one notification. The receiver is
 * registered once at create; while Wi-Fi is on, a handler loop starts a scan every mDelayTime ms.
 */
public class WifiService extends Service {

    private boolean mIsConnectNet = false;              // 是否连接上Wi-Fi
    private Context mContext;                           // 上下文
    private final String WIFI_MAC = "b4:73:56";                     // 终端连接的Wifi设备的MAC地址头
    private boolean mWifiIsOpen = false;                // 记录用户手机Wi-Fi是否打开，默认没打开
    private WifiManager mWifiManager = null;            // Wi-Fi核心链接控制类
    private Map<String, ScanResult> mAvailableMap = null;// 中转容器，记录Wi-Fi扫描结果
    private boolean mHasNotification = false;           // 标记当前有没有通知栏消息
    private final int NOTIFY_ID = 0;                    // 通知栏消息ID
    private Intent mIntent = null;                      // 点击通知事件后跳转到下一个页面
    private int mIcon = 0;                              // 通知栏图标
    /**
     * Period of the handler loop. The receiver handlers change it: 3000 on any network state,
     * mDelayOneMinute once connected, and mDelayTwoMinutes (60000 * 2 = 120000 ms) after a
     * notification is shown.
     */
    private int mDelayTime = 3000;                      // 三秒钟
    private final int mDelayOneMinute = 60000;          // 一分钟
    private final int mDelayTwoMinutes = 60000 * 2;     // 两分钟
    /**
     * Wi-Fi执行扫描任务
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mWifiIsOpen) {
                mWifiManager.startScan();       // WifiManager执行Wi-Fi扫描，通过广播返回ScanResults
            }
            // Re-posts itself, so one message keeps the loop alive. The delay is read when the
            // message is posted, so a change to mDelayTime applies from the next pass.
            mHandler.sendEmptyMessageDelayed(0, mDelayTime);
        }
    };

    /**
     * Wi-Fi广播接受者
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is handled here on the main thread, where onReceive is called, so the
            // handlers and the loop use the fields one at a time.
            new WifiTimerTask(context, intent).run();
        }
    };

    public WifiService() { }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this.getApplicationContext();
        // 获取Wi-Fi管控管理类的实例
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mAvailableMap = new HashMap<>();
        mIntent = new Intent(this, WifiActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mIcon = R.mipmap.icon_logo;
        } else {
            mIcon = R.mipmap.icon_logo;
        }
        registerBroadcastReceiver();        // Android广播机制通知系统Wi-Fi状态改变
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY lets the system recreate the service after it is killed. Each start drops a
        // pending pass and starts the loop one second later, so only one loop runs.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 1000);

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Binding always throws, so the service can only be started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeNotification();
        mHandler.removeMessages(0);
        unregisterReceiver(mReceiver);
    }

    /**
     * 注册广播
     */
    private void registerBroadcastReceiver() {

        // All three actions go to mReceiver. WifiTimerTask tells them apart by action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);      // 表示Wi-Fi开启与关闭
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);  // 表示扫描结果可用
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);   // 表示链接状态改变，包含连接成功与失败
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 处理Wi-Fi开启与关闭
     * @param intent intent
     */
    private void handlerWifiState(Intent intent) {
        // A missing extra gives 0. That value, and the enabling, disabling and unknown states,
        // match no case and leave mWifiIsOpen unchanged.
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
        switch (wifiState) {
            case WifiManager.WIFI_STATE_ENABLED:                // 表示Wi-Fi是开启，并可扫描
                mWifiIsOpen = true;
                // The scan that starts here ends in SCAN_RESULTS_AVAILABLE_ACTION, which drives
                // checkAvailableNet.
                mWifiManager.startScan();
                break;
            case WifiManager.WIFI_STATE_DISABLED:               // 表示Wi-Fi关闭
                mWifiIsOpen = false;
                if (mHasNotification) {
                    closeNotification();
                }
                break;
        }
    }

    /**
     * Wi-Fi已打开且未连接时检查扫描结果
     */
    private void handlerWifiScanRes() {
        // While connected no check runs, so a shown notification stays until Wi-Fi is turned off
        // or a later check clears it.
        if (mWifiIsOpen && !mIsConnectNet) {
            checkAvailableNet();
        }
    }

    /**
     * 获取到Wi-Fi连接状态，处理延迟时长
     * @param intent
     */
    private void handlerWifiConnectState(Intent intent) {

        // 获取到Wi-Fi连接状态信息
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (networkInfo != null) {
            mDelayTime = 3000;
            // Every state other than CONNECTED (connecting, disconnected, suspended) counts as not
            // connected.
            if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                // 手机已经连接到一个接入点
                mIsConnectNet = true;
                mDelayTime = mDelayOneMinute;
            } else {
                // 和接入点断开连接
                mIsConnectNet = false;
                if (mHasNotification) {
                    mDelayTime = 3000;
                }
            }
        }
    }

    /**
     * 在扫描结果中查找MAC地址头匹配的Wi-Fi，并显示或关闭通知
     */
    private void checkAvailableNet() {

        List<ScanResult> wifiList = mWifiManager.getScanResults();
        // A null or empty scan list clears the map and cancels the notification.
        if (wifiList != null && wifiList.size() > 0) {
            boolean hasAvailableNet = false;
            boolean isShowNotification = false;
            for (ScanResult scanResult : wifiList) {
                String bssid = scanResult.BSSID;

                // Only a BSSID that starts with the text matches.
                if (bssid.startsWith(WIFI_MAC)) {
                    hasAvailableNet = true;
                    // The map is empty only the first time a match appears since the last clear.
                    // Later scans that still see matches add new BSSIDs but never notify again.
                    if (mAvailableMap.isEmpty()) {
                        isShowNotification = true;
                    }

                    if (!mAvailableMap.containsKey(bssid)) {
                        mAvailableMap.put(bssid, scanResult);
                    }
                }
            }

            if (isShowNotification) {
                //发出通知
                mHasNotification = true;
                mDelayTime = mDelayTwoMinutes;
                setNotification("\u5168\u6c11\u8ba4\u8bc1", "\u641c\u5230\u9644\u8fd1\u6709\u514d\u8d39\u7684Wi-Fi\uff0c\u70b9\u51fb\u8fde\u63a5");
            }

            // With no match in this scan the map is cleared, so the next match notifies again.
            // Example: scan 1 finds a match and notifies; scan 2 finds the same match and does
            // nothing; scan 3 finds none and cancels; scan 4 finds a match and notifies.
            if (!hasAvailableNet) {
                //关闭通知
                mAvailableMap.clear();
                closeNotification();
            }
        } else {
            mAvailableMap.clear();
            closeNotification();
        }
    }

    /**
     * 关闭通知栏的广告通知
     */

    private void closeNotification() {
        mHasNotification = false;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling an ID that has no visible notification has no effect, so callers need not
        // check mHasNotification.
        notificationManager.cancel(NOTIFY_ID);
    }


    /**
     * 通知栏的广告通知
     * @param text
     */
    private void setNotification(String title, String text) {
        // From Android 8.0 notifications go through a channel, so that path creates one first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setNotificationForAndroidO(title, text);
        } else {
            setNotificationForUsual(title, text);
        }
    }


    /**
     * Android8.0以前的通知栏广告通知
     * @param title 广告标题
     * @param content 通知栏内容
     */
    private void setNotificationForUsual(String title, String content) {
        // 获取系统的NOTIFY_SERVICE服务
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        // 取得RemoteViews
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, mIntent, 0);
        mBuilder.setSmallIcon(mIcon);
        mBuilder.setContent(remoteViews);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        mBuilder.setFullScreenIntent(contentIntent, true);
        // Tapping dismisses this notification. The Android 8.0 path does not set auto-cancel, so
        // there it stays until closeNotification.
        mBuilder.setAutoCancel(true);
        mBuilder.setWhen(System.currentTimeMillis());        // 设置显示通知时间
        mBuilder.setShowWhen(true);                          // 显示或隐藏通知时间
        remoteViews.setImageViewResource(R.id.notification_iv, R.mipmap.icon_logo);
        remoteViews.setTextViewText(R.id.notification_time_tv, getCurrentTime());
        remoteViews.setTextViewText(R.id.notification_title_tv, title);
        remoteViews.setTextViewText(R.id.notification_content_tv, content);
        // Posting with the fixed NOTIFY_ID replaces any earlier notification instead of adding a
        // second one.
        notificationManager.notify(NOTIFY_ID, mBuilder.build());
    }

    /**
     * Android8.0以后的通知栏广告通知
     * @param title 通知栏标题
     * @param content 通知栏内容
     */
    private void setNotificationForAndroidO(String title, String content) {
        String channelId = "testNotification";
        String channelName = "notification";

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, mIntent, 0);
        // 获取系统的NOTIFY_SERVICE服务
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder mBuilder = new Notification.Builder(this);
        // 取得RemoteViews
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);

        // Repeats the caller's version check so that the channel calls stay behind an SDK guard
        // within this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            mBuilder.setChannelId(channelId);
            // 创建通知渠道
            notificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setSmallIcon(mIcon);
            mBuilder.setContent(remoteViews);
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
            mBuilder.setFullScreenIntent(contentIntent, true);
            mBuilder.setWhen(System.currentTimeMillis());        // 设置显示通知时间
            mBuilder.setShowWhen(true);                          // 显示或隐藏通知时间
            remoteViews.setImageViewResource(R.id.notification_iv, R.mipmap.icon_logo);
            remoteViews.setTextViewText(R.id.notification_time_tv, getCurrentTime());
            remoteViews.setTextViewText(R.id.notification_title_tv, title);
            remoteViews.setTextViewText(R.id.notification_content_tv, content);

            notificationManager.notify(NOTIFY_ID, mBuilder.build());
        }
    }

    private void setWifiData() {}

    /**
     * 处理接收到的广播数据
     */
    class WifiTimerTask extends TimerTask {

        /**
         * Holds one received broadcast until run() handles it.
         */
        private Intent intent;
        private Context context;

        public WifiTimerTask(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void run() {
            String action = intent.getAction();
            // Actions other than the three registered ones fall through and are ignored.
            switch (action) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:  // 表示Wi-Fi开启与关闭
                    handlerWifiState(intent);
                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION: // 表示扫描结果可用
                    handlerWifiScanRes();
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:  // 表示链接状态改变，包含连接成功与失败
                    handlerWifiConnectState(intent);
                    break;

            }
        }
    }

    /**
     * 获取系统当前时间
     */
    private String getCurrentTime() {
        // 获取系统当前时间
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A new SimpleDateFormat is built on each call because instances are not thread-safe. The
        // output uses a 24-hour clock in the device's default time zone.
        return df.format(new Date());
    }
}
