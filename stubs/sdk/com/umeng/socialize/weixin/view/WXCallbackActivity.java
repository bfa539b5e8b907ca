/*
 * Stand-in for the Umeng share SDK's WeChat callback screen, which no registry serves. With shares
 * going to Android's ACTION_SEND no WeChat answer arrives, so it is a plain Activity.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
