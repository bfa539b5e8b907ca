/*
 * Shows the saved user's identity record in masked form and lets the user drop their
 * authentication level. The record is loaded from the local database by the phone number saved in
 * preferences. The level label and the unbind action both use the auth type stored in preferences
 * instead. Unbinding from level 1 or 2 resets that preference to 0 and opens
 * UnBindSuccessActivity.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.db.DBManager;
import netcard.qmrz.com.netcard.db.DBUserManager;
import netcard.qmrz.com.netcard.db.UserTableBean;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

/*******************************************************
     * 描述：身份信息
 *******************************************************/
public class IdentityInfoActivity extends RxBaseActivity {

    @BindView(R.id.title_leftBack_iv)
    ImageView mTitleLeftBackIv;
    @BindView(R.id.title_titleContent_tv)
    TextView mTitleTitleContentTv;
    @BindView(R.id.identityInfoActivity_type_tv)
    TextView mIdentityInfoActivityTypeTv;
    @BindView(R.id.identityInfoActivity_name_tv)
    TextView mIdentityInfoActivityNameTv;
    @BindView(R.id.identityInfoActivity_idCard_tv)
    TextView mIdentityInfoActivityIdCardTv;
    @BindView(R.id.identityInfoActivity_time_tv)
    TextView mIdentityInfoActivityTimeTv;
    @BindView(R.id.identityInfoActivity_unBind_btn)
    Button mIdentityInfoActivityUnBindBtn;

    private String mPhone = "";
    private int mAuthType = 0;   //认证类型（0 默认值 没有认证身份;1 高级用户;2 普通用户）
    private int mAuthType_SP = 0;  //认证类型（0 默认值 没有认证身份;1 高级用户;2 普通用户）

    @Override
    public int getLayoutId() {
        return R.layout.activity_identity_info;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {
        mTitleLeftBackIv.setVisibility(View.VISIBLE);
        mTitleTitleContentTv.setText(getResString(R.string.s_identityInfoActivity_titleContent));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        mPhone = PreferenceUtil.getString(mContext,"sp_phone","");
        // When no phone number is saved, this unfilled bean is what the fields below are read
        // from.
        UserTableBean userTableBean = new UserTableBean();
        if (!TextUtils.isEmpty(mPhone)){
            userTableBean = DBUserManager.getInstance().getFaceData(DBManager.getInstance().getBriteDb(),mPhone);
            Log.e("===MockingJay===","name:"+userTableBean.getUser_name());
            Log.e("===MockingJay===","date:"+userTableBean.getUser_authDate());
            Log.e("===MockingJay===","idCard:"+userTableBean.getUser_idCard());
        }
        // mAuthType comes from the database row, but the label below is picked from the preference
        // copy. A value of 0, or any value not listed, leaves the label as laid out.
        mAuthType = userTableBean.getUser_authType();
        Log.e("===MockingJay===","mAuthType:"+mAuthType);
        mAuthType_SP = PreferenceUtil.getInt(mContext,"sp_authType",0);
        switch (mAuthType_SP){
            case 0:   //未认证
                break;
            case 1:  //高级认证
                mIdentityInfoActivityTypeTv.setText("高级用户");
                break;
            case 2:  //普通认证
                mIdentityInfoActivityTypeTv.setText("普通用户");
                break;
        }
        Log.e("===MockingJay===","mAuthType_SP:"+mAuthType_SP);

        //姓名
        String name = userTableBean.getUser_name();
        if (!TextUtils.isEmpty(name)){
            // Masks the first character: it becomes * when it is a word character or lies outside
            // 0x00-0xff, so "AB" shows as "*B". The rest of the name is shown as is.
            String firstName = name.substring(0,1).replaceAll("[^\\x00-\\xff]|\\w","*");
            String lastName = name.substring(1);
            mIdentityInfoActivityNameTv.setText(firstName+lastName);
        }

        //身份证号
        String mIdCard = userTableBean.getUser_idCard();
        Log.e("===MockingJay===","idCard:"+mIdCard);
        if (!TextUtils.isEmpty(mIdCard)){
            // Keeps the first three and last two characters and stars each digit or letter between
            // them. An 18-character number therefore shows 3 characters, then 13 stars, then 2
            // characters.
            String firstIdCard = mIdCard.substring(0,3);
            String lastIdCard = mIdCard.substring(mIdCard.length()-2,mIdCard.length());
            String middleIdCard = mIdCard.substring(3,mIdCard.length()-2).replaceAll("[x00-xff]|\\w","*");
            mIdentityInfoActivityIdCardTv.setText(firstIdCard+middleIdCard+lastIdCard);
        }

        //认证时间
        String time = userTableBean.getUser_authDate();
        Log.e("===MockingJay===","time:"+time);
        // The auth date is shown exactly as stored.
        mIdentityInfoActivityTimeTv.setText(time);


    }



    @OnClick({R.id.identityInfoActivity_unBind_btn, R.id.title_leftBack_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.identityInfoActivity_unBind_btn:  //解绑按钮
                showUnBindDialog();
                break;
            case R.id.title_leftBack_iv:
                finishLocalActivity();
                break;
        }
    }


    //展示解绑对话框
    private void showUnBindDialog() {

        // Builds a bottom-aligned dialog sized to the full display width and height. Touching
        // outside it does not dismiss it.
        final View view  = LayoutInflater.from(mContext).inflate(R.layout.dialog_unbind_layout,null);
        final Dialog dialog = new Dialog(mContext,R.style.loading_dialog);
        dialog.setContentView(view);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        WindowManager windowManager = dialog.getWindow().getWindowManager();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_exit_style);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        window.setAttributes(lp);

        TextView unBind_tv = view.findViewById(R.id.dialog_unbind_unbind_tv);
        TextView cancel_tv = view.findViewById(R.id.dialog_unbind_cancel_tv);
        unBind_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the preference is reset. For level 1 or 2 it becomes 0 and the success
                // screen opens, while at 0 nothing is cleared. The database row read in initViews
                // is not changed, and the dialog closes in every case.
                switch (mAuthType_SP){
                    case 0:  //未认证

                        break;
                    case 1:  //高级认证
                        PreferenceUtil.putInt(mContext,"sp_authType",0);
                        startLocalActivity(UnBindSuccessActivity.class);
                        break;
                    case 2:  //普通认证
                        PreferenceUtil.putInt(mContext,"sp_authType",0);
                        startLocalActivity(UnBindSuccessActivity.class);
                        break;
                }

                dialog.dismiss();
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


    }
}
