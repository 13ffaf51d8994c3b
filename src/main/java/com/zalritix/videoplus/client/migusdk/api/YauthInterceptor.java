/*
 * OkHttp interceptor, added only by RetrofitClient.buildClient, that stamps each outgoing request
 * with device headers and a signed YAUTH header. intercept hands the request to addYauthHeader,
 * which gathers the device id, the Wi-Fi MAC and the fixed app version, hashes them with the
 * current timestamp through Md5Util, and passes the hash to buildYauth for joining. Because the
 * timestamp counts whole seconds, the header value changes from one second to the next.
 */
package com.zalritix.videoplus.client.migusdk.api;

import android.util.Log;

import com.zalritix.videoplus.client.migusdk.SdkConfig;
import com.zalritix.videoplus.client.migusdk.util.DeviceInfo2;
import com.zalritix.videoplus.client.migusdk.util.Md5Util;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class YauthInterceptor implements Interceptor {
    /**
     * Used both as the deviceType header and inside the joined YAUTH text, so the two always
     * agree.
     */
    private final String platform = "Android";

    public YauthInterceptor() {
    }

    /**
     * Produces signature#timestampHex#deviceId mac 3.1.3 51 Android#V1.0 with no separators between
     * the last parts.
     * E.g. ("h","5f","d","m") gives "h#5f#dm3.1.351Android#V1.0".
     */
    private String buildYauth(String signature, String timestampHex, String deviceId, String mac) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(signature);
        stringBuffer.append("#");
        stringBuffer.append(timestampHex);
        stringBuffer.append("#");
        stringBuffer.append(deviceId);
        stringBuffer.append(mac);
        // These appends must produce the same text as the suffix hashed in addYauthHeader,
        // "3.1.351Android#V1.0"; changing a version here but not there makes the hash disagree
        // with the joined text.
        stringBuffer.append("3.1.3");
        stringBuffer.append(51);
        stringBuffer.append(this.platform);
        stringBuffer.append("#");
        stringBuffer.append("V1.0");
        String yauth = stringBuffer.toString();
        Log.d("YauthInterceptor", "YAUTH header built");
        return yauth;
    }

    /**
     * The device id is read once for the signature and again for its header, and the MAC three
     * times; each read is a separate DeviceInfo2 call.
     */
    private Request addYauthHeader(Request request) {
        String deviceId = DeviceInfo2.getDeviceId(SdkConfig.appContext);
        // LinkedHashMap keeps the headers in insertion order when they are added to the request
        // below.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("deviceId", DeviceInfo2.getDeviceId(SdkConfig.appContext));
        headers.put("mac", DeviceInfo2.getWifiMac(SdkConfig.appContext));
        headers.put("appVersionName", "3.1.3");
        headers.put("appVersionCode", "51");
        headers.put("deviceType", this.platform);
        // Whole seconds since the epoch in lowercase hex, for example 4096 seconds gives "1000".
        String hexString = Long.toHexString(System.currentTimeMillis() / 1000);
        // The hash input is the fixed prefix, then the timestamp hex, device id, MAC and version
        // suffix, in that order.
        headers.put("YAUTH", buildYauth(Md5Util.md5("YAUTH_SALT" + hexString + deviceId + DeviceInfo2.getWifiMac(SdkConfig.appContext) + "3.1.351Android#V1.0"), hexString, deviceId, DeviceInfo2.getWifiMac(SdkConfig.appContext)));
        Request.Builder newBuilder = request.newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // addHeader appends rather than replaces, so a request that already has one of these
            // names ends up carrying both values.
            newBuilder.addHeader(entry.getKey(), entry.getValue());
        }
        Log.i("YauthInterceptor", "addYauth2Header");
        return newBuilder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.d("YauthInterceptor", " in intercept");
        // The request with the added headers replaces the original for the rest of the chain.
        return chain.proceed(addYauthHeader(chain.request()));
    }
}
