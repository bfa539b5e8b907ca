/*
 * Collects a name and 18-character ID number for a face-verified login and hands them to
 * FaceAuthActivity. initViews reads the auth type and no-user flag from the launching intent and
 * may prefill both fields from stored preferences. It then wires the clear-icon behaviour onto
 * both fields. Clicks route to the tip dialog, input checking, or a switch to LoginActivity that
 * carries a converted auth type. The auth type in mAuthTypeIntent is shared state: the ID-card
 * switch rewrites it in place, so later face logins from this instance send the converted value.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.IOException;
import java.util.Map;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.app.ServerConfig;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.ui.LoginActivity;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

//临时用户登录(需要人脸验证页面)
public class LoginFaceActivity extends RxBaseActivity {

	@BindView(R.id.loginTemporaryActivity_close_iv)
	ImageView mLoginTemporaryActivityCloseIv;
	@BindView(R.id.loginTemporaryActivity_tip_tv)
	TextView mLoginTemporaryActivityTipTv;
	@BindView(R.id.loginTemporaryActivity_name_et)
	EditText mLoginTemporaryActivityNameEt;
	@BindView(R.id.loginTemporaryActivity_idCard_et)
	EditText mLoginTemporaryActivityIdCardEt;
	@BindView(R.id.loginTemporaryActivity_login_btn)
	Button mLoginTemporaryActivityLoginBtn;
	@BindView(R.id.loginTemporaryActivity_web_tv)
	TextView mLoginTemporaryActivityWebTv;
	@BindView(R.id.loginTemporaryActivity_loginIdCard_btn)
	Button mLoginTemporaryActivityLoginIdCardBtn;
	@BindView(R.id.loginTemporaryActivity_errorHint_tv)
	TextView mLoginTemporaryActivityErrorHintTv;
	/**
	 * Last ID number saved under sp_face_idCard; it is used for prefill only when the name is also
	 * stored.
	 */
	private String mIdCardSP = "";
	private String mNameSp = "";
	/**
	 * True when the launching intent set intent_noUser; it suppresses prefill from preferences.
	 */
	private boolean mNoUserIntent = false;
	/**
	 * Auth type from intent_authType, defaulting to 0, and passed on to whichever screen is opened
	 * next.
	 */
	private int mAuthTypeIntent = 0;

	@Override
	public int getLayoutId() {
		return R.layout.activity_login_temporary;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		mNoUserIntent = getIntent().getBooleanExtra("intent_noUser",false);
		mAuthTypeIntent = getIntent().getIntExtra("intent_authType",0);
		mIdCardSP = PreferenceUtil.getString(mContext, "sp_face_idCard", "");
		mNameSp = PreferenceUtil.getString(mContext, "sp_face_name", "");

		Log.e("===Tagger===", "LoginFaceActivity      mAuthTypeIntent:" + mAuthTypeIntent);
		// Both stored values must be non-empty, so a half-saved pair leaves both fields blank.
		if (!mNoUserIntent && !TextUtils.isEmpty(mIdCardSP) && !TextUtils.isEmpty(mNameSp)) {
			mLoginTemporaryActivityIdCardEt.setText(mIdCardSP);
			mLoginTemporaryActivityNameEt.setText(mNameSp);
		}
		// The listeners are attached after the prefill above, so the prefilled text fires no
		// afterTextChanged and shows its clear icon only once the field gains focus.
		setInputView();
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public void setTitle() {

	}

	@OnClick({R.id.loginTemporaryActivity_close_iv, R.id.loginTemporaryActivity_tip_tv, R.id.loginTemporaryActivity_login_btn, R.id.loginTemporaryActivity_web_tv, R.id.loginTemporaryActivity_loginIdCard_btn})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.loginTemporaryActivity_close_iv: {
				// This screen is not finished here, so it stays on the back stack under
				// MainNewActivity.
				Intent intentHome = new Intent(mContext, MainNewActivity.class);
				startActivity(intentHome);
				break;
			}
			case R.id.loginTemporaryActivity_tip_tv:
				showAlertDialog();
				break;
			case R.id.loginTemporaryActivity_login_btn:
				checkData();
				break;
			case R.id.loginTemporaryActivity_loginIdCard_btn:
				// 人脸认证类型切换为对应的身份证认证类型
				switch (mAuthTypeIntent) {
					case 2:
						mAuthTypeIntent = 1;
						break;
					case 12:
						mAuthTypeIntent = 11;
						break;
					case 22:
						mAuthTypeIntent = 21;
						break;
				}
				// The converted type is also kept in mAuthTypeIntent, so pressing this button
				// again sends 1 for an original 2, not 2.
				Intent intent = new Intent(mContext, LoginActivity.class);
				intent.putExtra("intent_noUser", true);
				intent.putExtra("intent_authType", mAuthTypeIntent);

				startActivity(intent);
				break;
			case R.id.loginTemporaryActivity_web_tv:
				Toast.makeText(mContext, getResString(R.string.s_loginActivity_serviceTerm), Toast.LENGTH_SHORT).show();
				break;
		}
	}

	//设置输入框的属性
	private void setInputView() {
		mLoginTemporaryActivityNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// The name field tests its untrimmed length, so a name of only spaces still
					// shows the icon on focus, while the ID field below trims first.
					if (mLoginTemporaryActivityNameEt.getText().toString().length() > 0) {
						Drawable mIconClear = getResDrawable(R.drawable.icon_clear);
						//这一步必须要做,否则不会显示.
						mIconClear.setBounds(0, 0, mIconClear.getIntrinsicWidth(), mIconClear.getIntrinsicHeight());
						mLoginTemporaryActivityNameEt.setCompoundDrawables(null, null, mIconClear, null);
					}
				} else {
					mLoginTemporaryActivityNameEt.setCompoundDrawables(null, null, null, null);
				}
			}
		});

		//监听内容的变化
		mLoginTemporaryActivityNameEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (mLoginTemporaryActivityNameEt.getText().toString().length() > 0) {
					Drawable mIconClear = getResDrawable(R.drawable.icon_clear);
					//这一步必须要做,否则不会显示.
					mIconClear.setBounds(0, 0, mIconClear.getIntrinsicWidth(), mIconClear.getIntrinsicHeight());
					mLoginTemporaryActivityNameEt.setCompoundDrawables(null, null, mIconClear, null);
				} else {
					mLoginTemporaryActivityNameEt.setCompoundDrawables(null, null, null, null);
				}
			}
		});

		//点击删除图标
		mLoginTemporaryActivityNameEt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Index 2 is the right-hand compound drawable, which is null whenever the
				// listeners have hidden the icon, so taps then never clear.
				Drawable mIconClear = mLoginTemporaryActivityNameEt.getCompoundDrawables()[2];
				if (mIconClear != null && event.getAction() == MotionEvent.ACTION_UP) {
					// The hit area is the icon's width left of the right padding, e.g. width 600,
					// padding 20, icon 48 clears for x above 532.
					if (event.getX() > mLoginTemporaryActivityNameEt.getWidth() - mLoginTemporaryActivityNameEt.getPaddingRight() - mIconClear.getIntrinsicWidth()) {
						mLoginTemporaryActivityNameEt.setText("");
					}
				}
				// Returning false lets the EditText still handle the touch, so focus and cursor
				// placement keep working beside the clear action.
				return false;
			}
		});

		//输入框获取焦点后 ，删除图标出现，失去焦点时，删除图标隐藏
		mLoginTemporaryActivityIdCardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Trimmed here, but afterTextChanged below checks the raw length, so a
					// spaces-only ID shows the icon while typing yet not when refocused.
					if (mLoginTemporaryActivityIdCardEt.getText().toString().trim().length() > 0) {
						Drawable mIconClear = getResDrawable(R.drawable.icon_clear);
						//这一步必须要做,否则不会显示.
						mIconClear.setBounds(0, 0, mIconClear.getIntrinsicWidth(), mIconClear.getIntrinsicHeight());
						mLoginTemporaryActivityIdCardEt.setCompoundDrawables(null, null, mIconClear, null);
					}
				} else {
					mLoginTemporaryActivityIdCardEt.setCompoundDrawables(null, null, null, null);
				}
			}
		});

		//监听输入框内容的变化
		mLoginTemporaryActivityIdCardEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (mLoginTemporaryActivityIdCardEt.getText().toString().length() > 0) {
					Drawable mIconClear = getResDrawable(R.drawable.icon_clear);
					//这一步必须要做,否则不会显示.
					mIconClear.setBounds(0, 0, mIconClear.getIntrinsicWidth(), mIconClear.getIntrinsicHeight());
					mLoginTemporaryActivityIdCardEt.setCompoundDrawables(null, null, mIconClear, null);
				} else {
					mLoginTemporaryActivityIdCardEt.setCompoundDrawables(null, null, null, null);
				}
			}
		});

		//点击删除图标
		mLoginTemporaryActivityIdCardEt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same right-drawable hit test as the name field, against the ID field's own width
				// and padding.
				Drawable mIconClear = mLoginTemporaryActivityIdCardEt.getCompoundDrawables()[2];
				if (mIconClear != null && event.getAction() == MotionEvent.ACTION_UP) {
					if (event.getX() > mLoginTemporaryActivityIdCardEt.getWidth() - mLoginTemporaryActivityIdCardEt.getPaddingRight() - mIconClear.getIntrinsicWidth()) {
						mLoginTemporaryActivityIdCardEt.setText("");
					}
				}
				return false;
			}
		});
	}

	//展示温馨提示
	private void showAlertDialog() {

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_login_temp_layout, null);
		// The dialog is themed with loading_dialog and uses the inflated tip layout as its whole
		// content.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.loading_dialog);
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay(); //为获取屏幕宽、高
		// The window parameters are changed after show(), then written back so the dialog fills
		// the full display width and height.
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
		//设置dialog 的参数值
		layoutParams.width = display.getWidth();
		layoutParams.height = display.getHeight();
		dialog.getWindow().setAttributes(layoutParams);
		//确认按钮
		Button okBtn = view.findViewById(R.id.loginTemporaryActivity_ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	//验证身份证正确后进入下一页识别
	private void checkData() {
		// Both inputs are trimmed, so surrounding spaces neither count toward the length nor reach
		// FaceAuthActivity.
		String nameStr = mLoginTemporaryActivityNameEt.getText().toString().trim();
		String idCardStr = mLoginTemporaryActivityIdCardEt.getText().toString().trim();
		if (!TextUtils.isEmpty(nameStr)) {
			// Only the length is checked, so any 18 characters pass and a 17-character entry shows
			// the idCardError hint.
			if (!TextUtils.isEmpty(idCardStr) && idCardStr.length() == 18) {
				Intent intent = new Intent(mContext, FaceAuthActivity.class);
				intent.putExtra("intent_name", nameStr);
				intent.putExtra("intent_idCard", idCardStr);
				intent.putExtra("intent_authType", mAuthTypeIntent);
				Log.e("===Tagger===", "face   intent_authType:" + mAuthTypeIntent);
				startActivity(intent);
			} else {
				// The name is checked first, so with both fields wrong only the nameEmpty message
				// appears.
				mLoginTemporaryActivityErrorHintTv.setVisibility(View.VISIBLE);
				mLoginTemporaryActivityErrorHintTv.setText(getResString(R.string.s_loginActivity_idCardError));
			}
		} else {
			mLoginTemporaryActivityErrorHintTv.setVisibility(View.VISIBLE);
			mLoginTemporaryActivityErrorHintTv.setText(getResString(R.string.s_loginActivity_nameEmpty));
		}

	}

	//登录
	private void loginData(Map<String, String> map) {

		// Builds a form POST with reqType NW_CARD_UPIDNUM_TEMP and the trimmed ID field text, sent
		// to ServerConfig's URL for this context.
		OkHttpClient client = new OkHttpClient();
		FormBody body = new FormBody.Builder()
				.add("reqType", "NW_CARD_UPIDNUM_TEMP")
				.add("idNum", mLoginTemporaryActivityIdCardEt.getText().toString().trim())
				.build();
		Request request = new Request.Builder()
				.url(ServerConfig.getServerUrl(mContext))
				.post(body)
				.build();
		Call call = client.newCall(request);

		// enqueue runs the request off the main thread, and OkHttp delivers the callbacks on its
		// own background thread.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

				// string() reads the whole body and closes it, and it can be consumed only once
				// per response.
				String result = response.body().string();

				try {
					TextUtils.isEmpty(result);
				} catch (Exception e) {
				}
			}
		});

	}
}
