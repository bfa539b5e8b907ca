/*
 * Reads and writes strings, ints and booleans in a single private SharedPreferences file named by
 * NAME. Every getter returns the caller's default when the key is missing, and every setter saves
 * with apply, which updates the in-memory values at once and writes to disk in the background, so
 * a read made right after a write in the same process already sees the new value.
 */
package netcard.qmrz.com.netcard.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, all in one SharedPreferences file.
 */
public class PreferenceUtil {
    private static final String NAME = "netcard";

    /**
     * Looked up by name on every call, so all helpers share one file.
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
