/*
 * Each screen registers with AppManager and builds its loading dialog before the subclass hooks
 * run, so initViews may already show the dialog. The three request families share post, which
 * builds a form from the map and sends it to the server address read from the preferences at that
 * moment. answer then hands the outcome to that family's parse or fail hook on the UI thread. A
 * network error or a non-success status reaches the fail hook with only the key, so a subclass
 * tells its requests apart by key.
 */
package netcard.qmrz.com.netcard.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import butterknife.ButterKnife;
import netcard.qmrz.com.netcard.R;
import netcard.qmrz.com.netcard.app.AppManager;
import netcard.qmrz.com.netcard.app.ServerConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The base of every screen: sets the layout, binds the views, then calls initPresenter, setTitle and
 * initViews. Its request families post a form to the app's server and answer on the UI thread with
 * the key they were given.
 */
public abstract class RxBaseActivity extends FragmentActivity {
    /**
     * These tag the request family, so that answer can pick the matching pair of callbacks.
     */
    private static final int HTTPS = 0;
    private static final int HTTPS_120 = 1;
    private static final int DATA = 2;

    protected Context mContext;
    protected Dialog mDialog;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void setTitle();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppInstance().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        // The dialog is built before the hooks below, because onDestroy and showLoadingDialog use
        // it without checking for null.
        mDialog = new Dialog(this, R.style.loading_dialog);
        mDialog.setContentView(R.layout.dialog_loading);
        mDialog.setCancelable(false);
        // Called before the subclass hooks, so a screen that overrides it applies its setting
        // before its views are set up.
        noScreenShot();
        initPresenter();
        setTitle();
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving its window.
        mDialog.dismiss();
        AppManager.getAppInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * A hook for screens that must keep their content out of screenshots.
     */
    public void noScreenShot() {
    }

    public void showLoadingDialog() {
        // Showing a dialog over an activity that is finishing can fail to attach it to a window,
        // so the call is skipped then.
        if (!isFinishing()) {
            mDialog.show();
        }
    }

    public String getResString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * A drawable or a colour id.
     */
    public Drawable getResDrawable(int resId) {
        return ContextCompat.getDrawable(this, resId);
    }

    public int getResColor(int resId) {
        return ContextCompat.getColor(this, resId);
    }

    public void startLocalActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void finishLocalActivity() {
        finish();
    }

    public void requestHttpsData(String key, Map<String, String> params) throws IOException,
            CertificateException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        // Uses 30-second connect, read and write timeouts; the answer goes to parseHttpsResultData
        // or requestHttpsDataFail.
        post(key, params, 30, HTTPS);
    }

    /**
     * These hooks are empty: a subclass overrides those of the families it uses, and any other
     * answers are dropped.
     */
    public void parseHttpsResultData(String key, String resultData) {
    }

    public void requestHttpsDataFail(String key) {
    }

    public void requestHttpsData_120(String key, Map<String, String> params) throws IOException,
            CertificateException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        // The same post with 120-second timeouts; the answer goes to the _120 hooks.
        post(key, params, 120, HTTPS_120);
    }

    public void parseHttpsResultData_120(String key, String resultData) {
    }

    public void requestHttpsDataFail_120(String key) {
    }

    public void requestData(String key, Map<String, String> params) {
        // The same 30-second post, answered through parseRequestData or requestDataFail.
        post(key, params, 30, DATA);
    }

    public void parseRequestData(String key, String resultData) {
    }

    public void requestDataFail(String key) {
    }

    private void post(final String key, Map<String, String> params, long timeoutSeconds, final int family) {
        // Each request gets a new client that carries its family's timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        FormBody.Builder body = new FormBody.Builder();
        // params must not be null; a null value is sent as an empty field.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        // The address is read on each call, so a changed preference takes effect from the next
        // request.
        Request request = new Request.Builder().url(ServerConfig.getServerUrl(this)).post(body.build()).build();
        // enqueue returns at once and the callbacks run on an OkHttp worker thread, which is why
        // answer moves the result to the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(key, null, family);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any non-success status counts as a failure. The body is read before close, and
                // an empty body still reaches the parse hook as "".
                String result = response.isSuccessful() ? response.body().string() : null;
                response.close();
                answer(key, result, family);
            }
        });
    }

    private void answer(final String key, final String result, final int family) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result selects the family's fail hook; any other result is handed to its
                // parse hook with the same key.
                if (family == HTTPS) {
                    if (result == null) requestHttpsDataFail(key); else parseHttpsResultData(key, result);
                } else if (family == HTTPS_120) {
                    if (result == null) requestHttpsDataFail_120(key); else parseHttpsResultData_120(key, result);
                } else {
                    if (result == null) requestDataFail(key); else parseRequestData(key, result);
                }
            }
        });
    }
}
