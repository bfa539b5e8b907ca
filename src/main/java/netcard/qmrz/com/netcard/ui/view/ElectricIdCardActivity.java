/*
 * Shows a guide page bundled with the app in a WebView under a title bar. JavaScript is enabled
 * before the page is loaded. The back arrow closes the screen with finish().
 */
package netcard.qmrz.com.netcard.ui.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;

public class ElectricIdCardActivity extends RxBaseActivity {
    @BindView(R.id.title_leftBack_iv)
    ImageView mTitleLeftBackIv;
    @BindView(R.id.title_titleContent_tv)
    TextView mTitleTitleContentTv;
    @BindView(R.id.electricIdCardActivity_web_wv)
    WebView mElectricIdCardActivityWebWv;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_electric_id_card;
    }

    @Override
    public void setTitle() {
        mTitleLeftBackIv.setVisibility(View.VISIBLE);
        mTitleTitleContentTv.setText(getResString(R.string.s_electricIdCardActivity_titleContent));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Only horizontal scrolling is hidden; vertical scrolling keeps its default.
        mElectricIdCardActivityWebWv.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = mElectricIdCardActivityWebWv.getSettings();
        // Set before loadUrl so that scripts in the page can run when it loads.
        webSettings.setJavaScriptEnabled(true);
        mElectricIdCardActivityWebWv.loadUrl("file:///android_asset/netcetification_guide.html");
    }

    @OnClick(R.id.title_leftBack_iv)
    public void onViewClicked() {
        finish();
    }
}
