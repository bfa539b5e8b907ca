/*
 * Links ReadyRenXActivity's four view fields to views found by id under a source view and sends
 * clicks on both buttons to onReadyClick. Each view is looked up as required, so a missing id or a
 * wrong type fails when binding runs. The two button views are kept so that unbind can detach
 * their listeners. unbind clears every field and listener and can run only once.
 */
package netcard.qmrz.com.netcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

public class ReadyRenXActivity_ViewBinding implements Unbinder {
  private ReadyRenXActivity target;

  private View readyStartView;
  private View readyEndView;

  @UiThread
  public ReadyRenXActivity_ViewBinding(ReadyRenXActivity target) {
    // The one-argument form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadyRenXActivity_ViewBinding(final ReadyRenXActivity target, View source) {
    this.target = target;

    View view;
    target.llReadyYanZheng = Utils.findRequiredViewAsType(source, R.id.ll_ready_yanzheng, "field 'llReadyYanZheng'", LinearLayout.class);
    target.llYanZhengWanC = Utils.findRequiredViewAsType(source, R.id.ll_yanzheng_wancheng, "field 'llYanZhengWanC'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ready_start, "field 'btnReadyStart' and method 'onReadyClick'");
    target.btnReadyStart = Utils.castView(view, R.id.btn_ready_start, "field 'btnReadyStart'", Button.class);
    readyStartView = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself after the
    // previous one, so rapid taps do not call onReadyClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ready_end, "field 'btnReadyEnd' and method 'onReadyClick'");
    target.btnReadyEnd = Utils.castView(view, R.id.btn_ready_end, "field 'btnReadyEnd'", Button.class);
    readyEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadyClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadyRenXActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing anything
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llReadyYanZheng = null;
    target.llYanZhengWanC = null;
    target.btnReadyStart = null;
    target.btnReadyEnd = null;

    readyStartView.setOnClickListener(null);
    readyStartView = null;
    readyEndView.setOnClickListener(null);
    readyEndView = null;
  }
}
