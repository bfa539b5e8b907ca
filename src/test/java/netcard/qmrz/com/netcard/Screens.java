/*
 * Small screen helpers shared by the Robolectric tests: act on a view by id, check which screen an
 * intent targets, and wait for the next started screen or a toast while idling the main looper.
 */
package netcard.qmrz.com.netcard;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests do to a screen: type, click (then run the looper), read, open the next screen.
 */
class Screens {
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted, including ButterKnife's re-enable, so a later click in the
        // same test is not dropped.
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails before building when the intent targets a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent next(final Activity activity) throws Exception {
        // The one-element array lets the lambda hand the intent out; waitFor fails after ten
        // seconds if no screen has started.
        final Intent[] next = new Intent[1];
        ServerRule.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static void waitForToast(final String text) throws Exception {
        ServerRule.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
