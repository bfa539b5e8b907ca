/*
 * Collects a name and an 18-character ID number and, once both pass checks, starts
 * FaceAuthNewActivity with them. setTitle reads a launch type from the intent and uses it to show
 * the right-side text or the back arrow. initViews optionally prefills both fields from intent
 * extras. Text watchers keep the next button clickable and highlighted only while the name is
 * non-empty and the trimmed ID is exactly 18 characters. Each field also gets a tap-to-clear icon.
 * Pressing next runs verifyData, which re-checks the input, upper-cases a trailing x and validates
 * with AppValidationMgr.isIDCard; it then either forwards the data or animates an error hint.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.OnClick;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.utils.AnimUtils;
import netcard.qmrz.com.netcard.utils.AppValidationMgr;

/**
 * 实名认证   个人信息输入
 */

public class RealNameInformationActivity extends RxBaseActivity {
    @BindView(R.id.title_leftBack_iv)
    ImageView mTitleLeftBackIv;
    @BindView(R.id.title_titleContent_tv)
    TextView mTitleTitleContentTv;
    @BindView(R.id.realNameInfoActivity_name_et)
    EditText mRealNameInfoActivityNameEt;
    @BindView(R.id.realNameInfoActivity_idCard_et)
    EditText mRealNameInfoActivityIdCardEt;
    @BindView(R.id.realNameInfoActivity_next_btn)
    Button mRealNameInfoActivityNextBtn;
    @BindView(R.id.title_rightContent_tv)
    TextView mTitleRightContentTv;
    @BindView(R.id.realNameInformationActivity_errorHint_tv)
    TextView mRealNameInformationActivityErrorHintTv;
    @BindView(R.id.titleBar_rl)
    RelativeLayout mTitleBarRl;

    /**
     * Launch type from the "intent_type" extra, 0 when absent: 1 shows the right-side text, 2
     * shows the back arrow, and any other value shows neither.
     */
    private int mIntentType = 0;

    /**
     * Overwritten in initViews by getStringExtra, which yields null when the extra is missing, so
     * later checks use TextUtils.isEmpty, which treats null as empty.
     */
    private String mIntentName = "";
    private String mIntentIdCard = "";

    /**
     * Passes only the launch type, so an activity started this way opens with both fields empty.
     */
    public static void toRealNameInformationActivity(Context context, int intentType) {
        Log.e("===MockingJay===", "执行了该方法....toRealNameInformationActivity...");
        Intent intent = new Intent(context, RealNameInformationActivity.class);
        intent.putExtra("intent_type", intentType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_information;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {
        mIntentType = getIntent().getIntExtra("intent_type", 0);
        switch (mIntentType) {
            case 1:

                mTitleRightContentTv.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTitleLeftBackIv.setVisibility(View.VISIBLE);
                break;
        }
        mTitleTitleContentTv.setText(getResString(R.string.s_realNameInformationActivity_titleContent));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setEditTextStatus(mRealNameInfoActivityNameEt);
        setEditTextStatus(mRealNameInfoActivityIdCardEt);
        // Watchers are attached before the prefill below, so each setText fires them. Prefilling
        // the name while the ID is still empty disables the button; setting the ID then
        // re-evaluates the 18-character rule.
        mRealNameInfoActivityNextBtn.setClickable(false);
        setNextButtonStatus();

        mIntentName = getIntent().getStringExtra("intent_name");
        mIntentIdCard = getIntent().getStringExtra("intent_idCard");
        if (!TextUtils.isEmpty(mIntentName))
            mRealNameInfoActivityNameEt.setText(mIntentName);
        if (!TextUtils.isEmpty(mIntentIdCard))
            mRealNameInfoActivityIdCardEt.setText(mIntentIdCard);

        // Runs after the watchers and re-enables the button whenever both extras are non-empty,
        // whatever the ID's length. For example, a 15-character prefilled ID is first disabled by
        // the watcher, then made clickable here.
        if (!TextUtils.isEmpty(mIntentName) && !TextUtils.isEmpty(mIntentIdCard)) {
            mRealNameInfoActivityNextBtn.setClickable(true);
            mRealNameInfoActivityNextBtn.setBackground(getResDrawable(R.drawable.bg_main_ac_login));
        }
    }

    @OnClick({R.id.title_leftBack_iv, R.id.realNameInfoActivity_next_btn, R.id.title_rightContent_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftBack_iv:
                finish();
                break;
            case R.id.realNameInfoActivity_next_btn:
                verifyData();
                break;
            case R.id.title_rightContent_tv:
                startLocalActivity(MainNewActivity.class);
                break;
        }
    }

    private void setNextButtonStatus() {
        // Both watchers apply the same rule, so an edit in either field re-checks both. Example:
        // name "A" with 17 ID characters stays disabled, and typing the 18th character enables the
        // button.
        mRealNameInfoActivityNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String nameStr = mRealNameInfoActivityNameEt.getText().toString().trim();
                String idCardStr = mRealNameInfoActivityIdCardEt.getText().toString().trim();

                // Trimming means surrounding spaces do not count toward the 18. Any character
                // counts, including a lowercase x.
                if (!TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(idCardStr) &&
                        idCardStr.length() == 18) {
                    mRealNameInfoActivityNextBtn.setClickable(true);
                    mRealNameInfoActivityNextBtn.setBackground(getResDrawable(R.drawable.bg_main_ac_login));
                } else {
                    mRealNameInfoActivityNextBtn.setClickable(false);
                    mRealNameInfoActivityNextBtn.setBackground(getResDrawable(R.drawable.bg_button_50_drawable));
                }
            }
        });

        mRealNameInfoActivityIdCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String nameStr = mRealNameInfoActivityNameEt.getText().toString().trim();
                String idCardStr = mRealNameInfoActivityIdCardEt.getText().toString().trim();

                if (!TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(idCardStr) &&
                        idCardStr.length() == 18) {
                    mRealNameInfoActivityNextBtn.setClickable(true);
                    mRealNameInfoActivityNextBtn.setBackground(getResDrawable(R.drawable.bg_main_ac_login));
                } else {
                    mRealNameInfoActivityNextBtn.setClickable(false);
                    mRealNameInfoActivityNextBtn.setBackground(getResDrawable(R.drawable.bg_button_50_drawable));
                }
            }
        });
    }

    /**
     * Adds clear-icon behaviour to one field through three listeners: focus, text change and
     * touch.
     */
    private void setEditTextStatus(final EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, boolean b) {
                // b is true when the field gains focus. The icon appears only if text is already
                // present and is removed when focus leaves.
                if (b) {
                    if (editText.getText().toString().length() > 0) {
                        showClearIcon(editText);
                    }
                } else {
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
            public void afterTextChanged(Editable editable) {
                String trimmedText = editText.getText().toString().trim();
                // A non-empty trimmed text implies a non-empty editable, so whitespace-only input
                // gets no icon.
                if (!TextUtils.isEmpty(trimmedText) && !TextUtils.isEmpty(editable.toString())) {
                    showClearIcon(editText);
                } else {
                    editText.setCompoundDrawables(null, null, null, null);
                }
            }
        });

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Index 2 of getCompoundDrawables is the right-hand drawable. It is null unless
                // showClearIcon has set it, so taps do nothing while no icon is shown.
                final Drawable drawable = editText.getCompoundDrawables()[2];
                if (drawable != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // The tap clears the field only if it ends inside the icon's strip at the
                    // right edge. Example: width 600, right padding 20 and icon width 40 means x
                    // must exceed 540.
                    if (motionEvent.getX() > editText.getWidth() - editText.getPaddingRight() - drawable.getIntrinsicWidth()) {
                        editText.setText("");
                    }
                }
                // Returning false lets the EditText still process the touch normally, for cursor
                // placement and focus.
                return false;
            }
        });
    }

    private void showClearIcon(EditText editText) {
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set to
        // its intrinsic size first or the icon has no area.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_clear);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        editText.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Re-checks the fields on click, because the button's state alone does not guarantee valid
     * input.
     */
    private void verifyData() {
        String nameStr = mRealNameInfoActivityNameEt.getText().toString().trim();
        String idCardStr = mRealNameInfoActivityIdCardEt.getText().toString().trim();
        if (!TextUtils.isEmpty(nameStr)) {
            if (!TextUtils.isEmpty(idCardStr)) {
                // Safe because idCardStr was just checked to be non-empty.
                String finalChar = idCardStr.substring(idCardStr.length() - 1);
                Log.e("===MockingJay===", "finalChar:" + finalChar);
                // Only a lowercase final x is converted, e.g. "…123x" becomes "…123X", before
                // validation and before it is passed on.
                if (finalChar.equals("x")) {
                    idCardStr = idCardStr.substring(0, idCardStr.length() - 1) + "X";
                }
                if (AppValidationMgr.isIDCard(idCardStr)) {
                    // Forwards the trimmed name and the normalised ID, together with fixed auth
                    // and activity type extras.
                    Intent intent = new Intent(mContext, FaceAuthNewActivity.class);
                    intent.putExtra("intent_name", nameStr);
                    intent.putExtra("intent_idCard", idCardStr);
                    intent.putExtra("intent_authType", 2);
                    intent.putExtra("intent_activityType", 1);
                    startActivity(intent);
                } else {
                    AnimUtils.setErrorHintTextAnim(mContext, mRealNameInformationActivityErrorHintTv, "身份证号码格式不正确!");
                    // On a format error the title bar animation is played alongside the error
                    // hint.
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.title_gone_anim);
                    mTitleBarRl.startAnimation(animation);
                }
            } else {
                AnimUtils.getInstance();
                AnimUtils.setErrorHintTextAnim(mContext, mRealNameInformationActivityErrorHintTv, "身份证号码不可以为空!");
            }
        } else {
            AnimUtils.setErrorHintTextAnim(mContext, mRealNameInformationActivityErrorHintTv, "姓名不可以为空!");
        }
    }
}
