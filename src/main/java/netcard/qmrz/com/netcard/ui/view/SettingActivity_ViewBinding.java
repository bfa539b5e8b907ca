/*
 * ButterKnife binding for SettingActivity. The constructor looks up each required view under a
 * root view and stores it in the activity's fields. For the five clickable views (back icon,
 * id-card row, version row, share and exit texts) it also keeps a private reference and attaches a
 * debouncing listener. unbind reverses everything exactly once: it clears the activity fields,
 * detaches the listeners and drops the references, and a second call throws.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

/**
 * Binds SettingActivity's views and sends clicks on its rows, share, log-out and back to its
 * onViewClicked; unbind() releases them again.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null in unbind, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * These views are kept only so unbind can detach their listeners, because by then the activity's
   * own fields have already been nulled.
   */
  private View titleLeftBackIvView;
  private View idCardLlView;
  private View versionLlView;
  private View shareTvView;
  private View exitTvView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise every required lookup fails and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // findRequiredView throws an exception with the given description when the id is absent, and
    // castView throws when the view is not of the stated class. Layout mismatches therefore fail
    // at bind time, not at first use.
    View view;
    view = Utils.findRequiredView(source, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv' and method 'onViewClicked'");
    target.mTitleLeftBackIv = Utils.castView(view, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv'", ImageView.class);
    titleLeftBackIvView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable it
    // posts to the main thread has run, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get neither a listener nor a private copy, so unbind only has to null
    // their fields.
    target.mTitleTitleContentTv = Utils.findRequiredViewAsType(source, R.id.title_titleContent_tv, "field 'mTitleTitleContentTv'", TextView.class);
    target.mTitleBarRl = Utils.findRequiredViewAsType(source, R.id.titleBar_rl, "field 'mTitleBarRl'", RelativeLayout.class);
    target.mSettingActivityTelTv = Utils.findRequiredViewAsType(source, R.id.settingActivity_tel_tv, "field 'mSettingActivityTelTv'", TextView.class);
    target.mSettingActivityIdCardTv = Utils.findRequiredViewAsType(source, R.id.settingActivity_idCard_tv, "field 'mSettingActivityIdCardTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settingActivity_idCard_ll, "field 'mSettingActivityIdCardLl' and method 'onViewClicked'");
    target.mSettingActivityIdCardLl = Utils.castView(view, R.id.settingActivity_idCard_ll, "field 'mSettingActivityIdCardLl'", LinearLayout.class);
    idCardLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSettingActivityVersionTv = Utils.findRequiredViewAsType(source, R.id.settingActivity_version_tv, "field 'mSettingActivityVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settingActivity_version_ll, "field 'mSettingActivityVersionLl' and method 'onViewClicked'");
    target.mSettingActivityVersionLl = Utils.castView(view, R.id.settingActivity_version_ll, "field 'mSettingActivityVersionLl'", LinearLayout.class);
    versionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingActivity_share_tv, "field 'mSettingActivityShareTv' and method 'onViewClicked'");
    target.mSettingActivityShareTv = Utils.castView(view, R.id.settingActivity_share_tv, "field 'mSettingActivityShareTv'", TextView.class);
    shareTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingActivity_exit_tv, "field 'mSettingActivityExitTv' and method 'onViewClicked'");
    target.mSettingActivityExitTv = Utils.castView(view, R.id.settingActivity_exit_tv, "field 'mSettingActivityExitTv'", TextView.class);
    exitTvView = view;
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
    // Reads and clears target before anything else, so a repeated call fails at once instead of
    // clearing fields a second time.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds its views; any later use of these fields throws a
    // NullPointerException.
    target.mTitleLeftBackIv = null;
    target.mTitleTitleContentTv = null;
    target.mTitleBarRl = null;
    target.mSettingActivityTelTv = null;
    target.mSettingActivityIdCardTv = null;
    target.mSettingActivityIdCardLl = null;
    target.mSettingActivityVersionTv = null;
    target.mSettingActivityVersionLl = null;
    target.mSettingActivityShareTv = null;
    target.mSettingActivityExitTv = null;

    // Each anonymous listener captures the activity, so the listeners are removed from the stored
    // views to stop the view tree keeping the activity reachable through them.
    titleLeftBackIvView.setOnClickListener(null);
    titleLeftBackIvView = null;
    idCardLlView.setOnClickListener(null);
    idCardLlView = null;
    versionLlView.setOnClickListener(null);
    versionLlView = null;
    shareTvView.setOnClickListener(null);
    shareTvView = null;
    exitTvView.setOnClickListener(null);
    exitTvView = null;
  }
}
