/*
 * Binds the sign-in activity's annotated view fields and routes clicks on four of its views to the
 * activity's onViewClicked. The constructor looks up each view, stores it on the activity and, for
 * clickable ones, keeps its own reference so unbind can detach the listener later. unbind clears
 * the activity fields and listeners, and may run only once per binding.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

public class LoginDoubleActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, and a null value makes a second unbind
   * throw.
   */
  private LoginDoubleActivity target;

  /**
   * The clickable views are kept here because unbind must remove their listeners after the
   * activity's fields are nulled.
   */
  private View viewCloseIv;

  private View viewSubTitleNetCardTv;

  private View viewSubTitleFaceTv;

  private View viewWebTv;

  @UiThread
  public LoginDoubleActivity_ViewBinding(LoginDoubleActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginDoubleActivity_ViewBinding(final LoginDoubleActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when the id is missing or the view has the wrong type,
    // and the quoted description names the field in that error.
    target.mLoginDoubleActivityTitleTv = Utils.findRequiredViewAsType(source, R.id.loginDoubleActivity_title_tv, "field 'mLoginDoubleActivityTitleTv'", TextView.class);
    // Clickable views are fetched as plain View first and then cast, so one reference serves the
    // field, the listener and the stored copy for unbind.
    view = Utils.findRequiredView(source, R.id.loginDoubleActivity_close_iv, "field 'mLoginDoubleActivityCloseIv' and method 'onViewClicked'");
    target.mLoginDoubleActivityCloseIv = Utils.castView(view, R.id.loginDoubleActivity_close_iv, "field 'mLoginDoubleActivityCloseIv'", ImageView.class);
    viewCloseIv = view;
    // Each listener passes the clicked view on, and onViewClicked uses its id to decide what to
    // do; the anonymous class captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginDoubleActivity_subTitle_netCard_tv, "field 'mLoginDoubleActivitySubTitleNetCardTv' and method 'onViewClicked'");
    target.mLoginDoubleActivitySubTitleNetCardTv = Utils.castView(view, R.id.loginDoubleActivity_subTitle_netCard_tv, "field 'mLoginDoubleActivitySubTitleNetCardTv'", TextView.class);
    viewSubTitleNetCardTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginDoubleActivity_subTitle_face_tv, "field 'mLoginDoubleActivitySubTitleFaceTv' and method 'onViewClicked'");
    target.mLoginDoubleActivitySubTitleFaceTv = Utils.castView(view, R.id.loginDoubleActivity_subTitle_face_tv, "field 'mLoginDoubleActivitySubTitleFaceTv'", TextView.class);
    viewSubTitleFaceTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager and the top layout have no click handler, so they take the direct typed lookup and
    // are not kept for unbind.
    target.mLoginDoubleActivityVp = Utils.findRequiredViewAsType(source, R.id.loginDoubleActivity_vp, "field 'mLoginDoubleActivityVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.loginDoubleActivity_web_tv, "field 'mLoginDoubleActivityWebTv' and method 'onViewClicked'");
    target.mLoginDoubleActivityWebTv = Utils.castView(view, R.id.loginDoubleActivity_web_tv, "field 'mLoginDoubleActivityWebTv'", TextView.class);
    viewWebTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoginDoubleActivityTopRl = Utils.findRequiredViewAsType(source, R.id.loginDoubleActivity_top_rl, "field 'mLoginDoubleActivityTopRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDoubleActivity target = this.target;
    // Calling unbind twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its hold on the activity.
    this.target = null;

    target.mLoginDoubleActivityTitleTv = null;
    target.mLoginDoubleActivityCloseIv = null;
    target.mLoginDoubleActivitySubTitleNetCardTv = null;
    target.mLoginDoubleActivitySubTitleFaceTv = null;
    target.mLoginDoubleActivityVp = null;
    target.mLoginDoubleActivityWebTv = null;
    target.mLoginDoubleActivityTopRl = null;

    // Removing each listener releases its captured reference to the activity; each stored view is
    // then nulled too.
    viewCloseIv.setOnClickListener(null);
    viewCloseIv = null;
    viewSubTitleNetCardTv.setOnClickListener(null);
    viewSubTitleNetCardTv = null;
    viewSubTitleFaceTv.setOnClickListener(null);
    viewSubTitleFaceTv = null;
    viewWebTv.setOnClickListener(null);
    viewWebTv = null;
  }
}
