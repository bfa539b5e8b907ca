/*
 * The screen for a failed attempt. The close icon and the next button act the same way: each opens
 * FaceAuthNewActivity with intent_authType 22 and then closes this screen.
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

public class InternetFailActivity extends RxBaseActivity {
    @BindView(R.id.internetFailActivity_close_iv)
    ImageView mInternetFailActivityCloseIv;
    @BindView(R.id.internetFailActivity_next_btn)
    Button mInternetFailActivityNextBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_internet_fail;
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

    @OnClick({R.id.internetFailActivity_close_iv, R.id.internetFailActivity_next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.internetFailActivity_close_iv:
            // The close case has no break, so it runs the same code as the next button.
            case R.id.internetFailActivity_next_btn:
                Intent intent = new Intent(mContext, FaceAuthNewActivity.class);
                intent.putExtra("intent_authType", 22);
                startActivity(intent);
                // The next screen is started before this one finishes, and the AppManager call
                // runs after both.
                finish();
                AppManager.getAppInstance().finishActivity();
                break;
        }
    }
}
