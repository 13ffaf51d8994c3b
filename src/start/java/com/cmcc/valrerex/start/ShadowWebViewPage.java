package com.cmcc.valrerex.start;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the WebView's page loading (Robolectric's WebView draws nothing and asks for
 * nothing): a loaded http(s) page is asked for as a phone's WebView does, from this machine only
 * (a loopback address, or any host through the phone's HTTP proxy setting, where the server
 * replacement speaks plain HTTP for https pages too), with the cookies that the app set for it in the
 * CookieManager. The answer is kept and reported to the page's
 * clients on the main thread as a phone's WebView reports it: the WebViewClient's onPageStarted,
 * then onReceivedHttpError for an answer of status 400 or more, or onReceivedError when no answer
 * could be had, the page's title, where it has one, to the WebChromeClient (onReceivedTitle), and
 * onPageFinished; nothing is drawn. A javascript: address runs no page load.
 */
@Implements(WebView.class)
public class ShadowWebViewPage extends ShadowWebView {
    /** The last loaded page's HTTP status (0 until it answers, -1 when it could not be had) and text. */
    public volatile int status;
    public volatile String page;
    /** The fetch thread of the last loaded page; only it may set status and page. */
    private Thread current;

    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    @RealObject
    private WebView webView;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        if (url != null && url.startsWith("javascript:")) {
            return;
        }
        Thread fetch = new Thread(() -> fetch(url), "webview-page");
        synchronized (this) {
            current = fetch;
            status = 0;
            page = null;
        }
        fetch.setDaemon(true);
        fetch.start();
    }

    private void fetch(String url) {
        URL address;
        try {
            address = new URL(url);
        } catch (Exception e) {
            synchronized (this) {
                if (current == Thread.currentThread()) {
                    status = -1;
                }
            }
            return;
        }
        boolean loopback = "127.0.0.1".equals(address.getHost()) || "localhost".equals(address.getHost());
        if (!address.getProtocol().startsWith("http") || !loopback && System.getProperty("http.proxyHost") == null) {
            return;
        }
        onMain(() -> {
            WebViewClient client = getWebViewClient();
            if (client != null) {
                client.onPageStarted(webView, url, null);
            }
        });
        String contentType = null;
        String body = null;
        int answer;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http", address.getHost(), address.getPort(), address.getFile()).openConnection();
            String cookies = android.webkit.CookieManager.getInstance().getCookie(url);
            if (cookies != null && !cookies.isEmpty()) {
                connection.setRequestProperty("Cookie", cookies);
            }
            int code = connection.getResponseCode();
            contentType = connection.getContentType();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                byte[] buffer = new byte[4096];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            answer = code;
        } catch (Exception e) {
            answer = -1;
        }
        synchronized (this) {
            if (current == Thread.currentThread()) {
                page = body;
                status = answer;
            }
        }
        String answered = body;
        int code = answer;
        String mimeType = contentType == null ? "text/html" : contentType.split(";")[0].trim();
        Matcher title = TITLE.matcher(answered == null ? "" : answered);
        String text = title.find() ? title.group(1).trim() : null;
        onMain(() -> {
            WebViewClient client = getWebViewClient();
            if (client != null && code >= 400) {
                client.onReceivedHttpError(webView, request(url), new WebResourceResponse(mimeType, "utf-8", code,
                        "HTTP " + code, Collections.emptyMap(), new ByteArrayInputStream(answered.getBytes(StandardCharsets.UTF_8))));
            } else if (client != null && code < 0) {
                client.onReceivedError(webView, request(url), new WebResourceError() {
                    @Override
                    public int getErrorCode() {
                        return WebViewClient.ERROR_CONNECT;
                    }

                    @Override
                    public CharSequence getDescription() {
                        return "net::ERR_CONNECTION_REFUSED";
                    }
                });
            }
            WebChromeClient chrome = getWebChromeClient();
            if (chrome != null && text != null) {
                chrome.onReceivedTitle(webView, text);
            }
            if (client != null) {
                client.onPageFinished(webView, url);
            }
        });
    }

    /** A phone's WebView provider gives the view the frame it is laid out in (super_setFrame); Robolectric's gives none. */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return org.robolectric.util.reflector.Reflector.reflector(ViewFrame.class, webView).setFrame(left, top, right, bottom);
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    private static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The main frame's GET request of a page address. */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
