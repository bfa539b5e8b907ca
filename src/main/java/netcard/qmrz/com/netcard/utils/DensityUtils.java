/*
 * Converts density-independent sizes to pixels, sets the current window's brightness and hides the
 * soft keyboard; each helper is static, keeps no state and works only on the Context, Activity or
 * View it is handed.
 */
package netcard.qmrz.com.netcard.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen density and brightness.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating; e.g. 3
        // dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets this window's brightness, 0 to 255.
     */
    public static void setScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Maps 0..255 onto the 0..1 scale the window attribute uses, so 128 becomes about 0.502;
        // values outside 0..255 pass through unclamped.
        params.screenBrightness = brightness / 255f;
        // Changes to the attributes only take effect once they are set back on the window.
        activity.getWindow().setAttributes(params);
    }

    /**
     * Hides the soft keyboard shown for the view's window.
     */
    public static void hideSoftKeyBoard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
