/*
 * Binds the fragment's annotated view fields from the inflated layout and routes clicks on the
 * login button and the tip text to onViewClicked. The constructor keeps both clickable views so
 * unbind can detach their listeners; unbind nulls each bound field and the target, so a second
 * call throws IllegalStateException.
 */
package netcard.qmrz.com.netcard.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

public class LoginDoubleFaceFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private LoginDoubleFaceFragment target;

    /**
     * Held only so unbind can remove their click listeners.
     */
    private View loginBtnView;
    private View tipView;

    @UiThread
    public LoginDoubleFaceFragment_ViewBinding(final LoginDoubleFaceFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the field name in its message when the id is missing
        // from source or the view has another type.
        target.mLoginDoubleFaceFragmentNameEt = Utils.findRequiredViewAsType(source, R.id.loginDoubleFaceFragment_name_et, "field 'mLoginDoubleFaceFragmentNameEt'", EditText.class);
        target.mLoginDoubleFaceFragmentIdCardEt = Utils.findRequiredViewAsType(source, R.id.loginDoubleFaceFragment_idCard_et, "field 'mLoginDoubleFaceFragmentIdCardEt'", EditText.class);
        target.mLoginDoubleFaceFragmentInputLl = Utils.findRequiredViewAsType(source, R.id.loginDoubleFaceFragment_input_ll, "field 'mLoginDoubleFaceFragmentInputLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.loginDoubleFaceFragment_login_btn, "field 'mLoginDoubleFaceFragmentLoginBtn' and method 'onViewClicked'");
        target.mLoginDoubleFaceFragmentLoginBtn = Utils.castView(view, R.id.loginDoubleFaceFragment_login_btn, "field 'mLoginDoubleFaceFragmentLoginBtn'", Button.class);
        loginBtnView = view;
        // DebouncingOnClickListener ignores a click that arrives right after one it has just
        // passed on, so a quick double tap on login reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginDoubleFaceFragment_tip_tv, "field 'mLoginDoubleFaceFragmentTipTv' and method 'onViewClicked'");
        target.mLoginDoubleFaceFragmentTipTv = Utils.castView(view, R.id.loginDoubleFaceFragment_tip_tv, "field 'mLoginDoubleFaceFragmentTipTv'", TextView.class);
        tipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginDoubleFaceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoginDoubleFaceFragmentNameEt = null;
        target.mLoginDoubleFaceFragmentIdCardEt = null;
        target.mLoginDoubleFaceFragmentInputLl = null;
        target.mLoginDoubleFaceFragmentLoginBtn = null;
        target.mLoginDoubleFaceFragmentTipTv = null;

        // Removing the listeners drops their captured reference to the fragment along with the
        // bound views.
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        tipView.setOnClickListener(null);
        tipView = null;
    }
}
