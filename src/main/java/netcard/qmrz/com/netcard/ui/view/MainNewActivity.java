package netcard.qmrz.com.netcard.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.services.WifiService;

/**
 * The home: one entry for each screen that nothing else in the app opens.
 */
public class MainNewActivity extends RxBaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        startService(new Intent(this, WifiService.class));
        findViewById(R.id.mainNewActivity_chooseCity_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_footPrint_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_electricIdCard_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_wifi_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_proveOneself_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_myCertificate_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_express_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mainNewActivity_chooseCity_btn:
                startLocalActivity(ChooseCityActivity.class);
                break;
            case R.id.mainNewActivity_footPrint_btn:
                startLocalActivity(FootPrintActivity.class);
                break;
            case R.id.mainNewActivity_electricIdCard_btn:
                startLocalActivity(ElectricIdCardActivity.class);
                break;
            case R.id.mainNewActivity_wifi_btn:
                startLocalActivity(WifiActivity.class);
                break;
            case R.id.mainNewActivity_proveOneself_btn:
                FaceAuthNewActivity.toFaceAuthNewActivity(this, 10);
                break;
            case R.id.mainNewActivity_myCertificate_btn:
                startLocalActivity(MyCertificateActivity.class);
                break;
            case R.id.mainNewActivity_express_btn:
                FaceAuthNewActivity.toFaceAuthNewActivity(this, 33);
                break;
        }
    }
}
