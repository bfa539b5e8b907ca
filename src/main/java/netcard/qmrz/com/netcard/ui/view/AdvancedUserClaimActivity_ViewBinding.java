/*
 * Binds the views of AdvancedUserClaimActivity's layout to its fields, wires their clicks, and
 * undoes both in unbind. The constructor looks up each required view by id under source, casts it
 * into the target's field, and keeps the clickable views so unbind can detach their listeners.
 * Clicks pass through DebouncingOnClickListener to target.onViewClicked with the clicked view,
 * which switches on its id. unbind may run only once.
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

public class AdvancedUserClaimActivity_ViewBinding implements Unbinder {
  private AdvancedUserClaimActivity target;

  private View titleLeftBackView;

  private View nextBtnView;

  @UiThread
  public AdvancedUserClaimActivity_ViewBinding(AdvancedUserClaimActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvancedUserClaimActivity_ViewBinding(final AdvancedUserClaimActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the message names both the field and the click
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv' and method 'onViewClicked'");
    target.mTitleLeftBackIv = Utils.castView(view, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv'", ImageView.class);
    // Kept so unbind can remove the listener from this exact view.
    titleLeftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleTitleContentTv = Utils.findRequiredViewAsType(source, R.id.title_titleContent_tv, "field 'mTitleTitleContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.advancedUserClaimActivity_next_btn, "field 'mAdvancedUserClaimActivityNextBtn' and method 'onViewClicked'");
    target.mAdvancedUserClaimActivityNextBtn = Utils.castView(view, R.id.advancedUserClaimActivity_next_btn, "field 'mAdvancedUserClaimActivityNextBtn'", Button.class);
    nextBtnView = view;
    // Same handler as the back arrow; onViewClicked tells the two apart by view id.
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
    AdvancedUserClaimActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeftBackIv = null;
    target.mTitleTitleContentTv = null;
    target.mAdvancedUserClaimActivityNextBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    titleLeftBackView.setOnClickListener(null);
    titleLeftBackView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
