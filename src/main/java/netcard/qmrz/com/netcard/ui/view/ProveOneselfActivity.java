/*
 * Shows the result of a face-based check: for intent_type 2 it reads a stored name and ID number
 * from preferences, masks part of each, and shows a saved photo with a stamp animation, today's
 * date and the check type. The back arrow, the next button and the system back key all open
 * MainNewActivity with the same transition.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

/**
 * @描述：认证成功展示 Activity
 */
public class ProveOneselfActivity extends RxBaseActivity {
    @BindView(R.id.title_leftBack_iv)
    ImageView mTitleLeftBackIv;
    @BindView(R.id.title_titleContent_tv)
    TextView mTitleTitleContentTv;
    @BindView(R.id.proveOneselfActivity_name_tv)
    TextView mProveOneselfActivityNameTv;
    @BindView(R.id.proveOneselfActivity_idCard_tv)
    TextView mProveOneselfActivityIdCardTv;
    @BindView(R.id.proveOneselfActivity_image_iv)
    CircleImageView mProveOneselfActivityImageIv;
    @BindView(R.id.proveOneselfActivity_authTime_tv)
    TextView mProveOneselfActivityAuthTimeTv;
    @BindView(R.id.proveOneselfActivity_authType_tv)
    TextView mProveOneselfActivityAuthTypeTv;
    @BindView(R.id.proveOneselfActivity_next_btn)
    Button mProveOneselfActivityNextBtn;
    @BindView(R.id.proveOneselfActivity_auth_iv)
    ImageView mProveOneselfActivityAuthIv;
    /**
     * Read from the launching intent's "intent_type" extra; only 2 fills the screen, and any other
     * value leaves the views as the layout defines them.
     */
    private int mIntentType = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_prove_oneself;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {
        mTitleLeftBackIv.setVisibility(View.VISIBLE);
        mTitleTitleContentTv.setText(getResString(R.string.s_proveOneselfActivity_titleContent));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mIntentType = intent.getIntExtra("intent_type", 0);
        switch (mIntentType) {
            case 2://刷脸认证
                Animation animation;
                String faceUserName = PreferenceUtil.getString(mContext, "sp_face_name", "");
                String faceUserIdCard = PreferenceUtil.getString(mContext, "sp_face_idCard", "");
                //设置姓名、身份证号
                if (!TextUtils.isEmpty(faceUserName)) {

                    // Masks only the first character: the pattern matches any char above 0xFF or
                    // any word char, so "Abc" becomes "*bc"; a first char that matches neither,
                    // such as a space, is left as is.
                    String topName = faceUserName.substring(0, 1).replaceAll("[^\\x00-\\xff]|\\w", "*");
                    String endName = faceUserName.substring(1);
                    mProveOneselfActivityNameTv.setText(topName + endName);
                }
                if (!TextUtils.isEmpty(faceUserIdCard)) {

                    // Keeps the first three and last two characters and turns each digit or letter
                    // between them into '*', so an 18-character number shows 3 characters, 13
                    // stars and 2 characters; a value shorter than five characters makes substring
                    // throw.
                    String topIdCard = faceUserIdCard.substring(0, 3);
                    String endIdCard = faceUserIdCard.substring(faceUserIdCard.length() - 2, faceUserIdCard.length());
                    String midIdCard = faceUserIdCard.substring(3, faceUserIdCard.length() - 2).replaceAll("[x00-xff]|\\w", "*");
                    mProveOneselfActivityIdCardTv.setText(topIdCard + midIdCard + endIdCard);
                }

                // Reads the photo from a fixed file path; if the file is missing or cannot be
                // decoded, decodeFile returns null, a toast is shown and the stamp animation is
                // skipped.
                Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/qmrz_app/prove_self.jpg");
                if (bitmap == null) {
                    Toast.makeText(mContext, getResString(R.string.s_mainActivity_noHeader), Toast.LENGTH_SHORT).show();
                } else {
                    mProveOneselfActivityImageIv.setImageBitmap(bitmap);
                    animation = AnimationUtils.loadAnimation(mContext, R.anim.auth_in_anim);
                    mProveOneselfActivityAuthIv.startAnimation(animation);
                }

                //设置时间、认证方式
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentTime = sdf.format(System.currentTimeMillis());
                mProveOneselfActivityAuthTimeTv.setText(currentTime);
                mProveOneselfActivityAuthTypeTv.setText("实名+实人");
                break;
        }


    }

    @OnClick({R.id.title_leftBack_iv, R.id.proveOneselfActivity_next_btn})
    public void onViewClicked(View view) {
        // Both ids take the same path, so the back arrow and the next button behave the same way.
        switch (view.getId()) {
            case R.id.title_leftBack_iv:
            case R.id.proveOneselfActivity_next_btn:
                startLocalActivity(MainNewActivity.class);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }

    /**
     * 后退键返回
     */
    @Override
    public void onBackPressed() {
        // Does not call super, so the default back action of finishing this activity does not run;
        // back goes to MainNewActivity just as the buttons do.
        startLocalActivity(MainNewActivity.class);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
