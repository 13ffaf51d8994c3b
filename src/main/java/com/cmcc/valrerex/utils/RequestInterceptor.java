/*
 * OkHttp interceptor that times each request across the rest of the chain and reports the outcome
 * through Probe.sdkPicProb as a map of fields. A 2xx or 3xx response is reported with result "0".
 * Any other code is reported only when the URL is non-empty and the network is connected. Reports
 * are dropped when the host yields no address or the load took 40 seconds or more.
 */
package com.cmcc.valrerex.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.Probe;
import com.valrerex.analitics.domain.MapData;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RequestInterceptor implements Interceptor {
    private static String TAG = "gan_img";

    /**
     * Shared by all instances and incremented under the class lock, so each report gets a distinct
     * sequence number within the process.
     */
    private static long id = 1;

    @Override
    public Response intercept(Chain chain) throws IOException {
        long startTime = System.currentTimeMillis();
        long endTime, loadTime;
        String url = chain.request().url().toString();

        // The timing covers the whole downstream chain, network included, because startTime is
        // taken before proceed.
        Response response = chain.proceed(chain.request());

        endTime = System.currentTimeMillis();
        String code = String.valueOf(response.code());

        loadTime = endTime - startTime;


        Uri uri = null;
        if (url != null)
            uri = Uri.parse(url);
        String host = "";
        if (uri != null) {
            host = uri.getHost();
        }

        if (code.startsWith("2") || code.startsWith("3")) {
            // Times under 5 ms get 5 added, so 3 ms is reported as 8. contentLength is -1 when the
            // body size is unknown.
            miguPicProb("0", loadTime < 5 ? 5 + loadTime : loadTime, String.valueOf(response.body().contentLength()), url, host);
        } else {
            if (!TextUtils.isEmpty(url)&&NetworkUtil.isConnectNet()) {
                miguPicProb(code, loadTime < 5 ? 5 + loadTime : loadTime, String.valueOf(response.body().contentLength()), url, host);
            }
        }
        return response;
    }

    private void miguPicProb(String result, long loadTime, String size, String programeUrl, String host) {
        if (TextUtils.isEmpty(programeUrl)) {
            return;
        }
        String ip = NetworkUtil.getInetAddress(host);
        // 1000 * 40 ms is 40 s, and loads that long or longer are discarded.
        if (TextUtils.isEmpty(ip) || loadTime >= 1000 * 40)
            return;
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = sdf.format(cal.getTime());

        MapData data = new MapData();
        data.put("result", result);
        data.put("loadTime", loadTime + "");
        data.put("size", size + "");
        data.put("programeUrl", programeUrl);
        data.put("timestamp", time);
        long picId;
        synchronized (RequestInterceptor.class) {
            picId = id++;
        }
        // Concatenates uid, counter and current millis with no separator. For example, uid 7 and
        // counter 12 give "712" followed by the millis.
        data.put("picID", "" + AppUtil.getUid(ApplicationContext.application) + picId + cal.getTimeInMillis());
        data.put("type", "19");
        data.put("account", ApplicationContext.getAuthUserBean()!=null && !TextUtils.isEmpty(ApplicationContext.getAuthUserBean().userId)?ApplicationContext.getAuthUserBean().userId:"");
        data.put("picIP", ip);
        Probe.sdkPicProb(data);
    }
}
