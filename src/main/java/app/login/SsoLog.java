package app.login;

import android.util.Log;

/**
 * A lower logLevel means more output. Error prints below 6, warn below 5, info below 4 and debug
 * below 3. With the default of 4, only error and warn print.
 */
public final class SsoLog {
    private static int logLevel = 4;

    /**
     * Any int is accepted; a value of 6 or above silences every method here.
     */
    public static void setLogLevel(int i) {
        logLevel = i;
    }

    public static void error(String str) {
        errorTagged("CMCC_AUTH_INTER_SDK", str);
    }

    public static void errorThrowable(String str, Throwable th) {
        if (logLevel < 6) {
            Log.e("CMCC_AUTH_INTER_SDK", str, th);
        }
    }

    public static void errorTagged(String str, String str2) {
        if (logLevel < 6) {
            Log.e(str, str2);
        }
    }

    public static void errorTagged(String str, String str2, Throwable th) {
        if (logLevel < 6) {
            Log.e(str, str2, th);
        }
    }

    public static void info(String str) {
        infoTagged("CMCC_AUTH_INTER_SDK", str);
    }

    public static void infoTagged(String str, String str2) {
        if (logLevel < 4) {
            Log.i(str, str2);
        }
    }

    public static void warn(String str) {
        if (logLevel < 5) {
            Log.w("CMCC_AUTH_INTER_SDK", str);
        }
    }

    public static void warnThrowable(String str, Throwable th) {
        if (logLevel < 5) {
            Log.w("CMCC_AUTH_INTER_SDK", str, th);
        }
    }

    public static void debug(String str) {
        debugTagged("CMCC_AUTH_INTER_SDK", str);
    }

    public static void debugTagged(String str, String str2) {
        if (logLevel < 3) {
            Log.d(str, str2);
        }
    }
}
