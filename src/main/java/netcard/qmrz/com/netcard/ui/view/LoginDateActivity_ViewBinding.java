/*
 * Binds ten views of LoginDateActivity's layout to its fields. Six of them, the close image, the
 * start, end and permanent time texts, the login button and the web text, also get a debouncing
 * click listener that passes the clicked view to onViewClicked(View). The error hint text, input
 * LinearLayout, background image and RelativeLayout are only looked up and cast. unbind nulls all
 * ten activity fields before removing the six listeners, after which the binding cannot be used
 * again.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

public class LoginDateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind nulls it, and a null here makes a second unbind throw.
   */
  private LoginDateActivity target;

  /**
   * One raw reference per clickable view, six in all; the four non-clickable views need none
   * because they carry no listener to remove.
   */
  private View viewLoginDateActivityCloseIv;

  private View viewLoginDateActivityStartTimeTv;

  private View viewLoginDateActivityEndTimeTv;

  private View viewLoginDateActivityPermanentTimeTv;

  private View viewLoginDateActivityLoginBtn;

  private View viewLoginDateActivityWebTv;

  @UiThread
  public LoginDateActivity_ViewBinding(LoginDateActivity target) {
    // Uses the window's decor view, so every one of the ten required ids must be present in the
    // activity's content at this point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginDateActivity_ViewBinding(final LoginDateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.loginDateActivity_close_iv, "field 'mLoginDateActivityCloseIv' and method 'onViewClicked'");
    target.mLoginDateActivityCloseIv = Utils.castView(view, R.id.loginDateActivity_close_iv, "field 'mLoginDateActivityCloseIv'", ImageView.class);
    viewLoginDateActivityCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain TextViews receive click listeners here, so the time texts act as tappable controls
    // routed through the same handler.
    view = Utils.findRequiredView(source, R.id.loginDateActivity_startTime_tv, "field 'mLoginDateActivityStartTimeTv' and method 'onViewClicked'");
    target.mLoginDateActivityStartTimeTv = Utils.castView(view, R.id.loginDateActivity_startTime_tv, "field 'mLoginDateActivityStartTimeTv'", TextView.class);
    viewLoginDateActivityStartTimeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginDateActivity_endTime_tv, "field 'mLoginDateActivityEndTimeTv' and method 'onViewClicked'");
    target.mLoginDateActivityEndTimeTv = Utils.castView(view, R.id.loginDateActivity_endTime_tv, "field 'mLoginDateActivityEndTimeTv'", TextView.class);
    viewLoginDateActivityEndTimeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginDateActivity_permanentTime_tv, "field 'mLoginDateActivityPermanentTimeTv' and method 'onViewClicked'");
    target.mLoginDateActivityPermanentTimeTv = Utils.castView(view, R.id.loginDateActivity_permanentTime_tv, "field 'mLoginDateActivityPermanentTimeTv'", TextView.class);
    viewLoginDateActivityPermanentTimeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginDateActivity_login_btn, "field 'mLoginDateActivityLoginBtn' and method 'onViewClicked'");
    target.mLoginDateActivityLoginBtn = Utils.castView(view, R.id.loginDateActivity_login_btn, "field 'mLoginDateActivityLoginBtn'", Button.class);
    viewLoginDateActivityLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType looks up and casts in one call; no View is kept and no listener set,
    // so unbind only clears this field.
    target.mLoginDateActivityErrorHintTv = Utils.findRequiredViewAsType(source, R.id.loginDateActivity_errorHint_tv, "field 'mLoginDateActivityErrorHintTv'", TextView.class);
    target.mLoginDateActivityInputLl = Utils.findRequiredViewAsType(source, R.id.loginDateActivity_input_ll, "field 'mLoginDateActivityInputLl'", LinearLayout.class);
    // Bound after the two non-clickable views; a failure at any step stops the constructor with
    // earlier listeners already attached.
    view = Utils.findRequiredView(source, R.id.loginDateActivity_web_tv, "field 'mLoginDateActivityWebTv' and method 'onViewClicked'");
    target.mLoginDateActivityWebTv = Utils.castView(view, R.id.loginDateActivity_web_tv, "field 'mLoginDateActivityWebTv'", TextView.class);
    viewLoginDateActivityWebTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the error hint and input layout, these two are lookup-only; a wrong view class for
    // either id fails the cast with IllegalStateException.
    target.mBgLoginDateActivityIv = Utils.findRequiredViewAsType(source, R.id.bg_loginDateActivity_iv, "field 'mBgLoginDateActivityIv'", ImageView.class);
    target.mLoginDateActivityAc = Utils.findRequiredViewAsType(source, R.id.loginDateActivity_ac, "field 'mLoginDateActivityAc'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other work, so a failure later in unbind still leaves the binding marked
    // as cleared.
    this.target = null;

    // All ten fields set in the constructor are cleared, including the four lookup-only ones.
    target.mLoginDateActivityCloseIv = null;
    target.mLoginDateActivityStartTimeTv = null;
    target.mLoginDateActivityEndTimeTv = null;
    target.mLoginDateActivityPermanentTimeTv = null;
    target.mLoginDateActivityLoginBtn = null;
    target.mLoginDateActivityErrorHintTv = null;
    target.mLoginDateActivityInputLl = null;
    target.mLoginDateActivityWebTv = null;
    target.mBgLoginDateActivityIv = null;
    target.mLoginDateActivityAc = null;

    // Only the six clickable views have listeners to detach; the tracked references are then
    // dropped so this object keeps no views.
    viewLoginDateActivityCloseIv.setOnClickListener(null);
    viewLoginDateActivityCloseIv = null;
    viewLoginDateActivityStartTimeTv.setOnClickListener(null);
    viewLoginDateActivityStartTimeTv = null;
    viewLoginDateActivityEndTimeTv.setOnClickListener(null);
    viewLoginDateActivityEndTimeTv = null;
    viewLoginDateActivityPermanentTimeTv.setOnClickListener(null);
    viewLoginDateActivityPermanentTimeTv = null;
    viewLoginDateActivityLoginBtn.setOnClickListener(null);
    viewLoginDateActivityLoginBtn = null;
    viewLoginDateActivityWebTv.setOnClickListener(null);
    viewLoginDateActivityWebTv = null;
  }
}
