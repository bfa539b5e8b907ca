/*
 * Scans a QR code through the CaptureActivity base class, using its own layout and, on Android 4.4
 * and later, translucent status and navigation bars. A decode with non-empty text ends the screen
 * with result code 200 and the text in the "result" extra; empty text shows a failure toast and
 * leaves the screen open.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.zxing.activity.CaptureActivity;

import netcard.qmrz.com.netcard.R;

public class QRCodeActivity extends CaptureActivity {

    private Button lightBtn;
    private boolean mIsLightOn = false;
    private ImageView mImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        super.handleDecode(result, barcode);
        String resultString = result.getText();
        Log.e("YJX", "handleDecode:=" + resultString);

        // Empty decoded text counts as a failed scan: the activity stays open and sets no result.
        if (resultString.equals("")) {
            Toast.makeText(QRCodeActivity.this, "扫描二维码失败！", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("result", resultString);
            // Callers must check for 200 rather than RESULT_OK, which is -1.
            setResult(200, intent);
            finish();
        }
    }
}
