/*
 * Hosts a web page inside a fragment, either a URL or an HTML string taken from the fragment
 * arguments, and passes the app's login state to the page as cookies on the page's host.
 * onCreateView calls initView, which configures the WebView and its clients, reads the arguments
 * through setUrl and derives mHost. onResume then pushes the cookies, loads the page the first
 * time only, and reloads once if the user logged in after the view was created. When the URL
 * carries a platform parameter, a JS bridge handler answers page requests, and isPageHost gates
 * the sensitive ones. onDestroy tears the WebView down and clears every cookie.
 */
package com.cmcc.union.miguworldcupsdk.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.mainfragment.WebFragment;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.config.sdk.MiguWCConfig;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedWebView;
import com.valrerex.analitics.control.helper.MGRuntimeInfoHelper;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.MgLogoLoading;
import com.zendarel.uem.amberio.UEMAgent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;

import org.apache.commons.lang.StringEscapeUtils;

/**
 *  通用h5容器
 */
public class WebBrowserFragment extends Fragment {
    /**
     * URL to load; it is overwritten from the "url" argument in setUrl during onCreateView, so
     * loadURL only takes effect if called after that and before the first onResume.
     */
    public String mUrl;
    /**
     * Escaped HTML used when there is no URL; it is unescaped before loading and is also checked
     * in onPageFinished to tell an empty page from a data page.
     */
    public String mData;
    /**
     * Set on the first onResume so the page is loaded once; later resumes only refresh cookies or
     * reload.
     */
    private boolean isLoad=false;
    /**
     * Login state seen at view creation; a resume that finds a logged-in user while this is false
     * and a page is loaded triggers a single reload.
     */
    private boolean isLogin = false;
    /**
     * Host of mUrl, computed in initView; null in HTML-string mode, where synCookies then sets
     * nothing.
     */
    public String mHost;
    protected WorldCupNestedWebView mWebView;
    protected RelativeLayout blankPageRl;
    protected NumberProgressBar mNumberProgressBar;
    private TwinklingRefreshLayout mRefreshLayout;
    private static final String SUCCESS = "success";
    private static final String FAIL = "fail";
    private static final String CANCEL = "cancel";
    /**
     * 清除所有cookie
     *
     * @param context 上下文
     */
    @SuppressWarnings("deprecation")
    public static void removeCookie(Context context) {
        // CookieManager is process-wide, so this drops every WebView cookie in the app, including
        // the login cookies other instances set; they come back only when a later onResume pushes
        // them again.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_web_layout, container, false);
        // Uses a local variable with the same name as the field; the field itself is set in
        // initView.
        TwinklingRefreshLayout mRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh_header_h5);
        //设置底部加载
        mRefreshLayout.setEnableLoadmore(false);//是否开启上拉加载功能
        mRefreshLayout.setBottomView(null);
        // Recorded before initView so the first onResume can tell whether a login happened since
        // creation.
        isLogin = UserService.getInstance(getActivity()).hasActiveAccount();
        initView(view);
        return view;
    }

    public void loadURL(String loadUrl) {
        mUrl = loadUrl;
    }

    public void loadData(String loadData){
        mData = loadData;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Timers are global to all WebViews in the process, which is why onPause pauses them and
        // this resume restarts them.
        if(mWebView != null)
            mWebView.resumeTimers();
        //h5判断登录。
        UserInfo userInfo = new WrapinterfaceHelper().getUserInterface().getloginUserInfo(MiguWCConfig.getApplication());
        // Cookies are pushed only when both uid and token are non-empty; a logged-out user gets no
        // cookies here, but cookies from an earlier session stay until removeCookie runs.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid()) && !TextUtils.isEmpty(userInfo.getToken())){
            synCookies(getActivity(), mHost, "UserInfo=" + userInfo.getUid() + "|" + userInfo.getToken());
            synCookies(getActivity(), mHost, "ClientId=" + "YOUR_CLIENT_ID");
            synCookies(getActivity(), mHost, "mgspuser.provinceCode=" + ProvinceSerivce.newInstance().getProvinceCode());
            synCookies(getActivity(), mHost, "mgspuser.cityId=" + ProvinceSerivce.newInstance().getCityId());
            synCookies(getActivity(), mHost, "mgspuser.isLogin=" + 1);
            synCookies(getActivity(), mHost, "mgspuser.userId=" + userInfo.getUid());
            synCookies(getActivity(), mHost, "mgspuser.sex=" + userInfo.getGender());
            String sessionId = MGRuntimeInfoHelper.getCurrentUserSessionId();
            if(!TextUtils.isEmpty(sessionId))
                synCookies(getActivity(), mHost, "ks-sessionid=" + sessionId);
            // Covers a user who logged in, for example through the USER_LOGIN bridge action, while
            // the page was already loaded: the page reloads with the new cookies, and isLogin
            // stops further reloads.
            if (!isLogin && isLoad){
                mWebView.reload();
                isLogin = true;
                UEMAgent.onFragmentResume(this);
                // Returning here skips the first-load block, which is not needed because isLoad is
                // already true in this branch.
                return;
            }
        }
        if (!isLoad){
            isLoad = true;
            if (mUrl != null){
                // The bridge handler is registered only for URLs that carry a platform parameter;
                // after setUrl, "a?platform={PLATFORM}" becomes "a?platform=android" and passes
                // this check.
                if (mUrl.contains("platform=")){
                    initJsHandler();
                }
                mWebView.loadUrl(mUrl);
            }else if (!TextUtils.isEmpty(mData)){
                // mData arrives HTML-escaped and is unescaped first; with a null base URL the page
                // has no host, so isPageHost is false for it.
                String appHtml = StringEscapeUtils.unescapeHtml(mData);
                mWebView.loadDataWithBaseURL(null, appHtml, "text/html", "charset=UTF-8", null);
            }
        }
        UEMAgent.onFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.pauseTimers();
        UEMAgent.onFragmentPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeRefreshView();
        if (mWebView != null) {
            // Cleanup order: the view is hidden, its cache cleared and the view destroyed before
            // cookies and static callbacks are released.
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.setVisibility(View.GONE);
            mWebView.clearCache(true);
            mWebView.destroy();
            removeCookie(getActivity());
            releaseAllWebViewCallback();
        }
    }

    /**
     * Sets one "name=value" cookie for the given domain and flushes it through CookieSyncManager;
     * with an empty domain nothing is set, but the sync still runs.
     */
    public void synCookies(Context context, String domain, String cookie) {
        CookieSyncManager.createInstance(context);
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (!TextUtils.isEmpty(domain)){
            cookieManager.setCookie(domain, cookie);
        }
        CookieSyncManager.getInstance().sync();
    }

    private void initJsHandler() {
        //接收js传入的数据
        mWebView.registerHandler("CallNative", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {

                // The page sends JSON that is parsed into an ActionBean; the type field picks the
                // branch below.
                ActionBean prepareData = com.alibaba.fastjson.JSON.parseObject(data, new TypeReference<ActionBean>() {
                });

                if(prepareData == null){
                    function.onCallBack(FAIL);
                }else if("GET_APP_INFO".equals(prepareData.type)){
                    RouterRule.getInstance().probeIntercepter(prepareData);
                    function.onCallBack("ANDROID");
                } else if("GET_USER_INFO".equals(prepareData.type)) {
                    RouterRule.getInstance().probeIntercepter(prepareData);
                    User userInfo = UserService.getInstance(ApplicationContext.application)
                            .getActiveAccountInfo();

                    String jsonUserInfo = new Gson().toJson(userInfo);

                    // The user JSON is returned only to a page on the host that received the
                    // cookies, and only when a uid exists.
                    if (!TextUtils.isEmpty(userInfo.getUid()) && isPageHost()){
                        function.onCallBack(jsonUserInfo);
                    }else {
                        function.onCallBack(FAIL);
                    }

                } else if ("USER_INTERACTION_SHARE".equals(prepareData.type)){

                    RouterRule.getInstance().probeIntercepter(prepareData);
                    // Share needs the extra map; its keys shareUrl, shareTitle, shareSubTitle,
                    // imgUrl, contentId and contentType feed the popup, and a missing key is
                    // passed on as null.
                    if (prepareData.params == null || prepareData.params.extra == null){
                        function.onCallBack(FAIL);
                    } else {

                        SharePopupWindow sharePopupWindow = null;
                        String shareUrl = prepareData.params.extra.get("shareUrl");
                        String shareTitle = prepareData.params.extra.get("shareTitle");
                        String shareSubTitle = prepareData.params.extra.get("shareSubTitle");
                        String imgUrl = prepareData.params.extra.get("imgUrl");
                        sharePopupWindow = new SharePopupWindow(ApplicationContext.mainActivity,
                                null,
                                prepareData.params.extra.get("contentId"),
                                prepareData.params.extra.get("contentType"),
                                shareTitle, shareSubTitle, shareUrl, imgUrl);
                        sharePopupWindow.show();
                        sharePopupWindow.setPromotionResourceType("H5_ACTIVITY ");
                        function.onCallBack(SUCCESS);

                    }

                } else if ("JUMP_DETAIL_PAGE".equals(prepareData.type) && isPageHost()){
                    RouterRule.getInstance().processAction(ApplicationContext.application, prepareData);
                    function.onCallBack(SUCCESS);
                }else if ("USER_LOGIN".equals(prepareData.type)){
                    RouterRule.getInstance().probeIntercepter(prepareData);
                    LoginUtil loginUtil = new LoginUtil(ApplicationContext.application);
                    loginUtil.startSDKLogin(ApplicationContext.application);
                    function.onCallBack(SUCCESS);
                } else if (!isPageHost()) {
                    function.onCallBack(FAIL);
                } else {
                    // Any other action type is passed to the router, but only from the page's own
                    // host.
                    RouterRule.getInstance().processAction(ApplicationContext.application, prepareData);
                    function.onCallBack(SUCCESS);
                }
            }
        });
    }

    /** Whether the page now shown is on the host this view opened, the one its cookies are set for. */
    private boolean isPageHost() {
        String pageUrl = mWebView.getUrl();
        // The host comparison ignores case, so a page on "M.Example.com" passes when mHost is
        // "m.example.com"; it is false before any URL loads or in HTML-string mode.
        return mHost != null && pageUrl != null && mHost.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    public void initView(View view){
        mWebView = (WorldCupNestedWebView) view.findViewById(R.id.nested_webview);
        mWebView.setNestedScrollingEnabled(false);
        mNumberProgressBar = (NumberProgressBar) view.findViewById(R.id.number_progress_bar);
        blankPageRl = (RelativeLayout) view.findViewById(R.id.rl_blank_page);
        mRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh_header_h5);
        //设置底部加载
        mRefreshLayout.setEnableLoadmore(false);//是否开启上拉加载功能
        //设置头部加载
        mRefreshLayout.setHeaderView(new MgLogoLoading(getActivity()));
        // Pull-to-refresh pushes the login cookies again and reloads the page, so a login made
        // elsewhere shows up without leaving the fragment.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                //h5判断登录。
                UserInfo userInfo = new WrapinterfaceHelper().getUserInterface().getloginUserInfo(MiguWCConfig.getApplication());
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid()) && !TextUtils.isEmpty(userInfo.getToken())){
                    synCookies(getActivity(), mHost, "UserInfo=" + userInfo.getUid() + "|" + userInfo.getToken());
                    synCookies(getActivity(), mHost, "ClientId=" + "YOUR_CLIENT_ID");

                    synCookies(getActivity(), mHost, "UserInfo=" + userInfo.getUid() + "|" + userInfo.getToken());
                    synCookies(getActivity(), mHost, "ClientId=" + "YOUR_CLIENT_ID");
                    synCookies(getActivity(), mHost, "mgspuser.provinceCode=" + ProvinceSerivce.newInstance().getProvinceCode());
                    synCookies(getActivity(), mHost, "mgspuser.cityId=" + ProvinceSerivce.newInstance().getCityId());
                    synCookies(getActivity(), mHost, "mgspuser.isLogin=" + 1);
                    synCookies(getActivity(), mHost, "mgspuser.userId=" + userInfo.getUid());
                    synCookies(getActivity(), mHost, "mgspuser.sex=" + userInfo.getGender());
                    String sessionId = MGRuntimeInfoHelper.getCurrentUserSessionId();
                    if(!TextUtils.isEmpty(sessionId))
                        synCookies(getActivity(), mHost, "ks-sessionid=" + sessionId);
                }

                mWebView.reload();
                // Fallback that closes the refresh header after 10 seconds; normally
                // onPageFinished or an error callback closes it sooner.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.finishRefreshing();
                    }
                }, 10000);
            }
        });

        // Passing true keeps the WebView's default cache mode.
        setSettings(true);

        // getArguments must be non-null here, since setUrl reads from the bundle without a check.
        setUrl();

        // 添加cookies
        mHost = mUrl == null ? null : Uri.parse(mUrl).getHost();
        if (TextUtils.isEmpty(mHost)) {
            return;
        }

    }

    /**
     * Reads "url" and "data" from the arguments and replaces a platform placeholder with
     * "android". "{PLATFORM}" is checked first so its braces are removed as well; otherwise every
     * bare "PLATFORM" is replaced, so "x?p=PLATFORM" becomes "x?p=android".
     */
    public void setUrl() {
        Bundle bundle = getArguments();
        mUrl = bundle.getString("url");
        mData = bundle.getString("data");
        if(TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mUrl.contains("{PLATFORM}")) {
            mUrl = mUrl.replace("{PLATFORM}", "android");
        } else if (mUrl.contains("PLATFORM")) {
            mUrl = mUrl.replace("PLATFORM", "android");
        }
    }

    private void setSettings(boolean isUseWebViewCache){
        WebSettings webSettings = mWebView.getSettings();
        if (!isUseWebViewCache) {
            // 设置不用缓存
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources on Lollipop and
            // later; earlier versions keep their own default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);

        webSettings.setDefaultTextEncodingName("UTF-8");

        WebFragment.webViewSetUserAgent(webSettings);
        /**
         * 关闭缩放控件
         */
        webSettings.setBuiltInZoomControls(false);
        /**
         * 关闭缩放
         */
        webSettings.setSupportZoom(false);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setDatabaseEnabled(true);        // HTML5的数据库
        // Geolocation permissions are stored under an app-private "database" directory; this needs
        // an attached activity, which onCreateView guarantees.
        webSettings.setGeolocationDatabasePath(getActivity().getDir("database", 0).getPath());        // HTML5的地理位置服务，设置数据库路径
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);     //本地存储数据
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadsImagesAutomatically(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts are shown as an app message and confirmed at once, so the page's script
                // continues without a native dialog.
                UiUtil.showMessage(message);
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // Confirm and prompt dialogs are cancelled without showing anything, so the page
                // sees confirm return false and prompt return null.
                result.cancel();

                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                result.cancel();
                return true;
            }

        });
        // BridgeWebViewClient drives the JS bridge, so each override below calls super where the
        // bridge must still see the event.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A page that finishes on about:blank without HTML data is treated as empty and
                // the blank-page view replaces the WebView.
                if (url.contains("about:blank") && TextUtils.isEmpty(mData)){
                    mWebView.setVisibility(View.GONE);
                    mRefreshLayout.finishRefreshing();
                    blankPageRl.setVisibility(View.VISIBLE);
                }
                mRefreshLayout.finishRefreshing();
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                closeRefreshView();
                // Only a failure of the exact main URL shows the blank page; failures of images,
                // scripts or redirected URLs leave the page visible.
                if (mUrl == null || !request.getUrl().toString().equals(mUrl)) {
                    return;
                }
                mWebView.setVisibility(View.GONE);
                mRefreshLayout.finishRefreshing();
                blankPageRl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load is cancelled on any certificate error, so such a page stays unloaded
                // and only the refresh header is closed.
                handler.cancel();
                mRefreshLayout.finishRefreshing();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                closeRefreshView();
                // On Marshmallow and later the request-based callback above decides whether to
                // show the blank page; this older callback acts only on earlier versions, where it
                // hides the page for any reported error.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                mWebView.setVisibility(View.GONE);
                mRefreshLayout.finishRefreshing();
                blankPageRl.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // The URL is percent-decoded before the prefix checks, so an encoded scheme is
                    // matched in its plain form; if decoding fails, the raw URL is used.
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (url.startsWith("yy://return/")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.startsWith("yy://")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                else if (!url.startsWith("http")) {
                    if (AppUtil.jumpTo(getActivity(), url)){
                        return true;
                    }else {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

        });

    }

    /**
     * Safe to call before initView or after the layout is gone, since it checks the field for
     * null.
     */
    public void closeRefreshView(){
        if (mRefreshLayout != null){
            mRefreshLayout.finishRefreshing();
        }
    }

    public void releaseAllWebViewCallback() {
        Field sConfigCallback;
        // Before API 16 the static callback is found through the WebView's internal core and frame
        // classes; from 16 it is looked up on BrowserFrame directly. Setting it to null clears a
        // static reference to the WebView's config callback.
        if (Build.VERSION.SDK_INT < 16) {
            try {
                sConfigCallback = WebView.class.getDeclaredField("mWebViewCore").getType()
                        .getDeclaredField("mBrowserFrame").getType().getDeclaredField("sConfigCallback");
                sConfigCallback.setAccessible(true);
                sConfigCallback.set(null, null);
            } catch (NoSuchFieldException e) {

            } catch (IllegalAccessException e) {

            }
        } else {
            try {
                // On platforms where the class or field does not exist, the exception is caught
                // and ignored, so this method never throws.
                sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (NoSuchFieldException e) {

            } catch (ClassNotFoundException e) {

            } catch (IllegalAccessException e) {
            } catch (Exception e){

            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Visibility changes are forwarded to the monitoring agent alongside the resume and pause
        // reports.
        UEMAgent.onFragmentHiddenChanged(this,hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports pager visibility, which is separate from onHiddenChanged; the agent receives
        // both signals.
        UEMAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
    }

}
