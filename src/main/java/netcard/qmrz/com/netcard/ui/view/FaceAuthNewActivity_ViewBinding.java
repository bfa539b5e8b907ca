/*
 * Binds FaceAuthNewActivity's title back arrow, title text and next button from a root view. Taps
 * on the arrow and the button are sent to the activity's onViewClicked, which receives the tapped
 * view and tells the two apart by id. unbind() clears the three fields and both listeners and
 * refuses a second call.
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

public class FaceAuthNewActivity_ViewBinding implements Unbinder {
  private FaceAuthNewActivity target;

  private View titleLeftBackView;

  private View nextBtnView;

  @UiThread
  public FaceAuthNewActivity_ViewBinding(FaceAuthNewActivity target) {
    // Looks views up from the window's decor view, which only works once the activity has set its
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceAuthNewActivity_ViewBinding(final FaceAuthNewActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the layout lacks this id, binding fails at once instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv' and method 'onViewClicked'");
    target.mTitleLeftBackIv = Utils.castView(view, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv'", ImageView.class);
    titleLeftBackView = view;
    // The debounced listener passes the clicked view p0 through, so onViewClicked can branch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text has no click handler, so only its field is set and no view reference is kept
    // for unbind().
    target.mTitleTitleContentTv = Utils.findRequiredViewAsType(source, R.id.title_titleContent_tv, "field 'mTitleTitleContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.faceAuthNewActivity_next_btn, "field 'mFaceAuthNewActivityNextBtn' and method 'onViewClicked'");
    target.mFaceAuthNewActivityNextBtn = Utils.castView(view, R.id.faceAuthNewActivity_next_btn, "field 'mFaceAuthNewActivityNextBtn'", Button.class);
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
    FaceAuthNewActivity target = this.target;
    // Guards against unbinding twice; target doubles as the "still bound" flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeftBackIv = null;
    target.mTitleTitleContentTv = null;
    target.mFaceAuthNewActivityNextBtn = null;

    // Only the two clickable views are kept and detached here; the title text never had a
    // listener.
    titleLeftBackView.setOnClickListener(null);
    titleLeftBackView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
