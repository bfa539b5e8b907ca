package netcard.qmrz.com.netcard;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import netcard.qmrz.com.netcard.app.ServerConfig;
import netcard.qmrz.com.netcard.server.ServerStandIn;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

/**
 * Starts the server stand-in for a test and points the app's two server settings at it.
 */
public class ServerRule extends ExternalResource {
    public ServerStandIn server;

    @Override
    protected void before() throws Throwable {
        server = new ServerStandIn();
        server.start(0);
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), ServerConfig.SP_SERVER_URL, server.getUrl());
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), ServerConfig.SP_SMS_SERVER_URL, server.getUrl());
    }

    @Override
    protected void after() {
        server.stop();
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
