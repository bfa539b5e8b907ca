/*
 * Shows the settings screen for the signed-in user and handles its actions. initViews reads the
 * login flag, auth type, test code and phone from shared preferences, masks the phone, and through
 * setVerifiedData or setUnVerifiedData fills the ID card row and sets mIsNameVerified.
 * onViewClicked later uses that flag to choose between the identity page and the real-name entry
 * screen. The share and logout rows each open a bottom dialog sized to the display; its buttons
 * either start a share through the Umeng SDK with shareListener as the callback, or clear the
 * login state and open the login screen.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.utils.DensityUtils;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

/**
 * 个人信息设置类
 */
public class SettingActivity extends RxBaseActivity {

    @BindView(R.id.title_leftBack_iv)
    ImageView mTitleLeftBackIv;
    @BindView(R.id.title_titleContent_tv)
    TextView mTitleTitleContentTv;
    @BindView(R.id.titleBar_rl)
    RelativeLayout mTitleBarRl;
    @BindView(R.id.settingActivity_tel_tv)
    TextView mSettingActivityTelTv;
    @BindView(R.id.settingActivity_idCard_tv)
    TextView mSettingActivityIdCardTv;
    @BindView(R.id.settingActivity_idCard_ll)
    LinearLayout mSettingActivityIdCardLl;
    @BindView(R.id.settingActivity_version_tv)
    TextView mSettingActivityVersionTv;
    @BindView(R.id.settingActivity_version_ll)
    LinearLayout mSettingActivityVersionLl;
    @BindView(R.id.settingActivity_share_tv)
    TextView mSettingActivityShareTv;
    @BindView(R.id.settingActivity_exit_tv)
    TextView mSettingActivityExitTv;

    /**
     * 使用SharedPreferences存放用户手机号码、验证类型、是否已经登录
     */
    private boolean mIsLogin = false;//登录标记
    /**
     * Stored auth type: 0 is the not-verified case, while 1 and 2 tell setVerifiedData which
     * stored name key to read.
     */
    private int mAuthType_SP = 0;//使用SharedPreferences存放AuthType
    private String mPhone = "";//手机号
    /**
     * Checked on logout together with the test account's phone (sp_test_tel), to decide whether
     * its stored data is cleared.
     */
    private String mTestCode = "";//测试验证码
    /**
     * Set only by setVerifiedData from the key that matches the auth type; it stays empty when no
     * name was stored, which keeps mIsNameVerified false.
     */
    private String mName = "";//姓名
    /**
     * Read by onViewClicked to pick where an ID card tap goes; it becomes true only after
     * setVerifiedData finds a non-empty stored name.
     */
    private boolean mIsNameVerified = false;//姓名是否已实名

    /**
     * Set in initViews and shown after the app name in the version row.
     */
    private String mVersion = "";//版本

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {
        // The back arrow's click is handled in onViewClicked, which finishes this screen.
        mTitleLeftBackIv.setVisibility(View.VISIBLE);
        mTitleTitleContentTv.setText(getResString(R.string.s_settingActivity_titleContent));
        mTitleBarRl.setBackground(getResDrawable(R.color.color_white));
    }

    /**
     * Reads all preferences before touching the rows, because the login flag chooses between the
     * masked-phone and verified-name path and the not-logged-in texts. The permission request runs
     * last, each time the screen is created.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        //从本地获取登录标记、验证类型、验证码、手机号
        mIsLogin = PreferenceUtil.getBoolean(mContext, "sp_isLogin", false);
        mAuthType_SP = PreferenceUtil.getInt(mContext,"sp_authType",0);
        mTestCode = PreferenceUtil.getString(mContext,"sp_test_code","");
        mPhone = PreferenceUtil.getString(mContext, "sp_phone", "");
        //判断是否已经登录
        if (mIsLogin) {
            // An empty stored phone leaves the phone row as the layout defines it.
            if (!TextUtils.isEmpty(mPhone)) {
                // Keeps the first three characters and everything from index 9 on, so 13812345678
                // becomes 138******78. A stored phone shorter than nine characters makes substring
                // throw here.
                String phone = mPhone.substring(0, 3) + "******" + mPhone.substring(9, mPhone.length());
                mSettingActivityTelTv.setText(phone);
            }
            // The stored auth type decides the ID card row: 0 shows the not-verified placeholder,
            // while 1 and 2 try to show a masked name from the matching preference key.
            switch (mAuthType_SP){
                case 0:
                    //未实名
                    setUnVerifiedData();
                    break;
                case 1:
                    //网证认证授权码通过
                    setVerifiedData(1);
                    break;
                case 2:
                    //人脸识别授权码通过
                    setVerifiedData(2);
                    break;
                // Any other auth type leaves the ID card row's text as the layout defines it and
                // mIsNameVerified false.
                default:
                    break;
            }
        }else{
            // When logged out, both rows show the not-logged-in text, and the false flag sends an
            // ID card tap to the real-name entry screen.
            mSettingActivityTelTv.setText("暂未登录");
            mIsNameVerified= false ;
            mSettingActivityIdCardTv.setText("暂未登录");
        }

        //版本号
        mVersion = "1.0.2";
        // The version row shows the app name followed by mVersion with no separator.
        mSettingActivityVersionTv.setText("全民认证" + mVersion);

        /**
         * 动态权限
         */
        //6.0以上，动态获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asked for together in one request; the system prompts only for the dangerous
            // permissions in the list that are not yet granted.
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,//写存储卡权限
                    Manifest.permission.ACCESS_FINE_LOCATION,//定位权限
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,//悬浮窗权限
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS,
            };
            // Request code 123 comes back to onRequestPermissionsResult, which only passes it to
            // super, so this class does nothing with grants or denials.
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are only forwarded; no permission outcome changes this screen.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick({R.id.settingActivity_idCard_ll, R.id.settingActivity_version_ll, R.id.settingActivity_share_tv,R.id.settingActivity_exit_tv,R.id.title_leftBack_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.settingActivity_idCard_ll:
                // True only when setVerifiedData found a stored name; otherwise the real-name
                // entry screen opens with argument 2.
                if (mIsNameVerified) {
                    startLocalActivity(IdentityInfoActivity.class);
                } else {
                    //身份证验证
                    RealNameInformationActivity.toRealNameInformationActivity(this, 2);
                }
                break;
            case R.id.settingActivity_version_ll:
                startLocalActivity(AboutActivity.class);
                break;
            case R.id.settingActivity_share_tv:
                //分享
                showShareDialog();
                break;
            case R.id.settingActivity_exit_tv:
                //退出登录
                showExitDialog();
                break;
            case R.id.title_leftBack_iv:
                // The title bar's back arrow closes the screen through the base class helper.
                finishLocalActivity();
                break;
        }
    }

    /**
     * 集成友盟分享之后，返回时需要加上此方法。
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result is also handed to the share SDK for this context, so a share
        // started from the dialog can finish and report to shareListener.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 网证认证、人脸识别数据
     * @param type 授权码登录方式（1：网证认证、2：人脸识别）
     */
    private void setVerifiedData(int type){
        //取姓名
        switch (type){
            // Type 1 reads sp_netCard_name and type 2 reads sp_face_name; any other type keeps
            // mName as it was.
            case 1:
                mName = PreferenceUtil.getString(mContext, "sp_netCard_name", "");
                break;
            case 2:
                mName = PreferenceUtil.getString(mContext, "sp_face_name", "");
                break;
        }

        Log.e("===DebugTag===", "mName:" + mName);
        // An empty name changes nothing here, so the row keeps its layout text and mIsNameVerified
        // stays false.
        if(!TextUtils.isEmpty(mName)){
            //已实名
            mIsNameVerified = true;
            // The pattern matches any character outside 0x00-0xff or any word character, so a
            // first character such as a Chinese one or a letter becomes "*". For example, 张三 shows
            // as *三.
            String firstName = mName.substring(0, 1).replaceAll("[^\\x00-\\xff]|\\w", "*");
            // For a one-character name this is empty, so the row shows just "*".
            String lastName = mName.substring(1);
            //文案
            mSettingActivityIdCardTv.setText(firstName + lastName);
            //右边小箭头
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_choose);
            // setCompoundDrawables does not size the drawable itself, so bounds are set to the
            // intrinsic size first; without them the arrow would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mSettingActivityIdCardTv.setCompoundDrawables(null, null, drawable, null);
            mSettingActivityIdCardTv.setCompoundDrawablePadding(DensityUtils.dip2px(mContext, 10));
        }
    }

    /**
     * 未实名时的数据
     */
    private void setUnVerifiedData(){
        // Uses the same arrow and padding as the verified row, so both states look tappable; only
        // the text and the flag differ.
        mIsNameVerified = false;
        mSettingActivityIdCardTv.setText(getResString(R.string.s_settingActivity_noName));
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_choose);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mSettingActivityIdCardTv.setCompoundDrawables(null, null, drawable, null);
        mSettingActivityIdCardTv.setCompoundDrawablePadding(DensityUtils.dip2px(mContext, 10));
    }

    /**
     * 第三方分享 SHARE_MEDIA: 枚举方式，指定分享平台：
     * 1、SHARE_MEDIA.WEIXIN(微信好友) 2、SHARE_MEDIA.WEIXIN_CIRCLE(微信朋友圈)
     * 3、SHARE_MEDIA.SINA(新浪微博) 4、SHARE_MEDIA.QQ(qq好友)
     */
    private void showShareDialog(){

        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_layout, null);//获取布局
        final Dialog dialog = new Dialog(mContext, R.style.bg_dialog_style);//创建dialog
        dialog.setContentView(dialogView);
        dialog.show();
        // Taps outside the dialog do not close it, so the share buttons and cancel are the
        // intended ways out; the back key is not blocked here.
        dialog.setCanceledOnTouchOutside(false);

        WindowManager windowManager = dialog.getWindow().getWindowManager();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog window takes the full display width and height, and the bottom gravity set
        // above anchors it.
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        window.setAttributes(lp);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_in);//从下到上动画
        dialogView.startAnimation(animation);//启动

        TextView weChat_tv = dialogView.findViewById(R.id.dialog_share_weChat_tv);//微信好友
        TextView weChatCircle_tv = dialogView.findViewById(R.id.dialog_share_weChatCircle_tv);//微信朋友圈
        TextView weBlog_tv = dialogView.findViewById(R.id.dialog_share_weBlog_tv);//微博
        TextView qq_tv = dialogView.findViewById(R.id.dialog_share_qq_tv);//qq
        TextView cancel_tv = dialogView.findViewById(R.id.dialog_share_cancel_tv);//取消

        //微信好友
        weChat_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("===DebugTag===", "微信...");

                // Each platform button builds the same web card with a link, title, logo thumbnail
                // and description; only the SHARE_MEDIA target differs.
                UMImage image = new UMImage(SettingActivity.this, R.drawable.icon_logo);
                UMWeb web = new UMWeb("http://www.share-site.example");
                web.setTitle("全民认证");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("点击进入全民认证官网");//描述
                // share() hands off to the SDK and returns; the outcome arrives later at
                // shareListener, where only errors give the user feedback.
                new ShareAction(SettingActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)//回调监听器
                        .share();

                // The exit animation starts on the content view first, so the dialog stays up long
                // enough to show it.
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_out);//从上到下动画
                dialogView.startAnimation(animation);//启动

                // Dismissal waits 300 ms so the exit animation can play; dismissing at once would
                // remove the view before it animates.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 300);
            }
        });

        //微信朋友圈
        weChatCircle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("===DebugTag===", "朋友圈...");

                UMImage image = new UMImage(SettingActivity.this, R.drawable.icon_logo);
                UMWeb web = new UMWeb("http://www.share-site.example");
                web.setTitle("全民认证");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("点击进入全民认证官网");//描述
                // Same card and flow as the WeChat friend button, sent to the moments platform.
                new ShareAction(SettingActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)//回调监听器
                        .share();

                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_out);//从上到下动画
                dialogView.startAnimation(animation);//启动

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 300);
            }
        });

        //微博
        weBlog_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("===DebugTag===", "微博...");

                UMImage image = new UMImage(SettingActivity.this, R.drawable.icon_logo);
                UMWeb web = new UMWeb("http://www.share-site.example");
                web.setTitle("全民认证");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("点击进入全民认证官网");//描述
                // Same card and flow, sent to Sina Weibo.
                new ShareAction(SettingActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .withMedia(web)
                        .setCallback(shareListener)//回调监听器
                        .share();

                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_out);//从上到下动画
                dialogView.startAnimation(animation);//启动

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 300);
            }
        });

        //qq
        qq_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("===DebugTag===", "QQ...");

                UMImage image = new UMImage(SettingActivity.this, R.drawable.icon_logo);
                UMWeb web = new UMWeb("http://www.share-site.example");
                web.setTitle("全民认证");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("点击进入全民认证官网");//描述
                // Same card and flow, sent to QQ.
                new ShareAction(SettingActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener)//回调监听器
                        .share();

                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_out);//从上到下动画
                dialogView.startAnimation(animation);//启动

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 300);
            }
        });

        //取消
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only plays the exit animation and dismisses after the same 300 ms delay;
                // no share is started.
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_out);//从上到下动画
                dialogView.startAnimation(animation);//启动

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 300);
            }
        });
    }

    /**
     * Shared by all four share buttons. onStart, onResult and onCancel do nothing, so a successful
     * or cancelled share ends silently.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // An error is shown as a long toast containing the throwable's message.
            Toast.makeText(SettingActivity.this.mContext, t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * 退出登录dialog
     */
    private void showExitDialog() {
        // Builds the same bottom, display-sized dialog as showShareDialog, but with logout and
        // cancel buttons.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_exit_layout, null);//获取布局
        final Dialog dialog = new Dialog(mContext, R.style.bg_dialog_style);//创建dialog
        dialog.setContentView(dialogView);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        WindowManager windowManager = dialog.getWindow().getWindowManager();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        window.setAttributes(lp);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_in);//从下到上动画
        dialogView.startAnimation(animation);//启动

        TextView exit_tv= dialogView.findViewById(R.id.dialog_exit_exit_tv);
        TextView cancel_tv= dialogView.findViewById(R.id.dialog_exit_cancel_tv);

        //退出登录
        exit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //测试账号退出时清除测试数据
                if(PreferenceUtil.getString(mContext, "sp_test_tel", "").equals("13000000000")&&mTestCode.equals("111111")){
                    PreferenceUtil.putString(mContext, "sp_test_tel","");
                    PreferenceUtil.putString(mContext, "sp_test_code","");
                    // Auth type 0 is the not-verified case in initViews.
                    PreferenceUtil.putInt(mContext, "sp_authType",0);
                }
                //清空mIsLogin登录标记
                PreferenceUtil.putBoolean(mContext, "sp_isLogin",false);
                // The login screen is started before the exit animation runs, and the dialog
                // itself is dismissed 300 ms later.
                startLocalActivity(LoginNewActivity.class);

                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_out);//从上到下动画
                dialogView.startAnimation(animation);//启动

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 300);
            }
        });

        //取消
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_out);//从上到下动画
                dialogView.startAnimation(animation);//启动

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 300);
            }
        });

    }
}
