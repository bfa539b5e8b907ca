/*
 * Drives the scanner, hotel check-in and internet flows through the app's real activities under
 * Robolectric, with a fresh ServerRule per test providing the server the app and hotelCode talk
 * to. The static helpers build on each other: fromHome opens the screen a home button starts,
 * scanFor takes a screen's pending scan request and runs the scanner through scan and frame before
 * handing its result back, and capture does the same for the liveness screen with a flat grey
 * frame. storeNetCard and storeFace write the preferences the screens read as an existing
 * identity, so they must run before the screen that reads them is built. LoginOldTest imports
 * several of these helpers and constants.
 */
package netcard.qmrz.com.netcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;

import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.zxing.activity.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import netcard.qmrz.com.netcard.ui.view.FaceAuthActivity;
import netcard.qmrz.com.netcard.ui.view.FaceAuthNewActivity;
import netcard.qmrz.com.netcard.ui.view.HotelFailActivity;
import netcard.qmrz.com.netcard.ui.view.HotelLoginChooseActivity;
import netcard.qmrz.com.netcard.ui.view.HotelSuccessActivity;
import netcard.qmrz.com.netcard.ui.view.HotelWaitFaceActivity;
import netcard.qmrz.com.netcard.ui.view.InternetChooseActivity;
import netcard.qmrz.com.netcard.ui.view.LoginDoubleActivity;
import netcard.qmrz.com.netcard.ui.view.LoginTempActivity;
import netcard.qmrz.com.netcard.ui.view.MainNewActivity;
import netcard.qmrz.com.netcard.ui.view.QRCodeActivity;
import netcard.qmrz.com.netcard.ui.view.QRCodeCreateActivity;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static netcard.qmrz.com.netcard.Screens.assertScreen;
import static netcard.qmrz.com.netcard.Screens.click;
import static netcard.qmrz.com.netcard.Screens.next;
import static netcard.qmrz.com.netcard.Screens.open;
import static netcard.qmrz.com.netcard.Screens.text;
import static netcard.qmrz.com.netcard.Screens.type;
import static netcard.qmrz.com.netcard.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner, hotel check-in and internet café jobs through the real screens, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelTest {
    /**
     * Shared identity values, also imported by LoginOldTest; the tests pass CODE to storeNetCard
     * as the right code and "87654321" as a wrong one.
     */
    static final String NAME = "张三";
    static final String ID = "110101199003071233";
    static final String CODE = "12345678";

    /**
     * A fresh ServerRule for each test; its server issues the hotel codes and supplies the person
     * records and card copies compared below.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Builds a fully set-up home screen, clicks the given button and opens the activity that click
     * started as the requested screen type.
     */
    static <T extends Activity> T fromHome(int button, Class<T> screen) {
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        click(home, button);
        return open(screen, shadowOf(home).getNextStartedActivity());
    }

    /**
     * A 640x480 NV21 camera frame showing the text as a QR code, at the first error-correction level
     * whose code zxing reads from it (zxing misses a few percent of sharp synthetic codes at any one level).
     */
    static byte[] frame(String text) throws Exception {
        // Tries each ErrorCorrectionLevel in enum order and keeps the first frame zxing decodes;
        // if none decodes, the last level's frame is still returned, so the result is never null.
        byte[] nv21 = null;
        for (ErrorCorrectionLevel level : ErrorCorrectionLevel.values()) {
            nv21 = frame(text, level);
            try {
                // PlanarYUVLuminanceSource reads only the first 640*480 bytes, which is the Y
                // plane that frame(text, level) paints, so this decodes exactly the pixels that
                // carry the code.
                new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new PlanarYUVLuminanceSource(nv21, 640, 480, 0, 0, 640, 480, false))));
                // Leaving the loop here keeps this level's frame in nv21.
                break;
            } catch (NotFoundException e) {
                // not read at this level: the next one lays the modules out otherwise
            }
        }
        return nv21;
    }

    static byte[] frame(String text, ErrorCorrectionLevel level) throws Exception {
        int w = 640, h = 480;
        // An NV21 frame is a w*h luma plane followed by interleaved chroma at half that size:
        // 640*480*3/2 = 460800 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // 128 is neutral chroma; the loop below overwrites only the first w*h bytes, so the chroma
        // stays at 128.
        Arrays.fill(nv21, (byte) 128);
        // A 400x400 matrix fits inside the 480-row frame with room on every side.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, level));
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Centres the matrix: (640-400)/2 = 120 and (480-400)/2 = 40, so frame pixel
                // (120,40) maps to matrix (0,0) and (519,439) to (399,399); every pixel outside
                // that square is white.
                int qx = x - 120, qy = y - 40;
                boolean black = qx >= 0 && qy >= 0 && qx < 400 && qy < 400 && qr.get(qx, qy);
                // Dark modules get luma 0 and everything else 255; the cast stores 255 as -1,
                // which reads back as 255 when treated as unsigned.
                nv21[y * w + x] = (byte) (black ? 0 : 255);
            }
        }
        return nv21;
    }

    /** Shows the scanner a QR code; returns the scanner after its answer. */
    static Activity scan(Class<? extends Activity> scanner, Intent intent, String text) throws Exception {
        // The scanner's private mCamera field is reached by reflection so the frame can be pushed
        // through the shadow camera's preview callback as if the camera had delivered it.
        Activity activity = open(scanner, intent);
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        shadowOf(camera).invokePreviewCallback(frame(text));
        // Drains the main looper so whatever the scanner posted in answer to the frame has run
        // before the finishing check.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        return activity;
    }

    /** Answers the screen's scan request (request code expected) through the scanner shown the text. */
    static void scanFor(Activity screen, int requestCode, String text) throws Exception {
        // The for-result start is also queued as a plain started activity; popping it right after
        // keeps the screen's next getNextStartedActivity for whatever the scan result leads to.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        assertEquals(requestCode, request.requestCode);
        Activity scanner = scan(CaptureActivity.class, request.intent, text);
        // Hands the scanner's result code and intent back to the requesting screen, paired with
        // the original request intent.
        shadowOf(screen).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Taps the screen's next button and runs the liveness screen it starts, with one grey frame. */
    static void capture(Activity screen, int nextButton) {
        click(screen, nextButton);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        // The liveness screen has to be started for result with request code 10.
        assertEquals(10, started.requestCode);
        SilentLivenessActivity liveness = open(SilentLivenessActivity.class, started.intent);
        // The camera sits two reflective hops away: the liveness screen's cameraUtil field, then
        // that object's mCamera.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(liveness, "cameraUtil"), "mCamera");
        // A uniform grey NV21 frame with every byte 0x80, 460800 bytes in all.
        byte[] grey = new byte[640 * 480 * 3 / 2];
        Arrays.fill(grey, (byte) 0x80);
        shadowOf(camera).invokePreviewCallback(grey);
        // Advances the main looper clock by one second so delayed work the liveness screen
        // schedules after the frame can run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Only the result code goes back to the screen; the result intent is passed as null.
        shadowOf(screen).receiveResult(started.intent, shadowOf(liveness).getResultCode(), null);
    }

    /** The hotel's terminal asks the server for a QR code. */
    String hotelCode() throws Exception {
        // Posts the form field reqType=NW_HOTEL_QRCODE to the rule's server URL and reads the
        // string in the JSON response's data field.
        Request request = new Request.Builder().url(rule.server.getUrl())
                .post(new FormBody.Builder().add("reqType", "NW_HOTEL_QRCODE").build()).build();
        // execute is synchronous, so the server has issued the code before any screen scans it.
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject().get("data").getAsString();
    }

    /** A net card downloaded before, with the code the person typed then. */
    static void storeNetCard(ServerRule rule, String code) {
        // Writes sp_authType 1, the shared name and ID, the given code, a validity range and the
        // server's card copy for ID. Calling it again overwrites each key, which is how a test
        // switches the stored code mid-way.
        Context app = RuntimeEnvironment.getApplication();
        PreferenceUtil.putInt(app, "sp_authType", 1);
        PreferenceUtil.putString(app, "sp_netCard_name", NAME);
        PreferenceUtil.putString(app, "sp_netCard_idCard", ID);
        PreferenceUtil.putString(app, "sp_netCard_password", code);
        PreferenceUtil.putString(app, "sp_netCard_startDate", "20200101");
        PreferenceUtil.putString(app, "sp_netCard_endDate", "20400101");
        PreferenceUtil.putString(app, "sp_netCard_copyData", rule.server.cardCopy(rule.server.person(ID)));
    }

    /**
     * Sets sp_authType 2 with the given name and ID; the net-card keys are not touched.
     */
    static void storeFace(String name, String idCard) {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceUtil.putInt(app, "sp_authType", 2);
        PreferenceUtil.putString(app, "sp_face_name", name);
        PreferenceUtil.putString(app, "sp_face_idCard", idCard);
    }

    /** From the home: hotel, bind, the scanner shown the code; returns the waiting screen. */
    static HotelWaitFaceActivity hotelBind(int requestCode, String code) throws Exception {
        // The caller passes the expected request code because it depends on the stored identity:
        // the tests use 11 with a stored net card and 22 with a real-person identity.
        HotelLoginChooseActivity choose = fromHome(R.id.mainNewActivity_hotel_btn, HotelLoginChooseActivity.class);
        click(choose, R.id.hotelLoginChooseActivity_bind_btn);
        scanFor(choose, requestCode, code);
        // After the scan answer the chooser has to have started the waiting screen.
        return open(HotelWaitFaceActivity.class, shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void homeScansAQrCodeAndShowsItsText() throws Exception {
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // The home's scan starts QRCodeActivity, not CaptureActivity, and that scanner answers
        // with result code 200 rather than RESULT_OK.
        click(home, R.id.mainNewActivity_scan_btn);
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity scanner = scan(QRCodeActivity.class, request, "hello scanner");
        assertEquals(200, shadowOf(scanner).getResultCode());
        shadowOf(home).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("hello scanner", text(home, R.id.mainNewActivity_scanResult_tv));
    }

    @Test
    public void hotelCheckInWithTheStoredNetCardOncePerCode() throws Exception {
        // One hotel code serves all three binds below.
        String code = hotelCode();
        storeNetCard(rule, "87654321");
        // A wrong stored code fails even with a freshly issued hotel code.
        assertScreen(HotelFailActivity.class, next(hotelBind(11, code)));

        storeNetCard(rule, CODE);
        HotelSuccessActivity success = open(HotelSuccessActivity.class, next(hotelBind(11, code)));
        click(success, R.id.hotelSuccessActivity_next_btn);
        assertScreen(MainNewActivity.class, shadowOf(success).getNextStartedActivity());

        // A third bind with the code already used succeeds only as far as the waiting screen,
        // which shows a failure toast and starts nothing.
        HotelWaitFaceActivity again = hotelBind(11, code);
        waitForToast("网证登录申请失败");
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void hotelCheckInAsTheRealPersonNeedsAnIssuedCode() throws Exception {
        storeFace(NAME, ID);
        assertScreen(HotelSuccessActivity.class, next(hotelBind(22, hotelCode())));
        // A made-up code the server never issued ends on the failure screen, whose next button
        // returns home.
        HotelFailActivity fail = open(HotelFailActivity.class, next(hotelBind(22, "hotel0123456789abcdef")));
        click(fail, R.id.hotelFailActivity_next_btn);
        assertScreen(MainNewActivity.class, shadowOf(fail).getNextStartedActivity());

        HotelLoginChooseActivity choose = fromHome(R.id.mainNewActivity_hotel_btn, HotelLoginChooseActivity.class);
        click(choose, R.id.hotelLoginChooseActivity_bind_btn);
        Intent scanner = shadowOf(choose).getNextStartedActivityForResult().intent;
        // No scanner runs here: a cancelled result is delivered straight to the chooser, which
        // answers with a toast.
        shadowOf(choose).receiveResult(scanner, Activity.RESULT_CANCELED, null);
        assertEquals("扫描二维码失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotelCheckInWithTemporaryIdentity() throws Exception {
        HotelLoginChooseActivity choose = fromHome(R.id.mainNewActivity_hotel_btn, HotelLoginChooseActivity.class);
        click(choose, R.id.hotelLoginChooseActivity_temp_btn);
        LoginTempActivity temp = open(LoginTempActivity.class, shadowOf(choose).getNextStartedActivity());
        // A 10-digit ID gets the 18-digit hint and nothing is started.
        type(temp, R.id.loginTempActivity_idCard_et, "1101011990");
        click(temp, R.id.loginTempActivity_login_btn);
        assertEquals("请输入18位身份证号码", text(temp, R.id.loginTempActivity_errorHint_tv));
        assertNull(shadowOf(temp).getNextStartedActivity());

        type(temp, R.id.loginTempActivity_idCard_et, ID);
        click(temp, R.id.loginTempActivity_login_btn);
        // The temporary login asks with request code 10; a QR code that is not a hotel code only
        // gets a toast, so the login button is pressed again for a second scan.
        scanFor(temp, 10, "https://example.com/");
        assertEquals("不是酒店的二维码", ShadowToast.getTextOfLatestToast());
        click(temp, R.id.loginTempActivity_login_btn);
        scanFor(temp, 10, hotelCode());
        HotelWaitFaceActivity wait = open(HotelWaitFaceActivity.class, shadowOf(temp).getNextStartedActivity());
        assertScreen(HotelSuccessActivity.class, next(wait));

        // A different well-formed ID with a valid code ends on the failure screen, so passing the
        // length check is not enough.
        type(temp, R.id.loginTempActivity_idCard_et, "11010119800101007X");
        click(temp, R.id.loginTempActivity_login_btn);
        scanFor(temp, 10, hotelCode());
        wait = open(HotelWaitFaceActivity.class, shadowOf(temp).getNextStartedActivity());
        assertScreen(HotelFailActivity.class, next(wait));
    }

    @Test
    public void bindWithoutIdentityOpensTheTwoTabLogin() {
        HotelLoginChooseActivity hotel = fromHome(R.id.mainNewActivity_hotel_btn, HotelLoginChooseActivity.class);
        click(hotel, R.id.hotelLoginChooseActivity_bind_btn);
        InternetChooseActivity internet = fromHome(R.id.mainNewActivity_internet_btn, InternetChooseActivity.class);
        click(internet, R.id.internetChooseActivity_bind_btn);
        // With nothing stored, both choosers' bind buttons lead to the two-tab login with the same
        // extras: both no-identity flags set and authType 1.
        for (Intent intent : new Intent[]{shadowOf(hotel).getNextStartedActivity(), shadowOf(internet).getNextStartedActivity()}) {
            assertScreen(LoginDoubleActivity.class, intent);
            assertTrue(intent.getBooleanExtra("intent_noUserNetCard", false));
            assertTrue(intent.getBooleanExtra("intent_noUserFace", false));
            assertEquals(1, intent.getIntExtra("intent_authType", 0));
        }
    }

    @Test
    public void internetWithTheStoredNetCardShowsTheServersCode() throws Exception {
        storeNetCard(rule, CODE);
        InternetChooseActivity choose = fromHome(R.id.mainNewActivity_internet_btn, InternetChooseActivity.class);
        click(choose, R.id.internetChooseActivity_bind_btn);
        FaceAuthActivity faceAuth = open(FaceAuthActivity.class, shadowOf(choose).getNextStartedActivity());
        capture(faceAuth, R.id.faceAuthActivity_next_btn);
        Intent qrCode = next(faceAuth);
        assertScreen(QRCodeCreateActivity.class, qrCode);
        // The shown code is 32 upper-case hex characters, authType 21 marks the net-card path, and
        // the captured picture travels as intent_pic.
        assertTrue(qrCode.getStringExtra("intent_qrcode").matches("[0-9A-F]{32}"));
        assertEquals(21, qrCode.getIntExtra("intent_authType", 0));
        assertNotNull(qrCode.getByteArrayExtra("intent_pic"));

        storeNetCard(rule, "87654321");
        // Reopens the face screen directly with authType 21 after a wrong code is stored; the
        // server refuses with a toast and nothing starts.
        faceAuth = open(FaceAuthActivity.class, new Intent(faceAuth, FaceAuthActivity.class).putExtra("intent_authType", 21));
        capture(faceAuth, R.id.faceAuthActivity_next_btn);
        waitForToast("口令错误");
        assertNull(shadowOf(faceAuth).getNextStartedActivity());
    }

    @Test
    public void internetAsTheRealPersonShowsTheServersCodeAndTemporaryIsNotOpen() throws Exception {
        storeFace(NAME, ID);
        InternetChooseActivity choose = fromHome(R.id.mainNewActivity_internet_btn, InternetChooseActivity.class);
        click(choose, R.id.internetChooseActivity_bind_btn);
        FaceAuthNewActivity faceAuth = open(FaceAuthNewActivity.class, shadowOf(choose).getNextStartedActivity());
        capture(faceAuth, R.id.faceAuthNewActivity_next_btn);
        Intent qrCode = next(faceAuth);
        assertScreen(QRCodeCreateActivity.class, qrCode);
        // The real-person path hands authType 22 to the code screen instead of 21.
        assertEquals(22, qrCode.getIntExtra("intent_authType", 0));

        // The same chooser's temporary login arrives with the stored ID filled in, but its login
        // button only shows a toast and starts nothing.
        click(choose, R.id.internetChooseActivity_temp_btn);
        LoginTempActivity temp = open(LoginTempActivity.class, shadowOf(choose).getNextStartedActivity());
        assertEquals(ID, text(temp, R.id.loginTempActivity_idCard_et));
        click(temp, R.id.loginTempActivity_login_btn);
        assertEquals("暂时没有开通该功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(temp).getNextStartedActivity());
    }
}
