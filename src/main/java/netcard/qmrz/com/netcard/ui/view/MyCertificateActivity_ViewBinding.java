/*
 * Binds the certificate screen's views onto MyCertificateActivity's fields and wires five of them
 * to the activity's single onViewClicked(View) handler. The constructor looks up each id under the
 * given root view, casts it to the field's declared type and stores it. Views that also get a
 * click listener are kept in private fields so unbind() can detach them later. unbind() reverses
 * this work on the UI thread, nulling every bound field and listener, and may be called only once
 * per binding.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.widget.QMRZTextView;

public class MyCertificateActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound views; unbind() sets it to null, and that is how a second
   * unbind() call is detected.
   */
  private MyCertificateActivity target;

  /**
   * Each of these five holds a view that was given a click listener, kept only so unbind() can
   * remove that listener; views bound to a field alone need no such reference.
   */
  private View titleLeftBackView;
  private View nextBtnView;
  private View titleRightMenuView;
  private View updateBtnView;
  private View titleRightContentView;

  @UiThread
  public MyCertificateActivity_ViewBinding(MyCertificateActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's view tree can
    // be found; the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCertificateActivity_ViewBinding(final MyCertificateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has a different type, so a mismatched layout fails here at bind time instead of leaving
    // a null field for later.
    target.mMyCertificateActivityTypeTv = Utils.findRequiredViewAsType(source, R.id.myCertificateActivity_type_tv, "field 'mMyCertificateActivityTypeTv'", QMRZTextView.class);
    target.mMyCertificateActivityNameTv = Utils.findRequiredViewAsType(source, R.id.myCertificateActivity_name_tv, "field 'mMyCertificateActivityNameTv'", TextView.class);
    target.mMyCertificateActivityIdCardTv = Utils.findRequiredViewAsType(source, R.id.myCertificateActivity_idCard_tv, "field 'mMyCertificateActivityIdCardTv'", TextView.class);
    target.mMyCertificateActivityImageIv = Utils.findRequiredViewAsType(source, R.id.myCertificateActivity_image_iv, "field 'mMyCertificateActivityImageIv'", CircleImageView.class);
    target.mMyCertificateActivityTimeTv = Utils.findRequiredViewAsType(source, R.id.myCertificateActivity_time_tv, "field 'mMyCertificateActivityTimeTv'", TextView.class);
    target.mMyCertificateActivityVersionTv = Utils.findRequiredViewAsType(source, R.id.myCertificateActivity_version_tv, "field 'mMyCertificateActivityVersionTv'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and kept in
    // view, then cast for the field and given a listener, so the field and the listener always
    // refer to the same object.
    view = Utils.findRequiredView(source, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv' and method 'onViewClicked'");
    target.mTitleLeftBackIv = Utils.castView(view, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv'", ImageView.class);
    titleLeftBackView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // a double tap calls onViewClicked once; the activity tells the five click sources apart by
    // v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitleTitleContentTv = Utils.findRequiredViewAsType(source, R.id.title_titleContent_tv, "field 'mTitleTitleContentTv'", TextView.class);
    target.mMyCertificateActivityTypeLl = Utils.findRequiredViewAsType(source, R.id.myCertificateActivity_type_ll, "field 'mMyCertificateActivityTypeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.myCertificateActivity_next_btn, "field 'mMyCertificateActivityNextBtn' and method 'onViewClicked'");
    target.mMyCertificateActivityNextBtn = Utils.castView(view, R.id.myCertificateActivity_next_btn, "field 'mMyCertificateActivityNextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMyCertificateActivityNotAuthLl = Utils.findRequiredViewAsType(source, R.id.myCertificateActivity_notAuth_ll, "field 'mMyCertificateActivityNotAuthLl'", RelativeLayout.class);
    target.mMyCertificateActivityHasAuthRl = Utils.findRequiredViewAsType(source, R.id.myCertificateActivity_hasAuth_rl, "field 'mMyCertificateActivityHasAuthRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_rightMenu_iv, "field 'mTitleRightMenuIv' and method 'onViewClicked'");
    target.mTitleRightMenuIv = Utils.castView(view, R.id.title_rightMenu_iv, "field 'mTitleRightMenuIv'", ImageView.class);
    titleRightMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myCertificateActivity_update_btn, "field 'mMyCertificateActivityUpdateBtn' and method 'onViewClicked'");
    target.mMyCertificateActivityUpdateBtn = Utils.castView(view, R.id.myCertificateActivity_update_btn, "field 'mMyCertificateActivityUpdateBtn'", Button.class);
    updateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_rightContent_tv, "field 'mTitleRightContentTv' and method 'onViewClicked'");
    target.mTitleRightContentTv = Utils.castView(view, R.id.title_rightContent_tv, "field 'mTitleRightContentTv'", TextView.class);
    titleRightContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMyCertificateActivityTip1 = Utils.findRequiredViewAsType(source, R.id.myCertificateActivity_tip1, "field 'mMyCertificateActivityTip1'", TextView.class);
    target.mMyCertificateActivityNameHintTv = Utils.findRequiredViewAsType(source, R.id.myCertificateActivity_nameHint_tv, "field 'mMyCertificateActivityNameHintTv'", TextView.class);
    target.mMyCertificateActivityTimeLl = Utils.findRequiredViewAsType(source, R.id.myCertificateActivity_time_ll, "field 'mMyCertificateActivityTimeLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCertificateActivity target = this.target;
    // Clearing target first marks the binding as used; a repeat call reaches this check and throws
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the activity holds no stale views once its
    // layout is gone; any field added to the constructor must also be cleared here.
    target.mMyCertificateActivityTypeTv = null;
    target.mMyCertificateActivityNameTv = null;
    target.mMyCertificateActivityIdCardTv = null;
    target.mMyCertificateActivityImageIv = null;
    target.mMyCertificateActivityTimeTv = null;
    target.mMyCertificateActivityVersionTv = null;
    target.mTitleLeftBackIv = null;
    target.mTitleTitleContentTv = null;
    target.mMyCertificateActivityTypeLl = null;
    target.mMyCertificateActivityNextBtn = null;
    target.mMyCertificateActivityNotAuthLl = null;
    target.mMyCertificateActivityHasAuthRl = null;
    target.mTitleRightMenuIv = null;
    target.mMyCertificateActivityUpdateBtn = null;
    target.mTitleRightContentTv = null;
    target.mMyCertificateActivityTip1 = null;
    target.mMyCertificateActivityNameHintTv = null;
    target.mMyCertificateActivityTimeLl = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds
    // target and would otherwise keep the activity reachable from the view.
    titleLeftBackView.setOnClickListener(null);
    titleLeftBackView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    titleRightMenuView.setOnClickListener(null);
    titleRightMenuView = null;
    updateBtnView.setOnClickListener(null);
    updateBtnView = null;
    titleRightContentView.setOnClickListener(null);
    titleRightContentView = null;
  }
}
