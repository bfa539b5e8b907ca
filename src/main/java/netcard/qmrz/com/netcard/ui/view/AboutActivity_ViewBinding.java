/*
 * Only the back icon gets a click listener; the title and version text views are just looked up
 * and stored. unbind clears all three fields and the listener, and it may run only once.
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

/**
 * Binds AboutActivity's views and sends clicks on the back icon to its onViewClicked; unbind()
 * releases them again.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View titleLeftBackIvView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv' and method 'onViewClicked'");
    target.mTitleLeftBackIv = Utils.castView(view, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv'", ImageView.class);
    titleLeftBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back icon is the only clickable view here, so onViewClicked takes no view.
        target.onViewClicked();
      }
    });
    target.mTitleTitleContentTv = Utils.findRequiredViewAsType(source, R.id.title_titleContent_tv, "field 'mTitleTitleContentTv'", TextView.class);
    target.mAboutActivityVersionTv = Utils.findRequiredViewAsType(source, R.id.aboutActivity_version_tv, "field 'mAboutActivityVersionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeftBackIv = null;
    target.mTitleTitleContentTv = null;
    target.mAboutActivityVersionTv = null;

    // The listener holds target, so removing it lets the activity be freed.
    titleLeftBackIvView.setOnClickListener(null);
    titleLeftBackIvView = null;
  }
}
