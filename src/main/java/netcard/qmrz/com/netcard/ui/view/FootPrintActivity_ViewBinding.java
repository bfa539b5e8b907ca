/*
 * Binds FootPrintActivity's title back arrow and title text from a root view, and wires a
 * debounced click on the arrow to the activity's onViewClicked. unbind() nulls both fields and
 * removes the arrow's listener; a second call throws.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

public class FootPrintActivity_ViewBinding implements Unbinder {
  private FootPrintActivity target;

  /**
   * Only the back arrow is clickable on this screen, so it is the only view this binding keeps.
   */
  private View titleLeftBackView;

  @UiThread
  public FootPrintActivity_ViewBinding(FootPrintActivity target) {
    // Uses the decor view as the search root; the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootPrintActivity_ViewBinding(final FootPrintActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv' and method 'onViewClicked'");
    target.mTitleLeftBackIv = Utils.castView(view, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv'", ImageView.class);
    titleLeftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up and cast in one step; it fails if the id is missing or the view is not a TextView.
    target.mTitleTitleContentTv = Utils.findRequiredViewAsType(source, R.id.title_titleContent_tv, "field 'mTitleTitleContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootPrintActivity target = this.target;
    // The null target marks an unbound state, so calling unbind() again throws instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeftBackIv = null;
    target.mTitleTitleContentTv = null;

    // Removing the listener drops its captured reference to the activity.
    titleLeftBackView.setOnClickListener(null);
    titleLeftBackView = null;
  }
}
