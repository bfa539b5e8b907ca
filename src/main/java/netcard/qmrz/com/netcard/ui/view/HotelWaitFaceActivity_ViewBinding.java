/*
 * Binds HotelWaitFaceActivity's single close image to its field and forwards debounced clicks on
 * it to onViewClicked(); unbind clears the field and the listener.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

public class HotelWaitFaceActivity_ViewBinding implements Unbinder {
  private HotelWaitFaceActivity target;

  /**
   * The only view this binding tracks, kept for listener removal in unbind.
   */
  private View viewHotelWaitFaceActivityCloseIv;

  @UiThread
  public HotelWaitFaceActivity_ViewBinding(HotelWaitFaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelWaitFaceActivity_ViewBinding(final HotelWaitFaceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.hotelWaitFaceActivity_close_iv, "field 'mHotelWaitFaceActivityCloseIv' and method 'onViewClicked'");
    // Stored in the activity's field before the listener is set, so the field is filled by the
    // time a click can arrive.
    target.mHotelWaitFaceActivityCloseIv = Utils.castView(view, R.id.hotelWaitFaceActivity_close_iv, "field 'mHotelWaitFaceActivityCloseIv'", ImageView.class);
    viewHotelWaitFaceActivityCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view p0 is dropped; with one bound view
        // there is only one source.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelWaitFaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotelWaitFaceActivityCloseIv = null;

    viewHotelWaitFaceActivityCloseIv.setOnClickListener(null);
    viewHotelWaitFaceActivityCloseIv = null;
  }
}
