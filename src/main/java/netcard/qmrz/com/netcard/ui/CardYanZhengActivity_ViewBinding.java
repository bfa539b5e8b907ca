/*
 * Looks up the activity's views by id, stores them in its fields and sends clicks on five views to
 * onCardYanZhengClick. unbind undoes this and may run only once per binding. The one-argument
 * constructor uses the window's decor view as the search root.
 */
package netcard.qmrz.com.netcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import netcard.qmrz.com.netcard.R;

public class CardYanZhengActivity_ViewBinding implements Unbinder {
  private CardYanZhengActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener later.
   */
  private View trueYanzhengView;

  private View zhengjianTimeStartView;

  private View zhengjianTimeEndView;

  private View trueView;

  private View tishiView;

  @UiThread
  public CardYanZhengActivity_ViewBinding(CardYanZhengActivity target) {
    // The decor view is the root of the whole window, so every id in the layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardYanZhengActivity_ViewBinding(final CardYanZhengActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent; castView throws if
    // the view is not the given type.
    view = Utils.findRequiredView(source, R.id.et_zhengjian_time_start, "field 'etZhengJianTimeStart' and method 'onCardYanZhengClick'");
    target.etZhengJianTimeStart = Utils.castView(view, R.id.et_zhengjian_time_start, "field 'etZhengJianTimeStart'", EditText.class);
    zhengjianTimeStartView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after an earlier one, and then
    // calls the activity's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardYanZhengClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_zhengjian_time_end, "field 'etZhengJianTimeEnd' and method 'onCardYanZhengClick'");
    target.etZhengJianTimeEnd = Utils.castView(view, R.id.et_zhengjian_time_end, "field 'etZhengJianTimeEnd'", EditText.class);
    zhengjianTimeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardYanZhengClick(p0);
      }
    });
    // The hint text gets no listener, so it is not kept for unbind.
    target.tvHideText = Utils.findRequiredViewAsType(source, R.id.tv_hide_txt, "field 'tvHideText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_true, "field 'cbTrue' and method 'onCardYanZhengClick'");
    target.cbTrue = Utils.castView(view, R.id.cb_true, "field 'cbTrue'", CheckBox.class);
    trueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardYanZhengClick(p0);
      }
    });
    // The button and the hint icon have no activity fields; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.btn_true_yanzheng, "method 'onCardYanZhengClick'");
    trueYanzhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardYanZhengClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tishi, "method 'onCardYanZhengClick'");
    tishiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardYanZhengClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardYanZhengActivity target = this.target;
    // target is set to null on the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.etZhengJianTimeStart = null;
    target.etZhengJianTimeEnd = null;
    target.tvHideText = null;
    target.cbTrue = null;

    // Each listener refers to target, so it is removed before the view reference is dropped.
    zhengjianTimeStartView.setOnClickListener(null);
    zhengjianTimeStartView = null;
    zhengjianTimeEndView.setOnClickListener(null);
    zhengjianTimeEndView = null;
    trueView.setOnClickListener(null);
    trueView = null;
    trueYanzhengView.setOnClickListener(null);
    trueYanzhengView = null;
    tishiView.setOnClickListener(null);
    tishiView = null;
  }
}
