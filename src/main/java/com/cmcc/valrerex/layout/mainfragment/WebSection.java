/*
 * Shows one H5 page as a single list item of a section. bindData reads pageURL from the section's
 * extraData and sets up the WebView client. It then registers the CallNative bridge handler before
 * loading, so both are in place for the first page events. The client hides the loading view when
 * a page finishes and shows the blank page on a main-frame error. The bridge handler either
 * resizes the item from a CALCULATE_HEIGHT call or routes other actions through RouterRule.
 * Subclasses can change configWebView, initJsHandler and onLoadFinished.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONObject;

/**
 * Section of compType WEBVIEW: one item that shows the H5 page named by extraData.pageURL
 * ("PLATFORM" in it becomes "android"). A loading view stays until the page has loaded, a blank
 * page replaces it when loading fails, and the page can set the item's height through the
 * bridge's CALCULATE_HEIGHT call. Other bridge calls are routed as actions. An H5 channel
 * (WebFragment) reads the same pageURL from this section.
 */
public class WebSection extends MGSection {

    /**
     * Replies sent back to the page through the bridge callback.
     */
    private static final String SUCCESS = "success";
    private static final String FAIL = "fail";

    protected BridgeWebView webView;

    public WebSection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup parent) {
        super(networkManager, section, initParams, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        return new TextObject();
    }

    @Override
    protected int getItemCountInternal() {
        // The section always yields exactly one item, the page.
        return 1;
    }

    @Override
    public int getItemTypeInternal(int lineIndex) {
        return R.layout.item_web_section;
    }

    @Override
    public void bindData(View itemView, int position) {
        RelativeLayout blankPage = (RelativeLayout) itemView.findViewById(R.id.ll_blank_page);
        LinearLayout loadingView = (LinearLayout) itemView.findViewById(R.id.dialog_loading_view);
        BridgeWebView webView = (BridgeWebView) itemView.findViewById(R.id.web_view);
        String url = getPageUrl();
        // A missing extraData or pageURL leaves the item as inflated, without loading anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        blankPage.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // Passing true keeps the default cache mode and enables overview mode.
        configWebView(webView, true, blankPage, itemView);
        initJsHandler(webView, blankPage, loadingView, itemView);
        webView.loadUrl(url);
    }

    private String getPageUrl() {
        JSONObject extraData = section.optJSONObject("extraData");
        if (extraData == null) {
            return null;
        }
        // optString gives an empty string when the key is absent, which bindData treats as no
        // page.
        String url = extraData.optString("pageURL");
        // The braced form is replaced first; otherwise the second replace would leave braces
        // around the word, so os={PLATFORM} becomes os=android.
        if (url.contains("{PLATFORM}")) {
            url = url.replace("{PLATFORM}", "android");
        }
        if (url.contains("PLATFORM")) {
            url = url.replace("PLATFORM", "android");
        }
        return url;
    }

    /**
     * Matches on host (ignoring case), scheme and port. getPort is -1 when no port is written, so
     * an explicit port on one side and none on the other do not match.
     */
    private static boolean isSameOrigin(String current, String expected) {
        if (TextUtils.isEmpty(current)) {
            return false;
        }
        Uri a = Uri.parse(current);
        Uri b = Uri.parse(expected);
        return a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && TextUtils.equals(a.getScheme(), b.getScheme()) && a.getPort() == b.getPort();
    }

    /**
     * Sets the page up (JavaScript, DOM storage, the app's user agent) and shows the blank page
     * when the main document fails to load. With autoOverView false the cache is not used.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void configWebView(final BridgeWebView webView, boolean autoOverView, final RelativeLayout blankPage, final View itemView) {
        WebSettings settings = webView.getSettings();
        if (!autoOverView) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(autoOverView);
        settings.setLoadsImagesAutomatically(true);
        WebFragment.webViewSetUserAgent(settings);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Looked up again from the item view rather than captured, and not found means
                // nothing to hide.
                View loadingView = itemView.findViewById(R.id.dialog_loading_view);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                // The blank page is left as it is, so a failed load keeps showing it after the
                // page finishes.
                onLoadFinished();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of images or other sub-resources do not show the blank page; a null
                // request counts as the main frame.
                if (request == null || request.isForMainFrame()) {
                    blankPage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Called when the page has finished loading; subclasses may size the view here.
     */
    protected void onLoadFinished() {
    }

    /**
     * Registers the page's "CallNative" bridge call. CALCULATE_HEIGHT with extra "height" (in dp)
     * gives the item that height and ends the loading; any other action is routed.
     */
    protected void initJsHandler(final BridgeWebView webView, final RelativeLayout blankPage, final LinearLayout loadingView, final View itemView) {
        webView.registerHandler("CallNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ActionBean actionBean = JSON.parseObject(data, new TypeReference<ActionBean>() {
                });
                // fastjson gives null when the data holds no object, and the page is answered with
                // fail.
                if (actionBean == null) {
                    function.onCallBack(FAIL);
                } else if ("CALCULATE_HEIGHT".equals(actionBean.type)) {
                    String height = actionBean.params != null && actionBean.params.extra != null
                            ? actionBean.params.extra.get("height") : null;
                    // Only plain digits are accepted, so 12.5 or -3 fail without changing the
                    // size.
                    if (TextUtils.isEmpty(height) || !TextUtils.isDigitsOnly(height)) {
                        function.onCallBack(FAIL);
                        return;
                    }
                    ViewGroup.LayoutParams params = itemView.getLayoutParams();
                    // The value is taken as dp and converted to pixels with DeviceUtil.dip2px for
                    // the item's height.
                    params.height = DeviceUtil.dip2px(itemView.getContext(), Integer.parseInt(height));
                    itemView.setLayoutParams(params);
                    // A successful resize also ends loading and clears any blank page, even before
                    // onPageFinished.
                    loadingView.setVisibility(View.GONE);
                    blankPage.setVisibility(View.GONE);
                    function.onCallBack(SUCCESS);
                } else {
                    String pageUrl = getPageUrl();
                    // An action is routed only while the WebView shows a page with the same
                    // scheme, host and port as pageURL. When pageURL is empty, no check is made.
                    if (!TextUtils.isEmpty(pageUrl) && !isSameOrigin(webView.getUrl(), pageUrl)) {
                        function.onCallBack(FAIL);
                        return;
                    }
                    RouterRule.getInstance().processAction(webView.getContext(), actionBean);
                    function.onCallBack(SUCCESS);
                }
            }
        });
    }
}
