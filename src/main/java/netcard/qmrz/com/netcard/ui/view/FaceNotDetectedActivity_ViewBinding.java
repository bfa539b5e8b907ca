/*
 * Connects FaceNotDetectedActivity's close image and next button to its fields and clicks; the
 * constructor does the wiring and unbind releases it once.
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

/**
 * Binds FaceNotDetectedActivity's annotated views and click handler. The quoted names appear only in the
 * exception thrown when an id is missing or has the wrong view type.
 */
public class FaceNotDetectedActivity_ViewBinding implements Unbinder {
  private FaceNotDetectedActivity target;

  /**
   * closeIvView and nextBtnView keep the clickable views so unbind can remove their listeners even
   * after the activity's own fields are cleared.
   */
  private View closeIvView;

  private View nextBtnView;

  @UiThread
  public FaceNotDetectedActivity_ViewBinding(FaceNotDetectedActivity target) {
    // Delegates with the decor view as root; findRequiredView throws IllegalStateException, naming
    // the field from the quoted text, if the id is absent under that root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceNotDetectedActivity_ViewBinding(final FaceNotDetectedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.faceNotDetectedActivity_close_iv, "field 'mFaceNotDetectedActivityCloseIv' and method 'onViewClicked'");
    target.mFaceNotDetectedActivityCloseIv = Utils.castView(view, R.id.faceNotDetectedActivity_close_iv, "field 'mFaceNotDetectedActivityCloseIv'", ImageView.class);
    closeIvView = view;
    // The anonymous listener holds the final target. DebouncingOnClickListener drops a click that
    // arrives before the main thread has re-enabled clicks after the previous one, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.faceNotDetectedActivity_next_btn, "field 'mFaceNotDetectedActivityNextBtn' and method 'onViewClicked'");
    target.mFaceNotDetectedActivityNextBtn = Utils.castView(view, R.id.faceNotDetectedActivity_next_btn, "field 'mFaceNotDetectedActivityNextBtn'", Button.class);
    nextBtnView = view;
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
    // Copied to a local so this.target can be nulled first, marking the binding as spent before
    // the activity's fields are cleared.
    FaceNotDetectedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFaceNotDetectedActivityCloseIv = null;
    target.mFaceNotDetectedActivityNextBtn = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
