/*
 * Connects LoginTempActivity's fields to views in its layout and sends clicks on the close icon,
 * the login button and the web text to the activity's onViewClicked method. Each required lookup
 * throws if its id is missing or the view has the wrong type. Clickable views are also kept in
 * private fields so that unbind can remove their listeners. unbind nulls target first, so it can
 * run only once.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

public class LoginTempActivity_ViewBinding implements Unbinder {
  /**
   * A null value after unbind marks the binding as cleared; the guard in unbind checks for it.
   */
  private LoginTempActivity target;

  /**
   * Private copy of the close view, so its listener can still be removed after the activity field
   * is nulled.
   */
  private View viewCloseIv;

  private View viewLoginBtn;

  private View viewWebTv;

  @UiThread
  public LoginTempActivity_ViewBinding(LoginTempActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginTempActivity_ViewBinding(final LoginTempActivity target, View source) {
    this.target = target;

    View view;
    target.mBgLoginTempActivityIv = Utils.findRequiredViewAsType(source, R.id.bg_loginTempActivity_iv, "field 'mBgLoginTempActivityIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.loginTempActivity_close_iv, "field 'mLoginTempActivityCloseIv' and method 'onViewClicked'");
    target.mLoginTempActivityCloseIv = Utils.castView(view, R.id.loginTempActivity_close_iv, "field 'mLoginTempActivityCloseIv'", ImageView.class);
    viewCloseIv = view;
    // ButterKnife's debouncing listener merges rapid repeated taps; all three targets call the
    // same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoginTempActivityErrorHintTv = Utils.findRequiredViewAsType(source, R.id.loginTempActivity_errorHint_tv, "field 'mLoginTempActivityErrorHintTv'", TextView.class);
    target.mLoginTempActivityIdCardEt = Utils.findRequiredViewAsType(source, R.id.loginTempActivity_idCard_et, "field 'mLoginTempActivityIdCardEt'", EditText.class);
    target.mLoginTempActivityInputLl = Utils.findRequiredViewAsType(source, R.id.loginTempActivity_input_ll, "field 'mLoginTempActivityInputLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.loginTempActivity_login_btn, "field 'mLoginTempActivityLoginBtn' and method 'onViewClicked'");
    target.mLoginTempActivityLoginBtn = Utils.castView(view, R.id.loginTempActivity_login_btn, "field 'mLoginTempActivityLoginBtn'", Button.class);
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTempActivity_web_tv, "field 'mLoginTempActivityWebTv' and method 'onViewClicked'");
    target.mLoginTempActivityWebTv = Utils.castView(view, R.id.loginTempActivity_web_tv, "field 'mLoginTempActivityWebTv'", TextView.class);
    viewWebTv = view;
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
    LoginTempActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind call fails on the guard above.
    this.target = null;

    target.mBgLoginTempActivityIv = null;
    target.mLoginTempActivityCloseIv = null;
    target.mLoginTempActivityErrorHintTv = null;
    target.mLoginTempActivityIdCardEt = null;
    target.mLoginTempActivityInputLl = null;
    target.mLoginTempActivityLoginBtn = null;
    target.mLoginTempActivityWebTv = null;

    // Removing the listeners breaks the link from these views back to the activity.
    viewCloseIv.setOnClickListener(null);
    viewCloseIv = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewWebTv.setOnClickListener(null);
    viewWebTv = null;
  }
}
