/*
 * Static helpers that make one HTTP exchange per call. They POST a JSON body and return the
 * response text, send a GET with caller headers and return the first value of each response
 * header, or POST a log message. The "Secure" variants and uploadBpLog build a TLS socket factory
 * from certificates in the app assets, and every HTTPS method installs the hostname verifier held
 * in the static field. Each call opens its own connection with a 10 s connect and 15 s read
 * timeout, and disconnects in finally. Errors are logged through SsoLog, not thrown: a non-200
 * status or any exception yields null or false.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public final class HttpClient {

    /**
     * Shared by every HTTPS method here; it is set once by the static initializer when the class
     * loads.
     */
    private static HostnameVerifier hostnameVerifier;

    static {
        hostnameVerifier = new WhitelistHostnameVerifier();
    }

    /**
     * Returns the 200 body with line breaks dropped, since readLine strips terminators and lines
     * are appended with no separator, e.g. "{\n\"a\":1\n}" becomes "{\"a\":1}". Returns null on
     * any other status or on any exception. An http URL fails the HttpsURLConnection cast, and a
     * null json fails at toString; both land in the catch and give null.
     */
    public static String postJsonSecure(Context ctx, String _url, JSONObject json) {
        HttpsURLConnection conn = null;
        BufferedReader br = null;
        String result;
        try {
            URL url = new URL(_url);
            SsoLog.info("_url:" + _url);
            conn = (HttpsURLConnection) url.openConnection();
            // If createSslSocketFactory returns null, HttpsURLConnection rejects it with
            // IllegalArgumentException, which is caught below and turns into a null result.
            conn.setSSLSocketFactory(createSslSocketFactory(ctx));

            conn.setHostnameVerifier(hostnameVerifier);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setDefaultUseCaches(false);

            String _json = json.toString();
            OutputStream outputStream = conn.getOutputStream();
            // getBytes with no argument encodes in the platform default charset, which is UTF-8 on
            // Android.
            outputStream.write(_json.getBytes());
            outputStream.flush();
            // Closing the body stream completes the request; getResponseCode below then waits for
            // the server's reply.
            outputStream.close();

            if (conn.getResponseCode() == 200) {
                br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                SsoLog.debugTagged("Post Response Heads --->", sb.toString());
                result = sb.toString();
            } else {
                SsoLog.warn("Http response code is " + conn.getResponseCode() + " not 200 !");
                result = null;
            }
            // The finally block runs before this value reaches the caller, so the connection is
            // already disconnected and the reader closed.
            return result;
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
            result = null;
        } finally {
            if (conn != null) {
                // Runs on success, on a non-200 status and after an exception alike; br is still
                // null when the failure happened before the body was read.
                conn.disconnect();
            }

            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    SsoLog.errorThrowable(e.getLocalizedMessage(), e);
                }
            }
        }
        // Reached only after the catch block, so every exception path ends in null.
        return null;
    }

    /**
     * Same flow and result as postJsonSecure, but the cast to HttpURLConnection accepts both http
     * and https URLs. An https URL here uses the platform's default socket factory and hostname
     * verifier, not the bundled certificates.
     */
    public static String postJson(String _url, JSONObject json) {
        HttpURLConnection conn = null;
        BufferedReader br = null;
        String result;
        try {
            URL url = new URL(_url);
            SsoLog.info("_Url : " + _url);
            conn = (HttpURLConnection) url.openConnection();

            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // With redirects off, a 3xx reply is not followed; it reaches the non-200 branch and
            // the method returns null.
            conn.setInstanceFollowRedirects(false);
            conn.setDefaultUseCaches(false);

            String _json = json.toString();
            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(_json.getBytes());
            outputStream.flush();
            outputStream.close();

            if (conn.getResponseCode() == 200) {
                br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                SsoLog.debugTagged("Post Response Heads --->", sb.toString());
                result = sb.toString();
            } else {
                SsoLog.warn("Http response code is " + conn.getResponseCode() + " not 200 !");
                result = null;
            }
            return result;
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
            result = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    SsoLog.errorThrowable(e.getLocalizedMessage(), e);
                }
            }
        }
        return null;
    }

    /**
     * Sends a GET with each headerMap entry as a request header, and returns response header name
     * to first value. headerMap must not be null, or the loop throws and the result is null.
     * getHeaderFields can list the status line under a null key, which HashMap accepts, so the map
     * may hold e.g. null → "HTTP/1.1 200 OK".
     */
    public static Map<String, String> fetchHeadersSecure(Context context, String url, Map<String, String> headerMap) {
        HttpsURLConnection conn = null;
        try {
            URL _url = new URL(url);
            conn = (HttpsURLConnection) _url.openConnection();
            conn.setSSLSocketFactory(createSslSocketFactory(context));

            conn.setHostnameVerifier(hostnameVerifier);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(false);
            conn.setRequestMethod("GET");
            for (Map.Entry<String, String> d : headerMap.entrySet()) {
                conn.setRequestProperty(d.getKey(), d.getValue());
            }
            conn.connect();
            if (conn.getResponseCode() == 200) {
                Map<String, List<String>> headers = conn.getHeaderFields();
                if (headers == null) {
                    return null;
                }
                Map<String, String> mHeader = new HashMap<String, String>();
                for (Map.Entry<String, List<String>> entity : headers.entrySet()) {
                    // Only the first value of a repeated header is kept: two Set-Cookie values
                    // "a=1" and "b=2" leave just "a=1" when that is first in the list.
                    mHeader.put(entity.getKey(), entity.getValue().get(0));
                }
                SsoLog.debugTagged("Get Response Heads --->", mHeader.toString());

                // Logs each pair again on its own line, after the whole map was logged above.
                for (Map.Entry<String, String> entity : mHeader.entrySet()) {
                    SsoLog.debugTagged(entity.getKey(), entity.getValue());
                }
                return mHeader;
            } else {
                SsoLog.warn("Http response code is " + conn.getResponseCode() + " not 200 !");
                return null;
            }
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Same as fetchHeadersSecure without the custom socket factory or verifier, so any URL scheme
     * that yields an HttpURLConnection works.
     */
    public static Map<String, String> fetchHeaders(String url, Map<String, String> headerMap) {
        HttpURLConnection conn = null;
        try {
            URL _url = new URL(url);
            conn = (HttpURLConnection) _url.openConnection();

            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(false);
            conn.setRequestMethod("GET");

            for (Map.Entry<String, String> d : headerMap.entrySet()) {
                conn.setRequestProperty(d.getKey(), d.getValue());
            }
            conn.connect();
            if (conn.getResponseCode() == 200) {
                Map<String, List<String>> headers = conn.getHeaderFields();
                if (headers == null) {
                    return null;
                }
                Map<String, String> mHeader = new HashMap<String, String>();
                for (Map.Entry<String, List<String>> entity : headers.entrySet()) {
                    mHeader.put(entity.getKey(), entity.getValue().get(0));
                }
                SsoLog.debugTagged("Get Response Heads --->", mHeader.toString());

                for (Map.Entry<String, String> entity : mHeader.entrySet()) {
                    SsoLog.debugTagged(entity.getKey(), entity.getValue());
                }
                return mHeader;
            } else {
                SsoLog.warn("Http response code is " + conn.getResponseCode() + " not 200 !");
                return null;
            }
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Builds a TLS context that trusts only the one certificate read from the assets and presents
     * the client key from the PKCS12 asset. Any exception is logged and leaves sc null, so the
     * method returns null and never throws from the try block.
     */
    private static SSLSocketFactory createSslSocketFactory(Context ctx) {
        SSLContext sc = null;
        InputStream pfxInput = null;
        try {
            // This stream is closed in the outer finally; the certificate stream opened next is
            // closed in its own inner finally right after parsing.
            pfxInput = ctx.getResources().getAssets().open("sdkInternational.p12");
            InputStream ca = ctx.getResources().getAssets().open("migu.crt");

            String encKeyPasswd = SsoManager.getSecretByIndex(29);
            String keyPasswd = null; // hidden (secret 29) and not decoded: the load below throws, handled as a missing certificate
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Certificate _ca = null;
            try {
                // Reads a single certificate from the stream; a malformed file throws
                // CertificateException, which reaches the outer catch.
                _ca = certificateFactory.generateCertificate(ca);
                X509Certificate x509Certificate = (X509Certificate) _ca;
                SsoLog.info("ca=" + (x509Certificate).getSubjectDN());
            } finally {
                if (ca != null) {
                    ca.close();
                }
            }

            KeyStore caKs = KeyStore.getInstance(KeyStore.getDefaultType());

            // A KeyStore must be loaded before entries can be set; loading from a null stream
            // creates an empty store.
            caKs.load(null, null);

            // 服务器端证书
            caKs.setCertificateEntry("server", _ca);
            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // Trust comes only from the single "server" entry, not from the system CA store.
            tmf.init(caKs); // 服务器端证书

            KeyStore clientKS = KeyStore.getInstance("PKCS12");
            clientKS.load(pfxInput, keyPasswd.toCharArray());//客户端证书

            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The same password that opens the PKCS12 store also unlocks its private key.
            kmf.init(clientKS, keyPasswd.toCharArray());

            sc = SSLContext.getInstance("TLS");
            // A null SecureRandom lets the provider use its default randomness source.
            sc.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        } finally {
            if (pfxInput != null) {
                try {
                    pfxInput.close();
                } catch (Exception e) {
                    SsoLog.errorThrowable(e.getLocalizedMessage(), e);
                }
            }
        }
        // sc is assigned only after the certificate, trust store and key store steps have all
        // succeeded.
        SSLSocketFactory socketFactory = null;
        if (sc != null) {
            socketFactory = sc.getSocketFactory();
        }
        return socketFactory;
    }

    /**
     * POSTs msg as the raw request body over TLS that trusts only the certificate bundled for this
     * endpoint, with no client certificate. Returns true only on HTTP 200. A null or empty msg
     * returns false before any connection is opened.
     */
    public static boolean uploadBpLog(Context context, String urlStr, String msg) {
        HttpsURLConnection conn = null;
        InputStream ca = null;
        try {
            if (TextUtils.isEmpty(msg)) return false;

            URL url = new URL(urlStr);
            // openConnection does not connect yet, so the socket factory and verifier can still be
            // set below before the body is written.
            conn = (HttpsURLConnection) url.openConnection();

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            ca = context.getAssets().open("bpserver.crt");
            Certificate _ca = null;
            try {
                _ca = certificateFactory.generateCertificate(ca);
                X509Certificate x509Certificate = (X509Certificate) _ca;
                SsoLog.info("ca=" + (x509Certificate).getSubjectDN());
            } finally {
                if (ca != null) {
                    ca.close();
                }
            }

            KeyStore caKs = KeyStore.getInstance(KeyStore.getDefaultType());
            caKs.load(null, null); // start from an empty keystore
            caKs.setCertificateEntry("ca", _ca); // add loaded cert into KeyStore

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(caKs);

            // Create an SSLContext that uses our TrustManager
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; null SecureRandom uses the
            // default source.
            sslcontext.init(null, tmf.getTrustManagers(), null);
            conn.setSSLSocketFactory(sslcontext.getSocketFactory());

            conn.setHostnameVerifier(hostnameVerifier);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setDefaultUseCaches(false);

            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(msg.getBytes());
            outputStream.flush();
            outputStream.close();
            if (conn.getResponseCode() == 200) {
                SsoLog.info("Http response code is 200, UpLoadBpLog success!");
                return true;
            } else {
                SsoLog.warn("UpLoadBpLog failed, Http response code is " + conn.getResponseCode() + " not 200 !");
                return false;
            }
        } catch (RuntimeException e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }

    /**
     * HTTPS GET that keeps the platform's default socket factory and system trust but installs the
     * shared hostname verifier. An http URL fails the cast, is caught, and gives null; otherwise
     * the result matches fetchHeaders.
     */
    public static Map<String, String> fetchHeadersWhitelisted(String url, Map<String, String> headerMap) {
        HttpsURLConnection conn = null;
        try {
            URL _url = new URL(url);
            conn = (HttpsURLConnection) _url.openConnection();

            conn.setHostnameVerifier(hostnameVerifier);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(false);
            conn.setRequestMethod("GET");
            for (Map.Entry<String, String> d : headerMap.entrySet()) {
                conn.setRequestProperty(d.getKey(), d.getValue());
            }
            conn.connect();
            if (conn.getResponseCode() == 200) {
                Map<String, List<String>> headers = conn.getHeaderFields();
                if (headers == null) {
                    return null;
                }
                Map<String, String> mHeader = new HashMap<String, String>();
                for (Map.Entry<String, List<String>> entity : headers.entrySet()) {
                    mHeader.put(entity.getKey(), entity.getValue().get(0));
                }
                SsoLog.debugTagged("Get Response Heads --->", mHeader.toString());

                for (Map.Entry<String, String> entity : mHeader.entrySet()) {
                    SsoLog.debugTagged(entity.getKey(), entity.getValue());
                }
                return mHeader;
            } else {
                SsoLog.warn("Http response code is " + conn.getResponseCode() + " not 200 !");
                return null;
            }
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
}
