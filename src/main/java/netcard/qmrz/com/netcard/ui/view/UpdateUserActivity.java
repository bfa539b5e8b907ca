/*
 * Lets the user confirm an identity for face authentication: the name and ID number come from
 * preferences as read-only fields, and the user types an 8-character code and picks a validity
 * start and end date, or ticks "长期有效" in place of an end date. Typing in the code field,
 * confirming a date in the bottom popup, and ticking or unticking "长期有效" each call checkNextButton
 * to enable or disable Next. Next calls verifyData, which checks the fields in a fixed order and,
 * if all pass, starts FaceAuthNewActivity with the values as extras. The date strings, the "长期有效"
 * flag and the saved end-date label are fields shared by the click handler, the popup and
 * verifyData.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Calendar;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.utils.AppValidationMgr;
import netcard.qmrz.com.netcard.utils.DensityUtils;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

/**
 * 描述：修改双控用户信息界面
 */

public class UpdateUserActivity extends RxBaseActivity {

    @BindView(R.id.realNameInfoActivity_name_et)
    EditText mRealNameInfoActivityNameEt;
    @BindView(R.id.realNameInfoActivity_idCard_et)
    EditText mRealNameInfoActivityIdCardEt;
    @BindView(R.id.realNameInfoActivity_verifyCode_et)
    EditText mRealNameInfoActivityVerifyCodeEt;
    @BindView(R.id.loginDoubleNetCardFragment_visible_iv)
    ImageView mLoginDoubleNetCardFragmentVisibleIv;
    @BindView(R.id.realNameInfoActivity_startDate_tv)
    TextView mRealNameInfoActivityStartDateTv;
    @BindView(R.id.realNameInfoActivity_endDate_tv)
    TextView mRealNameInfoActivityEndDateTv;
    @BindView(R.id.updateUserActivity_next_btn)
    Button mUpdateUserActivityNextBtn;
    @BindView(R.id.title_leftBack_iv)
    ImageView mTitleLeftBackIv;
    @BindView(R.id.title_titleContent_tv)
    TextView mTitleTitleContentTv;
    @BindView(R.id.updateUserActivity_ll)
    LinearLayout mUpdateUserActivityLl;
    @BindView(R.id.updateUserActivity_permanentTime_tv)
    TextView mUpdateUserActivityPermanentTimeTv;
    /**
     * Which date pickDate is editing: 1 for the start, 2 for the end. It is set just before each
     * pickDate call.
     */
    private int mType = 0;
    /**
     * Set once in initViews. Every popup opens on this moment's date, and a date the user never
     * changes falls back to it.
     */
    private Calendar mCalendar;
    /**
     * The date the user turns the picker to, with the month 1-based. All three are 0 while the
     * user has not moved the picker.
     */
    private int mYear, mMonth, mDay;
    /**
     * Dates as yyyyMMdd digit strings, with month and day padded to two digits. They stay empty
     * until a date is confirmed in the popup.
     */
    private String mStartTime = "", mEndTime = "";
    /**
     * True while "长期有效" is ticked. The end date then counts as set, and the end-date view no
     * longer opens the picker.
     */
    private boolean mIsSelected = false;
    /**
     * True while the code field shows its text in plain form; the eye icon follows this flag.
     */
    private boolean mIsVisible = false;
    /**
     * Display label of the last confirmed end date. It is put back in the end-date view when
     * "长期有效" is unticked, and is empty if no end date was ever picked.
     */
    private String mEndTimeSelected = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_user;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {
        mTitleLeftBackIv.setVisibility(View.VISIBLE);
        mTitleTitleContentTv.setText(getResString(R.string.s_updateUserActivity_titleContent));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mCalendar = Calendar.getInstance();
        // Only the code field gets the focus, text and touch listeners. The name and ID fields are
        // disabled and get none.
        setEditTextStatus(mRealNameInfoActivityVerifyCodeEt, 3);
        // Only enabled is set here. The disabled background is first applied when checkNextButton
        // runs.
        mUpdateUserActivityNextBtn.setEnabled(false);
        // Both values default to an empty string when the keys are missing. In that case
        // checkNextButton keeps Next disabled, since these disabled fields cannot be edited.
        String name = PreferenceUtil.getString(mContext, "sp_face_name", "");
        String idCard = PreferenceUtil.getString(mContext, "sp_face_idCard", "");

        mRealNameInfoActivityNameEt.setText(name);
        mRealNameInfoActivityIdCardEt.setText(idCard);
        mRealNameInfoActivityNameEt.setEnabled(false);
        mRealNameInfoActivityIdCardEt.setEnabled(false);
        // The focus listener is already attached, so this focus gain runs it. With the field
        // empty, it adds no clear icon.
        mRealNameInfoActivityVerifyCodeEt.requestFocus();


    }

    /**
     * 为输入框设置点击事件和监听事件
     *
     * @param editText editText
     * @param type     输入框类型  1：姓名  2 ： 身份证号   3：认证码
     */
    private void setEditTextStatus(final EditText editText, final int type) {
        // Shows the clear icon only while the field has focus and text, and strips all compound
        // drawables when focus leaves.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    Log.e("===MockingJay===", "获取到焦点。。。");
                    if (editText.getText().toString().length() > 0) {
                        showClearIcon(editText);
                    }
                } else {
                    Log.e("===MockingJay===", "失去了焦点。。。");
                    if (editText != null) {
                        editText.setCompoundDrawables(null, null, null, null);
                    }

                }
            }
        });


        // Runs after every edit, including the clear icon's setText(""). It refreshes the clear
        // icon and, for the code field, the eye icon, then rechecks the Next button.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                switch (type) {
                    // Name and ID numbers get the same clear-icon handling as the code.
                    case 1://姓名
                        Log.e("===MockingJay===", "type == 1...");
                        if (editText.getText().toString().trim().length() > 0 && !TextUtils.isEmpty(editable.toString())) {
                            showClearIcon(editText);
                        } else {
                            editText.setCompoundDrawables(null, null, null, null);
                        }
                        break;
                    case 2://身份证号
                        Log.e("===MockingJay===", "type == 2...");
                        if (editText.getText().toString().trim().length() > 0 && !TextUtils.isEmpty(editable.toString())) {
                            showClearIcon(editText);
                        } else {
                            editText.setCompoundDrawables(null, null, null, null);
                        }
                        break;
                    case 3://认证码
                        Log.e("===MockingJay===", "type == 3...");
                        // Typing into the code field sets the eye icon and mIsVisible to match how
                        // the field shows the code; its transformation method is not changed here.
                        if (editText.getText().toString().trim().length() > 0 && !TextUtils.isEmpty(editable.toString())) {
                            showClearIcon(editText);
                            mIsVisible = editText.getTransformationMethod() instanceof HideReturnsTransformationMethod;
                            mLoginDoubleNetCardFragmentVisibleIv.setImageDrawable(getResDrawable(mIsVisible ? R.drawable.icon_eye_visible : R.drawable.icon_not_visible));
                        } else {
                            editText.setCompoundDrawables(null, null, null, null);
                            // Once the field is emptied, the icon and flag read hidden whatever
                            // the transformation method is. The next typed character derives them
                            // again.
                            mLoginDoubleNetCardFragmentVisibleIv.setImageDrawable(getResDrawable(R.drawable.icon_not_visible));
                            mIsVisible = false;
                        }
                        break;
                }

                checkNextButton();
            }
        });


        // Treats a finger lifted over the right-hand drawable as a tap on the clear icon. Index 2
        // of getCompoundDrawables is the right drawable, which is null when no icon is shown.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Drawable drawableRight = editText.getCompoundDrawables()[2];
                if (null != drawableRight && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // The icon's area is the strip between width minus right padding minus icon
                    // width and the right padding. For example, with width 600, padding 20 and an
                    // icon 48 wide, any x above 532 clears the field.
                    if (motionEvent.getX() > editText.getWidth()
                            - editText.getPaddingRight()
                            - drawableRight.getIntrinsicWidth()) {
                        editText.setText("");
                    }
                }
                // Returning false lets the EditText handle the touch as usual, so focus and cursor
                // placement still work.
                return false;
            }
        });
    }

    /**
     * Next stays disabled until name, ID number, code, the start date and an end date (or a ticked
     * "长期有效", which verifyData sends as "00000000") are set. This is also what allows verifyData
     * to parse the dates.
     */
    private void checkNextButton() {
        String name = mRealNameInfoActivityNameEt.getText().toString().trim();
        String idCard = mRealNameInfoActivityIdCardEt.getText().toString().trim();
        String verifyCode = mRealNameInfoActivityVerifyCodeEt.getText().toString().trim();

        // mStartTime and mEndTime are only filled by the popup, so picking in the popup is the
        // only way to satisfy the date parts of this check.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(verifyCode)
                || TextUtils.isEmpty(mStartTime) || (TextUtils.isEmpty(mEndTime) && !mIsSelected)) {
            mUpdateUserActivityNextBtn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_blue_unable_drawable));
            mUpdateUserActivityNextBtn.setEnabled(false);
        } else {
            mUpdateUserActivityNextBtn.setBackground(mContext.getResources().getDrawable(R.drawable.bg_main_ac_login));
            mUpdateUserActivityNextBtn.setEnabled(true);
        }
    }

    private void showClearIcon(EditText editText) {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_clear);
        // setCompoundDrawables draws the drawable at its own bounds, so without this it would have
        // no size. The touch listener's hit test uses the same intrinsic width.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        editText.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 判断输入框内容是否符合格式
     *
     * @return true 全部符合  false 有不符合的
     */
    private boolean isDataFormatOK() {
        // Returns true only for a non-empty name, an ID of exactly 18 characters and a code of
        // exactly 8 characters, all after trimming.
        String name = mRealNameInfoActivityNameEt.getText().toString().trim();
        String idCard = mRealNameInfoActivityIdCardEt.getText().toString().trim();
        String password = mRealNameInfoActivityVerifyCodeEt.getText().toString().trim();
        boolean isFormatOk = false;
        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(idCard) && idCard.length() == 18) {
                if (!TextUtils.isEmpty(password) && password.length() == 8) {
                    isFormatOk = true;
                }
            }
        }
        return isFormatOk;
    }

    /**
     * 使下一步按钮可点击
     */
    private void setButtonEnable() {
        // Uses setClickable and a text colour, unlike checkNextButton, which uses setEnabled and
        // changes only the background.
        mUpdateUserActivityNextBtn.setClickable(true);
        mUpdateUserActivityNextBtn.setBackground(getResources().getDrawable(R.drawable.bg_main_ac_login));
        mUpdateUserActivityNextBtn.setTextColor(getResources().getColor(R.color.color_white));
    }

    /**
     * 使下一步按钮不可点击
     */
    private void setButtonUnable() {
        // Mirror of setButtonEnable: the button stops taking clicks and its background and text
        // switch to the half-white style.
        mUpdateUserActivityNextBtn.setClickable(false);
        mUpdateUserActivityNextBtn.setBackground(getResources().getDrawable(R.drawable.bg_button_50_drawable));
        mUpdateUserActivityNextBtn.setTextColor(getResources().getColor(R.color.color_white_50));
    }

    @OnClick({R.id.title_leftBack_iv, R.id.realNameInfoActivity_startDate_tv, R.id.realNameInfoActivity_endDate_tv
            , R.id.updateUserActivity_next_btn, R.id.updateUserActivity_permanentTime_tv, R.id.loginDoubleNetCardFragment_visible_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.loginDoubleNetCardFragment_visible_iv:
                // Toggling needs a non-empty code. An empty field only shows a toast and leaves
                // the eye icon and mIsVisible as they are.
                if (mRealNameInfoActivityVerifyCodeEt.getText().toString().trim().length() > 0) {
                    if (mIsVisible) {
                        mRealNameInfoActivityVerifyCodeEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mLoginDoubleNetCardFragmentVisibleIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_not_visible));
                        mIsVisible = false;
                    } else {
                        mRealNameInfoActivityVerifyCodeEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mLoginDoubleNetCardFragmentVisibleIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye_visible));
                        mIsVisible = true;
                    }
                } else {
                    Toast.makeText(mContext, "认证码不可以为空!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.title_leftBack_iv:
                finish();
                break;
            case R.id.realNameInfoActivity_startDate_tv:
                // Hides the keyboard so it does not cover the picker popup.
                DensityUtils.hideSoftKeyBoard(mContext, mRealNameInfoActivityStartDateTv);
                mType = 1;
                pickDate(mType);
                break;
            case R.id.realNameInfoActivity_endDate_tv:
                DensityUtils.hideSoftKeyBoard(mContext, mRealNameInfoActivityEndDateTv);
                // While "长期有效" is ticked, tapping the end date does nothing.
                if (!mIsSelected) {
                    mType = 2;
                    pickDate(mType);
                }

                break;
            case R.id.updateUserActivity_permanentTime_tv:
                // mEndTime is left as it is both ways. Unticking brings back the last picked end
                // date, and the button check then needs that date again.
                if (mIsSelected) {
                    Drawable drawable = getResDrawable(R.drawable.icon_unchecked);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mUpdateUserActivityPermanentTimeTv.setCompoundDrawables(drawable, null, null, null);
                    mIsSelected = false;
                    // Puts back the last picked label, or leaves the view empty if no end date was
                    // confirmed. verifyData then rejects the empty end date.
                    mRealNameInfoActivityEndDateTv.setText(mEndTimeSelected);
                } else {
                    Drawable drawable = getResDrawable(R.drawable.icon_selected);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mUpdateUserActivityPermanentTimeTv.setCompoundDrawables(drawable, null, null, null);
                    mIsSelected = true;
                    mRealNameInfoActivityEndDateTv.setText("长期有效");
                }
                checkNextButton();
                break;
            case R.id.updateUserActivity_next_btn:
                verifyData();
                break;
        }
    }

    /**
     * 选择有效期选择的弹出框
     *
     * @param type 1：有效期始  2：有效期止
     */
    private void pickDate(final int type) {
        // Resetting to 0 marks "not changed yet" for this popup, so a date from an earlier popup
        // is not reused.
        mYear = 0;
        mMonth = 0;
        mDay = 0;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_date_picker, null);
        // Both sizes are MATCH_PARENT. The true flag makes the window focusable, so it takes input
        // until it is dismissed.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(contentView);
        // Lets the full-screen popup draw past the screen edges.
        popupWindow.setClippingEnabled(false);
        TextView cancel_tv = contentView.findViewById(R.id.loginDateActivity_pop_cancel_tv);
        TextView makeSure_tv = contentView.findViewById(R.id.loginDateActivity_pop_makeSure_tv);
        DatePicker datePicker = contentView.findViewById(R.id.loginDateActivity_pop_date_dp);

        final int year = mCalendar.get(Calendar.YEAR);
        final int month = mCalendar.get(Calendar.MONTH);
        final int day = mCalendar.get(Calendar.DAY_OF_MONTH);

        // The listener fires only when the user changes the date. Confirming without a change
        // relies on the fallback in the confirm handler.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
                mYear = i;
                // DatePicker months are 0-based, so 1 is added to get the calendar month.
                mMonth = i1 + 1;
                mDay = i2;
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        makeSure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // After any change mMonth is at least 1, so all three being 0 means the user never
                // moved the picker. The date from mCalendar is then used, with its month also made
                // 1-based.
                if (mYear == 0 && mMonth == 0 && mDay == 0) {
                    mYear = year;
                    mMonth = month + 1;
                    mDay = day;
                }
                String month;

                // Pads to two digits so the eight-character string compares correctly as a number.
                // For example, month 3 and day 7 become "03" and "07".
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

                switch (type) {
                    case 1:
                        // The shown label uses the unpadded month and day, while mStartTime keeps
                        // the padded digits that verifyData parses.
                        mStartTime = mYear + month + day;
                        mRealNameInfoActivityStartDateTv.setText(mYear + "年" + mMonth + "月" + mDay + "日");
                        break;
                    case 2:
                        mEndTime = mYear + month + day;
                        // Saved so the permanent toggle can put this label back after being
                        // unticked.
                        mEndTimeSelected = mYear + "年" + mMonth + "月" + mDay + "日";
                        mRealNameInfoActivityEndDateTv.setText(mYear + "年" + mMonth + "月" + mDay + "日");

                        // Confirming an end date always leaves "长期有效" unticked and its icon
                        // showing the unchecked state.
                        mIsSelected = false;
                        Drawable drawable = getResDrawable(R.drawable.icon_unchecked);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mUpdateUserActivityPermanentTimeTv.setCompoundDrawables(drawable, null, null, null);
                        break;
                }

                // Checked again here because picking a date does not fire the text watcher.
                checkNextButton();
                popupWindow.dismiss();
            }
        });
        // Anchored to the screen's root layout at the bottom; the popup fills the window.
        popupWindow.showAtLocation(mUpdateUserActivityLl, Gravity.BOTTOM, 0, 0);
    }


    /***
     * 校验填写的数据并进行相应的提示
     */
    private void verifyData() {
        String name = mRealNameInfoActivityNameEt.getText().toString().trim();
        String idCard = mRealNameInfoActivityIdCardEt.getText().toString().trim();
        String verificationCode = mRealNameInfoActivityVerifyCodeEt.getText().toString().trim();
        // These read the shown labels, not the yyyyMMdd fields. When "长期有效" is ticked, the end
        // label is that text, so the empty-end check passes.
        String startDate = mRealNameInfoActivityStartDateTv.getText().toString().trim();
        String endDate = mRealNameInfoActivityEndDateTv.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            Toast.makeText(mContext, "姓名不可以为空!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(idCard)) {
            Toast.makeText(mContext, "身份证号不可以为空!", Toast.LENGTH_SHORT).show();
        } else if (idCard.length() < 15) {
            Toast.makeText(mContext, "身份证号长度不正确!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(verificationCode)) {
            Toast.makeText(mContext, "认证码不可以为空!", Toast.LENGTH_SHORT).show();
        } else if (verificationCode.length() != 8) {
            Toast.makeText(mContext, "认证码格式不正确!", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(startDate)) {
        Toast.makeText(mContext, "有效期始不可以为空!", Toast.LENGTH_SHORT).show();
    } else if (TextUtils.isEmpty(endDate)) {
            Toast.makeText(mContext, "有效期止不可以为空!", Toast.LENGTH_SHORT).show();
        } else {
            // With "长期有效" checked, the end date is sent as "00000000" in place of any picked date,
            // which mEndTime keeps for when the tick is taken off. The order check is skipped
            // because that value would always be earlier than the start.
            if (!mIsSelected) {
                // Both strings are eight-digit yyyyMMdd values from the popup, so comparing them
                // as integers gives date order. The same day for both dates also fails, since the
                // end must be strictly later.
                if (Integer.parseInt(mStartTime) >= Integer.parseInt(mEndTime)) {
                    Toast.makeText(mContext, "有效期止要晚于有效期始！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            Log.e("===MockingJay===", "执行到了这一步...");
            // Safe to take: the ID has at least 15 characters at this point.
            String finalChar = idCard.substring(idCard.length() - 1);
            Log.e("===MockingJay===", "finalChar:" + finalChar);
            // A lowercase final x is changed to uppercase before validation, and the changed ID is
            // what gets sent.
            if (finalChar.equals("x")) {
                idCard = idCard.substring(0, idCard.length() - 1) + "X";
            }
            if (!AppValidationMgr.isIDCard(idCard)) {
                Toast.makeText(mContext, "身份证号格式不正确!", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(mContext, FaceAuthNewActivity.class);
                intent.putExtra("intent_authType", 1);
                intent.putExtra("intent_name", name);
                intent.putExtra("intent_idCard", idCard);
                intent.putExtra("intent_password", verificationCode);
                intent.putExtra("intent_startDate", mStartTime);
                // mStartTime and mEndTime are sent as yyyyMMdd digits. Name, ID and code are the
                // trimmed field values.
                intent.putExtra("intent_endDate", mIsSelected ? "00000000" : mEndTime);
                startActivity(intent);

            }


        }
    }
}
