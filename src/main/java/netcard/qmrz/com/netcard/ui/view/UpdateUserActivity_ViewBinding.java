/*
 * ButterKnife binding for UpdateUserActivity. The constructor takes a root view, finds every
 * required view under it and assigns each to the activity's field. Six views are clickable: the
 * eye icon, the start and end date texts, the next button, the back icon and the permanent-time
 * text. For each of these it also stores a private reference and attaches a debouncing listener
 * that forwards to the one onViewClicked method. unbind clears the fields, detaches the six
 * listeners and forgets the references, and it can run only once.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

/**
 * Binds UpdateUserActivity's fields, dates, eye icon and buttons, and sends their clicks to its
 * onViewClicked; unbind() releases them again.
 */
public class UpdateUserActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind nulls it and uses that null to reject a second call.
   */
  private UpdateUserActivity target;

  /**
   * Private copies of the six clickable views. They exist only so unbind can remove listeners
   * after the activity's fields are gone.
   */
  private View loginDoubleNetCardFragmentVisibleIvView;
  private View realNameInfoActivityStartDateTvView;
  private View realNameInfoActivityEndDateTvView;
  private View updateUserActivityNextBtnView;
  private View titleLeftBackIvView;
  private View updateUserActivityPermanentTimeTvView;

  @UiThread
  public UpdateUserActivity_ViewBinding(UpdateUserActivity target) {
    // Binds against the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateUserActivity_ViewBinding(final UpdateUserActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the field, stored privately
    // and then given its listener.
    View view;
    // The name, id-card and verify-code inputs are only read by the activity, so they get no
    // listener here.
    target.mRealNameInfoActivityNameEt = Utils.findRequiredViewAsType(source, R.id.realNameInfoActivity_name_et, "field 'mRealNameInfoActivityNameEt'", EditText.class);
    target.mRealNameInfoActivityIdCardEt = Utils.findRequiredViewAsType(source, R.id.realNameInfoActivity_idCard_et, "field 'mRealNameInfoActivityIdCardEt'", EditText.class);
    target.mRealNameInfoActivityVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.realNameInfoActivity_verifyCode_et, "field 'mRealNameInfoActivityVerifyCodeEt'", EditText.class);
    // Ids with the loginDoubleNetCardFragment and realNameInfoActivity prefixes are looked up
    // under this activity's root like its own ids, so the activity's layout must contain them or
    // binding throws.
    view = Utils.findRequiredView(source, R.id.loginDoubleNetCardFragment_visible_iv, "field 'mLoginDoubleNetCardFragmentVisibleIv' and method 'onViewClicked'");
    target.mLoginDoubleNetCardFragmentVisibleIv = Utils.castView(view, R.id.loginDoubleNetCardFragment_visible_iv, "field 'mLoginDoubleNetCardFragmentVisibleIv'", ImageView.class);
    loginDoubleNetCardFragmentVisibleIvView = view;
    // All six listeners call the same onViewClicked, so that method can tell the sources apart
    // only by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.realNameInfoActivity_startDate_tv, "field 'mRealNameInfoActivityStartDateTv' and method 'onViewClicked'");
    target.mRealNameInfoActivityStartDateTv = Utils.castView(view, R.id.realNameInfoActivity_startDate_tv, "field 'mRealNameInfoActivityStartDateTv'", TextView.class);
    realNameInfoActivityStartDateTvView = view;
    // Debouncing matters for the date texts as well as the button: a double tap would otherwise
    // run onViewClicked twice for the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.realNameInfoActivity_endDate_tv, "field 'mRealNameInfoActivityEndDateTv' and method 'onViewClicked'");
    target.mRealNameInfoActivityEndDateTv = Utils.castView(view, R.id.realNameInfoActivity_endDate_tv, "field 'mRealNameInfoActivityEndDateTv'", TextView.class);
    realNameInfoActivityEndDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updateUserActivity_next_btn, "field 'mUpdateUserActivityNextBtn' and method 'onViewClicked'");
    target.mUpdateUserActivityNextBtn = Utils.castView(view, R.id.updateUserActivity_next_btn, "field 'mUpdateUserActivityNextBtn'", Button.class);
    updateUserActivityNextBtnView = view;
    // The next button goes through the same debounced path, so a quick second tap before the main
    // thread re-enables clicks is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv' and method 'onViewClicked'");
    target.mTitleLeftBackIv = Utils.castView(view, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv'", ImageView.class);
    titleLeftBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text and the container layout are display-only bindings.
    target.mTitleTitleContentTv = Utils.findRequiredViewAsType(source, R.id.title_titleContent_tv, "field 'mTitleTitleContentTv'", TextView.class);
    target.mUpdateUserActivityLl = Utils.findRequiredViewAsType(source, R.id.updateUserActivity_ll, "field 'mUpdateUserActivityLl'", LinearLayout.class);
    // The permanent-time text is clickable like the two date texts, and its clicks reach the same
    // handler.
    view = Utils.findRequiredView(source, R.id.updateUserActivity_permanentTime_tv, "field 'mUpdateUserActivityPermanentTimeTv' and method 'onViewClicked'");
    target.mUpdateUserActivityPermanentTimeTv = Utils.castView(view, R.id.updateUserActivity_permanentTime_tv, "field 'mUpdateUserActivityPermanentTimeTv'", TextView.class);
    updateUserActivityPermanentTimeTvView = view;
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
    // target is copied and cleared first, so an exception from a repeated call leaves nothing
    // half-cleared.
    UpdateUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all eleven activity fields, both display-only and clickable ones; the activity must
    // not touch them after unbind.
    target.mRealNameInfoActivityNameEt = null;
    target.mRealNameInfoActivityIdCardEt = null;
    target.mRealNameInfoActivityVerifyCodeEt = null;
    target.mLoginDoubleNetCardFragmentVisibleIv = null;
    target.mRealNameInfoActivityStartDateTv = null;
    target.mRealNameInfoActivityEndDateTv = null;
    target.mUpdateUserActivityNextBtn = null;
    target.mTitleLeftBackIv = null;
    target.mTitleTitleContentTv = null;
    target.mUpdateUserActivityLl = null;
    target.mUpdateUserActivityPermanentTimeTv = null;

    // Detaching the listeners drops the last references from the views back to the activity
    // through the captured target.
    loginDoubleNetCardFragmentVisibleIvView.setOnClickListener(null);
    loginDoubleNetCardFragmentVisibleIvView = null;
    realNameInfoActivityStartDateTvView.setOnClickListener(null);
    realNameInfoActivityStartDateTvView = null;
    realNameInfoActivityEndDateTvView.setOnClickListener(null);
    realNameInfoActivityEndDateTvView = null;
    updateUserActivityNextBtnView.setOnClickListener(null);
    updateUserActivityNextBtnView = null;
    titleLeftBackIvView.setOnClickListener(null);
    titleLeftBackIvView = null;
    updateUserActivityPermanentTimeTvView.setOnClickListener(null);
    updateUserActivityPermanentTimeTvView = null;
  }
}
