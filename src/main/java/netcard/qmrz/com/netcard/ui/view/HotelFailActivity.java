/*
 * Hotel binding failure screen. The close icon and the next button both open MainNewActivity
 * through startLocalActivity and then apply the shared in/out animation. Neither handler calls
 * finish() directly.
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
 * 酒店绑定失败
 */

public class HotelFailActivity extends RxBaseActivity {

    @BindView(R.id.hotelFailActivity_close_iv)
    ImageView mHotelFailActivityCloseIv;
    @BindView(R.id.hotelFailActivity_next_btn)
    Button mHotelFailActivityNextBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_fail;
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

    @OnClick({R.id.hotelFailActivity_close_iv, R.id.hotelFailActivity_next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hotelFailActivity_close_iv:
                startLocalActivity(MainNewActivity.class);
                // overridePendingTransition has to follow the start call so that the animation
                // applies to that transition.
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.hotelFailActivity_next_btn:
                startLocalActivity(MainNewActivity.class);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }
}
