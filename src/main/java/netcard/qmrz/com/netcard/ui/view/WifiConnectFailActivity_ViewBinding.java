/*
 * Binds the failed-connection screen's title, image, name, status and reconnect views into the
 * activity's fields. It also attaches debounced click listeners to the close icon and the
 * reconnect button. Both listeners call the same onViewClicked(View), which switches on the view
 * id. The two clickable views are also stored here so unbind can remove their listeners. unbind
 * nulls every field it set and throws if called a second time.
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

public class WifiConnectFailActivity_ViewBinding implements Unbinder {
  private WifiConnectFailActivity target;

  private View titleRightCloseView;

  private View reConnectBtnView;

  @UiThread
  public WifiConnectFailActivity_ViewBinding(WifiConnectFailActivity target) {
    // Uses the decor view as the root, so every id in the window's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiConnectFailActivity_ViewBinding(final WifiConnectFailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTitleContentTv = Utils.findRequiredViewAsType(source, R.id.title_titleContent_tv, "field 'mTitleTitleContentTv'", TextView.class);
    // The view is fetched untyped first, so it can both be kept for unbind and be cast. castView
    // throws IllegalStateException if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.title_rightClose_iv, "field 'mTitleRightCloseIv' and method 'onViewClicked'");
    target.mTitleRightCloseIv = Utils.castView(view, R.id.title_rightClose_iv, "field 'mTitleRightCloseIv'", ImageView.class);
    titleRightCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWifiConnectedActivityImageIv = Utils.findRequiredViewAsType(source, R.id.wifiConnectedActivity_image_iv, "field 'mWifiConnectedActivityImageIv'", ImageView.class);
    target.mWifiConnectedActivityWifiNameTv = Utils.findRequiredViewAsType(source, R.id.wifiConnectedActivity_wifiName_tv, "field 'mWifiConnectedActivityWifiNameTv'", TextView.class);
    target.mWifiConnectedActivityWifiStatusTv = Utils.findRequiredViewAsType(source, R.id.wifiConnectedActivity_wifiStatus_tv, "field 'mWifiConnectedActivityWifiStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wifiConnectedActivity_reConnect_btn, "field 'mWifiConnectedActivityReConnectBtn' and method 'onViewClicked'");
    target.mWifiConnectedActivityReConnectBtn = Utils.castView(view, R.id.wifiConnectedActivity_reConnect_btn, "field 'mWifiConnectedActivityReConnectBtn'", Button.class);
    reConnectBtnView = view;
    // Same handler as the close icon; the activity tells the two apart by the id of the tapped
    // view.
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
    // Local copy used for nulling the fields after this.target has been cleared.
    WifiConnectFailActivity target = this.target;
    // Guards against a second unbind, since the target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTitleContentTv = null;
    target.mTitleRightCloseIv = null;
    target.mWifiConnectedActivityImageIv = null;
    target.mWifiConnectedActivityWifiNameTv = null;
    target.mWifiConnectedActivityWifiStatusTv = null;
    target.mWifiConnectedActivityReConnectBtn = null;

    // Removing the listeners drops their captured reference to the activity.
    titleRightCloseView.setOnClickListener(null);
    titleRightCloseView = null;
    reConnectBtnView.setOnClickListener(null);
    reConnectBtnView = null;
  }
}
