/*
 * Stand-in for the Umeng share SDK, which no registry serves: an image given by a resource id.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final Context mContext;
    private final int mResId;

    public UMImage(Context context, int resId) {
        mContext = context;
        mResId = resId;
    }
}
