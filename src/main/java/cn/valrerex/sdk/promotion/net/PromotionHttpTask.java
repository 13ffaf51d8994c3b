/*
 * Runs one HTTP or HTTPS request on a background thread and hands the result to an
 * IPromotionHttpCallback on the main thread. The constructor fixes the method, protocol and POST
 * body, and the first argument to execute is the URL. doInBackground configures the connection,
 * writes the body for POST, reads the body only on status 200 and disconnects in its finally
 * block. onPostExecute then passes whatever doInBackground returned to the callback.
 */
package cn.valrerex.sdk.promotion.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

@SuppressLint("NewApi")
public class PromotionHttpTask extends AsyncTask<String, Void, String> {
    private final static String TAG = "PromotionHttpTask";
    static TrustManager[] xtmArray = new PromotionTrustManager[]{new PromotionTrustManager()};
    // Delegates to the platform's default hostname check
    static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };
    /**
     * Both timeouts are in milliseconds, so connecting may take up to 5 seconds and each blocking
     * read up to 5 seconds.
     */
    private final int CONNECTION_TIMEOUT = 5 * 1000;
    private final int READ_TIMEOUT = 5 * 1000;
    private Activity mActivity = null;
    private IPromotionHttpCallback mIPromotionHttpCallback = null;
    private PromotionHttpUtils.HTTP_TYPE mType = PromotionHttpUtils.HTTP_TYPE.GET;
    private PromotionHttpUtils.PROTOCOL_TYPE mProtocolType = PromotionHttpUtils.PROTOCOL_TYPE.HTTP;
    private String mParams = "";
    /**
     * Set inside doInBackground; the finally block disconnects it whenever it was opened,
     * including after an exception.
     */
    HttpURLConnection httpUrlCon = null;

    public PromotionHttpTask(Activity activity, IPromotionHttpCallback callback, PromotionHttpUtils.HTTP_TYPE http_type, PromotionHttpUtils.PROTOCOL_TYPE p_type, String params) {
        this.mActivity = activity;
        this.mIPromotionHttpCallback = callback;
        this.mType = http_type;
        this.mParams = params;
        this.mProtocolType = p_type;
    }

    /**
     * Passing null key and trust managers makes the TLS context use the platform defaults, and
     * installing its socket factory as the HttpsURLConnection default affects every later HTTPS
     * connection in the process; failures are only printed.
     */
    private static void trustAllHosts() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        // With no URL argument the callback receives null rather than an empty string.
        if (null == params || params.length == 0) {
            return null;
        }
        // Stays empty on a non-200 status or an exception before reading, so callers see an empty
        // string for a failed request.
        String json = "";
        try {
            URL httpUrl = new URL(params[0]);
            switch (mProtocolType) {
                case HTTP:
                    httpUrlCon = (HttpURLConnection) httpUrl.openConnection();
                    break;
                case HTTPS:
                    trustAllHosts();
                    httpUrlCon = (HttpsURLConnection) httpUrl.openConnection();
                    ((HttpsURLConnection) httpUrlCon).setHostnameVerifier(DO_NOT_VERIFY);
                    break;
            }
            httpUrlCon.setConnectTimeout(CONNECTION_TIMEOUT);
            httpUrlCon.setReadTimeout(READ_TIMEOUT);
            httpUrlCon.setDoInput(true);
            // Output is enabled only for POST, since a GET connection without it rejects
            // getOutputStream.
            httpUrlCon.setDoOutput(mType == PromotionHttpUtils.HTTP_TYPE.POST);
            httpUrlCon.setUseCaches(false);
            httpUrlCon.setInstanceFollowRedirects(true);
            // The JSON content type is sent for GET requests as well as POST.
            httpUrlCon.setRequestProperty("Content-Type",
                    "application/json");
            switch (mType) {
                case GET:
                    httpUrlCon.setRequestMethod("GET");
                    break;
                case POST:
                    httpUrlCon.setRequestMethod("POST");
                    // Opening the output stream connects implicitly, so the body is sent before
                    // the explicit connect() below, which then has no effect.
                    DataOutputStream dos = new DataOutputStream(httpUrlCon.getOutputStream());
                    // The body is encoded as UTF-8 regardless of the platform default charset.
                    byte[] writeBytes = mParams.getBytes("utf-8");
                    dos.write(writeBytes);
                    dos.flush();
                    dos.close();
                    break;
            }
            httpUrlCon.connect();
            // Only 200 counts as success; other 2xx codes such as 201 or 204 go to the error log
            // and leave json empty.
            if (httpUrlCon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The reader uses the platform default charset, and readLine strips line endings,
                // so every line is re-terminated with a newline: a body with lines a and b comes
                // back as a, newline, b, newline.
                InputStreamReader isr = new InputStreamReader(httpUrlCon.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(isr);
                String inputLine;
                while ((inputLine = bufferedReader.readLine()) != null) {
                    json += inputLine + "\n";
                }
                // Closing the reader also closes the connection's input stream it wraps.
                isr.close();
            } else {
                Log.e(TAG, httpUrlCon.getResponseCode() + "," + new Exception("Http Request Failed.").getMessage());
            }
        } catch (Exception e) {
            // If reading fails midway, the lines already appended are still returned.
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        } finally {
            if (httpUrlCon != null) {
                httpUrlCon.disconnect();
            }
        }
        return json;
    }

    @Override
    protected void onPostExecute(String param) {
        super.onPostExecute(param);
        // Runs on the main thread after doInBackground, with null, an empty string or the response
        // body.
        mIPromotionHttpCallback.onResponse(param);
    }
}
