package netcard.qmrz.com.netcard;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;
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
import netcard.qmrz.com.netcard.ui.view.IdentityInfoActivity;
import netcard.qmrz.com.netcard.ui.view.MainNewActivity;
import netcard.qmrz.com.netcard.ui.view.UnBindSuccessActivity;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

import static netcard.qmrz.com.netcard.ServerRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens: version check and update, identity and unbinding, settings, my certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity screen) {
        ShadowLooper.idleMainLooper();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Stores a logged-in user the way the app's login does: preferences and a database row. */
    private void loggedIn(String phone, int authType) {
        PreferenceUtil.putBoolean(app, "sp_isLogin", true);
        PreferenceUtil.putString(app, "sp_phone", phone);
        PreferenceUtil.putInt(app, "sp_authType", authType);
    }

    @Test
    public void aboutOffersTheNewerVersionAndHandsItToTheInstaller() throws Exception {
        byte[] apk = new byte[40000];
        Arrays.fill(apk, (byte) 7);
        rule.server.holdApp(9, "1.0.9", apk);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("全民认证 1.0.2", text(about, R.id.aboutActivity_version_tv));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.0.9", text(dialog, R.id.dialog_update_version_tv));
        dialog.findViewById(R.id.dialog_update_update_btn).performClick();
        waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(app.getCacheDir(), "update/netcard_update.apk");
        assertEquals(FileProvider.getUriForFile(app, "netcard.qmrz.com.netcard.fileprovider", file), install.getData());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aboutStaysQuietWithoutANewerVersion() throws Exception {
        rule.server.holdApp(3, "1.0.2", new byte[1]);
        Robolectric.buildActivity(AboutActivity.class).setup();
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("resultData:")));
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aboutSaysSoWhenTheServerCannotBeReached() throws Exception {
        rule.server.stop();
        Robolectric.buildActivity(AboutActivity.class).setup();
        waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void identityInfoShowsTheUserAndUnbinds() {
        loggedIn("13812345678", 2);
        DBUserManager.getInstance().insertFaceData(DBManager.getInstance().getBriteDb(), "13812345678", "张三",
                "110101199003071233", "face_1", "2024-05-01");
        IdentityInfoActivity info = Robolectric.buildActivity(IdentityInfoActivity.class).setup().get();
        assertEquals("普通用户", text(info, R.id.identityInfoActivity_type_tv));
        assertEquals("张三", text(info, R.id.identityInfoActivity_name_tv));
        assertEquals("110*************33", text(info, R.id.identityInfoActivity_idCard_tv));
        assertEquals("2024-05-01", text(info, R.id.identityInfoActivity_time_tv));
        info.findViewById(R.id.identityInfoActivity_unBind_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_unbind_unbind_tv).performClick();
        assertEquals(0, PreferenceUtil.getInt(app, "sp_authType", -1));
        Intent intent = next(info);
        assertEquals(UnBindSuccessActivity.class.getName(), intent.getComponent().getClassName());
        UnBindSuccessActivity done = Robolectric.buildActivity(UnBindSuccessActivity.class, intent).setup().get();
        done.findViewById(R.id.unBindActivity_next_btn).performClick();
        assertEquals(MainNewActivity.class.getName(), next(done).getComponent().getClassName());
    }
}
