/*
 * Shows a screen with a title bar and a next button. The back arrow closes it through
 * finishLocalActivity, and next opens UpdateUserActivity through startLocalActivity; initViews has
 * nothing to set up.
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

public class AdvancedUserClaimActivity extends RxBaseActivity {
    @BindView(R.id.title_leftBack_iv)
    ImageView mTitleLeftBackIv;
    @BindView(R.id.title_titleContent_tv)
    TextView mTitleTitleContentTv;
    @BindView(R.id.advancedUserClaimActivity_next_btn)
    Button mAdvancedUserClaimActivityNextBtn;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advanced_user_claim;
    }

    @Override
    public void setTitle() {
        mTitleLeftBackIv.setVisibility(View.VISIBLE);
        mTitleTitleContentTv.setText(getResString(R.string.s_advancedUserClaimActivity_titleContent));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @OnClick({R.id.title_leftBack_iv, R.id.advancedUserClaimActivity_next_btn})
    public void onViewClicked(View view) {
        // Both bound ids reach this one method, so the clicked view's id chooses the action.
        switch (view.getId()) {
            case R.id.title_leftBack_iv:
                finishLocalActivity();
                break;
            case R.id.advancedUserClaimActivity_next_btn:
                // Opens the next step without closing this screen, so back returns here.
                startLocalActivity(UpdateUserActivity.class);
                break;
        }
    }
}
