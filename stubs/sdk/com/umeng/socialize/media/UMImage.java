/*
 * Stand-in for the Umeng share SDK, which no registry serves: an image given by a resource id. The
 * stand-in shares the link as text (ShareAction), so the image goes nowhere.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
