/*
 * Connects LoginNewActivity's fields to views in its layout and sends clicks on four of those
 * views to the activity's onViewClicked method. unbind undoes both steps. The one-argument
 * constructor searches from the activity's window decor view. The two-argument constructor looks
 * up each id and stores the view in the activity field. For clickable views it also keeps a
 * private reference so that unbind can detach the listener later. unbind works once per instance:
 * it clears target first, so a second call throws IllegalStateException.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value marks the binding as cleared, which is what
   * the guard in unbind checks.
   */
  private LoginNewActivity target;

  /**
   * Kept apart from the activity's field so that unbind can still remove this view's click
   * listener after it has nulled that field.
   */
  private View titleRightCloseView;

  private View getCodeBtnView;

  private View loginBtnView;

  private View agreementRightView;

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // Searches the whole window, so the activity's layout must already be set; otherwise the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // message names the field, so a mismatched layout shows up at bind time.
    target.mTitleTitleContentTv = Utils.findRequiredViewAsType(source, R.id.title_titleContent_tv, "field 'mTitleTitleContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_rightClose_iv, "field 'mTitleRightCloseIv' and method 'onViewClicked'");
    target.mTitleRightCloseIv = Utils.castView(view, R.id.title_rightClose_iv, "field 'mTitleRightCloseIv'", ImageView.class);
    titleRightCloseView = view;
    // ButterKnife's debouncing listener merges rapid repeated taps into one call; all four
    // clickable views share onViewClicked, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoginNewActivityTelEt = Utils.findRequiredViewAsType(source, R.id.loginNewActivity_tel_et, "field 'mLoginNewActivityTelEt'", EditText.class);
    target.mLoginNewActivityCodeEt = Utils.findRequiredViewAsType(source, R.id.loginNewActivity_code_et, "field 'mLoginNewActivityCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginNewActivity_getCode_btn, "field 'mLoginNewActivityGetCodeBtn' and method 'onViewClicked'");
    target.mLoginNewActivityGetCodeBtn = Utils.castView(view, R.id.loginNewActivity_getCode_btn, "field 'mLoginNewActivityGetCodeBtn'", Button.class);
    getCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginNewActivity_login_btn, "field 'mLoginNewActivityLoginBtn' and method 'onViewClicked'");
    target.mLoginNewActivityLoginBtn = Utils.castView(view, R.id.loginNewActivity_login_btn, "field 'mLoginNewActivityLoginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginNewActivity_agreement_right_tv, "field 'mLoginNewActivityAgreementRightTv' and method 'onViewClicked'");
    target.mLoginNewActivityAgreementRightTv = Utils.castView(view, R.id.loginNewActivity_agreement_right_tv, "field 'mLoginNewActivityAgreementRightTv'", TextView.class);
    agreementRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoginNewActivityErrorHintTv = Utils.findRequiredViewAsType(source, R.id.loginNewActivity_errorHint_tv, "field 'mLoginNewActivityErrorHintTv'", TextView.class);
    target.mTitleBarRl = Utils.findRequiredViewAsType(source, R.id.titleBar_rl, "field 'mTitleBarRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeated unbind hits the guard above.
    this.target = null;

    target.mTitleTitleContentTv = null;
    target.mTitleRightCloseIv = null;
    target.mLoginNewActivityTelEt = null;
    target.mLoginNewActivityCodeEt = null;
    target.mLoginNewActivityGetCodeBtn = null;
    target.mLoginNewActivityLoginBtn = null;
    target.mLoginNewActivityAgreementRightTv = null;
    target.mLoginNewActivityErrorHintTv = null;
    target.mTitleBarRl = null;

    // Each listener refers to the activity through target; removing it breaks that link from the
    // view.
    titleRightCloseView.setOnClickListener(null);
    titleRightCloseView = null;
    getCodeBtnView.setOnClickListener(null);
    getCodeBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    agreementRightView.setOnClickListener(null);
    agreementRightView = null;
  }
}
