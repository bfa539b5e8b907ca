/*
 * Runs one hotel check-in login and then opens the success or failure screen. The login type comes
 * from the auth type passed in the starting intent, and every type sends the scanned QR code to
 * the server. Type 12 posts through the base activity's requestHttpsData and is answered in
 * parseHttpsResultData or requestHttpsDataFail, while types 11 and 13 post directly with OkHttp.
 * The net-card path needs two requests in order: the first returns hex data kept in mFirstData,
 * and startNetCardLoginComplete transforms that data with the stored password before the second
 * post. The OkHttp callbacks read the body on OkHttp's thread and move all UI work onto the main
 * thread.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.app.ServerConfig;
import netcard.qmrz.com.netcard.base.RxBaseActivity;
import netcard.qmrz.com.netcard.bean.HotelCopyDataBean;
import netcard.qmrz.com.netcard.bean.HotelFirstAuthBean;
import netcard.qmrz.com.netcard.bean.HotelTempBean;
import netcard.qmrz.com.netcard.utils.ByteUtil;
import netcard.qmrz.com.netcard.utils.NetWorkUtils;
import netcard.qmrz.com.netcard.utils.PreferenceUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HotelWaitFaceActivity extends RxBaseActivity {

    @BindView(R.id.hotelWaitFaceActivity_close_iv)
    ImageView mHotelWaitFaceActivityCloseIv;

    private String mIdCardIntent = "";   //用户身份证号码
    private String mQRCodeIntent = "";   //用户二维码
    /**
     * Hex text from the first net-card reply. It is set only when that reply has state 0, and
     * startNetCardLoginComplete reads it.
     */
    private String mFirstData = "";  //返回结果
    /**
     * 11 is net card, 12 is face and 13 is temporary identity. The default 0 is used when the
     * extra is missing, and it matches no case.
     */
    private int mAuthTypeIntent = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_wait_face;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // getStringExtra returns null when the extra is absent, so these fields can become null
        // despite their empty defaults. TextUtils.isEmpty below treats null as empty.
        mIdCardIntent = getIntent().getStringExtra("intent_idCard");
        mQRCodeIntent = getIntent().getStringExtra("intent_QRCode");
        mAuthTypeIntent = getIntent().getIntExtra("intent_authType",0);
        Log.e("===MockingJay===","wait   qrcode:"+mQRCodeIntent);
        Log.e("===MockingJay===","wait   authType:"+mAuthTypeIntent);
        // A missing or empty QR code stops here with only a toast. Any auth type other than 11, 12
        // or 13 falls through the switch and sends no request.
        if (!TextUtils.isEmpty(mQRCodeIntent)) {
            //判断网卡登录、人脸登录还是临时身份登录
            switch (mAuthTypeIntent){
                case 11:   //网卡
                    startNetCardLogin();
                    break;
                case 12:   //人脸
                    // Only the face path checks connectivity first. The other two paths rely on
                    // their OkHttp onFailure handlers.
                    if (NetWorkUtils.isNetConnected(mContext)) {
                        requestFaceLogin();
                    }else {
                        Toast.makeText(mContext,"网络连接失败",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 13:  //临时身份
                    startTempLogin();
                    break;
            }
        } else {
            Toast.makeText(mContext, getResString(R.string.s_hotelWaitFaceActivity_qrCodeError), Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.hotelWaitFaceActivity_close_iv)
    public void onViewClicked() {
        finish();
    }

    /**
     * Reads the name and ID number saved under the face preference keys, adds the two SDK version
     * strings and hands the map to the base class. The request type string is also the key that
     * the two result callbacks below switch on.
     */
    private void requestFaceLogin(){
        String name = PreferenceUtil.getString(mContext,"sp_face_name","");
        String idCard = PreferenceUtil.getString(mContext,"sp_face_idCard","");

        //版控
        String packageName = getPackageName();
        // The package name is set as the verifier's environment path before the version strings
        // are read.
        sdtVerify.setEnvPath(packageName);
        String faceVersion = CTIDLiveDetectActivity.getVersion();
        VersionControl versionControl = new VersionControl();
        byte[] versionBytes = versionControl.getKongJianBanBen();
        // The version bytes are turned into text with the platform default charset.
        String readIdCardVersion = new String(versionBytes);

        Map<String,String> map = new HashMap<>();
        map.put("reqType","NW_CARD_LGRZ_0X42");
        map.put("uniqueNum",mQRCodeIntent);   //二维码
        map.put("idNum",idCard);
        map.put("name",name);
        map.put("readCardControlsVersion",readIdCardVersion);
        map.put("pictureControlsVersion",faceVersion);

        // Checked exceptions from the base request are only printed, so the screen keeps waiting
        // and shows no message.
        try {
            requestHttpsData("NW_CARD_LGRZ_0X42",map);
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

    @Override
    public void requestHttpsDataFail(String urlString) {
        // Only a face-login failure shows a message. Any other key passes through after the base
        // handling.
        super.requestHttpsDataFail(urlString);

        switch (urlString){
            case "NW_CARD_LGRZ_0X42":    //人脸
                Toast.makeText(mContext,"网络请求失败",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void parseHttpsResultData(String urlString, String resultData) {
        super.parseHttpsResultData(urlString, resultData);

        switch (urlString){
            case "NW_CARD_LGRZ_0X42":   //人脸登录
                Log.e("===MockingJay===","resultData:"+resultData);
                try{
                    // An empty result is ignored entirely, which leaves the user on this screen.
                    if (!TextUtils.isEmpty(resultData)){
                        Gson gson = new Gson();
                        HotelFirstAuthBean hotelFirstAuthBean = gson.fromJson(resultData,HotelFirstAuthBean.class);
                        if (hotelFirstAuthBean!=null){
                            // State 0 means the login was accepted. Any other state, a null parse
                            // or a parse exception all open HotelFailActivity, and the last two
                            // also show a toast. Unlike the other paths, the fail screen gets no
                            // intent_idCard extra here.
                            if (hotelFirstAuthBean.getState()==0){  //登录成功
                                Intent intentSuccess = new Intent(mContext,HotelSuccessActivity.class);
                                startActivity(intentSuccess);
                            }else {
                                Intent intentFail = new Intent(mContext,HotelFailActivity.class);
                                startActivity(intentFail);
                            }
                        }else{
                            Toast.makeText(mContext,"网络数据有误",Toast.LENGTH_SHORT).show();
                            Intent intentFail = new Intent(mContext,HotelFailActivity.class);
                            startActivity(intentFail);
                        }
                    }
                }catch (Exception e){
                    Toast.makeText(this,"网络数据异常",Toast.LENGTH_SHORT).show();
                    Intent intentFail = new Intent(mContext,HotelFailActivity.class);
                    startActivity(intentFail);
                }
                break;
        }
    }

    /**
     * First of the two net-card requests. It posts the stored holder name, ID number and validity
     * dates, together with both version strings, as request type NW_CARD_RZSQ.
     */
    private void startNetCardLogin(){

        //版控
        String packageName = getPackageName();
        sdtVerify.setEnvPath(packageName);
        String faceVersion = CTIDLiveDetectActivity.getVersion();
        VersionControl versionControl = new VersionControl();
        byte[] versionBytes = versionControl.getKongJianBanBen();
        String readIdCardVersion = new String(versionBytes);

        String startDate = PreferenceUtil.getString(mContext,"sp_netCard_startDate","");
        String endDate = PreferenceUtil.getString(mContext,"sp_netCard_endDate","");
        String name = PreferenceUtil.getString(mContext,"sp_netCard_name","");
        String idCard = PreferenceUtil.getString(mContext,"sp_netCard_idCard","");

        // A new client with 60-second connect, read and write timeouts is built for each request.
        OkHttpClient okHttpClient =  new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        FormBody formBody = new FormBody.Builder()
                .add("reqType", "NW_CARD_RZSQ")
                .add("uniqueNum",mQRCodeIntent)  //二维码
                .add("idNum",idCard) //身份证号
                .add("name",name)  //姓名
                .add("startDate",startDate)  //开始日期
                .add("expiryDate",endDate)  //结束日期
                .add("readCardControlsVersion",readIdCardVersion)
                .add("pictureControlsVersion",faceVersion)
                .build();
        Request request = new Request.Builder()
                .url(ServerConfig.getServerUrl(mContext))
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the call asynchronously, so this method returns at once. The outcome
        // arrives in the callback on an OkHttp worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Toast.makeText(HotelWaitFaceActivity.this,"网证登录申请失败",Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the main thread, because string() blocks on the
                // network. Only the finished text is passed to the UI runnable.
                final String responseText = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            if (!TextUtils.isEmpty(responseText)){
                                Gson gson = new Gson();
                                HotelFirstAuthBean hotelFirstAuthBean = gson.fromJson(responseText,HotelFirstAuthBean.class);
                                if (hotelFirstAuthBean!=null){
                                    // On state 0 the dialog stays open, because the second request
                                    // continues the flow. Every other outcome dismisses the dialog
                                    // and shows a toast.
                                    if (hotelFirstAuthBean.getState()==0){
                                        mFirstData = hotelFirstAuthBean.getData();
                                        startNetCardLoginComplete();
                                    }else {
                                        mDialog.dismiss();
                                        Toast.makeText(HotelWaitFaceActivity.this,"网证登录申请失败",Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    mDialog.dismiss();
                                    Toast.makeText(HotelWaitFaceActivity.this,"网证登录申请失败",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                mDialog.dismiss();
                                Toast.makeText(HotelWaitFaceActivity.this,"网证登录申请失败",Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            mDialog.dismiss();
                            Toast.makeText(HotelWaitFaceActivity.this,"网证登录申请异常",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }


    /**
     * Second net-card step. It turns the first reply's data into a verification value and posts it
     * with the card index and content stored on the device.
     */
    private void startNetCardLoginComplete(){
        String verification = "";
        String password = PreferenceUtil.getString(mContext,"sp_netCard_password","");
        String idCard = PreferenceUtil.getString(mContext,"sp_netCard_idCard","");
        byte[] data = ByteUtil.hexStringToByte(mFirstData);
        // The byte count of the decoded data is narrowed to a short and passed to RZM_ShuRu as the
        // length.
        short len = (short) data.length;
        try {
            // The password is encoded as UTF-8 and passed with the data to RZM_ShuRu, and the
            // returned bytes become the hex verification text. If the encoding throws,
            // verification stays empty and the request is still sent.
            byte[] authByte = password.getBytes("utf-8");
            RZM rzm = new RZMImpl();
            byte[] finalByte = rzm.RZM_ShuRu(len,data,authByte);
            verification = ByteUtil.bytesToHexString_noBlank(finalByte);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The card copy is stored as JSON and supplies the index and file content. When it parses
        // to null, both values stay empty strings.
        String copyData = PreferenceUtil.getString(mContext,"sp_netCard_copyData","");
        Gson gsonData = new Gson();
        HotelCopyDataBean hotelCopyDataBean = gsonData.fromJson(copyData,HotelCopyDataBean.class);
        String wzIndex = "";
        String wzData = "";
        if (hotelCopyDataBean!=null){
            wzIndex = hotelCopyDataBean.getCtidIndex();
            wzData = hotelCopyDataBean.getCtidInfo();
        }
        // Keeps the text after the first ".wz" match. For example, "card.wz01" splits into "card"
        // and "01", giving "01".
        wzIndex = wzIndex.split(".wz")[1];

        OkHttpClient okHttpClient =  new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        // Sent as request type NW_CARD_RZFB with the fixed verify mode 0X16.
        FormBody formBody = new FormBody.Builder()
                .add("reqType", "NW_CARD_RZFB")
                .add("uniqueNum",mQRCodeIntent)  //二维码
                .add("idNum",idCard)  //身份证号
                .add("verification",verification)  //返回值
                .add("verifyMode","0X16")
                .add("wzIndex",wzIndex)   //存储到本地的网证索引
                .add("wzData",wzData)   //存储到本地的网证的文件内容
                .build();
        Request request = new Request.Builder()
                .url(ServerConfig.getServerUrl(mContext))
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Toast.makeText(HotelWaitFaceActivity.this,"网证登录失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            if (!TextUtils.isEmpty(responseText)){
                                Gson gson = new Gson();
                                HotelFirstAuthBean hotelFirstAuthBean = gson.fromJson(responseText,HotelFirstAuthBean.class);
                                if (hotelFirstAuthBean!=null){
                                    // State 0 opens the success screen. A non-zero state opens the
                                    // fail screen with the intent's ID number, and an unreadable
                                    // reply only shows a toast.
                                    if (hotelFirstAuthBean.getState()==0){
                                        mDialog.dismiss();
                                        Intent intentSuccess = new Intent(mContext,HotelSuccessActivity.class);
                                        startActivity(intentSuccess);
                                    }else {
                                        mDialog.dismiss();
                                        Intent intentFail = new Intent(mContext,HotelFailActivity.class);
                                        intentFail.putExtra("intent_idCard",mIdCardIntent);
                                        startActivity(intentFail);
                                    }
                                }else {
                                    mDialog.dismiss();
                                    Toast.makeText(HotelWaitFaceActivity.this,"网证登录失败",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                mDialog.dismiss();
                                Toast.makeText(HotelWaitFaceActivity.this,"网证登录失败",Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            // A parse or UI exception only closes the dialog and shows no message.
                            mDialog.dismiss();
                        }
                    }
                });
            }
        });
    }


    /**
     * Temporary-identity path. It posts only the QR code and the ID number from the starting
     * intent as NW_CARD_UPIDNUM_TEMP. It then routes on the HotelTempBean state the same way the
     * net-card finish does.
     */
    private void startTempLogin(){

        OkHttpClient okHttpClient =  new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        FormBody formBody = new FormBody.Builder()
                .add("reqType", "NW_CARD_UPIDNUM_TEMP")
                .add("uniqueNum",mQRCodeIntent)
                .add("idNum",mIdCardIntent)
                .build();
        Request request = new Request.Builder()
                .url(ServerConfig.getServerUrl(mContext))
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure here only closes the dialog, with no toast.
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            if (!TextUtils.isEmpty(responseText)){
                                Gson gson = new Gson();
                                HotelTempBean hotelBean = gson.fromJson(responseText,HotelTempBean.class);
                                if (hotelBean!=null){
                                    if (hotelBean.getState()==0){
                                        mDialog.dismiss();
                                        Intent intentSuccess = new Intent(mContext,HotelSuccessActivity.class);
                                        startActivity(intentSuccess);
                                    }else {
                                        mDialog.dismiss();
                                        Intent intentFail = new Intent(mContext,HotelFailActivity.class);
                                        intentFail.putExtra("intent_idCard",mIdCardIntent);
                                        startActivity(intentFail);
                                    }
                                }else {
                                    mDialog.dismiss();
                                    Toast.makeText(HotelWaitFaceActivity.this,"临时身份住旅馆数据有误",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                mDialog.dismiss();
                                Toast.makeText(HotelWaitFaceActivity.this,"临时身份住旅馆数据有误",Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            // Any exception while handling the reply only closes the dialog.
                            mDialog.dismiss();
                        }
                    }
                });
            }
        });


    }
}
