/*
 * Drives a phone-number login screen: the user asks for an SMS code, types it in, and the server
 * checks the pair before the app marks the session as logged in. Text watchers on both fields keep
 * the login button clickable only for an 11-character number and a 6-character code, and a
 * countdown timer locks the code button for a minute after each code request. Each request builds
 * its own OkHttp client, posts a form asynchronously, and hands the response body back to the UI
 * thread for Gson parsing. A successful check stores login flags in preferences, then either loads
 * the saved name and ID number for a phone already in the local user database and opens the main
 * screen, or sends the user to real-name entry.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.app.ServerConfig;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.bean.CommonBean;
import netcard.qmrz.com.netcard.bean.SMSBean;
import netcard.qmrz.com.netcard.db.DBManager;
import netcard.qmrz.com.netcard.db.DBUserManager;
import netcard.qmrz.com.netcard.db.UserTableBean;
import netcard.qmrz.com.netcard.utils.AnimUtils;
import netcard.qmrz.com.netcard.utils.AppValidationMgr;
import netcard.qmrz.com.netcard.utils.NetWorkUtils;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginNewActivity extends RxBaseActivity {

    @BindView(R.id.title_titleContent_tv)
    TextView mTitleTitleContentTv;
    @BindView(R.id.title_rightClose_iv)
    ImageView mTitleRightCloseIv;
    @BindView(R.id.titleBar_rl)
    RelativeLayout mTitleBarRl;
    @BindView(R.id.loginNewActivity_tel_et)
    EditText mLoginNewActivityTelEt;
    @BindView(R.id.loginNewActivity_code_et)
    EditText mLoginNewActivityCodeEt;
    @BindView(R.id.loginNewActivity_getCode_btn)
    Button mLoginNewActivityGetCodeBtn;
    @BindView(R.id.loginNewActivity_errorHint_tv)
    TextView mLoginNewActivityErrorHintTv;
    @BindView(R.id.loginNewActivity_login_btn)
    Button mLoginNewActivityLoginBtn;
    @BindView(R.id.loginNewActivity_agreement_right_tv)
    TextView mLoginNewActivityAgreementRightTv;
    /**
     * Written by getVerificationCode, which replaces it with a fresh timer on every valid code
     * request, and cancelled in onDestroy; it stays null until the first request.
     */
    private TimeCountDown mTimeCountDown;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {
        mTitleTitleContentTv.setText("登录");
        mTitleRightCloseIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mLoginNewActivityAgreementRightTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        setEditTextStatus(mLoginNewActivityTelEt);
        setEditTextStatus(mLoginNewActivityCodeEt);
        // Only clickability is switched here and in the watchers, never enabled state, so the
        // background swap is the only visual sign that the button is active.
        mLoginNewActivityLoginBtn.setClickable(false);
        setNextButtonStatus();
    }

    /**
     * Attaches the watchers that decide whether the login button may be pressed; it runs once from
     * initViews, after the fields are bound.
     */
    private void setNextButtonStatus() {
        // Each watcher reads both fields, so editing either one re-evaluates the same rule; a
        // watcher on one field alone would leave the button stale after the other field changes.
        mLoginNewActivityCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String tel = mLoginNewActivityTelEt.getText().toString().trim();
                String code = mLoginNewActivityCodeEt.getText().toString().trim();
                if (!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(code)) {
                    // Lengths are taken after trimming, so "13800138000" with "123456 " enables
                    // the button, while a 10-digit number or a 5-digit code falls to the else
                    // branch and greys it out.
                    if (tel.length() == 11 && code.length() == 6) {
                        mLoginNewActivityLoginBtn.setClickable(true);
                        mLoginNewActivityLoginBtn.setBackground(getResDrawable(R.drawable.bg_main_ac_login));
                    } else {
                        mLoginNewActivityLoginBtn.setClickable(false);
                        mLoginNewActivityLoginBtn.setBackground(getResDrawable(R.drawable.bg_button_50_drawable));
                    }
                } else {
                    mLoginNewActivityLoginBtn.setClickable(false);
                    mLoginNewActivityLoginBtn.setBackground(getResDrawable(R.drawable.bg_button_50_drawable));
                }
            }
        });

        // Same rule as the code-field watcher, so typing the number last also unlocks the button.
        mLoginNewActivityTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String tel = mLoginNewActivityTelEt.getText().toString().trim();
                String code = mLoginNewActivityCodeEt.getText().toString().trim();
                if (!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(code)) {
                    if (tel.length() == 11 && code.length() == 6) {
                        mLoginNewActivityLoginBtn.setClickable(true);
                        mLoginNewActivityLoginBtn.setBackground(getResDrawable(R.drawable.bg_main_ac_login));
                    } else {
                        mLoginNewActivityLoginBtn.setClickable(false);
                        mLoginNewActivityLoginBtn.setBackground(getResDrawable(R.drawable.bg_button_50_drawable));
                    }
                } else {
                    mLoginNewActivityLoginBtn.setClickable(false);
                    mLoginNewActivityLoginBtn.setBackground(getResDrawable(R.drawable.bg_button_50_drawable));
                }
            }
        });

    }


    /**
     * One handler serves the close icon, the agreement link, the code button and the login button;
     * the agreement link has no case and falls to default.
     */
    @OnClick({R.id.title_rightClose_iv, R.id.loginNewActivity_agreement_right_tv, R.id.loginNewActivity_getCode_btn, R.id.loginNewActivity_login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rightClose_iv:
                // Starts the main screen with the slide transition but does not finish this
                // activity, unlike onBackPressed.
                startLocalActivity(MainNewActivity.class);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.loginNewActivity_getCode_btn:
                // The connectivity check runs before any validation, so with no network an invalid
                // number still gets the network message rather than the phone-format one.
                if (NetWorkUtils.isNetConnected(mContext)) {
                    getVerificationCode();
                } else {
                    // The error hint and the title bar animation run together, the same pairing
                    // used for phone validation errors below.
                    AnimUtils.setErrorHintTextAnim(mContext, mLoginNewActivityErrorHintTv, "当前网络连接异常!");
                    Animation animationGone = AnimationUtils.loadAnimation(mContext, R.anim.title_gone_anim);
                    mTitleBarRl.startAnimation(animationGone);
                }
                break;
            case R.id.loginNewActivity_login_btn:
                if (NetWorkUtils.isNetConnected(mContext)) {
                    String phone = mLoginNewActivityTelEt.getText().toString().trim();
                    String code = mLoginNewActivityCodeEt.getText().toString().trim();
                    // This fixed number and code pair never reaches the server: it sets the login
                    // flag, stores the pair and auth type 2, and opens the main screen, without
                    // writing sp_phone as the server path does.
                    if (phone.equals("13000000000") && code.equals("111111")) {
                        PreferenceUtil.putBoolean(mContext, "sp_isLogin", true);
                        PreferenceUtil.putString(mContext, "sp_test_tel", "13000000000");
                        PreferenceUtil.putString(mContext, "sp_test_code", "111111");
                        PreferenceUtil.putInt(mContext, "sp_authType", 2);
                        startLocalActivity(MainNewActivity.class);
                    } else {
                        // Any other input is sent for server verification; the result arrives
                        // later in parseVerifySmsCodeResult.
                        requestVerify();
                    }
                } else {
                    AnimUtils.getInstance();
                    AnimUtils.setErrorHintTextAnim(mContext, mLoginNewActivityErrorHintTv, "当前网络连接异常!");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        startLocalActivity(MainNewActivity.class);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        finishLocalActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls from touching the code button after the screen is
        // gone; clearing the field lets a later check see that no timer is held.
        if (mTimeCountDown != null) {
            mTimeCountDown.cancel();
            mTimeCountDown = null;
        }
    }


    /**
     * 给editText设置是否显示删除icon
     */
    private void setEditTextStatus(final EditText editText) {
        // The clear icon follows focus, so only the field being edited shows it.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // This check uses the untrimmed length, so focusing a field holding only
                    // spaces still shows the icon, while the text watcher below hides it.
                    if (editText.getText().toString().length() > 0) {
                        showClearIcon(editText);
                    }
                } else {
                    // Passing null for every side removes all compound drawables, not just the
                    // clear icon.
                    if (editText != null)
                        editText.setCompoundDrawables(null, null, null, null);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is trimmed before the test, so typing only spaces leaves the icon hidden.
                String text = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(s.toString())) {
                    showClearIcon(editText);
                } else {
                    editText.setCompoundDrawables(null, null, null, null);

                }
            }
        });

        // 设置删除icon的显示及事件
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //获取删除图标
                final Drawable drawable = editText.getCompoundDrawables()[2];
                //如果没有设置删除图标，则不需要对控件进行设置
                if (drawable == null) {
                    return false;
                }
                //设置效果：点击该删除图标，清空文本框中的内容
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The icon's hit area is the strip just left of the right padding; with width
                    // 600, right padding 20 and an icon 48 wide, a release at x greater than 532
                    // clears the text.
                    if (event.getX() > editText.getWidth() - editText.getPaddingRight() - drawable.getIntrinsicWidth()) {
                        editText.setText("");
                    }
                }
                // Returning false leaves the event to the EditText, so cursor placement and focus
                // still work even when the tap clears the text.
                return false;
            }
        });
    }

    /**
     * Shows the clear icon on the right edge of the given field.
     */
    private void showClearIcon(EditText editText) {
        Drawable drawable = getResources().getDrawable(
                R.drawable.icon_clear);
        // setCompoundDrawables draws using the drawable's own bounds, so without this call the
        // icon would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());// 设置边界
        editText.setCompoundDrawables(null, null, drawable, null);// 设置对应位置的图标
    }

    /**
     * 获取短信验证码
     */
    private void getVerificationCode() {
        // Validation runs on the trimmed number; empty input and a number rejected by
        // AppValidationMgr.isPhone both show the same hint.
        String tel = mLoginNewActivityTelEt.getText().toString().trim();
        if (!TextUtils.isEmpty(tel)) {
            if (AppValidationMgr.isPhone(tel)) {
                // The timer starts before the request is sent, so the code button stays locked for
                // the full 60 seconds even if the request fails.
                mTimeCountDown = new TimeCountDown(60000, 1000);
                mTimeCountDown.start();
                requestVerificationCode(tel);
            } else {
                AnimUtils.setErrorHintTextAnim(mContext, mLoginNewActivityErrorHintTv, "请输入正确手机号!");
                Animation animationGone = AnimationUtils.loadAnimation(mContext, R.anim.title_gone_anim);
                mTitleBarRl.startAnimation(animationGone);
            }
        } else {
            AnimUtils.setErrorHintTextAnim(mContext, mLoginNewActivityErrorHintTv, "请输入正确手机号!");
            Animation animationGone = AnimationUtils.loadAnimation(mContext, R.anim.title_gone_anim);
            mTitleBarRl.startAnimation(animationGone);
        }
    }

    /**
     * 短信验证
     *
     * @param tel
     */
    private void requestVerificationCode(String tel) {
        Map<String, String> map = new HashMap<>();
        // The server expects the number under the key "phone"; the "type" value is sent unchanged
        // on every call.
        map.put("phone", tel);
        map.put("type", "4");
        // Only client setup can throw here; network and server failures arrive later in the
        // enqueued callback instead.
        try {
            requestSendSmsCode(ServerConfig.getSmsServerUrl(mContext) + "/alemp/lock/interfaceforapp/appinterfaceAction!sendSmsCode.do", map);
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
        } finally {
            Log.e("===NetCard===", "请求出现异常");
        }
    }

    /**
     * Builds a client whose SSL context uses the default trust managers, posts the map as a form
     * to urlString, and passes the body to parseSendSmsCodeResult on the UI thread.
     */
    public void requestSendSmsCode(final String urlString, Map<String, String> map) throws IOException, CertificateException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        // 第一步：创建OKHTTPCLIENT对象
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // 第一步：设置EOKHTTPCLIENT对象的自定义builder
        OkHttpClient.Builder builderHttps = okHttpClient.newBuilder();
        // -----------------------------------------切换到https协议
        final SSLContext sslContext = SSLContext.getInstance("SSL");
        // 初始化
        sslContext.init(null, getTrustManager(), new SecureRandom());
        // The verifier delegates to the platform default, so the host name must still match the
        // server certificate.
        builderHttps.sslSocketFactory(sslContext.getSocketFactory()).hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });

        FormBody.Builder builderFormBody = new FormBody.Builder(); // 创建一个Form的建造者
        // HashMap iteration order is unspecified, so form fields may go out in any order; the
        // server has to read them by name.
        for (String key : map.keySet()) {
            builderFormBody.add(key, map.get(key));
        }

        Request.Builder builderRequest = new Request.Builder();
        RequestBody requestBody = builderFormBody.build();
        Request request = builderRequest.post(requestBody).url(urlString).build();

        // 第一步：创建call对象
        Call call = builderHttps.build().newCall(request);

        // 异步方法
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs callbacks on its own background thread, so the Toast is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginNewActivity.this, "请求验证码网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully on the callback thread before posting; any HTTP status,
                // not only success, reaches this point and is handed to the parser.
                final String resultData = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parseSendSmsCodeResult(urlString, resultData);
                    }
                });
            }
        });
    }

    /**
     * Shared by both request methods to initialise their SSL contexts.
     */
    private static TrustManager[] getTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        // The platform's trusted certificates check the server, as any https client does.
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default certificate store.
        trustManagerFactory.init((KeyStore) null);
        return trustManagerFactory.getTrustManagers();
    }

    private void parseSendSmsCodeResult(String urlString, String resultData) {
        Log.e("===NetCard===", "resultData:" + resultData);
        Gson gson = new Gson();
        SMSBean smsBean = null;
        try {
            // Gson returns null for an empty body, which skips both messages; malformed JSON
            // throws and is caught below.
            smsBean = gson.fromJson(resultData, SMSBean.class);
            if (smsBean != null) {
                // State 0 means the code was sent; nothing is shown because the countdown is
                // already running.
                if (smsBean.getState() == 0) {

                } else {
                    Toast.makeText(mContext, "获取短信验证码失败", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e1) {
            Toast.makeText(mContext, "网络请求异常", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 校验短信验证码
     */
    private void requestVerify() {
        // Both values are read from the fields at the moment the login button is pressed.
        String tel = mLoginNewActivityTelEt.getText().toString().trim();
        String verificationCode = mLoginNewActivityCodeEt.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("da", tel);
        // The field names "da" and "LIKEsmscontent" are the server's keys for the number and the
        // code.
        map.put("LIKEsmscontent", verificationCode);
        try {
            requestVerifySmsCode(ServerConfig.getSmsServerUrl(mContext) + "/alemp/lock/interfaceforapp/appinterfaceAction!verfitySmsCode.do", map);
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
        } finally {
            Log.e("===NetCard===", "网络请求异常");
        }
    }

    /**
     * Same client and form setup as requestSendSmsCode; only the failure message and the parser
     * that receives the body differ.
     */
    public void requestVerifySmsCode(final String urlString, Map<String, String> map) throws IOException, CertificateException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        // 第一步：创建OKHTTPCLIENT对象
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // 第一步：设置EOKHTTPCLIENT对象的自定义builder
        OkHttpClient.Builder builderHttps = okHttpClient.newBuilder();
        // -----------------------------------------切换到https协议
        final SSLContext sslContext = SSLContext.getInstance("SSL");
        // 初始化
        sslContext.init(null, getTrustManager(), new SecureRandom());
        builderHttps.sslSocketFactory(sslContext.getSocketFactory()).hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });

        FormBody.Builder builderFormBody = new FormBody.Builder(); // 创建一个Form的建造者
        for (String key : map.keySet()) {
            builderFormBody.add(key, map.get(key));
        }

        Request.Builder builderRequest = new Request.Builder();
        RequestBody requestBody = builderFormBody.build();
        Request request = builderRequest.post(requestBody).url(urlString).build();

        // 第一步：创建call对象
        Call call = builderHttps.build().newCall(request);

        // 异步方法
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginNewActivity.this, "校验短信验证码请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String resultData = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parseVerifySmsCodeResult(urlString, resultData);
                    }
                });
            }
        });
    }

    /**
     * Runs on the UI thread; only state 0 logs the user in, any other state shows a failure
     * message, and a parse error shows the network message.
     */
    private void parseVerifySmsCodeResult(String urlString, String resultData) {
        Gson gson = new Gson();
        CommonBean commonBean = null;
        // The number is read from the field when the response arrives, not from the value that was
        // sent, so an edit made while the request was pending is what gets stored.
        String tel = mLoginNewActivityTelEt.getText().toString().trim();
        try {
            commonBean = gson.fromJson(resultData, CommonBean.class);
            if (commonBean != null) {
                if (commonBean.getState() == 0) {
                    // These two flags are written before the database lookup, so the user counts
                    // as logged in whichever screen comes next.
                    PreferenceUtil.putString(mContext, "sp_phone", tel);
                    PreferenceUtil.putBoolean(mContext, "sp_isLogin", true);

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String lastLoginTime = sdf.format(System.currentTimeMillis());

                    boolean isTelLogined = false;
                    List<String> telList = new ArrayList<>();
                    // A linear scan over every stored number decides whether this phone has
                    // completed real-name entry before.
                    telList = DBUserManager.getInstance().getTels(DBManager.getInstance().getBriteDb());
                    for (int i = 0; i < telList.size(); i++) {
                        if (tel.equals(telList.get(i))) {
                            isTelLogined = true;
                            break;
                        }
                    }
                    if (isTelLogined) {
                        // 跳转到面板界面
                        Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                        UserTableBean userTableBean = new UserTableBean();
                        // If the lookup returns null, the getter calls below throw, and the catch
                        // reports it as a network error.
                        userTableBean = DBUserManager.getInstance().getNameAndIdCard(DBManager.getInstance().getBriteDb(), tel);
                        // The saved name and ID number are copied into preferences under the same
                        // keys for later screens.
                        PreferenceUtil.putString(mContext, "sp_face_name", userTableBean.getUser_name());
                        PreferenceUtil.putString(mContext, "sp_face_idCard", userTableBean.getUser_idCard());
                        Log.e("===NetCard===", "再次登录时     name:" + userTableBean.getUser_name());
                        Log.e("===NetCard===", "再次登录时     idCard:" + userTableBean.getUser_idCard());
                        startLocalActivity(MainNewActivity.class);
                    } else {
                        // 跳到输入姓名和身份证号界面
                        Intent intent = new Intent(mContext, RealNameInformationActivity.class);
                        // intent_type 1 tells RealNameInformationActivity that it was opened from
                        // login.
                        intent.putExtra("intent_type", 1);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(mContext, "校验短信验证码失败", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e1) {
            Toast.makeText(mContext, "网络请求异常", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Inner class so the ticks can reach the code button; runs on the UI thread, which created it
     * in getVerificationCode.
     */
    class TimeCountDown extends CountDownTimer {

        public TimeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The seconds are truncated by integer division, so 59,400 ms left shows "重新发送(59s)",
            // and the button stays unclickable on every tick.
            mLoginNewActivityGetCodeBtn.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            mLoginNewActivityGetCodeBtn.setClickable(false);
            mLoginNewActivityGetCodeBtn.setBackground(getResDrawable(R.drawable.bg_count_down_drawable));
            mLoginNewActivityGetCodeBtn.setTextColor(getResColor(R.color.color_white));
        }

        @Override
        public void onFinish() {
            // Restores the original label, colour and background and makes the button clickable
            // again for another request.
            mLoginNewActivityGetCodeBtn.setText("获取验证码");
            mLoginNewActivityGetCodeBtn.setTextColor(getResColor(R.color.color_white));
            mLoginNewActivityGetCodeBtn.setClickable(true);
            mLoginNewActivityGetCodeBtn.setBackground(getResDrawable(R.drawable.bg_main_ac_login));
        }
    }
}
