/*
 * Temporary login screen. The user gives an ID card number of 18 characters, and for intent auth
 * type 13 a QR scan starts. The scanned code and the ID are then passed on to
 * HotelWaitFaceActivity. initViews reads the ID and auth type from the launching intent. A stored
 * preference auth type of 1 or 2 then replaces the ID with the one saved for that mode and fills
 * it into the input. setInputView manages the input's clear icon through focus, text and touch
 * listeners. startTempLogin posts a code and ID to the server with OkHttp and handles the reply on
 * the UI thread.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zxing.activity.CaptureActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.app.ServerConfig;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.bean.HotelTempBean;
import netcard.qmrz.com.netcard.utils.AnimUtils;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 临时登录页面
 */

public class LoginTempActivity extends RxBaseActivity {

    /**
     * Views filled in by the view binding; they are null again after unbind.
     */
    @BindView(R.id.bg_loginTempActivity_iv)
    ImageView mBgLoginTempActivityIv;
    @BindView(R.id.loginTempActivity_close_iv)
    ImageView mLoginTempActivityCloseIv;
    @BindView(R.id.loginTempActivity_errorHint_tv)
    TextView mLoginTempActivityErrorHintTv;
    @BindView(R.id.loginTempActivity_idCard_et)
    EditText mLoginTempActivityIdCardEt;
    @BindView(R.id.loginTempActivity_input_ll)
    LinearLayout mLoginTempActivityInputLl;
    @BindView(R.id.loginTempActivity_login_btn)
    Button mLoginTempActivityLoginBtn;
    @BindView(R.id.loginTempActivity_web_tv)
    TextView mLoginTempActivityWebTv;

    // 身份证
    private String mIdCardIntent = "";
    // 识别方式
    private int mAuthTypeIntent = 0;
    // 识别方式
    private int mAuthType_SP = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_temp;
    }

    @Override
    public void setTitle() {

    }

    /**
     * The intent extras are read first, so a stored auth type of 1 or 2 overrides the intent ID.
     * Any other stored value keeps the intent ID but does not fill it into the input here.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // 传入的身份证
        mIdCardIntent = getIntent().getStringExtra("intent_idCard");
        // 识别方式
        mAuthTypeIntent = getIntent().getIntExtra("intent_authType", 0);

        // The default 0 matches neither case, so with no stored preference nothing is filled in.
        mAuthType_SP = PreferenceUtil.getInt(mContext, "sp_authType", 0);
        switch (mAuthType_SP){
            case 1:
                // 卡牌识别
                mIdCardIntent = PreferenceUtil.getString(mContext, "sp_netCard_idCard", "");
                mLoginTempActivityIdCardEt.setText(mIdCardIntent);
                break;
            case 2:
                // 人脸识别
                mIdCardIntent = PreferenceUtil.getString(mContext, "sp_face_idCard", "");
                mLoginTempActivityIdCardEt.setText(mIdCardIntent);
                break;
        }

        // 输入框
        setInputView();
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.loginTempActivity_close_iv, R.id.loginTempActivity_login_btn, R.id.loginTempActivity_web_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginTempActivity_close_iv:
                // 点击关闭按钮，关闭当前页面
                finish();
                break;
            case R.id.loginTempActivity_login_btn:
                // 点击登录按钮
                String idCard = mLoginTempActivityIdCardEt.getText().toString().trim();
                // Only the trimmed length is checked. For example, 18 characters with spaces
                // around them trim to 18 and pass, while 17 or 19 characters show the animated
                // error hint and stop.
                if(TextUtils.isEmpty(idCard) || idCard.length() != 18){
                    // 提示身份证错误
                    AnimUtils.getInstance();
                    AnimUtils.setErrorHintTextAnim(mContext, mLoginTempActivityErrorHintTv, getResString(R.string.s_loginActivity_idCardError));
                    return;
                }
                // 先隐藏
                mLoginTempActivityErrorHintTv.setVisibility(View.GONE);

                // Only intent auth type 13 goes on to scanning; 23 shows a not-available toast,
                // and any other value does nothing after the hint is hidden.
                switch (mAuthTypeIntent){
                    case 13:
                        // 启动扫码页面
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        // Request code 10 is the value onActivityResult matches to recognise the
                        // scan result.
                        startActivityForResult(intent, 10);
                        break;
                    case 23:
                        Toast.makeText(mContext, "暂时没有开通该功能", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case R.id.loginTempActivity_web_tv:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The ID is read again from the input rather than taken from mIdCardIntent, so edits made
        // before scanning are what gets forwarded.
        String idCard = mLoginTempActivityIdCardEt.getText().toString().trim();

        // Any result other than RESULT_OK, such as a cancelled scan, is ignored without a message.
        if(resultCode == RESULT_OK){
            // 回调成功，才作处理
            switch (requestCode){
                case 10:
                    // 扫码成功
                    if(data != null){
                        // The scanner returns its decoded text under the extra key result.
                        String qrCode = data.getExtras().getString("result");
                        // 判断qrCode是否有值
                        if(!TextUtils.isEmpty(qrCode)){
                            // A code is accepted only if it starts with the literal prefix hotel.
                            // For example, hotel123 opens the next screen, while 123hotel shows
                            // the wrong-code toast.
                            if(qrCode.startsWith("hotel")){
                                Intent intent = new Intent(mContext, HotelWaitFaceActivity.class);
                                intent.putExtra("intent_idCard", idCard);
                                intent.putExtra("intent_QRCode", qrCode);
                                // Forwarded as the fixed value 13, the only auth type that reaches
                                // this branch.
                                intent.putExtra("intent_authType", 13);
                                startActivity(intent);
                            }else{
                                Toast.makeText(mContext, getResString(R.string.s_loginTempActivity_qrCodeWrong), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(mContext, getResString(R.string.s_loginTempActivity_qrCodeEmpty), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(mContext, getResString(R.string.s_loginTempActivity_qrCodeNull), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * 输入框效果处理
     */
    private void setInputView(){
        // 身份证输入框
        // --1、点击输入框，若输入框内存在输入内容，则显示清空按钮；反之，则没有
        // --2、用户开始输入时，若存在输入框内容，则显示清空按钮；反之，则没有
        // --3、若用户输入框内存在输入内容，点击清空按钮，则清空输入框内容
        mLoginTempActivityIdCardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On focus gain the clear icon appears only when the trimmed text is non-empty; on
                // focus loss it is always removed.
                if (b) {
                    // 获取焦点
                    String idCard = mLoginTempActivityIdCardEt.getText().toString().trim();
                    if(idCard.length() > 0){
                        // 设置清空按钮
                        Drawable drawable = getResDrawable(R.drawable.icon_clear);
                        // setCompoundDrawables draws a drawable at its own bounds, so without
                        // setBounds the icon would have zero size.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mLoginTempActivityIdCardEt.setCompoundDrawables(null, null, drawable, null);
                    }
                }else{
                    // 失去焦点
                    mLoginTempActivityIdCardEt.setCompoundDrawables(null, null, null, null);
                }
            }
        });
        // 监听EditText文字变化
        mLoginTempActivityIdCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the focus check, this length is not trimmed, so spaces alone still show
                // the icon; it also runs whether or not the field has focus.
                if(mLoginTempActivityIdCardEt.getText().toString().length() > 0){
                    // 设置清空按钮
                    Drawable drawable = getResDrawable(R.drawable.icon_clear);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    mLoginTempActivityIdCardEt.setCompoundDrawables(null, null, drawable, null);
                }else{
                    mLoginTempActivityIdCardEt.setCompoundDrawables(null, null, null, null);
                }
            }
        });
        // 监听按钮事件
        mLoginTempActivityIdCardEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Index 2 of the compound drawables is the right-hand one, where the clear icon is
                // placed.
                Drawable drawable = mLoginTempActivityIdCardEt.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null) {
                    return false;
                }
                // 如果不是抬起事件，不再处理
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                // A tap hits the icon when it lands in the icon-wide strip just inside the right
                // padding. For example, with width 600, right padding 20 and a 48-wide icon, any x
                // above 532 clears the text.
                if (motionEvent.getX() > mLoginTempActivityIdCardEt.getWidth() - mLoginTempActivityIdCardEt.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    // 清空输入框中的内容
                    mLoginTempActivityIdCardEt.setText("");
                }
                // Returning false lets the EditText still handle the touch as usual, for example
                // focus and cursor placement.
                return false;
            }
        });
    }

    /**
     * Writes the bitmap as a JPEG at quality 80. With short-circuit evaluation, the write happens
     * when the file exists, when mkdirs returns false, or after mkdirs creates the parent and
     * createNewFile succeeds.
     */
    private void saveBitmapToFile(Bitmap bitmap, String filePath) {
        try {
            File file = new File(filePath);//将要保存图片的路径
            // 文件已存在、目录未新建或新建文件成功时写入
            if (file.exists() || !file.getParentFile().mkdirs() || file.createNewFile()) {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.close();
            }
        } catch (IOException e) {
            // IO failures are only printed, so a caller gets no sign that nothing was written.
            e.printStackTrace();
        }
    }

    /**
     * Posts a form to the configured server URL. The form has request type NW_CARD_UPIDNUM_TEMP,
     * the given code as uniqueNum, and mIdCardIntent (not the input's current text) as idNum.
     */
    private void startTempLogin(String qrCode){
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("reqType", "NW_CARD_UPIDNUM_TEMP")
                .add("uniqueNum", qrCode)
                .add("idNum", mIdCardIntent) // 身份证号
                .build();
        Request request = new Request.Builder()
                .url(ServerConfig.getServerUrl(mContext))
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the request off the main thread, and both callbacks run off it too, so
        // every UI action is posted back with runOnUiThread.
        call.enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                LoginTempActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginTempActivity.this, "临时身份登录失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread, because reading it is network I/O;
                // an OkHttp body can be read only once.
                final String body = response.body().string();
                //界面操作，需要在UI线程里面操作
                LoginTempActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body is skipped. Malformed JSON makes Gson throw, and the catch
                        // turns that into an error toast.
                        try{
                            // 如果存在返回的参数
                            if(!TextUtils.isEmpty(body)){
                                Gson gson = new Gson();
                                HotelTempBean hotelTempBean = gson.fromJson(body, HotelTempBean.class);
                                if(hotelTempBean != null){
                                    hotelTempBean.getState();
                                }
                            }
                        }catch (Exception e){
                            Toast.makeText(LoginTempActivity.this, "临时身份登录异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

}
