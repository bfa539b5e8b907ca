/*
 * Binds HotelSuccessActivity's close image and next button to its fields and routes their
 * debounced clicks to onViewClicked(View); unbind reverses the binding exactly once.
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

public class HotelSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Reset to null by unbind, which is how a repeated call is detected.
   */
  private HotelSuccessActivity target;

  private View viewHotelSuccessActivityCloseIv;

  private View viewHotelSuccessActivityNextBtn;

  @UiThread
  public HotelSuccessActivity_ViewBinding(HotelSuccessActivity target) {
    // Use the two-argument constructor when the views live under a root other than the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelSuccessActivity_ViewBinding(final HotelSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.hotelSuccessActivity_close_iv, "field 'mHotelSuccessActivityCloseIv' and method 'onViewClicked'");
    // castView rejects a view of another type with an IllegalStateException that names the quoted
    // field.
    target.mHotelSuccessActivityCloseIv = Utils.castView(view, R.id.hotelSuccessActivity_close_iv, "field 'mHotelSuccessActivityCloseIv'", ImageView.class);
    viewHotelSuccessActivityCloseIv = view;
    // The target parameter is final so this listener can call it; the view keeps the listener, and
    // with it the activity, until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotelSuccessActivity_next_btn, "field 'mHotelSuccessActivityNextBtn' and method 'onViewClicked'");
    target.mHotelSuccessActivityNextBtn = Utils.castView(view, R.id.hotelSuccessActivity_next_btn, "field 'mHotelSuccessActivityNextBtn'", Button.class);
    viewHotelSuccessActivityNextBtn = view;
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
    HotelSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before listeners are removed; both steps run only after the double-unbind
    // check has passed.
    target.mHotelSuccessActivityCloseIv = null;
    target.mHotelSuccessActivityNextBtn = null;

    viewHotelSuccessActivityCloseIv.setOnClickListener(null);
    viewHotelSuccessActivityCloseIv = null;
    viewHotelSuccessActivityNextBtn.setOnClickListener(null);
    viewHotelSuccessActivityNextBtn = null;
  }
}
