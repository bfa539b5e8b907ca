/*
 * Tests the Wi-Fi list, the connecting, connected and fail screens, and WifiService under
 * Robolectric by feeding ShadowWifiManager scan results and connection info and sending the system
 * Wi-Fi broadcasts by hand. Each screen is built from the intent the previous one started. Looper
 * time is advanced explicitly to reach delayed work such as the connect timeout, the connected
 * screen's return to the list and the service's repeated scan passes. In every case shown, the
 * network named Terminal with BSSID b4:73:56:00:00:01 goes under the first heading of the list and
 * the other networks under the second.
 */
package netcard.qmrz.com.netcard;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import netcard.qmrz.com.netcard.services.WifiService;
import netcard.qmrz.com.netcard.ui.view.MainNewActivity;
import netcard.qmrz.com.netcard.ui.view.WifiActivity;
import netcard.qmrz.com.netcard.ui.view.WifiConnectFailActivity;
import netcard.qmrz.com.netcard.ui.view.WifiConnectedActivity;
import netcard.qmrz.com.netcard.ui.view.WifiConnectingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiTest {
    /**
     * Application and Wi-Fi shadow shared by every helper; setUp assigns them afresh before each
     * test.
     */
    private Application app;
    private ShadowWifiManager wifi;

    @Before
    public void setUp() throws Exception {
        // ButterKnife drops clicks until its re-enable post runs; one left queued by an earlier test
        // class was cleared with that test's looper.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so it is set with a null target.
        enabled.setBoolean(null, true);
        app = RuntimeEnvironment.getApplication();
        // Every Wi-Fi screen and the service run here with fine location already granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        wifi = shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE));
    }

    private static ScanResult scan(String ssid, String bssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        // Every fake result gets the same signal level, in dBm.
        result.level = -55;
        return result;
    }

    /**
     * Sets the SSID of the current connection, which the list title and the forwarded connected
     * name read.
     */
    private void connectedTo(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        wifi.setConnectionInfo(info);
    }

    /**
     * Walks the tree depth first, so texts come back in layout order, which the list assertions
     * depend on.
     */
    private static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        if (view.getId() == id) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    private static View row(View root, String ssid) {
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text containing the string, ignoring case; get(0) throws if
        // no view matches, and the parent returned is the row whose click the tests perform.
        root.findViewsWithText(views, ssid, View.FIND_VIEWS_WITH_TEXT);
        return (View) views.get(0).getParent();
    }

    /**
     * Idled twice so that tasks posted while the first pass runs are executed as well.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
    }

    private WifiActivity openList() {
        WifiActivity list = Robolectric.buildActivity(WifiActivity.class).setup().get();
        idle();
        return list;
    }

    @Test
    public void listPutsTerminalsFirstAndRescansOnPull() throws Exception {
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        home.findViewById(R.id.mainNewActivity_wifi_btn).performClick();
        // The home Wi-Fi button opens the list screen.
        assertEquals(WifiActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        connectedTo("Home");
        // Terminal is scanned second but is the only entry under the first heading.
        wifi.setScanResults(Arrays.asList(scan("Cafe", "00:11:22:33:44:55"), scan("Terminal", "b4:73:56:00:00:01")));
        WifiActivity list = openList();
        View root = list.getWindow().getDecorView();
        assertEquals(Arrays.asList("Terminal"), texts(root, R.id.item_wifiAdapter_name_tv));
        assertEquals(Arrays.asList("Cafe"), texts(root, R.id.item_wifiAdapterOther_name_tv));
        assertEquals(Arrays.asList("可连接Wi-Fi", "其他Wi-Fi"), texts(root, R.id.item_wifiOut_tv));
        // The title names the network from connectedTo.
        assertEquals("当前连接：Home", ((TextView) list.findViewById(R.id.wifiActivity_titleTip_tv)).getText().toString());

        wifi.setScanResults(Arrays.asList(scan("Cafe", "00:11:22:33:44:55"), scan("Shop", "00:11:22:33:44:66")));
        SwipeRefreshLayout refresh = list.findViewById(R.id.wifiActivity_refresh_srl);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        idle();
        assertEquals(new ArrayList<String>(), texts(root, R.id.item_wifiAdapter_name_tv));
        assertEquals(Arrays.asList("Cafe", "Shop"), texts(root, R.id.item_wifiAdapterOther_name_tv));
        // With no terminal in range, the first list is empty and its heading carries the suffix.
        assertEquals("可连接Wi-Fi(该区域没有搜索到可连接Wi-Fi)", texts(root, R.id.item_wifiOut_tv).get(0));

        row(root, "Shop").performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(WifiConnectingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Shop", next.getStringExtra("intent_wifiName"));
        // intent_type is 2 for this other network, while the reconnect test expects 1 for the
        // terminal; the current connection is forwarded as intent_connectWifiName.
        assertEquals(2, next.getIntExtra("intent_type", 0));
        assertEquals("Home", next.getStringExtra("intent_connectWifiName"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void rowReboundToTheConnectedNetworkTakesNoTap() {
        connectedTo("Home");
        wifi.setScanResults(Arrays.asList(scan("Home", "00:11:22:33:44:55"), scan("Cafe", "00:11:22:33:44:66")));
        WifiActivity list = openList();
        View cafe = row(list.getWindow().getDecorView(), "Cafe");
        RecyclerView others = (RecyclerView) cafe.getParent();
        others.getAdapter().bindViewHolder(others.getChildViewHolder(cafe), 0);     // the list reuses Cafe's row for Home
        // The click must follow the row's current binding: it now shows Home, the connected
        // network, so nothing starts.
        cafe.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    private Intent tapTerminal() {
        // Terminal is the only scan result, so the list shows one row and the tap returns the
        // connecting-screen intent.
        wifi.setScanResults(Arrays.asList(scan("Terminal", "b4:73:56:00:00:01")));
        WifiActivity list = openList();
        row(list.getWindow().getDecorView(), "Terminal").performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    private void sendConnected(String ssid) {
        // The connection info is updated before the broadcast, so any handler that reads
        // WifiManager sees the matching SSID.
        connectedTo(ssid);
        Intent state = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        state.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(state);
        idle();
    }

    @Test
    public void connectingJoinsTheOpenNetworkThenShowsConnectedAndReturnsToTheList() {
        WifiConnectingActivity connecting = Robolectric.buildActivity(WifiConnectingActivity.class, tapTerminal()).setup().get();
        // The connecting screen must have enabled a network; its stored SSID is in quotes and
        // allows no key management, i.e. an open network.
        WifiConfiguration joined = wifi.getWifiConfiguration(wifi.getLastEnabledNetwork().first);
        assertEquals("\"Terminal\"", joined.SSID);
        assertTrue(joined.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));

        sendConnected("Home");
        // A connection to another SSID does not count as success.
        assertNull(shadowOf(connecting).getNextStartedActivity());
        sendConnected("Terminal");
        Intent next = shadowOf(connecting).getNextStartedActivity();
        assertEquals(WifiConnectedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Terminal", next.getStringExtra("intent_wifiName"));
        assertEquals(1, next.getIntExtra("intent_wifiType", 0));
        assertTrue(connecting.isFinishing());

        WifiConnectedActivity connected = Robolectric.buildActivity(WifiConnectedActivity.class, next).setup().get();
        // One second of looper time is enough for the connected screen to return to the list with
        // the network name.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent back = shadowOf(connected).getNextStartedActivity();
        assertEquals(WifiActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Terminal", back.getStringExtra("intent_wifiName"));
    }

    @Test
    public void connectingTimesOutToFailAndReconnectForwardsTheConnectedName() {
        connectedTo("Home");
        WifiConnectingActivity connecting = Robolectric.buildActivity(WifiConnectingActivity.class, tapTerminal()).setup().get();
        // 19 seconds pass with no result and one more second brings the fail screen, so the
        // timeout falls after 19 s and by 20 s.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertNull(shadowOf(connecting).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(connecting).getNextStartedActivity();
        assertEquals(WifiConnectFailActivity.class.getName(), next.getComponent().getClassName());

        WifiConnectFailActivity fail = Robolectric.buildActivity(WifiConnectFailActivity.class, next).setup().get();
        assertEquals("Terminal", ((TextView) fail.findViewById(R.id.wifiConnectedActivity_wifiName_tv)).getText().toString());
        fail.findViewById(R.id.wifiConnectedActivity_reConnect_btn).performClick();
        idle();
        Intent again = shadowOf(fail).getNextStartedActivity();
        assertEquals(WifiConnectingActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("Terminal", again.getStringExtra("intent_wifiName"));
        // Reconnect forwards the BSSID, both type extras and the network that was connected before
        // the attempt.
        assertEquals("b4:73:56:00:00:01", again.getStringExtra("intent_bssid"));
        assertEquals(1, again.getIntExtra("intent_type", 0));
        assertEquals(1, again.getIntExtra("intent_hasWifiType", 0));
        assertEquals("Home", again.getStringExtra("intent_connectWifiName"));
        assertTrue(fail.isFinishing());
    }

    @Test
    public void serviceFromHomeNotifiesOnTerminalNetworkAndCancelsWithout() throws Exception {
        Robolectric.buildActivity(MainNewActivity.class).setup();
        // Opening home starts WifiService. Robolectric only records a started service, so the test
        // builds and starts it itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WifiService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(WifiService.class, started).create().startCommand(0, 1);
        // One second lets the service run its first pass.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        wifi.setScanResults(Arrays.asList(scan("Cafe", "00:11:22:33:44:55"), scan("Terminal", "b4:73:56:00:00:01")));
        // Wi-Fi enabled with Terminal in range raises exactly one notification.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getNotification(0);
        Intent tap = shadowOf(notification.fullScreenIntent).getSavedIntent();
        assertEquals(WifiActivity.class.getName(), tap.getComponent().getClassName());
        // Its full-screen intent opens the Wi-Fi list as an activity.
        assertTrue(shadowOf(notification.fullScreenIntent).isActivityIntent());

        wifi.setScanResults(Arrays.asList(scan("Cafe", "00:11:22:33:44:55")));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // A scan without Terminal cancels the notification.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    private int serviceReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // A prefix match on the class name also counts receivers declared as inner or
            // anonymous classes of WifiService.
            if (wrapper.broadcastReceiver.getClass().getName().startsWith(WifiService.class.getName())) count++;
        }
        return count;
    }

    @Test
    public void serviceStartedTwiceRegistersOnceRescansEachPassAndStopsAtDestroy() {
        final int[] scans = {0};
        // Counts every scan-results broadcast; in this setup each pass of the service produces
        // one.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) { scans[0]++; }
        }, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Started twice, with start ids 1 and 2.
        ServiceController<WifiService> service = Robolectric.buildService(WifiService.class).create().startCommand(0, 1).startCommand(0, 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        wifi.setScanResults(Arrays.asList(scan("Cafe", "00:11:22:33:44:55")));
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Scans from startup are discarded so only the next 9 seconds are counted.
        scans[0] = 0;
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        // Two starts must still leave a single registered receiver.
        assertEquals(1, serviceReceivers());
        // 9 s of looper time at one pass every 3 s gives 3 scans.
        assertEquals(3, scans[0]);      // one pass every 3 s

        // After destroy, no further scans run and every receiver is unregistered.
        service.destroy();
        scans[0] = 0;
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(0, scans[0]);
        assertEquals(0, serviceReceivers());
    }

    @Test
    public void serviceStoppedBeforeItsFirstPassStops() {
        // Destroyed without idling the looper, so before its first pass; its receivers must still
        // be gone.
        Robolectric.buildService(WifiService.class).create().startCommand(0, 1).destroy();
        assertEquals(0, serviceReceivers());
    }
}
