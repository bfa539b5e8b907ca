/*
 * Binds the connected screen's title, image, name and status views into the activity's fields, and
 * routes clicks on the close icon to onViewClicked(). Only that one view gets a listener, so it
 * alone is kept in a field here for unbind to detach. unbind works once; a second call throws
 * IllegalStateException.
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

public class WifiConnectedActivity_ViewBinding implements Unbinder {
  private WifiConnectedActivity target;

  private View titleRightCloseView;

  @UiThread
  public WifiConnectedActivity_ViewBinding(WifiConnectedActivity target) {
    // Uses the decor view as the lookup root, covering the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiConnectedActivity_ViewBinding(final WifiConnectedActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTitleContentTv = Utils.findRequiredViewAsType(source, R.id.title_titleContent_tv, "field 'mTitleTitleContentTv'", TextView.class);
    // Fetched untyped first, so the same view can be cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.title_rightClose_iv, "field 'mTitleRightCloseIv' and method 'onViewClicked'");
    target.mTitleRightCloseIv = Utils.castView(view, R.id.title_rightClose_iv, "field 'mTitleRightCloseIv'", ImageView.class);
    titleRightCloseView = view;
    // The handler takes no argument, so the tapped view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mWifiConnectedActivityImageIv = Utils.findRequiredViewAsType(source, R.id.wifiConnectedActivity_image_iv, "field 'mWifiConnectedActivityImageIv'", ImageView.class);
    target.mWifiConnectedActivityWifiNameTv = Utils.findRequiredViewAsType(source, R.id.wifiConnectedActivity_wifiName_tv, "field 'mWifiConnectedActivityWifiNameTv'", TextView.class);
    target.mWifiConnectedActivityWifiStatusTv = Utils.findRequiredViewAsType(source, R.id.wifiConnectedActivity_wifiStatus_tv, "field 'mWifiConnectedActivityWifiStatusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiConnectedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before nulling the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.mTitleTitleContentTv = null;
    target.mTitleRightCloseIv = null;
    target.mWifiConnectedActivityImageIv = null;
    target.mWifiConnectedActivityWifiNameTv = null;
    target.mWifiConnectedActivityWifiStatusTv = null;

    // Removing the listener drops its captured reference to the activity.
    titleRightCloseView.setOnClickListener(null);
    titleRightCloseView = null;
  }
}
