/*
 * Ties InternetChooseActivity's close image and its bind and temp buttons to the activity's
 * fields. Each gets a debouncing listener that hands the clicked view to the shared
 * onViewClicked(View). Views are looked up under a source root, type-checked, stored in the
 * activity and kept here, so that unbind can later null the fields and remove the three listeners.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

public class InternetChooseActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from the constructor until unbind; it is null afterwards, and unbind checks
   * it to refuse a second call.
   */
  private InternetChooseActivity target;

  private View viewInternetChooseActivityCloseIv;

  private View viewInternetChooseActivityBindBtn;

  private View viewInternetChooseActivityTempBtn;

  @UiThread
  public InternetChooseActivity_ViewBinding(InternetChooseActivity target) {
    // The decor view covers the whole window, so ids are found wherever the activity's content
    // view placed them.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InternetChooseActivity_ViewBinding(final InternetChooseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.internetChooseActivity_close_iv, "field 'mInternetChooseActivityCloseIv' and method 'onViewClicked'");
    target.mInternetChooseActivityCloseIv = Utils.castView(view, R.id.internetChooseActivity_close_iv, "field 'mInternetChooseActivityCloseIv'", ImageView.class);
    viewInternetChooseActivityCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the close image: required lookup, cast to Button, keep the raw view, then
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.internetChooseActivity_bind_btn, "field 'mInternetChooseActivityBindBtn' and method 'onViewClicked'");
    target.mInternetChooseActivityBindBtn = Utils.castView(view, R.id.internetChooseActivity_bind_btn, "field 'mInternetChooseActivityBindBtn'", Button.class);
    viewInternetChooseActivityBindBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookup follows binding order; a missing temp button throws after the first two listeners are
    // already in place.
    view = Utils.findRequiredView(source, R.id.internetChooseActivity_temp_btn, "field 'mInternetChooseActivityTempBtn' and method 'onViewClicked'");
    target.mInternetChooseActivityTempBtn = Utils.castView(view, R.id.internetChooseActivity_temp_btn, "field 'mInternetChooseActivityTempBtn'", Button.class);
    viewInternetChooseActivityTempBtn = view;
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
    InternetChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInternetChooseActivityCloseIv = null;
    target.mInternetChooseActivityBindBtn = null;
    target.mInternetChooseActivityTempBtn = null;

    // Detaching the listeners drops the views' references to the activity, which the anonymous
    // listeners hold through target.
    viewInternetChooseActivityCloseIv.setOnClickListener(null);
    viewInternetChooseActivityCloseIv = null;
    viewInternetChooseActivityBindBtn.setOnClickListener(null);
    viewInternetChooseActivityBindBtn = null;
    viewInternetChooseActivityTempBtn.setOnClickListener(null);
    viewInternetChooseActivityTempBtn = null;
  }
}
