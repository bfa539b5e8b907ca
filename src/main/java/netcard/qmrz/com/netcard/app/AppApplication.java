package netcard.qmrz.com.netcard.app;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the classes that have none of their own (DBManager).
 */
public class AppApplication extends Application {
    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
