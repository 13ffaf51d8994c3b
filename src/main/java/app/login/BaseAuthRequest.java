package app.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Base of the authorization requests - builds and signs the authorization header, sends it and hands the response to the
 * subclasses.
 */
public abstract class BaseAuthRequest {
    /**
     * Request URL; the auth request URL unless one is passed to the constructor
     */
    private String url = PassportUrls.getAuthRequestUrl();

    /**
     * Name of the header carrying the parameters; "Authorization" unless one is passed to the constructor
     */
    private String authHeaderName = "Authorization";

    /**
     * Parameters put into the authorization header
     */
    protected Map<String, String> params = new HashMap<String, String>();

    /**
     * Context that was provided when the constructor was called
     */
    protected Context context;

    /**
     * Request type, such as "UP" or "CK"; also the first word of the authorization header
     *
     * @see #BaseAuthRequest(Context, String, String)
     * @see #BaseAuthRequest(Context, String, String, String, String, boolean)
     */
    protected String requestType;

    /**
     * User name of the request; replaced by the one returned by the server.
     */
    protected String username;

    /**
     * Listener provided when {@link BaseAuthRequest#execute} was called; receives the results.
     */
    protected ResultCallback2 listener;

    protected String authCookie;

    /**
     * Header built from {@link #params}, signed and sent to the remote server
     */
    private String authHeader;

    /**
     * Log data of the request and response, handed to the track-point logger
     */
    protected JSONObject jsonLog = new JSONObject();

    /**
     * Whether https URLs are fetched with the whitelisted client instead of the secure one
     */
    private boolean forceHttps = false;

    /**
     * Reports a timeout through {@link RequestTimeoutTask}
     */
    private Timer timer = new Timer();

    private String defaultAppId;

    /**
     * Constructs this authorization request using the specified context, request type and default app id.
     * 
     * @param context
     *            the application context
     * @param requestType
     *            the type of the request, stored in {@link #requestType}
     * @param defaultAppId
     *            app id used when the parameters contain none
     * @see BaseAuthRequest#requestType
     */
    public BaseAuthRequest(Context context, String requestType, String defaultAppId) {
        // Store the constructor arguments that were provided
        this.context = context;
        this.requestType = requestType;
        this.defaultAppId = defaultAppId;
    }

    /**
     * Constructs this authorization request using the specified context, request type, url and header name.
     * 
     * @param context
     *            the application context
     * @param requestType
     *            the type of the request, stored in {@link #requestType}
     * @param url
     *            the URL the request is sent to, stored in {@link #url}
     * @param authHeaderName
     *            the name of the header that carries the parameters, stored in {@link #authHeaderName}
     * @param defaultAppId
     *            app id used when the parameters contain none
     * @param usesHttps
     *            whether https URLs are fetched with the whitelisted client
     * @see BaseAuthRequest#requestType
     * @see BaseAuthRequest#url
     * @see BaseAuthRequest#authHeaderName
     */
    public BaseAuthRequest(Context context, String requestType, String url, String authHeaderName, String defaultAppId,
            boolean usesHttps)
    {
        // Store the constructor arguments that were provided
        this.context = context;
        this.requestType = requestType;
        this.url = url;
        this.authHeaderName = authHeaderName;
        this.defaultAppId = defaultAppId;
        this.forceHttps = usesHttps;
    }

    /**
     * Parses the authorization header and divides its key/value structure into a structured map.
     * 
     * @param wwwAuth
     *            the HTTP authorization header to parse
     * @return the header as a map, or null when it is empty
     */
    protected static Map<String, String> parseAuthHeader(String wwwAuth)
    {
        if (TextUtils.isEmpty(wwwAuth)) return null;

        wwwAuth = wwwAuth.substring(wwwAuth.indexOf(" ") + 1);

        if (TextUtils.isEmpty(wwwAuth)) return null;

        String delimiters = ",";

        if (TextUtils.isEmpty(wwwAuth) || TextUtils.isEmpty(delimiters)) return null;

        Map<String, String> ret = new HashMap<String, String>();
        String strings[] = wwwAuth.split(delimiters);
        for (String part : strings)
        {
            if (part.contains("="))
            {
                int pos = part.indexOf("=\"");

                if (pos > 0)
                {
                    String key = part.substring(0, pos);
                    String value = part.substring(pos + 2);
                    if (!TextUtils.isEmpty(value)) value = value.replace("\"", "");
                    ret.put(key, value);
                }
            }
        }

        return ret;
    }

    /**
     * Builds the device information sent with this authorization request
     * 
     * @return the device information as JSON
     */
    private JSONObject buildDeviceInfo()
    {
        JSONObject deviceInfo = new JSONObject();

        try
        {
            deviceInfo.put("os", "AndroidV-" + Build.VERSION.SDK_INT + " " + Build.VERSION.RELEASE + " " + Build.ID);

            String devModel = Build.MANUFACTURER + " " + Build.MODEL;
            deviceInfo.put("dev_model", "" + devModel);
            deviceInfo.put("imei", "" + SsoManager.getImei(this.context));
            deviceInfo.put("wifi_mac", "" + SsoManager.readWifiMacAddress());
            deviceInfo.put("sim_num", "" + SsoManager.getImsi(this.context));
            deviceInfo.put("loc_info", "" + SsoManager.getLocationJson(this.context));

            StringBuilder networkTypeBuilder = new StringBuilder();
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            String networkType = null;
            if (info != null && info.isAvailable()) networkType = info.getType() == ConnectivityManager.TYPE_MOBILE
                    && !TextUtils.isEmpty(info.getExtraInfo()) ? info.getExtraInfo() : info.getTypeName();

            deviceInfo.put("network_type", networkTypeBuilder.append(networkType).toString());
        }
        catch (Exception e)
        {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        }

        return deviceInfo;
    }

    protected abstract Boolean verifyResponse(String passid, String nonce, long kslifetime, String btid, long sqn,
            String wwwAuthenticate, String mac);

    protected abstract void buildParams();

    /**
     * Constructs the {@link Bundle arguments} for the result of this authorization request - and {@linkplain ResultCallback2#onResult
     * delivers them} to the {@linkplain #listener listener}.
     * 
     * @param resultCode
     *            the code received as a result of this authorization request
     */
    protected final void notifyResult(int resultCode)
    {
        if (this.listener != null)
        {
            Bundle args = new Bundle();
            args.putInt("resultCode", resultCode);

            this.listener.onResult(args);
        }
    }

    protected abstract void recordExchange(String appid, Map<String, String> postMap, Map<String, String> responseMap);

    protected abstract void processResponse(Map<String, String> responseMap);

    /**
     * Sends a request with {@link #params} to this request's {@linkplain #url address}, using the
     * {@link #authHeaderName} header-name for the parameters - and using the specified callback for delivering the
     * results.
     * 
     * @param listener
     *            the resultant callback to which we wish to deliver our results.
     */
    public final void execute(ResultCallback2 listener)
    {
        this.listener = listener;

        int resultCode;

        // Check if the network is available
        if (!SsoManager.isNetworkAvailable(this.context))
        {
            resultCode = 102101;
        }
        else
        {
            // First of all - build the parameter mappings of the subclass
            this.buildParams();

            // The request type and parameters must not be null/empty
            if ((this.requestType == null) || (this.params == null) || (this.params.isEmpty()))
            {
                throw new RuntimeException("mUrl or mParams must not be null or empty");
            }
            else
            {
                StringBuilder authHeaderBuilder = new StringBuilder();
                authHeaderBuilder.append(this.requestType + " ");

                // Fall back to the default app id when the subclass has set none
                if (!this.params.containsKey("appid")) this.params.put("appid", this.defaultAppId);

                if ("HS".equals(this.requestType) || "WP".equals(this.requestType) || "UP".equals(this.requestType)
                        || "DUP".equals(this.requestType) || "TPL".equals(this.requestType))
                {
                    // 从cache中取出btid 并发送到passport
                    String btid = SsoManager.getBtidByUsername(this.context, this.username);

                    if (!TextUtils.isEmpty(btid))
                    {
                        this.params.put("btid", btid);
                    }
                }

                this.params.put("apptype", "7");
                this.params.put("Phone_ID", SsoManager.getAndroidId(this.context));
                this.params.put("clientversion", "1.0");
                this.params.put("sdkversion", "MGUnionAuthInterSDK-AndriodV3.1.0");

                // Build the authorization header used to transmit the parameters to the remote server
                for (Map.Entry<String, String> param : this.params.entrySet())
                {
                    String name = param.getKey();
                    String value = param.getValue();

                    authHeaderBuilder.append(name);
                    authHeaderBuilder.append("=\"");
                    authHeaderBuilder.append(value);
                    authHeaderBuilder.append("\",");
                }

                // Build the authorization header, dropping the trailing comma
                this.authHeader = new String(authHeaderBuilder).substring(0, authHeaderBuilder.length() -1);

                // Schedule a timeout report in case the request takes too long
                this.timer.schedule(new RequestTimeoutTask(this), 20000);

                String rcDataJson = "";

                // Device information is sent with WP, HS, UP, DUP, GBA and TPL requests
                if ("WP".equals(this.requestType) || "HS".equals(this.requestType) || "UP".equals(this.requestType)
                        || "DUP".equals(this.requestType) || "GBA".equals(this.requestType) || "TPL".equals(this.requestType))
                {
                    rcDataJson = this.buildDeviceInfo().toString();
                }

                boolean needsHttps = false;
                Map<String, String> headerMapResp = null;

                Map<String, String> headerMap = new HashMap<String, String>();

                String signature = RsaHelper.getInstance(this.context).sign(this.authHeader.getBytes());

                headerMap.put(this.authHeaderName, this.authHeader);
                headerMap.put("signature", signature);
                headerMap.put("rcData", rcDataJson);

                SsoLog.info("mUrl : " + this.url);
                SsoLog.info(this.authHeaderName + " : " + this.authHeader);
                SsoLog.info("signature : " + signature);
                SsoLog.info("rcData : " + rcDataJson);

                // WP requests to the passport host use the http auth URL; other https URLs use one of the https clients
                if ((this.requestType != null) && (this.requestType.equals("WP")) && (this.url.contains("passport.example")))
                {
                    this.url = PassportUrls.getAuthRequestHttpUrl();
                    SsoLog.info("wap auth mUrl : " + this.url);
                    headerMapResp = HttpClient.fetchHeaders(this.url, headerMap);
                }
                else if (this.url.startsWith("https"))
                {
                    if (forceHttps) needsHttps = true;

                    if (needsHttps)
                    {
                        headerMapResp = HttpClient.fetchHeadersWhitelisted(this.url, headerMap);
                    }
                    else
                    {
                        headerMapResp = HttpClient.fetchHeadersSecure(this.context, this.url, headerMap);
                    }
                }
                else
                {
                    headerMapResp = HttpClient.fetchHeaders(this.url, headerMap);
                }

                // Record the exchange into the jsonLog
                if (headerMapResp != null)
                {
                    this.recordExchange(this.defaultAppId, headerMap, headerMapResp);
                }

                // Hand the recorded data to the track-point logger
                TrackPointLogger.getInstance(this.context).setLocation(this.jsonLog.toString());

                try
                {
                    this.timer.cancel();
                }
                catch (Exception e)
                {
                }

                if (headerMapResp != null)
                {
                    // Process the response that has arrived from the remote server
                    this.processResponse(headerMapResp);

                    return;
                }
                else
                {
                    resultCode = 102220;
                }
            }
        }

        // If we have ended up here, something has gone wrong - send the failure result.
        this.notifyResult(resultCode);
    }

    protected final void handleResultCode(Map<String, String> responseMap)
    {
        int resultCode = 102222;

        if ((responseMap != null) && (responseMap.containsKey("resultCode")))
        {
            String resultCodeString = responseMap.get("resultCode");
            resultCode = Integer.parseInt(resultCodeString);
            SsoLog.info("resultCode=" + resultCode);
        }

        notifyResult(resultCode);
    }

    protected final void handleKsResponse(Map<String, String> responseMap)
    {
        if ((responseMap == null) || (!responseMap.containsKey("resultCode")))
        {
            this.notifyResult(102222);
            return;
        }

        String resultCodeString = responseMap.get("resultCode");
        int resultCode = Integer.parseInt(resultCodeString);
        SsoLog.info("cp resultCode=" + resultCode);

        if (103000 != resultCode)
        {
            if ((103204 == resultCode) && (this.verifyResponse(null, null, 0, null, 0, null, null) == null))
            {
                SsoLog.info("make ks return null, skipping this request");
            }
            else
            {
                this.notifyResult(resultCode);
            }
            return;
        }

        String mac = responseMap.get("mac");

        if (TextUtils.isEmpty(mac))
        {
            SsoLog.info("ks http response no mac info.");
            this.notifyResult(103117);
            return;
        }

        String wwwAuthenticate = responseMap.get("WWW-Authenticate");

        Map<String, String> wwwAuthenticateMap = BaseAuthRequest.parseAuthHeader(wwwAuthenticate);

        String nonce = null;
        String btid = null;
        String authType = "";
        String passid = null;
        String password = null;
        long lifetime = 0;

        String msisdn = null;
        String email = null;
        long sqn = 0;

        Iterator<Map.Entry<String, String>> entryIterator = wwwAuthenticateMap.entrySet().iterator();

        while ((entryIterator != null) && (entryIterator.hasNext()))
        {
            Map.Entry<String, String> entry = entryIterator.next();
            String name = entry.getKey();
            String value = entry.getValue();

            if ("Nonce".equals(name))
            {
                nonce = value;
            }
            else if ("BTID".equals(name))
            {
                btid = value;
            }
            else if ("lifetime".equals(name))
            {
                lifetime = Long.parseLong(value);
            }
            else if ("expiretime".equals(name))
            {
                // expiretime is not used
            }
            else if ("sqn".equals(name))
            {
                sqn = Long.parseLong(value);
            }
            else if ("username".equals(name))
            {
                this.username = value;
            }
            else if ("spassword".equals(name))
            {
                password = value;
            }
            else if ("passid".equals(name))
            {
                passid = value;
            }
            else if ("authtype".equals(name))
            {
                authType = value;
            }
            else if ("msisdn".equals(name))
            {
                msisdn = value;
            }
            else if ("email".equals(name))
            {
                email = value;
            }
        }

        Boolean isVerfied = verifyResponse(passid, nonce, lifetime, btid, sqn, wwwAuthenticate, mac);

        if (isVerfied == null)
        {
            SsoLog.info("make ks return null, skipping this request");

            this.notifyResult(103117);

            return;
        }
        else if (isVerfied == false)
        {
            this.notifyResult(103117);

            return;
        }

        // update BTID values

        Context context = this.context;

        if (!TextUtils.isEmpty(passid) && !TextUtils.isEmpty(btid))
        {
            String value = Base64Util.encodeString(btid);
            SsoManager.saveEncryptedConfig(context, "BTID_" + passid, value);
        }
        else
        {
            SsoLog.warn("updateBtidSqn save passid or btid is null");
        }

        SsoLog.info("make ks successfully, sqn = " + sqn);

        // update TrackPoint account and its type

        TrackPointLogger trackPointLogger = TrackPointLogger.getInstance(this.context);
        String userName = this.username;

        if (trackPointLogger.trackData != null)
        {
            if (!InputUtils.isBlank(userName))
            {
                if (InputUtils.isPhoneNumber(userName))
                {
                    trackPointLogger.trackData.type = "1";
                    trackPointLogger.trackData.account = userName;
                }
                else if (InputUtils.isEmail(userName))
                {
                    trackPointLogger.trackData.type = "2";
                    trackPointLogger.trackData.account = userName;
                }
                else
                {
                    trackPointLogger.trackData.account = passid;
                    trackPointLogger.trackData.type = "0";
                }
            }
            else if (InputUtils.isBlank(passid))
            {
                trackPointLogger.trackData.account = passid;
                trackPointLogger.trackData.type = "0";
            }
        }

        if ((btid != null) && (passid != null))
        {
            String[] btidItems = btid.split("@");
            TextUtils.isEmpty(btidItems.length == 3 ? btidItems[2] : null);
        }

        if (this.listener != null)
        {
            Bundle args = new Bundle();
            args.putInt("resultCode", 103000);

            args.putString("username", username);
            args.putLong("sqn", sqn);
            args.putString("passid", passid);
            args.putString("password", password);
            args.putString("authType", authType);
            args.putString("msisdn", msisdn);
            args.putString("email", email);

            this.listener.onResult(args);
        }
    }
}
