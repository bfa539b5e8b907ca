/*
 * Binds LoginDoubleNetCardFragment's view fields to views found by id in the inflated layout, and
 * routes clicks on the eye icon and the login button to the fragment's onViewClicked. The
 * constructor does all the wiring at once. unbind reverses it, clearing the fields and detaching
 * the listeners, and can run only once per binding.
 */
package netcard.qmrz.com.netcard.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

public class LoginDoubleNetCardFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private LoginDoubleNetCardFragment target;

  /**
   * Kept so unbind can remove the click listener that it registered on this view.
   */
  private View visibleView;

  private View loginBtnView;

  @UiThread
  public LoginDoubleNetCardFragment_ViewBinding(final LoginDoubleNetCardFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is missing from source or the view has a different type.
    target.mLoginDoubleNetCardFragmentNameEt = Utils.findRequiredViewAsType(source, R.id.loginDoubleNetCardFragment_name_et, "field 'mLoginDoubleNetCardFragmentNameEt'", EditText.class);
    target.mLoginDoubleNetCardFragmentIdCardEt = Utils.findRequiredViewAsType(source, R.id.loginDoubleNetCardFragment_idCard_et, "field 'mLoginDoubleNetCardFragmentIdCardEt'", EditText.class);
    target.mLoginDoubleNetCardFragmentPasswordEt = Utils.findRequiredViewAsType(source, R.id.loginDoubleNetCardFragment_password_et, "field 'mLoginDoubleNetCardFragmentPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginDoubleNetCardFragment_visible_iv, "field 'mLoginDoubleNetCardFragmentVisibleIv' and method 'onViewClicked'");
    target.mLoginDoubleNetCardFragmentVisibleIv = Utils.castView(view, R.id.loginDoubleNetCardFragment_visible_iv, "field 'mLoginDoubleNetCardFragmentVisibleIv'", ImageView.class);
    visibleView = view;
    // Both views share one handler, which tells them apart by view id. The debouncing listener
    // filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginDoubleNetCardFragment_login_btn, "field 'mLoginDoubleNetCardFragmentLoginBtn' and method 'onViewClicked'");
    target.mLoginDoubleNetCardFragmentLoginBtn = Utils.castView(view, R.id.loginDoubleNetCardFragment_login_btn, "field 'mLoginDoubleNetCardFragmentLoginBtn'", Button.class);
    loginBtnView = view;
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
    LoginDoubleNetCardFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginDoubleNetCardFragmentNameEt = null;
    target.mLoginDoubleNetCardFragmentIdCardEt = null;
    target.mLoginDoubleNetCardFragmentPasswordEt = null;
    target.mLoginDoubleNetCardFragmentVisibleIv = null;
    target.mLoginDoubleNetCardFragmentLoginBtn = null;

    // Removing the listeners drops their captured reference to the fragment, along with the stored
    // views.
    visibleView.setOnClickListener(null);
    visibleView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
