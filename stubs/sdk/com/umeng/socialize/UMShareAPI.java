/*
 * Stand-in for the Umeng share SDK, which no registry serves. Shares go to Android's ACTION_SEND
 * (see ShareAction), which returns nothing to the screen, so there is no result to take here.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
