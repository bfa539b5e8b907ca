package netcard.qmrz.com.netcard.app;

import android.content.Context;

import netcard.qmrz.com.netcard.utils.PreferenceUtil;

/**
 * The two server addresses, read from the preferences with the app's defaults, so that a run or a
 * test can point them at another machine.
 */
public class ServerConfig {
    public static final String SP_SERVER_URL = "sp_server_url";
    public static final String SP_SMS_SERVER_URL = "sp_sms_server_url";

    public static String getServerUrl(Context context) {
        return PreferenceUtil.getString(context, SP_SERVER_URL, "https://203.0.113.10:57198/");
    }

    public static String getSmsServerUrl(Context context) {
        return PreferenceUtil.getString(context, SP_SMS_SERVER_URL, "https://203.0.113.10:8443/");
    }
}
