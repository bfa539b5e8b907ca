/*
 * Runs a login form with name, ID-card and password fields whose login button is enabled only when
 * the three fields pass format checks. When stored credentials exist, the name and ID fields are
 * prefilled with masked copies, and two flags record whether the user has since edited them. Text
 * watchers in setEditTextStatus update those flags, show a clear icon and restyle the button. On
 * login, checkData uses the stored or typed values depending on the flags and sends a matching
 * password to MainNewActivity; every other case goes to loginNewAccount, which validates the
 * fields and opens LoginDateActivity.
 */
package netcard.qmrz.com.netcard.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseFragment;
import netcard.qmrz.com.netcard.ui.view.MainNewActivity;
import netcard.qmrz.com.netcard.ui.view.LoginDateActivity;
import netcard.qmrz.com.netcard.utils.AnimUtils;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

public class LoginDoubleNetCardFragment extends RxBaseFragment{

    @BindView(R.id.loginDoubleNetCardFragment_name_et)
    EditText mLoginDoubleNetCardFragmentNameEt;
    @BindView(R.id.loginDoubleNetCardFragment_idCard_et)
    EditText mLoginDoubleNetCardFragmentIdCardEt;
    @BindView(R.id.loginDoubleNetCardFragment_password_et)
    EditText mLoginDoubleNetCardFragmentPasswordEt;
    @BindView(R.id.loginDoubleNetCardFragment_visible_iv)
    ImageView mLoginDoubleNetCardFragmentVisibleIv;
    @BindView(R.id.loginDoubleNetCardFragment_login_btn)
    Button mLoginDoubleNetCardFragmentLoginBtn;
    Unbinder unbinder;
    private Context mContext;
    private View mRootView;
    /**
     * Stored credentials loaded from preferences; they are the reference values that the masked
     * fields and the login check are compared against.
     */
    private String mName = "";
    private String mIdCard = "";
    private String mPassword = "";
    private boolean mIsVisible = false;
    /**
     * When true, checkData skips the stored-credential comparison and always validates the typed
     * fields as a new account.
     */
    private boolean mNoUserIntent = false;
    private int mAuthTypeIntent = 0;
    /**
     * False means the name field still shows the masked stored name, so checkData uses the stored
     * value instead of the field text.
     */
    private boolean mIsNameChanged = false;
    /**
     * Belongs to the host activity's layout, not this fragment's, so it is looked up in initView
     * and null-checked before each use.
     */
    TextView mLoginDoubleActivityErrorHintTv;
    private boolean mIsIdCardChanged = false;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public LoginDoubleNetCardFragment(){

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for preference reads, intents and animation loading in later callbacks, so those
        // calls assume the fragment is attached.
        mContext = context;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login_double_net_card;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // An empty string default means nothing stored, which the emptiness checks below treat as
        // "no saved user".
        mName = PreferenceUtil.getString(mContext, "sp_netCard_name", "");
        mIdCard = PreferenceUtil.getString(mContext, "sp_netCard_idCard", "");
        mPassword = PreferenceUtil.getString(mContext, "sp_netCard_password", "");
        // The button starts unclickable and only becomes usable once stored data or typed input
        // qualifies.
        mLoginDoubleNetCardFragmentLoginBtn.setClickable(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mAuthTypeIntent = bundle.getInt("intent_authType");
            mNoUserIntent = bundle.getBoolean("intent_noUser");
        }

        mLoginDoubleActivityErrorHintTv = getActivity().findViewById(R.id.loginDoubleActivity_errorHint_tv);

        // Prefill only happens for auth type 1 with a saved user; the button is enabled and
        // restyled only when all three stored values are non-empty, while the other branches
        // change clickability but not the styling.
        if (mAuthTypeIntent == 1){
            if (!mNoUserIntent) {
                if (!TextUtils.isEmpty(mName)) {
                    if (!TextUtils.isEmpty(mIdCard)) {
                        if (!TextUtils.isEmpty(mPassword)) {
                            mLoginDoubleNetCardFragmentLoginBtn.setClickable(true);
                            setButtonEnable();
                        } else {
                            mLoginDoubleNetCardFragmentLoginBtn.setClickable(false);
                        }
                    } else {
                        mLoginDoubleNetCardFragmentLoginBtn.setClickable(false);
                    }
                } else {
                    mLoginDoubleNetCardFragmentLoginBtn.setClickable(false);
                }
                if (!TextUtils.isEmpty(mName)) {
                    // Masks only the first character: it becomes "*" when it is outside the
                    // 0x00–0xff range or is a word character. For example, a stored "AB" shows as
                    // "*B", which confirmName later recognizes as unchanged.
                    String firstName = mName.substring(0, 1).replaceAll("[^\\x00-\\xff]|\\w", "*");
                    String lastName = mName.substring(1);
                    mLoginDoubleNetCardFragmentNameEt.setText(firstName + lastName);
                }
                if (!TextUtils.isEmpty(mIdCard)) {
                    // Keeps the first three and last two characters and stars every letter or
                    // digit between them. An 18-character ID becomes 3 characters + 13 stars + 2
                    // characters, which is exactly the pattern confirmIdCard accepts. A stored ID
                    // shorter than five characters makes these substring calls throw.
                    String firstIdCard = mIdCard.substring(0, 3);
                    String lastIdCard = mIdCard.substring(mIdCard.length() - 2, mIdCard.length());
                    String middleIdCard = mIdCard.substring(3, mIdCard.length() - 2).replaceAll("[x00-xff]|\\w", "*");
                    mLoginDoubleNetCardFragmentIdCardEt.setText(firstIdCard + middleIdCard + lastIdCard);
                }
            }

        }

        // Listeners are attached only after the prefill setText calls, so the masked values do not
        // trigger the watchers or mark the fields as changed.
        setInputView();

    }


    @OnClick({R.id.loginDoubleNetCardFragment_visible_iv, R.id.loginDoubleNetCardFragment_login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The eye icon toggles between hidden and plain password text, with mIsVisible
            // tracking the current mode; with an empty field it only shows the "password empty"
            // hint.
            case R.id.loginDoubleNetCardFragment_visible_iv:
                if (mLoginDoubleNetCardFragmentPasswordEt.getText().toString().trim().length() > 0) {
                    if (mIsVisible) {
                        mLoginDoubleNetCardFragmentPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mLoginDoubleNetCardFragmentVisibleIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_not_visible));
                        mIsVisible = false;
                    } else {
                        mLoginDoubleNetCardFragmentPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mLoginDoubleNetCardFragmentVisibleIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye_visible));
                        mIsVisible = true;
                    }
                } else {
                    setErrorHintText(getResources().getString(R.string.s_loginActivity_passwordEmpty));
                }
                break;
            case R.id.loginDoubleNetCardFragment_login_btn:
                checkData();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips unbinding when no binding was stored; unbinding clears the bound
        // view fields and click listeners.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Reloads state for a reused fragment. The key read here is "intent_noUserNetCard", while
     * initView reads "intent_noUser". It needs the views to be bound already.
     */
    public void setBundleData(Bundle bundle, Context context) {
        mAuthTypeIntent = bundle.getInt("intent_authType");
        mNoUserIntent = bundle.getBoolean("intent_noUserNetCard");

        if (!mNoUserIntent) {
            // Flags are reset before setText because, once watchers are attached, these setText
            // calls fire afterTextChanged. The confirm methods then see the exact mask and leave
            // the flags false.
            mIsNameChanged = false;
            mIsIdCardChanged = false;
            mName = PreferenceUtil.getString(context,"sp_netCard_name","");
            mIdCard = PreferenceUtil.getString(context,"sp_netCard_idCard","");
            mPassword = PreferenceUtil.getString(context,"sp_netCard_password","");
            if (!TextUtils.isEmpty(mName)) {
                String firstName = mName.substring(0, 1).replaceAll("[^\\x00-\\xff]|\\w", "*");
                String lastName = mName.substring(1);
                mLoginDoubleNetCardFragmentNameEt.setText(firstName + lastName);
            }
            if (!TextUtils.isEmpty(mIdCard)) {
                String firstIdCard = mIdCard.substring(0, 3);
                String lastIdCard = mIdCard.substring(mIdCard.length() - 2, mIdCard.length());
                String middleIdCard = mIdCard.substring(3, mIdCard.length() - 2).replaceAll("[x00-xff]|\\w", "*");
                mLoginDoubleNetCardFragmentIdCardEt.setText(firstIdCard + middleIdCard + lastIdCard);
            }
        }
    }

    private void setInputView() {
        //姓名
        setEditTextStatus(mLoginDoubleNetCardFragmentNameEt, 1);
        //身份证号
        setEditTextStatus(mLoginDoubleNetCardFragmentIdCardEt, 2);
        //单密码
        setEditTextStatus(mLoginDoubleNetCardFragmentPasswordEt, 3);
    }

    /**
     * type selects the field's role: 1 for name, 2 for ID card, 3 for password. Only types 1 and 2
     * track a changed flag.
     */
    private void setEditTextStatus(final EditText editText, final int type) {

        switch (type) {
            case 1:
                // The tag stores the flag's value at setup time; later flag changes do not update
                // it.
                editText.setTag(mIsNameChanged);
                break;
            case 2:
                editText.setTag(mIsIdCardChanged);
                break;
        }

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon is shown on focus only if the field has text and is removed
                // whenever focus leaves, so at most the focused field shows it.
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

        editText.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit first updates the changed flag and clear icon, then re-runs the full
                // form check so the button reflects all three fields, not just this one.
                switch (type) {
                    case 1:
                        Log.e("===MockingJay===", "type == 1...");
                        confirmName(editText, s);
                        if (isDataFormatOK()) {
                            setButtonEnable();
                        } else {
                            setButtonUnable();
                        }
                        break;
                    case 2:
                        Log.e("===MockingJay===", "type == 2...");
                        confirmIdCard(editText, s);
                        if (isDataFormatOK()) {
                            setButtonEnable();
                        } else {
                            setButtonUnable();
                        }
                        break;
                    case 3:
                        Log.e("===MockingJay===", "type == 3...");
                        // The password has no changed flag because checkData always reads it
                        // straight from the field.
                        if (editText.getText().toString().trim().length() > 0 && !TextUtils.isEmpty(s.toString())) {
                            showClearIcon(editText);
                        }
                        if (isDataFormatOK()) {
                            setButtonEnable();
                        } else {
                            setButtonUnable();
                        }
                        break;
                }
            }
        });

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand compound drawable, which is non-null only while
                // showClearIcon's icon is displayed.
                Drawable drawable = editText.getCompoundDrawables()[2];
                if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
                    // a tap on the clear icon empties the field
                    if (event.getX() > (editText.getWidth() - editText.getPaddingRight() - drawable.getIntrinsicWidth())) {
                        // setText("") fires afterTextChanged first; with empty text the confirm
                        // methods do nothing, so the flag is set here so that clearing counts as
                        // an edit.
                        editText.setText("");
                        switch (type) {
                            case 1:
                                mIsNameChanged = true;
                                break;
                            case 2:
                                mIsIdCardChanged = true;
                                break;
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch normally, for focus and
                // cursor placement.
                return false;
            }
        });
    }

    /**
     * Leaves the flag untouched for empty text and otherwise only ever sets it to true. The text
     * counts as unchanged only when it is 18 characters, matches the stored first three and last
     * two characters, and has 13 stars between them. For stored "110…34", "110*************34"
     * stays unchanged, while any other edit or any input with no stored ID marks it changed.
     */
    private void confirmIdCard(EditText editText, Editable s) {
        if (editText.getText().toString().trim().length() > 0 && !TextUtils.isEmpty(s.toString())) {
            if (!TextUtils.isEmpty(mIdCard)) {
                String editTextStr = editText.getText().toString().trim();
                String startIdCard = mIdCard.substring(0, 3);
                String endIdCard = mIdCard.substring(mIdCard.length() - 2);
                Log.e("===MockingJay===", "start:" + startIdCard);
                Log.e("===MockingJay===", "end:" + endIdCard);
                if (editTextStr.length() == 18) {
                    String startEditText = editTextStr.substring(0, 3);
                    String endEditText = editTextStr.substring(editTextStr.length() - 2, editTextStr.trim().length());
                    Log.e("===MockingJay===", "startEdit:" + startEditText);
                    Log.e("===MockingJay===", "endEdit:" + endEditText);

                    if (!(editTextStr.substring(3, 16).equals("*************") && startEditText.equals(startIdCard) && endEditText.equals(endIdCard))) {
                        mIsIdCardChanged = true;
                        Log.e("===MockingJay===", "aaaaa");
                        showClearIcon(editText);
                    } else {
                        Log.e("===MockingJay===", "qqqqq");
                    }
                } else {
                    mIsIdCardChanged = true;
                    Log.e("===MockingJay===", "aaaaa");
                    showClearIcon(editText);
                }
            } else {
                mIsIdCardChanged = true;
                Log.e("===MockingJay===", "aaaaabbbbbb");
                showClearIcon(editText);
            }

        }
    }

    /**
     * The name counts as unchanged only when it starts with "*" and the rest equals the stored
     * name minus its first character, e.g. "*B" for stored "AB". Any other non-empty text, or any
     * input when no name is stored, sets the flag; it is never set back to false here.
     */
    private void confirmName(EditText editText, Editable s) {
        if (editText.getText().toString().trim().length() > 0 && !TextUtils.isEmpty(s.toString())) {
            if (!TextUtils.isEmpty(mName)) {
                String finalStr = mName.substring(1);
                Log.e("===MockingJay===", "finalStr:" + finalStr);
                String editTextStr = editText.getText().toString().trim();
                Log.e("===MockingJay===", "editFinalStr:" + editTextStr.substring(editTextStr.length() - 1));
                if (!(editTextStr.startsWith("*") && editTextStr.substring(1, editTextStr.length()).equals(finalStr))) {
                    {
                        Log.e("===MockingJay===", "llll");
                        mIsNameChanged = true;
                        Log.e("===MockingJay===", "face  22  isName:" + mIsNameChanged);
                        showClearIcon(editText);
                    }
                } else {
                    Log.e("===MockingJay===", "ppp");
                }
            } else {
                mIsNameChanged = true;
                showClearIcon(editText);
            }
        }
    }

    private void showClearIcon(EditText editText) {
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to the
        // intrinsic size or the icon would have zero size.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_clear);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        editText.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 判断数据是否合理
     */
    private boolean isDataFormatOK() {
        // Fields are trimmed before checking: the name must be non-empty, the ID exactly 18
        // characters and the password exactly 8. A masked 18-character prefilled ID therefore
        // passes.
        String name = mLoginDoubleNetCardFragmentNameEt.getText().toString().trim();
        String idCard = mLoginDoubleNetCardFragmentIdCardEt.getText().toString().trim();
        String password = mLoginDoubleNetCardFragmentPasswordEt.getText().toString().trim();

        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(idCard) && idCard.length() == 18) {
                return !TextUtils.isEmpty(password) && password.length() == 8;
            }
            return false;
        }
        return false;
    }

    /**
     * 设置登录按钮可点击
     */
    private void setButtonEnable() {
        // Clickability and styling change together, so the button's look matches whether it
        // responds.
        mLoginDoubleNetCardFragmentLoginBtn.setClickable(true);
        mLoginDoubleNetCardFragmentLoginBtn.setBackground(getResources().getDrawable(R.drawable.bg_main_ac_login));
        mLoginDoubleNetCardFragmentLoginBtn.setTextColor(getResources().getColor(R.color.color_white));
    }

    /**
     * 设置登录按钮不可点击
     */
    private void setButtonUnable() {
        mLoginDoubleNetCardFragmentLoginBtn.setClickable(false);
        mLoginDoubleNetCardFragmentLoginBtn.setBackground(getResources().getDrawable(R.drawable.bg_main_ac_login_unable));
        mLoginDoubleNetCardFragmentLoginBtn.setTextColor(getResources().getColor(R.color.color_999));
    }

    /**
     * Chooses the values to compare. An edited field supplies its own text; an unedited one
     * supplies the stored value, because the field only shows a mask. The name falls back to the
     * field text when nothing is stored; the ID has no such fallback.
     */
    private void checkData() {

        String password = mLoginDoubleNetCardFragmentPasswordEt.getText().toString().trim();
        String name;

        if (mIsNameChanged) {
            name = mLoginDoubleNetCardFragmentNameEt.getText().toString().trim();
        } else {
            name = PreferenceUtil.getString(mContext, "sp_netCard_name", "");
            if (TextUtils.isEmpty(name)) {
                name = mLoginDoubleNetCardFragmentNameEt.getText().toString().trim();
            }
        }

        String idCard;
        if (mIsIdCardChanged) {
            idCard = mLoginDoubleNetCardFragmentIdCardEt.getText().toString().trim();
        } else {
            idCard = PreferenceUtil.getString(mContext, "sp_netCard_idCard", "");
        }


        // A new-user launch, no stored password, or a name or ID that differs from the stored one
        // all go to new-account validation. Only a full identity match reaches the password
        // comparison.
        if (mNoUserIntent) {
            loginNewAccount();
        } else {
            if (!TextUtils.isEmpty(mPassword)) {
                if (mIdCard.equals(idCard)) {
                    if (mName.equals(name)) {
                        if (!TextUtils.isEmpty(password)) {
                            if (mPassword.equals(password)) {
                                setErrorHintTextGone();
                                // Navigation passes the stored name and ID rather than the field
                                // text, and saves auth type 1 before starting the activity.
                                Intent intent = new Intent(mContext, MainNewActivity.class);
                                intent.putExtra("intent_name", PreferenceUtil.getString(mContext, "sp_netCard_name", ""));
                                intent.putExtra("intent_idCard", PreferenceUtil.getString(mContext, "sp_netCard_idCard", ""));
                                intent.putExtra("intent_authType", 1);
                                PreferenceUtil.putInt(mContext, "sp_authType", 1);
                                startActivity(intent);

                            } else {
                                setErrorHintText(getResources().getString(R.string.s_loginActivity_passwordError));
                            }
                        } else {
                            setErrorHintText(getResources().getString(R.string.s_loginActivity_passwordEmpty));
                        }
                    } else {
                        loginNewAccount();
                    }
                } else {
                    loginNewAccount();
                }
            } else {
                loginNewAccount();
            }
        }
    }

    /**
     * Re-validates the raw field text in order: name, ID present, ID length 18, password present,
     * password length 8. The first failure shows its single message and stops. Only full success
     * forwards the three values, with auth type 1, to LoginDateActivity.
     */
    private void loginNewAccount() {
        String name = mLoginDoubleNetCardFragmentNameEt.getText().toString().trim();
        String idCard = mLoginDoubleNetCardFragmentIdCardEt.getText().toString().trim();
        String password = mLoginDoubleNetCardFragmentPasswordEt.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(idCard)) {
                if (idCard.length() == 18) {
                    if (!TextUtils.isEmpty(password)) {
                        if (password.length() == 8) {

                            Intent intentDate = new Intent(mContext, LoginDateActivity.class);
                            intentDate.putExtra("intent_name", name);
                            intentDate.putExtra("intent_idCard", idCard);
                            intentDate.putExtra("intent_password", password);
                            intentDate.putExtra("intent_authType", 1);
                            startActivity(intentDate);

                        } else {
                            // A wrong-length password is reported through AnimUtils instead of
                            // setErrorHintText, unlike the other errors.
                            AnimUtils.getInstance();
                            AnimUtils.setErrorHintTextAnim(mContext, mLoginDoubleActivityErrorHintTv, getResources().getString(R.string.s_loginActivity_passwordError));
                        }
                    } else {
                        setErrorHintText(getResources().getString(R.string.s_loginActivity_passwordEmpty));
                    }
                } else {
                    setErrorHintText(getResources().getString(R.string.s_loginActivity_idCardError));
                }
            } else {
                setErrorHintText(getResources().getString(R.string.s_loginActivity_idCardEmpty));
            }
        } else {
            setErrorHintText(getResources().getString(R.string.s_loginActivity_nameEmpty));
        }
    }

    /**
     * Does nothing if the host activity has no hint view. An empty value makes the view visible
     * but keeps its old text and starts no animation.
     */
    public void setErrorHintText(String value) {
        if (mLoginDoubleActivityErrorHintTv != null) {
            mLoginDoubleActivityErrorHintTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(value)) {
                mLoginDoubleActivityErrorHintTv.setText(value);
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.disappear_anim);
                mLoginDoubleActivityErrorHintTv.startAnimation(animation);
            }
        }
    }

    /**
     * Hides the hint so that a successful login does not leave a stale error visible.
     */
    public void setErrorHintTextGone() {
        if (mLoginDoubleActivityErrorHintTv != null) {
            mLoginDoubleActivityErrorHintTv.setVisibility(View.GONE);
        }
    }
}
