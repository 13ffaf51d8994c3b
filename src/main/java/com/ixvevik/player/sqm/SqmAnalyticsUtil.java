/*
 * Produces a stable per-install device identifier as a UUID. The identifier is cached in a static
 * field and persisted in shared preferences. When nothing is stored, it is derived by name-based
 * hashing of the Android ID, or else of the telephony device ID, with a random UUID as the last
 * resort.
 */
package com.ixvevik.player.sqm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;

public final class SqmAnalyticsUtil {
    private static final String TAG = "MGSqmAnalitics";

    private static final String PREFS_FILE = "deviceid4mgsdk.xml";
    private static final String PREFS_KEY = "deviceid4mgsdk";
    private static final String ANALYTICS_CLASS_NAME = "com.valrerex.analitics.sdk.MGAnalitics";
    private static final String INIT_METHOD = "init";
    private static final String SET_LOG_ENABLED_METHOD = "setLogEnabled";
    private static final String LOG_CUSTOM_EVENT_METHOD = "logCustomEvent";
    private static final String LOG_QUALITY_EVENT_METHOD = "logQualityEvent";
    // Android ID value that is not used as a device identifier
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";
    private static final String ENCODED_VALUE = "nzrmIzknM6iLgmcm8Gpx84zrZM3eKR+vJcwxAA6zYNaYfwxgWFzLvlCpjkS+nYYPlCCVNw2KTL6nQGh2sbSrj8xCysOT+zn1M6mNEBDXc1/3aYlEkf5Yn61lAXaQaIE4sEE/Tom/Ko4kxNb314OLx2z6M01SBxIvAlFPq7+wKchZe/ZMRNUS7GY/opE4PZnVMiWt421L5e4JWrsH5YVgIXYFkyAFawmsIWRPF7ze3qZlw+h/itWyWNv1MzqikOQt4U3wLO1XcL2tsACEOI4BtpYZw+OdV3WQBU5d6QLoA2agDimSfmMonmTUs0weMXtHBjzr7+vMVu9Tcj/TDqIJF0NLgmQDXpLjeF7MVAZ8uuWi6FQ1ZdI+CE1a7C5iAh6EycYnRc2Vl/IR0VIrtnNso6+ioZFHRKusJeSkvxvOFnPB2ycEg4GpBeOoWuiMOW80o5H2fjGgIYyyhipfMXCV5srj6u4+979gr7UWyBOElebZTP8hZC/8saao/cEaiO3U";

    /**
     * Shared by all callers of getDeviceId2; it is set once under the class lock and reused for
     * the rest of the process.
     */
    private static UUID deviceUuid;
    private static Method initMethod;
    private static Method setLogEnabledMethod;
    private static Method logCustomEventMethod;
    private static Method logQualityEventMethod;

    public static void init(final Context context) {
    }

    public static void reportEvent(final Map<String, String> event) {
    }

    @SuppressLint("MissingPermission")
    private static String getDeviceId2(Context context) {
        // Double-checked locking: the outer check skips the lock once the identifier exists, and
        // the inner check stops two threads that both saw null from each creating a different
        // UUID.
        if (deviceUuid == null) {
            synchronized (SqmAnalyticsUtil.class) {
                if (deviceUuid == null) {
                    final SharedPreferences preferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    final String id = preferences.getString(PREFS_KEY, null);
                    // A stored value wins over recomputation, so the identifier stays the same
                    // across restarts. A malformed stored string makes UUID.fromString throw, and
                    // that exception leaves this method.
                    if (id != null) {
                        deviceUuid = UUID.fromString(id);
                    } else {
                        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        try {
                            // If androidId is null, this check passes and getBytes throws
                            // NullPointerException. The catch below logs it and the finally then
                            // supplies a random UUID.
                            if (!INVALID_ANDROID_ID.equals(androidId)) {
                                // nameUUIDFromBytes builds an MD5-based (version 3) UUID, so the
                                // same Android ID always maps to the same identifier.
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                // getDeviceId needs the phone-state permission, hence the
                                // SuppressLint; without it a SecurityException lands in the catch
                                // below.
                                final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                final String deviceId = telephonyManager.getDeviceId();
                                if (deviceId != null) {
                                    deviceUuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                                }
                            }
                        } catch (Exception e) {
                            MGLog.e(TAG, "createDeviceID exception: " + e.toString());
                        } finally {
                            // This runs whichever branch ran or failed, so deviceUuid is non-null
                            // before it is persisted.
                            if (deviceUuid == null) {
                                deviceUuid = UUID.randomUUID();
                            }
                        }

                        // Only a newly created identifier is written, including a random fallback,
                        // so later runs reuse it instead of generating a new one.
                        preferences.edit().putString(PREFS_KEY, deviceUuid.toString()).apply();
                    }
                }
            }
        }

        MGLog.i(TAG, "generateDeviceID: " + deviceUuid.toString());
        return deviceUuid.toString();
    }
}
