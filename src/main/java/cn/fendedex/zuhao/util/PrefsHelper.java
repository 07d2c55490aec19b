/*
 * Wraps one SharedPreferences file, opened in private mode, with typed getters and setters;
 * getInstance builds a new wrapper on every call, defaulting to the file user_prefs.
 */
package cn.fendedex.zuhao.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in a named SharedPreferences file.
 */
public class PrefsHelper {

    private SharedPreferences prefs;

    private PrefsHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsHelper getInstance(Context context) {
        return getInstance(context, "user_prefs");
    }

    public static PrefsHelper getInstance(Context context, String name) {
        return new PrefsHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // commit() writes synchronously on the calling thread, one editor per call, so each put is
        // its own write.
        prefs.edit().putString(key, value).commit();
    }

    /**
     * Returns defValue when the key is absent; a key stored with another type throws
     * ClassCastException.
     */
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }
}
