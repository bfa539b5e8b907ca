package com.sensetime.liveness.silent;

import android.graphics.Bitmap;

/**
 * Stand-in for the vendor's liveness SDK (not served by any registry): holds the face picture of
 * the last SilentLivenessActivity run, or null when that run captured none.
 */
public class SilentLivenessImageHolder {
    private static Bitmap sImageData;

    public static Bitmap getImageData() {
        return sImageData;
    }

    static void setImageData(Bitmap imageData) {
        sImageData = imageData;
    }
}
