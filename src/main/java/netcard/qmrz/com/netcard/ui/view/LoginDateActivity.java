/*
 * Lets the user pick the validity period of a 网证 and then hands the user's details to
 * FaceAuthActivity. The period is either a start date with an end date, or a start date with the
 * "permanent" option. Name, ID number, password and auth type arrive as Intent extras in initViews
 * and are passed on unchanged. Dates are picked in a full-screen PopupWindow and kept as
 * eight-digit yyyyMMdd strings in mStartTime and mEndTime; the login button checks them before
 * leaving. When a face-check result with request code 20 reaches onActivityResult, two
 * asynchronous OkHttp posts follow: the first stores the returned data in mData on the main
 * thread, and only then does the second turn mData and the password into a verification value.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluetooth.impl.RZMImpl;
import com.bluetooth.inter.RZM;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.app.ServerConfig;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.bean.LoginDateACNetCardBean;
import netcard.qmrz.com.netcard.bean.LoginDateACNetCardCopyBean;
import netcard.qmrz.com.netcard.utils.AnimUtils;
import netcard.qmrz.com.netcard.utils.ByteUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoginDateActivity extends RxBaseActivity {
    @BindView(R.id.loginDateActivity_close_iv)
    ImageView mLoginDateActivityCloseIv; //关闭页面按钮
    @BindView(R.id.loginDateActivity_startTime_tv)
    TextView mLoginDateActivityStartTimeTv; //开始时间选择框
    @BindView(R.id.loginDateActivity_endTime_tv)
    TextView mLoginDateActivityEndTimeTv;   //结束时间选择框
    @BindView(R.id.loginDateActivity_permanentTime_tv)
    TextView mLoginDateActivityPermanentTimeTv;//选择永久时间的开关
    @BindView(R.id.loginDateActivity_login_btn)
    Button mLoginDateActivityLoginBtn;           //登陆按钮
    @BindView(R.id.loginDateActivity_errorHint_tv)
    TextView mLoginDateActivityErrorHintTv;       //登陆错误时的提示性文字
    @BindView(R.id.loginDateActivity_input_ll)
    LinearLayout mLoginDateActivityInputLl;      //选择信息的布局
    @BindView(R.id.loginDateActivity_web_tv)
    TextView mLoginDateActivityWebTv;
    @BindView(R.id.bg_loginDateActivity_iv)
    ImageView mBgLoginDateActivityIv;                      //背景图
    /**
     * Root layout of the screen; pickDate passes it to showAtLocation only as the parent that
     * supplies the window token for the popup.
     */
    @BindView(R.id.loginDateActivity_ac)
    RelativeLayout mLoginDateActivityAc;

    /**
     * The four extras are overwritten in initViews, and getStringExtra returns null for a missing
     * key, so these empty defaults last only until then.
     */
    private String mNameIntent = ""; //用于接收用户的姓名信息
    private String mIdCardIntent = "";
    private String mPasswordIntent = "";
    /**
     * Falls back to 0 when the extra is absent, and is forwarded to FaceAuthActivity as is.
     */
    private int mAuthTypeIntent = 0;

    /**
     * Which field the last popup was opened for: 1 is the start date, 2 the end date. pickDate
     * receives it as a parameter, so its confirm listener uses its own captured copy.
     */
    private int mType = 0;
    /**
     * Empty until a date is confirmed in the popup, then year + MM + dd with zero padding. The
     * login check parses this value as an int, and the first request posts it.
     */
    private String mStartTime = ""; //开始时间
    private String mEndTime = "";   //结束时间
    /**
     * When true, no end date is required, and startLogin sends a string resource instead of
     * mEndTime.
     */
    private boolean mIsSelected = false;                        //记录永久 按钮的状态
    /**
     * Incremented on every failing path in onActivityResult, including a wrong request code; the
     * shown code only writes it to the log.
     */
    private int mFaceIdentityFail = 0;                          //记录动作验证失败的次数
    /**
     * Filled from the first server response only when its state is 0; startDownLoadNetCardCopy
     * reads it as a hex string.
     */
    private String mData = "";                                  //记录网证
    /**
     * Both version strings are posted as form fields in the first request, as
     * pictureControlsVersion and readCardControlsVersion.
     */
    private String mFaceVersion = "";                           //记录动作验证的版本信息
    private String mReadVersion = "";                           //记录读取网证的版本信息

    /**
     * Created once in initViews. pickDate reads its fields each time, so the picker defaults to
     * the day this screen was created, not to the current moment.
     */
    private Calendar mCalendar;                 //Date工具类
    /**
     * Scratch values for the open popup. mMonth is 1-based here, unlike Calendar, and all three
     * being 0 means the user has not moved the picker since it opened.
     */
    private int mYear, mMonth, mDay;            //日期选择时的 年月日


    @Override
    public int getLayoutId() {
        return R.layout.activity_login_date;
    }

    /**
     * Reads the extras under the same keys that startLogin writes, and creates mCalendar, which
     * pickDate dereferences, so this must run before any date popup opens.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        //接收姓名
        mNameIntent = getIntent().getStringExtra("intent_name");
        //接收身份证号
        mIdCardIntent = getIntent().getStringExtra("intent_idCard");
        //接收网证密码
        mPasswordIntent = getIntent().getStringExtra("intent_password");
        //接收验证类型
        mAuthTypeIntent = getIntent().getIntExtra("intent_authType",0);
        //日期工具类
        mCalendar = Calendar.getInstance();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {

    }


    @OnClick({R.id.loginDateActivity_close_iv,
            R.id.loginDateActivity_startTime_tv,
            R.id.loginDateActivity_endTime_tv,
            R.id.loginDateActivity_permanentTime_tv,
            R.id.loginDateActivity_login_btn,
            R.id.loginDateActivity_web_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginDateActivity_close_iv:
                //关闭Activity
                finish();
                break;

            case R.id.loginDateActivity_startTime_tv:
                //触发显示时间选择框
                //赋值Type
                mType = 1;
                // The type passed here decides which of mStartTime or mEndTime the popup's confirm
                // button writes.
                pickDate(mType);
                break;

            case R.id.loginDateActivity_endTime_tv:
                //类似弹出一个时间选择框
                //赋值Type
                mType = 2;
                pickDate(mType);
                break;

            case R.id.loginDateActivity_permanentTime_tv:
                //切换"长期"的Drawable图片
                if (mIsSelected) {
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first; without this the icon would have zero size.
                    // Toggling only swaps the icon and the flag, and any picked end date is kept.
                    Drawable drawable = getResDrawable(R.drawable.icon_unchecked);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mLoginDateActivityPermanentTimeTv.setCompoundDrawables(drawable, null, null, null);
                    mIsSelected = false;
                } else {
                    Drawable drawable = getResDrawable(R.drawable.icon_selected);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mLoginDateActivityPermanentTimeTv.setCompoundDrawables(drawable, null, null, null);
                    mIsSelected = true;
                }
                break;

            case R.id.loginDateActivity_login_btn:
                //开始时间不为空，且非长期时结束时间晚于开始时间,
                //都满足时跳转到人脸识别界面
                if (mIsSelected) {
                    // In the permanent mode only the start date has to be set, and startLogin sends
                    // the text of a string resource as expiryDate. mEndTime keeps any picked date
                    // for when the tick is taken off again.
                    if (!TextUtils.isEmpty(mStartTime)) {
                        // Hides a hint left over from an earlier failed attempt before moving on.
                        mLoginDateActivityErrorHintTv.setVisibility(View.GONE);
                        startLogin();
                    } else {
                        // AnimUtils puts the message into the error hint view; the start date is
                        // the only thing checked in permanent mode.
                        AnimUtils.getInstance().setErrorHintTextAnim(mContext,
                                mLoginDateActivityErrorHintTv,
                                getResString(R.string.s_loginDateActivity_dateStart));
                    }
                } else {
                    if (!TextUtils.isEmpty(mStartTime)) {
                        if (!TextUtils.isEmpty(mEndTime)) {
                            // Both strings are always eight zero-padded digits, so integer order
                            // matches calendar order and stays well below Integer.MAX_VALUE.
                            // Within one year, an end ending in 0306 against a start ending in
                            // 0307 is smaller, so dateWrong shows. Equal values also fail because
                            // the test is strict.
                            if (Integer.parseInt(mEndTime) > Integer.parseInt(mStartTime)) {
                                mLoginDateActivityErrorHintTv.setVisibility(View.GONE);
                                startLogin();
                            } else {
                                AnimUtils.getInstance().setErrorHintTextAnim(mContext,
                                        mLoginDateActivityErrorHintTv,
                                        getResString(R.string.s_loginDateActivity_dateWrong));
                            }
                        } else {
                            // Reached when a start date is set but no end date has been confirmed;
                            // a missing start is reported first, in the outer else.
                            AnimUtils.getInstance().setErrorHintTextAnim(mContext,
                                    mLoginDateActivityErrorHintTv,
                                    getResString(R.string.s_loginDateActivity_dateEnd));
                        }
                    } else {
                        AnimUtils.getInstance().setErrorHintTextAnim(mContext,
                                mLoginDateActivityErrorHintTv,
                                getResString(R.string.s_loginDateActivity_dateStart));
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 时间选择框的显示
     *
     * @param type 区分截止时间 1 开始时间   2 结束时间
     */
    private void pickDate(final int type) {
        //每次重新点击时，将 年月日归零
        mYear = 0;
        // Resetting to zero on each opening keeps a date picked in an earlier popup from counting
        // as a change. The confirm handler treats an all-zero triple as "picker untouched".
        mMonth = 0;
        mDay = 0;
        //初始化弹出窗口布局
        View contentView = LayoutInflater.from(mContext).
                inflate(R.layout.popup_window_date_picker, null);
        //初始化弹出窗口
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置弹出窗口的布局
        popupWindow.setContentView(contentView);
        //允许弹出窗口超出屏幕显示范围
        popupWindow.setClippingEnabled(false);

        //弹出窗口中的 取消 确定按钮
        TextView cancel_tv = contentView.findViewById(R.id.loginDateActivity_pop_cancel_tv);
        // These views are looked up in the inflated popup layout, not in the activity's own
        // layout.
        final TextView makeSure_tv =
                contentView.findViewById(R.id.loginDateActivity_pop_makeSure_tv);
        final DatePicker datePicker =
                contentView.findViewById(R.id.loginDateActivity_pop_date_dp);

        //获取当前日历 的 年 月 日 开始时默认为当前日历的年月日
        final int year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based (January is 0), which is why the confirm handler adds 1 when
        // it falls back to these values.
        final int month = mCalendar.get(Calendar.MONTH);
        final int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        // The listener fires only when the user changes the date, so a picker left alone keeps
        // mYear, mMonth and mDay at the zero sentinel.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int yearOfPicker, int monthOfYear, int dayOfMonth) {
                mYear = yearOfPicker;
                // Stored 1-based so that the zero padding and the label use ordinary month
                // numbers.
                mMonth = monthOfYear + 1;
                mDay = dayOfMonth;
            }
        });

        //取消按钮 点击时取消弹出窗口
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消弹出窗口
                popupWindow.dismiss();
            }
        });

        //确定按钮 点击时为显示选定的时间
        makeSure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果当前没有作改变，则将当前的日期定为选择的日期
                if (mYear == 0 && mMonth == 0 && mDay == 0) {
                    // Picker untouched: use the date it was opened with, converting the 0-based
                    // month as the listener does.
                    mYear = year;
                    mMonth = month + 1;
                    mDay = day;
                }
                //根据 mMonth 和 mDay 绘制出 MM 和 dd
                String month;
                // Pads single digits: month 3 becomes "03", while 12 stays "12", which keeps the
                // stored value at eight digits.
                if (mMonth <= 9) {
                    month = "0" + mMonth;
                } else {
                    month = String.valueOf(mMonth);
                }
                String day;
                if (mDay <= 9) {
                    day = "0" + mDay;
                } else {
                    day = String.valueOf(mDay);
                }
                //根据 type 刷新界面上的选择文字
                switch (type) {
                    case 1:
                        // With month 3 and day 7 this stores the year followed by "0307", while
                        // the label shows year年3月7日 without padding.
                        mStartTime = mYear + "" + month + "" + day;
                        mLoginDateActivityStartTimeTv.setText(mYear + "年" + mMonth + "月" + mDay + "日");
                        break;
                    case 2:
                        mEndTime = mYear + "" + month + "" + day;
                        mLoginDateActivityEndTimeTv.setText(mYear + "年" + mMonth + "月" + mDay + "日");
                        break;
                    default:
                        break;
                }
                //设置完后取消弹出窗口
                popupWindow.dismiss();
            }
        });

        //设置弹出窗口显示的位置
        popupWindow.showAtLocation(mLoginDateActivityAc, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 开始登录
     */
    private void startLogin() {
        //跳转人脸识别认证界面
        Intent intent = new Intent(mContext, FaceAuthActivity.class);
        //传递数据名称给人脸识别界面
        intent.putExtra("intent_name", mNameIntent);
        //传递数据身份证号给人脸识别界面
        intent.putExtra("intent_idCard", mIdCardIntent);
        //传递数据网证密码给人脸识别界面
        intent.putExtra("intent_password", mPasswordIntent);
        //传递数据开始时间给人脸识别界面
        intent.putExtra("intent_startDate", mStartTime);
        //传递结束时间给人脸识别界面
        intent.putExtra("intent_expiryDate", mIsSelected ? getResString(R.string.s_loginDateActivity_datePermanent) : mEndTime);
        //传递数据验证类型给人脸识别界面
        intent.putExtra("intent_authType", mAuthTypeIntent);
        //开始跳转
        startActivity(intent);
    }


    /**
     * Only request code 20 is handled; any other code counts as a failure and shows
     * requestCodeWrong.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            // A cancelled result or a missing Intent counts as a failure too.
            if (resultCode == RESULT_OK && data != null) {
                //拿到result参数
                Bundle result = data.getBundleExtra("result");
                //判断验证是否通过
                boolean check_pass = result.getBoolean("check_pass");
                //获取动作验证错误内容
                String badReason = result.getString("mBadReason");
                //如果验证通过
                if (check_pass) {
                    //解析结果
                    byte[] pic_thumbnail = result
                            .getByteArray("pic_thumbnail");//缩略图片
                    // Both the thumbnail and the "encryption" array must be present before the
                    // download starts.
                    byte[] pic_result = result
                            .getByteArray("encryption");

                    // A pass with either array missing is still counted as a failure.
                    if (pic_thumbnail == null ||
                            pic_result == null) {
                        //数据不全
                        mFaceIdentityFail++;
                        // This message is shown for a passed check whose result arrays are
                        // incomplete.
                        Toast.makeText(mContext, "抱歉！您的动作不符合===", Toast.LENGTH_SHORT).show();

                    } else {
                        /*
                         * 动作验证完成后开始 申请网证
                         */
                        BitmapFactory.decodeByteArray(pic_thumbnail,
                                0, pic_thumbnail.length);
                        //拿到数据，开始下载网证
                        startDownloadNetCard();
                    }
                } else {
                    //动作验证未通过
                    mFaceIdentityFail++;
                    // Maps the reason code to a specific toast and log line; "003" and any unknown
                    // code share the same text. The generic resultDataWrong toast below follows,
                    // so two toasts queue up.
                    switch (badReason) {
                        case "001":
                            Toast.makeText(mContext, "抱歉！请确保人脸始终在屏幕中",
                                    Toast.LENGTH_SHORT).show();
                            Log.e("===MockingJay===", "抱歉！请确保人脸始终在屏幕中");
                            break;
                        case "002":
                            Toast.makeText(mContext, "抱歉！请确保屏幕中只有一张脸",
                                    Toast.LENGTH_SHORT).show();
                            Log.e("===MockingJay===", "抱歉！请确保屏幕中只有一张脸");
                            break;
                        case "004":
                            Toast.makeText(mContext, "抱歉！您的照片损坏太大",
                                    Toast.LENGTH_SHORT).show();
                            Log.e("===MockingJay===", "抱歉！您的照片损坏太大");
                            break;
                        case "003":
                            Toast.makeText(mContext, "抱歉！您的动作不符合",
                                    Toast.LENGTH_SHORT).show();
                            Log.e("===MockingJay===", "抱歉！您的动作不符合");
                            break;
                        case "005":
                            Toast.makeText(mContext, "抱歉！您周围的环境光线过暗",
                                    Toast.LENGTH_SHORT).show();
                            Log.e("===MockingJay===", "抱歉！您周围的环境光线过暗");
                            break;
                        case "006":
                            Toast.makeText(mContext, "抱歉！您周围的环境光线过亮",
                                    Toast.LENGTH_SHORT).show();
                            Log.e("===MockingJay===", "抱歉！您周围的环境光线过亮");
                            break;
                        case "007":
                            Toast.makeText(mContext, "活检受到攻",
                                    Toast.LENGTH_SHORT).show();
                            Log.e("===MockingJay===", "活检受到攻击");
                            break;
                        case "008":
                            Toast.makeText(mContext, "抱歉！超时",
                                    Toast.LENGTH_SHORT).show();
                            Log.e("===MockingJay===", "抱歉！超时");
                            break;
                        case "101":
                            Toast.makeText(mContext, "抱歉！请您保持静止不动",
                                    Toast.LENGTH_SHORT).show();
                            Log.e("===MockingJay===", "抱歉！请您保持静止不动");
                            break;
                        default:
                            Toast.makeText(mContext, "抱歉！您的动作不符合",
                                    Toast.LENGTH_SHORT).show();
                            Log.e("===MockingJay===", "--抱歉！您的动作不符合");
                            break;
                    }
                    // Logs the running failure count for this activity instance.
                    Log.e("===MockingJay===", "onActivityResult:==失败" + mFaceIdentityFail + "次");
                    Toast.makeText(mContext,
                            getResString(R.string.s_loginDateActivity_resultDataWrong),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // Covers a non-OK result code and a result with no Intent.
                mFaceIdentityFail++;
                Toast.makeText(mContext,
                        getResString(R.string.s_loginDateActivity_resultDataWrong),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            mFaceIdentityFail++;
            Toast.makeText(mContext,
                    getResString(R.string.s_loginDateActivity_requestCodeWrong),
                    Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 此处开始下载网证完整版
     */
    private void startDownloadNetCard() {
        //异步请求申请网证
        OkHttpClient okHttpClient = new OkHttpClient();
        // First request, with reqType NW_CARD_XZSQ: it sends the version fields, name, ID number
        // and both date strings. expiryDate is taken from mEndTime.
        FormBody formBody = new FormBody.Builder()
                .add("reqType", "NW_CARD_XZSQ")
                .add("readCardControlsVersion", mReadVersion)
                .add("pictureControlsVersion", mFaceVersion)
                .add("name", mNameIntent)
                .add("idNum", mIdCardIntent)
                .add("startDate", mStartTime)
                .add("expiryDate", mEndTime)
                .build();
        // The target URL is read from ServerConfig for the current context on every request.
        Request request = new Request.Builder()
                .url(ServerConfig.getServerUrl(mContext))
                .post(formBody)
                .build();
        // A new OkHttpClient is built per call. enqueue returns at once, and the callbacks run on
        // an OkHttp background thread, not the main thread.
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network or I/O failure; the toast is posted to the UI thread because callbacks
                // do not run there.
                runOnUiThread(() -> Toast.makeText(LoginDateActivity.this,
                        getResString(R.string.s_loginDateActivity_netCardException), Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body once. An IOException here is thrown out of
                // onResponse before the try, so no toast is shown.
                final String body = response.body().string();
                try {
                    // An empty body ends the exchange silently, with no message to the user.
                    if (!TextUtils.isEmpty(body)) {
                        //解析json数据
                        Gson gson = new Gson();
                        // A malformed body throws JsonSyntaxException, which the outer catch turns
                        // into the netCardException toast.
                        final LoginDateACNetCardBean netCardBean = gson.fromJson(body, LoginDateACNetCardBean.class);
                        if (netCardBean != null) {
                            // The state check and the write to mData run on the main thread. So
                            // startDownLoadNetCardCopy, including its RZM computation, also starts
                            // there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //判断状态码
                                    if (netCardBean.getState() == 0) {
                                        //成功，获取数据data
                                        mData = netCardBean.getData();
                                        // mData is assigned just before this call because the
                                        // method reads the field, not a parameter.
                                        // UnsupportedEncodingException can come only from the
                                        // "utf-8" lookup, and every Java platform must support
                                        // that charset.
                                        try {
                                            startDownLoadNetCardCopy();
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A non-zero state shows the server's own message, and the
                                        // second request is not made.
                                        Toast.makeText(LoginDateActivity.this,
                                                netCardBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }

                    }
                } catch (Exception e) {
                    // Any exception from parsing or from posting the Runnable ends here with the
                    // generic network error toast.
                    runOnUiThread(() -> Toast.makeText(LoginDateActivity.this,
                            getResString(R.string.s_loginDateActivity_netCardException), Toast.LENGTH_SHORT).show());
                }
            }
        });

    }

    /**
     * 开始下载第二份网证
     * RZM_ShuRu 处理后的结果做为 参数 verification
     */
    private void startDownLoadNetCardCopy() throws UnsupportedEncodingException {
        //将网证的十六进制字符串转换成byte数组
        byte[] data = ByteUtil.hexStringToByte(mData);

        //网证的有效长度
        short len = (short) data.length;
        //用户的网证密码
        byte[] authByte = mPasswordIntent.getBytes("utf-8");
        // data comes from hex-decoding mData, and its length is cast to short, which keeps only
        // the low 16 bits. An array longer than 32767 bytes would therefore give a negative len.
        RZM rzm = new RZMImpl();
        // RZM_ShuRu takes the length, the decoded data and the UTF-8 password bytes. Its result is
        // hex-encoded without separators and sent as verification.
        byte[] verification = rzm.RZM_ShuRu(len, data, authByte);

        //异步请求申请网证
        OkHttpClient okHttpClient = new OkHttpClient();
        // Second request, with reqType NW_CARD_XZFB: it sends only the ID number and the
        // verification value.
        FormBody formBody = new FormBody.Builder()
                .add("reqType", "NW_CARD_XZFB")
                .add("idNum", mIdCardIntent)
                .add("verification", ByteUtil.bytesToHexString_noBlank(verification))
                .build();
        Request request = new Request.Builder()
                .url(ServerConfig.getServerUrl(mContext))
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(LoginDateActivity.this,
                        getResString(R.string.s_loginDateActivity_netCardException), Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read once on the background thread; the string is then handed to the Runnable,
                // which parses it later.
                final String body = response.body().string();
                try {
                    // This try only covers posting the Runnable. run() catches its own JSON
                    // parsing error, which happens later on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty body is ignored without any message.
                            if (!TextUtils.isEmpty(body)) {
                                //解析json数据
                                Gson gson = new Gson();
                                LoginDateACNetCardCopyBean netCardCopyBean;
                                try {
                                    // A parse error makes the bean null, so the state check below
                                    // is skipped after the exception toast.
                                    netCardCopyBean = gson.fromJson(body, LoginDateACNetCardCopyBean.class);
                                } catch (JsonSyntaxException e) {
                                    netCardCopyBean = null;
                                    Toast.makeText(LoginDateActivity.this,
                                            getResString(R.string.s_loginDateActivity_netCardException),
                                            Toast.LENGTH_SHORT).show();
                                }
                                if (netCardCopyBean != null) {
                                    // State 0 shows nothing; only a non-zero state tells the user
                                    // that the download failed.
                                    if (netCardCopyBean.getState() != 0) {
                                        Toast.makeText(LoginDateActivity.this,
                                                getResString(R.string.s_loginDateActivity_netCardFail),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        }
                    });
                } catch (Exception e) {
                    // Reached only if posting the first Runnable throws; it shows the same network
                    // error toast on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LoginDateActivity.this,
                                    getResString(R.string.s_loginDateActivity_netCardException),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });


    }

}
