/*
 * Acts as the public login API: each request method checks its arguments, stores the caller's
 * listener, sets a busy flag, packs its fields into a Bundle and sends it to an SSO service in the
 * app's own package. putCheckAppParams wraps each request in an app check command whose next
 * command is the real operation. sendToSso then calls the already bound service, or binds first
 * and hands the Bundle to a connection object. finishRequest is the shared end step: it unbinds,
 * clears the service proxy and the busy flag, then reports to whichever listener is stored. Setter
 * methods write straight into the SsoManager singleton, and a few methods launch SDK activities or
 * record statistics events.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zendarel.uem.statistics.event.EventAction;
import com.zendarel.uem.statistics.other.AuthAgent;
import com.zendarel.uem.statistics.other.ULoginType;
import com.zendarel.unionsdk.migucom.widget.SsoProgressDialog;
import com.zendarel.unionsdk.migusso.common.SsoKeyConstants;
import com.zendarel.unionsdk.migusso.common.SsoResultCodeConstants;
import com.zendarel.unionsdk.migusso.service.IPCCallback;
import com.zendarel.unionsdk.migusso.service.ISsoService;
import com.zendarel.unionsdk.migusso.ui.activity.AccountVerifyActivity;
import com.zendarel.unionsdk.migusso.ui.activity.LoginActivity;
import com.zendarel.unionsdk.migusso.ui.activity.QRCodeScanActivity;
import com.zendarel.unionsdk.migusso.ui.base.BaseSSOActivity;
import com.zendarel.unionsdk.openapi.MiguAuthApi;
import com.zendarel.unionsdk.openapi.interf.AccountVerifyListener;
import com.zendarel.unionsdk.openapi.interf.QrResultListener;
import com.zendarel.unionsdk.openapi.interf.ThirdEventListener;
import com.zendarel.unionsdk.openapi.interf.TokenListener;
import com.zendarel.unionsdk.openapi.interf.TokenProcess;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs wrapped requests through the SSO service in this app's own package. Most calls replace
 * tokenListener, and finishRequest reports to whichever listener is stored when it runs.
 */
public final class MiguAuthClient implements MiguAuthApi {
    /**
     * Proxy to the bound SSO service. When it is non-null, sendToSso calls it directly.
     * finishRequest sets it back to null, so the next request binds again.
     */
    ISsoService ssoService = null;

    /**
     * Connection used for the current bind. sendToSso replaces it whenever it has to bind, and
     * finishRequest drops it after unbinding.
     */
    private ServiceConnection serviceConnection = null;

    /**
     * Busy flag for one request at a time. Most request methods answer with
     * CLIENT_CODE_GETTOKEN_RUNNING while it is set. finishRequest is the only method here that
     * clears it.
     */
    private boolean requestInProgress = false;

    /**
     * Must be true for finishRequest to unbind. Nothing in this class sets it to true;
     * finishRequest only resets it.
     */
    boolean serviceBound = false;

    /**
     * App id from the last putCheckAppParams call. cleanSSO sends this value, so it is null until
     * some wrapped request has run.
     */
    private String appId;

    /**
     * Static, so every instance shares this one value. cleanSSO sends it as "passid".
     */
    static String passId;

    /**
     * Always the application context, never an Activity, so it is safe to keep beyond any screen's
     * lifetime.
     */
    Context context;

    /**
     * Listener that finishRequest reports to. Most entry points overwrite it, so an earlier
     * listener loses its result if a later call replaces it before that result arrives.
     */
    TokenListener tokenListener;
    /**
     * One callback object is created per client and passed to the service for every request. It
     * holds a reference back to this client.
     */
    IPCCallback ipcCallback = new IpcCallbackHandler(this);

    public MiguAuthClient(Context context) {
        // Only the application context is kept, so activities started from it need
        // FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
    }

    // Sends the request to the bound SSO service, binding to it first if needed.
    private void sendToSso(Bundle bundle, IPCCallback handler) {
        // Every outgoing Bundle is tagged with the same version string that getSDKVersion returns,
        // whether it goes straight to the service or waits for a bind.
        bundle.putString("sdkVersion", "MGUnionAuthInterSDK-AndriodV3.1.0");
        if (ssoService != null) {
            try {
                // Fast path for a service that is already bound. A RemoteException ends the
                // request with code 102001 through finishRequest, which also unbinds and clears
                // the busy flag.
                ssoService.callback(bundle, handler);
            } catch (RemoteException e) {
                SsoLog.errorThrowable(e.getLocalizedMessage(), e);
                finishRequest(SsoManager.buildErrorJson(context, 102001));
            }
        } else {

            // The Bundle is handed to the connection object because the service proxy only exists
            // after the bind completes. The callback argument is not passed on here, so this path
            // does not carry the caller's handler.
            serviceConnection = new SsoServiceConnection(this, bundle);

            String packageName = context.getPackageName();
            Intent intent = new Intent();
            // An explicit component in the app's own package, so the bind never resolves to
            // another app's service.
            intent.setClassName(packageName, "com.zendarel.unionsdk.migusso.service.SsoInterService");
            SsoLog.debugTagged("app self com.zendarel.unionsdk.migusso.service info --> ", packageName + "/com.zendarel.unionsdk.migusso.service.SsoInterService");
            SsoLog.info("begin to bind self com.zendarel.unionsdk.migusso.service.InterSSOService packagename " + packageName);
            try {
                // On failure the bind is tried once more, and only a second failure ends the
                // request with 102001.
                if (!context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                    SsoLog.warn("bind to self com.zendarel.unionsdk.migusso.service.InterSSOService packagename " + packageName + " failed.");
                    SsoLog.info("try again, begin to bind self com.zendarel.unionsdk.migusso.service.InterSSOService  packagename " + packageName);
                    if (!context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                        SsoLog.warn("bind self app com.zendarel.unionsdk.migusso.service.InterSSOService packagename " + packageName + " failed. again");
                        finishRequest(SsoManager.buildErrorJson(context, 102001));
                    }
                }
            } catch (Exception e) {
                SsoLog.warn("bind to self com.zendarel.unionsdk.migusso.service.InterSSOService packagename " + packageName + " throw SecurityException.");
                SsoLog.errorThrowable(e.getLocalizedMessage(), e);
            }
        }
    }

    // Wraps the request in an app check command that runs the given command next.
    private void putCheckAppParams(Bundle bundle, @NonNull String appId, @NonNull String appkey, int nextCommandId) {
        // Stores the id so cleanSSO can send it later. setAppid then copies both id and key into
        // the SsoManager singleton as well.
        this.appId = appId;
        // Command 1 is the app check. The service reads the operation to run after it from
        // "nextcommandid", so every wrapped request shares this one entry command.
        bundle.putInt("commandid", 1);
        bundle.putInt("nextcommandid", nextCommandId);
        bundle.putString("appkey", appkey);
        bundle.putString("packagename", context.getPackageName());
        SsoLog.info("procCheckApp, the app packagename is " + context.getPackageName());
        bundle.putString("appid", this.appId);
        setAppid(appId,appkey);
    }

    /**
     * Starts email account verification in an activity instead of through the service. The
     * listener is stored first, even when the inputs are invalid.
     */
    void verifyAccountByEmail(String appid, String appkey, String email, TokenListener listener) {
        SsoLog.info("getTokenByCondition start.");
        this.tokenListener = listener;
        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(appkey) && !TextUtils.isEmpty(email)) {
            setAppid(appid, appkey);
            // The activity is started from the application context, which is why
            // FLAG_ACTIVITY_NEW_TASK is required on the next line.
            Intent intent = new Intent(context, AccountVerifyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("verifytype", 163);
            intent.putExtra("email", email);
            context.startActivity(intent);
            return;
        }
        SsoLog.info("getTokenByCondition, appid or appkey is null.");
        // With a listener, the input error goes through finishRequest. Without one, a plain JSON
        // with only resultCode is built and sent to the shared AccountVerifyListener, if one is
        // set.
        if (tokenListener != null) {
            finishRequest(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_PARAM_INPUT_ERROR));
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", SsoResultCodeConstants.CLIENT_CODE_PARAM_INPUT_ERROR);
        } catch (JSONException e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        }
        if (SsoManager.getInstance().accountVerifyListener != null) {
            SsoManager.getInstance().accountVerifyListener.onAccountVerifyCallBack(result);
        }
    }

    /**
     * Synchronized, so an unbind and listener report from a callback thread cannot interleave with
     * one from the caller's thread. It runs for both success and error results, and it also runs
     * when no request was started. In that case unbinding is skipped because serviceBound is
     * false.
     */
    final synchronized void finishRequest(JSONObject result) {

        // Unbinds only when a connection exists and is marked bound. serviceBound is cleared
        // before the unbind, so a second call cannot try to unbind the same connection again.
        if ((serviceConnection != null) && (serviceBound)) {
            serviceBound = false;
            try {

                // Exceptions from unbindService, such as IllegalArgumentException for a connection
                // that is not registered, are logged and ignored so the listener is still
                // notified.
                context.getApplicationContext().unbindService(serviceConnection);

            } catch (Exception epx) {
                SsoLog.errorThrowable(epx.getLocalizedMessage(), epx);
            }
            serviceConnection = null;
        }
        // Cleared on every path, so the next sendToSso always binds afresh.
        ssoService = null;
        // Cleared before the listener runs, so the listener can start a new request from inside
        // onGetTokenComplete.
        requestInProgress = false;
        if (tokenListener != null) {
            tokenListener.onGetTokenComplete(result);
        }
    }

    /**
     * The match is exact and case-sensitive. For example, "GOOGLE" gives GOOGLE, while "google" or
     * any unknown string falls through to EMAIL. A null argument throws NullPointerException from
     * equals, and the callers shown here do not catch it.
     */
    private static LoginType toAccountType(String accountType) {
        return accountType.equals("WECHAT") ? LoginType.WECHAT :
                accountType.equals("GOOGLE") ? LoginType.GOOGLE :
                        accountType.equals("FACEBOOK") ? LoginType.FACEBOOK : LoginType.EMAIL;
    }

    @Override
    public final void actionUemChangeAccount(Context context, String account,
                                             ULoginType accountType, String loginType, int result) {
        // toAccountType runs before the try block, so a null loginType is not caught by the
        // handler below.
        LoginType loginTypeEnum = toAccountType(loginType);
        try {
            Map<String, String> m = new HashMap<>();
            m.put("account", account);
            m.put("account_type", String.valueOf(loginTypeEnum.code));
            m.put("result_code", String.valueOf(result));
            // The switch event is recorded with the numeric code of the mapped type, whatever the
            // result. The stored account info is updated only when result is 0.
            EventAction.onEvent("p_user_switch", m, context);
            if (result == 0) {
                AuthAgent.authInfoChange(
                        context.getApplicationContext(), account, accountType, "MGUnionAuthInterSDK-AndriodV3.1.0");
            }
        } catch (Exception e) {
            SsoLog.errorTagged("actionUemChangeAccount", e.getLocalizedMessage(), e);
        }
    }

    @Override
    public final void actionUemLogOut(Context context, String account, String loginType, int result) {
        // Records a quit event only. No stored auth info is changed, and any exception from the
        // statistics call is logged and swallowed.
        LoginType accountType = toAccountType(loginType);
        try {
            Map<String, String> m = new HashMap<>();
            m.put("account", account);
            m.put("account_type", String.valueOf(accountType.code));
            m.put("result_code", String.valueOf(result));
            EventAction.onEvent("p_user_quit", m, context);
        } catch (Exception e) {
            SsoLog.errorTagged("actionUemLogOut", e.getLocalizedMessage(), e);
        }
    }

    @Override
    public final void actionUemThirdLogin(Context context, String loginName, String loginType, JSONObject loginResult) {
        LoginType accountType = toAccountType(loginType);
        try {
            // Always tags the account as a third-party login, whatever loginType was given.
            // loginType only picks the LoginType sent with the login event.
            AuthAgent.authInfoChange(context.getApplicationContext(), loginName, ULoginType.THIRD_ACCOUNT, "MGUnionAuthInterSDK-AndriodV3.1.0");
            SsoManager.reportLoginEvent(context, loginName, accountType, loginResult);
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        }
    }

    @Override
    public final void activeEmail(@NonNull String appid, @NonNull String appkey, String sessionid, String email, String validcode,
                                  String openID, TokenListener listener) {
        // Without a listener the call is dropped silently. Unlike checkEmail, this method does not
        // check requestInProgress, so it can overwrite the listener of a request still running.
        if (listener == null) {
            SsoLog.error("getEmailValidCode, listener is null.");
            return;
        }
        this.tokenListener = listener;
        // Only appid, appkey and validcode are required. sessionid, email and openID may be empty
        // and are sent as given.
        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey)) || (TextUtils.isEmpty(validcode))) {
            SsoLog.info("registerUser, input param is null.");
            finishRequest(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_PARAM_INPUT_ERROR));
            return;
        }

        this.requestInProgress = true;

        setAppid(appid, appkey);
        Bundle bundle = new Bundle();
        bundle.putString("sessionid", sessionid);
        bundle.putString("validcode", validcode);
        bundle.putString("email", email);
        // The openID argument is sent under the key "locale".
        bundle.putString("locale", openID);
        putCheckAppParams(bundle, appid, appkey, SsoKeyConstants.SERVICE_ACTIVE_EMAIL);

        sendToSso(bundle, ipcCallback);
    }

    @Override
    public final void changeEmail(@NonNull String appid, @NonNull String appkey, String sessionid, String email, String validcode,
                                  String newEmail, String openID, TokenListener listener) {

        // Same flow as activeEmail: no busy check, and the listener is replaced before validation.
        if (listener == null) {
            SsoLog.error("getEmailValidCode, listener is null.");
            return;
        }
        this.tokenListener = listener;
        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey)) || (TextUtils.isEmpty(validcode))) {
            SsoLog.info("registerUser, input param is null.");
            finishRequest(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_PARAM_INPUT_ERROR));
            return;
        }

        this.requestInProgress = true;

        setAppid(appid, appkey);
        Bundle bundle = new Bundle();
        bundle.putString("sessionid", sessionid);
        bundle.putString("validcode", validcode);
        bundle.putString("email", email);
        // The new address travels next to the current one. Both go under the SERVICE_CHANGE_EMAIL
        // command.
        bundle.putString("newemail", newEmail);
        bundle.putString("locale", openID);
        putCheckAppParams(bundle, appid, appkey, SsoKeyConstants.SERVICE_CHANGE_EMAIL);

        sendToSso(bundle, ipcCallback);
    }

    @Override
    public final void checkEmail(@NonNull String appid, @NonNull String appkey, String email, String openID, TokenListener listener) {
        if (listener == null) {
            SsoLog.info("checkEmail, listener is null.");
            return;
        }
        // On invalid input the listener is stored only now, so a rejected call never displaces the
        // listener of a running request.
        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey)) || (TextUtils.isEmpty(email))) {
            SsoLog.info("checkEmail, input param is null.");
            this.tokenListener = listener;
            finishRequest(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_PARAM_INPUT_ERROR));
            return;
        }
        // setAppid runs before the busy check, so a call rejected as running still changes the
        // shared id and key in SsoManager.
        this.setAppid(appid, appkey);
        if (this.requestInProgress) {
            SsoLog.info("checkEmail running.");
            // The running result goes straight to this caller's listener. tokenListener stays as
            // it was, so the active request still reports to its own caller.
            listener.onGetTokenComplete(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_GETTOKEN_RUNNING));
            return;
        }
        this.tokenListener = listener;
        this.requestInProgress = true;
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        bundle.putString("locale", openID);

        putCheckAppParams(bundle, appid, appkey, SsoKeyConstants.SERVICE_CHECK_EMAIL);
        sendToSso(bundle, ipcCallback);
    }

    @Override
    public final void cleanSSO(TokenListener listener) {
        SsoLog.info("cleanSSO start.");
        // A null listener is only logged. The request still goes out, and finishRequest then has
        // no listener to report to.
        if (listener == null) {
            SsoLog.error("cleanSSO, listener is null.");
        }
        this.tokenListener = listener;
        Bundle bundle = new Bundle();
        bundle.putInt("commandid", SsoKeyConstants.SERVICE_CLEANSSO);
        bundle.putString("appid", this.appId);
        bundle.putString("passid", passId);
        sendToSso(bundle, ipcCallback);
    }

    @Override
    public final void getAccessTokenByThirdLogin(String appid, String appkey, String openId, String loginType, String username,
                                                 String nickname, TokenListener listener) {
        // Shorter form: the username argument fills the authCode slot of the full method, and
        // tokenSecret is passed as an empty string. That empty string is then put into the Bundle
        // unchanged.
        getAccessTokenByThirdLogin(appid, appkey, openId, loginType, username, "", nickname, listener);
    }

    @Override
    public final void getAccessTokenByThirdLogin(String appid, String appkey, String openId, String loginType, String authCode,
                                                 String tokenSecret, String nickname, TokenListener listener) {

        SsoLog.info("getAccessTokenByThirdLogin start.");
        if (listener == null) {
            SsoLog.info("getAccessTokenByThirdLogin, listener is null.");
            return;
        }
        // tokenSecret and nickname are optional. authCode must be non-empty, so an empty username
        // given to the shorter form fails here with the input error.
        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey)) || (TextUtils.isEmpty(loginType)) || (TextUtils.isEmpty(authCode))) {
            SsoLog.info("getAccessTokenByThirdLogin, input param is null.");
            this.tokenListener = listener;
            finishRequest(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_PARAM_INPUT_ERROR));
            return;
        }
        if (this.requestInProgress) {
            SsoLog.info("getAccessTokenByThirdLogin running.");
            listener.onGetTokenComplete(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_GETTOKEN_RUNNING));
            return;
        }
        this.tokenListener = listener;

        this.requestInProgress = true;

        Bundle bundle = new Bundle();
        bundle.putString("openID", openId);
        bundle.putString("login_type", loginType);
        bundle.putString("auth_code", authCode);


        bundle.putString("nickname", nickname);
        // An empty tokenSecret from the shorter overload is sent as an empty string, not left out.
        bundle.putString("token_secret", tokenSecret);

        putCheckAppParams(bundle, appid, appkey, SsoKeyConstants.SERVICE_GETTOKENBYTHIRD);
        sendToSso(bundle, ipcCallback);
    }

    @Override
    public final void getEmailValidCode(@NonNull String appid, @NonNull String appkey, String email, String category, String vcode,
                                        String openID, TokenListener listener) {
        if (listener == null) {
            SsoLog.error("getEmailValidCode, listener is null.");
            return;
        }
        // The listener is replaced before validation, and there is no busy check, matching
        // activeEmail and changeEmail.
        this.tokenListener = listener;
        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey)) || (TextUtils.isEmpty(email))) {
            SsoLog.info("registerUser, input param is null.");
            finishRequest(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_PARAM_INPUT_ERROR));
            return;
        }

        this.requestInProgress = true;

        setAppid(appid, appkey);
        Bundle bundle = new Bundle();
        // The email is sent under "username", category under "busitype" and vcode under "passid".
        bundle.putString("username", email);
        bundle.putString("busitype", category);
        bundle.putString("passid", vcode);
        bundle.putString("locale", openID);
        putCheckAppParams(bundle, appid, appkey, SsoKeyConstants.SERVICE_GETEMAILCODE);
        sendToSso(bundle, ipcCallback);
    }

    @Override
    public final String getSDKVersion() {
        return "MGUnionAuthInterSDK-AndriodV3.1.0";
    }

    @Override
    public final void getSmsCode(@NonNull String appid, @NonNull String appkey, String phoneNum, String busitype, String locale,
                                 TokenListener listener) {

        if (listener == null) {
            SsoLog.error("getSmsCode, listener is null.");
            return;
        }

        // Stored before validation. There is no busy check, so a second call replaces the first
        // call's listener.
        this.tokenListener = listener;
        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey)) || (TextUtils.isEmpty(phoneNum))) {
            SsoLog.info("getSmsCode, input param is null.");
            finishRequest(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_PARAM_INPUT_ERROR));
            return;
        }

        this.requestInProgress = true;

        setAppid(appid, appkey);
        Bundle bundle = new Bundle();
        // The phone number travels under "username", as the email does for getEmailValidCode.
        bundle.putString("username", phoneNum);
        bundle.putString("busitype", busitype);
        bundle.putString("locale", locale);
        putCheckAppParams(bundle, appid, appkey, SsoKeyConstants.SERVICE_GETSMSCODE);
        sendToSso(bundle, ipcCallback);
    }

    @Override
    public final void getToken(@NonNull String appid, @NonNull String appkey, String username, TokenListener listener) {
        // An invalid call reports 102203 to its own listener, or to none.
        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey)) || (TextUtils.isEmpty(username))) {
            SsoLog.info("startGetToken, input param is null.");
            this.tokenListener = listener;
            finishRequest(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_PARAM_INPUT_ERROR));
            return;
        }
        // A valid call without a listener is dropped silently. No busy check follows, so a running
        // request can be displaced.
        if (listener == null) {
            SsoLog.info("startGetToken, listener is null.");
            return;
        }
        setAppid(appid, appkey);
        this.tokenListener = listener;
        this.requestInProgress = true;

        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("showuname", username);
        // Always sends condition 0 and shows the same username. Only this method and authnType 1
        // of getTokenByCondition use SERVICE_GETTOKENBYSELECTED.
        bundle.putInt("checkcondition", 0);

        putCheckAppParams(bundle, appid, appkey, SsoKeyConstants.SERVICE_GETTOKENBYSELECTED);
        sendToSso(bundle, ipcCallback);
    }

    @Override
    public final void getTokenByCondition(@NonNull String appid, @NonNull String appkey, String username, String authcode, int authnType, TokenListener listener) {
        SsoLog.info("getTokenByCondition start.");
        int commandId;
        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey))) {
            SsoLog.info("getTokenByCondition, appid or appkey is null.");
            tokenListener = listener;
            finishRequest(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_PARAM_INPUT_ERROR));
            return;
        }
        setAppid(appid, appkey);
        // When username, authcode and listener are all null, this call opens the interactive login
        // screen instead of sending a request. If any one of them is set, the request path below
        // is taken.
        if ((username == null) && (authcode == null) && (listener == null)) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }

        SsoLog.info("startGetTokenByCondition start.");
        // Any token process registered earlier is told to cancel, with false passed, before this
        // request is validated further.
        if (SsoManager.getInstance().tokenProcess != null) {
            SsoManager.getInstance().tokenProcess.loginCancel(false);
        }

        if (listener == null) {
            SsoLog.info("startGetTokenByCondition, listener is null.");
            return;
        }
        // appid and appkey were already checked above, so only username can fail here. authcode
        // may be null and is sent as-is.
        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey)) || (TextUtils.isEmpty(username))) {
            SsoLog.info("startGetTokenByCondition, input param is null.");
            tokenListener = listener;
            finishRequest(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_PARAM_INPUT_ERROR));
            return;
        }

        // A comma in username is rejected locally with SERVER_CODE_ERROR_USERNAME and a localized
        // account or password message. For example, "a,b" never reaches the service.
        if (username.contains(",")) {
            JSONObject result = new JSONObject();
            try {
                result.put("resultCode", SsoResultCodeConstants.SERVER_CODE_ERROR_USERNAME);
                result.put("resultString", SsoManager.getStringByName(context, "migu_sso_str_err_accout_pwd"));
            } catch (JSONException e) {
                SsoLog.errorThrowable("JSONException error", e);
            }
            tokenListener = listener;
            finishRequest(result);
            return;
        }

        // The busy check comes after all input checks, so a rejected input ends through
        // finishRequest even while another request is running.
        if (this.requestInProgress) {
            SsoLog.info("startGetTokenByCondition running.");
            listener.onGetTokenComplete(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_GETTOKEN_RUNNING));
            return;
        }
        tokenListener = listener;
        this.requestInProgress = true;
        // authnType 2 selects password login and 1 the selected-account path. For example,
        // authnType 3 sets the busy flag, then finishRequest clears it and reports the input
        // error.
        switch (authnType) {
            case 2:
                commandId = SsoKeyConstants.SERVICE_GETTOKENBYPWD;
                break;
            case 1:
                commandId = SsoKeyConstants.SERVICE_GETTOKENBYSELECTED;
                break;
            default:
                SsoLog.info("startGetTokenByCondition, authnType is [" + authnType + "].");
                finishRequest(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_PARAM_INPUT_ERROR));
                return;
        }


        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("showuname", username);
        // authcode is sent as "password" for both command choices, including null.
        bundle.putString("password", authcode);
        putCheckAppParams(bundle, appid, appkey, commandId);
        sendToSso(bundle, ipcCallback);

    }

    @Override
    public final void notifyLoginResult(JSONObject result) {
        SsoManager.getInstance();
        // The top entry is cast to BaseSSOActivity. A non-null top of any other type throws
        // ClassCastException, while an empty stack returns null and the result is dropped.
        BaseSSOActivity topActivity = (BaseSSOActivity) ActivityStack.getInstance().peek();
        if (topActivity != null) {
            SsoLog.debug("Current Top activity : " + topActivity.getClass().getSimpleName() + ". start handle asyncResult");
            topActivity.onJsonResult(result);
        }
    }

    @Override
    public final void phoneRegisterUser(@NonNull String appid, @NonNull String appkey, String username, String password, String validcode,
                                        String openID, TokenListener listener) {
        if (listener == null) {
            SsoLog.error("phoneRegisterUser, listener is null.");
            return;
        }
        // All five inputs are required. openID is optional and is sent under "locale".
        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey)) ||
                (TextUtils.isEmpty(username)) || (TextUtils.isEmpty(password)) || (TextUtils.isEmpty(validcode))) {
            SsoLog.error("phoneRegisterUser, input param is null.");
            this.tokenListener = listener;
            finishRequest(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_PARAM_INPUT_ERROR));
            return;
        }
        // Rejected as running without touching tokenListener, so the active request keeps its
        // listener.
        if (this.requestInProgress) {
            SsoLog.error("phoneRegisterUser running.");
            listener.onGetTokenComplete(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_GETTOKEN_RUNNING));
            return;
        }
        this.tokenListener = listener;
        this.requestInProgress = true;
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("password", password);
        bundle.putString("validcode", validcode);
        bundle.putString("locale", openID);
        putCheckAppParams(bundle, appid, appkey, SsoKeyConstants.SERVICE_PHONEREGISTER);
        sendToSso(bundle, ipcCallback);
    }

    @Override
    public final void phoneResetPassword(@NonNull String appid, @NonNull String appkey, String username, String validCode,
                                         String newPassword, String locale, TokenListener listener) {
        if (listener == null) {
            SsoLog.error("phoneResetPassword, listener is null.");
            return;
        }
        // validCode is checked along with newPassword. The locale argument is optional.
        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey)) ||
                (TextUtils.isEmpty(username)) || (TextUtils.isEmpty(newPassword)) || (TextUtils.isEmpty(validCode))) {
            SsoLog.error("phoneResetPassword, input param is null.");
            this.tokenListener = listener;
            finishRequest(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_PARAM_INPUT_ERROR));
            return;
        }
        if (this.requestInProgress) {
            SsoLog.error("phoneResetPassword running.");
            listener.onGetTokenComplete(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_GETTOKEN_RUNNING));
            return;
        }
        this.tokenListener = listener;
        this.requestInProgress = true;
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        // The new password is sent under the plain "password" key, as registerUser does.
        bundle.putString("password", newPassword);
        bundle.putString("validcode", validCode);
        bundle.putString("locale", locale);
        putCheckAppParams(bundle, appid, appkey, SsoKeyConstants.SERVICE_PHONERESETPASSWORD);
        sendToSso(bundle, ipcCallback);
    }

    @Override
    public final void queryUserInfo(String appid, String appkey, String emailAddress, TokenListener listener) {


        SsoLog.info("queryUserInfo start.");
        // With no listener the call ends silently. startActiveEmail depends on the listener path,
        // because it always passes a non-null handler.
        if (listener == null) {
            SsoLog.info("queryUserInfo, listener is null.");
            return;
        }
        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey)) || (TextUtils.isEmpty(emailAddress))) {
            SsoLog.info("queryUserInfo, input param is null.");
            this.tokenListener = listener;
            finishRequest(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_PARAM_INPUT_ERROR));
            return;
        }
        // The running result goes only to this caller, and the stored listener is left unchanged.
        if (this.requestInProgress) {
            SsoLog.info("queryUserInfo running.");
            listener.onGetTokenComplete(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_GETTOKEN_RUNNING));
            return;
        }
        this.tokenListener = listener;
        this.requestInProgress = true;
        Bundle bundle = new Bundle();
        // Only the email is sent, under the SERVICE_QUERYUSERINFO command that putCheckAppParams
        // places in "nextcommandid".
        bundle.putString("email", emailAddress);
        putCheckAppParams(bundle, appid, appkey, SsoKeyConstants.SERVICE_QUERYUSERINFO);
        sendToSso(bundle, ipcCallback);
    }

    @Override
    public final void registerUser(@NonNull String appId, @NonNull String appKey, String username, String password, String nickname,
                                   String passId, TokenListener listener) {
        SsoLog.info("registerUser start.");
        if (listener == null) {
            SsoLog.info("registerUser, listener is null.");
            return;
        }
        if ((TextUtils.isEmpty(appId)) || (TextUtils.isEmpty(appKey)) || (TextUtils.isEmpty(username)) || (TextUtils.isEmpty(password))) {
            SsoLog.info("registerUser, input param is null.");
            this.tokenListener = listener;
            finishRequest(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_PARAM_INPUT_ERROR));
            return;
        }
        // As in checkEmail, the shared id and key are updated before the busy check, even when the
        // call is then rejected.
        this.setAppid(appId, appKey);
        if (this.requestInProgress) {
            SsoLog.info("registerUser running.");
            listener.onGetTokenComplete(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_GETTOKEN_RUNNING));
            return;
        }
        this.tokenListener = listener;
        this.requestInProgress = true;
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("password", password);
        bundle.putString("nickname", nickname);
        // The passId argument is sent under "locale". It does not change the static passId field.
        bundle.putString("locale", passId);
        putCheckAppParams(bundle, appId, appKey, SsoKeyConstants.SERVICE_REGISTERUSER);
        sendToSso(bundle, ipcCallback);
    }

    @Override
    public final void resetPassword(@NonNull String appid, @NonNull String appkey, String sessionid, String validcode, String newPassword,
                                    String openID, TokenListener listener) {
        SsoLog.info("resetPassword start.");
        if (listener == null) {
            SsoLog.info("resetPassword, listener is null.");
            return;
        }
        // sessionid and newPassword are required, but validcode is not and may be sent empty.
        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey)) || (TextUtils.isEmpty(sessionid)) || (TextUtils.isEmpty(newPassword))) {
            SsoLog.info("resetPassword, input param is null.");
            this.tokenListener = listener;
            finishRequest(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_PARAM_INPUT_ERROR));
            return;
        }
        if (this.requestInProgress) {
            SsoLog.info("registerUser running.");
            listener.onGetTokenComplete(SsoManager.buildErrorJson(context, SsoResultCodeConstants.CLIENT_CODE_GETTOKEN_RUNNING));
            return;
        }
        this.tokenListener = listener;
        // Here setAppid runs only after the busy check. putCheckAppParams below sets the same
        // values again.
        this.setAppid(appid, appkey);
        this.requestInProgress = true;
        Bundle bundle = new Bundle();
        bundle.putString("sessionid", sessionid);
        bundle.putString("validcode", validcode);
        bundle.putString("password", newPassword);
        bundle.putString("locale", openID);
        putCheckAppParams(bundle, appid, appkey, SsoKeyConstants.SERVICE_RESETPASSWORD);
        sendToSso(bundle, ipcCallback);
    }

    @Override
    public final void setAccountVerifyListener(AccountVerifyListener listener) {
        // Stored on the shared SsoManager, so it applies to every client instance.
        // verifyAccountByEmail reports to it when no token listener is set.
        SsoManager.getInstance().accountVerifyListener = listener;
    }

    @Override
    public final void setAppid(String appId, String appkey) {
        // Process-wide: every client and SDK screen that reads SsoManager sees the id and key from
        // the most recent call.
        SsoManager.getInstance().clientId = appId;
        SsoManager.getInstance().clientSecret = appkey;
    }

    @Override
    public final void setAreaCode(String code) {
        // Stores the value in SsoManager's thirdPartyId field. Nothing is validated or sent to the
        // service.
        SsoManager.getInstance().thirdPartyId = code;
    }

    @Override
    public final void setIsNickNameHide(boolean isNickNameHide) {
        // Stores the flag in SsoManager's masterFlag field.
        SsoManager.getInstance().masterFlag = isNickNameHide;
    }

    @Override
    public final void setLogLevel(int level) {

        // Values outside 0 to 6 are ignored without logging. A valid level is applied locally and
        // also forwarded to the service.
        if (level >= 0 && level <= 6) {
            SsoLog.setLogLevel(level);

            Bundle bundle = new Bundle();
            bundle.putInt("ssologlevel", level);
            bundle.putInt("commandid", SsoKeyConstants.SERVICE_SETLOGLEVEL);
            // Sent without the app check wrapper and with a null callback. No listener is
            // involved, and requestInProgress is not touched, so a running request keeps going.
            sendToSso(bundle, null);
        }
    }

    @Override
    public final void setLogo(int logo) {
        // Stores the value in SsoManager's mode field.
        SsoManager.getInstance().mode = logo;
    }

    @Override
    public final void setPackageName(String packageName) {
        // Passes the name to ResourceUtil2.setRPackage and keeps nothing in this client.
        ResourceUtil2.setRPackage(packageName);
    }

    @Override
    public final void setPatternLanguage(String patternLanguage) {
        // Stores the value in SsoManager's redirectUrl field.
        SsoManager.getInstance().redirectUrl = patternLanguage;
    }

    @Override
    public final void setPrivacyPolicy(String privacyPolicy) {

        // Writes SsoManager's passId field. The static passId field of this class, which cleanSSO
        // sends, is not changed here.
        SsoManager.getInstance().passId = privacyPolicy;
    }

    @Override
    public final void setThirdType(String thirdType) {

        // Stores the value in SsoManager's sessionId field.
        SsoManager.getInstance().sessionId = thirdType;
    }

    @Override
    public final void setTitleBar(boolean titleBar) {
        // Stores the flag in SsoManager's autoVerify field.
        SsoManager.getInstance().autoVerify = titleBar;
    }

    @Override
    public final void setTokenProcess(TokenProcess process) {
        // getTokenByCondition calls loginCancel(false) on this process before each validated
        // request.
        SsoManager.getInstance().tokenProcess = process;
    }

    @Override
    public final void setUserProtocol(@NonNull String protocol) {

        // Stores the value in SsoManager's sessionToken field.
        SsoManager.getInstance().sessionToken = protocol;
    }

    @Override
    public final void setWeChatAuthn(ThirdEventListener listener) {
        // Stores the listener in SsoManager's thirdEventListener field.
        SsoManager.getInstance().thirdEventListener = listener;
    }

    @Override
    public final void startActiveEmail(@NonNull Activity activity, @NonNull String appid, @NonNull String appkey, String emailAddress, TokenListener listener) {
        // The dialog is shown before the query starts and is passed to the result handler along
        // with the activity, credentials and caller's listener. Every outcome of queryUserInfo,
        // including input errors and the running case, reaches that handler.
        SsoProgressDialog progressDialog = new SsoProgressDialog(activity);
        progressDialog.show();
        queryUserInfo(appid, appkey, emailAddress, new TokenResultHandler(this,activity,progressDialog,appid,appkey,emailAddress,listener));
    }

    @Override
    public final void startScanQRCode(String appid, String appkey, String callbackName, QrResultListener listener) {
        // Without a listener nothing is stored and no screen opens. appid and appkey are not used
        // by this method.
        if (listener == null) {
            return;
        }

        // The QR listener lives on the shared SsoManager, so a later call replaces an earlier one
        // before its scan finishes.
        SsoManager.getInstance().qrResultListener = listener;

        Intent intent = new Intent(context, QRCodeScanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // callbackName reaches the scan activity under the extra key "username".
        intent.putExtra("username", callbackName);
        context.startActivity(intent);
    }
}
