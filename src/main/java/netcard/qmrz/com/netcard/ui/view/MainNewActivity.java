/*
 * Home screen that starts the background WifiService and routes the user to other screens.
 * initViews makes this activity the one click listener for thirteen buttons, and onClick maps each
 * button id to the screen it opens. Most buttons just open a screen. Two go through the face-auth
 * starter with a number, login gets an extra, and the scan button waits for an answer that
 * onActivityResult writes into a text view.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.ui.CardYanZhengActivity;
import netcard.qmrz.com.netcard.ui.LoginActivity;
import netcard.qmrz.com.netcard.ui.ReadyRenXActivity;
import netcard.qmrz.com.netcard.services.WifiService;

/**
 * The home: one entry for each screen that nothing else in the app opens.
 */
public class MainNewActivity extends RxBaseActivity implements View.OnClickListener {
    /**
     * Request code that ties the QR scanner's answer back to this screen; onActivityResult ignores
     * results that carry any other code.
     */
    private static final int REQUEST_SCAN = 1;

    /**
     * The layout must contain every button id looked up in initViews. If one is missing,
     * findViewById returns null and the setOnClickListener call on it throws.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_main_new;
    }

    /**
     * Left empty because this screen creates no presenter.
     */
    @Override
    public void initPresenter() {

    }

    /**
     * Left empty, so the title stays as the layout defines it.
     */
    @Override
    public void setTitle() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Runs each time the views are built. Starting a service that is already running creates
        // no second instance; the intent is only delivered again to its onStartCommand.
        startService(new Intent(this, WifiService.class));
        // Every button shares this activity as its listener, so onClick needs a case for each id
        // registered here; a registered id without a case is silently ignored.
        findViewById(R.id.mainNewActivity_chooseCity_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_footPrint_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_electricIdCard_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_scan_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_cardYanZheng_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_readyRenX_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_login_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_hotel_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_internet_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_wifi_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_proveOneself_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_myCertificate_btn).setOnClickListener(this);
        findViewById(R.id.mainNewActivity_express_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The clicked view's id picks the target; an id that matches no case does nothing.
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
                // The face-auth screen is opened through its own static starter with a numeric
                // argument: 10 here and 33 for the express button. The values are passed on
                // unchanged.
                FaceAuthNewActivity.toFaceAuthNewActivity(this, 10);
                break;
            case R.id.mainNewActivity_myCertificate_btn:
                startLocalActivity(MyCertificateActivity.class);
                break;
            case R.id.mainNewActivity_express_btn:
                FaceAuthNewActivity.toFaceAuthNewActivity(this, 33);
                break;
            case R.id.mainNewActivity_scan_btn:
                // Started for a result under REQUEST_SCAN so that the scanner's answer comes back
                // to onActivityResult.
                startActivityForResult(new Intent(this, QRCodeActivity.class), REQUEST_SCAN);
                break;
            case R.id.mainNewActivity_cardYanZheng_btn:
                startLocalActivity(CardYanZhengActivity.class);
                break;
            case R.id.mainNewActivity_readyRenX_btn:
                startLocalActivity(ReadyRenXActivity.class);
                break;
            case R.id.mainNewActivity_login_btn:
                // Login is the only screen started here with an extra: intent_authType set to 1.
                startActivity(new Intent(this, LoginActivity.class).putExtra("intent_authType", 1));
                break;
            case R.id.mainNewActivity_hotel_btn:
                startLocalActivity(HotelLoginChooseActivity.class);
                break;
            case R.id.mainNewActivity_internet_btn:
                startLocalActivity(InternetChooseActivity.class);
                break;
        }
    }

    /** The scanner answers 200 with the decoded text under "result". */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class still sees the result. All three checks must hold; a
        // cancelled scan, another request or a null intent leaves the text view as it was, and a
        // missing "result" extra shows empty text.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == 200 && data != null) {
            ((TextView) findViewById(R.id.mainNewActivity_scanResult_tv)).setText(data.getStringExtra("result"));
        }
    }
}
