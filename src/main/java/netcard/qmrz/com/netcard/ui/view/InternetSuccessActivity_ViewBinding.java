/*
 * Binds InternetSuccessActivity's close image and next button and forwards their debounced clicks,
 * with the clicked view, to onViewClicked(View); unbind undoes this once.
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
 * Binds InternetSuccessActivity's annotated views and click handler. The quoted names appear only in the
 * exception thrown when an id is missing or has the wrong view type.
 */
public class InternetSuccessActivity_ViewBinding implements Unbinder {
  private InternetSuccessActivity target;

  /**
   * Raw references to the clickable views, kept apart from the activity's typed fields so unbind
   * can still reach them after those are nulled.
   */
  private View closeIvView;

  private View nextBtnView;

  @UiThread
  public InternetSuccessActivity_ViewBinding(InternetSuccessActivity target) {
    // Shortcut used from an activity: the search root is its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InternetSuccessActivity_ViewBinding(final InternetSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view or throws; the quoted text is used in the exception message that names the
    // field and the handler.
    view = Utils.findRequiredView(source, R.id.internetSuccessActivity_close_iv, "field 'mInternetSuccessActivityCloseIv' and method 'onViewClicked'");
    target.mInternetSuccessActivityCloseIv = Utils.castView(view, R.id.internetSuccessActivity_close_iv, "field 'mInternetSuccessActivityCloseIv'", ImageView.class);
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.internetSuccessActivity_next_btn, "field 'mInternetSuccessActivityNextBtn' and method 'onViewClicked'");
    target.mInternetSuccessActivityNextBtn = Utils.castView(view, R.id.internetSuccessActivity_next_btn, "field 'mInternetSuccessActivityNextBtn'", Button.class);
    nextBtnView = view;
    // The listener captures the final target; it keeps the activity reachable from the view until
    // unbind removes it.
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
    // A local copy lets the method null this.target at once yet still clear the activity's two
    // fields below.
    InternetSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInternetSuccessActivityCloseIv = null;
    target.mInternetSuccessActivityNextBtn = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
