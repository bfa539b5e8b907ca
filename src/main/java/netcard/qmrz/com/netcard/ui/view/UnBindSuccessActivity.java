/*
 * Shows the screen displayed after an unbinding succeeds. The back arrow, the next button and the
 * system back key all open MainNewActivity with the same transition. initViews does nothing, so
 * the layout supplies all content apart from the title.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;

/**
 * 解绑成功页
 */
public class UnBindSuccessActivity extends RxBaseActivity {

    @BindView(R.id.title_leftBack_iv)
    ImageView mTitleLeftBackIv;
    @BindView(R.id.title_titleContent_tv)
    TextView mTitleTitleContentTv;
    @BindView(R.id.unBindActivity_next_btn)
    Button mUnBindActivityNextBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_un_bind_success;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {
        mTitleLeftBackIv.setVisibility(View.VISIBLE);
        mTitleTitleContentTv.setText(getResString(R.string.s_unBindActivity_titleContent));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    /**
     * Back does not call super, so the system back key opens MainNewActivity like the on-screen
     * buttons instead of running the default back handling.
     */
    @Override
    public void onBackPressed() {
        startLocalActivity(MainNewActivity.class);
        // Called right after the start so the custom animations apply to that transition.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @OnClick({R.id.title_leftBack_iv, R.id.unBindActivity_next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftBack_iv:
            // The back arrow falls through to the next button's case, so both take the same path.
            case R.id.unBindActivity_next_btn:
                startLocalActivity(MainNewActivity.class);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }
}
