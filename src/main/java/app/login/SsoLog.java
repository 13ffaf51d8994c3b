/*
 * Static wrapper over android.util.Log filtered by one shared level: a call prints only if
 * logLevel is below its threshold, 6 for error, 5 for warn, 4 for info and 3 for debug. With the
 * default 4, errors and warnings print while info and debug are dropped; 6 or higher silences
 * everything.
 */
package app.login;

import android.util.Log;

public final class SsoLog {
    private static int logLevel = 4;

    /**
     * The level is static, so a change applies at once to every caller.
     */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void error(String message) {
        // Untagged variants use the class's fixed default tag.
        errorTagged("CMCC_AUTH_INTER_SDK", message);
    }

    public static void errorThrowable(String message, Throwable throwable) {
        if (logLevel < 6) {
            Log.e("CMCC_AUTH_INTER_SDK", message, throwable);
        }
    }

    public static void errorTagged(String tag, String message) {
        if (logLevel < 6) {
            Log.e(tag, message);
        }
    }

    public static void errorTagged(String tag, String message, Throwable throwable) {
        if (logLevel < 6) {
            Log.e(tag, message, throwable);
        }
    }

    public static void info(String message) {
        infoTagged("CMCC_AUTH_INTER_SDK", message);
    }

    public static void infoTagged(String tag, String message) {
        if (logLevel < 4) {
            Log.i(tag, message);
        }
    }

    public static void warn(String message) {
        if (logLevel < 5) {
            Log.w("CMCC_AUTH_INTER_SDK", message);
        }
    }

    public static void warnThrowable(String message, Throwable throwable) {
        if (logLevel < 5) {
            Log.w("CMCC_AUTH_INTER_SDK", message, throwable);
        }
    }

    public static void debug(String message) {
        debugTagged("CMCC_AUTH_INTER_SDK", message);
    }

    public static void debugTagged(String tag, String message) {
        if (logLevel < 3) {
            Log.d(tag, message);
        }
    }
}
