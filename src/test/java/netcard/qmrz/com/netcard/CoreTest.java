/*
 * Runs the login, real-name and face-authentication screens under Robolectric against the server
 * that ServerRule provides, and asserts on the next started screen, its intent extras,
 * PreferenceUtil keys, the stored database row and toasts. loginWithSms requests a code, waits
 * until the server has recorded one for the phone, types it and logs in. capture taps next on the
 * face screen, builds the liveness screen it starts, lets it finish with a frame or by running out
 * of time, and hands its result code back to the face screen by hand. realNameFaceAuth builds the
 * same intent the real-name screen sends, so face tests can start from there.
 */
package netcard.qmrz.com.netcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.sensetime.senseid.sdk.liveness.silent.common.app.CameraActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import netcard.qmrz.com.netcard.db.DBManager;
import netcard.qmrz.com.netcard.db.DBUserManager;
import netcard.qmrz.com.netcard.db.UserTableBean;
import netcard.qmrz.com.netcard.ui.view.FaceAuthFailActivity;
import netcard.qmrz.com.netcard.ui.view.FaceAuthNewActivity;
import netcard.qmrz.com.netcard.ui.view.FaceNotDetectedActivity;
import netcard.qmrz.com.netcard.ui.view.LoginNewActivity;
import netcard.qmrz.com.netcard.ui.view.MainNewActivity;
import netcard.qmrz.com.netcard.ui.view.ProveOneselfActivity;
import netcard.qmrz.com.netcard.ui.view.QRCodeCreateActivity;
import netcard.qmrz.com.netcard.ui.view.RealNameInformationActivity;
import netcard.qmrz.com.netcard.ui.view.SettingActivity;
import netcard.qmrz.com.netcard.utils.ImageUtils;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

import static netcard.qmrz.com.netcard.Screens.assertScreen;
import static netcard.qmrz.com.netcard.Screens.click;
import static netcard.qmrz.com.netcard.Screens.next;
import static netcard.qmrz.com.netcard.Screens.text;
import static netcard.qmrz.com.netcard.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone login, real-name entry and face authentication through the real screens, against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private static final String PHONE = "13912345678";
    private static final String NAME = "张三";
    private static final String ID = "110101199003071233";

    /**
     * Gives each test rule.server, which keeps the SMS code it sent for each phone.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /** Requests an SMS code for the phone, types the code the server sent and logs in. */
    private LoginNewActivity loginWithSms(String phone) throws Exception {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        type(login, R.id.loginNewActivity_tel_et, phone);
        click(login, R.id.loginNewActivity_getCode_btn);
        // The code request completes asynchronously, so this polls until the server holds a code
        // for the phone.
        ServerRule.waitFor(() -> rule.server.smsCode(phone) != null);
        assertTrue(rule.server.smsCode(phone).matches("\\d{6}"));
        type(login, R.id.loginNewActivity_code_et, rule.server.smsCode(phone));
        click(login, R.id.loginNewActivity_login_btn);
        return login;
    }

    private static FaceAuthNewActivity faceAuth(Intent intent) {
        return Robolectric.buildActivity(FaceAuthNewActivity.class, intent).setup().get();
    }

    /**
     * authType 2 and activityType 1 are the extras the real-name screen itself sends, as
     * realNameEntryChecksTheIdNumberBeforeFaceCapture asserts.
     */
    private static Intent realNameFaceAuth(String name, String idCard) {
        return new Intent(RuntimeEnvironment.getApplication(), FaceAuthNewActivity.class)
                .putExtra("intent_name", name).putExtra("intent_idCard", idCard)
                .putExtra("intent_authType", 2).putExtra("intent_activityType", 1);
    }

    /**
     * Taps next on the face screen and runs the liveness screen it starts with the front camera;
     * hands it one grey preview frame when frame is true, else lets its time run out. Returns the
     * liveness screen's result code, delivered back to the face screen.
     */
    static int capture(FaceAuthNewActivity faceAuth, boolean frame) {
        click(faceAuth, R.id.faceAuthNewActivity_next_btn);
        // Robolectric records a start for result in two queues; the next line pops the same start
        // from the plain queue so a later next(faceAuth) sees only what the face screen starts
        // after the result.
        ShadowActivity.IntentForResult started = shadowOf(faceAuth).getNextStartedActivityForResult();
        shadowOf(faceAuth).getNextStartedActivity();
        assertScreen(SilentLivenessActivity.class, started.intent);
        assertEquals(10, started.requestCode);
        // A front camera at index 0 must be registered before the liveness screen is built, as its
        // setup opens the camera.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        SilentLivenessActivity liveness = Robolectric.buildActivity(SilentLivenessActivity.class, started.intent).setup().get();
        if (frame) {
            // Reaches the Camera through the screen's private cameraUtil.mCamera fields so a
            // preview frame can be pushed into it.
            Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(liveness, "cameraUtil"), "mCamera");
            // 640 * 480 * 3 / 2 = 460800 bytes, the size of a 640x480 NV21 frame; 0x80 in every
            // byte makes it mid-grey.
            byte[] grey = new byte[640 * 480 * 3 / 2];
            Arrays.fill(grey, (byte) 0x80);
            shadowOf(camera).invokePreviewCallback(grey);
        }
        // One second is enough after a frame; eleven seconds without one let the screen give up,
        // which the no-frame test expects as RESULT_CODE_TIMEOUT.
        ShadowLooper.idleMainLooper(frame ? 1 : 11, TimeUnit.SECONDS);
        assertTrue(liveness.isFinishing());
        int resultCode = shadowOf(liveness).getResultCode();
        // Separate controllers do not pass results between activities, so the liveness code is
        // delivered with null data against the original intent.
        shadowOf(faceAuth).receiveResult(started.intent, resultCode, null);
        return resultCode;
    }

    @Test
    public void newPhoneLogsInWithSmsCodeAndGoesToRealNameEntry() throws Exception {
        Intent next = next(loginWithSms(PHONE));
        assertScreen(RealNameInformationActivity.class, next);
        assertEquals(1, next.getIntExtra("intent_type", 0));
        assertEquals(PHONE, PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "sp_phone", ""));
        // After a successful login the server no longer holds a code for the phone.
        assertNull(rule.server.smsCode(PHONE));
    }

    @Test
    public void knownPhoneLogsInAndGoesHomeWithItsStoredIdentity() throws Exception {
        // Seeds the stored identity for the phone, so login goes home and copies the name and ID
        // into preferences.
        DBUserManager.getInstance().insertFaceData(DBManager.getInstance().getBriteDb(), PHONE, NAME, ID, "real_face_" + ID, "2024-01-01");
        assertScreen(MainNewActivity.class, next(loginWithSms(PHONE)));
        assertEquals(NAME, PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "sp_face_name", ""));
        assertEquals(ID, PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "sp_face_idCard", ""));
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        type(login, R.id.loginNewActivity_tel_et, PHONE);
        click(login, R.id.loginNewActivity_getCode_btn);
        ServerRule.waitFor(() -> rule.server.smsCode(PHONE) != null);
        // Chooses a code that can never equal the one the server sent.
        type(login, R.id.loginNewActivity_code_et, rule.server.smsCode(PHONE).equals("000000") ? "000001" : "000000");
        click(login, R.id.loginNewActivity_login_btn);
        // Waits for the failure toast; then no screen may start and sp_phone must still be empty.
        ServerRule.waitFor(() -> "校验短信验证码失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "sp_phone", ""));
    }

    @Test
    public void emptyOrMalformedPhoneGetsNoSmsCode() throws Exception {
        // Empty, wrong-prefix and too-short numbers must all be refused on the screen, before
        // anything reaches the server.
        for (String phone : new String[]{"", "12345678901", "1391234"}) {
            LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
            type(login, R.id.loginNewActivity_tel_et, phone);
            click(login, R.id.loginNewActivity_getCode_btn);
            assertEquals("请输入正确手机号!", text(login, R.id.loginNewActivity_errorHint_tv));
            // The sleep and idle give any request that was wrongly started time to arrive, and the
            // button label must not have turned into a countdown.
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
            assertNull(rule.server.smsCode(phone));
            assertEquals("获取验证码", text(login, R.id.loginNewActivity_getCode_btn));
        }
    }

    @Test
    public void testAccountLogsInWithoutSmsAndItsLogOutFromTheSettingsClearsIt() throws Exception {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        // This number with this code logs in without an SMS and writes authType 2 and sp_test_tel.
        type(login, R.id.loginNewActivity_tel_et, "13000000000");
        type(login, R.id.loginNewActivity_code_et, "111111");
        click(login, R.id.loginNewActivity_login_btn);
        assertScreen(MainNewActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals(2, PreferenceUtil.getInt(RuntimeEnvironment.getApplication(), "sp_authType", 0));
        assertEquals("13000000000", PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "sp_test_tel", ""));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.settingActivity_exit_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_exit_tv).performClick();
        assertScreen(LoginNewActivity.class, shadowOf(settings).getNextStartedActivity());
        shadowOf(settings).clearNextStartedActivities();
        // Defaults of null and -1 show the keys were written as "" and 0 by the logout, not just
        // left unset.
        assertEquals("", PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "sp_test_tel", null));
        assertEquals(0, PreferenceUtil.getInt(RuntimeEnvironment.getApplication(), "sp_authType", -1));
        // After logging out, face capture with the real-name extras still leads home.
        FaceAuthNewActivity faceAuth = faceAuth(realNameFaceAuth(NAME, ID));
        capture(faceAuth, true);
        assertScreen(MainNewActivity.class, next(faceAuth));
    }

    @Test
    public void realNameEntryChecksTheIdNumberBeforeFaceCapture() {
        RealNameInformationActivity realName = Robolectric.buildActivity(RealNameInformationActivity.class,
                new Intent().putExtra("intent_type", 1)).setup().get();
        type(realName, R.id.realNameInfoActivity_name_et, NAME);
        // Each of these must show the format error and start nothing.
        for (String bad : new String[]{"110101199003071230", "110101199013071233", "1101011990030712x3"}) {
            type(realName, R.id.realNameInfoActivity_idCard_et, bad);
            click(realName, R.id.realNameInfoActivity_next_btn);
            assertEquals(bad, "身份证号码格式不正确!", text(realName, R.id.realNameInformationActivity_errorHint_tv));
            assertNull(shadowOf(realName).getNextStartedActivity());
        }
        // A lowercase x as the last character is accepted and forwarded upper-cased.
        type(realName, R.id.realNameInfoActivity_idCard_et, "11010119800101007x");
        assertTrue(realName.findViewById(R.id.realNameInfoActivity_next_btn).isClickable());
        click(realName, R.id.realNameInfoActivity_next_btn);
        Intent next = shadowOf(realName).getNextStartedActivity();
        assertScreen(FaceAuthNewActivity.class, next);
        assertEquals(NAME, next.getStringExtra("intent_name"));
        assertEquals("11010119800101007X", next.getStringExtra("intent_idCard"));
        assertEquals(2, next.getIntExtra("intent_authType", 0));
        assertEquals(1, next.getIntExtra("intent_activityType", 0));
        // No log line may contain the ID number's first 17 characters.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("11010119800101007"));
        }
    }

    @Test
    public void faceCaptureLogsInTheRealPersonStoresItAndGoesHome() throws Exception {
        // The phone is preset so the captured identity is stored in the database under it.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "sp_phone", PHONE);
        FaceAuthNewActivity faceAuth = faceAuth(realNameFaceAuth(NAME, ID));
        assertEquals(Activity.RESULT_OK, capture(faceAuth, true));
        assertScreen(MainNewActivity.class, next(faceAuth));
        assertEquals(NAME, PreferenceUtil.getString(faceAuth, "sp_face_name", ""));
        assertEquals(ID, PreferenceUtil.getString(faceAuth, "sp_face_idCard", ""));
        assertEquals(2, PreferenceUtil.getInt(faceAuth, "sp_authType", 0));
        UserTableBean stored = DBUserManager.getInstance().getFaceData(DBManager.getInstance().getBriteDb(), PHONE);
        assertEquals(NAME, stored.getUser_name());
        assertEquals(ID, stored.getUser_idCard());
        assertEquals(2, stored.getUser_authType());
    }

    @Test
    public void faceLoginOfAnUnknownPersonIsRefused() throws Exception {
        // An identity the server does not know: the screen finishes with the failure toast, starts
        // nothing and leaves authType 0.
        FaceAuthNewActivity faceAuth = faceAuth(realNameFaceAuth("王五", "11010119800101007X"));
        capture(faceAuth, true);
        ServerRule.waitFor(faceAuth::isFinishing);
        assertEquals("真人身份认证失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(faceAuth).getNextStartedActivity());
        assertEquals(0, PreferenceUtil.getInt(faceAuth, "sp_authType", 0));
    }

    @Test
    public void captureWithoutPictureGoesToFaceAuthFailWhichReturnsToRealNameEntry() {
        FaceAuthNewActivity faceAuth = faceAuth(realNameFaceAuth(NAME, ID));
        click(faceAuth, R.id.faceAuthNewActivity_next_btn);
        Intent started = shadowOf(faceAuth).getNextStartedActivity();
        // A new liveness run drops the last picture; this one ends OK without handing one over.
        Robolectric.buildActivity(SilentLivenessActivity.class, started).create();
        shadowOf(faceAuth).receiveResult(started, Activity.RESULT_OK, null);
        Intent fail = shadowOf(faceAuth).getNextStartedActivity();
        assertScreen(FaceAuthFailActivity.class, fail);
        FaceAuthFailActivity failScreen = Robolectric.buildActivity(FaceAuthFailActivity.class, fail).setup().get();
        click(failScreen, R.id.faceAuthFailActivity_next_btn);
        assertTrue(failScreen.isFinishing());
        Intent retry = shadowOf(failScreen).getNextStartedActivity();
        assertScreen(RealNameInformationActivity.class, retry);
        RealNameInformationActivity realName = Robolectric.buildActivity(RealNameInformationActivity.class, retry).setup().get();
        // The retry intent carries the name and ID back, so the fields come prefilled.
        assertEquals(NAME, text(realName, R.id.realNameInfoActivity_name_et));
        assertEquals(ID, text(realName, R.id.realNameInfoActivity_idCard_et));
    }

    @Test
    public void captureWithNoFrameGoesToFaceNotDetectedAndBackToRetry() {
        FaceAuthNewActivity faceAuth = faceAuth(realNameFaceAuth(NAME, ID));
        // The time-out result leads to FaceNotDetected, whose next button only finishes it, and a
        // new tap on the face screen starts a new liveness run.
        assertEquals(CameraActivity.RESULT_CODE_TIMEOUT, capture(faceAuth, false));
        Intent notDetected = shadowOf(faceAuth).getNextStartedActivity();
        assertScreen(FaceNotDetectedActivity.class, notDetected);
        FaceNotDetectedActivity screen = Robolectric.buildActivity(FaceNotDetectedActivity.class, notDetected).setup().get();
        click(screen, R.id.faceNotDetectedActivity_next_btn);
        assertTrue(screen.isFinishing());
        click(faceAuth, R.id.faceAuthNewActivity_next_btn);
        assertScreen(SilentLivenessActivity.class, shadowOf(faceAuth).getNextStartedActivity());
    }

    @Test
    public void proveOneselfFromHomeShowsTheProvenIdentity() throws Exception {
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "sp_face_name", NAME);
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "sp_face_idCard", ID);
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        click(home, R.id.mainNewActivity_proveOneself_btn);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // authType 10 marks the prove-oneself path; after capture it leads to ProveOneself with
        // intent_type 2.
        assertEquals(10, intent.getIntExtra("intent_authType", 0));
        FaceAuthNewActivity faceAuth = faceAuth(intent);
        capture(faceAuth, true);
        Intent proven = next(faceAuth);
        assertScreen(ProveOneselfActivity.class, proven);
        assertEquals(2, proven.getIntExtra("intent_type", 0));
        ProveOneselfActivity screen = Robolectric.buildActivity(ProveOneselfActivity.class, proven).setup().get();
        // Masking keeps the name's last character and, for the 18-character ID, its first 3 and
        // last 2 with 13 stars between.
        assertEquals("*三", text(screen, R.id.proveOneselfActivity_name_tv));
        assertEquals("110*************33", text(screen, R.id.proveOneselfActivity_idCard_tv));
    }

    @Test
    public void proveOneselfWithoutAKnownIdentityFails() throws Exception {
        // With no identity stored in preferences, the prove-oneself capture ends on FaceAuthFail
        // with a "no such person" toast.
        FaceAuthNewActivity faceAuth = faceAuth(new Intent().putExtra("intent_authType", 10));
        capture(faceAuth, true);
        assertScreen(FaceAuthFailActivity.class, next(faceAuth));
        assertEquals("查无此人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrCodeScreenDrawsTheCodeItIsGiven() throws Exception {
        Bitmap face = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent().putExtra("intent_qrcode", "3F2A9C").putExtra("intent_authType", 22)
                .putExtra("intent_pic", ImageUtils.Bitmap2Bytes(face));
        QRCodeCreateActivity screen = Robolectric.buildActivity(QRCodeCreateActivity.class, intent).setup().get();
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qrcodeCreateActivity_qrcode_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // Pixels that are 0 are made opaque white so ZXing reads a light background, then the
            // code is decoded and must give back the text it was given.
            pixels[i] = pixels[i] == 0 ? 0xffffffff : pixels[i];
        }
        BinaryBitmap scanned = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("3F2A9C", new QRCodeReader().decode(scanned).getText());
    }
}
