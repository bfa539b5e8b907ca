/*
 * Looks up QRCodeCreateActivity's five view fields by id under a source view and routes clicks on
 * the close image to onViewClicked; unbind nulls those fields and removes the listener, and it
 * works only once. Each lookup throws if the id is missing or the view has another type.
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

import de.hdodenhof.circleimageview.CircleImageView;

import netcard.qmrz.com.netcard.R;

public class QRCodeCreateActivity_ViewBinding implements Unbinder {
  private QRCodeCreateActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View closeView;

  @UiThread
  public QRCodeCreateActivity_ViewBinding(QRCodeCreateActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeCreateActivity_ViewBinding(final QRCodeCreateActivity target, View source) {
    this.target = target;

    View view;
    target.mQrcodeCreateActivityTitleTv = Utils.findRequiredViewAsType(source, R.id.qrcodeCreateActivity_title_tv, "field 'mQrcodeCreateActivityTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qrcodeCreateActivity_close_iv, "field 'mQrcodeCreateActivityCloseIv' and method 'onViewClicked'");
    target.mQrcodeCreateActivityCloseIv = Utils.castView(view, R.id.qrcodeCreateActivity_close_iv, "field 'mQrcodeCreateActivityCloseIv'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops quick repeat clicks, so one tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mQrcodeCreateActivityHeaderIv = Utils.findRequiredViewAsType(source, R.id.qrcodeCreateActivity_header_iv, "field 'mQrcodeCreateActivityHeaderIv'", CircleImageView.class);
    target.mQrcodeCreateActivityNameTv = Utils.findRequiredViewAsType(source, R.id.qrcodeCreateActivity_name_tv, "field 'mQrcodeCreateActivityNameTv'", TextView.class);
    target.mQrcodeCreateActivityQrcodeIv = Utils.findRequiredViewAsType(source, R.id.qrcodeCreateActivity_qrcode_iv, "field 'mQrcodeCreateActivityQrcodeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeCreateActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQrcodeCreateActivityTitleTv = null;
    target.mQrcodeCreateActivityCloseIv = null;
    target.mQrcodeCreateActivityHeaderIv = null;
    target.mQrcodeCreateActivityNameTv = null;
    target.mQrcodeCreateActivityQrcodeIv = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
