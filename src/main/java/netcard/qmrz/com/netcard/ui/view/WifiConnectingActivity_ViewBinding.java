/*
 * Binds the connecting screen's title, image, name, status and wave animation views into the
 * activity's fields, and routes taps on the close icon to its no-argument onViewClicked(). The
 * constructor stores each found view directly into the activity. unbind nulls them all, detaches
 * the close listener and refuses a second call.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.widget.WaveView;

public class WifiConnectingActivity_ViewBinding implements Unbinder {
  private WifiConnectingActivity target;

  private View titleRightCloseView;

  @UiThread
  public WifiConnectingActivity_ViewBinding(WifiConnectingActivity target) {
    // Uses the decor view as the root, so ids are searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiConnectingActivity_ViewBinding(final WifiConnectingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTitleContentTv = Utils.findRequiredViewAsType(source, R.id.title_titleContent_tv, "field 'mTitleTitleContentTv'", TextView.class);
    // The view is kept untyped as well as cast, so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.title_rightClose_iv, "field 'mTitleRightCloseIv' and method 'onViewClicked'");
    target.mTitleRightCloseIv = Utils.castView(view, R.id.title_rightClose_iv, "field 'mTitleRightCloseIv'", ImageView.class);
    titleRightCloseView = view;
    // Debounced listener. It ignores the View argument, because the activity's handler takes none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mWifiConnectingActivityImageIv = Utils.findRequiredViewAsType(source, R.id.wifiConnectingActivity_image_iv, "field 'mWifiConnectingActivityImageIv'", ImageView.class);
    target.mWifiConnectingActivityWifiNameTv = Utils.findRequiredViewAsType(source, R.id.wifiConnectingActivity_wifiName_tv, "field 'mWifiConnectingActivityWifiNameTv'", TextView.class);
    target.mWifiConnectingActivityWifiStatusTv = Utils.findRequiredViewAsType(source, R.id.wifiConnectingActivity_wifiStatus_tv, "field 'mWifiConnectingActivityWifiStatusTv'", TextView.class);
    // WaveView is the project's own widget class. castView fails with IllegalStateException if the
    // view at this id is of another class.
    target.mWifiConnectingActivityWaveWv = Utils.findRequiredViewAsType(source, R.id.wifiConnectingActivity_wave_wv, "field 'mWifiConnectingActivityWaveWv'", WaveView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiConnectingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so a second call hits the IllegalStateException check.
    this.target = null;

    target.mTitleTitleContentTv = null;
    target.mTitleRightCloseIv = null;
    target.mWifiConnectingActivityImageIv = null;
    target.mWifiConnectingActivityWifiNameTv = null;
    target.mWifiConnectingActivityWifiStatusTv = null;
    target.mWifiConnectingActivityWaveWv = null;

    // Removing the listener drops its captured reference to the activity.
    titleRightCloseView.setOnClickListener(null);
    titleRightCloseView = null;
  }
}
