package netcard.qmrz.com.netcard;

import android.Manifest;
import android.hardware.Camera;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import netcard.qmrz.com.netcard.app.ServerConfig;
import netcard.qmrz.com.netcard.db.DBManager;
import netcard.qmrz.com.netcard.server.ServerStandIn;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in for a test and points the app's two server settings at it; gives the
 * test a fresh database, a front camera and the camera and storage permissions, and lets ButterKnife
 * take clicks again (it ignores them until the looper runs what an earlier click posted). The face
 * screens save pictures under /sdcard: on a host without one it is removed again.
 */
public class ServerRule extends ExternalResource {
    public ServerStandIn server;
    private final boolean sdcardExisted = new File("/sdcard").exists();

    @Override
    protected void before() throws Throwable {
        server = new ServerStandIn();
        server.start(0);
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), ServerConfig.SP_SERVER_URL, server.getUrl());
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), ServerConfig.SP_SMS_SERVER_URL, server.getUrl());
        DBManager previous = ReflectionHelpers.getStaticField(DBManager.class, "instance");
        if (previous != null) {
            previous.getBriteDb().close();
        }
        ReflectionHelpers.setStaticField(DBManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
    }

    @Override
    protected void after() {
        server.stop();
        if (!sdcardExisted) {
            File folder = new File("/sdcard/qmrz_app");
            for (File face : folder.listFiles() == null ? new File[0] : folder.listFiles()) {
                face.delete();
            }
            folder.delete();
            new File("/sdcard").delete();
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("condition not reached");
    }
}
