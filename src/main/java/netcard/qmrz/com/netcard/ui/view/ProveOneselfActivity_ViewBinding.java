/*
 * Binds ProveOneselfActivity's nine annotated views from a root view and routes clicks on the back
 * arrow and the next button to its onViewClicked(View). The two clickable views are also kept here
 * so unbind() can remove their listeners after nulling all nine fields. unbind() works only once,
 * and a second call throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

import netcard.qmrz.com.netcard.R;

public class ProveOneselfActivity_ViewBinding implements Unbinder {
  private ProveOneselfActivity target;

  private View titleLeftBackView;
  private View nextBtnView;

  @UiThread
  public ProveOneselfActivity_ViewBinding(ProveOneselfActivity target) {
    // Searches from the decor view, so the activity's content must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProveOneselfActivity_ViewBinding(final ProveOneselfActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first so the same object receives both the field cast and the
    // listener; a missing id or a wrong type throws with the quoted field description.
    view = Utils.findRequiredView(source, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv' and method 'onViewClicked'");
    target.mTitleLeftBackIv = Utils.castView(view, R.id.title_leftBack_iv, "field 'mTitleLeftBackIv'", ImageView.class);
    titleLeftBackView = view;
    // Debounced, so a quick second tap is ignored; onViewClicked then sends both this view and the
    // next button to MainNewActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that have @BindView but no @OnClick are bound directly with a type check and get no
    // listener or stored reference.
    target.mTitleTitleContentTv = Utils.findRequiredViewAsType(source, R.id.title_titleContent_tv, "field 'mTitleTitleContentTv'", TextView.class);
    target.mProveOneselfActivityNameTv = Utils.findRequiredViewAsType(source, R.id.proveOneselfActivity_name_tv, "field 'mProveOneselfActivityNameTv'", TextView.class);
    target.mProveOneselfActivityIdCardTv = Utils.findRequiredViewAsType(source, R.id.proveOneselfActivity_idCard_tv, "field 'mProveOneselfActivityIdCardTv'", TextView.class);
    target.mProveOneselfActivityImageIv = Utils.findRequiredViewAsType(source, R.id.proveOneselfActivity_image_iv, "field 'mProveOneselfActivityImageIv'", CircleImageView.class);
    target.mProveOneselfActivityAuthTimeTv = Utils.findRequiredViewAsType(source, R.id.proveOneselfActivity_authTime_tv, "field 'mProveOneselfActivityAuthTimeTv'", TextView.class);
    target.mProveOneselfActivityAuthTypeTv = Utils.findRequiredViewAsType(source, R.id.proveOneselfActivity_authType_tv, "field 'mProveOneselfActivityAuthTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.proveOneselfActivity_next_btn, "field 'mProveOneselfActivityNextBtn' and method 'onViewClicked'");
    target.mProveOneselfActivityNextBtn = Utils.castView(view, R.id.proveOneselfActivity_next_btn, "field 'mProveOneselfActivityNextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProveOneselfActivityAuthIv = Utils.findRequiredViewAsType(source, R.id.proveOneselfActivity_auth_iv, "field 'mProveOneselfActivityAuthIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProveOneselfActivity target = this.target;
    // target also serves as the bound/unbound flag, so this throws on any call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets every field the constructor set, so the activity keeps no views after unbinding.
    target.mTitleLeftBackIv = null;
    target.mTitleTitleContentTv = null;
    target.mProveOneselfActivityNameTv = null;
    target.mProveOneselfActivityIdCardTv = null;
    target.mProveOneselfActivityImageIv = null;
    target.mProveOneselfActivityAuthTimeTv = null;
    target.mProveOneselfActivityAuthTypeTv = null;
    target.mProveOneselfActivityNextBtn = null;
    target.mProveOneselfActivityAuthIv = null;

    // Detaching the listeners removes the views' references to the anonymous listeners, which hold
    // target.
    titleLeftBackView.setOnClickListener(null);
    titleLeftBackView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
