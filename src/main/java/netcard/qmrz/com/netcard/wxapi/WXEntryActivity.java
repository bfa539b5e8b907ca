/*
 * Extends Umeng's WeChat callback activity, letting the base class run its onCreate first, then
 * logs a trace message and shows this activity's own layout.
 */
package netcard.qmrz.com.netcard.wxapi;

import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

import netcard.qmrz.com.netcard.R;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("===DevTrace===", "执行了这里onCreate...");
        setContentView(R.layout.activity_wxentry);
    }

}
