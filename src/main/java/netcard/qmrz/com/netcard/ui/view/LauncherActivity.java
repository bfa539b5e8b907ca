/*
 * Shows the launch layout briefly, then opens MainNewActivity after 300 ms and closes itself
 * through finishLocalActivity.
 */
package netcard.qmrz.com.netcard.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.base.RxBaseActivity;

public class LauncherActivity extends RxBaseActivity {
    /**
     * Static, so all instances share one Handler, which is replaced each time initViews runs.
     */
    private static Handler mHandler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The no-argument constructor binds to the calling thread's looper, which must exist; the
        // delayed runnable then runs on that thread.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, MainNewActivity.class);
                startActivity(intent);
                finishLocalActivity();
            }
        }, 300);
    }
}
