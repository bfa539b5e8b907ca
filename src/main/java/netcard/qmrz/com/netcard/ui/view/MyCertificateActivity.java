/*
 * Shows the signed-in user's real-name verification screen and the title-bar menu that leads to
 * login, binding, unbinding and logout. initViews reads the login flag, the phone, a stored test
 * phone and code pair and the verification type from SharedPreferences, and loads the database row
 * for that phone. The preference type then picks between the built-in values in setTestData and
 * the masked user data in setUserData. The right menu icon picks one of three popups from the
 * login flag, the database type and the preference type; their items open the unbind and logout
 * dialogs, which write back to the same preference keys. Storage permission is requested on
 * Android 6.0 and later because photos are decoded from a fixed folder on external storage.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.db.DBManager;
import netcard.qmrz.com.netcard.db.DBUserManager;
import netcard.qmrz.com.netcard.db.UserTableBean;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;
import netcard.qmrz.com.netcard.widget.QMRZTextView;

/**
 * 我的认证页面
 */
public class MyCertificateActivity extends RxBaseActivity {

    @BindView(R.id.title_leftBack_iv)
    ImageView mTitleLeftBackIv;
    @BindView(R.id.title_titleContent_tv)
    TextView mTitleTitleContentTv;
    @BindView(R.id.title_rightMenu_iv)
    ImageView mTitleRightMenuIv;
    /**
     * Section shown while the user has no verification; setUserData and setTestData hide it and
     * show the verified section instead.
     */
    @BindView(R.id.myCertificateActivity_notAuth_ll)
    RelativeLayout mMyCertificateActivityNotAuthLl;
    @BindView(R.id.myCertificateActivity_tip1)
    TextView mMyCertificateActivityTip1;
    @BindView(R.id.myCertificateActivity_next_btn)
    Button mMyCertificateActivityNextBtn;
    @BindView(R.id.myCertificateActivity_update_btn)
    Button mMyCertificateActivityUpdateBtn;
    @BindView(R.id.title_rightContent_tv)
    TextView mTitleRightContentTv;
    /**
     * Section holding the masked name, ID number, photo and validity dates; it is made visible
     * only by setUserData or by setTestData on a matching test pair.
     */
    @BindView(R.id.myCertificateActivity_hasAuth_rl)
    RelativeLayout mMyCertificateActivityHasAuthRl;
    @BindView(R.id.myCertificateActivity_image_iv)
    CircleImageView mMyCertificateActivityImageIv;
    @BindView(R.id.myCertificateActivity_type_tv)
    QMRZTextView mMyCertificateActivityTypeTv;
    @BindView(R.id.myCertificateActivity_name_tv)
    TextView mMyCertificateActivityNameTv;
    @BindView(R.id.myCertificateActivity_type_ll)
    LinearLayout mMyCertificateActivityTypeLl;
    @BindView(R.id.myCertificateActivity_time_tv)
    TextView mMyCertificateActivityTimeTv;
    @BindView(R.id.myCertificateActivity_idCard_tv)
    TextView mMyCertificateActivityIdCardTv;
    @BindView(R.id.myCertificateActivity_version_tv)
    TextView mMyCertificateActivityVersionTv;
    @BindView(R.id.myCertificateActivity_nameHint_tv)
    TextView mMyCertificateActivityNameHintTv;
    /**
     * Row for the validity period; only verification type 1 makes it visible, so type 2 keeps
     * whatever visibility the layout gives it.
     */
    @BindView(R.id.myCertificateActivity_time_ll)
    LinearLayout mMyCertificateActivityTimeLl;

    /**
     * Read from the database row for the current phone; only the right-menu handler uses it, to
     * decide which popup to show first.
     */
    private int mAuthType = 0;//实名认证类型（数据库）
    /**
     * Read from the "sp_authType" preference; unbinding resets only this value to 0, so it can
     * differ from the database type. It drives both the page display and the unbind and menu
     * choices.
     */
    private int mAuthType_SP = 0;//实名认证类型（SP）
    private String mPhone = "";
    /**
     * Mirrors "sp_isLogin"; when false, initViews leaves the layout's default visibility and the
     * menu shows only the login popup.
     */
    private boolean mIsLogin = false;
    /**
     * Compared, together with mTestCode, against the fixed pair "13000000000" and "111111" in
     * several places; only an exact match of both takes the test branches.
     */
    private String mTestPhone = "";//内测版用的测试账号
    private String mTestCode = "";//内测版用的测试验证码

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_certificate;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {
        mTitleLeftBackIv.setVisibility(View.VISIBLE);
        mTitleTitleContentTv.setText(getResString(R.string.s_myCertificationActivity_titleContent));
        mTitleRightContentTv.setVisibility(View.VISIBLE);
        mTitleRightContentTv.setTextColor(Color.parseColor("#333333"));
        mTitleRightContentTv.setText(getResString(R.string.s_myCertificationActivity_rightContent));
    }

    /**
     * Runs once when the screen is built, after the views are bound, so every field read here is a
     * snapshot that is not refreshed until the activity is created again.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        /***查询设备权限***/
        //Build.VERSION.SDK_INT位手机上安装的android操作系统的版本;Build.VERSION_CODES.M对应23(就是6.0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asked for before any photo is decoded below; on older versions the permission is
            // granted at install time, so no request is made.
            requestPermissionForProject();
        }

        // Both test values default to an empty string, so without them the equality checks against
        // the fixed pair fail and the normal user path is taken.
        mTestPhone = PreferenceUtil.getString(mContext, "sp_test_tel", "");
        mTestCode = PreferenceUtil.getString(mContext, "sp_test_code", "");

        mIsLogin = PreferenceUtil.getBoolean(mContext, "sp_isLogin", false);
        Log.e("===MockingJay===", "mIsLogin:" + mIsLogin);
        mPhone = PreferenceUtil.getString(mContext, "sp_phone", "");
        Log.e("===MockingJay===", "mPhone:" + mPhone);

        // Starts with an empty bean so the type read further down has an object to read from even
        // when no phone is stored and no query is made.
        UserTableBean userTableBean = new UserTableBean();
        if (!TextUtils.isEmpty(mPhone)) {
            //请求数据库获取
            userTableBean = DBUserManager.getInstance().getFaceData(DBManager.getInstance().getBriteDb(), mPhone);
            Log.e("===MockingJay===", "name:" + userTableBean.getUser_name());
            Log.e("===MockingJay===", "date:" + userTableBean.getUser_authDate());
            Log.e("===MockingJay===", "idCard:" + userTableBean.getUser_idCard());
        }
        //认证类型分别从数据库和SP获取
        mAuthType = userTableBean.getUser_authType();
        // The database type is only stored here; the display switch below uses the preference type
        // instead.
        Log.e("===MockingJay===", "mAuthType:" + mAuthType);
        mAuthType_SP = PreferenceUtil.getInt(mContext, "sp_authType", 0);
        Log.e("===MockingJay===", "mAuthType_SP:" + mAuthType_SP);
        Log.e("===MockingJay===", "tel:" + PreferenceUtil.getString(mContext, "sp_phone", ""));
        // Preference type 0 goes to setTestData, which shows values only for a matching test pair;
        // 1 and 2 show the user's data; any other value leaves the layout unchanged.
        if (mIsLogin) {
            switch (mAuthType_SP) {
                case 0:
                    setTestData();
                    break;
                case 1:
                case 2:
                    setUserData(userTableBean);
                    break;
            }
        } else
            Log.e("===MockingJay===", "没有账号登录。。。");
    }

    /**
     * 设置正常的用户显示
     */
    private void setUserData(UserTableBean userTableBean) {

        /**
         * 如果是测试账号显示测试数据
         */
        if (mTestPhone.equals("13000000000") && mTestCode.equals("111111")) {
            // A matching test pair takes priority over the real row, so a test login shows the
            // built-in values even when the preference type is 1 or 2.
            Log.e("===MockingJay===", "测试账号登录");
            setTestData();
        } else {

            Log.e("===MockingJay===", "设置普通用户setUserData...");
            // The verified section replaces the not-verified one before the per-type fields are
            // filled in.
            mMyCertificateActivityHasAuthRl.setVisibility(View.VISIBLE);
            mMyCertificateActivityNotAuthLl.setVisibility(View.GONE);
            // Type 1 shows the validity dates and the network photo (user_netPic); type 2 skips
            // the dates and shows the face photo (user_facePic).
            switch (mAuthType_SP) {
                case 1:
                    mMyCertificateActivityTimeLl.setVisibility(View.VISIBLE);
                    mMyCertificateActivityNameTv.setVisibility(View.VISIBLE);
                    String name = userTableBean.getUser_name();
                    if (!TextUtils.isEmpty(name)) {
                        // Only the first character is masked: the pattern matches any character
                        // above 0xFF, such as a CJK character, or any word character. A
                        // three-character name therefore becomes "*" plus its last two characters.
                        String firstName = name.substring(0, 1);
                        firstName = firstName.replaceAll("[^\\x00-\\xff]|\\w", "*");
                        String lastName = name.substring(1);
                        mMyCertificateActivityNameTv.setText(firstName + lastName);
                    }
                    String idCard = userTableBean.getUser_idCard();
                    if (!TextUtils.isEmpty(idCard)) {
                        // Keeps the first three and last two characters and masks the middle, so
                        // the value needs at least five characters for these substrings. An
                        // 18-character number gives 3 kept, 13 masked and 2 kept.
                        String firstIdCard = idCard.substring(0, 3);
                        String lastIdCard = idCard.substring(idCard.length() - 2, idCard.length());
                        String middleIdCard = idCard.substring(3, idCard.length() - 2);
                        // Digits and letters match the word-character alternative, so every digit
                        // in the middle part turns into "*"; with 13 middle characters the result
                        // has 13 stars.
                        middleIdCard = middleIdCard.replaceAll("[x00-xff]|\\w", "*");
                        mMyCertificateActivityIdCardTv.setText(firstIdCard + middleIdCard + lastIdCard);
                    }

                    // The photo view is shown even when decoding fails, so the toast below is the
                    // only sign that the picture is missing.
                    mMyCertificateActivityImageIv.setVisibility(View.VISIBLE);
                    String netPic = userTableBean.getUser_netPic();
                    if (!TextUtils.isEmpty(netPic)) {
                        // The stored name is turned into a path under the fixed external-storage
                        // folder with a ".jpg" suffix; decodeFile returns null when the file is
                        // missing, unreadable or not an image, and that case shows the no-header
                        // toast.
                        Bitmap netBitmap = BitmapFactory.decodeFile("/sdcard/qmrz_app/" + netPic + ".jpg");
                        if (netBitmap == null) {
                            Toast.makeText(mContext, getResString(R.string.s_mainActivity_noHeader), Toast.LENGTH_SHORT).show();
                        } else
                            mMyCertificateActivityImageIv.setImageBitmap(netBitmap);
                    } else
                        Toast.makeText(mContext, getResString(R.string.s_mainActivity_noHeader), Toast.LENGTH_SHORT).show();


                    // Both dates are expected to hold at least eight characters laid out as four,
                    // two and two; substring throws if either is shorter.
                    String startDate = userTableBean.getUser_beginDate();
                    String endDate = userTableBean.getUser_endDate();
                    Log.e("===MockingJay===", "startDate:" + startDate);
                    Log.e("===MockingJay===", "endDate:" + endDate);
                    // Inserts dots after characters 4 and 6 of each date and joins the two with "
                    // - "; for example "12345678" and "87654321" become "1234.56.78 - 8765.43.21".
                    mMyCertificateActivityTimeTv.setText(startDate.substring(0, 4) + "." + startDate.substring(4, 6) + "." + startDate.substring(6, 8) + " - " + endDate.substring(0, 4) + "." + endDate.substring(4, 6) + "." + endDate.substring(6, 8));
                    break;
                // The type 2 branch repeats the type 1 name and ID masking and does not touch the
                // time row.
                case 2:
                    mMyCertificateActivityNameTv.setVisibility(View.VISIBLE);
                    String mName = userTableBean.getUser_name();
                    if (!TextUtils.isEmpty(mName)) {
                        String firstName = mName.substring(0, 1);
                        firstName = firstName.replaceAll("[^\\x00-\\xff]|\\w", "*");
                        String lastName = mName.substring(1);
                        mMyCertificateActivityNameTv.setText(firstName + lastName);
                    }
                    String mIdCard = userTableBean.getUser_idCard();
                    if (!TextUtils.isEmpty(mIdCard)) {
                        String firstIdCard = mIdCard.substring(0, 3);
                        String lastIdCard = mIdCard.substring(mIdCard.length() - 2, mIdCard.length());
                        String middleIdCard = mIdCard.substring(3, mIdCard.length() - 2);
                        middleIdCard = middleIdCard.replaceAll("[x00-xff]|\\w", "*");
                        mMyCertificateActivityIdCardTv.setText(firstIdCard + middleIdCard + lastIdCard);
                    }

                    mMyCertificateActivityImageIv.setVisibility(View.VISIBLE);
                    // Type 2 reads the face photo name rather than the network photo name used for
                    // type 1, from the same folder and with the same suffix.
                    String pic = userTableBean.getUser_facePic();
                    if (!TextUtils.isEmpty(pic)) {
                        Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/qmrz_app/" + pic + ".jpg");
                        if (bitmap == null)
                            Toast.makeText(mContext, getResString(R.string.s_mainActivity_noHeader), Toast.LENGTH_SHORT).show();
                        else
                            mMyCertificateActivityImageIv.setImageBitmap(bitmap);
                    } else
                        Toast.makeText(mContext, getResString(R.string.s_mainActivity_noHeader), Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }

    /**
     * 检查项目的权限
     */
    private void requestPermissionForProject() {
        //检查读取存贮权限
        if (checkPermissionForProject(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 must match the case handled in onRequestPermissionsResult; the
            // result arrives asynchronously, so initViews goes on before the user answers.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    100);
        }
    }

    /**
     * 检查权限
     *
     * @param context
     * @param permission
     * @return
     */
    private int checkPermissionForProject(Context context, String permission) {
        // Returns PERMISSION_GRANTED or PERMISSION_DENIED for the given context, and does not
        // prompt the user.
        return ActivityCompat.checkSelfPermission(context, permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the single storage request made in initViews (code 100) is handled; other request
        // codes fall through.
        switch (requestCode) {
            case 100:
                // An empty result array, as when the request is interrupted, shows nothing; only
                // an explicit denial of the first, and only, permission opens the settings prompt.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog();
                }
                break;
        }
    }

    /**
     * ButterKnife binds all five listed views to this one handler, which branches on the clicked
     * view's id.
     */
    @OnClick({R.id.myCertificateActivity_next_btn, R.id.myCertificateActivity_update_btn, R.id.title_leftBack_iv, R.id.title_rightMenu_iv, R.id.title_rightContent_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rightContent_tv://设置
                startLocalActivity(SettingActivity.class);
                break;
            case R.id.title_rightMenu_iv://点击右上角更多，显示弹窗
                // A logged-out user always gets the login popup, whatever the stored types are.
                if (mIsLogin) {
                    Log.e("===MockingJay===", "mAuthType:" + mAuthType);
                    // The database type is checked first: 0 gives the bind-and-logout popup. For 1
                    // or 2, a matching test pair also gets that popup; otherwise the preference
                    // type decides.
                    switch (mAuthType) {
                        case 0://未认证
                            showAfterUnbindQuitPopupWindow();
                            break;
                        case 1:
                        case 2:
                            if (mTestPhone.equals("13000000000") && mTestCode.equals("111111")) {//测试账号登录，显示实名认证后的退出弹窗
                                Log.e("===MockingJay===", "测试账号登录");
                                showAfterUnbindQuitPopupWindow();
                            } else
                                switch (mAuthType_SP) {
                                    // A preference type of 0 after a database type of 1 or 2 means
                                    // the user unbound earlier, so the bind popup is offered
                                    // again. Type 2 gets the unbind popup, and any other value
                                    // shows no popup.
                                    case 0://未认证
                                        showAfterUnbindQuitPopupWindow();
                                        break;
                                    case 2://高级认证
                                        showQuitPopupWindow();
                                        break;
                                }
                            break;
                    }
                } else
                    showNoLoginPopupWindow();
                break;
            // Opens the advanced verification screen without checking the login state.
            case R.id.myCertificateActivity_update_btn://高级认证
                startLocalActivity(AdvancedUserClaimActivity.class);
                break;
            case R.id.myCertificateActivity_next_btn://马上认证
                // Logged-in users go to the information screen with type 2; others are sent to
                // login first.
                if (mIsLogin)
                    RealNameInformationActivity.toRealNameInformationActivity(mContext, 2);
                else
                    startLocalActivity(LoginNewActivity.class);
                break;
            // Opens the home screen and closes this one, so pressing back on the home screen does
            // not return here.
            case R.id.title_leftBack_iv://点击左上角返回按钮，返回首页
                startLocalActivity(MainNewActivity.class);
                finishLocalActivity();
                break;
        }
    }

    /**
     * 重写返回键事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles every key, but only the back key is redirected.
        Log.e("===MockingJay===", "onKeyDown");
        //按下返回，返回到首页
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key opens the home screen explicitly and finishes this activity instead of
            // returning to whatever screen lies beneath it.
            startLocalActivity(MainNewActivity.class);
            finishLocalActivity();
        }
        // The base handler still runs for the back key after finishLocalActivity, and its return
        // value is passed on for every key.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置测试账号数据
     */
    private void setTestData() {
        // Called for preference type 0 and for a matching test pair; without the pair it changes
        // nothing, so the not-verified section stays visible.
        Log.e("===MockingJay===", "setTestData...");
        //如果是测试账号显示测试数据
        if (mTestPhone.equals("13000000000") && mTestCode.equals("111111")) {
            // Switches to the verified section as setUserData does, but leaves the photo, the time
            // row and their text at the layout defaults.
            mMyCertificateActivityHasAuthRl.setVisibility(View.VISIBLE);
            mMyCertificateActivityNotAuthLl.setVisibility(View.GONE);
            mMyCertificateActivityNameTv.setVisibility(View.VISIBLE);
            mMyCertificateActivityNameTv.setVisibility(View.VISIBLE);
            // The same first-character masking as setUserData is applied to a fixed name, so only
            // the first character is shown as "*".
            String name = "王小明";
            if (!TextUtils.isEmpty(name)) {
                String firstName = name.substring(0, 1);
                firstName = firstName.replaceAll("[^\\x00-\\xff]|\\w", "*");
                String lastName = name.substring(1);
                mMyCertificateActivityNameTv.setText(firstName + lastName);
            }
            // A fixed 18-character number masked as in setUserData: 3 characters kept, 13 masked
            // and 2 kept.
            String idCard = "410123456789112619";
            if (!TextUtils.isEmpty(idCard)) {
                String firstIdCard = idCard.substring(0, 3);
                String lastIdCard = idCard.substring(idCard.length() - 2, idCard.length());
                String middleIdCard = idCard.substring(3, idCard.length() - 2);
                middleIdCard = middleIdCard.replaceAll("[x00-xff]|\\w", "*");
                mMyCertificateActivityIdCardTv.setText(firstIdCard + middleIdCard + lastIdCard);
            }
        }
    }

    /**
     * 未登录弹窗
     */
    private void showNoLoginPopupWindow() {
        // Inflated with no parent because a PopupWindow hosts it; the final locals let the click
        // listener below dismiss this instance.
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_nologin_layout, null);
        // The last argument makes the popup focusable, so it takes key input and the back key
        // closes it.
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setFocusable(true);//获取焦点
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key close the popup on older
        // Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable()); //要为popWindow设置一个背景才有效
        // Measuring with an unspecified size (0) gives the content's natural width before it is
        // shown, which the offset below needs.
        contentView.measure(0, 0);
        int width = mPopupWindow.getContentView().getMeasuredWidth();
        // The x offset of 80 minus the width moves the popup left so that its right edge ends 80
        // px right of the menu icon's left edge; a 300 px wide popup is shifted by -220. The y
        // offset of -30 pulls it up over the icon's bottom.
        mPopupWindow.showAsDropDown(mTitleRightMenuIv, 80 - width, -30);

        // The view is looked up in the inflated content, not in the activity, since it lives in
        // the popup's layout.
        TextView login_tv = contentView.findViewById(R.id.mainActivity_pop_no_login_tv);
        login_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                startLocalActivity(LoginNewActivity.class);
            }
        });
    }

    /**
     * 绑定和退出弹窗
     */
    private void showAfterUnbindQuitPopupWindow() {
        // Uses the same sizing, focus, background and anchor offsets as the login popup, with a
        // bind item and a quit item.
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_quit_mian_layout, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setFocusable(true);//获取焦点
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable()); //要为popWindow设置一个背景才有效
        contentView.measure(0, 0);
        int width = mPopupWindow.getContentView().getMeasuredWidth();
        mPopupWindow.showAsDropDown(mTitleRightMenuIv, 80 - width, -30);

        // Both ids come from the popup layout inflated above; the quit item opens the logout
        // confirmation.
        TextView quit_tv = contentView.findViewById(R.id.mainActivity_pop_no_login_quit_tv);//退出
        TextView bind_tv = contentView.findViewById(R.id.mainActivity_pop_no_login_bind_tv);//绑定

        //绑定
        bind_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Starts the real-name information screen directly with the "intent_type" extra
                // set to 2, without closing this activity.
                Intent intent = new Intent(mContext, RealNameInformationActivity.class);
                // The same type value 2 that the next button passes to
                // toRealNameInformationActivity.
                intent.putExtra("intent_type", 2);
                startActivity(intent);
            }
        });
        //退出
        quit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the logout dialog opens, so the two are never on
                // screen together.
                mPopupWindow.dismiss();
                showQuitHintDialog();
            }
        });
    }

    /**
     * 显示确认解除绑定Dialog
     */
    private void showUnBindDialog() {
        // A full-screen confirmation for unbinding, built as a PopupWindow rather than a Dialog.
        View contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_quit_layout, null);
        // MATCH_PARENT on both axes, with focus, makes the popup cover the whole window and catch
        // every touch until a button is pressed.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With clipping off the popup may extend past the screen bounds, for example over the
        // status-bar area.
        popupWindow.setClippingEnabled(false);// 允许超出屏幕范围
        popupWindow.setFocusable(true);// 设置允许获得焦点
        popupWindow.setOutsideTouchable(true);// 设置点击外部可以使得popupWindow消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        Button quit_btn = contentView
                .findViewById(R.id.popupWindow_quit_btn);
        Button cancel_btn = contentView.findViewById(R.id.popupWindow_cancel_btn);

        // 确定按钮
        quit_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Both verification types reset only the preference type to 0 and open the unbind
                // success screen; the database row and mAuthType are left unchanged, and any other
                // preference value only closes the popup.
                switch (mAuthType_SP) {
                    case 1:
                        // Writing 0 makes the next initViews take the setTestData path and the
                        // menu offer the bind popup.
                        PreferenceUtil.putInt(mContext, "sp_authType", 0);
                        startLocalActivity(UnBindSuccessActivity.class);//解除绑定成功页面
                        break;
                    case 2:
                        PreferenceUtil.putInt(mContext, "sp_authType", 0);
                        startLocalActivity(UnBindSuccessActivity.class);//解除绑定成功页面
                        break;
                }
            }
        });
        // 取消按钮
        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the popup and changes no stored value.
                popupWindow.dismiss();
            }
        });
        // 显示窗口
        popupWindow.showAtLocation(mTitleRightMenuIv, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 解除绑定和退出弹窗
     */
    private void showQuitPopupWindow() {
        // Menu for a verified type 2 user, laid out with the same measure-then-offset steps as the
        // other menus.
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_unbind_layout, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setFocusable(true);//获取焦点
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable()); //要为popWindow设置一个背景才有效
        contentView.measure(0, 0);
        int width = mPopupWindow.getContentView().getMeasuredWidth();
        // Shown with the same offsets as the other two menus, so all three appear at the same
        // place under the icon.
        mPopupWindow.showAsDropDown(mTitleRightMenuIv, 80 - width, -30);

        // Unbind opens the full-screen confirmation in showUnBindDialog; quit opens the logout
        // dialog.
        TextView unbind_tv = contentView.findViewById(R.id.myCertificateActivity_pop_unbind_tv);//解除绑定
        TextView quit_tv = contentView.findViewById(R.id.myCertificateActivity_pop_quit_tv);//退出

        unbind_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is shown before this menu is dismissed; the two windows are
                // separate, so the order only decides which one is added first.
                showUnBindDialog();
                mPopupWindow.dismiss();
            }
        });
        // Quit follows the same order: the logout dialog is opened, then this menu closes.
        quit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitHintDialog();
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 显示退出提示弹窗
     */
    private void showQuitHintDialog() {
        // A Dialog with the loading_dialog style is sized to the full screen after it is shown.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_quit_hint_layout, null);
        final Dialog dialog = new Dialog(mContext, R.style.loading_dialog);
        dialog.setContentView(view);
        // show() comes before the size change; the new attributes are applied through
        // setAttributes further down.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        //设置dialog尺寸
        Display display = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        // Window attributes are copied, changed and written back, because setting width and height
        // alone would not resize the shown window.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Uses the default display's width and height in pixels, so the dialog covers the whole
        // screen.
        params.width = display.getWidth();    //宽度设置为全屏
        params.height = display.getHeight();     //高度设置为全屏
        dialog.getWindow().setAttributes(params);

        // Touching outside does not close the dialog, so these two buttons are the only way out
        // apart from the back key.
        Button makeSureBtn = view.findViewById(R.id.dialog_quit_hint_makeSure_btn);
        Button cancelBtn = view.findViewById(R.id.dialog_quit_hint_cancel_btn);
        //确定退出
        makeSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 退出后SP存储的各种设置项清空
                 */
                //测试账号退出清空测试SP
                if (mTestPhone.equals("13000000000") && mTestCode.equals("111111")) {
                    // The test keys and the preference type are cleared only for a matching test
                    // pair, so that the next login does not show the built-in values. For other
                    // users the preference type and phone stay as stored.
                    PreferenceUtil.putString(mContext, "sp_test_tel", "");
                    PreferenceUtil.putString(mContext, "sp_test_code", "");
                    PreferenceUtil.putInt(mContext, "sp_authType", 0);
                }
                // Clearing the login flag for every user makes the next initViews skip the display
                // switch and the menu show the login popup.
                PreferenceUtil.putBoolean(mContext, "sp_isLogin", false);
                //跳转到登录界面
                startLocalActivity(LoginNewActivity.class);
                //关闭当前弹窗
                dialog.dismiss();
            }
        });
        //暂时不退出
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 显示权限获取失败
     */
    private void showPermissionDialog() {
        // Full-screen popup shown after the storage permission is denied, with a message and a
        // button that opens the app's system settings.
        View contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.popup_window_permission_layout, null);
        // Sized and focused like the unbind confirmation so that it covers the whole window.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);// 设置允许获得焦点
        popupWindow.setOutsideTouchable(true);// 设置点击外部可以使得popupWindow消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With clipping off the full-screen popup may reach past the screen bounds, as in
        // showUnBindDialog.
        popupWindow.setClippingEnabled(false);// 允许超出屏幕范围
        TextView textView = contentView.findViewById(R.id.popupWindow_permission_tv);
        Button button = contentView
                .findViewById(R.id.popupWindow_makeSure_btn);
        // The message is set in code, not taken from a string resource.
        textView.setText("获取读取存储权限失败，请手动打开");

        // 确定按钮
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 启动系统的设置界面
                Intent mIntent = new Intent();
                // NEW_TASK lets the settings screen start in its own task.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API level 9 and up use the standard app-details action with a "package:" URI
                // built from this app's package name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    mIntent.setAction(Intent.ACTION_VIEW);
                    mIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    mIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                // The settings screen starts first, then the popup closes; this activity stays
                // open behind it.
                startActivity(mIntent);
                popupWindow.dismiss();
            }
        });
        // 显示窗口
        popupWindow.showAtLocation(mTitleRightMenuIv, Gravity.NO_GRAVITY, 0, 0);
    }
}
