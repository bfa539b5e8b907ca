/*
 * Checks the launcher's timed hand-off to the home screen and the home buttons that open simpler
 * screens, building the real activities under Robolectric and reading what they started from their
 * shadows; no server rule is needed.
 */
package netcard.qmrz.com.netcard;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import netcard.qmrz.com.netcard.ui.view.ChooseCityActivity;
import netcard.qmrz.com.netcard.ui.view.ElectricIdCardActivity;
import netcard.qmrz.com.netcard.ui.view.FootPrintActivity;
import netcard.qmrz.com.netcard.ui.view.LauncherActivity;
import netcard.qmrz.com.netcard.ui.view.MainNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensHomeAfterSplash() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Still up after 100 ms, but gone after another 300 ms (400 ms in all), so the launcher's
        // delay lies between those two marks.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(launcher.isFinishing());
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    /**
     * Clicks a home button, drains the main looper so posted work runs, and returns the next
     * activity the home started, or null if it started none.
     */
    private static Intent clickHome(int buttonId) {
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        home.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void titleScreensOpenFromHomeAndGoBack() {
        // The three arrays are parallel: index i pairs a screen with its home button and the title
        // that screen shows.
        Class<?>[] screens = {ChooseCityActivity.class, FootPrintActivity.class};
        int[] buttons = {R.id.mainNewActivity_chooseCity_btn, R.id.mainNewActivity_footPrint_btn};
        String[] titles = {"选择城市", "足迹"};
        for (int i = 0; i < screens.length; i++) {
            Intent intent = clickHome(buttons[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            android.app.Activity screen = Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup().get();
            assertEquals(titles[i], ((android.widget.TextView) screen.findViewById(R.id.title_titleContent_tv)).getText().toString());
            // The shared title bar's back arrow has to finish each screen.
            screen.findViewById(R.id.title_leftBack_iv).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void electricIdCardShowsTheGuide() {
        Intent intent = clickHome(R.id.mainNewActivity_electricIdCard_btn);
        ElectricIdCardActivity screen = Robolectric.buildActivity(ElectricIdCardActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.electricIdCardActivity_web_wv);
        // The guide is loaded from the app's assets, with JavaScript enabled.
        assertEquals("file:///android_asset/netcetification_guide.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
