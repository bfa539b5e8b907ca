/*
 * Walks the older login screens under Robolectric with a ServerRule: the two-tab login reached
 * from the hotel chooser, the validity-date screen, the face screen that either downloads a net
 * card or logs a real person in, the ID-card login from home and its switch to face login, the
 * liveness sample and the card-validity screen. It reuses HotelTest's constants and its fromHome,
 * capture and storeNetCard helpers, checking the started intents' extras and the stored
 * preferences after each step. The two pickDate overloads drive different pickers: one the date
 * screen's popup window, the other the latest DatePickerDialog.
 */
package netcard.qmrz.com.netcard;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.hisign.CTID.facelivedetection.CTIDLiveDetectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import netcard.qmrz.com.netcard.ui.CardYanZhengActivity;
import netcard.qmrz.com.netcard.ui.LoginActivity;
import netcard.qmrz.com.netcard.ui.ReadyRenXActivity;
import netcard.qmrz.com.netcard.ui.view.FaceAuthActivity;
import netcard.qmrz.com.netcard.ui.view.HotelLoginChooseActivity;
import netcard.qmrz.com.netcard.ui.view.LoginDateActivity;
import netcard.qmrz.com.netcard.ui.view.LoginDoubleActivity;
import netcard.qmrz.com.netcard.ui.view.LoginFaceActivity;
import netcard.qmrz.com.netcard.ui.view.MainNewActivity;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

import static netcard.qmrz.com.netcard.HotelTest.CODE;
import static netcard.qmrz.com.netcard.HotelTest.ID;
import static netcard.qmrz.com.netcard.HotelTest.NAME;
import static netcard.qmrz.com.netcard.Screens.assertScreen;
import static netcard.qmrz.com.netcard.HotelTest.capture;
import static netcard.qmrz.com.netcard.Screens.click;
import static netcard.qmrz.com.netcard.HotelTest.fromHome;
import static netcard.qmrz.com.netcard.Screens.next;
import static netcard.qmrz.com.netcard.Screens.open;
import static netcard.qmrz.com.netcard.HotelTest.storeNetCard;
import static netcard.qmrz.com.netcard.Screens.text;
import static netcard.qmrz.com.netcard.Screens.type;
import static netcard.qmrz.com.netcard.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older login screens (two-tab login, validity dates, net-card download, real-person login, the
 * ID-card login), the card-validity screen and the liveness sample, through the real screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginOldTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The two-tab login as the hotel opens it for someone with no identity yet. */
    private static LoginDoubleActivity twoTabLogin() {
        // With nothing stored, the hotel chooser's bind button leads to the two-tab login; idling
        // the looper lets anything the login posts at start run before tests read its views.
        HotelLoginChooseActivity choose = fromHome(R.id.mainNewActivity_hotel_btn, HotelLoginChooseActivity.class);
        click(choose, R.id.hotelLoginChooseActivity_bind_btn);
        LoginDoubleActivity login = open(LoginDoubleActivity.class, shadowOf(choose).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        return login;
    }

    /**
     * Takes a 1-based month and converts it to DatePicker's 0-based one, e.g. (2020, 1, 5) sets
     * January 5th; the popup's confirm view then commits the date.
     */
    private static void pickDate(LoginDateActivity screen, int field, int year, int month, int day) {
        click(screen, field);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((DatePicker) popup.getContentView().findViewById(R.id.loginDateActivity_pop_date_dp)).updateDate(year, month - 1, day);
        popup.getContentView().findViewById(R.id.loginDateActivity_pop_makeSure_tv).performClick();
    }

    @Test
    public void netCardTabChecksThenDatesThenFaceDownloadTheNetCard() throws Exception {
        LoginDoubleActivity login = twoTabLogin();
        assertEquals("网证认证", text(login, R.id.loginDoubleActivity_title_tv));
        // Each row is name, ID, code and the expected hint; the fields fill in one at a time, so
        // each hint names the first check still failing, and the last row differs only by its
        // seven-character code.
        String[][] cases = {{"", "", "", "姓名不能为空"}, {NAME, "", "", "身份证号码不能为空"},
                {NAME, "1101", "", "请输入18位身份证号码"}, {NAME, ID, "", "请输入8位网证口令"}, {NAME, ID, "1234567", "网证口令错误"}};
        for (String[] c : cases) {
            type(login, R.id.loginDoubleNetCardFragment_name_et, c[0]);
            type(login, R.id.loginDoubleNetCardFragment_idCard_et, c[1]);
            type(login, R.id.loginDoubleNetCardFragment_password_et, c[2]);
            // While any check fails the button is not clickable, yet the click still makes the
            // hint visible.
            assertFalse(login.findViewById(R.id.loginDoubleNetCardFragment_login_btn).isClickable());
            click(login, R.id.loginDoubleNetCardFragment_login_btn);
            assertEquals(c[3], text(login, R.id.loginDoubleActivity_errorHint_tv));
            assertEquals(View.VISIBLE, login.findViewById(R.id.loginDoubleActivity_errorHint_tv).getVisibility());
        }
        type(login, R.id.loginDoubleNetCardFragment_password_et, CODE);
        // With all three fields valid the button becomes clickable and leads to the date screen.
        assertTrue(login.findViewById(R.id.loginDoubleNetCardFragment_login_btn).isClickable());
        click(login, R.id.loginDoubleNetCardFragment_login_btn);
        LoginDateActivity dates = open(LoginDateActivity.class, shadowOf(login).getNextStartedActivity());

        click(dates, R.id.loginDateActivity_login_btn);
        assertEquals("请选择开始日期", text(dates, R.id.loginDateActivity_errorHint_tv));
        pickDate(dates, R.id.loginDateActivity_startTime_tv, 2020, 1, 5);
        assertEquals("2020年1月5日", text(dates, R.id.loginDateActivity_startTime_tv));
        // Choosing long term sends the long-term marker as the expiry date; tapping it again
        // undoes that choice, so an end date is required once more.
        click(dates, R.id.loginDateActivity_permanentTime_tv);
        click(dates, R.id.loginDateActivity_login_btn);
        assertEquals("长期", shadowOf(dates).getNextStartedActivity().getStringExtra("intent_expiryDate"));
        click(dates, R.id.loginDateActivity_permanentTime_tv);
        click(dates, R.id.loginDateActivity_login_btn);
        assertEquals("请选择结束日期", text(dates, R.id.loginDateActivity_errorHint_tv));
        pickDate(dates, R.id.loginDateActivity_endTime_tv, 2020, 1, 5);
        click(dates, R.id.loginDateActivity_login_btn);
        // An end date equal to the start date is refused and nothing starts; the end has to be
        // later.
        assertEquals("结束日期须晚于开始日期", text(dates, R.id.loginDateActivity_errorHint_tv));
        assertNull(shadowOf(dates).getNextStartedActivity());
        pickDate(dates, R.id.loginDateActivity_endTime_tv, 2040, 12, 31);
        click(dates, R.id.loginDateActivity_login_btn);
        Intent faceIntent = shadowOf(dates).getNextStartedActivity();
        // Dates are handed on as yyyyMMdd: 2020-01-05 becomes 20200105.
        assertEquals("20200105", faceIntent.getStringExtra("intent_startDate"));
        assertEquals("20401231", faceIntent.getStringExtra("intent_expiryDate"));

        FaceAuthActivity faceAuth = open(FaceAuthActivity.class, faceIntent);
        capture(faceAuth, R.id.faceAuthActivity_next_btn);
        Intent home = next(faceAuth);
        assertScreen(MainNewActivity.class, home);
        assertEquals(1, home.getIntExtra("intent_authType", 0));
        // A successful download stores authType 1, the code, the end date and the server's card
        // copy for the ID.
        assertEquals(1, PreferenceUtil.getInt(faceAuth, "sp_authType", 0));
        assertEquals(CODE, PreferenceUtil.getString(faceAuth, "sp_netCard_password", ""));
        assertEquals("20401231", PreferenceUtil.getString(faceAuth, "sp_netCard_endDate", ""));
        assertEquals(rule.server.cardCopy(rule.server.person(ID)), PreferenceUtil.getString(faceAuth, "sp_netCard_copyData", ""));

        // putExtra changes faceIntent itself, so the same dates go out with a wrong code; the
        // download fails and nothing starts.
        faceAuth = open(FaceAuthActivity.class, faceIntent.putExtra("intent_password", "87654321"));
        capture(faceAuth, R.id.faceAuthActivity_next_btn);
        waitForToast("网证下载失败");
        assertNull(shadowOf(faceAuth).getNextStartedActivity());
    }

    @Test
    public void faceTabChecksThenLogsInTheRealPerson() throws Exception {
        LoginDoubleActivity login = twoTabLogin();
        click(login, R.id.loginDoubleActivity_subTitle_face_tv);
        assertEquals("人脸认证", text(login, R.id.loginDoubleActivity_title_tv));
        click(login, R.id.loginDoubleFaceFragment_login_btn);
        assertEquals("姓名不能为空", text(login, R.id.loginDoubleActivity_errorHint_tv));
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginDoubleActivity_errorHint_tv).getVisibility());
        type(login, R.id.loginDoubleFaceFragment_name_et, NAME);
        type(login, R.id.loginDoubleFaceFragment_idCard_et, "11010119900307");
        click(login, R.id.loginDoubleFaceFragment_login_btn);
        assertEquals("请输入18位身份证号码", text(login, R.id.loginDoubleActivity_errorHint_tv));

        // The first ID is well formed but not the shared ID, so the face check fails and
        // sp_authType stays unset (read back as the default 0); the second logs in with authType
        // 2.
        for (String idCard : new String[]{"11010119800101007X", ID}) {
            type(login, R.id.loginDoubleFaceFragment_idCard_et, idCard);
            click(login, R.id.loginDoubleFaceFragment_login_btn);
            FaceAuthActivity faceAuth = open(FaceAuthActivity.class, shadowOf(login).getNextStartedActivity());
            capture(faceAuth, R.id.faceAuthActivity_next_btn);
            if (!ID.equals(idCard)) {
                waitForToast("真人身份认证失败");
                assertEquals(0, PreferenceUtil.getInt(faceAuth, "sp_authType", 0));
                continue;
            }
            Intent home = next(faceAuth);
            assertScreen(MainNewActivity.class, home);
            assertEquals(2, home.getIntExtra("intent_authType", 0));
            assertEquals(NAME, PreferenceUtil.getString(faceAuth, "sp_face_name", ""));
            assertEquals(ID, PreferenceUtil.getString(faceAuth, "sp_face_idCard", ""));
        }
    }

    @Test
    public void idCardLoginChecksTheStoredNetCardAndSwitchesToFaceLogin() {
        storeNetCard(rule, CODE);
        LoginActivity login = fromHome(R.id.mainNewActivity_login_btn, LoginActivity.class);
        // The stored net card fills in name and ID.
        assertEquals(NAME, text(login, R.id.loginActivity_name_et));
        assertEquals(ID, text(login, R.id.loginActivity_idCard_et));
        type(login, R.id.loginActivity_password_et, "87654321");
        click(login, R.id.loginActivity_login_btn);
        // A wrong code for the stored card gets the wrong-code hint and no screen starts.
        assertEquals("网证口令错误", text(login, R.id.loginActivity_errorHint_tv));
        assertNull(shadowOf(login).getNextStartedActivity());
        type(login, R.id.loginActivity_password_et, CODE);
        click(login, R.id.loginActivity_login_btn);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertScreen(MainNewActivity.class, home);
        assertEquals(ID, home.getStringExtra("intent_idCard"));

        // With an ID other than the stored one, a seven-character code gets the eight-character
        // hint, and a full code goes to the date screen for a new download instead of home.
        type(login, R.id.loginActivity_idCard_et, "11010119800101007X");
        type(login, R.id.loginActivity_password_et, "1234567");
        click(login, R.id.loginActivity_login_btn);
        assertEquals("请输入8位网证口令", text(login, R.id.loginActivity_errorHint_tv));
        type(login, R.id.loginActivity_password_et, CODE);
        click(login, R.id.loginActivity_login_btn);
        assertScreen(LoginDateActivity.class, shadowOf(login).getNextStartedActivity());

        click(login, R.id.loginActivity_loginTemporary_btn);
        LoginFaceActivity face = open(LoginFaceActivity.class, shadowOf(login).getNextStartedActivity());
        click(face, R.id.loginTemporaryActivity_login_btn);
        assertEquals("姓名不能为空", text(face, R.id.loginTemporaryActivity_errorHint_tv));
        type(face, R.id.loginTemporaryActivity_name_et, NAME);
        type(face, R.id.loginTemporaryActivity_idCard_et, "1101");
        click(face, R.id.loginTemporaryActivity_login_btn);
        assertEquals("请输入18位身份证号码", text(face, R.id.loginTemporaryActivity_errorHint_tv));
        type(face, R.id.loginTemporaryActivity_idCard_et, ID);
        click(face, R.id.loginTemporaryActivity_login_btn);
        Intent faceAuth = shadowOf(face).getNextStartedActivity();
        assertScreen(FaceAuthActivity.class, faceAuth);
        assertEquals(NAME, faceAuth.getStringExtra("intent_name"));
        // The way back opens the ID-card login with intent_noUser set.
        click(face, R.id.loginTemporaryActivity_loginIdCard_btn);
        Intent back = shadowOf(face).getNextStartedActivity();
        assertScreen(LoginActivity.class, back);
        assertTrue(back.getBooleanExtra("intent_noUser", false));
    }

    @Test
    public void idCardLoginFromTheHomeDownloadsTheNetCardOrLogsTheRealPersonIn() throws Exception {
        // With nothing stored, a full code leads through dates and face capture to a download; the
        // face login afterwards replaces sp_authType 1 with 2.
        LoginActivity login = fromHome(R.id.mainNewActivity_login_btn, LoginActivity.class);
        type(login, R.id.loginActivity_name_et, NAME);
        type(login, R.id.loginActivity_idCard_et, ID);
        type(login, R.id.loginActivity_password_et, CODE);
        click(login, R.id.loginActivity_login_btn);
        LoginDateActivity dates = open(LoginDateActivity.class, shadowOf(login).getNextStartedActivity());
        pickDate(dates, R.id.loginDateActivity_startTime_tv, 2020, 1, 5);
        pickDate(dates, R.id.loginDateActivity_endTime_tv, 2040, 12, 31);
        click(dates, R.id.loginDateActivity_login_btn);
        FaceAuthActivity faceAuth = open(FaceAuthActivity.class, shadowOf(dates).getNextStartedActivity());
        capture(faceAuth, R.id.faceAuthActivity_next_btn);
        assertScreen(MainNewActivity.class, next(faceAuth));
        assertEquals(1, PreferenceUtil.getInt(faceAuth, "sp_authType", 0));
        assertEquals(rule.server.cardCopy(rule.server.person(ID)), PreferenceUtil.getString(faceAuth, "sp_netCard_copyData", ""));

        click(login, R.id.loginActivity_loginTemporary_btn);
        LoginFaceActivity face = open(LoginFaceActivity.class, shadowOf(login).getNextStartedActivity());
        type(face, R.id.loginTemporaryActivity_name_et, NAME);
        type(face, R.id.loginTemporaryActivity_idCard_et, ID);
        click(face, R.id.loginTemporaryActivity_login_btn);
        faceAuth = open(FaceAuthActivity.class, shadowOf(face).getNextStartedActivity());
        capture(faceAuth, R.id.faceAuthActivity_next_btn);
        assertScreen(MainNewActivity.class, next(faceAuth));
        assertEquals(2, PreferenceUtil.getInt(faceAuth, "sp_authType", 0));
        assertEquals(ID, PreferenceUtil.getString(faceAuth, "sp_face_idCard", ""));
    }

    @Test
    public void livenessSampleFromTheHome() {
        ReadyRenXActivity ready = fromHome(R.id.mainNewActivity_readyRenX_btn, ReadyRenXActivity.class);
        // Before sampling, the done panel is hidden.
        assertEquals(View.GONE, ready.findViewById(R.id.ll_yanzheng_wancheng).getVisibility());
        click(ready, R.id.btn_ready_start);
        ShadowActivity.IntentForResult started = shadowOf(ready).getNextStartedActivityForResult();
        // The sample's liveness screen is started with request code 20.
        assertEquals(20, started.requestCode);
        CTIDLiveDetectActivity liveness = open(CTIDLiveDetectActivity.class, started.intent);
        // This liveness screen keeps its camera under mCameraUtil, not cameraUtil as in capture.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(liveness, "mCameraUtil"), "mCamera");
        byte[] grey = new byte[640 * 480 * 3 / 2];
        Arrays.fill(grey, (byte) 0x80);
        shadowOf(camera).invokePreviewCallback(grey);
        // Unlike capture, no clock time is added: draining the looper alone is enough for this
        // liveness screen to finish.
        ShadowLooper.idleMainLooper();
        assertTrue(liveness.isFinishing());
        shadowOf(ready).receiveResult(started.intent, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        assertEquals("照片采样成功！", ShadowToast.getTextOfLatestToast());
        // A good sample swaps the start button for the done panel.
        assertEquals(View.VISIBLE, ready.findViewById(R.id.ll_yanzheng_wancheng).getVisibility());
        assertEquals(View.GONE, ready.findViewById(R.id.btn_ready_start).getVisibility());
    }

    /**
     * Unlike the popup overload, month is 0-based as DatePickerDialog takes it: (2020, 0, 5) shows
     * as 2020-01-05.
     */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cardValidityPicksDatesOrLongTerm() {
        CardYanZhengActivity screen = fromHome(R.id.mainNewActivity_cardYanZheng_btn, CardYanZhengActivity.class);
        CheckBox longTerm = screen.findViewById(R.id.cb_true);
        click(screen, R.id.cb_true);
        assertTrue(longTerm.isChecked());
        // Tapping the start field clears the long-term box before the dialog is used.
        click(screen, R.id.et_zhengjian_time_start);
        assertFalse(longTerm.isChecked());
        pickDate(2020, 0, 5);
        assertEquals("2020-01-05", text(screen, R.id.et_zhengjian_time_start));
        // With only a start date the confirm button shows a toast.
        click(screen, R.id.btn_true_yanzheng);
        assertEquals("\u6709\u6548\u671f\u4e0d\u80fd\u4e3a\u7a7a\uff01", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts lets the null check below prove that the second confirm, with both
        // dates set, shows none.
        ShadowToast.reset();
        click(screen, R.id.et_zhengjian_time_end);
        pickDate(2040, 11, 31);
        assertEquals("2040-12-31", text(screen, R.id.et_zhengjian_time_end));
        click(screen, R.id.btn_true_yanzheng);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Checking long term again empties both date fields.
        click(screen, R.id.cb_true);
        assertEquals("", text(screen, R.id.et_zhengjian_time_start));
        assertEquals("", text(screen, R.id.et_zhengjian_time_end));
    }
}
