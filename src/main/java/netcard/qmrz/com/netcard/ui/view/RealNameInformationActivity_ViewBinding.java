/*
 * Binds RealNameInformationActivity's annotated view fields and its click handler to views found
 * under a root view, and undoes this on unbind. Each of the three clickable views gets a
 * DebouncingOnClickListener that calls onViewClicked. Each of those views is also stored in a
 * field so unbind can detach its listener. unbind nulls the stored target first, so calling it a
 * second time throws IllegalStateException.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

public class RealNameInformationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; null marks them cleared.
   */
  private RealNameInformationActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View titleLeftBackView;

  private View nextBtnView;

  private View titleRightContentView;

  @UiThread
  public RealNameInformationActivity_ViewBinding(RealNameInformationActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameInformationActivity_ViewBinding(final RealNameInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv' and method 'onViewClicked'");
    target.mTitleLeftBackIv = Utils.castView(view, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv'", ImageView.class);
    titleLeftBackView = view;
    // The debouncing listener ignores rapid repeat clicks, so verifyData and finish are not
    // triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleTitleContentTv = Utils.findRequiredViewAsType(source, R.id.title_titleContent_tv, "field 'mTitleTitleContentTv'", TextView.class);
    target.mRealNameInfoActivityNameEt = Utils.findRequiredViewAsType(source, R.id.realNameInfoActivity_name_et, "field 'mRealNameInfoActivityNameEt'", EditText.class);
    target.mRealNameInfoActivityIdCardEt = Utils.findRequiredViewAsType(source, R.id.realNameInfoActivity_idCard_et, "field 'mRealNameInfoActivityIdCardEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.realNameInfoActivity_next_btn, "field 'mRealNameInfoActivityNextBtn' and method 'onViewClicked'");
    target.mRealNameInfoActivityNextBtn = Utils.castView(view, R.id.realNameInfoActivity_next_btn, "field 'mRealNameInfoActivityNextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_rightContent_tv, "field 'mTitleRightContentTv' and method 'onViewClicked'");
    target.mTitleRightContentTv = Utils.castView(view, R.id.title_rightContent_tv, "field 'mTitleRightContentTv'", TextView.class);
    titleRightContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRealNameInformationActivityErrorHintTv = Utils.findRequiredViewAsType(source, R.id.realNameInformationActivity_errorHint_tv, "field 'mRealNameInformationActivityErrorHintTv'", TextView.class);
    target.mTitleBarRl = Utils.findRequiredViewAsType(source, R.id.titleBar_rl, "field 'mTitleBarRl'", RelativeLayout.class);
  }

  /**
   * Marked CallSuper so subclasses that extend unbinding still run this cleanup.
   */
  @Override
  @CallSuper
  public void unbind() {
    RealNameInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeftBackIv = null;
    target.mTitleTitleContentTv = null;
    target.mRealNameInfoActivityNameEt = null;
    target.mRealNameInfoActivityIdCardEt = null;
    target.mRealNameInfoActivityNextBtn = null;
    target.mTitleRightContentTv = null;
    target.mRealNameInformationActivityErrorHintTv = null;
    target.mTitleBarRl = null;

    // Detaching the listeners drops the views' references to the activity through the listener
    // closures.
    titleLeftBackView.setOnClickListener(null);
    titleLeftBackView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    titleRightContentView.setOnClickListener(null);
    titleRightContentView = null;
  }
}
