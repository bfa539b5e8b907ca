/*
 * Binds HotelFailActivity's close image and next button. Both forward clicks, with the clicked
 * view, to one handler, onViewClicked(View), and unbind clears the activity's fields and detaches
 * both listeners.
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

public class HotelFailActivity_ViewBinding implements Unbinder {
  private HotelFailActivity target;

  /**
   * Kept so unbind can detach the listener; the activity's field is cleared separately.
   */
  private View viewHotelFailActivityCloseIv;

  private View viewHotelFailActivityNextBtn;

  @UiThread
  public HotelFailActivity_ViewBinding(HotelFailActivity target) {
    // Convenience form for activities: the whole window is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelFailActivity_ViewBinding(final HotelFailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only feeds the exception message if the id is missing; the lookup itself
    // uses the id.
    view = Utils.findRequiredView(source, R.id.hotelFailActivity_close_iv, "field 'mHotelFailActivityCloseIv' and method 'onViewClicked'");
    target.mHotelFailActivityCloseIv = Utils.castView(view, R.id.hotelFailActivity_close_iv, "field 'mHotelFailActivityCloseIv'", ImageView.class);
    viewHotelFailActivityCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotelFailActivity_next_btn, "field 'mHotelFailActivityNextBtn' and method 'onViewClicked'");
    target.mHotelFailActivityNextBtn = Utils.castView(view, R.id.hotelFailActivity_next_btn, "field 'mHotelFailActivityNextBtn'", Button.class);
    viewHotelFailActivityNextBtn = view;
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
    HotelFailActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotelFailActivityCloseIv = null;
    target.mHotelFailActivityNextBtn = null;

    // Removing the listener drops the view's reference to the anonymous listener and, through it,
    // to the activity captured as target.
    viewHotelFailActivityCloseIv.setOnClickListener(null);
    viewHotelFailActivityCloseIv = null;
    viewHotelFailActivityNextBtn.setOnClickListener(null);
    viewHotelFailActivityNextBtn = null;
  }
}
