/*
 * Hotel binding success screen. The close icon and the next button both open MainNewActivity
 * through startLocalActivity and then apply the shared in/out animation. Its other lifecycle hooks
 * are empty.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;

/**
 * 酒店绑定成功
 */

public class HotelSuccessActivity extends RxBaseActivity {

    @BindView(R.id.hotelSuccessActivity_close_iv)
    ImageView mHotelSuccessActivityCloseIv;
    @BindView(R.id.hotelSuccessActivity_next_btn)
    Button mHotelSuccessActivityNextBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_success;
    }

    @Override
    public void initViews(final Bundle savedInstanceState) {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {

    }

    @OnClick({R.id.hotelSuccessActivity_close_iv, R.id.hotelSuccessActivity_next_btn})
    public void onViewClicked(View view) {
        // Both ids lead to the same destination, so close and next behave the same here, just as
        // on the failure screen.
        switch (view.getId()) {
            case R.id.hotelSuccessActivity_close_iv:
                startLocalActivity(MainNewActivity.class);
                // Called after the start call so the custom enter and exit animation replaces the
                // default one.
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.hotelSuccessActivity_next_btn:
                startLocalActivity(MainNewActivity.class);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }
}
