/*
 * Collects a name and an 18-character ID number for face login, prefills both in masked form from
 * values saved in preferences, and starts FaceAuthActivity with the real values. initView or
 * setBundleData load the saved name and ID into mName and mIdCard and write masked text into the
 * two fields. The watchers added by setInputView compare the field text to that masked form and
 * set mIsNameChanged or mIsIdCardChanged once the user edits or clears a field, and checkData
 * reads those flags to pick, per field, either the typed text or the saved value. The same
 * watchers enable or disable the login button and show a clear icon, and validation errors go to a
 * hint view that belongs to the host activity.
 */
package netcard.qmrz.com.netcard.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseFragment;
import netcard.qmrz.com.netcard.ui.view.FaceAuthActivity;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

public class LoginDoubleFaceFragment extends RxBaseFragment {
    @BindView(R.id.loginDoubleFaceFragment_input_ll)
    LinearLayout mLoginDoubleFaceFragmentInputLl;
    @BindView(R.id.loginDoubleFaceFragment_name_et)
    EditText mLoginDoubleFaceFragmentNameEt;
    @BindView(R.id.loginDoubleFaceFragment_idCard_et)
    EditText mLoginDoubleFaceFragmentIdCardEt;
    @BindView(R.id.loginDoubleFaceFragment_login_btn)
    Button mLoginDoubleFaceFragmentLoginBtn;
    @BindView(R.id.loginDoubleFaceFragment_tip_tv)
    TextView mLoginDoubleFaceFragmentTipTv;
    /**
     * Saved ID and name from preferences; the watchers compare the field text against these, so
     * they must be loaded before the masked text is written.
     */
    private String mIdCard = "";
    private String mName = "";
    /**
     * Both come from the fragment arguments in initView or from setBundleData; the auth type is
     * passed on to FaceAuthActivity.
     */
    private boolean mNoUserIntent = false;
    private int mAuthTypeIntent = 0;
    /**
     * Become true once a field holds something other than the masked saved value or its clear icon
     * is tapped; only setBundleData sets them back to false.
     */
    private boolean mIsNameChanged = false;
    private boolean mIsIdCardChanged = false;
    /**
     * Lives in the host activity's layout, not this fragment's; looked up in initView and
     * null-checked before each use.
     */
    TextView mLoginDoubleActivityErrorHintTv;
    private Context mContext;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for preference reads, resources and dialog inflation.
        mContext = context;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login_double_face;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mName = PreferenceUtil.getString(mContext, "sp_face_name","");
        mIdCard = PreferenceUtil.getString(mContext, "sp_face_idCard","");
        // Starts unclickable; it is enabled below only when both saved values exist, or later by
        // the watchers once both fields hold valid input.
        mLoginDoubleFaceFragmentLoginBtn.setClickable(false);
        mLoginDoubleActivityErrorHintTv = getActivity().findViewById(R.id.loginDoubleActivity_errorHint_tv);
        Bundle bundle = getArguments();
        if (bundle != null){
            // The no-user flag is read under intent_noUser here, while setBundleData reads
            // intent_noUserFace.
            mAuthTypeIntent = bundle.getInt("intent_authType");
            mNoUserIntent = bundle.getBoolean("intent_noUser");
        }

        // Prefill happens only for auth type 2 with a known user; otherwise the fields stay empty
        // and the button stays disabled.
        if (mAuthTypeIntent == 2 && !mNoUserIntent){
            if (!TextUtils.isEmpty(mName)) {
                if (!TextUtils.isEmpty(mIdCard)) {
                    mLoginDoubleFaceFragmentLoginBtn.setClickable(true);
                    setButtonEnable();
                } else {
                    mLoginDoubleFaceFragmentLoginBtn.setClickable(false);
                }
            } else {
                mLoginDoubleFaceFragmentLoginBtn.setClickable(false);
            }

            if (!TextUtils.isEmpty(mName)) {
                // Masks the first character, e.g. a saved name ABC becomes *BC, which is the exact
                // form confirmName treats as unchanged.
                String firstName = mName.substring(0, 1).replaceAll("[^\\x00-\\xff]|\\w", "*");
                String lastName = mName.substring(1);
                mLoginDoubleFaceFragmentNameEt.setText(firstName + lastName);
            }
            if (!TextUtils.isEmpty(mIdCard)) {
                // Keeps the first 3 and last 2 characters and stars the middle; an 18-digit number
                // shows 3 digits, 13 stars and 2 digits, the form confirmIdCard accepts as
                // unchanged. The saved ID needs at least 5 characters or these substring calls
                // throw.
                String firstIdCard = mIdCard.substring(0, 3);
                String lastIdCard = mIdCard.substring(mIdCard.length() - 2, mIdCard.length());
                String middleIdCard = mIdCard.substring(3, mIdCard.length() - 2).replaceAll("[x00-xff]|\\w", "*");
                mLoginDoubleFaceFragmentIdCardEt.setText(firstIdCard + middleIdCard + lastIdCard);
            }
        }
        // Runs after the masked text is set, so the prefill never reaches the watchers and both
        // changed flags stay false.
        setInputView();
    }


    @OnClick({R.id.loginDoubleFaceFragment_login_btn, R.id.loginDoubleFaceFragment_tip_tv})
    public void onViewClicked(View view) {
        // Login runs validation and may start face authentication; the tip text opens the
        // information dialog.
        switch (view.getId()) {
            case R.id.loginDoubleFaceFragment_login_btn:
                checkData();
                break;
            case R.id.loginDoubleFaceFragment_tip_tv:
                showAlertDialog();
                break;
        }
    }

    /**
     * Reloads the saved values into an already created view, reading preferences through the given
     * context; the fields must already be bound because setText is called on them directly. Unlike
     * initView it does not check the auth type, and it writes nothing when the no-user flag is
     * set.
     */
    public void setBundleData(Bundle bundle,Context context){
        mAuthTypeIntent = bundle.getInt("intent_authType");
        mNoUserIntent = bundle.getBoolean("intent_noUserFace");
        // The flags are reset before setText because the watcher can only set them. The watcher
        // then judges the new masked text against mName and mIdCard as read here.
        if (!mNoUserIntent){
            mIsNameChanged = false;
            mIsIdCardChanged = false;
            String idCard = mIdCard = PreferenceUtil.getString(context, "sp_face_idCard", "");
            String name = mName = PreferenceUtil.getString(context, "sp_face_name", "");
            if (!TextUtils.isEmpty(name)) {
                // Same masking as in initView; since the watchers are attached by now, each
                // setText also refreshes the login button state.
                String firstName = name.substring(0, 1).replaceAll("[^\\x00-\\xff]|\\w", "*");
                String lastName = name.substring(1);
                mLoginDoubleFaceFragmentNameEt.setText(firstName + lastName);
            }
            if (!TextUtils.isEmpty(idCard)) {
                String firstIdCard = idCard.substring(0, 3);
                String lastIdCard = idCard.substring(idCard.length() - 2, idCard.length());
                String middleIdCard = idCard.substring(3, idCard.length() - 2).replaceAll("[x00-xff]|\\w", "*");
                mLoginDoubleFaceFragmentIdCardEt.setText(firstIdCard + middleIdCard + lastIdCard);
            }
        }
    }
    private void setInputView(){
        // The numbers 1 and 2 select which flag and which confirm method each field's listeners
        // use.
        setEditTextStatus(mLoginDoubleFaceFragmentNameEt,1);
        setEditTextStatus(mLoginDoubleFaceFragmentIdCardEt,2);
    }
    // type: 1 = name field, 2 = ID card field
    private void setEditTextStatus(EditText editText,int type){
        switch (type){
            case 1:
                // Stores the flag's value at this moment as a boxed Boolean; later changes to the
                // flag do not update the tag.
                editText.setTag(mIsNameChanged);
                break;
            case 2:
                editText.setTag(mIsIdCardChanged);
                break;
        }
        // Shows the clear icon on focus only when text is present, and removes all compound
        // drawables when focus leaves.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (editText.getText().toString().length() > 0){
                        showClearIcon(editText);
                    }
                } else {
                    if (editText != null) {
                        editText.setCompoundDrawables(null, null, null, null);
                    }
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
                // Each edit re-runs the changed check for this field, then re-evaluates both
                // fields for the button, so editing either field can enable or disable it.
                switch (type){
                    case 1:
                        confirmName(editText,s);
                        if (isDataFormatOK()){
                            setButtonEnable();
                        }else {
                            setButtonUnable();
                        }
                        break;
                    case 2:
                        confirmIdCard(editText,s);
                        if (isDataFormatOK()){
                            setButtonEnable();
                        }else {
                            setButtonUnable();
                        }
                        // Logs the ID-changed flag after each ID edit.
                        Log.e("===LoginDebug===","inner     idCardC:"+mIsIdCardChanged);
                        break;
                }
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand drawable, so clear handling is active only while the
                // clear icon is shown.
                Drawable drawable = editText.getCompoundDrawables()[2];
                if (drawable != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        //检测点击的是否是clear图标
                        float leftEdge = (float) (editText.getWidth() - editText.getPaddingRight()
                                - drawable.getIntrinsicWidth());
                        // A touch ending right of leftEdge hits the icon; e.g. a 300 px wide field
                        // with 20 px right padding and a 40 px icon gives leftEdge 240.
                        if (event.getX() > leftEdge) {
                            // Clearing fires the watcher with empty text, which skips the changed
                            // check and disables the button; the flag is set afterwards so the
                            // cleared field counts as edited and checkData uses whatever is typed
                            // next.
                            editText.setText("");
                            switch (type){
                                case 1:
                                    mIsNameChanged = true;
                                    break;
                                case 2:
                                    mIsIdCardChanged = true;
                                    break;
                            }
                        }
                    }
                }
                // Returns false so the EditText still handles the touch itself, such as placing
                // the cursor.
                return false;
            }
        });

    }
    //判断用户名是否被修改
    private void confirmName(EditText editText, Editable editable) {
        // Empty text does nothing here, so deleting all characters by keyboard leaves the flag as
        // it was.
        if (editText.getText().toString().trim().length() > 0 && !TextUtils.isEmpty(editable.toString())) {
            if (!TextUtils.isEmpty(mName)){
                String finalStr = mName.substring(1);
                String editTextStr = editText.getText().toString().trim();
                // The text counts as unchanged only if it starts with * and the rest equals the
                // stored name after its first character. Once set, the flag stays set.
                if (!editTextStr.startsWith("*") || !editTextStr.substring(1,editTextStr.length()).equals(finalStr)){
                    mIsNameChanged = true;
                    showClearIcon(editText);
                }
            }else {
                // With no saved name, any non-empty text counts as a change.
                mIsNameChanged = true;
                showClearIcon(editText);
            }
        }
    }
    //判断证件号码是否被修改
    private void confirmIdCard(EditText editText, Editable editable) {
        if (editText.getText().toString().trim().length() > 0 && !TextUtils.isEmpty(editable.toString())) {
            if (!TextUtils.isEmpty(mIdCard)){
                String editTextStr = editText.getText().toString().trim();
                String startIdCard = mIdCard.substring(0,3);
                String endIdCard = mIdCard.substring(mIdCard.length() - 2);
                // Only an 18-character value can still be the masked saved ID: it is unchanged
                // when positions 3 to 15 are 13 stars and its first 3 and last 2 characters match
                // the saved ID. Any other length marks the field changed.
                if (editTextStr.length() == 18){
                    String startEditText = editTextStr.substring(0, 3);
                    String endEditText = editTextStr.substring(editTextStr.length()-2,editTextStr.trim().length());
                    if (!editTextStr.substring(3,16).equals("*************") || !startEditText.equals(startIdCard) || !endEditText.equals(endIdCard)){
                        mIsIdCardChanged = true;
                        showClearIcon(editText);
                    }
                }else {
                    mIsIdCardChanged = true;
                    showClearIcon(editText);
                }
            }else {
                mIsIdCardChanged = true;
                showClearIcon(editText);
            }
        }
    }
    //显示清除图片
    private void showClearIcon(EditText editText) {
        // Bounds are set because setCompoundDrawables draws with the drawable's own bounds rather
        // than its intrinsic size.
        Drawable clearDrawable = getResources().getDrawable(R.drawable.icon_clear);
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        editText.setCompoundDrawables(null, null, clearDrawable, null);
    }
    //判断输入文字是否符合规范
    private boolean isDataFormatOK() {

        // Checks only presence and an ID length of 18, not the characters, so a masked
        // 18-character ID also passes.
        boolean isFormatOk = false;
        String name = mLoginDoubleFaceFragmentNameEt.getText().toString().trim();

        String idCard = mLoginDoubleFaceFragmentIdCardEt.getText().toString().trim();
        if (!TextUtils.isEmpty(name)){
            if (!TextUtils.isEmpty(idCard)){
                if (idCard.length() == 18){
                    isFormatOk = true;
                }
            }
        }
        return isFormatOk;
    }

    private void setButtonEnable(){
        mLoginDoubleFaceFragmentLoginBtn.setClickable(true);
        // Besides clickability, enabling and disabling swap the background and text colour so the
        // button looks active or greyed.
        mLoginDoubleFaceFragmentLoginBtn.setBackground(getResources().getDrawable(R.drawable.bg_main_ac_login));
        mLoginDoubleFaceFragmentLoginBtn.setTextColor(getResources().getColor(R.color.color_white));
    }

    private void setButtonUnable(){
        mLoginDoubleFaceFragmentLoginBtn.setClickable(false);
        mLoginDoubleFaceFragmentLoginBtn.setBackground(getResources().getDrawable(R.drawable.bg_main_ac_login_unable));
        mLoginDoubleFaceFragmentLoginBtn.setTextColor(getResources().getColor(R.color.color_999));
    }

    private void showAlertDialog(){
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_login_temp_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                mContext, R.style.loading_dialog);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        //定义“临时身份”的Dialog宽高即全屏
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // After show(), the window's width and height are set to the display size in pixels.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        dialog.getWindow().setAttributes(lp);
        Button ok_btn = view.findViewById(R.id.loginTemporaryActivity_ok_btn);

        // The OK button only dismisses the dialog.
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    //验证数据是否正确并进行严格检测
    private void checkData(){
        // The order of checks decides which single message appears: empty name first, then empty
        // ID, then an ID whose length is not 18.
        if (!TextUtils.isEmpty(mLoginDoubleFaceFragmentNameEt.getText().toString().trim())){
            if (!TextUtils.isEmpty(mLoginDoubleFaceFragmentIdCardEt.getText().toString().trim())){
                if (mLoginDoubleFaceFragmentIdCardEt.getText().toString().trim().length() == 18){
                    String name;
                    // An unchanged field still holds masked text, so the saved value is sent
                    // instead; e.g. field *BC with saved name ABC sends ABC. If no name is saved,
                    // the field text is used.
                    if (mIsNameChanged){
                        name = mLoginDoubleFaceFragmentNameEt.getText().toString().trim();
                    }else {
                        name = PreferenceUtil.getString(mContext,"sp_face_name","");
                        if (TextUtils.isEmpty(name)){
                            name = mLoginDoubleFaceFragmentNameEt.getText().toString().trim();
                        }
                    }
                    String idCard;
                    if (mIsIdCardChanged){
                        idCard = mLoginDoubleFaceFragmentIdCardEt.getText().toString().trim();
                    }else {
                        // The unchanged ID is taken from preferences as is, with no fallback to
                        // the field text.
                        idCard = PreferenceUtil.getString(mContext,"sp_face_idCard","");
                    }
                    // Hides any earlier error before moving on to face authentication.
                    setErrorHintTextGone();
                    Intent intent = new Intent(mContext,FaceAuthActivity.class);
                    intent.putExtra("intent_name",name);
                    intent.putExtra("intent_idCard",idCard);
                    intent.putExtra("intent_authType",mAuthTypeIntent);
                    startActivity(intent);
                }else {
                    setErrorHintText(getResources().getString(R.string.s_loginActivity_idCardError));
                }
            }else {
                setErrorHintText(getResources().getString(R.string.s_loginActivity_idCardEmpty));
            }
        }else {
            setErrorHintText(getResources().getString(R.string.s_loginActivity_nameEmpty));
        }
    }


    public void setErrorHintText(String error_hint){
        // When the host activity's layout has no such view the reference is null and no message is
        // shown.
        if (mLoginDoubleActivityErrorHintTv != null) {
            mLoginDoubleActivityErrorHintTv.setVisibility(View.VISIBLE);
            // An empty message leaves the hint visible with its old text. Otherwise the new text
            // shows and the animation plays on it.
            if (!TextUtils.isEmpty(error_hint)) {
                mLoginDoubleActivityErrorHintTv.setText(error_hint);
                Animation fadeOut = AnimationUtils.loadAnimation(mContext,
                        R.anim.disappear_anim);
                mLoginDoubleActivityErrorHintTv.startAnimation(fadeOut);
            }
        }
    }

    public void setErrorHintTextGone() {
        if (mLoginDoubleActivityErrorHintTv != null) {
            mLoginDoubleActivityErrorHintTv.setVisibility(View.GONE);
        }
    }
}
