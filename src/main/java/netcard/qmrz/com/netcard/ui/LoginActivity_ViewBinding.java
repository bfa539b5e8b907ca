/*
 * Binds LoginActivity's views with ButterKnife. The constructor finds each view by id under the
 * given root, stores it in the activity's field and sends clicks on five of them to
 * onViewClicked(View). unbind undoes this by clearing the fields and the listeners, so the views
 * no longer reach the activity; it may run only once.
 */
package netcard.qmrz.com.netcard.ui;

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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after it has
   * cleared the activity's fields.
   */
  private View viewLoginActivityCloseIv;

  private View viewLoginActivityVisibleIv;

  private View viewLoginActivityLoginBtn;

  private View viewLoginActivityLoginTemporaryBtn;

  private View viewLoginActivityWebTv;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, naming the field in its message, when the layout has no view with
    // this id; castView fails the same way when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.loginActivity_close_iv, "field 'mLoginActivityCloseIv' and method 'onViewClicked'");
    target.mLoginActivityCloseIv = Utils.castView(view, R.id.loginActivity_close_iv, "field 'mLoginActivityCloseIv'", ImageView.class);
    viewLoginActivityCloseIv = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, so a quick double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners pass the clicked view, so onViewClicked must tell them apart by its
        // id.
        target.onViewClicked(p0);
      }
    });
    // The three input fields are only looked up and get no listener.
    target.mLoginActivityNameEt = Utils.findRequiredViewAsType(source, R.id.loginActivity_name_et, "field 'mLoginActivityNameEt'", EditText.class);
    target.mLoginActivityIdCardEt = Utils.findRequiredViewAsType(source, R.id.loginActivity_idCard_et, "field 'mLoginActivityIdCardEt'", EditText.class);
    target.mLoginActivityPasswordEt = Utils.findRequiredViewAsType(source, R.id.loginActivity_password_et, "field 'mLoginActivityPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginActivity_visible_iv, "field 'mLoginActivityVisibleIv' and method 'onViewClicked'");
    target.mLoginActivityVisibleIv = Utils.castView(view, R.id.loginActivity_visible_iv, "field 'mLoginActivityVisibleIv'", ImageView.class);
    viewLoginActivityVisibleIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The error hint is bound without a click handler.
    target.mLoginActivityErrorHintTv = Utils.findRequiredViewAsType(source, R.id.loginActivity_errorHint_tv, "field 'mLoginActivityErrorHintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loginActivity_login_btn, "field 'mLoginActivityLoginBtn' and method 'onViewClicked'");
    target.mLoginActivityLoginBtn = Utils.castView(view, R.id.loginActivity_login_btn, "field 'mLoginActivityLoginBtn'", Button.class);
    viewLoginActivityLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginActivity_loginTemporary_btn, "field 'mLoginActivityLoginTemporaryBtn' and method 'onViewClicked'");
    target.mLoginActivityLoginTemporaryBtn = Utils.castView(view, R.id.loginActivity_loginTemporary_btn, "field 'mLoginActivityLoginTemporaryBtn'", Button.class);
    viewLoginActivityLoginTemporaryBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginActivity_web_tv, "field 'mLoginActivityWebTv' and method 'onViewClicked'");
    target.mLoginActivityWebTv = Utils.castView(view, R.id.loginActivity_web_tv, "field 'mLoginActivityWebTv'", TextView.class);
    viewLoginActivityWebTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input container and the background image are bound last, without listeners.
    target.mLoginActivityInputLl = Utils.findRequiredViewAsType(source, R.id.loginActivity_input_ll, "field 'mLoginActivityInputLl'", LinearLayout.class);
    target.mBgLoginIv = Utils.findRequiredViewAsType(source, R.id.bg_login_iv, "field 'mBgLoginIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mLoginActivityCloseIv = null;
    target.mLoginActivityNameEt = null;
    target.mLoginActivityIdCardEt = null;
    target.mLoginActivityPasswordEt = null;
    target.mLoginActivityVisibleIv = null;
    target.mLoginActivityErrorHintTv = null;
    target.mLoginActivityLoginBtn = null;
    target.mLoginActivityLoginTemporaryBtn = null;
    target.mLoginActivityWebTv = null;
    target.mLoginActivityInputLl = null;
    target.mBgLoginIv = null;

    // Each listener's inner class holds target, so removing it lets the activity be freed.
    viewLoginActivityCloseIv.setOnClickListener(null);
    viewLoginActivityCloseIv = null;
    viewLoginActivityVisibleIv.setOnClickListener(null);
    viewLoginActivityVisibleIv = null;
    viewLoginActivityLoginBtn.setOnClickListener(null);
    viewLoginActivityLoginBtn = null;
    viewLoginActivityLoginTemporaryBtn.setOnClickListener(null);
    viewLoginActivityLoginTemporaryBtn = null;
    viewLoginActivityWebTv.setOnClickListener(null);
    viewLoginActivityWebTv = null;
  }
}
