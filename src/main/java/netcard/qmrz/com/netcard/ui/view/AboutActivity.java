/*
 * Shows the about screen with a styled version label and, when a network connection is present,
 * asks the server whether a newer app version exists. requestVersionData stores the local version
 * in mVersion and sends a request keyed by "NW_CARD_APP_UPVERSION". Replies are handled in
 * parseHttpsResultData and failures in requestHttpsDataFail, both matched on that same key. The
 * handler compares mVersion with the server's version, so mVersion must be set before the reply is
 * parsed. If the server's version is higher, a full-screen dialog offers to download it.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.bean.VersionUpdateBean;
import netcard.qmrz.com.netcard.utils.DownloadUtils;
import netcard.qmrz.com.netcard.utils.FileUtils;
import netcard.qmrz.com.netcard.utils.NetWorkUtils;
import netcard.qmrz.com.netcard.widget.RoundBackgroundSpannable;

public class AboutActivity extends RxBaseActivity {
    /**
     * Local version code, filled in by requestVersionData and read back when the server reply is
     * compared; it stays 0 when no request was made.
     */
    private int mVersion = 0;

    @BindView(R.id.title_leftBack_iv)
    ImageView mTitleLeftBackIv;
    @BindView(R.id.title_titleContent_tv)
    TextView mTitleTitleContentTv;
    @BindView(R.id.aboutActivity_version_tv)
    TextView mAboutActivityVersionTv;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void setTitle() {
        mTitleLeftBackIv.setVisibility(View.VISIBLE);
        mTitleTitleContentTv.setText(getResString(R.string.s_aboutActivity_titleContent));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //设置版本号字体颜色
        SpannableString spannableString = new SpannableString("全民认证 1.0.2");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        spannableString.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RoundBackgroundSpannable roundBackgroundSpannable = new RoundBackgroundSpannable(Color.parseColor("#3794FF"), Color.parseColor("#FFFFFF"));
        // The rounded badge starts at index 5, just past the four-character label and the space,
        // and runs to the end, so it covers exactly "1.0.2".
        spannableString.setSpan(roundBackgroundSpannable, 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAboutActivityVersionTv.setText(spannableString);
        //获取服务器版本信息
        if (NetWorkUtils.isNetConnected(mContext)) {
            // Without a connection no request is sent, and the screen shows only the fixed label.
            requestVersionData();
        }
    }

    @OnClick(R.id.title_leftBack_iv)
    public void onViewClicked() {
        finishLocalActivity();
    }

    /**
     * 获取服务器更新信息
     */
    private void requestVersionData() {
        Map<String, String> map = new HashMap<>();
        // Must be stored in the field, because the comparison happens later in
        // parseHttpsResultData, not in this method.
        mVersion = FileUtils.getInstance().getLocalVersion(mContext);
        map.put("reqType", "NW_CARD_APP_UPVERSION");
        map.put("name", "ANDROIDAPP");
        map.put("version", String.valueOf(mVersion));
        try {
            // The reqType value doubles as the callback key, so the switch cases in both callbacks
            // must use the same string.
            requestHttpsData("NW_CARD_APP_UPVERSION", map);
        } catch (IOException e) {
            // Errors while setting up the request are only printed; the user sees no toast, unlike
            // a failure reported through requestHttpsDataFail.
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestHttpsDataFail(String urlString) {
        // The base class handling runs first, then the message is shown for this request key only.
        super.requestHttpsDataFail(urlString);
        switch (urlString) {
            case "NW_CARD_APP_UPVERSION":
                Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void parseHttpsResultData(String urlString, String resultData) {
        // The base class handling runs first; only the version-check key is handled here, and
        // other keys fall through.
        super.parseHttpsResultData(urlString, resultData);
        switch (urlString) {
            case "NW_CARD_APP_UPVERSION":
                Log.e("===MockingJay===", "NW_CARD_APP_UPVERSION     resultData:" + resultData);
                //版本更新结果
                try {
                    // An empty reply is ignored silently: no dialog and no toast.
                    if (!TextUtils.isEmpty(resultData)) {
                        Gson gson = new Gson();
                        VersionUpdateBean versionUpdateBean = gson.fromJson(resultData, VersionUpdateBean.class);
                        if (versionUpdateBean != null) {
                            // Only state 0 is treated as a valid answer; any other state ends the
                            // check with no message.
                            if (versionUpdateBean.getState() == 0) {
                                //与服务器得时候版本号
                                Log.e("===MockingJay===", "local version:" + Float.parseFloat(String.valueOf(mVersion)));
                                Log.e("===MockingJay===", "new version:" + Float.parseFloat(versionUpdateBean.getData().getVersion()));
                                // Both sides are parsed as floats. For example, a local code of 3
                                // becomes 3.0 and a server version of "4" becomes 4.0, so 3.0 <
                                // 4.0 opens the dialog. A non-numeric server version or a missing
                                // data object throws, and the catch below shows the error toast.
                                if (Float.parseFloat(String.valueOf(mVersion)) < Float.parseFloat(versionUpdateBean.getData().getVersion())) {
                                    final String updateUrl = versionUpdateBean.getData().getDownloadurl();
                                    //提示数据更新
                                    if (NetWorkUtils.isNetConnected(mContext)) {
                                        showUpdateDialog(versionUpdateBean.getData().getVername(), updateUrl);
                                    } else {
                                        Toast.makeText(mContext, "网络连接失败，无法下载新版本", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Log.e("===MockingJay===", "不进行版本更新...");
                                }
                            }
                        } else {
                            // Reached only when Gson returns null for non-empty text.
                            Toast.makeText(mContext, "安装包数据有误", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Catches JSON parse errors, number parse errors and null data alike, and
                    // reports them all with one message.
                    Toast.makeText(mContext, "检查版本更新出现异常", Toast.LENGTH_SHORT).show();
                }


                break;
        }
    }


    /**
     * 版本更新提示dialog
     */
    private void showUpdateDialog(String versionName, final String urlPath) {

        Log.e("===MockingJay===", "versionName:" + versionName);
        Log.e("===MockingJay===", "urlPath:" + urlPath);

        // Inflated without a parent, because the dialog becomes the view's container through
        // setContentView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_layout, null);
        //自定义弹窗样式
        final Dialog dialog = new Dialog(mContext, R.style.loading_dialog);
        dialog.setContentView(view);
        dialog.show();
        dialog.show();
        // Touching outside and pressing back are both disabled, so only the two buttons can close
        // the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        //弹窗高和屏幕高一样高
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Sets the window to the full display width and height, so the custom layout covers the
        // whole screen.
        params.width = display.getWidth();//宽全屏
        params.height = display.getHeight();//高全屏
        dialog.getWindow().setAttributes(params);

        TextView versionTv = view.findViewById(R.id.dialog_update_version_tv);
        versionTv.setText(versionName);

        Button makeSureBtn = view.findViewById(R.id.dialog_update_update_btn);
        Button cancelBtn = view.findViewById(R.id.dialog_update_cancel_btn);

        makeSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下载新版本
                DownloadUtils.getInstance().loadVersionUpdateProgress(mContext, urlPath);
                dialog.dismiss();

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

}
