/*
 * Robolectric tests that drive the account screens through real clicks. Helpers click a view, let
 * the main looper run, and return the activity the click started, which start passes to
 * assertScreen and then builds. Login state is seeded through PreferenceUtil keys and user records
 * through DBUserManager, and the assertions read masked texts, popups, dialogs and toasts. The
 * ServerRule's server holds an app version that drives the About screen's update check, and
 * waitFor polls for results that arrive from background threads.
 */
package netcard.qmrz.com.netcard;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import netcard.qmrz.com.netcard.db.DBManager;
import netcard.qmrz.com.netcard.db.DBUserManager;
import netcard.qmrz.com.netcard.ui.view.AboutActivity;
import netcard.qmrz.com.netcard.ui.view.AdvancedUserClaimActivity;
import netcard.qmrz.com.netcard.ui.view.FaceAuthNewActivity;
import netcard.qmrz.com.netcard.ui.view.IdentityInfoActivity;
import netcard.qmrz.com.netcard.ui.view.LoginNewActivity;
import netcard.qmrz.com.netcard.ui.view.MainNewActivity;
import netcard.qmrz.com.netcard.ui.view.MyCertificateActivity;
import netcard.qmrz.com.netcard.ui.view.RealNameInformationActivity;
import netcard.qmrz.com.netcard.ui.view.SettingActivity;
import netcard.qmrz.com.netcard.ui.view.UnBindSuccessActivity;
import netcard.qmrz.com.netcard.ui.view.UpdateUserActivity;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;
import netcard.qmrz.com.netcard.wxapi.WXEntryActivity;

import static netcard.qmrz.com.netcard.Screens.assertScreen;
import static netcard.qmrz.com.netcard.ServerRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens: my certificate, settings, about and the version update, identity, unbind,
 * the advanced-user claim and share.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Eleven digits, shown on settings masked down to the first three and last two (138******78).
     */
    private static final String PHONE = "13812345678";
    /**
     * Passes the check-character rule of AppValidationMgr.isIDCard: the weighted sum of the first
     * 17 digits is 174, and 174 % 11 = 9, which maps to '3', the last character.
     */
    private static final String ID = "110101199003071233";

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The same Application the screens use, so preferences written here are what the activities
     * read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * idleMainLooper first runs the work the click posted; getNextStartedActivity consumes the
     * intent, so each call returns the next one started, or null if none was.
     */
    private static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Clicks a view of the popup window shown last and returns the activity it started, if any. */
    private static Intent clickInPopup(Activity screen, int id) {
        // Only the most recent popup is used, so this must come after the click that opened the
        // one wanted.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static Intent clickInDialog(Activity screen, int id) {
        // Uses the most recent dialog, so the click that opens it must come first.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertScreen(screen, intent);
        // setup runs create, start, resume and visible, so the screen is fully laid out with this
        // intent before the test reads it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private MyCertificateActivity myCertificateFromHome() {
        // Opens My Certificate from the home button the way a user does, so the screen gets the
        // intent the home screen builds.
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        return start(MyCertificateActivity.class, click(home, R.id.mainNewActivity_myCertificate_btn));
    }

    /** Stores a logged-in user the way the app's login and authentication do. */
    private void loggedIn(int authType) {
        PreferenceUtil.putBoolean(app, "sp_isLogin", true);
        PreferenceUtil.putString(app, "sp_phone", PHONE);
        // The tests pair type 0 with no real-name record, 1 with a net-card record and 2 with a
        // face record.
        PreferenceUtil.putInt(app, "sp_authType", authType);
    }

    private String pictureOf(MyCertificateActivity screen) {
        ImageView image = screen.findViewById(R.id.myCertificateActivity_image_iv);
        // getCreatedFromPath reports the file path the bitmap was decoded from, showing which
        // picture file the screen loaded.
        return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromPath();
    }

    @Test
    public void myCertificateLoggedOutLeadsToLogin() {
        // No login preferences are set, so the not-authenticated block is shown.
        MyCertificateActivity certificate = myCertificateFromHome();
        assertEquals(View.VISIBLE, certificate.findViewById(R.id.myCertificateActivity_notAuth_ll).getVisibility());
        assertEquals(View.GONE, certificate.findViewById(R.id.myCertificateActivity_hasAuth_rl).getVisibility());
        // Both the next button and the popup's login entry send the user to login.
        assertScreen(LoginNewActivity.class, click(certificate, R.id.myCertificateActivity_next_btn));
        click(certificate, R.id.title_rightMenu_iv);
        assertScreen(LoginNewActivity.class, clickInPopup(certificate, R.id.mainActivity_pop_no_login_tv));
        // Back returns to home and finishes the screen.
        assertScreen(MainNewActivity.class, click(certificate, R.id.title_leftBack_iv));
        assertTrue(certificate.isFinishing());
    }

    @Test
    public void myCertificateAsRealPersonShowsThePersonAndUnbinds() {
        loggedIn(2);
        // The record is keyed by the logged-in phone, so the screen finds it through sp_phone.
        DBUserManager.getInstance().insertFaceData(DBManager.getInstance().getBriteDb(), PHONE, "张三", ID, "face_1", "2024-05-01");
        MyCertificateActivity certificate = myCertificateFromHome();
        assertEquals(View.VISIBLE, certificate.findViewById(R.id.myCertificateActivity_hasAuth_rl).getVisibility());
        assertEquals(View.GONE, certificate.findViewById(R.id.myCertificateActivity_notAuth_ll).getVisibility());
        // Names are masked to all but their last character; the ID keeps its first three and last
        // two characters with 13 stars between.
        assertEquals("*三", text(certificate, R.id.myCertificateActivity_name_tv));
        assertEquals("110*************33", text(certificate, R.id.myCertificateActivity_idCard_tv));
        // A face record has no validity period, so the time row is hidden.
        assertEquals(View.GONE, certificate.findViewById(R.id.myCertificateActivity_time_ll).getVisibility());
        assertEquals("/sdcard/qmrz_app/face_1.jpg", pictureOf(certificate));

        click(certificate, R.id.title_rightMenu_iv);
        // The unbind entry opens a second popup rather than a screen; that popup's confirm button
        // does the unbinding.
        assertNull(clickInPopup(certificate, R.id.myCertificateActivity_pop_unbind_tv));
        Intent unbound = clickInPopup(certificate, R.id.popupWindow_quit_btn);
        // Unbinding resets the stored auth type to 0.
        assertEquals(0, PreferenceUtil.getInt(app, "sp_authType", -1));
        UnBindSuccessActivity done = start(UnBindSuccessActivity.class, unbound);
        assertScreen(MainNewActivity.class, click(done, R.id.unBindActivity_next_btn));
    }

    @Test
    public void myCertificateWithANetCardShowsTheCardFromTheSavedPicture() {
        loggedIn(1);
        // The validity bounds are stored as yyyyMMdd strings.
        DBUserManager.getInstance().insertNetCardData(DBManager.getInstance().getBriteDb(), PHONE, "李四",
                "440301198512125677", "87654321", "net_1", "20200101", "20301231", "2024-05-01");
        MyCertificateActivity certificate = myCertificateFromHome();
        assertEquals("*四", text(certificate, R.id.myCertificateActivity_name_tv));
        assertEquals("440*************77", text(certificate, R.id.myCertificateActivity_idCard_tv));
        assertEquals(View.VISIBLE, certificate.findViewById(R.id.myCertificateActivity_time_ll).getVisibility());
        // The screen rewrites each yyyyMMdd bound as yyyy.MM.dd and joins them with " - ".
        assertEquals("2020.01.01 - 2030.12.31", text(certificate, R.id.myCertificateActivity_time_tv));
        // The net-card picture is read from the same absolute folder the face screen writes to.
        assertEquals("/sdcard/qmrz_app/net_1.jpg", pictureOf(certificate));
        // A net-card user is offered the advanced-user claim.
        assertScreen(AdvancedUserClaimActivity.class, click(certificate, R.id.myCertificateActivity_update_btn));
    }

    @Test
    public void myCertificateLogsTheTestAccountOutAndClearsIt() {
        // Only test-account keys are set and no record is inserted, yet the screen still shows a
        // masked name and ID number.
        PreferenceUtil.putBoolean(app, "sp_isLogin", true);
        PreferenceUtil.putString(app, "sp_test_tel", "13000000000");
        PreferenceUtil.putString(app, "sp_test_code", "111111");
        PreferenceUtil.putInt(app, "sp_authType", 2);
        MyCertificateActivity certificate = myCertificateFromHome();
        assertEquals("*小明", text(certificate, R.id.myCertificateActivity_name_tv));
        assertEquals("410*************19", text(certificate, R.id.myCertificateActivity_idCard_tv));

        click(certificate, R.id.title_rightMenu_iv);
        clickInPopup(certificate, R.id.mainActivity_pop_no_login_quit_tv);
        // Logging out needs a confirming dialog; confirming leads to login.
        assertScreen(LoginNewActivity.class, clickInDialog(certificate, R.id.dialog_quit_hint_makeSure_btn));
        assertFalse(PreferenceUtil.getBoolean(app, "sp_isLogin", true));
        // Expects "" rather than the null default, so the test phone key is overwritten with an
        // empty string, not removed.
        assertEquals("", PreferenceUtil.getString(app, "sp_test_tel", null));
        assertEquals(0, PreferenceUtil.getInt(app, "sp_authType", -1));
    }

    @Test
    public void settingsShowTheUserAndLogOut() {
        loggedIn(2);
        // Settings reads the displayed name from this key, not from the database record.
        PreferenceUtil.putString(app, "sp_face_name", "张三");
        DBUserManager.getInstance().insertFaceData(DBManager.getInstance().getBriteDb(), PHONE, "张三", ID, "face_1", "2024-05-01");
        MyCertificateActivity certificate = myCertificateFromHome();
        SettingActivity settings = start(SettingActivity.class, click(certificate, R.id.title_rightContent_tv));
        assertEquals("138******78", text(settings, R.id.settingActivity_tel_tv));
        assertEquals("*三", text(settings, R.id.settingActivity_idCard_tv));
        // Shows the app name followed by the installed version name.
        assertEquals("全民认证1.0.2", text(settings, R.id.settingActivity_version_tv));
        assertScreen(AboutActivity.class, click(settings, R.id.settingActivity_version_ll));

        IdentityInfoActivity info = start(IdentityInfoActivity.class, click(settings, R.id.settingActivity_idCard_ll));
        // A user stored with auth type 2 is labelled as an ordinary user.
        assertEquals("普通用户", text(info, R.id.identityInfoActivity_type_tv));
        assertEquals("*三", text(info, R.id.identityInfoActivity_name_tv));
        assertEquals("110*************33", text(info, R.id.identityInfoActivity_idCard_tv));
        assertEquals("2024-05-01", text(info, R.id.identityInfoActivity_time_tv));
        click(info, R.id.identityInfoActivity_unBind_btn);
        // Unbinding from the identity screen goes through a dialog and, like the certificate
        // popup, resets the auth type to 0.
        assertScreen(UnBindSuccessActivity.class, clickInDialog(info, R.id.dialog_unbind_unbind_tv));
        assertEquals(0, PreferenceUtil.getInt(app, "sp_authType", -1));

        click(settings, R.id.settingActivity_exit_tv);
        // Exiting also needs a confirming dialog, then leads to login and clears the login flag.
        assertScreen(LoginNewActivity.class, clickInDialog(settings, R.id.dialog_exit_exit_tv));
        assertFalse(PreferenceUtil.getBoolean(app, "sp_isLogin", true));
    }

    @Test
    public void settingsSendTheUnverifiedAndTheLoggedOutToRealNameEntry() {
        loggedIn(0);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With auth type 0 the ID row reads as not yet verified.
        assertEquals("未实名", text(settings, R.id.settingActivity_idCard_tv));
        Intent realName = click(settings, R.id.settingActivity_idCard_ll);
        assertScreen(RealNameInformationActivity.class, realName);
        // Real-name entry is opened with intent_type 2 from this row.
        assertEquals(2, realName.getIntExtra("intent_type", 0));

        // A fresh settings screen is built so it reads the logged-out flag; both rows then show
        // not-logged-in text.
        PreferenceUtil.putBoolean(app, "sp_isLogin", false);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("暂未登录", text(settings, R.id.settingActivity_tel_tv));
        assertEquals("暂未登录", text(settings, R.id.settingActivity_idCard_tv));
        assertScreen(RealNameInformationActivity.class, click(settings, R.id.settingActivity_idCard_ll));
    }

    @Test
    public void shareHandsTheLinkToAndroidOrSaysNoAppTakesIt() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.settingActivity_share_tv);
        // No activity can take a text/plain ACTION_SEND, so the WeChat choice starts nothing and
        // only shows a toast.
        assertNull(clickInDialog(settings, R.id.dialog_share_weChat_tv));
        assertEquals("没有可以分享的应用", ShadowToast.getTextOfLatestToast());

        // Registers an activity for text/plain sends so the share choice can find a receiver and
        // go down the chooser path.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName sharer = new ComponentName("com.example.sharer", "com.example.sharer.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        click(settings, R.id.settingActivity_share_tv);
        // The QQ choice takes the same route and wraps the send intent in a chooser.
        Intent chooser = clickInDialog(settings, R.id.dialog_share_qq_tv);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("全民认证", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("点击进入全民认证官网 http://www.share-site.example", send.getStringExtra(Intent.EXTRA_TEXT));

        // The WeChat callback screen the share SDK names opens with its own layout.
        Robolectric.buildActivity(WXEntryActivity.class).setup();
    }

    /** Picks a date in the date popup that the start (1) or end (2) date row opens. */
    private static void pickDate(UpdateUserActivity screen, int row, int year, int month, int day) {
        // Row 1 is the start date; any other value opens the end date.
        click(screen, row == 1 ? R.id.realNameInfoActivity_startDate_tv : R.id.realNameInfoActivity_endDate_tv);
        // The popup the row click just opened; DatePicker months are 0-based, hence month - 1
        // below.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((DatePicker) popup.getContentView().findViewById(R.id.loginDateActivity_pop_date_dp)).updateDate(year, month - 1, day);
        clickInPopup(screen, R.id.loginDateActivity_pop_makeSure_tv);
    }

    private static Intent next(UpdateUserActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.realNameInfoActivity_verifyCode_et)).setText(code);
        // Sets the code field first because the next button reads it when clicked.
        return click(screen, R.id.updateUserActivity_next_btn);
    }

    @Test
    public void updateUserChecksItsFieldsAndHandsOverToFaceAuthentication() {
        PreferenceUtil.putString(app, "sp_face_name", "张三");
        PreferenceUtil.putString(app, "sp_face_idCard", ID);
        AdvancedUserClaimActivity claim = Robolectric.buildActivity(AdvancedUserClaimActivity.class).setup().get();
        // The claim screen's next opens the update screen, prefilled from sp_face_name and
        // sp_face_idCard with the ID field locked.
        UpdateUserActivity update = start(UpdateUserActivity.class, click(claim, R.id.advancedUserClaimActivity_next_btn));
        assertEquals("张三", text(update, R.id.realNameInfoActivity_name_et));
        assertEquals(ID, text(update, R.id.realNameInfoActivity_idCard_et));
        assertFalse(update.findViewById(R.id.realNameInfoActivity_idCard_et).isEnabled());
        View next = update.findViewById(R.id.updateUserActivity_next_btn);
        // Next stays disabled until both dates are picked; the start date alone leaves it off.
        assertFalse(next.isEnabled());

        ((EditText) update.findViewById(R.id.realNameInfoActivity_verifyCode_et)).setText("1234567");
        pickDate(update, 1, 2020, 1, 1);
        assertFalse(next.isEnabled());
        // An end before the start is still accepted by the picker and enables next; the order is
        // only checked on submit.
        pickDate(update, 2, 2019, 12, 31);
        assertEquals("2019年12月31日", text(update, R.id.realNameInfoActivity_endDate_tv));
        assertTrue(next.isEnabled());
        // A 7-character code is rejected before the date order is checked, so code format comes
        // first.
        assertNull(next(update, "1234567"));
        assertEquals("认证码格式不正确!", ShadowToast.getTextOfLatestToast());
        assertNull(next(update, "12345678"));
        // Once an 8-character code passes, the reversed dates are what stop it.
        assertEquals("有效期止要晚于有效期始！", ShadowToast.getTextOfLatestToast());

        pickDate(update, 2, 2030, 12, 31);
        // With valid fields, next hands over to face authentication with auth type 1, the code as
        // the password and both dates as yyyyMMdd.
        Intent faceAuth = next(update, "12345678");
        assertScreen(FaceAuthNewActivity.class, faceAuth);
        assertEquals(1, faceAuth.getIntExtra("intent_authType", 0));
        assertEquals("张三", faceAuth.getStringExtra("intent_name"));
        assertEquals(ID, faceAuth.getStringExtra("intent_idCard"));
        assertEquals("12345678", faceAuth.getStringExtra("intent_password"));
        assertEquals("20200101", faceAuth.getStringExtra("intent_startDate"));
        assertEquals("20301231", faceAuth.getStringExtra("intent_endDate"));

        // Choosing permanent shows long-term validity as the end date and sends it on as eight
        // zeros.
        click(update, R.id.updateUserActivity_permanentTime_tv);
        assertEquals("长期有效", text(update, R.id.realNameInfoActivity_endDate_tv));
        assertEquals("00000000", next(update, "12345678").getStringExtra("intent_endDate"));
    }

    @Test
    public void updateUserRefusesAMalformedIdNumber() {
        PreferenceUtil.putString(app, "sp_face_name", "张三");
        // Differs from ID only in the last character; the weighted sum is still 174, whose check
        // character is '3', not '4'.
        PreferenceUtil.putString(app, "sp_face_idCard", "110101199003071234");
        UpdateUserActivity update = Robolectric.buildActivity(UpdateUserActivity.class).setup().get();
        pickDate(update, 1, 2020, 1, 1);
        // Both dates and the code below are valid, so the ID number is the only failing field.
        pickDate(update, 2, 2030, 1, 1);
        assertNull(next(update, "12345678"));
        assertEquals("身份证号格式不正确!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutOffersTheNewerVersionAndHandsItToTheInstaller() throws Exception {
        // 40000 bytes take more than one 8192-byte buffer, so progress is updated several times
        // before reaching 100.
        byte[] apk = new byte[40000];
        Arrays.fill(apk, (byte) 7);
        // The server advertises version code 9 with this name and serves these bytes as the
        // package.
        rule.server.holdApp(9, "1.0.9", apk);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("全民认证 1.0.2", text(about, R.id.aboutActivity_version_tv));
        // The update check runs off the main thread, so waitFor polls until its dialog shows.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.0.9", text(dialog.getWindow().getDecorView(), R.id.dialog_update_version_tv));
        dialog.findViewById(R.id.dialog_update_update_btn).performClick();
        // The download and the install intent also arrive asynchronously through the main handler.
        waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent install = shadowOf(about).getNextStartedActivity();
        // With the content length known, the last update is 40000 × 100 / 40000 = 100.
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(app.getCacheDir(), "update/netcard_update.apk");
        // The URI authority is the package name plus ".fileprovider", matching
        // DownloadUtils.finish.
        assertEquals(FileProvider.getUriForFile(app, "netcard.qmrz.com.netcard.fileprovider", file), install.getData());
        // The saved file holds exactly the bytes the server sent.
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aboutStaysQuietWithoutANewerVersion() throws Exception {
        // Holds version code 3 under the installed name, which the screen answers with neither a
        // dialog nor a toast.
        rule.server.holdApp(3, "1.0.2", new byte[1]);
        Robolectric.buildActivity(AboutActivity.class).setup();
        // Waits for the log line the check writes on getting its response.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("resultData:")));
        // Drains the main looper so any dialog or toast posted from the response would already
        // exist before asserting that none does.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aboutSaysSoWhenTheServerCannotBeReached() throws Exception {
        // With the server stopped, the check fails and the screen shows its network-failure toast,
        // which waitFor polls for.
        rule.server.stop();
        Robolectric.buildActivity(AboutActivity.class).setup();
        waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
