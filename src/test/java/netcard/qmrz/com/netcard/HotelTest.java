package netcard.qmrz.com.netcard;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import netcard.qmrz.com.netcard.ui.view.MainNewActivity;
import netcard.qmrz.com.netcard.ui.view.QRCodeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotelTest {

    /** A 640x480 NV21 camera frame showing the text as a QR code. */
    static byte[] frame(String text) throws Exception {
        int w = 640, h = 480;
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int qx = x - 120, qy = y - 40;
                boolean black = qx >= 0 && qy >= 0 && qx < 400 && qy < 400 && qr.get(qx, qy);
                nv21[y * w + x] = (byte) (black ? 0 : 255);
            }
        }
        return nv21;
    }

    /** Shows the scanner a QR code; returns the scanner after its answer. */
    static Activity scan(Class<? extends Activity> scanner, Intent intent, String text) throws Exception {
        Activity activity = Robolectric.buildActivity(scanner, intent).setup().get();
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        shadowOf(camera).invokePreviewCallback(frame(text));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void homeScansAQrCodeAndShowsItsText() throws Exception {
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        home.findViewById(R.id.mainNewActivity_scan_btn).performClick();
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity scanner = scan(QRCodeActivity.class, request, "hello scanner");
        assertEquals(200, shadowOf(scanner).getResultCode());
        shadowOf(home).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("hello scanner", ((TextView) home.findViewById(R.id.mainNewActivity_scanResult_tv)).getText().toString());
    }
}
