/*
 * Connects the WiFi list screen's fields to views from its layout, and routes clicks on the back
 * text and the right-hand icon to the screen's handler. The constructor looks up each id under a
 * root view, casts it to the field's type and stores it directly in the activity. The activity's
 * view fields are therefore usable only between construction and unbind. The two clickable views
 * are also kept in this binding so unbind can detach their listeners. unbind may run once; a
 * second call throws.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

public class WifiActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound views. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private WifiActivity target;

  private View wifiActivityTitleBackView;

  private View wifiActivityTitleRightView;

  @UiThread
  public WifiActivity_ViewBinding(WifiActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiActivity_ViewBinding(final WifiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent. A
    // layout missing this id therefore fails at bind time, not later with a null field.
    view = Utils.findRequiredView(source, R.id.wifiActivity_titleBack_tv, "field 'mWifiActivityTitleBackTv' and method 'onViewClicked'");
    target.mWifiActivityTitleBackTv = Utils.castView(view, R.id.wifiActivity_titleBack_tv, "field 'mWifiActivityTitleBackTv'", TextView.class);
    wifiActivityTitleBackView = view;
    // Both clickable views share one onViewClicked(View) and pass the tapped view, so the activity
    // must tell them apart by id. DebouncingOnClickListener drops a tap that arrives before the
    // main thread has finished handling the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWifiActivityTitleContentTv = Utils.findRequiredViewAsType(source, R.id.wifiActivity_titleContent_tv, "field 'mWifiActivityTitleContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wifiActivity_titleRight_iv, "field 'mWifiActivityTitleRightIv' and method 'onViewClicked'");
    target.mWifiActivityTitleRightIv = Utils.castView(view, R.id.wifiActivity_titleRight_iv, "field 'mWifiActivityTitleRightIv'", ImageView.class);
    wifiActivityTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWifiActivityTitleTipTv = Utils.findRequiredViewAsType(source, R.id.wifiActivity_titleTip_tv, "field 'mWifiActivityTitleTipTv'", TextView.class);
    target.mWifiActivityTopRl = Utils.findRequiredViewAsType(source, R.id.wifiActivity_top_rl, "field 'mWifiActivityTopRl'", RelativeLayout.class);
    target.mWifiActivityWifiListRv = Utils.findRequiredViewAsType(source, R.id.wifiActivity_wifiList_rv, "field 'mWifiActivityWifiListRv'", RecyclerView.class);
    target.mWifiActivityRefreshSrl = Utils.findRequiredViewAsType(source, R.id.wifiActivity_refresh_srl, "field 'mWifiActivityRefreshSrl'", SwipeRefreshLayout.class);
    target.mWifiActivityLogoIv = Utils.findRequiredViewAsType(source, R.id.wifiActivity_logo_iv, "field 'mWifiActivityLogoIv'", ImageView.class);
    target.mWifiActivityVpLl = Utils.findRequiredViewAsType(source, R.id.wifiActivity_vp_ll, "field 'mWifiActivityVpLl'", LinearLayout.class);
    target.mWifiActivityVp = Utils.findRequiredViewAsType(source, R.id.wifiActivity_vp, "field 'mWifiActivityVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so a second unbind hits the check above instead of running
    // again.
    this.target = null;

    target.mWifiActivityTitleBackTv = null;
    target.mWifiActivityTitleContentTv = null;
    target.mWifiActivityTitleRightIv = null;
    target.mWifiActivityTitleTipTv = null;
    target.mWifiActivityTopRl = null;
    target.mWifiActivityWifiListRv = null;
    target.mWifiActivityRefreshSrl = null;
    target.mWifiActivityLogoIv = null;
    target.mWifiActivityVpLl = null;
    target.mWifiActivityVp = null;

    // Detaching the listeners releases the reference each anonymous listener holds to the activity
    // through the captured target.
    wifiActivityTitleBackView.setOnClickListener(null);
    wifiActivityTitleBackView = null;
    wifiActivityTitleRightView.setOnClickListener(null);
    wifiActivityTitleRightView = null;
  }
}
