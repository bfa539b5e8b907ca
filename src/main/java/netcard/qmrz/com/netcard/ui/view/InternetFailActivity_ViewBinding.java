/*
 * Connects InternetFailActivity's close image and next button to its fields, sends both clicks to
 * onViewClicked(View), and releases them in unbind.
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
 * Binds InternetFailActivity's annotated views and click handler. The quoted names appear only in the
 * exception thrown when an id is missing or has the wrong view type.
 */
public class InternetFailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; its null value makes any later unbind throw "Bindings already
   * cleared."
   */
  private InternetFailActivity target;

  private View closeIvView;

  private View nextBtnView;

  @UiThread
  public InternetFailActivity_ViewBinding(InternetFailActivity target) {
    // Requires the content view to be set already, since both ids are required under the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InternetFailActivity_ViewBinding(final InternetFailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.internetFailActivity_close_iv, "field 'mInternetFailActivityCloseIv' and method 'onViewClicked'");
    target.mInternetFailActivityCloseIv = Utils.castView(view, R.id.internetFailActivity_close_iv, "field 'mInternetFailActivityCloseIv'", ImageView.class);
    closeIvView = view;
    // Debounced: after one click is delivered, further clicks are ignored until the main thread
    // has run the re-enable step posted after it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.internetFailActivity_next_btn, "field 'mInternetFailActivityNextBtn' and method 'onViewClicked'");
    // The cast must yield a Button; a view of another class under this id makes castView throw.
    target.mInternetFailActivityNextBtn = Utils.castView(view, R.id.internetFailActivity_next_btn, "field 'mInternetFailActivityNextBtn'", Button.class);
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
    InternetFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInternetFailActivityCloseIv = null;
    target.mInternetFailActivityNextBtn = null;

    // Both view references are set when unbind gets here, because a constructor that returns has
    // assigned them.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
