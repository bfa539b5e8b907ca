/*
 * Wires three views of HotelLoginChooseActivity, a close image and the bind and temp buttons, into
 * the activity's fields. Each gets a debouncing click listener that passes the clicked view to
 * onViewClicked(View). All three listeners call the same method, so the handler has only the view
 * argument to tell the clicks apart. unbind clears the three fields and then the three listeners,
 * in the order they were bound.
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

public class HotelLoginChooseActivity_ViewBinding implements Unbinder {
  private HotelLoginChooseActivity target;

  private View viewHotelLoginChooseActivityCloseIv;

  /**
   * Mirror of the activity's bind-button field, kept here because unbind nulls the activity's copy
   * before detaching listeners.
   */
  private View viewHotelLoginChooseActivityBindBtn;

  private View viewHotelLoginChooseActivityTempBtn;

  @UiThread
  public HotelLoginChooseActivity_ViewBinding(HotelLoginChooseActivity target) {
    // @UiThread: view lookups and listener setup must run on the main thread.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelLoginChooseActivity_ViewBinding(final HotelLoginChooseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.hotelLoginChooseActivity_close_iv, "field 'mHotelLoginChooseActivityCloseIv' and method 'onViewClicked'");
    target.mHotelLoginChooseActivityCloseIv = Utils.castView(view, R.id.hotelLoginChooseActivity_close_iv, "field 'mHotelLoginChooseActivityCloseIv'", ImageView.class);
    viewHotelLoginChooseActivityCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views are bound one at a time; if this lookup throws, the close image already has its
    // listener and no Unbinder is returned to release it.
    view = Utils.findRequiredView(source, R.id.hotelLoginChooseActivity_bind_btn, "field 'mHotelLoginChooseActivityBindBtn' and method 'onViewClicked'");
    target.mHotelLoginChooseActivityBindBtn = Utils.castView(view, R.id.hotelLoginChooseActivity_bind_btn, "field 'mHotelLoginChooseActivityBindBtn'", Button.class);
    viewHotelLoginChooseActivityBindBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotelLoginChooseActivity_temp_btn, "field 'mHotelLoginChooseActivityTempBtn' and method 'onViewClicked'");
    target.mHotelLoginChooseActivityTempBtn = Utils.castView(view, R.id.hotelLoginChooseActivity_temp_btn, "field 'mHotelLoginChooseActivityTempBtn'", Button.class);
    viewHotelLoginChooseActivityTempBtn = view;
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
    HotelLoginChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotelLoginChooseActivityCloseIv = null;
    target.mHotelLoginChooseActivityBindBtn = null;
    target.mHotelLoginChooseActivityTempBtn = null;

    // Each view reference is non-null here, since the constructor either set all three or threw.
    viewHotelLoginChooseActivityCloseIv.setOnClickListener(null);
    viewHotelLoginChooseActivityCloseIv = null;
    viewHotelLoginChooseActivityBindBtn.setOnClickListener(null);
    viewHotelLoginChooseActivityBindBtn = null;
    viewHotelLoginChooseActivityTempBtn.setOnClickListener(null);
    viewHotelLoginChooseActivityTempBtn = null;
  }
}
