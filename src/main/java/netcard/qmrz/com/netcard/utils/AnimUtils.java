package netcard.qmrz.com.netcard.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import netcard.qmrz.com.netcard.R;

/**
 * Animations the screens share.
 */
public class AnimUtils {
    private static final AnimUtils sInstance = new AnimUtils();

    public static AnimUtils getInstance() {
        return sInstance;
    }

    /**
     * Shows the error text in the hint view, which then fades away.
     */
    public static void setErrorHintTextAnim(Context context, TextView hintView, String text) {
        hintView.setText(text);
        hintView.setVisibility(View.VISIBLE);
        hintView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.disappear_anim));
    }
}
