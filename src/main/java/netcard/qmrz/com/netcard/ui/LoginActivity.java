/*
 * Collects a name, an ID number and a password, then sends the user to the main screen or to the
 * date screen, depending on the values stored in preferences. initViews reads the launch extras
 * and the stored values into fields and pre-fills the name and ID when the stored auth type is 1.
 * It then calls setInputView to wire up clear-icon behaviour on the three inputs. The login button
 * runs checkData, which compares the typed input with the stored values and falls back to
 * loginNewAccount when there is no stored password, the ID differs, or the launch flagged no user.
 * The temporary-login button skips all checks and opens the face screen.
 */
package netcard.qmrz.com.netcard.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.ui.view.LoginDateActivity;
import netcard.qmrz.com.netcard.ui.view.LoginFaceActivity;
import netcard.qmrz.com.netcard.ui.view.MainNewActivity;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

public class LoginActivity extends RxBaseActivity {

    @BindView(R.id.loginActivity_close_iv)
    ImageView mLoginActivityCloseIv;
    @BindView(R.id.loginActivity_name_et)
    EditText mLoginActivityNameEt;
    @BindView(R.id.loginActivity_idCard_et)
    EditText mLoginActivityIdCardEt;
    @BindView(R.id.loginActivity_password_et)
    EditText mLoginActivityPasswordEt;
    @BindView(R.id.loginActivity_visible_iv)
    ImageView mLoginActivityVisibleIv;
    @BindView(R.id.loginActivity_errorHint_tv)
    TextView mLoginActivityErrorHintTv;
    @BindView(R.id.loginActivity_login_btn)
    Button mLoginActivityLoginBtn;
    @BindView(R.id.loginActivity_loginTemporary_btn)
    Button mLoginActivityLoginTemporaryBtn;
    @BindView(R.id.loginActivity_web_tv)
    TextView mLoginActivityWebTv;
    @BindView(R.id.loginActivity_input_ll)
    LinearLayout mLoginActivityInputLl;
    @BindView(R.id.bg_login_iv)
    ImageView mBgLoginIv;

    /**
     * Stored name, ID and password, read from preferences in initViews. They stay empty when the
     * intent_noUser extra is true, and checkData compares the trimmed typed input against them.
     */
    private String mName = "";
    private String mIdCard = "";
    private String mPassword = "";
    /**
     * Whether the password is currently shown as plain text; it starts hidden and only the
     * visibility icon toggles it.
     */
    private boolean mIsVisible = false;
    /**
     * When true, initViews loads nothing from preferences and checkData goes straight to
     * loginNewAccount.
     */
    private boolean mNoUserIntent = false;//无用户使用意图标识符
    /**
     * Auth type from the launching intent. It is forwarded to the date or face screen, and the
     * temporary-login button may rewrite it first.
     */
    private int mAuthTypeIntent = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Both extras have defaults. A missing intent_noUser counts as an existing user, and a
        // missing auth type is 0, which the temporary-login mapping leaves unchanged.
        mNoUserIntent = getIntent().getBooleanExtra("intent_noUser", false);
        mAuthTypeIntent = getIntent().getIntExtra("intent_authType", 0);
        // The stored auth type only decides whether the name and ID fields are pre-filled. The
        // stored password is loaded either way but is never put into the password field.
        int authType = PreferenceUtil.getInt(mContext, "sp_authType", 0);
        if (!mNoUserIntent) {//有用户
            mName = PreferenceUtil.getString(mContext, "sp_netCard_name", "");
            mIdCard = PreferenceUtil.getString(mContext, "sp_netCard_idCard", "");
            mPassword = PreferenceUtil.getString(mContext, "sp_netCard_password", "");
            // Fields are pre-filled only for stored auth type 1. For other values mName and
            // mIdCard are still loaded, so the user must retype matching text for checkData to
            // accept it.
            if (authType == 1) {
                if (!TextUtils.isEmpty(mName)) {
                    mLoginActivityNameEt.setText(mName);
                }
                if (!TextUtils.isEmpty(mIdCard)) {
                    mLoginActivityIdCardEt.setText(mIdCard);
                }
            }
        }
        // Listeners are attached after any pre-fill, so the setText calls above do not reach the
        // text watchers. The clear icon appears only once the field gains focus.
        setInputView();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {

    }

    /**
     * One handler serves all five bound views, and it branches on the clicked view's id.
     */
    @OnClick({R.id.loginActivity_close_iv, R.id.loginActivity_loginTemporary_btn, R.id.loginActivity_login_btn,
            R.id.loginActivity_visible_iv, R.id.loginActivity_web_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginActivity_close_iv:
                // Opens the main screen with no name, ID or auth type extras, unlike the
                // successful-login path in checkData.
                Intent intentHome = new Intent(mContext, MainNewActivity.class);
                startActivity(intentHome);
                break;
            case R.id.loginActivity_visible_iv:
                // The toggle only acts when the password field holds non-blank text. Otherwise it
                // shows the empty-password hint and leaves mIsVisible unchanged.
                if (mLoginActivityPasswordEt.getText().toString().trim().length() > 0) {
                    if (mIsVisible) {//点击隐藏密码
                        mLoginActivityPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mLoginActivityVisibleIv.setImageDrawable(getResDrawable(R.drawable.icon_not_visible));
                        mIsVisible = false;
                    } else {//点击显示密码
                        // HideReturnsTransformationMethod renders the typed characters as they
                        // are, which is how the password becomes visible.
                        mLoginActivityPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mLoginActivityVisibleIv.setImageDrawable(getResDrawable(R.drawable.icon_eye_visible));
                        mIsVisible = true;
                    }
                } else {
                    mLoginActivityErrorHintTv.setVisibility(View.VISIBLE);
                    mLoginActivityErrorHintTv.setText(getResString(R.string.s_loginActivity_passwordEmpty));
                }
                break;
            case R.id.loginActivity_login_btn:
                checkData();
                break;
            case R.id.loginActivity_loginTemporary_btn:
                // Maps the incoming auth type to a paired value: 1 becomes 2, 11 becomes 12, and
                // 21 becomes 22. Any other value, including the default 0, passes through
                // unchanged. The field itself is overwritten, so a second tap forwards the already
                // mapped value; for example, 2 stays 2.
                switch (mAuthTypeIntent) {
                    case 1:
                        mAuthTypeIntent = 2;
                        break;
                    case 11:
                        mAuthTypeIntent = 12;
                        break;
                    case 21:
                        mAuthTypeIntent = 22;
                        break;
                    default:
                        break;
                }
                Intent intent = new Intent(mContext, LoginFaceActivity.class);
                intent.putExtra("intent_authType", mAuthTypeIntent);
                startActivity(intent);
                break;

        }
    }

    /**
     * Gives each of the three inputs the same three listeners. A focus listener shows the clear
     * icon on focus when the field has text and removes it on blur. A text watcher shows or hides
     * the icon as the text becomes non-empty or empty. A touch listener empties the field when a
     * finger lifts over the icon.
     */
    private void setInputView() {
        mLoginActivityNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {//获取焦点监听
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {//获得焦点
                    // Uses the untrimmed length, so a name made only of spaces still gets the
                    // clear icon on focus.
                    if (mLoginActivityNameEt.getText().toString().length() > 0) {
                        Drawable mDrawable = getResDrawable(R.drawable.icon_clear);
                        // setCompoundDrawables draws with the bounds the caller has set, so the
                        // intrinsic size is applied here first; a drawable with no bounds set
                        // would not show.
                        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                        mLoginActivityNameEt.setCompoundDrawables(null, null, mDrawable, null);
                    }
                } else {//失去焦点
                    mLoginActivityNameEt.setCompoundDrawables(null, null, null, null);
                }
            }
        });

        mLoginActivityNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including setText("") from the touch listener below, so
                // clearing the field also removes the icon.
                if (mLoginActivityNameEt.getText().toString().length() > 0) {
                    Drawable mDrawable = getResDrawable(R.drawable.icon_clear);
                    mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                    mLoginActivityNameEt.setCompoundDrawables(null, null, mDrawable, null);
                } else {
                    mLoginActivityNameEt.setCompoundDrawables(null, null, null, null);
                }
            }
        });

        mLoginActivityNameEt.setOnTouchListener(new View.OnTouchListener() {//点击清除按钮的监听
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Index 2 of getCompoundDrawables is the right-hand drawable. It is non-null only
                // while the clear icon is showing, which makes this check a test for a visible
                // icon.
                Drawable drawable = mLoginActivityNameEt.getCompoundDrawables()[2];
                if (drawable != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // The icon is taken to fill a strip as wide as its intrinsic width, just
                    // inside the right padding. For example, with a width of 600, right padding of
                    // 20 and a 48-pixel icon, a lift at any x above 532 clears the field.
                    if (motionEvent.getX() > (mLoginActivityNameEt.getWidth() - mLoginActivityNameEt.getPaddingRight() - drawable.getIntrinsicWidth())) {
                        mLoginActivityNameEt.setText("");
                    }
                }
                // Returning false lets the EditText handle the touch as usual, so focus and cursor
                // placement still work after a clear.
                return false;
            }
        });

        mLoginActivityIdCardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {//获取焦点监听
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {//获得焦点
                    // This check trims, unlike the name and password focus checks. An ID made only
                    // of spaces gets no icon on focus, though the text watcher below would still
                    // show one after an edit.
                    if (mLoginActivityIdCardEt.getText().toString().trim().length() > 0) {
                        Drawable mDrawable = getResDrawable(R.drawable.icon_clear);
                        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                        mLoginActivityIdCardEt.setCompoundDrawables(null, null, mDrawable, null);
                    }
                } else {
                    mLoginActivityIdCardEt.setCompoundDrawables(null, null, null, null);
                }
            }
        });

        mLoginActivityIdCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mLoginActivityIdCardEt.getText().toString().length() > 0) {
                    Drawable mDrawable = getResDrawable(R.drawable.icon_clear);
                    mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                    mLoginActivityIdCardEt.setCompoundDrawables(null, null, mDrawable, null);
                } else {
                    mLoginActivityIdCardEt.setCompoundDrawables(null, null, null, null);
                }
            }
        });

        mLoginActivityIdCardEt.setOnTouchListener(new View.OnTouchListener() {//点击清除按钮的监听
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Drawable drawable = mLoginActivityIdCardEt.getCompoundDrawables()[2];
                if (drawable != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (motionEvent.getX() > (mLoginActivityIdCardEt.getWidth() - mLoginActivityIdCardEt.getPaddingRight() - drawable.getIntrinsicWidth())) {
                        mLoginActivityIdCardEt.setText("");
                    }
                }
                return false;
            }
        });

        mLoginActivityPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {//获取焦点监听
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {//获得焦点
                    if (mLoginActivityPasswordEt.getText().toString().length() > 0) {
                        Drawable mDrawable = getResDrawable(R.drawable.icon_clear);
                        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                        mLoginActivityPasswordEt.setCompoundDrawables(null, null, mDrawable, null);
                    }
                } else {
                    mLoginActivityPasswordEt.setCompoundDrawables(null, null, null, null);
                }
            }
        });

        mLoginActivityPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mLoginActivityPasswordEt.getText().toString().length() > 0) {
                    Drawable mDrawable = getResDrawable(R.drawable.icon_clear);
                    mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                    mLoginActivityPasswordEt.setCompoundDrawables(null, null, mDrawable, null);
                } else {
                    mLoginActivityPasswordEt.setCompoundDrawables(null, null, null, null);
                }
            }
        });

        // Same hit test as for the name field. Clearing the password also fires the watcher above,
        // which removes the icon.
        mLoginActivityPasswordEt.setOnTouchListener(new View.OnTouchListener() {//点击清除按钮的监听
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Drawable drawable = mLoginActivityPasswordEt.getCompoundDrawables()[2];
                if (drawable != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (motionEvent.getX() > (mLoginActivityPasswordEt.getWidth() - mLoginActivityPasswordEt.getPaddingRight() - drawable.getIntrinsicWidth())) {
                        mLoginActivityPasswordEt.setText("");
                    }
                }
                return false;
            }
        });
    }

    private void checkData() {//输入内容检查
        String name = mLoginActivityNameEt.getText().toString().trim();
        String idCard = mLoginActivityIdCardEt.getText().toString().trim();
        String password = mLoginActivityPasswordEt.getText().toString().trim();
        // The no-user flag skips every comparison; loginNewAccount reads and validates the fields
        // again itself.
        if (mNoUserIntent) {//1：无用户使用意图(新用户登陆)
            loginNewAccount();
        } else {//2：有用户使用意图(空指针和比对判断)
            // A stored password is what marks an existing account here. Without one, the input is
            // handled as a new account.
            if (!TextUtils.isEmpty(mPassword)) {
                // Checks run in order: ID, then name, then password. Only an ID mismatch falls
                // back to new-account handling; a matching ID with a wrong name or password shows
                // an error hint instead. Comparisons are exact and case-sensitive on the trimmed
                // input.
                if (mIdCard.equals(idCard)) {
                    if (mName.equals(name)) {
                        if (mPassword.equals(password)) {//登陆成功
                            mLoginActivityErrorHintTv.setVisibility(View.GONE);
                            Intent intent = new Intent(mContext, MainNewActivity.class);//跳转到主界面
                            // Name and ID are read from preferences again rather than taken from
                            // the typed fields, and auth type 1 is sent no matter what
                            // mAuthTypeIntent holds.
                            intent.putExtra("intent_name", PreferenceUtil.getString(mContext, "sp_netCard_name", ""));
                            intent.putExtra("intent_idCard", PreferenceUtil.getString(mContext, "sp_netCard_idCard", ""));
                            intent.putExtra("intent_authType", 1);
                            startActivity(intent);
                        } else {//密码不匹配(提示密码错误)
                            mLoginActivityErrorHintTv.setVisibility(View.VISIBLE);
                            mLoginActivityErrorHintTv.setText(getResString(R.string.s_loginActivity_passwordError));
                        }
                    } else {//姓名不匹配(提示姓名错误)
                        mLoginActivityErrorHintTv.setVisibility(View.VISIBLE);
                        // A name mismatch shows the same string resource used for an empty name in
                        // loginNewAccount.
                        mLoginActivityErrorHintTv.setText(getResString(R.string.s_loginActivity_nameEmpty));
                    }
                } else {//idCard不匹配(按新账号登陆)
                    loginNewAccount();
                }
            } else {
                loginNewAccount();
            }
        }
    }

    /**
     * Validates the trimmed fields in order (name, ID, password) and shows the hint for the first
     * failure. Only when all three pass does it open the date screen with those values and the
     * incoming auth type. Example: name "A" with a 17-character ID stops at the ID check and shows
     * the ID-error hint.
     */
    private void loginNewAccount() {
        String name = mLoginActivityNameEt.getText().toString().trim();
        String idCard = mLoginActivityIdCardEt.getText().toString().trim();
        String password = mLoginActivityPasswordEt.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {//如果姓名不为空
            // Only the length is checked, so any 18 characters pass.
            if (!TextUtils.isEmpty(idCard) && idCard.length() == 18) {//如果idCard为18位
                // The password must be exactly 8 characters after trimming. Both 7 and 9
                // characters show the same empty-password hint.
                if (!TextUtils.isEmpty(password) && password.length() == 8) {//如果密码为8位
                    Intent intentDate = new Intent(mContext, LoginDateActivity.class);
                    intentDate.putExtra("intent_name", name);
                    intentDate.putExtra("intent_idCard", idCard);
                    intentDate.putExtra("intent_password", password);
                    intentDate.putExtra("intent_authType", mAuthTypeIntent);
                    startActivity(intentDate);
                } else {
                    mLoginActivityErrorHintTv.setVisibility(View.VISIBLE);
                    mLoginActivityErrorHintTv.setText(getResString(R.string.s_loginActivity_passwordEmpty));
                }
            } else {
                mLoginActivityErrorHintTv.setVisibility(View.VISIBLE);
                mLoginActivityErrorHintTv.setText(getResString(R.string.s_loginActivity_idCardError));
            }
        } else {
            mLoginActivityErrorHintTv.setVisibility(View.VISIBLE);
            mLoginActivityErrorHintTv.setText(getResString(R.string.s_loginActivity_nameEmpty));
        }
    }

}
