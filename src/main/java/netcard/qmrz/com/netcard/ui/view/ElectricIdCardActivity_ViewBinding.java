/*
 * Binds ElectricIdCardActivity's title views and WebView to its fields and wires the back arrow's
 * click, then undoes them in unbind. Each view is looked up by id under source and cast to its
 * field type. Only the arrow gets a listener: a DebouncingOnClickListener that calls onViewClicked
 * with no argument, because that method takes none. unbind clears all three fields and may run
 * only once.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

public class ElectricIdCardActivity_ViewBinding implements Unbinder {
  private ElectricIdCardActivity target;

  private View titleLeftBackView;

  @UiThread
  public ElectricIdCardActivity_ViewBinding(ElectricIdCardActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricIdCardActivity_ViewBinding(final ElectricIdCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv' and method 'onViewClicked'");
    target.mTitleLeftBackIv = Utils.castView(view, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv'", ImageView.class);
    // Stored so unbind can detach this view's listener.
    titleLeftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, because the target method takes no parameter.
        target.onViewClicked();
      }
    });
    target.mTitleTitleContentTv = Utils.findRequiredViewAsType(source, R.id.title_titleContent_tv, "field 'mTitleTitleContentTv'", TextView.class);
    // The WebView is bound as a field only; it has no click handler.
    target.mElectricIdCardActivityWebWv = Utils.findRequiredViewAsType(source, R.id.electricIdCardActivity_web_wv, "field 'mElectricIdCardActivityWebWv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricIdCardActivity target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeftBackIv = null;
    target.mTitleTitleContentTv = null;
    target.mElectricIdCardActivityWebWv = null;

    // Only the arrow has a listener to clear; the WebView was never given one.
    titleLeftBackView.setOnClickListener(null);
    titleLeftBackView = null;
  }
}
