/*
 * Builds one shared OkHttp client and hands out Retrofit service proxies bound to it. The
 * constructor picks by SdkConfig.area: JIANGSU and OTHERS get buildBasicClient, which trusts only
 * the certificates listed in sslCertRes, while any other value, including null, gets buildClient,
 * which trusts a BKS keystore and also signs requests through YauthInterceptor. Each socket
 * factory method stores its trust manager in the static trustManager, and the builder reads that
 * field right after. Both clients run cacheInterceptor first, which rewrites cache headers on
 * responses to requests marked Local-Cache: true. getInstance or getInstanceByRegion must run
 * before createService, and clear drops the client and the instance so the next getInstance
 * rebuilds both.
 */
package com.zalritix.videoplus.client.migusdk;

import android.text.TextUtils;
import android.util.Log;

import com.zalritix.videoplus.client.migusdk.api.YauthInterceptor;
import com.zalritix.videoplus.client.migusdk.api.http.JsonConverterFactory;
import com.zalritix.videoplus.client.migusdk.api.http.LoggingInterceptor;
import com.zalritix.videoplus.client.migusdk.bean.HttpCacheBean;
import com.zalritix.videoplus.client.migusdk.util.NetworkUtil2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitClient {

    /**
     * Static and shared by every proxy that createService builds; each constructor run replaces
     * it, and clear sets it to null.
     */
    private static OkHttpClient client;
    /**
     * Used for the connect, read and write timeouts alike, so each of those phases of a call may
     * take up to 15 seconds.
     */
    private int timeoutSeconds = 15;
    private static final String[] sslHosts = {"ssl.example" };
    /**
     * Raw resource ids for buildBasicClient; a certificate's position in this array becomes its
     * keystore alias.
     */
    private static final int[] sslCertRes = { R.raw.ystenssl } ;
    /**
     * The trust manager of the socket factory made last, which OkHttp needs beside the factory.
     */
    private static X509TrustManager trustManager;


    /**
     * A null area is unequal to both constants, so it takes the buildClient branch.
     */
    private RetrofitClient() {
            if (Region.JIANGSU == SdkConfig.area|| Region.OTHERS == SdkConfig.area) {
                buildBasicClient();
            } else {
                buildClient();
            }
    }

    private RetrofitClient(String mRegion){
            // setRegion must run first so that the branch below tests the area derived from
            // mRegion, not an earlier value.
            setRegion(mRegion);
            if (Region.JIANGSU == SdkConfig.area|| Region.OTHERS == SdkConfig.area) {
                SdkConfig.logInfo(TAG, "JS");
                buildBasicClient();
            } else {
                SdkConfig.logInfo(TAG, "BEIJING");
                buildClient();
            }
    }

    /**
     * Set by whichever of getInstance or getInstanceByRegion runs first, and reset only by clear.
     */
    private static RetrofitClient sNewInstance;

    /**
     * An existing instance is returned as is, even if SdkConfig.area has changed since it was
     * built; a new area takes effect only after clear.
     */
    public static RetrofitClient getInstance() {
        if (sNewInstance == null) {
            sNewInstance = new RetrofitClient();
            SdkConfig.logInfo(TAG, "NewInstance == null");
        }else{
            SdkConfig.logInfo(TAG, "NewInstance != null");
        }
        return sNewInstance;
    }

    /**
     * regionCode is read only when no instance exists yet; otherwise it is ignored and
     * SdkConfig.area is left unchanged.
     */
    public static RetrofitClient getInstanceByRegion(String regionCode) {
        if (sNewInstance == null) {
            sNewInstance = new RetrofitClient(regionCode);
            SdkConfig.logInfo(TAG, "NewInstance == null");
        }else{
            SdkConfig.logInfo(TAG, "NewInstance != null");
        }
        return sNewInstance;
    }


    /**
     * Trusts exactly the certificates in the given raw resources, stored under aliases "0", "1", …
     * by array index. On any exception it prints the trace and throws IllegalStateException.
     */
    private static SSLSocketFactory createSslSocketFactory(int[] resIds){
        try {
            // CertificateFactory用来证书生成
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // Create a KeyStore containing our trusted CAs
            // 初始化keyStore
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream creates an empty keystore, which must exist before
            // setCertificateEntry can be called.
            keyStore.load(null, null);
            // 加载证书
            InputStream is;
            // Index i becomes the alias, so a two-element array yields entries "0" and "1".
            for (int i=0 ;i<resIds.length ;i++) {
                is = SdkConfig.appContext.getResources().openRawResource(resIds[i]);
                // 证书工厂根据证书文件的流生成证书
                keyStore.setCertificateEntry(String.valueOf(i), certificateFactory.generateCertificate(is));
                if (is != null) {
                    is.close();
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            // 取得TrustManagerFactory 信任证书管理工厂的实例
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            trustManagerFactory.init(keyStore);
            // The first trust manager is cast and kept so that OkHttp receives it as a matching
            // pair with the socket factory returned below.
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            //初始化sslContext
            sslContext.init(null,trustManagerFactory.getTrustManagers(),null);

            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    /**
     * 本地缓存请求响应
     */
    private final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Only the exact header value "true" enables the local cache path; every other request
            // passes through untouched.
            Request request = chain.request();
            if ("true".equals(request.header("Local-Cache"))) {
                String url = request.url().toString();
                Buffer buffer = new Buffer();
                // The body is copied into a buffer so it can be read as text while the original
                // stays intact for sending; a request without a body gives an empty params string.
                if (request.body()!=null){
                    request.body().writeTo(buffer);
                }
                String params = buffer.readString(Charset.forName("UTF-8"));
                // Both branches still send the request; proceedWithoutCache only forwards it to
                // the chain.
                boolean connectValid = NetworkUtil2.isNetworkAvailable(SdkConfig.appContext);
                if (connectValid) {
                    return proceedWithCache(chain,url ,params);
                }else{
                    return proceedWithoutCache(chain , url ,params);
                }
            }
            return chain.proceed(request);
        }
    };

    // proceed with request with cache
    private Response proceedWithCache(Interceptor.Chain chain , String url , String params) throws IOException {
        // The url and params are used only to fill the HttpCacheBean below.
        Request request = chain.request();
        Response response = null;
        try {
            // yield the original response object
            response = chain.proceed(request);
            //read the data from the original response and close it
            MediaType mediaType = response.body().contentType();
            // bytes() reads the whole body and closes it, so the response has to be rebuilt with a
            // new body made from these bytes before it is returned.
            byte[] resBytes = response.body().bytes();

            //create a new response object using the original response and cache control headers to enable client caching
            int cacheSecond = 60 * 60 * 24;
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + cacheSecond)
                    .body(ResponseBody.create(mediaType, resBytes))
                    .build();
            if (response != null && response.code()==200){
                HttpCacheBean httpCacheBean = new HttpCacheBean();
                httpCacheBean.setUrl(url);
                httpCacheBean.setParams(params);
                httpCacheBean.setBody(new String(resBytes,"UTF-8"));
                httpCacheBean.setUpdateTime(System.currentTimeMillis());
            }
            return response;
        } catch (final Exception e) {
            // On any failure while proceeding or reading the body, the chain is proceeded a second
            // time through proceedWithoutCache; the header test holds whenever this method is
            // reached from cacheInterceptor.
            if ("true".equals(request.header("Local-Cache"))){
                return proceedWithoutCache(chain , url ,params);
            }
        }
        return response;
    }

    // proceed with request without cache
    private Response proceedWithoutCache(Interceptor.Chain chain , String url , String params) throws IOException {
        Request request = chain.request();
        return chain.proceed(request);
    }


    /**
     * Maps a provider code onto the global SdkConfig.area, ignoring case: "jd2js002" gives
     * JIANGSU, "JD2BJ001" gives BEIJING, and "XYZ" gives OTHERS.
     */
    private void setRegion(String mNetBaseProvider){
        // Null or empty codes fall back to JIANGSU, which selects the basic client.
        if (TextUtils.isEmpty(mNetBaseProvider)){
            SdkConfig.area = Region.JIANGSU;
        }else{
            if ("JD2JS001".equalsIgnoreCase(mNetBaseProvider) ||"JD2JS002".equalsIgnoreCase(mNetBaseProvider)){
                SdkConfig.area = Region.JIANGSU;
            }else if ("JD2BJ001".equalsIgnoreCase(mNetBaseProvider)){
                SdkConfig.area = Region.BEIJING;
            }else{
                SdkConfig.area = Region.OTHERS;
            }
        }
    }

    private static final String TAG = "RetrofitClient";

    private String ensureTrailingSlash(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.endsWith("/")){
                url = url + "/";
            }
        }
        return url ;
    }

    /**
     * Application interceptors run in the order they are added, so cacheInterceptor sees each
     * request before logging does.
     */
    private void buildBasicClient() {
        final LoggingInterceptor logging = new LoggingInterceptor();
        logging.setLevel(LoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        try {
            // Java evaluates arguments left to right, so the factory call sets trustManager before
            // the second argument reads it.
            okHttpBuilder.sslSocketFactory(createSslSocketFactory(sslCertRes), trustManager);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        client = okHttpBuilder.addInterceptor(cacheInterceptor)
                .addInterceptor(logging)
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    private void buildClient() {
        final LoggingInterceptor logging = new LoggingInterceptor();
        logging.setLevel(LoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        try {
            okHttpBuilder.sslSocketFactory(createBksSocketFactory(), trustManager);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        // YauthInterceptor is added after logging, so the request that logging receives does not
        // yet carry the YAUTH headers.
        client = okHttpBuilder.addInterceptor(cacheInterceptor)
                .addInterceptor(logging)
                .addInterceptor(new YauthInterceptor())
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Trust comes from one BKS keystore in a raw resource rather than from separate certificate
     * files; any failure is logged and rethrown as IllegalStateException.
     */
    private static SSLSocketFactory createBksSocketFactory() {
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            KeyStore trustStore = KeyStore.getInstance("BKS");
            InputStream is = SdkConfig.appContext.getResources().openRawResource(R.raw.yunshijie);
            try {
                trustStore.load(is, "KEYSTORE_PASSWORD".toCharArray());
            } finally {
                // Closing in finally releases the resource stream even when load throws.
                is.close();
            }
            trustManagerFactory.init(trustStore);
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            sc.init(null, trustManagerFactory.getTrustManagers(), null);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SslContextFactory", e.getMessage());
            throw new IllegalStateException(e);
        }
        // sc is non-null here because every failure above throws.
        return sc.getSocketFactory();
    }

    /**
     * A new Retrofit is built on each call, and all of them share the static client; the JSON
     * converter and RxJava adapter let interface methods return Observable.
     */
    public <T> T createService(String baseUrl, Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ensureTrailingSlash(baseUrl))
                .client(client)
                .addConverterFactory(JsonConverterFactory.create())
                //支持RxJava
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * Proxies already created keep the client they were built with; only createService calls made
     * afterwards through a new instance see a rebuilt client.
     */
    public void clear(){
        if (client != null){
            client = null ;
        }
        if (null != sNewInstance){
            SdkConfig.logInfo(TAG, "sNewInstance null");
            sNewInstance = null;
        }
        SdkConfig.logInfo(TAG, "clear net cache");
    }
}
