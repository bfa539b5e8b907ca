/*
 * Drives the net-card download and the QR real-person flows end to end under Robolectric, against
 * a fresh local server that ServerRule starts for each test and points the app at. Helpers seed
 * the identity, auth type and card data through PreferenceUtil, build each screen from the intent
 * the previous one started, and capture a face through CoreTest.capture. The QR tests decode the
 * bitmap the screen renders with ZXing and post that text to the server as the terminal would, so
 * a code passes only if the app shows exactly what the server issued. Every wait goes through
 * ServerRule.waitFor, which keeps idling the main looper while the app's network calls complete.
 */
package netcard.qmrz.com.netcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;

import netcard.qmrz.com.netcard.db.DBManager;
import netcard.qmrz.com.netcard.db.DBUserManager;
import netcard.qmrz.com.netcard.db.UserTableBean;
import netcard.qmrz.com.netcard.server.ServerStandIn;
import netcard.qmrz.com.netcard.ui.view.AdvancedUserClaimActivity;
import netcard.qmrz.com.netcard.ui.view.FaceAuthFailActivity;
import netcard.qmrz.com.netcard.ui.view.FaceAuthNewActivity;
import netcard.qmrz.com.netcard.ui.view.InternetFailActivity;
import netcard.qmrz.com.netcard.ui.view.InternetSuccessActivity;
import netcard.qmrz.com.netcard.ui.view.MainNewActivity;
import netcard.qmrz.com.netcard.ui.view.QRCodeCreateActivity;
import netcard.qmrz.com.netcard.ui.view.UpdateUserActivity;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

import static netcard.qmrz.com.netcard.Screens.assertScreen;
import static netcard.qmrz.com.netcard.CoreTest.capture;
import static netcard.qmrz.com.netcard.Screens.click;
import static netcard.qmrz.com.netcard.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The net card and the QR flows: downloading the net card, the real person for the internet and the
 * express check, each ending at a code that a terminal confirms through the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetCardTest {
    /**
     * The success tests use this name with ID; the refusal cases swap in another name, alone or
     * with its own ID card, to reach the unknown-person path.
     */
    private static final String NAME = "张三";
    private static final String ID = "110101199003071233";
    /**
     * Net-card password the download accepts; "87654321" is the wrong code in the refusal cases.
     */
    private static final String CODE = "12345678";
    /**
     * The download test saves this as sp_phone and then reads the stored user row back from the
     * database under it.
     */
    private static final String PHONE = "13912345678";

    /**
     * A new rule for each test: fresh server, database reset, permissions and front camera before
     * the test, server stopped after it.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * After the real-name step: the advanced-user claim, its form (validity from 2020-01-01, the code,
     * then long-term with no end date picked) and the face capture that downloads the net card.
     * Returns the face screen.
     */
    private FaceAuthNewActivity netCardDownload(String name, String idCard, String code) throws Exception {
        // The claim screen reads the name and ID card that a real-name login leaves in
        // preferences, so storing them here replaces running that login.
        PreferenceUtil.putString(app, "sp_face_name", name);
        PreferenceUtil.putString(app, "sp_face_idCard", idCard);
        // setup() takes the activity through create, start and resume, so its views and click
        // bindings exist before click is used.
        AdvancedUserClaimActivity claim = Robolectric.buildActivity(AdvancedUserClaimActivity.class).setup().get();
        click(claim, R.id.advancedUserClaimActivity_next_btn);
        Intent intent = shadowOf(claim).getNextStartedActivity();
        assertScreen(UpdateUserActivity.class, intent);
        UpdateUserActivity update = Robolectric.buildActivity(UpdateUserActivity.class, intent).setup().get();
        click(update, R.id.realNameInfoActivity_startDate_tv);
        // Tapping the start date opens a popup window; its DatePicker takes a zero-based month, so
        // (2020, 0, 1) is 1 January 2020, which the download test expects stored as "20200101".
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((DatePicker) popup.findViewById(R.id.loginDateActivity_pop_date_dp)).updateDate(2020, 0, 1);
        popup.findViewById(R.id.loginDateActivity_pop_makeSure_tv).performClick();
        ((TextView) update.findViewById(R.id.realNameInfoActivity_verifyCode_et)).setText(code);
        // Tapping long-term must complete the form without an end date, so next becomes enabled.
        click(update, R.id.updateUserActivity_permanentTime_tv);
        assertTrue(update.findViewById(R.id.updateUserActivity_next_btn).isEnabled());
        click(update, R.id.updateUserActivity_next_btn);
        intent = shadowOf(update).getNextStartedActivity();
        assertScreen(FaceAuthNewActivity.class, intent);
        // No log line may contain the ID card; the check runs after submit so anything logged
        // while submitting is covered.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(idCard));
        }
        // A second tap on long-term clears it and next is disabled again; this runs after the
        // face-screen intent was taken, so that intent is unaffected.
        click(update, R.id.updateUserActivity_permanentTime_tv);
        assertFalse(update.findViewById(R.id.updateUserActivity_next_btn).isEnabled());
        return captured(intent);
    }

    /** Captures a face on a face screen started from the intent and returns the screen. */
    private static FaceAuthNewActivity captured(Intent intent) {
        // capture(..., true) returns the activity result; callers then wait on whatever the face
        // screen does next.
        FaceAuthNewActivity faceAuth = Robolectric.buildActivity(FaceAuthNewActivity.class, intent).setup().get();
        assertEquals(Activity.RESULT_OK, capture(faceAuth, true));
        return faceAuth;
    }

    /** A real-name login already done, and optionally a net card downloaded with the code. */
    private void storedIdentity(String name, String netCardCode) {
        PreferenceUtil.putString(app, "sp_face_name", name);
        PreferenceUtil.putString(app, "sp_face_idCard", ID);
        // 1 is the value a successful download stores (see the download test) and 2 is used when
        // no card exists. Preferences persist across loop iterations, so a call with null leaves
        // an earlier card password and copy in place and changes only the name, ID and auth type.
        PreferenceUtil.putInt(app, "sp_authType", netCardCode == null ? 2 : 1);
        if (netCardCode != null) {
            PreferenceUtil.putString(app, "sp_netCard_password", netCardCode);
            // The copy is the one the server builds for ID, the same value a download stores,
            // whatever name was passed.
            PreferenceUtil.putString(app, "sp_netCard_copyData", rule.server.cardCopy(rule.server.person(ID)));
        }
    }

    /** Reads the code the QR screen shows, as the terminal's scanner would. */
    private static String scan(QRCodeCreateActivity screen) throws Exception {
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qrcodeCreateActivity_qrcode_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // A pixel of 0 is transparent black; RGBLuminanceSource ignores alpha, so the
            // transparent background would read as dark. Making it opaque white lets the quiet
            // zone decode as light, and PURE_BARCODE tells ZXing the image holds nothing but the
            // code.
            pixels[i] = pixels[i] == 0 ? 0xffffffff : pixels[i];
        }
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The terminal's confirmation of a scanned code; true when the server accepts it. */
    private boolean terminalConfirms(String uniqueNum) throws Exception {
        // A single request per call with a form body of reqType and uniqueNum; setDoOutput
        // together with getOutputStream makes HttpURLConnection send it as a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL(rule.server.getUrl()).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("reqType=" + ServerStandIn.TERMINAL_CONFIRM + "&uniqueNum=" + uniqueNum)
                .getBytes(StandardCharsets.UTF_8));
        // The "\\A" delimiter makes the whole body one token. Only a JSON state of 0 counts as
        // acceptance, so an unknown or already-confirmed number yields false.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"state\":0");
    }

    /** Opens the QR screen the face screen started, checks its type and returns it. */
    private static QRCodeCreateActivity qrScreen(Activity faceAuth, int authType) throws Exception {
        // next idles the looper for up to ten seconds until the face screen has started another
        // screen.
        Intent intent = next(faceAuth);
        assertScreen(QRCodeCreateActivity.class, intent);
        // The auth type must pass through unchanged: 22 in the internet tests, 33 in the express
        // tests.
        assertEquals(authType, intent.getIntExtra("intent_authType", 0));
        QRCodeCreateActivity screen = Robolectric.buildActivity(QRCodeCreateActivity.class, intent).setup().get();
        // The rendered bitmap must decode to exactly the intent_qrcode extra.
        assertEquals(intent.getStringExtra("intent_qrcode"), scan(screen));
        return screen;
    }

    private static boolean loadingShown(Activity activity) {
        // Reads the private mDialog field by reflection; the refusal tests require it to be
        // dismissed after a failure.
        return ReflectionHelpers.<Dialog>getField(activity, "mDialog").isShowing();
    }

    @Test
    public void netCardDownloadStoresTheCopyAndGoesHome() throws Exception {
        // The download stores the user row under this phone, which the last assertions read back.
        PreferenceUtil.putString(app, "sp_phone", PHONE);
        FaceAuthNewActivity faceAuth = netCardDownload(NAME, ID, CODE);
        assertScreen(MainNewActivity.class, next(faceAuth));
        assertEquals(1, PreferenceUtil.getInt(app, "sp_authType", 0));
        assertEquals(rule.server.cardCopy(rule.server.person(ID)), PreferenceUtil.getString(app, "sp_netCard_copyData", ""));
        assertEquals(CODE, PreferenceUtil.getString(app, "sp_netCard_password", ""));
        assertEquals("20200101", PreferenceUtil.getString(app, "sp_netCard_startDate", ""));
        // Long-term validity with no end date picked is stored as eight zeros.
        assertEquals("00000000", PreferenceUtil.getString(app, "sp_netCard_endDate", ""));
        UserTableBean stored = DBUserManager.getInstance().getNetData(DBManager.getInstance().getBriteDb(), PHONE);
        assertEquals(ID, stored.getUser_idCard());
        assertEquals(1, stored.getUser_authType());
    }

    @Test
    public void netCardDownloadRefusesAWrongCodeOrAnUnknownPerson() throws Exception {
        // Each case is {name, ID card, code, expected toast}: a wrong code for the known person,
        // then an unknown name with its own ID card and the right code.
        String[][] cases = {{NAME, ID, "87654321", "网证下载失败"}, {"王五", "11010119800101007X", CODE, "查无此人"}};
        for (String[] c : cases) {
            FaceAuthNewActivity faceAuth = netCardDownload(c[0], c[1], c[2]);
            // The toast is the only visible outcome, since no screen is started.
            ServerRule.waitFor(() -> c[3].equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertNull(shadowOf(faceAuth).getNextStartedActivity());
            assertFalse(loadingShown(faceAuth));
            // Neither case writes an auth type, so it stays at the default of 0 across both
            // iterations.
            assertEquals(0, PreferenceUtil.getInt(app, "sp_authType", 0));
        }
    }

    @Test
    public void internetRealPersonShowsTheCodeUntilTheTerminalConfirmsIt() throws Exception {
        storedIdentity(NAME, null);
        // The face screen is started directly with type 22 from an empty intent, as the internet
        // flow would start it.
        QRCodeCreateActivity screen = qrScreen(captured(new Intent().putExtra("intent_authType", 22)), 22);
        String uniqueNum = scan(screen);
        // A number the server never issued is refused, so the acceptance below depends on the
        // scanned value.
        assertFalse("only a number the server issued", terminalConfirms("3F2A9C"));
        assertTrue(terminalConfirms(uniqueNum));
        // After the confirmation the QR screen moves to the success screen on its own; next keeps
        // the looper running until it does.
        assertScreen(InternetSuccessActivity.class, next(screen));
        assertTrue(screen.isFinishing());
        // Confirming the same number again must fail.
        assertFalse("a code is confirmed once", terminalConfirms(uniqueNum));
    }

    @Test
    public void internetRealPersonFailsForAnUnknownPersonOrWithoutConfirmation() throws Exception {
        storedIdentity("王五", null);
        // With the unknown name the flow stops at the face step and never reaches a QR screen.
        assertScreen(FaceAuthFailActivity.class, next(captured(new Intent().putExtra("intent_authType", 22))));
        storedIdentity(NAME, null);
        // With setConfirmWait(300) and no terminal confirming, the QR screen gives up on its own
        // and opens the fail screen; the code it showed is refused afterwards.
        rule.server.setConfirmWait(300);
        QRCodeCreateActivity screen = qrScreen(captured(new Intent().putExtra("intent_authType", 22)), 22);
        Intent fail = next(screen);
        assertScreen(InternetFailActivity.class, fail);
        assertFalse(terminalConfirms(scan(screen)));
        InternetFailActivity failScreen = Robolectric.buildActivity(InternetFailActivity.class, fail).setup().get();
        // Retrying returns to face capture with the same type 22.
        click(failScreen, R.id.internetFailActivity_next_btn);
        Intent retry = shadowOf(failScreen).getNextStartedActivity();
        assertScreen(FaceAuthNewActivity.class, retry);
        assertEquals(22, retry.getIntExtra("intent_authType", 0));
    }

    @Test
    public void expressFromHomeWithTheNetCardOrAsRealPersonEndsWithTheCourierConfirmation() throws Exception {
        // The first pass has a downloaded card and the second a real-name login only; the second
        // still holds the first pass's card data, with auth type 2.
        for (String netCardCode : new String[]{CODE, null}) {
            storedIdentity(NAME, netCardCode);
            MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
            click(home, R.id.mainNewActivity_express_btn);
            Intent express = shadowOf(home).getNextStartedActivity();
            // The home express button starts face capture with type 33.
            assertEquals(33, express.getIntExtra("intent_authType", 0));
            QRCodeCreateActivity screen = qrScreen(captured(express), 33);
            assertEquals("快递实名", ((TextView) screen.findViewById(R.id.qrcodeCreateActivity_title_tv)).getText().toString());
            // The name is masked: for this two-character name, a star followed by its last
            // character.
            assertEquals("*三", ((TextView) screen.findViewById(R.id.qrcodeCreateActivity_name_tv)).getText().toString());
            assertTrue(terminalConfirms(scan(screen)));
            assertScreen(InternetSuccessActivity.class, next(screen));
        }
    }

    @Test
    public void expressIsRefusedForAWrongNetCardCodeOrAnUnknownRealPerson() throws Exception {
        // Each case is {name, card code or null}: a wrong card code, an unknown name with a card,
        // and an unknown name without one.
        String[][] cases = {{NAME, "87654321"}, {"王五", CODE}, {"王五", null}};
        for (String[] c : cases) {
            storedIdentity(c[0], c[1]);
            FaceAuthNewActivity faceAuth = captured(new Intent().putExtra("intent_authType", 33));
            // Every case ends on the face-fail screen, and the loading dialog must have been
            // dismissed.
            assertScreen(FaceAuthFailActivity.class, next(faceAuth));
            assertFalse(loadingShown(faceAuth));
        }
    }
}
