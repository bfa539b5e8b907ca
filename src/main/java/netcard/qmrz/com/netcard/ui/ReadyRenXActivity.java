/*
 * Shows a ready screen, starts a face live-detection activity from the start button, and switches
 * to a completed layout when detection returns a pass with both a thumbnail and an encrypted
 * payload. initViews sets the starting visibility, onReadyClick launches detection, and
 * onActivityResult reads the returned bundle, updates the layout and counts successes and
 * failures. Failure reasons are only logged by code. The user sees a toast only when a pass is
 * missing its data.
 */
package netcard.qmrz.com.netcard.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hisign.CTID.facelivedetection.CTIDLiveDetectActivity;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;

public class ReadyRenXActivity extends RxBaseActivity {
    @BindView(R.id.ll_ready_yanzheng)
    LinearLayout llReadyYanZheng;

    @BindView(R.id.ll_yanzheng_wancheng)
    LinearLayout llYanZhengWanC;

    @BindView(R.id.btn_ready_start)
    Button btnReadyStart;

    @BindView(R.id.btn_ready_end)
    Button btnReadyEnd;

    /**
     * Both counters are static, so they keep counting across instances of this activity for the
     * life of the process.
     */
    private static int successCount;
    private static int failCount;


    @Override
    public int getLayoutId() {
        return R.layout.activity_ready_ren_x;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Starts in the ready state: the prompt layout and start button are visible, and the
        // completed layout and end button are gone. A successful result in onActivityResult swaps
        // all four.
        llReadyYanZheng.setVisibility(View.VISIBLE);
        btnReadyStart.setVisibility(View.VISIBLE);
        llYanZhengWanC.setVisibility(View.GONE);
        btnReadyEnd.setVisibility(View.GONE);

    }

    @Override
    public void initPresenter() {

    }


    @OnClick({R.id.btn_ready_start, R.id.btn_ready_end})
    public void onReadyClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ready_start:
                Intent intent = new Intent();
                intent.setClass(this, CTIDLiveDetectActivity.class);
                // onActivityResult matches request code 20 to recognise this detection result.
                startActivityForResult(intent, 20);
                break;
            case R.id.btn_ready_end:

                break;
        }
    }


    @Override
    public void setTitle() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a non-OK result, or a null data intent is ignored, and neither
        // counter changes.
        if (requestCode == 20 && resultCode == RESULT_OK && data != null) {
            // The outcome is nested in a bundle under the key "result". It holds the pass flag,
            // the reason code and, on a pass, the thumbnail and encrypted bytes.
            Bundle bundle = data.getBundleExtra("result");
            boolean isPass = bundle.getBoolean("check_pass");
            String message = bundle.getString("mBadReason");
            if (isPass) {
                byte[] photo = bundle.getByteArray("pic_thumbnail");
                byte[] encryData = bundle.getByteArray("encryption");
                if (photo != null && encryData != null) {
                    BitmapFactory.decodeByteArray(photo, 0, photo.length);
                    llReadyYanZheng.setVisibility(View.GONE);
                    btnReadyStart.setVisibility(View.GONE);
                    llYanZhengWanC.setVisibility(View.VISIBLE);
                    btnReadyEnd.setVisibility(View.VISIBLE);

                    Toast.makeText(mContext, "照片采样成功！", Toast.LENGTH_SHORT).show();
                    // Success counts only when both byte arrays are present. A pass with either
                    // array missing counts as a failure and shows the mismatch toast instead.
                    successCount++;
                } else {
                    failCount++;
                    Toast.makeText(mContext, "抱歉！您的动作不符合", Toast.LENGTH_SHORT).show();
                }
            } else {
                failCount++;
                Log.e("YJX", "onActivityResult:==成功" + successCount + "次");
                Log.e("YJX", "onActivityResult:==失败" + failCount + "次");
                // The reason code is compared against a fixed list and the matching message is
                // logged. Any code not in the list, including null (the literal's equalsIgnoreCase
                // returns false for null), falls through to the final message.
                if ("001".equalsIgnoreCase(message)) {
                    Log.e("YJX", "抱歉！请确保人脸始终在屏幕中");
                } else if ("002".equalsIgnoreCase(message)) {

                    Log.e("YJX", "抱歉！请确保屏幕中只有一张脸");
                } else if ("003".equalsIgnoreCase(message)) {
                    Log.e("YJX", "抱歉！您的动作不符合");
                } else if ("004".equalsIgnoreCase(message)) {
                    Log.e("YJX", "抱歉！您的照片损坏太大");
                } else if ("005".equalsIgnoreCase(message)) {

                    Log.e("YJX", "抱歉！您周围的环境光线过暗");
                } else if ("006".equalsIgnoreCase(message)) {

                    Log.e("YJX", "抱歉！您周围的环境光线过亮");
                } else if ("007".equalsIgnoreCase(message)) {

                    Log.e("YJX", "活检受到攻击");
                } else if ("008".equalsIgnoreCase(message)) {


                    Log.e("YJX", "抱歉！超时");
                } else if ("101".equalsIgnoreCase(message)) {


                    Log.e("YJX", "抱歉！请您保持静止不动");
                } else {


                    Log.e("YJX", "抱歉！您的动作不符合");
                }
            }
        }
    }
}
