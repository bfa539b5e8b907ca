/*
 * Binds the close image and the next button of FaceAuthActivity's layout to the activity's fields
 * and sends clicks on both to its onViewClicked(View). The constructor finds, casts and stores
 * each view, keeps its own reference and attaches a debouncing listener. unbind later reverses
 * every step and may run only once.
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

public class FaceAuthActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it first and throws if it is already
   * null.
   */
  private FaceAuthActivity target;

  /**
   * Held only so unbind can detach the listener from the close view without looking it up again.
   */
  private View viewFaceAuthActivityCloseIv;

  private View viewFaceAuthActivityNextBtn;

  @UiThread
  public FaceAuthActivity_ViewBinding(FaceAuthActivity target) {
    // Searches from the window's decor view, so the content view must already be set, or the
    // required lookup fails with an exception.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceAuthActivity_ViewBinding(final FaceAuthActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.faceAuthActivity_close_iv, "field 'mFaceAuthActivityCloseIv' and method 'onViewClicked'");
    target.mFaceAuthActivityCloseIv = Utils.castView(view, R.id.faceAuthActivity_close_iv, "field 'mFaceAuthActivityCloseIv'", ImageView.class);
    viewFaceAuthActivityCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.faceAuthActivity_next_btn, "field 'mFaceAuthActivityStartBtn' and method 'onViewClicked'");
    // The next-button id is assigned to mFaceAuthActivityStartBtn; castView throws if the view
    // found is not a Button.
    target.mFaceAuthActivityStartBtn = Utils.castView(view, R.id.faceAuthActivity_next_btn, "field 'mFaceAuthActivityStartBtn'", Button.class);
    viewFaceAuthActivityNextBtn = view;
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
    FaceAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFaceAuthActivityCloseIv = null;
    target.mFaceAuthActivityStartBtn = null;

    viewFaceAuthActivityCloseIv.setOnClickListener(null);
    viewFaceAuthActivityCloseIv = null;
    viewFaceAuthActivityNextBtn.setOnClickListener(null);
    viewFaceAuthActivityNextBtn = null;
  }
}
