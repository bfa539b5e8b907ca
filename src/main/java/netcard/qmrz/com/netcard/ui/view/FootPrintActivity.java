/*
 * Footprint screen: setTitle shows the back arrow and sets the title from a string resource, and
 * tapping the arrow finishes the screen. No other data is loaded or shown by this code.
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

/**
 * 足迹
 */

public class FootPrintActivity extends RxBaseActivity {

    @BindView(R.id.title_leftBack_iv)
    ImageView mTitleLeftBackIv;
    @BindView(R.id.title_titleContent_tv)
    TextView mTitleTitleContentTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_foot_print;
    }

    @Override
    public void initViews(final Bundle savedInstanceState) {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {
        // The title views are the bound fields, so setTitle depends on view binding having already
        // run.
        mTitleLeftBackIv.setVisibility(View.VISIBLE);
        mTitleTitleContentTv.setText(getResString(R.string.s_footPrintActivity_titleContent));
    }

    @OnClick(R.id.title_leftBack_iv)
    public void onViewClicked(View view) {
        // Only the back-arrow id is routed to this handler, so the switch has one case.
        switch (view.getId()) {
            case R.id.title_leftBack_iv:
                finish();
                break;
        }
    }
}
