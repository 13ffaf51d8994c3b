package com.cmcc.valrerex.start;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stand-in for the WebView's page loading (Robolectric's WebView draws nothing and asks for
 * nothing): a loaded http(s) page is asked for as a phone's WebView does, from this machine only
 * (a loopback address, or any host through the phone's HTTP proxy setting, where the server
 * replacement speaks plain HTTP for https pages too). The answer is kept, and its title, where it
 * has one, goes to the page's WebChromeClient (onReceivedTitle) on the main thread; nothing is drawn.
 */
@Implements(WebView.class)
public class ShadowWebViewPage extends ShadowWebView {
    /** The last loaded page's HTTP status (0 until it answers, -1 when it could not be had) and text. */
    public volatile int status;
    public volatile String page;

    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    @RealObject
    private WebView webView;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        status = 0;
        page = null;
        Thread fetch = new Thread(() -> fetch(url), "webview-page");
        fetch.setDaemon(true);
        fetch.start();
    }

    private void fetch(String url) {
        try {
            URL address = new URL(url);
            boolean loopback = "127.0.0.1".equals(address.getHost()) || "localhost".equals(address.getHost());
            if (!address.getProtocol().startsWith("http") || !loopback && System.getProperty("http.proxyHost") == null) {
                return;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL("http", address.getHost(), address.getPort(), address.getFile()).openConnection();
            int code = connection.getResponseCode();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                byte[] buffer = new byte[4096];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            page = new String(out.toByteArray(), StandardCharsets.UTF_8);
            status = code;
            Matcher title = TITLE.matcher(page);
            if (title.find()) {
                String text = title.group(1).trim();
                new Handler(Looper.getMainLooper()).post(() -> {
                    WebChromeClient client = getWebChromeClient();
                    if (client != null) {
                        client.onReceivedTitle(webView, text);
                    }
                });
            }
        } catch (Exception e) {
            status = -1;
        }
    }
}
