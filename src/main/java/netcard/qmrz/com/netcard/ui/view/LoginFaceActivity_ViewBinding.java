/*
 * Binds eight views of LoginFaceActivity's layout, all with ids and field names prefixed
 * loginTemporaryActivity. Five of them, the close image, the tip text, the login button, the web
 * text and the loginIdCard button, get debouncing click listeners that all call
 * onViewClicked(View) with the clicked view. The name and idCard EditTexts and the error hint text
 * are only looked up and cast. unbind clears all eight activity fields, then removes the five
 * listeners, and may be called once.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

public class LoginFaceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind swaps it to null and throws if it finds it null already.
   */
  private LoginFaceActivity target;

  /**
   * This and the four fields below keep the clickable views so their listeners can be removed in
   * unbind.
   */
  private View viewLoginTemporaryActivityCloseIv;

  private View viewLoginTemporaryActivityTipTv;

  private View viewLoginTemporaryActivityLoginBtn;

  private View viewLoginTemporaryActivityWebTv;

  private View viewLoginTemporaryActivityLoginIdCardBtn;

  @UiThread
  public LoginFaceActivity_ViewBinding(LoginFaceActivity target) {
    // The decor view is the root, so every loginTemporaryActivity id used below must be in the
    // window's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginFaceActivity_ViewBinding(final LoginFaceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.loginTemporaryActivity_close_iv, "field 'mLoginTemporaryActivityCloseIv' and method 'onViewClicked'");
    target.mLoginTemporaryActivityCloseIv = Utils.castView(view, R.id.loginTemporaryActivity_close_iv, "field 'mLoginTemporaryActivityCloseIv'", ImageView.class);
    viewLoginTemporaryActivityCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A TextView with a click listener: taps on the tip text go to the same handler as the
    // buttons.
    view = Utils.findRequiredView(source, R.id.loginTemporaryActivity_tip_tv, "field 'mLoginTemporaryActivityTipTv' and method 'onViewClicked'");
    target.mLoginTemporaryActivityTipTv = Utils.castView(view, R.id.loginTemporaryActivity_tip_tv, "field 'mLoginTemporaryActivityTipTv'", TextView.class);
    viewLoginTemporaryActivityTipTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two EditTexts are bound for field access only; nothing here reacts to their input, and
    // no View is kept for them.
    target.mLoginTemporaryActivityNameEt = Utils.findRequiredViewAsType(source, R.id.loginTemporaryActivity_name_et, "field 'mLoginTemporaryActivityNameEt'", EditText.class);
    target.mLoginTemporaryActivityIdCardEt = Utils.findRequiredViewAsType(source, R.id.loginTemporaryActivity_idCard_et, "field 'mLoginTemporaryActivityIdCardEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginTemporaryActivity_login_btn, "field 'mLoginTemporaryActivityLoginBtn' and method 'onViewClicked'");
    target.mLoginTemporaryActivityLoginBtn = Utils.castView(view, R.id.loginTemporaryActivity_login_btn, "field 'mLoginTemporaryActivityLoginBtn'", Button.class);
    viewLoginTemporaryActivityLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTemporaryActivity_web_tv, "field 'mLoginTemporaryActivityWebTv' and method 'onViewClicked'");
    target.mLoginTemporaryActivityWebTv = Utils.castView(view, R.id.loginTemporaryActivity_web_tv, "field 'mLoginTemporaryActivityWebTv'", TextView.class);
    viewLoginTemporaryActivityWebTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fifth clickable view; p0 is the only argument onViewClicked receives, so that is how the
    // handler learns which of the five was tapped.
    view = Utils.findRequiredView(source, R.id.loginTemporaryActivity_loginIdCard_btn, "field 'mLoginTemporaryActivityLoginIdCardBtn' and method 'onViewClicked'");
    target.mLoginTemporaryActivityLoginIdCardBtn = Utils.castView(view, R.id.loginTemporaryActivity_loginIdCard_btn, "field 'mLoginTemporaryActivityLoginIdCardBtn'", Button.class);
    viewLoginTemporaryActivityLoginIdCardBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last and without a listener; if the id is missing, all five listeners are already
    // attached when the exception is thrown.
    target.mLoginTemporaryActivityErrorHintTv = Utils.findRequiredViewAsType(source, R.id.loginTemporaryActivity_errorHint_tv, "field 'mLoginTemporaryActivityErrorHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFaceActivity target = this.target;
    // Checked before anything is cleared, so a repeated unbind leaves the activity's fields and
    // the views untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Includes the EditTexts and the error hint, which have no listener to remove below.
    target.mLoginTemporaryActivityCloseIv = null;
    target.mLoginTemporaryActivityTipTv = null;
    target.mLoginTemporaryActivityNameEt = null;
    target.mLoginTemporaryActivityIdCardEt = null;
    target.mLoginTemporaryActivityLoginBtn = null;
    target.mLoginTemporaryActivityWebTv = null;
    target.mLoginTemporaryActivityLoginIdCardBtn = null;
    target.mLoginTemporaryActivityErrorHintTv = null;

    // Listeners are removed in binding order and each reference is then dropped, so no view keeps
    // a route back to the activity through these listeners.
    viewLoginTemporaryActivityCloseIv.setOnClickListener(null);
    viewLoginTemporaryActivityCloseIv = null;
    viewLoginTemporaryActivityTipTv.setOnClickListener(null);
    viewLoginTemporaryActivityTipTv = null;
    viewLoginTemporaryActivityLoginBtn.setOnClickListener(null);
    viewLoginTemporaryActivityLoginBtn = null;
    viewLoginTemporaryActivityWebTv.setOnClickListener(null);
    viewLoginTemporaryActivityWebTv = null;
    viewLoginTemporaryActivityLoginIdCardBtn.setOnClickListener(null);
    viewLoginTemporaryActivityLoginIdCardBtn = null;
  }
}
