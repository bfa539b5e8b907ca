/*
 * Shows an otherwise empty screen with a title and a back arrow. The arrow closes it with finish()
 * directly, not through finishLocalActivity as the other screens here do.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;

public class ChooseCityActivity extends RxBaseActivity {
    @BindView(R.id.title_leftBack_iv)
    ImageView mTitleLeftBackIv;
    @BindView(R.id.title_titleContent_tv)
    TextView mTitleTitleContentTv;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    public void setTitle() {
        mTitleLeftBackIv.setVisibility(View.VISIBLE);
        mTitleTitleContentTv.setText(getResString(R.string.s_chooseCityActivity_titleContent));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @OnClick(R.id.title_leftBack_iv)
    public void onViewClicked(View view) {
        // Only the back arrow is bound here, so this switch has a single case and any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.title_leftBack_iv:
                finish();
                break;
        }
    }
}
