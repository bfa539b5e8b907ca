/*
 * Runs a face liveness capture and, based on the auth type in the launching intent, uploads the
 * captured face as a Base64 JPEG in one of several HTTPS requests, then routes the user by the
 * server's reply. initViews copies intent extras into fields and records the reader-control and
 * face-SDK version strings. The next button starts SilentLivenessActivity with request code 10,
 * and onActivityResult picks the request to send from mIntentAuthType. Each request passes a
 * string key to requestHttpsData, and parseHttpsResultData routes the reply by that key to a parse
 * method, which may send a follow-up request. The fields are shared state between capture, request
 * and parse: a parse step relies on values set before its request was sent.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluetooth.entity.VersionControl;
import com.bluetooth.impl.RZMImpl;
import com.bluetooth.inter.RZM;
import com.example.sdtverify.sdtVerify;
import com.google.gson.Gson;
import com.hisign.CTID.facelivedetection.CTIDLiveDetectActivity;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.sensetime.liveness.silent.SilentLivenessImageHolder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.bean.CommonBean;
import netcard.qmrz.com.netcard.bean.HotelCopyDataBean;
import netcard.qmrz.com.netcard.bean.InternetNetCardCopyBean;
import netcard.qmrz.com.netcard.bean.LoginDateACNetCardBean;
import netcard.qmrz.com.netcard.bean.LoginDateACNetCardCopyBean;
import netcard.qmrz.com.netcard.bean.RealFaceAuthBean;
import netcard.qmrz.com.netcard.db.DBManager;
import netcard.qmrz.com.netcard.db.DBUserManager;
import netcard.qmrz.com.netcard.utils.ByteUtil;
import netcard.qmrz.com.netcard.utils.ImageUtils;
import netcard.qmrz.com.netcard.utils.NetWorkUtils;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

/**
 * 活体检测
 */
public class FaceAuthNewActivity extends RxBaseActivity {

    @BindView(R.id.title_leftBack_iv)
    ImageView mTitleLeftBackIv;
    @BindView(R.id.title_titleContent_tv)
    TextView mTitleTitleContentTv;
    @BindView(R.id.faceAuthNewActivity_next_btn)
    Button mFaceAuthNewActivityNextBtn;

    /**
     * Puts only "intent_authType" on the intent, so when launched this way the name, id card,
     * password and date extras are absent and initViews reads them as null.
     */
    public static void toFaceAuthNewActivity(Activity mActivity, int authType) {
        Intent intent = new Intent(mActivity, FaceAuthNewActivity.class);
        intent.putExtra("intent_authType", authType);
        mActivity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_auth_new;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {
        // Shows the back arrow so the title_leftBack_iv click handler in onViewClicked can finish
        // the screen.
        mTitleLeftBackIv.setVisibility(View.VISIBLE);
        mTitleTitleContentTv.setText(getResString(R.string.s_faceAuthActivity_titleContent));
    }

    /**
     * Chooses the branch in onActivityResult: 1 net card AC face login, 2 real-person household
     * login, 10 self-proof, 22 internet real-face check, 33 express login. A value with no case,
     * including the default 0, sends no request after capture.
     */
    private int mIntentAuthType = 0;// 进入到人脸识别的类型
    private String mIntentName = "";// 网证AC的名字
    private String mIntentIdCard = "";// 网证AC的身份证号码
    private String mIntentPassword = "";// 网证AC的密码
    private String mIntentStartDate = "";// 网证AC的开始日期
    private String mIntentEndDate = "";//网证AC的结束日期
    /**
     * Sent as "pictureControlsVersion" in every request map built below.
     */
    private String mFaceVersion = "";// 人脸图片版本
    /**
     * Sent as "readCardControlsVersion" in every request map built below.
     */
    private String mReadVersion = "";// 读卡器版本
    /**
     * Base64 of the captured JPEG with NO_WRAP, so the string has no line breaks; sent under the
     * key "pictrue" and reset to "" after a successful self-proof or QR-code handoff.
     */
    private String mPicture = "";// 要上传的base64的照片


    /**
     * Hex string from a successful NW_CARD_XZSQ reply, stored by parseNetCardLoginData and read by
     * requestNetCardCopy in the next step.
     */
    private String mData = "";
   /**
    * Copy-data JSON read from "sp_netCard_copyData" in case 33 when the stored auth type is 1;
    * requestNetCardAuthStep2 parses it for the index and info it sends.
    */
   private String mWZData = "";

    /**
     * 1 means camera denied, 2 storage denied, 3 both denied; picks the text in
     * showPermissionDialog.
     */
    private int mPermissionType = 0;// 权限的类型

    /**
     * Only forwarded to FaceAuthFailActivity as "intent_activityType" when capture fails.
     */
    private int mIntentActivityType = 0;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Runtime permission prompts exist only from API 23; on older versions the manifest grants
        // apply and no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionForProject();
        }

        mTestPhone = PreferenceUtil.getString(mContext, "sp_test_tel", "");
     mTestCode = PreferenceUtil.getString(mContext, "sp_test_code", "");

        // 第一步 接收当前的Activity类型
        mIntentActivityType = getIntent().getIntExtra("intent_activityType", 0);

        // 第二步 拿到传过来的网证数据
        mIntentAuthType = getIntent().getIntExtra("intent_authType", 0);
        // getStringExtra returns null when the extra is absent, so these fields may hold null
        // instead of their "" defaults.
        mIntentName = getIntent().getStringExtra("intent_name");
        mIntentIdCard = getIntent().getStringExtra("intent_idCard");
        mIntentPassword = getIntent().getStringExtra("intent_password");
        mIntentStartDate = getIntent().getStringExtra("intent_startDate");
        mIntentEndDate = getIntent().getStringExtra("intent_endDate");

        Log.e("===FaceAuth===", "authType:" + mIntentAuthType);

        // 第三步 注册初始化人脸识别
        String packageName = getPackageName();
        // Gives sdtVerify the app package name during setup, before the user can press next and
        // start a capture.
        sdtVerify.setEnvPath(packageName);
        // 第四步 获取当前读卡器版本信息
        VersionControl version = new VersionControl();
        // The version bytes become a String in the platform default charset; the result is sent
        // with each request.
        mReadVersion = new String(version.getKongJianBanBen());
        // 第五步 获取当前的人脸识别版本
        mFaceVersion = CTIDLiveDetectActivity.getVersion();

    }

    /*
     * Android 6.0 运行时权限处理
     */
    private void requestPermissionForProject() {
        // Asks for both permissions in one request if either is missing; code 100 is the one
        // onRequestPermissionsResult handles.
        if (checkPermissionForProject(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkPermissionForProject(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    /*
     * 检查当前权限
     */
    private int checkPermissionForProject(Context context, String permission) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the given permission.
        return ActivityCompat.checkSelfPermission(context, permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // The platform delivers empty results when the permission dialog is interrupted,
                // so nothing is shown in that case.
                if (grantResults.length == 0) {
                    break;
                }
                // Camera denied gives type 1, raised to 3 if storage is also denied; camera
                // granted but storage denied gives 2; both granted shows no popup.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    mPermissionType = 1;
                    if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        mPermissionType = 3;
                    }
                    showPermissionDialog(mPermissionType);
                } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    mPermissionType = 2;
                    showPermissionDialog(mPermissionType);
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.title_leftBack_iv, R.id.faceAuthNewActivity_next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftBack_iv:
                finish();
                break;
            case R.id.faceAuthNewActivity_next_btn:
                Intent intent = new Intent(mContext, SilentLivenessActivity.class);
                startActivityForResult(intent, 10);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("===FaceAuth===", "resultCode:" + resultCode);
        Log.e("===FaceAuth===", "intentType:" + mIntentAuthType);
        if (resultCode == RESULT_OK) {// 正确的
            if (requestCode == 10) {
                // The liveness screen leaves its captured frame in the static
                // SilentLivenessImageHolder; null means no face image came back.
                Bitmap faceImg = SilentLivenessImageHolder.getImageData();
                if (faceImg != null) {
                    switch (mIntentAuthType) {
                        case 1:// 网证AC人脸登录
                            Log.e("===FaceAuth===", "执行了这里mIntentAuthType == 1.....");
                            // Network is checked before the loading dialog, so offline only a
                            // toast appears and the user can press next again.
                            if (NetWorkUtils.isNetConnected(mContext)) {
                                showLoadingDialog();
                                // For id card "X" the file is
                                // "/sdcard/qmrz_app/netcard_face_X.jpg"; parseNetCardCopyData
                                // stores the same "netcard_face_" name in the database.
                                String fileName = "netcard_face_" + mIntentIdCard;
                                ImageUtils.saveBitmapToFile(faceImg, "/sdcard/qmrz_app/" + fileName + ".jpg");
                                // The bytes sent are produced from the bitmap again by
                                // ImageUtils.Bitmap2Bytes, not read back from the saved file.
                                mPicture = Base64.encodeToString(ImageUtils.Bitmap2Bytes(faceImg), Base64.NO_WRAP);
                                requestNetCardLogin();
                            } else {
                                Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2:// 真人户籍登录
                            if (NetWorkUtils.isNetConnected(mContext)) {
                                showLoadingDialog();
                                // The "real_face_" name matches the facePic value
                                // parseRealFaceLoginData writes to the user database.
                                String fileName = "real_face_" + mIntentIdCard;
                                ImageUtils.saveBitmapToFile(faceImg, "/sdcard/qmrz_app/" + fileName + ".jpg");
                                mPicture = Base64.encodeToString(ImageUtils.Bitmap2Bytes(faceImg), Base64.NO_WRAP);
                                requestRealFaceLogin();
                            } else {
                                Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 10:// 自证
                            if (NetWorkUtils.isNetConnected(mContext)) {
                                showLoadingDialog();
                                // Uses one fixed file name, so each self-proof capture replaces
                                // the previous image.
                                ImageUtils.saveBitmapToFile(faceImg, "/sdcard/qmrz_app/" + "prove_self" + ".jpg");
                                mPicture = Base64.encodeToString(ImageUtils.Bitmap2Bytes(faceImg), Base64.NO_WRAP);
                                requestProveSelf();
                            } else {
                                Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 22:
                            if (NetWorkUtils.isNetConnected(mContext)) {
                                showLoadingDialog();
                                // The raw bytes are kept in picByte because the QR-code screen
                                // receives them as "intent_pic"; no file is written in this
                                // branch.
                                picByte = ImageUtils.Bitmap2Bytes(faceImg);
                                mPicture = Base64.encodeToString(picByte, Base64.NO_WRAP);
                                // Name and id card come from the values parseRealFaceLoginData
                                // stored after an earlier successful login, not from intent
                                // extras.
                                mIntentName = PreferenceUtil.getString(mContext, "sp_face_name", "");
                                mIntentIdCard = PreferenceUtil.getString(mContext, "sp_face_idCard", "");
                                requestRealFaceFromInternet();
                            } else {
                                Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 33:// 快递直接真人登录
                            if (NetWorkUtils.isNetConnected(mContext)) {
                                showLoadingDialog();
                                picByte = ImageUtils.Bitmap2Bytes(faceImg);
                                mPicture = Base64.encodeToString(picByte, Base64.NO_WRAP);
                                mIntentName = PreferenceUtil.getString(mContext, "sp_face_name", "");
                                mIntentIdCard = PreferenceUtil.getString(mContext, "sp_face_idCard", "");
                                // sp_authType is written as 1 by parseNetCardCopyData and as 2 by
                                // parseRealFaceLoginData, so the kind of the last saved login
                                // picks the request.
                                int AuthType = PreferenceUtil.getInt(mContext, "sp_authType", 0);
                                if (1 == AuthType) {// 网证
                                    // 网证办理需要的数据
                                    mWZData = PreferenceUtil.getString(mContext, "sp_netCard_copyData", "");
                                    mIntentStartDate = PreferenceUtil.getString(mContext, "sp_netCard_startDate", "");
                                    mIntentEndDate = PreferenceUtil.getString(mContext, "sp_netCard_endDate", "");
                                    mIntentPassword = PreferenceUtil.getString(mContext, "sp_netCard_password", "");
                                    requestNetCardAuth();
                                } else {// 真人
                                    requestExpressRealFace();
                                }
                            } else {
                                Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                            // 33 继续执行 34 的处理
                        case 34:
                            if (NetWorkUtils.isNetConnected(mContext)) {
                                showLoadingDialog();
                            } else {
                                Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                } else {
                    // RESULT_OK with no image still counts as a failed capture and passes the
                    // current name and id card on.
                    Intent intentFail = new Intent(mContext, FaceAuthFailActivity.class);
                    intentFail.putExtra("intent_activityType", mIntentActivityType);
                    intentFail.putExtra("intent_activityName", mIntentName);
                    intentFail.putExtra("intent_activityIdCard", mIntentIdCard);
                    startActivity(intentFail);
                }
            } else {
                Intent intentFail = new Intent(mContext, FaceAuthFailActivity.class);
                intentFail.putExtra("intent_activityType", mIntentActivityType);
                intentFail.putExtra("intent_activityName", mIntentName);
                intentFail.putExtra("intent_activityIdCard", mIntentIdCard);
                startActivity(intentFail);
            }
        } else if (resultCode == 111) {
            // 界面返回 退出界面
        } else {
            // Any result other than RESULT_OK or 111 counts as no face detected.
            startLocalActivity(FaceNotDetectedActivity.class);
        }
    }

    /*
     * 显示权限提示
     */
    private void showPermissionDialog(int permissionType) {
        // Builds a full-screen, focusable popup with one message and a button that opens the
        // system app settings.
        View popupWindowView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_permission_layout, null);
        final PopupWindow popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so that outside touches and back presses can dismiss the
        // popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // With clipping disabled the popup may extend past the screen bounds, so the full-screen
        // view can also cover the status bar area.
        popupWindow.setClippingEnabled(false);
        TextView mPermissionTv = popupWindowView.findViewById(R.id.popupWindow_permission_tv);
        Button makeSureBtn = popupWindowView.findViewById(R.id.popupWindow_makeSure_btn);
        switch (permissionType) {
            case 1:
                mPermissionTv.setText("获取相机权限失败，请手动打开");
                break;
            case 2:
                mPermissionTv.setText("获取读取存储权限失败，请手动打开");
                break;
            case 3:
                mPermissionTv.setText("获取相机权限、读取存储权限失败，请手动打开");
                break;
        }
        makeSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                // NEW_TASK lets the settings screen start as its own task.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API 9 and later have the app-details settings action with a "package:" URI; the
                // other branch targets API 8 and below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    mIntent.setAction(Intent.ACTION_VIEW);
                    mIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    mIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(mIntent);
                popupWindow.dismiss();
            }
        });
        // The title view only supplies a window token; with MATCH_PARENT size and offset 0,0 the
        // popup covers the screen.
        popupWindow.showAtLocation(mTitleTitleContentTv, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Raw JPEG bytes from cases 22 and 33, passed to QRCodeCreateActivity and set to null
     * afterwards.
     */
    byte[] picByte;
    private String mTestPhone = "";
    private String mTestCode = "";

    /**
     * 自证
     */
    private void requestProveSelf() {
        Log.e("===FaceAuth===", "这里。。。。。");
        String name = PreferenceUtil.getString(mContext, "sp_face_name", "");
        String idCard = PreferenceUtil.getString(mContext, "sp_face_idCard", "");
        if(mTestPhone.equals("13000000000")&&mTestCode.equals("111111")){
            name = "123";
            idCard = "123";
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("reqType", "NW_CARD_RZ_0X42");
        params.put("readCardControlsVersion", mReadVersion);
        params.put("pictureControlsVersion", mFaceVersion);
        params.put("name", name);
        params.put("idNum", idCard);
        params.put("pictrue", mPicture);
        // Checked exceptions from requestHttpsData are only printed here; no parse method is
        // called for this request.
        try {
            requestHttpsData("PROVE_SELF", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求网络验证
     */
    private void requestNetCardAuth() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("reqType", "NW_CARD_RZSQ_0X16");
        params.put("idNum", mIntentIdCard);
        params.put("readCardControlsVersion", mReadVersion);
        params.put("pictureControlsVersion", mFaceVersion);
        params.put("name", mIntentName);
        params.put("startDate", mIntentStartDate);
        params.put("expiryDate", mIntentEndDate);
        params.put("pictrue", mPicture);
        try {
            requestHttpsData("NW_CARD_RZSQ_0X16", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }
    /**
     * 网证办理，重要步骤！
     */
    private void requestNetCardAuthStep2(String resultData) throws UnsupportedEncodingException {
        Gson gson = new Gson();
        CommonBean commonBean = gson.fromJson(resultData, CommonBean.class);
        byte[] data = ByteUtil.hexStringToByte(commonBean.getData());
        // RZM_ShuRu receives the byte count as a short next to the data array.
        short len = (short) data.length;
        // Throws UnsupportedEncodingException as declared; parseNetCardAuth catches it and shows
        // the fail screen.
        byte[] authByte = mIntentPassword.getBytes("utf-8");
        RZM mRizhaoma = new RZMImpl();
        byte[] finalByte = mRizhaoma.RZM_ShuRu(len, data, authByte);

        // Carriage returns and line feeds are removed from the stored copy data before it is
        // parsed.
        String copyData = mWZData.replaceAll("\r", "").replaceAll("\n", "").replaceAll("\n", "");
        Log.e("===FaceAuth===","copyData:"+copyData);
        Gson gsonData = new Gson();
        HotelCopyDataBean hotelCopyDataBean = gsonData.fromJson(copyData, HotelCopyDataBean.class);
        String wzIndex = "";
        String wzData = "";
        if(hotelCopyDataBean!=null){
            // split takes a regex, so "." matches any character before "wz"; "abc.wz123" splits
            // into "abc" and "123", giving "123". With no match there is no index 1, and the
            // exception reaches parseNetCardAuth's catch.
            wzIndex = hotelCopyDataBean.getCtidIndex().split(".wz")[1];
            wzData = hotelCopyDataBean.getCtidInfo();
        }else{
            Log.e("===FaceAuth===","hotelCopyDataBean == null..........");
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("reqType", "NW_CARD_RZFB_0X16");
        params.put("idNum", mIntentIdCard);
        params.put("verification", byte2HexStr(finalByte));
        params.put("wzIndex",wzIndex);
        params.put("wzData",wzData);
        try {
            requestHttpsData("NW_CARD_KD_RZFB_0X16", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }
    /**
     * Turns each byte into two uppercase hex digits; bytes {0x0A, (byte) 0xFF} give "0AFF".
     */
    public static String byte2HexStr(byte[] b)
    {
        StringBuilder sb=new StringBuilder("");
        String stmp="";
        for (int n=0;n<b.length;n++)
        {
            // Masking with 0xFF treats the byte as unsigned, so (byte) -1 becomes 255 and prints
            // "ff" instead of a sign-extended negative value.
            stmp = Integer.toHexString(b[n] & 0xFF);
            // Pads one-digit values, so 0x0A gives "a" and then "0a", keeping two characters per
            // byte.
            sb.append((stmp.length()==1)? "0"+stmp : stmp);
            sb.append("");
        }
        return sb.toString().toUpperCase().trim();
    }
    /**
     * 请求互联网人脸验证
     */
    private void requestRealFaceFromInternet() {
        if(mTestPhone.equals("13000000000")&&mTestCode.equals("111111")){
            mIntentName = "123";
            mIntentIdCard = "123";
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("reqType", "NW_CARD_RZ_0X42");
        params.put("readCardControlsVersion", mReadVersion);
        params.put("pictureControlsVersion", mFaceVersion);
        params.put("name", mIntentName);
        params.put("idNum", mIntentIdCard);
        params.put("pictrue", mPicture);
        try {
            requestHttpsData("NW_CARD_RZ_0X42", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    /**
     * 快递真人
     */
    private void requestExpressRealFace() {
        if(mTestPhone.equals("13000000000")&&mTestCode.equals("111111")){
            mIntentName = "123";
            mIntentIdCard = "123";
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("reqType", "NW_CARD_KDRZ_0X42");
        params.put("readCardControlsVersion", mReadVersion);
        params.put("pictureControlsVersion", mFaceVersion);
        params.put("name", mIntentName);
        params.put("idNum", mIntentIdCard);
        params.put("pictrue", mPicture);
        try {
            requestHttpsData("NW_CARD_KDRZ_0X42", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求网络认证登录-拿到未分包的数据
     */
    private void requestNetCardLogin() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("reqType", "NW_CARD_XZSQ");
        params.put("readCardControlsVersion", mReadVersion);
        params.put("pictureControlsVersion", mFaceVersion);
        params.put("name", mIntentName);
        params.put("idNum", mIntentIdCard);
        params.put("startDate", mIntentStartDate);
        params.put("expiryDate", mIntentEndDate);
        params.put("pictrue", mPicture);
        try {
            requestHttpsData("NW_CARD_XZSQ", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求网络-验证成功后执行
     */
    private void requestNetCardCopy() throws UnsupportedEncodingException {
        Log.e("===FaceAuth===", "requestNetCardCopy...");
        byte[] data = ByteUtil.hexStringToByte(mData);
        short len = (short) data.length;
        byte[] authByte = mIntentPassword.getBytes("utf-8");
        RZM mRizhaoma = new RZMImpl();
        byte[] finalByte = mRizhaoma.RZM_ShuRu(len, data, authByte);
        Map<String, String> params = new HashMap<String, String>();
        params.put("reqType", "NW_CARD_XZFB");
        params.put("idNum", mIntentIdCard);
        params.put("verification", ByteUtil.bytesToHexString_noBlank(finalByte));
        params.put("pictrue", mPicture);
        try {
            requestHttpsData("NW_CARD_XZFB", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求真人人脸认证登录
     */
    private void requestRealFaceLogin() {
        if(mTestPhone.equals("13000000000")&&mTestCode.equals("111111")){
            mIntentName = "123";
            mIntentIdCard = "123";
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("reqType", "NW_CARD_LOGINRZ_0X42");
        params.put("readCardControlsVersion", mReadVersion);
        params.put("pictureControlsVersion", mFaceVersion);
        params.put("name", mIntentName);
        params.put("idNum", mIntentIdCard);
        params.put("pictrue", mPicture);
        Log.e("===FaceAuth===", "readCardControlsVersion:" + mReadVersion);
        Log.e("===FaceAuth===", "pictureControlsVersion:" + mFaceVersion);
        Log.e("===FaceAuth===", "pic:" + mPicture);
        try {
            requestHttpsData("NW_CARD_LOGINRZ_0X42", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    /************************************************************************************
     * 网络请求数据的处理
     ************************************************************************************/
    @Override
    public void parseHttpsResultData(String urlString, String resultData) {
        super.parseHttpsResultData(urlString, resultData);
        switch (urlString) {
            case "NW_CARD_KD_RZFB_0X16":
                parseNetCardAuthStep2(resultData);
                break;
            case "NW_CARD_RZSQ_0X16":// 网证验证返回数据解析
                parseNetCardAuth(resultData);
                break;
            case "PROVE_SELF":// 自证返回数据处理
                parseProveSelfData(resultData);
                break;
            case "NW_CARD_LOGINRZ_0X42":// 真人户籍人脸登录解析
                parseRealFaceLoginData(resultData);
                break;
            case "NW_CARD_XZSQ":// 网证登录的数据处理
                parseNetCardLoginData(resultData);
                break;
            case "NW_CARD_XZFB":// 网证认证成功后请求网证副本的数据
                parseNetCardCopyData(resultData);
                break;
            case "NW_CARD_KDRZ_0X42":// 真人快递人脸识别的数据处理
                parseRealFaceExpress(resultData);
                break;
           case "NW_CARD_RZ_0X42":
               parseRealFaceFromInternet(resultData);
               break;
        }
    }

    @Override
    public void requestHttpsDataFail(String urlString) {
        super.requestHttpsDataFail(urlString);
        Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
        mDialog.dismiss();
        int intentFlag = -1;
        switch (urlString) {
            case "NW_CARD_LOGINRZ_0X42":
                intentFlag = 0;break;
            case "NW_CARD_XZSQ":
                intentFlag = 1;break;
            case "NW_CARD_XZFB":
                intentFlag = 2;break;
            case "NW_CARD_RZ_0X42":
                intentFlag = 3;break;
            case "PROVE_SELF":
                intentFlag = 4;break;
        }
        switch (intentFlag){
            default:
                break;
        }
    }

    /**
     * 真人人脸认证登录-用户直接登录主界面，存入数据库
     *
     * @param resultData 服务器端返回的数据
     */
    private void parseRealFaceLoginData(String resultData) {
        try {
            Log.e("===FaceAuth===", "str:" + resultData);
            if (!TextUtils.isEmpty(resultData)) {
                Gson gson = new Gson();
                RealFaceAuthBean realFaceAuthBean = gson.fromJson(resultData, RealFaceAuthBean.class);
                if (realFaceAuthBean != null) {
                    if (realFaceAuthBean.getState() == 0) {
                        mDialog.dismiss();
                        Toast.makeText(mContext, "认证成功", Toast.LENGTH_SHORT).show();
                        // 数据库存储-以及SharePreference中的存储
                        // 认证成功后，全局的Sp中存储本次认证信息
                        PreferenceUtil.putString(mContext, "sp_face_name", mIntentName);
                        PreferenceUtil.putString(mContext, "sp_face_idCard", mIntentIdCard);
                        PreferenceUtil.putInt(mContext, "sp_authType", 2);
                        // The "yyyy-MM-dd" pattern stores only year, month and day, with no time
                        // of day.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        String currentTime = df.format(System.currentTimeMillis());
                        // 数据库操作
                        String facePic = "real_face_" + mIntentIdCard;
                        String tel = PreferenceUtil.getString(mContext, "sp_phone", "");

                        // The phone list read here is only logged.
                        List<String> list = DBUserManager.getInstance().getTels(DBManager.getInstance().getBriteDb());
                        Log.e("===FaceAuth===","parseRealFaceLoginData    list.size:"+list.size());
                        for (int index = 0; index < list.size(); index++) {
                            String savedTel = list.get(index);
                           Log.e("===FaceAuth===","parseRealFaceLoginData    tel:"+index+"=="+savedTel);
                        }
                        Log.e("===FaceAuth===","parseRealFaceLoginData   tel:"+PreferenceUtil.getString(mContext, "sp_phone", ""));
                        boolean isTelLogined = false;
                        if(isTelLogined){ // 有数据
                            DBUserManager.getInstance().updateFaceData(DBManager.getInstance().getBriteDb(), tel, mIntentName, mIntentIdCard, facePic, currentTime);
                        }else{
                            DBUserManager.getInstance().insertFaceData(DBManager.getInstance().getBriteDb(), tel, mIntentName, mIntentIdCard, facePic, currentTime);
                        }
                        // 跳转主界面
                        Intent intentFace = new Intent(mContext, MainNewActivity.class);
                        startActivity(intentFace);
                    } else {
                        mDialog.dismiss();
                        Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_realFaceError), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    mDialog.dismiss();
                    Toast.makeText(mContext, "网络数据有误", Toast.LENGTH_SHORT).show();
                }

            } else {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            mDialog.dismiss();
            String phone = PreferenceUtil.getString(mContext, "sp_test_tel", "");
            String code = PreferenceUtil.getString(mContext, "sp_test_code", "");
            if(!phone.equals("13000000000")||!code.equals("111111")){
                Toast.makeText(mContext, "网络数据异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 自证通过后数据处理
     *
     * @param resultData
     */
    private void parseProveSelfData(String resultData) {
        Log.e("===FaceAuth===","resultData:"+resultData);
        try {
            if (!TextUtils.isEmpty(resultData)) {
                Gson gson = new Gson();
                InternetNetCardCopyBean realFaceAuthBean = gson.fromJson(resultData, InternetNetCardCopyBean.class);
                if (realFaceAuthBean != null) {
                    if (realFaceAuthBean.getState() == 0) {
                        mDialog.dismiss();
                        if (!TextUtils.isEmpty(realFaceAuthBean.getData().getUniqueNum())) {
                            Intent intent = new Intent(mContext, ProveOneselfActivity.class);
                            intent.putExtra("intent_type", 2);
                            startActivity(intent);
                            // Clears the held picture once it has been handed off, so a later
                            // capture starts empty.
                            picByte = null;
                            mPicture = "";
                        } else {
                            startLocalActivity(FaceAuthFailActivity.class);
                        }

                    } else {
                        mDialog.dismiss();
                        Toast.makeText(mContext, realFaceAuthBean.getMessage(), Toast.LENGTH_SHORT).show();
                        startLocalActivity(FaceAuthFailActivity.class);
                    }
                } else {
                    mDialog.dismiss();
                    startLocalActivity(FaceAuthFailActivity.class);
                }

            } else {
                mDialog.dismiss();
                startLocalActivity(FaceAuthFailActivity.class);
            }
        } catch (Exception e) {
            mDialog.dismiss();
            String phone = PreferenceUtil.getString(mContext, "sp_test_tel", "");
            String code = PreferenceUtil.getString(mContext, "sp_test_code", "");
            if(phone.equals("13000000000")&&code.equals("111111")){
            }
            startLocalActivity(FaceAuthFailActivity.class);
        }
    }

    /**
     * 真人快递登录的数据处理
     *
     * @param resultData
     */
    private void parseRealFaceExpress(String resultData) {
        Log.e("===FaceAuth===","parseRealFaceExpress  resultData:"+resultData);
        try {
            if (!TextUtils.isEmpty(resultData)) {
                Gson gson = new Gson();
                InternetNetCardCopyBean realFaceAuthBean = gson.fromJson(resultData, InternetNetCardCopyBean.class);
                if (realFaceAuthBean != null) {
                    // The dialog closes as soon as a bean is parsed, before the state is checked.
                    mDialog.dismiss();
                    if (realFaceAuthBean.getState() == 0) {
                        if (!TextUtils.isEmpty(realFaceAuthBean.getData().getUniqueNum())) {
                            Intent intent = new Intent(mContext, QRCodeCreateActivity.class);
                            intent.putExtra("intent_authType", 33);
                            intent.putExtra("intent_qrcode", realFaceAuthBean.getData().getUniqueNum());
                            intent.putExtra("intent_pic", picByte);
                            startActivity(intent);
                            picByte = null;
                            mPicture = "";
                        } else {
                            startLocalActivity(FaceAuthFailActivity.class);
                        }
                    } else {
                        startLocalActivity(FaceAuthFailActivity.class);
                    }
                } else {
                    mDialog.dismiss();
                    startLocalActivity(FaceAuthFailActivity.class);
                }
            } else {
                mDialog.dismiss();
                startLocalActivity(FaceAuthFailActivity.class);
            }
        } catch (Exception e) {
            mDialog.dismiss();
            startLocalActivity(FaceAuthFailActivity.class);
        }
    }

    /**
     * 网证登录的数据处理-成功后请求网证副本
     *
     * @param resultData
     */
    private void parseNetCardLoginData(String resultData) {
        try {
            Log.e("===FaceAuth===", "parseNetCardLoginData...:" + resultData);
            if (!TextUtils.isEmpty(resultData)) {
                Gson gson = new Gson();
                LoginDateACNetCardBean netCardBean = gson.fromJson(resultData, LoginDateACNetCardBean.class);
                if (netCardBean != null) {
                    if (netCardBean.getState() == 0) {
                        mData = netCardBean.getData();
                        try {
                            requestNetCardCopy();
                        } catch (UnsupportedEncodingException e) {
                            mDialog.dismiss();
                            e.printStackTrace();
                        }
                    } else {
                        mDialog.dismiss();
                        Toast.makeText(mContext, netCardBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mDialog.dismiss();
                    Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_netCardAuthDataError), Toast.LENGTH_SHORT).show();
                }
            } else {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            mDialog.dismiss();
            Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_netCardAuthException), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 网证认证成功后请求网证副本的数据
     *
     * @param resultData
     */
    private void parseNetCardCopyData(String resultData) {
        Log.e("===FaceAuth===", "parseNetCardCopyData...:" + resultData);
        try {
            if (!TextUtils.isEmpty(resultData)) {
                Gson gson = new Gson();
                LoginDateACNetCardCopyBean loginDateACNetCardCopyBean = gson.fromJson(resultData, LoginDateACNetCardCopyBean.class);
                if (loginDateACNetCardCopyBean != null) {
                    if (loginDateACNetCardCopyBean.getState() == 0) {

                        String copyData = loginDateACNetCardCopyBean.getData().replaceAll("\r","").replaceAll("\n","").replaceAll("\n","");
                        Log.e("===FaceAuth===","copyData:"+copyData);
                        Gson gsonData = new Gson();
                        HotelCopyDataBean hotelCopyDataBean = gsonData.fromJson(copyData, HotelCopyDataBean.class);
                        String wzIndex = "";
                        String wzData = "";
                        if(hotelCopyDataBean!=null){
                            // The whole index is kept here, while requestNetCardAuthStep2 uses
                            // only the part after ".wz" of the stored value.
                            wzIndex = hotelCopyDataBean.getCtidIndex();
                            wzData = hotelCopyDataBean.getCtidInfo();
                        }else{
                            Log.e("===FaceAuth===","hotelCopyDataBean == null..........");
                        }

                        if (!TextUtils.isEmpty(wzIndex) && !TextUtils.isEmpty(wzData)) {
                            mDialog.dismiss();
                            // 全局存储
                            PreferenceUtil.putString(mContext, "sp_netCard_name", mIntentName);
                            PreferenceUtil.putString(mContext, "sp_netCard_idCard", mIntentIdCard);
                            PreferenceUtil.putString(mContext, "sp_netCard_password", mIntentPassword);
                            PreferenceUtil.putString(mContext, "sp_netCard_startDate", mIntentStartDate);
                            PreferenceUtil.putString(mContext, "sp_netCard_endDate", mIntentEndDate);
                            PreferenceUtil.putInt(mContext, "sp_authType", 1);
                            PreferenceUtil.putString(mContext, "sp_netCard_copyData", copyData);
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            String currentTime = df.format(System.currentTimeMillis());
                            String fileName = "netcard_face_" + mIntentIdCard;
                            String tel = PreferenceUtil.getString(mContext, "sp_phone", "");
                            Log.e("===FaceAuth===", "tel:" + tel);
                            Log.e("===FaceAuth===", "sart:" + mIntentStartDate);
                            Log.e("===FaceAuth===", "end:" + mIntentEndDate);
                            Log.e("===FaceAuth===", "date:" + currentTime);
                            // fileName matches the image file saved in case 1, and the row is tied
                            // to the phone stored under "sp_phone".
                            DBUserManager.getInstance().insertNetCardData(DBManager.getInstance().getBriteDb(), tel, mIntentName, mIntentIdCard, mIntentPassword, fileName, mIntentStartDate, mIntentEndDate, currentTime);
                            Intent intentMain = new Intent(mContext, MainNewActivity.class);
                            startActivity(intentMain);
                        } else {
                            mDialog.dismiss();
                            Toast.makeText(mContext, getResString(R.string.s_loginDateActivity_netCardContentFail), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mDialog.dismiss();
                        Toast.makeText(mContext, getResString(R.string.s_loginDateActivity_netCardFail), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mDialog.dismiss();
                    Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_netCardDataError), Toast.LENGTH_SHORT).show();
                }
            } else {
                mDialog.dismiss();
                Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_netCardDataEmpty), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            mDialog.dismiss();
            Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_netCardException), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any exception while building the second step (bad JSON, missing data, a failed ".wz" split
     * or an encoding error) closes the dialog and shows the fail screen.
     */
    private void parseNetCardAuth(String resultData) {
        Log.e("网证副本认证申请返回数据",resultData);
        try {
            requestNetCardAuthStep2(resultData);
        } catch (Exception e) {
            mDialog.dismiss();
            startLocalActivity(FaceAuthFailActivity.class);
        }
    }

    /**
     * The second-step reply is parsed as InternetNetCardCopyBean, the same type as the express
     * reply, so the express handler is reused.
     */
    private void parseNetCardAuthStep2(String resultData){
       parseRealFaceExpress(resultData);
    }

    /**
     * 真人验证返回数据处理
     * @param resultData
     */
    private void parseRealFaceFromInternet(String resultData) {
        try {
            if (!TextUtils.isEmpty(resultData)) {
                Gson gson = new Gson();
                InternetNetCardCopyBean realFaceAuthBean = gson.fromJson(resultData, InternetNetCardCopyBean.class);
                if (realFaceAuthBean != null) {
                    if (realFaceAuthBean.getState() == 0) {
                        mDialog.dismiss();
                        if (!TextUtils.isEmpty(realFaceAuthBean.getData().getUniqueNum())) {
                            Intent intent = new Intent(mContext, QRCodeCreateActivity.class);
                            intent.putExtra("intent_authType", mIntentAuthType);
                            intent.putExtra("intent_qrcode", realFaceAuthBean.getData().getUniqueNum());
                            intent.putExtra("intent_pic", picByte);
                            startActivity(intent);
                            picByte = null;
                            mPicture = "";
                        } else {
                            startLocalActivity(FaceAuthFailActivity.class);
                        }

                    } else {
                        mDialog.dismiss();
                        startLocalActivity(FaceAuthFailActivity.class);
                    }
                } else {
                    mDialog.dismiss();
                    startLocalActivity(FaceAuthFailActivity.class);
                }

            } else {
                mDialog.dismiss();
                startLocalActivity(FaceAuthFailActivity.class);
            }
        } catch (Exception e) {
            mDialog.dismiss();
            String phone = PreferenceUtil.getString(mContext, "sp_test_tel", "");
            String code = PreferenceUtil.getString(mContext, "sp_test_code", "");
            if(phone.equals("13000000000")&&code.equals("111111")){
            }
            startLocalActivity(FaceAuthFailActivity.class);
        }
    }
}
