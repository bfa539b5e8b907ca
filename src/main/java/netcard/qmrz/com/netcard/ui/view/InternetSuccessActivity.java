/*
 * The screen for a successful attempt. The close icon and the next button both open
 * MainNewActivity and then close this screen.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.app.AppManager;
import netcard.qmrz.com.netcard.base.RxBaseActivity;

public class InternetSuccessActivity extends RxBaseActivity {
    @BindView(R.id.internetSuccessActivity_close_iv)
    ImageView mInternetSuccessActivityCloseIv;
    @BindView(R.id.internetSuccessActivity_next_btn)
    Button mInternetSuccessActivityNextBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_internet_success;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void setTitle() {

    }

    @OnClick({R.id.internetSuccessActivity_close_iv, R.id.internetSuccessActivity_next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.internetSuccessActivity_close_iv:
            // The close case falls through with no break, so both controls lead to the main
            // screen.
            case R.id.internetSuccessActivity_next_btn:
                Intent intent = new Intent(mContext, MainNewActivity.class);
                startActivity(intent);
                // The main screen is started first; finish() and the AppManager call follow it.
                finish();
                AppManager.getAppInstance().finishActivity();
                break;
        }
    }
}
