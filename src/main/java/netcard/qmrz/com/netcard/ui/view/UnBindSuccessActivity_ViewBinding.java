/*
 * Binds UnBindSuccessActivity's fields and click handler to its views, in the way ButterKnife
 * binding classes do. The constructor looks up each required view and casts it into the target's
 * field. For the back arrow and the next button, it also attaches a debouncing listener that calls
 * onViewClicked. unbind undoes this once: it clears the fields and removes both listeners.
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

public class UnBindSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as released.
   */
  private UnBindSuccessActivity target;

  /**
   * The views are kept so that unbind can remove their click listeners.
   */
  private View nextBtnView;

  private View titleLeftBackView;

  @UiThread
  public UnBindSuccessActivity_ViewBinding(UnBindSuccessActivity target) {
    // Without an explicit root, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnBindSuccessActivity_ViewBinding(final UnBindSuccessActivity target, View source) {
    this.target = target;

    View view;
    // When the id is missing from source, findRequiredView fails with the given description, so
    // binding stops here.
    view = Utils.findRequiredView(source, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv' and method 'onViewClicked'");
    target.mTitleLeftBackIv = Utils.castView(view, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv'", ImageView.class);
    titleLeftBackView = view;
    // Debounced, so rapid repeated taps do not each call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleTitleContentTv = Utils.findRequiredViewAsType(source, R.id.title_titleContent_tv, "field 'mTitleTitleContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unBindActivity_next_btn, "field 'mUnBindActivityNextBtn' and method 'onViewClicked'");
    target.mUnBindActivityNextBtn = Utils.castView(view, R.id.unBindActivity_next_btn, "field 'mUnBindActivityNextBtn'", Button.class);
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
    UnBindSuccessActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the cleanup below, so this object no longer refers to the activity.
    this.target = null;

    target.mTitleLeftBackIv = null;
    target.mTitleTitleContentTv = null;
    target.mUnBindActivityNextBtn = null;

    titleLeftBackView.setOnClickListener(null);
    titleLeftBackView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
