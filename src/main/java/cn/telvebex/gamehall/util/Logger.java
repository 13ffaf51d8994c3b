/*
 * Thin wrappers over android.util.Log. debug and d log at debug level, info and log at info, print
 * at verbose, e and error at error, and logException at warning with the stack trace. Calls
 * without a tag use "GameHall".
 */
package cn.telvebex.gamehall.util;

import android.util.Log;

/**
 * Log output of the game hall, all under one tag prefix.
 */
public class Logger {

    private static final String TAG = "GameHall";

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null message into "null", since Log rejects a null message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Exception e) {
        // The exception's toString becomes the message, and the exception itself supplies the
        // stack trace.
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logException(Exception e) {
        Log.w(TAG, String.valueOf(e), e);
    }
}
