/*
 * Binds FaceAuthFailActivity's title back arrow, title text and next button from a root view.
 * Clicks on the arrow and the button go to the activity's onViewClicked through debouncing
 * listeners. unbind() reverses this by clearing the activity's view fields and detaching both
 * listeners, and it may run only once per binding.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

public class FaceAuthFailActivity_ViewBinding implements Unbinder {
  private FaceAuthFailActivity target;

  /**
   * Kept so unbind() can still detach the click listener after the activity's own field has been
   * cleared.
   */
  private View titleLeftBackView;

  private View nextBtnView;

  @UiThread
  public FaceAuthFailActivity_ViewBinding(FaceAuthFailActivity target) {
    // The single-argument form uses the window's decor view as the lookup root, so the content
    // layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceAuthFailActivity_ViewBinding(final FaceAuthFailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the text argument names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv' and method 'onViewClicked'");
    target.mTitleLeftBackIv = Utils.castView(view, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv'", ImageView.class);
    titleLeftBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
    // onViewClicked twice and start the exit path twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleTitleContentTv = Utils.findRequiredViewAsType(source, R.id.title_titleContent_tv, "field 'mTitleTitleContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.faceAuthFailActivity_next_btn, "field 'mFaceAuthFailActivityNextBtn' and method 'onViewClicked'");
    target.mFaceAuthFailActivityNextBtn = Utils.castView(view, R.id.faceAuthFailActivity_next_btn, "field 'mFaceAuthFailActivityNextBtn'", Button.class);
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
    FaceAuthFailActivity target = this.target;
    // A second unbind() throws IllegalStateException, because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeftBackIv = null;
    target.mTitleTitleContentTv = null;
    target.mFaceAuthFailActivityNextBtn = null;

    // Clearing the listeners drops the anonymous listeners that capture target, so the views stop
    // referring to the activity.
    titleLeftBackView.setOnClickListener(null);
    titleLeftBackView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
