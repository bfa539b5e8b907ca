/*
 * Shows a QR code for a string passed in the launching Intent, with a masked user name and a
 * header picture, then asks the server whether that code has been confirmed. initViews reads the
 * Intent extras, picks the stored name by auth type, draws the code with ZXing through
 * createQRCode and, if the network is up, sends one request whose type depends on whether the auth
 * type is 33. The reqType string sent is also the key that requestHttpsDataFail_120 and
 * parseHttpsResultData_120 switch on, and the result either opens the success or failure page and
 * closes this screen, or shows an expiry toast. The window is kept out of screenshots and awake
 * while the code is shown.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.app.AppManager;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.bean.InternetResultBean;
import netcard.qmrz.com.netcard.utils.DensityUtils;
import netcard.qmrz.com.netcard.utils.NetWorkUtils;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

/**
 * 二维码生成页面
 */

public class QRCodeCreateActivity extends RxBaseActivity {

    @BindView(R.id.qrcodeCreateActivity_title_tv)
    TextView mQrcodeCreateActivityTitleTv;
    @BindView(R.id.qrcodeCreateActivity_close_iv)
    ImageView mQrcodeCreateActivityCloseIv;
    @BindView(R.id.qrcodeCreateActivity_header_iv)
    CircleImageView mQrcodeCreateActivityHeaderIv;
    @BindView(R.id.qrcodeCreateActivity_name_tv)
    TextView mQrcodeCreateActivityNameTv;
    @BindView(R.id.qrcodeCreateActivity_qrcode_iv)
    ImageView mQrcodeCreateActivityQrcodeIv;

    /**
     * Encoded into the QR image and also sent as uniqueNum in both confirmation requests; empty
     * until initViews reads it.
     */
    private String mQRCode = "";
    /**
     * Auth type from the Intent, 0 when absent; it selects the name source, and 33 also selects
     * the title and the request type.
     */
    private int mAuthTypeIntent = 0;
    /**
     * Raw header image bytes from the Intent, decoded with BitmapFactory in initViews.
     */
    private byte[] mPicture;
    /**
     * Name read from preferences; it stays empty for type 23 and for any unlisted type, which
     * leaves the name view as the layout has it.
     */
    private String mName_SP = "";

    /**
     * 禁止截屏并保持屏幕常亮
     */
    @Override
    public void noScreenShot() {
        super.noScreenShot();
        // FLAG_SECURE keeps the code out of screenshots and non-secure displays;
        // FLAG_KEEP_SCREEN_ON stops the screen timing out while the code waits to be scanned.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void setTitle() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode_create;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //调高屏幕亮度
        DensityUtils.setScreenBrightness(this, 200);
        //接收展示的二维码
        mQRCode = getIntent().getStringExtra("intent_qrcode");
        //接收业务类型
        mAuthTypeIntent = getIntent().getIntExtra("intent_authType", 0);
        //按业务类型读取姓名
        switch (mAuthTypeIntent) {
            case 21:
                mName_SP = PreferenceUtil.getString(mContext, "sp_netCard_name", "");
                break;
            case 22:
                mName_SP = PreferenceUtil.getString(mContext, "sp_face_name", "");
                break;
            case 23:
                mName_SP = "";
                break;
            // Only type 33 changes the title; every other type keeps the layout's title text.
            case 33:
                mQrcodeCreateActivityTitleTv.setText(R.string.s_mainNewActivity_function_express);
                mName_SP = PreferenceUtil.getString(mContext, "sp_face_name", "");
                break;
        }

        if (!TextUtils.isEmpty(mName_SP)) {
            // Masks only the first character: the regex matches any char outside 0x00–0xff or any
            // word character, so "张三" becomes "*三" and "Ann" becomes "*nn", while a leading "-" is
            // kept. substring(0, 1) needs at least one char, which the isEmpty check guarantees.
            String firstName = mName_SP.substring(0, 1).replaceAll("[^\\x00-\\xff]|\\w", "*");
            String lastName = mName_SP.substring(1);
            mQrcodeCreateActivityNameTv.setText(firstName + lastName);
        }


        //接收图片数据
        mPicture = getIntent().getByteArrayExtra("intent_pic");
        // An empty array and undecodable bytes (decodeByteArray returns null) both end in the same
        // header-failure toast, and the QR code is still drawn afterwards.
        if (mPicture.length > 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(mPicture, 0, mPicture.length);
            if (bitmap != null) {
                mQrcodeCreateActivityHeaderIv.setImageBitmap(bitmap);
            } else {
                Toast.makeText(mContext, getResString(R.string.s_qRCodeCreateActivity_headerFail), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, getResString(R.string.s_qRCodeCreateActivity_headerFail), Toast.LENGTH_SHORT).show();
        }

        // Pixel size of a 185 dp square, passed as both width and height to createQRCode.
        int wh = DensityUtils.dip2px(mContext, 185);
        try {
            Bitmap bitmap = createQRCode(mQRCode, wh);
            if (bitmap != null) {
                mQrcodeCreateActivityQrcodeIv.setImageBitmap(bitmap);//设置二维码图片
            } else {
                Toast.makeText(mContext, getResString(R.string.s_qRCodeCreateActivity_QRCodeFail), Toast.LENGTH_SHORT).show();
            }
        } catch (WriterException e) {
            // A WriterException is only printed, so the image view keeps what the layout gives it
            // and no toast is shown.
            e.printStackTrace();
        }

        // The request starts only after the code is on screen; type 33 sends the KD request, every
        // other type the WB one, and both results share one branch in parseHttpsResultData_120.
        if (mAuthTypeIntent == 33) {
            //如果网络连接则上网处理数据
            if (NetWorkUtils.isNetConnected(mContext)) {
                requestScanKDResult();
            } else {
                Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            //如果网络连接则上网处理数据
            if (NetWorkUtils.isNetConnected(mContext)) {
                requestScanResult();
            } else {
                Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 开启网络请求
     */
    private void requestScanKDResult() {
        // The reqType value is also the first argument to requestHttpsData_120, and the callbacks
        // below switch on that same string.
        Map<String, String> params = new HashMap<>();
        params.put("reqType", "NW_CARD_APP_WAIT_KD_CONFIRM");
        params.put("uniqueNum", mQRCode);
        try {
            requestHttpsData_120("NW_CARD_APP_WAIT_KD_CONFIRM", params);
        } catch (IOException e) {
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
    public void initPresenter() {

    }

    /**
     * 关闭按钮点击返回
     */
    @OnClick(R.id.qrcodeCreateActivity_close_iv)
    public void onViewClicked() {
        // Goes back to MainNewActivity with the in/out animation, the same path the back key
        // takes.
        startLocalActivity(MainNewActivity.class);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        finish();
    }

    /**
     * 关闭界面
     */
    @Override
    public void finish() {
        super.finish();
        // Each finish() call in this class passes through here, so AppManager's finishActivity
        // also runs on every close.
        AppManager.getAppInstance().finishActivity();
    }

    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leads to MainNewActivity like the close button; the event is then still passed on
        // to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startLocalActivity(MainNewActivity.class);
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 开启网络请求
     */
    private void requestScanResult() {
        Log.e("===MockingJay===", "requestScanResult 。。。。");
        Map<String, String> params = new HashMap<>();
        params.put("reqType", "NW_CARD_APP_WAIT_WB_CONFIRM");
        params.put("uniqueNum", mQRCode);
        try {
            requestHttpsData_120("NW_CARD_APP_WAIT_WB_CONFIRM", params);
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (CertificateException e1) {
            e1.printStackTrace();
        } catch (KeyStoreException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (KeyManagementException e1) {
            e1.printStackTrace();
        }
    }


    @Override
    public void requestHttpsDataFail_120(String url) {
        super.requestHttpsDataFail(url);
        // Both request types give the same expiry toast on failure; the screen stays open and no
        // failure page is started.
        switch (url) {
            case "NW_CARD_APP_WAIT_WB_CONFIRM":
                //二维码不可以用
                Log.e("===MockingJay===", "requestHttpsDataFail。。。。");
                Toast.makeText(mContext, "二维码已超过有效时效", Toast.LENGTH_SHORT).show();

                break;
            case "NW_CARD_APP_WAIT_KD_CONFIRM":
                //二维码不可以用
                Toast.makeText(mContext, "二维码已超过有效时效", Toast.LENGTH_SHORT).show();

                break;
        }
    }

    @Override
    public void parseHttpsResultData_120(String url, String resultData) {
        super.parseHttpsResultData(url, resultData);
        switch (url) {
            case "NW_CARD_APP_WAIT_WB_CONFIRM":
            case "NW_CARD_APP_WAIT_KD_CONFIRM":
                Log.e("===MockingJay===", "parseRequestData" + "   str:" + resultData);
                try {
                    // The success page opens only when state is 0, data is present and returnstate
                    // is 0; an empty body, a null bean, a non-zero state, missing data, a non-zero
                    // returnstate or any exception while parsing opens InternetFailActivity
                    // instead, and every branch finishes this screen.
                    if (!TextUtils.isEmpty(resultData)) {
                        Gson gson = new Gson();
                        InternetResultBean result = gson.fromJson(resultData, InternetResultBean.class);
                        if (result != null) {
                            if (result.getState() == 0) {
                                if (result.getData() != null) {
                                    if (result.getData().getReturnstate() == 0) {
                                        Intent intent = new Intent(this, InternetSuccessActivity.class);
                                        startActivity(intent);

                                        finish();
                                    } else {
                                        Intent intent = new Intent(this, InternetFailActivity.class);
                                        startActivity(intent);

                                        finish();

                                    }
                                } else {
                                    Intent intent = new Intent(this, InternetFailActivity.class);
                                    startActivity(intent);

                                    finish();
                                }
                            } else {
                                Intent intent = new Intent(this, InternetFailActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // A null bean adds a data-error toast before the failure page.
                            Toast.makeText(mContext, "网络数据有误", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(this, InternetFailActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(this, InternetFailActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e1) {
                    // Malformed JSON from Gson lands here, giving a data-exception toast before
                    // the failure page.
                    Toast.makeText(mContext, "网络数据异常", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, InternetFailActivity.class);
                    startActivity(intent);
                    finish();
                }

                break;
        }
    }

    /**
     * 执行生成二维码
     */
    private Bitmap createQRCode(String content, int widthAndHeight) throws WriterException {
        // UTF-8 is set so non-ASCII content is encoded as UTF-8 bytes instead of ZXing's default
        // charset.
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        // The bitmap takes the matrix's own width and height rather than the requested size.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // A new int array is all zeros, which is fully transparent in ARGB, so only set modules
        // are painted and the light areas show whatever lies behind the ImageView.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index: with width 370, module x=2, y=1 lands at 1*370+2 = 372.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Stride equals width because each row takes exactly width entries in pixels with no
        // padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
