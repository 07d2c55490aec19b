/*
 * Writes to the Android log at debug, info and error levels under the caller's tag, with the
 * method name in brackets before the message.
 */
package cn.fendedex.base.util.logging;

import android.util.Log;

/**
 * Logs as "tag", "[method] message".
 */
public class Logger {

    public static void debug(String tag, String method, String message) {
        Log.d(tag, "[" + method + "] " + message);
    }

    public static void info(String tag, String method, String message) {
        Log.i(tag, "[" + method + "] " + message);
    }

    public static void error(String tag, String method, String message) {
        Log.e(tag, "[" + method + "] " + message);
    }

    public static void error(String tag, String method, String message, Throwable throwable) {
        // Log.e appends the throwable's stack trace to the entry.
        Log.e(tag, "[" + method + "] " + message, throwable);
    }
}
