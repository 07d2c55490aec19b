/*
 * Static string, int and boolean settings in the private "app_config" SharedPreferences file. init
 * must run first, as the application does in onCreate; before it, prefs is null and every getter
 * or setter throws. Each put commits synchronously on the calling thread and returns whether the
 * write reached storage.
 */
package cn.fendedex.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class AppConfig {

    protected static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static boolean putInt(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static boolean putBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }
}
