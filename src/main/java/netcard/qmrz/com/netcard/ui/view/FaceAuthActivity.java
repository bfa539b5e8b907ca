/*
 * Runs face-liveness capture and sends the photo to the server for one of several login or
 * credential flows, chosen by the integer auth type passed in the launching intent. Tapping the
 * next button records the two control versions and starts SilentLivenessActivity. onActivityResult
 * encodes the captured face as JPEG and Base64 and starts the matching request. parseRequestData
 * routes each response by its request key; some handlers start a second request, and each flow
 * ends by opening MainNewActivity or QRCodeCreateActivity. The fields carry identity, versions and
 * picture between these steps, and SharedPreferences values written by one flow are read back by
 * later ones.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.bean.HotelCopyDataBean;
import netcard.qmrz.com.netcard.bean.InternetNetCardAuthBean;
import netcard.qmrz.com.netcard.bean.InternetNetCardCopyBean;
import netcard.qmrz.com.netcard.bean.LoginDateACNetCardBean;
import netcard.qmrz.com.netcard.bean.LoginDateACNetCardCopyBean;
import netcard.qmrz.com.netcard.bean.RealFaceAuthBean;
import netcard.qmrz.com.netcard.utils.ByteUtil;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

/**
 * 面容授权界面
 */
public class FaceAuthActivity extends RxBaseActivity {

    /**
     * The two views below are bound by ButterKnife, and onViewClicked handles clicks on both.
     */
    @BindView(R.id.faceAuthActivity_close_iv)
    ImageView mFaceAuthActivityCloseIv;
    @BindView(R.id.faceAuthActivity_next_btn)
    Button mFaceAuthActivityStartBtn;

    //intent
    private String mNameIntent = "";
    private String mIdCardIntent = "";
    private String mPasswordIntent = "";
    /**
     * Hex string from a successful NW_CARD_XZSQ response; requestNetCardCopy decodes it into
     * bytes.
     */
    private String mData = "";
    //两个版本号
    private String mFaceVersion = "";
    /**
     * Both versions are filled only in onViewClicked, just before liveness starts, so they are
     * empty unless that button path ran first.
     */
    private String mReadVersion = "";
    /**
     * Validity dates sent as startDate and expiryDate; type 21 reloads them from preferences
     * instead of using the intent values.
     */
    private String mStartTime = "";
    private String mEndTime = "";
    /**
     * Read once in initViews; it picks the branch in onActivityResult and is forwarded to
     * QRCodeCreateActivity. Any other value, including the default 0, makes a successful capture
     * do nothing.
     */
    private int mAuthTypeIntent = 0; //0--无效 1--网证  2--面容登陆  21--互联网生成网证  22--互联网生成实人登陆数据  23--互联网实人完成人脸核验

    /**
     * Base64 (NO_WRAP, so no line breaks) of the compressed JPEG face, sent under the key spelled
     * "pictrue".
     */
    private String mPicture = "";
    /**
     * Raw JPEG bytes, set only in cases 21 and 22 and handed to QRCodeCreateActivity as
     * "intent_pic".
     */
    private byte[] picByte;

    //互联网环境下需要传递的加密返回数据
    private String mNetAuthData = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_auth;
    }

    /**
     * A missing string extra comes back as null and replaces the empty default; a missing auth
     * type stays 0.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        mNameIntent = getIntent().getStringExtra("intent_name");
        mIdCardIntent = getIntent().getStringExtra("intent_idCard");
        mStartTime = getIntent().getStringExtra("intent_startDate");
        mEndTime = getIntent().getStringExtra("intent_expiryDate");
        mAuthTypeIntent = getIntent().getIntExtra("intent_authType", 0);
        mPasswordIntent = getIntent().getStringExtra("intent_password");
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {

    }

    /**
     * The close icon just finishes the activity; the next button prepares the SDKs and starts
     * liveness with request code 10, which onActivityResult checks.
     */
    @OnClick({R.id.faceAuthActivity_close_iv, R.id.faceAuthActivity_next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.faceAuthActivity_close_iv:
                finish();
                break;
            case R.id.faceAuthActivity_next_btn:
                String packageName = getPackageName();
                // The package name is passed to sdtVerify before any capture, so it is set before
                // every liveness run started from here.
                sdtVerify.setEnvPath(packageName);

                VersionControl versionControl = new VersionControl();
                // The byte array from getKongJianBanBen is turned into a String with the platform
                // default charset.
                mReadVersion = new String(versionControl.getKongJianBanBen());
                mFaceVersion = CTIDLiveDetectActivity.getVersion();
                startActivityForResult(new Intent(mContext, SilentLivenessActivity.class), 10);
                break;
        }
    }

    /**
     * A capture must return RESULT_OK with request code 10 and a non-null bitmap from
     * SilentLivenessImageHolder. Any other result shows the face error toast, except an OK result
     * with another request code, which is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                //获取最后一次活体检测抓拍的人脸图片
                Bitmap bitmap = SilentLivenessImageHolder.getImageData();
                if (bitmap != null) {
                    switch (mAuthTypeIntent) {
                        case 1:
                            //无网
                            saveBitmapToFile(bitmap, getFilesDir() + "/netcard_face.jpg");
                            // Cases 1 and 2 save the capture as a file, decode it back, and fall
                            // back to the in-memory bitmap if the decode returns null, so a failed
                            // save still sends a picture.
                            Bitmap bitmapNet = BitmapFactory.decodeFile(getFilesDir() + "/netcard_face.jpg");

                            // Bitmap2Bytes shrinks the JPEG before it is Base64-encoded for the
                            // request.
                            byte[] pictureByteNet = Bitmap2Bytes(bitmapNet != null ? bitmapNet : bitmap);
                            mPicture = Base64.encodeToString(pictureByteNet, Base64.NO_WRAP);
                            // The loading dialog opened here is closed by the parse or failure
                            // handlers of the request chain.
                            showLoadingDialog();
                            requestNetCardLogin();
                            break;
                        case 2:
                            //实人登陆 打开抓拍的这张图片
                            saveBitmapToFile(bitmap, getFilesDir() + "/real_face.jpg");
                            Bitmap bitmapReal = BitmapFactory.decodeFile(getFilesDir() + "/real_face.jpg");

                            byte[] bytes = Bitmap2Bytes(bitmapReal != null ? bitmapReal : bitmap);
                            mPicture = Base64.encodeToString(bytes, Base64.NO_WRAP);
                            showLoadingDialog();
                            requestRealFaceLogin();
                            break;
                        case 21:
                            //互联网
                            showLoadingDialog();
                            // Type 21 reuses the identity, dates and password saved by
                            // parseNetCardCopyData after an earlier type 1 success, so without
                            // that success these are empty strings.
                            mNameIntent = PreferenceUtil.getString(mContext, "sp_netCard_name", "");
                            mIdCardIntent = PreferenceUtil.getString(mContext, "sp_netCard_idCard", "");
                            mStartTime = PreferenceUtil.getString(mContext, "sp_netCard_startDate", "");
                            mEndTime = PreferenceUtil.getString(mContext, "sp_netCard_endDate", "");
                            mPasswordIntent = PreferenceUtil.getString(mContext, "sp_netCard_password", "");
                            // picByte is kept because the QR screen receives the raw bytes, not
                            // the Base64 text.
                            picByte = Bitmap2Bytes(bitmap);
                            mPicture = Base64.encodeToString(picByte, Base64.NO_WRAP);

                            requestNetCardFromInternet();
                            break;
                        case 22:
                            //互联网  实人登陆数据
                            showLoadingDialog();
                            picByte = Bitmap2Bytes(bitmap);
                            mPicture = Base64.encodeToString(picByte, Base64.NO_WRAP);

                            // Name and ID come from what parseRealFaceLoginData saved after an
                            // earlier type 2 success.
                            mNameIntent = PreferenceUtil.getString(mContext, "sp_face_name", "");
                            mIdCardIntent = PreferenceUtil.getString(mContext, "sp_face_idCard", "");

                            requestRealFaceFromInternet();
                            break;
                        case 23:
                            //实人核验
                            saveBitmapToFile(bitmap, getFilesDir() + "/internet_face.jpg");
                            // Type 23 only writes the file; it shows no dialog and sends no
                            // request.
                            break;
                    }
                } else {
                    Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_faceError), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Any result code other than RESULT_OK, including a cancel, shows the same error
            // toast.
            Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_faceError), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns bytes into uppercase hex with two characters per byte; for example {0x0A, (byte) 0xFF}
     * gives "0AFF". Used for the verification value in the internet flow.
     */
    public static String byte2HexStr(byte[] b) {
        String stmp = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF keeps negative bytes from sign-extending, so (byte) 0xFF becomes
            // "ff" rather than "ffffffff"; single-digit results get a leading zero.
            stmp = Integer.toHexString(b[n] & 0xFF);
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
            sb.append("");
        }
        return sb.toString().toUpperCase().trim();
    }

    /**
     * Writes the bitmap as JPEG at quality 80. The write happens when the file already exists, or
     * when mkdirs returns false (for example because the directory exists), or when createNewFile
     * succeeds after the directory is made. An IOException is printed and nothing is returned.
     */
    private void saveBitmapToFile(Bitmap bitmap, String path) {
        try {
            File file = new File(path);
            //如果目录不存在就创建一个目录
            if (file.exists() || !file.getParentFile().mkdirs() || file.createNewFile()) {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                // The stream is closed only on the success path; if compress or the stream throws,
                // the catch only prints.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
    * 质量压缩并转成byte
    * */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        // Compresses to JPEG at quality 80, then lowers quality in steps of 10 while the size in
        // whole KB is over 20. The lowest quality tried is 10, and the last attempt is returned
        // even if still larger.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 80;
        bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division means anything under 21504 bytes stops the loop. For example, 50 KB at
        // 80 and 30 KB at 70 keep going, while 18 KB at 60 stops and those 60-quality bytes are
        // returned.
        while (baos.toByteArray().length / 1024 > 20 && quality > 10) {
            baos.reset();
            quality -= 10;
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    /**
     * Only passes through to the base class implementation.
     */
    @Override
    public void requestHttpsData(String url, Map map) throws IOException, CertificateException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        super.requestHttpsData(url, map);
    }

    /*
    * 一.  无网
    * */
    //1.登录申请(NW_CARD_XZSQ)
    private void requestNetCardLogin() {
        // First step of the offline flow: the request key doubles as reqType, and parseRequestData
        // dispatches the response on the same string to parseNetCardLoginData.
        String url = "NW_CARD_XZSQ";
        Map<String, String> map = new HashMap<>();
        map.put("reqType", "NW_CARD_XZSQ");
        map.put("readCardControlsVersion", mReadVersion);
        map.put("pictureControlsVersion", mFaceVersion);
        map.put("name", mNameIntent);
        map.put("idNum", mIdCardIntent);
        map.put("startDate", mStartTime);
        map.put("expiryDate", mEndTime);
        map.put("pictrue", mPicture);
        requestData(url, map);
    }

    //2.登录验证(NW_CARD_XZFB)
    private void requestNetCardCopy() throws UnsupportedEncodingException {
        // mData must be a hex string set by parseNetCardLoginData; its decoded length is passed as
        // a short alongside the bytes.
        byte[] data = ByteUtil.hexStringToByte(mData);
        short len = (short) data.length;
        byte[] authByte = mPasswordIntent.getBytes("utf-8");
        RZM rzm = new RZMImpl();
        // RZM_ShuRu takes the server data and the password's UTF-8 bytes; its output is sent
        // hex-encoded by ByteUtil as the verification field.
        byte[] finalByte = rzm.RZM_ShuRu(len, data, authByte);

        String url = "NW_CARD_XZFB";
        Map<String, String> map = new HashMap<>();
        map.put("reqType", "NW_CARD_XZFB");
        map.put("idNum", mIdCardIntent);
        map.put("verification", ByteUtil.bytesToHexString_noBlank(finalByte));
        map.put("pictrue", mPicture);
        requestData(url, map);
    }

    /*
    * 二.  实人登陆
    * */
    //1.实人登录信息认证(NW_CARD_LOGINRZ_0X42)
    private void requestRealFaceLogin() {
        // Liveness photo plus name and ID; a success in parseRealFaceLoginData saves the face
        // identity used later by type 22.
        String url = "NW_CARD_LOGINRZ_0X42";
        Map<String, String> map = new HashMap<>();
        map.put("reqType", "NW_CARD_LOGINRZ_0X42");
        map.put("readCardControlsVersion", mReadVersion);
        map.put("pictureControlsVersion", mFaceVersion);
        map.put("name", mNameIntent);
        map.put("idNum", mIdCardIntent);
        map.put("pictrue", mPicture);
        requestData(url, map);
    }

    /*
    * 三.  互联网
    * */
    //1.互联网登录申请 （NW_CARD_RZSQ_0X16）
    private void requestNetCardFromInternet() {
        // First step of the type 21 internet flow; parseNetCardFromInternet stores its data and
        // then calls requestNetCardCopyFromInternet.
        String url = "NW_CARD_RZSQ_0X16";
        Map<String, String> map = new HashMap<>();
        map.put("reqType", "NW_CARD_RZSQ_0X16");
        map.put("readCardControlsVersion", mReadVersion);
        map.put("pictureControlsVersion", mFaceVersion);
        map.put("name", mNameIntent);
        map.put("idNum", mIdCardIntent);
        map.put("startDate", mStartTime);
        map.put("expiryDate", mEndTime);
        map.put("pictrue", mPicture);
        requestData(url, map);
    }

    //2.互联网生成网证（NW_CARD_RZFB_0X16）
    private void requestNetCardCopyFromInternet() throws UnsupportedEncodingException {
        // mNetAuthData must be hex set by parseNetCardFromInternet, and this mirrors
        // requestNetCardCopy except that the result is hex-encoded with byte2HexStr.
        byte[] data = ByteUtil.hexStringToByte(mNetAuthData);
        short len = (short) data.length;
        byte[] authByte = mPasswordIntent.getBytes("utf-8");
        RZM rzm = new RZMImpl();
        byte[] finalByte = rzm.RZM_ShuRu(len, data, authByte);
        String wzIndex = "";
        String wzData = "";
        //获取本地保存的端口返回过来的wzIndex和Data数据
        String copyData = PreferenceUtil.getString(mContext, "sp_netCard_copyData", "");
        // Reads the JSON that parseNetCardCopyData saved under "sp_netCard_copyData"; an empty or
        // absent value parses to null, leaving both fields empty.
        Gson gsonData = new Gson();
        HotelCopyDataBean hotelCopyDataBean = gsonData.fromJson(copyData, HotelCopyDataBean.class);
        if (hotelCopyDataBean != null) {
            wzIndex = hotelCopyDataBean.getCtidIndex();
            wzData = hotelCopyDataBean.getCtidInfo();
        }
        // split takes a regular expression and keeps the part after the first match; for example
        // "a.wz123" gives "123". With no match, index 1 throws, and the catch in
        // parseNetCardFromInternet shows its exception toast.
        wzIndex = wzIndex.split(".wz")[1];

        String url = "NW_CARD_RZFB_0X16";
        Map<String, String> map = new HashMap<>();
        map.put("reqType", "NW_CARD_RZFB_0X16");
        map.put("idNum", mIdCardIntent);
        // Unlike the offline flow, only the verification value is sent here; wzIndex and wzData
        // replace the picture field.
        map.put("verification", byte2HexStr(finalByte));
        map.put("wzIndex", wzIndex);
        map.put("wzData", wzData);
        requestData(url, map);
    }

    /**
     * Type 22 request; parseRealFaceFromInternet answers it by opening the QR screen.
     */
    private void requestRealFaceFromInternet() {
        String url = "NW_CARD_RZ_0X42";
        Map<String, String> map = new HashMap<>();
        map.put("reqType", "NW_CARD_RZ_0X42");
        map.put("readCardControlsVersion", mReadVersion);
        map.put("pictureControlsVersion", mFaceVersion);
        map.put("name", mNameIntent);
        map.put("idNum", mIdCardIntent);
        map.put("pictrue", mPicture);
        requestData(url, map);
    }

    /**
     * The base class handles the response first; the url argument is the same key passed to
     * requestData, and unknown keys are ignored.
     */
    @Override
    public void parseRequestData(String url, String result) {
        super.parseRequestData(url, result);
        switch (url) {
            case "NW_CARD_XZSQ":
                //一.  无网
                //1.登陆申请
                parseNetCardLoginData(result);
                break;
            case "NW_CARD_XZFB":
                //2.数据下发
                parseNetCardCopyData(result);
                break;
            case "NW_CARD_LOGINRZ_0X42":
                //二.实人登陆
                parseRealFaceLoginData(result);
                break;
            case "NW_CARD_RZSQ_0X16":
                //三.  互联网
                //1.登陆申请 互联网登陆申请
                parseNetCardFromInternet(result);
                break;
            case "NW_CARD_RZFB_0X16":
                //2.数据下发 互联网数据下发
                parseNetCardCopyFromInternet(result);
                break;
            case "NW_CARD_RZ_0X42":
                //远程实人登陆数据
                parseRealFaceFromInternet(result);
                break;
        }

    }

    /**
     * On state 0, the dialog stays open because a second request follows; every other outcome
     * closes it, and only the non-zero state shows the server's message.
     */
    private void parseNetCardLoginData(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                LoginDateACNetCardBean netCardBean = gson.fromJson(result, LoginDateACNetCardBean.class);
                if (netCardBean != null) {
                    // State 0 means success in every response handler of this class.
                    if (netCardBean.getState() == 0) {
                        mData = netCardBean.getData();
                        try {
                            // Only an encoding failure is caught here; other exceptions from
                            // requestNetCardCopy reach the outer catch.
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
                    Toast.makeText(this, getResString(R.string.s_faceAuthActivity_netCardAuthDataError), Toast.LENGTH_SHORT).show();
                }
            } else {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            mDialog.dismiss();
            Toast.makeText(this, getResString(R.string.s_faceAuthActivity_netCardAuthException), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Final offline step: the response data is itself a JSON string, which is parsed again for
     * ctidIndex and ctidInfo.
     */
    private void parseNetCardCopyData(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                LoginDateACNetCardCopyBean loginDateACNetCardCopyBean = gson.fromJson(result, LoginDateACNetCardCopyBean.class);
                if (loginDateACNetCardCopyBean != null) {
                    if (loginDateACNetCardCopyBean.getState() == 0) {

                        // Carriage returns and newlines are removed before the inner parse, and
                        // this stripped text is what gets stored.
                        String copyData = loginDateACNetCardCopyBean.getData().replaceAll("\r", "")
                                .replaceAll("\n", "").replaceAll("\n", "");

                        Gson gsonData = new Gson();
                        HotelCopyDataBean hotelCopyDataBean = gsonData.fromJson(copyData, HotelCopyDataBean.class);
                        String wzIndex = "";
                        String wzData = "";
                        if (hotelCopyDataBean != null) {
                            wzIndex = hotelCopyDataBean.getCtidIndex();
                            wzData = hotelCopyDataBean.getCtidInfo();
                        }

                        // Both fields must be non-empty; otherwise nothing is saved and the
                        // content-failure toast is shown.
                        if (TextUtils.isEmpty(wzIndex) || TextUtils.isEmpty(wzData)) {
                            mDialog.dismiss();
                            Toast.makeText(mContext, getResString(R.string.s_loginDateActivity_netCardContentFail), Toast.LENGTH_SHORT).show();
                        } else {
                            mDialog.dismiss();
                            PreferenceUtil.putString(mContext, "sp_netCard_name", mNameIntent);
                            PreferenceUtil.putString(mContext, "sp_netCard_idCard", mIdCardIntent);
                            PreferenceUtil.putString(mContext, "sp_netCard_password", mPasswordIntent);
                            PreferenceUtil.putString(mContext, "sp_netCard_startDate", mStartTime);
                            PreferenceUtil.putString(mContext, "sp_netCard_endDate", mEndTime);
                            PreferenceUtil.putInt(mContext, "sp_authType", 1);
                            // These saved values are what cases 21 of onActivityResult and
                            // requestNetCardCopyFromInternet read back later.
                            PreferenceUtil.putString(mContext, "sp_netCard_copyData", copyData);

                            // The activity stays on the stack; only the name, ID and type 1 are
                            // passed on.
                            Intent intent = new Intent(mContext, MainNewActivity.class);
                            intent.putExtra("intent_name", mNameIntent);
                            intent.putExtra("intent_idCard", mIdCardIntent);
                            intent.putExtra("intent_authType", 1);
                            startActivity(intent);
                        }

                    } else {
                        mDialog.dismiss();
                        Toast.makeText(mContext, getResString(R.string.s_loginDateActivity_netCardFail), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mDialog.dismiss();
                    Toast.makeText(this, getResString(R.string.s_faceAuthActivity_netCardDataError), Toast.LENGTH_SHORT).show();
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
     * On success this closes the dialog, saves the face identity and opens MainNewActivity with
     * type 2; failures close the dialog and toast.
     */
    private void parseRealFaceLoginData(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                RealFaceAuthBean realFaceAuthBean = gson.fromJson(result, RealFaceAuthBean.class);
                if (realFaceAuthBean != null) {
                    if (realFaceAuthBean.getState() == 0) {
                        mDialog.dismiss();
                        //登陆成功  保存一下
                        PreferenceUtil.putString(mContext, "sp_face_name", mNameIntent);
                        PreferenceUtil.putString(mContext, "sp_face_idCard", mIdCardIntent);
                        // "sp_authType" is shared with the offline flow, so the latest success
                        // overwrites the stored type.
                        PreferenceUtil.putInt(mContext, "sp_authType", 2);

                        Intent intentFace = new Intent(mContext, MainNewActivity.class);
                        intentFace.putExtra("intent_name", mNameIntent);
                        intentFace.putExtra("intent_idCard", mIdCardIntent);
                        intentFace.putExtra("intent_authType", 2);
                        startActivity(intentFace);
                    } else {
                        mDialog.dismiss();
                        Toast.makeText(this, getResString(R.string.s_faceAuthActivity_realFaceError), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mDialog.dismiss();
                    Toast.makeText(this, getResString(R.string.s_faceAuthActivity_realFaceDataError), Toast.LENGTH_SHORT).show();
                }
            } else {
                mDialog.dismiss();
                Toast.makeText(this, getResString(R.string.s_faceAuthActivity_realFaceDataEmpty), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            mDialog.dismiss();
            Toast.makeText(this, getResString(R.string.s_faceAuthActivity_realFaceException), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * State 0 stores the hex data and sends the second internet request without closing the
     * dialog.
     */
    private void parseNetCardFromInternet(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                InternetNetCardAuthBean internetNetCardAuthBean = gson.fromJson(result, InternetNetCardAuthBean.class);
                if (internetNetCardAuthBean != null) {
                    if (internetNetCardAuthBean.getState() == 0) {
                        // requestNetCardCopyFromInternet's checked exception is handled by the
                        // outer catch.
                        mNetAuthData = internetNetCardAuthBean.getData();
                        requestNetCardCopyFromInternet();
                    } else {
                        mDialog.dismiss();
                        Toast.makeText(mContext, internetNetCardAuthBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mDialog.dismiss();
                    Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_internetNetCardDataError), Toast.LENGTH_SHORT).show();
                }
            } else {
                mDialog.dismiss();
                Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_internetNetCardDataEmpty), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            mDialog.dismiss();
            Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_internetNetCardException), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Success closes the dialog and opens QRCodeCreateActivity with the auth type, the uniqueNum
     * from the response data and the raw picture bytes.
     */
    private void parseNetCardCopyFromInternet(String result) {
        //跳转二维码展示界面
        try {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                InternetNetCardCopyBean internetNetCardCopyBean = gson.fromJson(result, InternetNetCardCopyBean.class);
                if (internetNetCardCopyBean != null) {
                    if (internetNetCardCopyBean.getState() == 0) {

                        mDialog.dismiss();

                        Intent intent = new Intent(mContext, QRCodeCreateActivity.class);
                        intent.putExtra("intent_authType", mAuthTypeIntent);
                        intent.putExtra("intent_qrcode", internetNetCardCopyBean.getData().getUniqueNum());
                        // picByte is kept after this call, unlike in parseRealFaceFromInternet.
                        intent.putExtra("intent_pic", picByte);
                        startActivity(intent);
                    } else {
                        mDialog.dismiss();
                        Toast.makeText(this, internetNetCardCopyBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mDialog.dismiss();
                    Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_internetNetCardCopyDataError), Toast.LENGTH_SHORT).show();
                }
            } else {
                mDialog.dismiss();
                Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_internetNetCardCopyDataEmpty), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            mDialog.dismiss();
            Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_internetNetCardCopyException), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same bean as the internet copy response; on state 0 it closes the dialog, then
     * needs a non-empty uniqueNum to open the QR screen.
     */
    private void parseRealFaceFromInternet(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                InternetNetCardCopyBean realFaceAuthBean = gson.fromJson(result, InternetNetCardCopyBean.class);
                if (realFaceAuthBean != null) {
                    if (realFaceAuthBean.getState() == 0) {
                        mDialog.dismiss();
                        if (!TextUtils.isEmpty(realFaceAuthBean.getData().getUniqueNum())) {
                            Intent intent = new Intent(mContext, QRCodeCreateActivity.class);
                            intent.putExtra("intent_authType", mAuthTypeIntent);
                            intent.putExtra("intent_qrcode", realFaceAuthBean.getData().getUniqueNum());
                            intent.putExtra("intent_pic", picByte);
                            // After starting the QR screen, the picture bytes and Base64 text are
                            // cleared so later runs start empty.
                            startActivity(intent);

                            //释放内存
                            picByte = null;
                            mPicture = "";
                        } else {
                            // The dialog was already closed above, so this path only shows the
                            // toast.
                            Toast.makeText(this, getResString(R.string.s_faceAuthActivity_internetFaceDataError), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mDialog.dismiss();
                        Toast.makeText(mContext, realFaceAuthBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mDialog.dismiss();
                    Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_internetFaceDataError), Toast.LENGTH_SHORT).show();
                }
            } else {
                mDialog.dismiss();
                Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_internetFaceDataEmpty), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            mDialog.dismiss();
            Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_internetFaceException), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is closed for every failed request before the key-specific toast; an unknown key
     * gets no toast.
     */
    @Override
    public void requestDataFail(String url) {
        super.requestDataFail(url);
        mDialog.dismiss();
        switch (url) {
            case "NW_CARD_XZSQ":
                //一.  无网
                //1.登陆申请
                Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_netCardAuthFail), Toast.LENGTH_SHORT).show();
                break;
            case "NW_CARD_XZFB":
                //2.数据下发
                Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_netCardFail), Toast.LENGTH_SHORT).show();
                break;
            case "NW_CARD_LOGINRZ_0X42":
                //二.登陆面容认证数据请求
                Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_realFaceFail), Toast.LENGTH_SHORT).show();
                break;
            case "NW_CARD_RZSQ_0X16":
                //三.  互联网
                //1.登陆申请 互联网登陆申请
                Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_internetNetCardFail), Toast.LENGTH_SHORT).show();
                break;
            case "NW_CARD_RZFB_0X16":
                //2.数据下发 互联网数据下发
                Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_internetNetCardCopyFail), Toast.LENGTH_SHORT).show();
                break;
            case "NW_CARD_RZ_0X42":
                //远程实人登陆数据
                Toast.makeText(mContext, getResString(R.string.s_faceAuthActivity_internetFaceFail), Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
