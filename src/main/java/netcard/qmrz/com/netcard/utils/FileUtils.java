package netcard.qmrz.com.netcard.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the app's own package and files.
 */
public class FileUtils {
    private static final FileUtils INSTANCE = new FileUtils();

    private FileUtils() {
    }

    public static FileUtils getInstance() {
        return INSTANCE;
    }

    /** The installed version code (the manifest's versionCode), 0 if it can't be read. */
    public int getLocalVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
