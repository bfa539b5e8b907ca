/*
 * Wires an IdentityInfoActivity's views to its fields and click handler, and later undoes that
 * wiring. The constructor looks up each view by id under the given root and stores it in the
 * matching activity field. Clicks on the back icon and on the unbind button both go to the single
 * onViewClicked method, which has to tell them apart by view id. unbind() reverses all of this and
 * may be called only once per binding.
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

public class IdentityInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value here is how a second unbind()
   * call is detected.
   */
  private IdentityInfoActivity target;

  /**
   * Kept apart from the activity's fields so that unbind() can still remove the click listener
   * after those fields have been nulled.
   */
  private View titleLeftBackIvView;
  private View unBindBtnView;

  @UiThread
  public IdentityInfoActivity_ViewBinding(IdentityInfoActivity target) {
    // Searches from the window's decor view, so every bound id must exist somewhere in the
    // activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityInfoActivity_ViewBinding(final IdentityInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that includes this description if the id is
    // not found, so a layout missing the view fails here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv' and method 'onViewClicked'");
    target.mTitleLeftBackIv = Utils.castView(view, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv'", ImageView.class);
    titleLeftBackIvView = view;
    // The debouncing listener ignores further clicks until the main thread runs its posted
    // re-enable step, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listener, so they need no saved reference for unbind().
    target.mTitleTitleContentTv = Utils.findRequiredViewAsType(source, R.id.title_titleContent_tv, "field 'mTitleTitleContentTv'", TextView.class);
    target.mIdentityInfoActivityNameTv = Utils.findRequiredViewAsType(source, R.id.identityInfoActivity_name_tv, "field 'mIdentityInfoActivityNameTv'", TextView.class);
    target.mIdentityInfoActivityIdCardTv = Utils.findRequiredViewAsType(source, R.id.identityInfoActivity_idCard_tv, "field 'mIdentityInfoActivityIdCardTv'", TextView.class);
    target.mIdentityInfoActivityTypeTv = Utils.findRequiredViewAsType(source, R.id.identityInfoActivity_type_tv, "field 'mIdentityInfoActivityTypeTv'", TextView.class);
    target.mIdentityInfoActivityTimeTv = Utils.findRequiredViewAsType(source, R.id.identityInfoActivity_time_tv, "field 'mIdentityInfoActivityTimeTv'", TextView.class);
    // The unbind button is wired the same way as the back icon and shares its handler.
    view = Utils.findRequiredView(source, R.id.identityInfoActivity_unBind_btn, "field 'mIdentityInfoActivityUnBindBtn' and method 'onViewClicked'");
    target.mIdentityInfoActivityUnBindBtn = Utils.castView(view, R.id.identityInfoActivity_unBind_btn, "field 'mIdentityInfoActivityUnBindBtn'", Button.class);
    unBindBtnView = view;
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
    IdentityInfoActivity target = this.target;
    // A second call throws here instead of failing on the listener views that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeftBackIv = null;
    target.mTitleTitleContentTv = null;
    target.mIdentityInfoActivityNameTv = null;
    target.mIdentityInfoActivityIdCardTv = null;
    target.mIdentityInfoActivityTypeTv = null;
    target.mIdentityInfoActivityTimeTv = null;
    target.mIdentityInfoActivityUnBindBtn = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    titleLeftBackIvView.setOnClickListener(null);
    titleLeftBackIvView = null;
    unBindBtnView.setOnClickListener(null);
    unBindBtnView = null;
  }
}
