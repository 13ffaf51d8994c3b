/*
 * Static helpers for a login SDK. They probe the device and network, map server result codes to
 * localized strings, build the JSON results returned to callers, and keep a small store in one
 * private SharedPreferences file. In that store, keys are saved as MD5 hex of a logical name, and
 * string values are AES-encrypted with the secret at index 21 and then Base64-encoded. The
 * known-user list is a JSON array of {username, passid, isMasterPhone} objects under the logical
 * key "username". saveUserInfo, getUserInfoByUsername, removeUserByPassid, getAllUsernames and
 * getMasterUserInfo all read it through getUserInfoRaw, and every change rewrites the whole array
 * through saveEncryptedConfig. The config read/write methods are synchronized on the class, so
 * their SharedPreferences access does not interleave.
 */
package app.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;

import com.zendarel.jni.KeyHandlerNative;
import com.zendarel.uem.statistics.event.EventAction;
import com.zendarel.unionsdk.openapi.interf.AccountVerifyListener;
import com.zendarel.unionsdk.openapi.interf.QrResultListener;
import com.zendarel.unionsdk.openapi.interf.ThirdEventListener;
import com.zendarel.unionsdk.openapi.interf.TokenProcess;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SsoManager {

    /**
     * Lazily created single instance; only getInstance assigns it, under the class lock.
     */
    private static SsoManager g_INSTANCE = null;
    /**
     * Public per-instance settings and listeners; none of the static methods in this class reads
     * or writes them.
     */
    public int mode;
    public String clientId;
    public String thirdPartyId;
    public String sessionId;
    public String sessionToken;
    public TokenProcess tokenProcess;
    public QrResultListener qrResultListener;
    public ThirdEventListener thirdEventListener;
    public AccountVerifyListener accountVerifyListener;
    public String clientSecret;
    public String redirectUrl;
    public String passId;
    /**
     * The only field with a non-default start value; every other field starts as null, 0 or false.
     */
    public boolean autoVerify = true;
    public boolean masterFlag;

    /**
     * Euclidean distance between the first two pointers of a touch event, e.g. pointers at (0,0)
     * and (3,4) give sqrt(9+16) = 5. The event must carry at least two pointers, since index 1 is
     * read unconditionally.
     */
    public static float pointerDistance(MotionEvent event) {
        float f = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(f * f + dy * dy);
    }

    /**
     * Scales dp by the display density and adds 0.5 before the int cast so positive results round
     * to the nearest pixel, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px instead of the
     * truncated 4.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    // Returns the first line of the wlan0 sysfs address file, trimmed.
    public static String readWifiMacAddress() {
        // line starts non-null so the loop body runs at least once; the loop then stops at the
        // first non-null line, so at most one line is consumed. The result stays null when the
        // command prints nothing or an IOException occurs.
        String line = "";
        String mac = null;
        LineNumberReader reader = null;
        Process process = null;
        try {
            // Runs a shell cat command and reads its standard output rather than opening the file
            // directly.
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader streamReader = new InputStreamReader(process.getInputStream());
            reader = new LineNumberReader(streamReader);
            while (line != null) {
                line = reader.readLine();
                if (line != null) {
                    mac = line.trim();
                    break;
                }
            }
        } catch (IOException ioException) {
            SsoLog.errorThrowable(ioException.getLocalizedMessage(), ioException);
        } finally {
            // Cleanup runs on success and failure alike: the reader is closed first, then the
            // child process is destroyed so it does not outlive the call.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception closeException) {
                    SsoLog.errorThrowable(closeException.getLocalizedMessage(), closeException);
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return mac;
    }

    /**
     * Maps an index to one native getter, Base64-decodes what it returns and builds a String with
     * the platform default charset. Only indices 1 to 13 and 21 to 29 are handled; any other
     * value, e.g. 0 or 14 to 20, returns null, and so does any exception from the native call or
     * the decode.
     */
    public static String getSecretByIndex(int index) {
        try {
            String enSecret;
            switch (index) {
                case 13:
                    enSecret = KeyHandlerNative.getSecretD();
                    break;
                case 12:
                    enSecret = KeyHandlerNative.getSecretC();
                    break;
                case 11:
                    enSecret = KeyHandlerNative.getSecretB();
                    break;
                case 10:
                    enSecret = KeyHandlerNative.getSecretA();
                    break;
                case 9:
                    enSecret = KeyHandlerNative.getSecret9();
                    break;
                case 8:
                    enSecret = KeyHandlerNative.getSecret8();
                    break;
                case 7:
                    enSecret = KeyHandlerNative.getSecret7();
                    break;
                case 6:
                    enSecret = KeyHandlerNative.getSecret6();
                    break;
                case 5:
                    enSecret = KeyHandlerNative.getSecret5();
                    break;
                case 4:
                    enSecret = KeyHandlerNative.getSecret4();
                    break;
                case 3:
                    enSecret = KeyHandlerNative.getSecret3();
                    break;
                case 2:
                    enSecret = KeyHandlerNative.getSecret2();
                    break;
                case 1:
                    enSecret = KeyHandlerNative.getSecret1();
                    break;
                case 29:
                    enSecret = KeyHandlerNative.getSecretE();
                    break;
                case 28:
                    enSecret = KeyHandlerNative.getPaySecretG5();
                    break;
                case 27:
                    enSecret = KeyHandlerNative.getPaySecretG4();
                    break;
                case 26:
                    enSecret = KeyHandlerNative.getPaySecretG3();
                    break;
                case 25:
                    enSecret = KeyHandlerNative.getPaySecretG2();
                    break;
                case 24:
                    enSecret = KeyHandlerNative.getPaySecretG1();
                    break;
                case 23:
                    enSecret = KeyHandlerNative.getPaySecretE();
                    break;
                case 22:
                    enSecret = KeyHandlerNative.getPaySecret2();
                    break;
                case 21:
                    enSecret = KeyHandlerNative.getPaySecret1();
                    break;
                default:
                    return null;
            }
            // No charset is passed, so the decoded bytes are read with the platform default
            // charset.
            return new String(Base64Util.decode(enSecret));
        } catch (Exception ignored) {
            // failures are silently reported as null
        }
        return null;
    }

    /**
     * Turns a server result code into a localized message by picking a string resource name;
     * several codes share one name, e.g. 103510 and 103511 give the same message. Known codes call
     * getString directly, so a lookup failure propagates to the caller. Unknown codes are logged
     * and go through getStringByName, which swallows failures and yields an empty string.
     */
    public static String getResultMessage(Context context, int resultCode) {
        String key;
        switch (resultCode) {
            case 102101:
                key = "migu_sso_str_no_network";
                break;
            case 102102:
                key = "migu_sso_str_network_connect_timeout";
                break;
            case 103131:
                key = "migu_sso_str_password_too_simple";
                break;
            case 102202:
                key = "migu_sso_str_app_check_err";
                break;
            case 106102:
                key = "migu_sso_str_device_forbit_send_mail";
                break;
            case 106113:
                key = "migu_sso_str_validcode_limit";
                break;
            case 106110:
                key = "migu_sso_str_no_support_email";
                break;
            case 106111:
                key = "migu_sso_str_device_forbit_register";
                break;
            case 103511:
            case 103510:
                key = "migu_sso_str_send_sms_limit";
                break;
            case 103400:
            case 103401:
            case 103402:
            case 104399:
            case 104254:
            case 104221:
            case 104218:
            case 104199:
            case 104120:
            case 104112:
            case 104109:
            case 104108:
            case 104106:
            case 103414:
                key = "migu_sso_str_system_exception";
                break;
            case 103499:
            case 203403:
            case 203402:
            case 203401:
            case 203400:
            case 203405:
            case 203406:
                key = "migu_sso_str_third_login_err";
                break;
            case 103508:
                key = "migu_sso_str_pwd_err_forth";
                break;
            case 103509:
                key = "migu_sso_str_pwd_err_third";
                break;
            case 103513:
                key = "migu_sso_str_ip_device_security";
                break;
            case 103520:
                key = "migu_sso_str_login_forbit";
                break;
            case 103505:
                key = "migu_sso_str_sms_daily_limit";
                break;
            case 103507:
                key = "migu_sso_str_pwd_err_fifth";
                break;
            case 103512:
                key = "migu_sso_str_account_has_security";
                break;
            case 103900:
            case 106117:
                key = "migu_sso_str_oper_too_frequent";
                break;
            case 103101:
                key = "migu_sso_str_sign_error";
                break;
            case 103103:
            case 103105:
            case 103106:
                key = "migu_sso_str_account_or_pwd_err";
                break;
            case 103109:
                key = "migu_sso_str_sms_code_expired";
                break;
            case 103108:
                key = "migu_sso_str_sms_code_error";
                break;
            case 103265:
                key = "migu_sso_str_phone_exist";
                break;
            case 103266:
                key = "migu_sso_str_password_pattern_error";
                break;
            case 104226:
                key = "migu_sso_str_account_conflict";
                break;
            case 104213:
            case 104311:
                key = "migu_sso_str_pwd_format_err";
                break;
            case 104214:
                key = "migu_sso_str_pwd_so_easy";
                break;
            case 104103:
                key = "migu_sso_str_email_address_err";
                break;
            case 104104:
                key = "migu_sso_str_nickname_format_err";
                break;
            case 104204:
                key = "migu_sso_str_email_user_exist";
                break;
            case 104212:
                key = "migu_sso_str_validcode_err";
                break;
            case 104222:
                key = "migu_sso_str_email_account_not_exist";
                break;
            case 104256:
                key = "migu_sso_str_account_uncheck";
                break;
            case 104284:
                key = "migu_sso_str_get_validcode_too_frequent";
                break;
            default:
                SsoLog.debug("resultCode=" + resultCode);
                // Fallback for any code not listed above; it uses the same resource name as the
                // shared system-exception group.
                return getStringByName(context, "migu_sso_str_system_exception");
        }
        return context.getResources().getString(ResourceUtil2.getStringId(context, key));
    }

    /**
     * Builds a native token for a stored user. The passid is found in the encrypted user list,
     * then the native call receives its MD5 hex, the plain passid, sourceId and sqn. The returned
     * token drops its final character, e.g. a native result "abc123X" becomes "abc123". null is
     * returned when the username has no stored passid, or when the native result is empty or the
     * literal text "null".
     */
    public static String generateToken(Context context, String username, String sourceId, long sqn) {
        SsoLog.info("uname[" + username + "], sourceid[" + sourceId + "], sqn[" + sqn + "].");
        String nativeToken = "";
        String passid = getPassidByUsername(context, username);
        SsoLog.info("passid[" + passid + "]");
        String token = "";
        if (!(TextUtils.isEmpty(passid))) {
            String enPassid = InputUtils.md5Hex(passid);
            SsoLog.info("enpassid:" + enPassid);
            nativeToken = KeyHandlerNative.getTokenNative(enPassid, passid, sourceId, sqn);
            token = nativeToken;
        }
        // Logs only whether a token exists, masking its value as three asterisks.
        SsoLog.info("token[" + (TextUtils.isEmpty(token) ? "" : "***") + "].");
        if ((!(TextUtils.isEmpty(token))
                && (!("null".equals(token))))) {
            return token.substring(0, token.length() - 1);
        }
        return null;
    }

    /**
     * Encrypts with AES/CBC/PKCS5Padding (mode 1 is Cipher.ENCRYPT_MODE) and Base64-encodes the
     * ciphertext; aesDecrypt reverses it with the same key. The key string's default-charset bytes
     * must form a valid AES key length, 16, 24 or 32 bytes. Otherwise, or on a null key or text,
     * the exception is logged and null is returned.
     */
    public static String aesEncrypt(String plainText, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(1, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
            return Base64Util.encode(cipher.doFinal(plainText.getBytes("UTF-8")));
        } catch (Exception exception) {
            SsoLog.errorThrowable(exception.getLocalizedMessage(), exception);
        }
        return null;
    }

    /**
     * Formats each byte as two hex digits, then uppercases the whole string, e.g. {0x0A, (byte)
     * 0xFF} gives "0AFF"; an empty array gives "".
     */
    public static String toHexString(byte[] b) {
        StringBuilder builder = new StringBuilder();
        int length = b.length;
        for (int i = 0; i < length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints as "ff"
            // instead of a sign-extended value.
            builder.append(String.format("%02x", new Object[]{Integer.valueOf(b[i] & 0xFF)}));
        }
        return builder.toString().toUpperCase();
    }

    /**
     * Always carries resultCode; resultString is added only when non-empty, so buildResultJson(5,
     * "") yields {"resultCode":5}. On a JSONException the error is logged and the partly filled
     * object is still returned.
     */
    public static JSONObject buildResultJson(int resultCode, String resultString) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", resultCode);
            if (!(TextUtils.isEmpty(resultString)))
                json.put("resultString", resultString);
        } catch (JSONException jsonException) {
            SsoLog.errorThrowable("JSONException : " + jsonException.getLocalizedMessage(), jsonException);
        }
        return json;
    }

    /**
     * Wraps a login result in a fixed resultCode of 102000, the value reportLoginEvent maps to
     * result_code 0. Passing a null value to JSONObject.put removes the key, so bundle entries
     * that are missing simply do not appear. The password is added only when it is non-empty.
     */
    public static JSONObject buildLoginJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", 102000);
            json.put("passid", bundle.getString("passid"));
            json.put("token", bundle.getString("token"));
            json.put("username", bundle.getString("username"));
            String password = bundle.getString("password");
            if (!(TextUtils.isEmpty(password)))
                json.put("password", password);
            // The log line lists field names only, so no credential values reach the log.
            SsoLog.info("json = {resultCode, passid, username, token and password hidden}");
        } catch (JSONException jsonException) {

            SsoLog.errorThrowable("JSONException : " + jsonException.getLocalizedMessage(), jsonException);
        }
        return json;
    }

    /**
     * Stores sqn as a long whose key is the user's passid, hashed inside saveLongConfig;
     * getLongConfig with the same passid reads it back. Nothing is saved when the username has no
     * stored passid.
     */
    public static void saveSqn(Context context, String username, long sqn) {
        String passid = getPassidByUsername(context, username);
        if (!(TextUtils.isEmpty(passid)))
            saveLongConfig(context, passid, sqn);
    }

    /**
     * Hashes the logical key to MD5 hex and stores the AES-encrypted, Base64-encoded value. If
     * encryption fails, aesEncrypt yields null, and putString with null acts as a removal, so the
     * entry is cleared. apply() writes asynchronously, and the class lock orders this call against
     * the other config methods.
     */
    public static synchronized void saveEncryptedConfig(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("migusso_inter_config", Context.MODE_PRIVATE).edit();
        try {
            editor.putString(InputUtils.md5Hex(key),
                    aesEncrypt(value, getSecretByIndex(21)));
        } catch (Exception exception) {
            SsoLog.errorThrowable(exception.getLocalizedMessage(), exception);
        }
        editor.apply();
    }

    /**
     * Inserts or updates one user in the encrypted list, rewriting the whole array each time. With
     * no stored list, a one-element array is created. If the name is already present, its entries
     * are updated in place and their order is kept. Otherwise the user is appended, e.g. [a] then
     * saving b gives [a, b], and saving a again with a new passid changes only a's fields. An
     * empty username is ignored.
     */
    public static void saveUserInfo(Context context, String username, String passid, boolean isMasterPhone) {
        if (TextUtils.isEmpty(username))
            return;
        try {
            String userInfo = getUserInfoRaw(context);
            List<String> usernames = getAllUsernames(context);
            if (TextUtils.isEmpty(userInfo)) {
                JSONObject user = new JSONObject();
                user.put("username", username);
                user.put("passid", passid);
                user.put("isMasterPhone", isMasterPhone);
                JSONArray users = new JSONArray();
                users.put(user);
                SsoLog.debug("USER INFO: " + users.toString());
                saveEncryptedConfig(context, "username", users.toString());
                return;
            }
            // A null username list here means the stored text failed to parse. Re-parsing it below
            // then throws, and the catch only logs it.
            if ((usernames == null)
                    || (usernames.contains(username))) {
                JSONArray users = new JSONArray(userInfo);
                SsoLog.debug("BEFORE UPDATE USER INFO: "
                        + users.toString());
                // Every entry with a matching name is updated, so duplicates in the stored array
                // all get the same values.
                for (int i = 0; i < users.length(); i++) {
                    JSONObject user = users.getJSONObject(i);
                    if (username.equals(user
                            .optString("username"))) {
                        user.put("username", username);
                        user.put("passid", passid);
                        user.put("isMasterPhone", isMasterPhone);
                    }
                }
                SsoLog.debug("AFTER UPDATE USER INFO: "
                        + users.toString());
                saveEncryptedConfig(context, "username",
                        users.toString());
            } else {
                JSONArray users = new JSONArray(userInfo);
                JSONObject user = new JSONObject();
                user.put("username", username);
                user.put("passid", passid);
                user.put("isMasterPhone", isMasterPhone);
                users.put(user);
                SsoLog.debug("USER INFO: " + users.toString());
                saveEncryptedConfig(context, "username",
                        users.toString());
            }
        } catch (JSONException jsonException) {
            SsoLog.errorThrowable(jsonException.getLocalizedMessage(),
                    jsonException);
        }
    }

    /**
     * Reports a registration event with the account, the numeric code of the login type and the
     * raw result code, all passed as strings.
     */
    public static void reportRegisterEvent(Context context, String account, LoginType loginType, int resultCode) {
        HashMap params = new HashMap();

        params.put("account", account);
        params.put("account_type", String.valueOf(loginType.code));
        params.put("result_code", String.valueOf(resultCode));

        EventAction.onEvent("p_user_register", params, context);
    }

    /**
     * Reports a login event with result_code "0" when resultCode is 102000 and "1" otherwise. A
     * missing resultCode becomes -1 through optInt, so it counts as "1". A null result sends no
     * event.
     */
    public static void reportLoginEvent(Context context, String account, LoginType loginType, JSONObject result) {
        if (result == null)
            return;
        String resultCode = String.valueOf(result.optInt("resultCode", -1) == 102000 ? 0 : 1);
        HashMap params = new HashMap();

        params.put("account", account);
        params.put("account_type", String.valueOf(loginType.code));
        params.put("result_code", resultCode);

        EventAction.onEvent("p_user_login", params, context);
    }

    /**
     * Animates an int from 1 to 100 over 600 ms. The from and to values are not animated
     * themselves; they are handed to HeightAnimationListener, which receives each update.
     */
    public static void startViewAnimation(View view, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{1, 100});
        animator.addUpdateListener(new HeightAnimationListener(view,
                from, to));
        animator.setDuration(600L).start();
    }

    /**
     * Returns true only when an active network exists and reports itself available. Both the
     * no-network case and the unavailable case log the same message and return false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if ((networkInfo == null)
                || (!(networkInfo.isAvailable())))
            SsoLog.info("network is inavailabe");
        else
            return true;
        return false;
    }

    /**
     * Hashes the seed to MD5 hex, passes every other argument through unchanged, and returns the
     * native call's boolean result.
     */
    public static boolean generateKeyHttp(String seed, String username, String sourceId, String appId, long sqn, String appVersion, long timestamp, String deviceId, String extra) {
        return KeyHandlerNative.generateKeyHTTPNative(InputUtils.md5Hex(seed), username, sourceId, appId, sqn, appVersion, timestamp, deviceId, extra);
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES. Only the first signature's bytes are returned. An
     * unknown package, or any other exception such as an empty signature array, is logged and null
     * is returned.
     */
    public static byte[] getSignature(Context context, String packageName) {
        byte[] signature = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
            signature = packageInfo.signatures[0].toByteArray();
        } catch (Exception exception) {
            SsoLog.errorThrowable(exception.getLocalizedMessage(), exception);
        }
        return signature;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or null when
     * there is none or the enumeration throws.
     */
    public static String getLocalIpAddress() {
        try {
            Iterator interfaces = Collections.list(
                    NetworkInterface.getNetworkInterfaces()).iterator();
            while (interfaces.hasNext()) {
                NetworkInterface networkInterface = (NetworkInterface) interfaces
                        .next();


                for (InetAddress inetAddress : Collections.list(
                        networkInterface.getInetAddresses())) {
                    if (!(inetAddress.isLoopbackAddress())) {
                        String adress = inetAddress.getHostAddress();
                        // IPv4 only: IPv6 addresses contain ':'
                        boolean bool = adress.indexOf(':') < 0;
                        if (bool)
                            return adress;
                    }
                }
            }
        } catch (Exception exception) {
            SsoLog.warnThrowable(exception.getLocalizedMessage(),
                    exception);
        }
        return null;
    }

    /**
     * Scans the accounts of type com.google and keeps the last name that matches the e-mail
     * pattern. Returns an empty string when no account qualifies.
     */
    public static String getGoogleAccount(Context context) {
        String accountName = "";
        Object accountType = null;
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        for (Account account : AccountManager.get(context)
                .getAccountsByType("com.google")) {
            if (!(emailPattern.matcher(account.name).matches()))
                continue;
            accountName = account.name;
            accountType = account.type;
        }
        return accountName;
    }

    /**
     * Reads the value stored under the hashed key. A value equal to defaultValue, including the
     * default for an absent key, is returned as is without decryption, e.g. an empty default comes
     * back as "". Any other value is decrypted with the secret at index 21. If decryption fails,
     * aesDecrypt returns null, so corrupt data yields null rather than the default.
     */
    public static synchronized String getDecryptedConfig(Context context, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("migusso_inter_config", Context.MODE_PRIVATE);
        String value = preferences.getString(InputUtils.md5Hex(key), defaultValue);
        if ((value != null)
                && (!(value.equals(defaultValue))))
            try {
                return aesDecrypt(value, getSecretByIndex(21));
            } catch (Exception exception) {
                SsoLog.errorThrowable(exception.getLocalizedMessage(), exception);
            }
        return value;
    }

    /**
     * Follows the same steps and gives the same output as aesEncrypt, so aesDecrypt with the same
     * key reads either result.
     */
    public static String aesEncryptWithKey(String plainText, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(1, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
            return Base64Util.encode(cipher.doFinal(plainText.getBytes("UTF-8")));
        } catch (Exception exception) {
            SsoLog.errorThrowable(exception.getLocalizedMessage(), exception);
        }
        return null;
    }

    /**
     * Chooses a message for four codes only: 102001, 102203 and 102204 use the system-exception
     * string, and 102202 uses the app-check string. Any other code, or a null context, leaves the
     * message empty, which buildResultJson then omits, e.g. buildErrorJson(ctx, 999) gives
     * {"resultCode":999}.
     */
    public static JSONObject buildErrorJson(Context context, int resultCode) {
        String msg = "";
        if (context != null)
            if (resultCode != 102001) {
                if (resultCode != 102202) {
                    if ((resultCode == 102204)
                            || (resultCode == 102203)) {
                        msg = context.getResources().getString(ResourceUtil2.getStringId(context, "migu_sso_str_system_exception"));
                    }
                } else {
                    msg = context.getResources().getString(ResourceUtil2.getStringId(context, "migu_sso_str_app_check_err"));
                }
            } else {
                msg = context.getResources().getString(ResourceUtil2.getStringId(context, "migu_sso_str_system_exception"));
            }

        return buildResultJson(resultCode, msg);

    }

    /**
     * Session result with the same fixed resultCode as buildLoginJson, plus the username and
     * sessionid taken from the bundle.
     */
    public static JSONObject buildSessionJson(Bundle b) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", 102000);
            json.put("username", b.getString("username"));
            json.put("sessionid", b.getString("sessionid"));
        } catch (JSONException jsonException) {
            SsoLog.errorThrowable("JSONException : " + jsonException.getLocalizedMessage(), jsonException);
        }
        return json;
    }

    /**
     * Uses the same hashed key scheme as the string entries, but the long is stored unencrypted;
     * getLongConfig reads it back.
     */
    public static synchronized void saveLongConfig(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("migusso_inter_config", Context.MODE_PRIVATE).edit();
        editor.putLong(InputUtils.md5Hex(key), value);
        editor.apply();
    }

    /**
     * Decrypts the entry under key and splits it on commas, e.g. "a,b,c" gives ["a","b","c"].
     * String.split drops trailing empty parts, so "a,,b," gives ["a","","b"]. Returns null when
     * the entry is absent or decryption failed.
     */
    public static String[] getAppInfo(Context context, String key) {
        String info = getDecryptedConfig(context, key, null);
        SsoLog.info("appinfo query========================" + info);
        if (info == null)
            return null;

        return info.split(",");
    }

    /**
     * The string is the Settings.Secure.ANDROID_ID setting name.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                "android_id");
    }

    /**
     * Reverses aesEncrypt: it Base64-decodes, decrypts in Cipher.DECRYPT_MODE (2) with the same
     * cipher settings, and reads the bytes as UTF-8. The key must have the same default-charset
     * bytes as the one used to encrypt. A wrong key or corrupt input is logged and null is
     * returned.
     */
    public static String aesDecrypt(String cipherText, String key) {
        try {
            byte[] encrypted = Base64Util.decode(cipherText);
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(2, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
            byte[] decrypted = cipher.doFinal(encrypted);
            return new String(decrypted, "UTF-8");
        } catch (Exception exception) {
            SsoLog.errorThrowable(exception.getLocalizedMessage(), exception);
        }
        return null;
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized SsoManager getInstance() {
        if (g_INSTANCE == null)
            g_INSTANCE = new SsoManager();
        return g_INSTANCE;
    }

    /**
     * User-detail result with the same fixed resultCode; entries missing from the bundle are left
     * out of the JSON.
     */
    public static JSONObject buildUserDetailJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", 102000);
            json.put("nickname", bundle.getString("nickname"));
            json.put("email", bundle.getString("email"));
            json.put("currentstate",
                    bundle.getString("currentstate"));
            json.put("activationstate",
                    bundle.getString("activationstate"));
        } catch (JSONException jsonException) {

            SsoLog.errorThrowable("JSONException : " + jsonException.getLocalizedMessage(), jsonException);
        }
        return json;
    }

    // Keeps the three most recent users, newest first.
    public static void saveHistoryUser(Context context, String username) {
        if (TextUtils.isEmpty(username))
            return;
        ArrayList<String> users = getHistoryUsers(context);
        JSONArray history = new JSONArray();
        try {
            if ((users != null)
                    && (!(users.isEmpty()))) {
                // Removes every earlier occurrence of the name first, so it appears only once
                // after it is moved to the front.
                Iterator<String> iterator = users.iterator();
                while (iterator.hasNext())
                    if (iterator.next().equals(username))
                        iterator.remove();
                int i;
                // The list is empty here when the name was the only stored entry, so the name is
                // simply placed alone.
                if (users.isEmpty()) {
                    users.add(0, username);
                } else {
                    // Each add inserts rather than overwrites, so the list doubles, e.g. [a, c]
                    // becomes [a, a, c, c]. After set(0, b) it reads [b, a, c, c], and its first
                    // three entries are the new name followed by the old order. Only those three
                    // are copied below. Starting from [a, b, c] and saving d gives [d, a, b].
                    for (i = users.size(); i > 0; --i) {
                        users.add(i, users.get(i - 1));
                    }
                    users.set(0, username);
                }
                for (i = 0; (i < users.size()) && (i < 3); ++i) {
                    history.put(i, users.get(i));
                }
                saveHistoryRaw(context, history.toString());
            } else {
                history.put(username);
                saveHistoryRaw(context, history.toString());
            }
        } catch (Exception exception) {
            SsoLog.errorThrowable(exception.getLocalizedMessage(),
                    exception);
        }
    }

    /**
     * Reads the device ID from TelephonyManager. A value of fifteen zeros is turned into null. Any
     * exception, such as a missing phone-state permission, leaves the initial empty string, so
     * callers may get null or "".
     */
    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
            if ((imei != null)
                    && (imei.equals("000000000000000")))
                imei = null;
        } catch (Exception exception) {
            SsoLog.warn("Exception " + exception.getClass().getName()
                    + "throwed.Permission READ_PHONE_STATE maybe not Granted");
        }
        return imei;
    }

    /**
     * Returns null when the username is not in the stored list, and "" when the matching entry has
     * no passid field.
     */
    public static String getPassidByUsername(Context context, String username) {
        JSONObject user = getUserInfoByUsername(context, username);
        if (user == null) {
            return null;
        }
        SsoLog.info("get passid by user , USER INFO: "
                + user.toString());
        return user.optString("passid");
    }

    /**
     * Same pattern as getImei for the subscriber ID: fifteen zeros become null, and an exception
     * leaves "".
     */
    public static String getImsi(Context context) {
        String imsi = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imsi = telephonyManager.getSubscriberId();
            if ((imsi != null)
                    && (imsi.equals("000000000000000")))
                imsi = null;
        } catch (Exception exception) {
            SsoLog.warn("Exception " + exception.getClass().getName()
                    + "throwed.Permission READ_PHONE_STATE maybe not Granted");
        }
        return imsi;
    }

    /**
     * Returns the first entry whose username equals the argument exactly. Returns null when the
     * store is empty, no entry matches, or the stored text fails to parse.
     */
    public static JSONObject getUserInfoByUsername(Context context, String username) {
        try {
            String userInfo = getUserInfoRaw(context);
            if (TextUtils.isEmpty(userInfo))
                return null;
            JSONArray users = new JSONArray(userInfo);

            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);

                if (!(user
                        .optString("username").equals(username))) {
                    continue;
                }
                return user;
            }
        } catch (JSONException jsonException) {
            SsoLog.errorThrowable(jsonException.getLocalizedMessage(),
                    jsonException);
        }
        return null;
    }

    /**
     * Rebuilds the user list without the entries whose passid matches, and returns the username of
     * the last removed entry, or null. The raw-text contains check skips parsing when the passid
     * string appears nowhere. A match elsewhere in the text, such as inside a username, only leads
     * to the list being rewritten unchanged.
     */
    public static String removeUserByPassid(Context context, String passid) {
        String removedUsername = null;
        try {
            String userInfo = getUserInfoRaw(context);
            if ((TextUtils.isEmpty(userInfo))
                    || (!(userInfo.contains(passid))))
                return null;


            JSONArray remaining = new JSONArray();
            JSONArray users = new JSONArray(userInfo);
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);

                if (passid.equals(user
                        .optString("passid"))) {
                    removedUsername = user.optString("username");
                } else {
                    remaining.put(user);
                }
            }
            String remainingInfo = "";
            // An empty remaining list is stored as an empty string, which later reads back as an
            // empty store.
            if (remaining.length() > 0) {
                remainingInfo = remaining.toString();
            }
            saveEncryptedConfig(context, "username", remainingInfo);
            SsoLog.info(remainingInfo);
        } catch (JSONException jsonException) {
            SsoLog.errorThrowable(jsonException.getLocalizedMessage(),
                    jsonException);
            return removedUsername;
        }
        return removedUsername;
    }

    /**
     * Returns the last known position as {latitude, longitude}, preferring the enabled gps
     * provider over network. No new fix is requested. Returns null when neither provider is
     * enabled. The object is empty when fine-location permission is missing (0 is
     * PERMISSION_GRANTED) or no location is cached.
     */
    public static JSONObject getLocationJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List providers = locationManager.getProviders(true);
            SsoLog.debug("location provider = " + providers.toString());
            String provider = null;
            if (providers.contains("gps"))
                provider = "gps";
            else if (providers.contains("network")) {
                provider = "network";
            }
            SsoLog.debug("use provider : " + provider);
            if (InputUtils.isBlank(provider)) {
                return null;
            }
            if (context.getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", context.getPackageName()) == 0) {
                SsoLog.debug("============application has location permission======");

                Location location = locationManager.getLastKnownLocation(provider);
                if (location == null) {
                    SsoLog.debug(" GPSTracker location ");
                }
                if (location != null) {
                    json.put("latitude", location.getLatitude());
                    json.put("longitude", location.getLongitude());
                }
            }
        } catch (Exception exception) {
            SsoLog.warnThrowable(exception.getLocalizedMessage(), exception);
        }
        return json;
    }

    /**
     * Decrypts the history array and drops empty entries. Returns null, never an empty list, when
     * nothing is stored, nothing is left, or an element is not a string and the cast throws.
     */
    public static ArrayList<String> getHistoryUsers(Context context) {
        try {
            String history = getDecryptedConfig(context, "MIGU_SSO_INTER_HISTORY_USER", null);
            if (TextUtils.isEmpty(history))
                return null;
            JSONArray historyArray = new JSONArray(history);
            ArrayList<String> users = new ArrayList<>();
            for (int i = 0; i < historyArray.length(); ++i) {
                String user = (String) historyArray.get(i);
                if (!(TextUtils.isEmpty(user)))
                    users.add(user);
            }

            if (users.size() > 0)
                return users;
        } catch (Exception exception) {
            SsoLog.errorThrowable(exception.getLocalizedMessage(), exception);
        }
        return null;
    }

    /**
     * Stored through the same encrypted scheme as the user list, under its own logical key.
     */
    public static void saveLastUsername(Context context, String username) {
        saveEncryptedConfig(context, "lastusername", username);
    }

    /**
     * Decrypted user-list JSON text; null when absent or undecryptable. Every reader of the user
     * list goes through this method.
     */
    private static String getUserInfoRaw(Context context) {
        return getDecryptedConfig(context, "username", null);
    }

    /**
     * Reads the entry whose key is "BTID_" plus the passid, with "" as the default, and passes the
     * decrypted text to Base64Util.decodeString. An empty passid only logs a warning; the lookup
     * still runs with that key.
     */
    public static String getBtidByPassid(Context context, String passid) {
        if (TextUtils.isEmpty(passid))
            SsoLog.warn("readBtidByPassid passid is null");
        return Base64Util.decodeString(getDecryptedConfig(context, "BTID_" + passid, ""));
    }

    /**
     * An empty username selects the first user flagged as master phone; otherwise the passid comes
     * from the named user. Returns null when no passid is found.
     */
    public static String getBtidByUsername(Context context, String username) {
        String passid;
        String noPassid = null;

        if (TextUtils.isEmpty(username)) {
            JSONObject masterUser = getMasterUserInfo(context);
            if (masterUser == null) {
                passid = noPassid;
            } else {
                SsoLog.info("Master User INFO: " + masterUser.toString());
                passid = masterUser.optString("passid");
            }
        } else {
            passid = getPassidByUsername(context, username);
        }

        if (TextUtils.isEmpty(passid)) {
            SsoLog.info("getBtidByUserName get passid is null");
            return null;
        }
        return getBtidByPassid(context, passid);
    }

    /**
     * Lists the non-empty usernames in stored order. Returns null rather than an empty list when
     * the store is empty or fails to parse.
     */
    private static List<String> getAllUsernames(Context context) {
        List<String> usernames = new ArrayList<>();
        try {
            String userInfo = getUserInfoRaw(context);
            if (TextUtils.isEmpty(userInfo))
                return null;
            JSONArray users = new JSONArray(userInfo);
            for (int i = 0; i < users.length(); i++) {
                String username = users.getJSONObject(i).optString("username");

                if (TextUtils.isEmpty(username))
                    continue;
                usernames.add(username);
            }

            return usernames;
        } catch (JSONException jsonException) {
            SsoLog.errorThrowable(jsonException.getLocalizedMessage(),
                    jsonException);
        }
        return null;
    }

    /**
     * Looks up a string resource by name and returns an empty string on any failure.
     */
    public static String getStringByName(Context context, String name) {
        String text = "";
        try {
            text = context
                    .getResources()
                    .getString(
                            ResourceUtil2.getStringId(context, name));
        } catch (Exception ignored) {
            // a missing resource yields an empty string
        }
        return text;
    }

    /**
     * Returns the first entry with isMasterPhone true. saveUserInfo never clears the flag on other
     * entries, so several may carry it, and the earliest one wins.
     */
    private static JSONObject getMasterUserInfo(Context context) {
        try {
            String userInfo = getUserInfoRaw(context);
            if (TextUtils.isEmpty(userInfo))
                return null;
            JSONArray users = new JSONArray(userInfo);
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                if (user.optBoolean("isMasterPhone", false)) {
                    return user;
                }
            }
        } catch (JSONException jsonException) {
            SsoLog.errorThrowable(jsonException.getLocalizedMessage(),
                    jsonException);
        }
        return null;
    }

    /**
     * Returns 0 when the key is absent, so a stored 0 and a missing value look the same.
     */
    public static synchronized long getLongConfig(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("migusso_inter_config", Context.MODE_PRIVATE);
        return preferences.getLong(InputUtils.md5Hex(key), 0L);
    }

    /**
     * Saves the whole history array text encrypted under the history key, the same key
     * getHistoryUsers reads.
     */
    private static void saveHistoryRaw(Context context, String history) {
        saveEncryptedConfig(context, "MIGU_SSO_INTER_HISTORY_USER", history);
    }

}
