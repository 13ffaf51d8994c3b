/*
 * Shows one web page inside a home-screen tab, whose URL is taken from the first web section of
 * the page data. setupView configures the bridge WebView, registers the JavaScript handler and
 * wires pull-to-refresh. Each data refresh reaches refreshUI, which builds the URL, writes user,
 * device and session cookies for its host, and then loads it. The stored host is shared by cookie
 * writing and by isPageHost, which gates the bridge actions that expose user data or open app
 * pages. Lifecycle callbacks pause and resume the WebView and tell a loaded page when the user
 * comes back.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.valrerex.analitics.control.helper.MGRuntimeInfoHelper;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.header.progresslayout.ProgressLayout;

import org.json.JSONObject;

public class WebFragment extends HomeFragment
{
    /**
     * Assigned in setupView, so the lifecycle and refresh methods expect setupView to have run
     * first.
     */
    BridgeWebView webView;
    private MGSection mgSection;
    private String url;
    private boolean isLoad = false;
    private boolean hasShowBlankPage = false;
    private int loadCount = 0;
    /**
     * Host of the last URL built in refreshUI; synCookies needs it to be non-empty, and isPageHost
     * compares the current page's host with it.
     */
    private String host;

    private static final String SUCCESS = "success";
    private static final String FAIL = "fail";
    private static final String CANCEL = "cancel";

    @Override
    protected int getLayoutRes()
    {
        return R.layout.fragment_web;
    }

    @Override
    protected BaseObject createDataObject()
    {
        // The super call is cast to MGPage, so the base class must create an MGPage here.
        MGPage page = (MGPage) super.createDataObject();
        page.setShowExpiredData(false);
        return page;
    }

    /**
     * Empty override, so the inherited scroll-to-top and refresh behaviour does not run for this
     * tab.
     */
    @Override
    public void scrollToTopAndRefresh()
    {
    }

    @Override
    public void refreshUI(BaseObject dataObject, int fromType)
    {
        // Ends any pull-to-refresh animation started by the listener in setupView, whatever the
        // new data contains.
        refreshHeader.finishRefreshing();
        MGPage page = (MGPage) dataObject;
        for (MGGroup group : page.getGroups())
        {
            for (MGSection section : group.getSections())
            {
                // Only the first WebSection found is used, because the return after loading ends
                // both loops.
                if (section instanceof WebSection)
                {
                    JSONObject extraData = section.getSection().optJSONObject("extraData");
                    url = extraData.optString("pageURL");

                    // Example: "...?platform={PLATFORM}" becomes "...?platform=android"; the
                    // second check then finds no "PLATFORM" left. A bare "PLATFORM" token is
                    // caught only by the second replace, and both checks are case-sensitive.
                    if (url.contains("{PLATFORM}")) {
                        url = url.replace("{PLATFORM}", "android");
                    }
                    if (url.contains("PLATFORM")) {
                        url = url.replace("PLATFORM", "android");
                    }

                    Uri uri = Uri.parse(url);
                    host = uri.getHost();
                    // Without a host no cookie can be scoped, so the method returns without
                    // loading anything and isLoad keeps its earlier value.
                    if (TextUtils.isEmpty(host))    return;

                    User user = UserService.getInstance(getContext()).getActiveAccountInfo();
                    // A non-empty uid is treated as signed in; that case writes login, token,
                    // profile and VIP cookies, and the other case writes only isLogin=0.
                    if (!TextUtils.isEmpty(user.getUid()))
                    {
                        synCookies(getContext(), host, "UserInfo=" +  user.getUid() + "|" + user.getUsertoken());

                        synCookies(getContext(), host,"ClientId=YOUR_CLIENT_ID");
                        synCookies(getContext(), host,"mgspuser.isLogin=1");
                        synCookies(getContext(), host,"mgspuser.userId=" + user.getUid());
                        synCookies(getContext(), host, "mgspuser.token=" + user.getUsertoken());
                        synCookies(getContext(), host,"mgspuser.mobile=" + user.getMobile());
                        synCookies(getContext(), host, "mgspuser.sex=" + user.getGender());
                        synCookies(getContext(), host, "mgspuser.cityId=" + ProvinceSerivce.newInstance().getCityId());
                        synCookies(getContext(), host,"mgspuser.isVip=" + (user.isVip() ? "1" : "0"));
                    }
                    else
                    {
                        synCookies(getContext(), host, "mgspuser.isLogin=0");
                    }

                    // Device, version and platform cookies are written for signed-in and
                    // signed-out users alike.
                    synCookies(getContext(), host, "imei=" + DeviceUtil.getImei());
                    synCookies(getContext(), host, "AppVersion=" + AppUtil.getVersionCode(ApplicationContext.application));
                    synCookies(getContext(), host, "PlatForm=android");
                    synCookies(getContext(), host, "ks-udid=" + Constants.clientId);

                    synCookies(getContext(), host, "mgspuser.provinceCode=" + ProvinceSerivce.newInstance().getProvinceCode());
                    synCookies(getContext(), host,"mgspuser.cityId=" + ProvinceSerivce.newInstance().getCityId());

                    // The session cookie is added only when the analytics helper has a current
                    // session id.
                    if(!TextUtils.isEmpty(MGRuntimeInfoHelper.getCurrentUserSessionId())){
                        synCookies(getContext(), host, "ks-sessionid=" + MGRuntimeInfoHelper.getCurrentUserSessionId());
                    }

                    webView.loadUrl(url);
                    // Marks the page as loaded so onResume may send its return notification.
                    isLoad = true;
                    return;
                }
            }
        }
    }

    @Override
    public void onPause()
    {
        // Pausing the WebView before the fragment's own pause stops page media and JavaScript
        // timers while the tab is hidden.
        webView.onPause(); // 停止网页中的视频、动画或者音乐
        webView.pauseTimers();

        super.onPause();
    }

    @Override
    public void onResume()
    {
        // The WebView and its timers are resumed first, undoing what onPause stopped.
        webView.onResume();
        webView.resumeTimers();

        super.onResume();
        if (null == webView)
        {
            return;
        }
        // Notify the loaded page that the user came back to it
        if (isLoad && !TextUtils.isEmpty(url)
                && getUserVisibleHint() && url.contains("platform="))
        {
            // The lowercase "platform=" check is case-sensitive, and getUserVisibleHint keeps
            // hidden tabs quiet. The page's handler gets a fixed string and its reply is ignored.
            webView.callHandler("viewbackNotifyForNative", "nihao", new CallBackFunction()
            {
                @Override
                public void onCallBack(String s)
                {

                }
            });
        }

    }

    @Override
    protected void setupView()
    {
        webView = (BridgeWebView) mRootView.findViewById(R.id.web_view);

        // Passing true leaves the cache mode at its default; only false would force LOAD_NO_CACHE.
        configWebView(webView, true);
        // Handlers are registered before any URL is loaded, so the page can call CallNative from
        // its first script.
        initJsHandler(webView);
        //Setup refresh listener which triggers new data loading
        refreshHeader = (TwinklingRefreshLayout) mRootView.findViewById(R.id.refresh_header);
        ProgressLayout header = new ProgressLayout(getContext());

        refreshHeader.setHeaderView(header);
        refreshHeader.setEnableLoadmore(false);
        refreshHeader.setEnableOverScroll(false);
        refreshHeader.setOnRefreshListener(new RefreshListenerAdapter()
        {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout)
            {
                try
                {
                    // When the data object is a CachedObject it is switched to FORCE_NETWORK, so a
                    // pull always fetches fresh data and reaches refreshUI again. Any exception is
                    // logged rather than thrown.
                    if (getDataObject() != null)
                    {
                        if (getDataObject() instanceof CachedObject)
                        {
                            ((CachedObject) getDataObject()).setDataSource(CachedObject.FORCE_NETWORK);
                        }
                        getDataObject().refresh();
                    }
                }
                catch (Exception e)
                {
                    LogUtil.e("刷新异常", e);
                }
            }
        });
    }

    /**
     * Sets one "name=value" cookie for the given URL and flushes it. The early return checks the
     * host field, not the url argument, so nothing is written before refreshUI has found a host.
     */
    public void synCookies(Context context, String url, String cookie) {

        if (TextUtils.isEmpty(host))    return;

        // CookieSyncManager must exist before getInstance().sync() is called, so createInstance
        // comes first.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void configWebView(BridgeWebView webView, boolean autoOverView)
    {
        WebSettings settings = webView.getSettings();
        // Only a false flag forces LOAD_NO_CACHE; the flag has no other effect on the settings.
        if (!autoOverView)
        {
            //强制不使用缓存
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true); //数据库
        webViewSetUserAgent(settings);
        // The geolocation database is stored in the app's private "database" directory, where mode
        // 0 means private.
        String dir = ApplicationContext.application.getDir("database", 0).getPath();
        settings.setGeolocationDatabasePath(dir);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true); //支持localStorage.getItem

        settings.setLoadWithOverviewMode(true);//设置webview是否略缩显示
        settings.setSavePassword(false);//设置是否保存密码

        //允许自动加载图片
        settings.setLoadsImagesAutomatically(true);

        // Returning true from each dialog callback tells the WebView the client handled it, so no
        // default dialog appears.
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result)
            {
                // The alert text appears through UiUtil and is confirmed at once, so page script
                // continues without waiting for the user.
                UiUtil.showMessage(message);
                result.confirm();
                return true;
            }

            /**
             *  加载进度
             * @param view
             * @param newProgress
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, final JsResult result)
            {
                // Confirm dialogs are never shown, and cancelling makes confirm() return false to
                // the page.
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, final JsPromptResult result)
            {
                // Prompts are cancelled too, so prompt() gets no value back.
                result.cancel();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
            }

        });

    }

    public void initJsHandler(final BridgeWebView webView)
    {
        // Single entry point for page-to-app calls. The JSON data is parsed into an ActionBean and
        // dispatched by type, and most branches answer with "success", "fail" or a payload through
        // the callback.
        webView.registerHandler("CallNative", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                ActionBean actionBean = JSON.parseObject(data, new TypeReference<ActionBean>()
                {
                });
                // A null parse result gets "fail" before any type is read.
                if(actionBean == null)
                {
                    function.onCallBack(FAIL);
                }
                else if("GET_APP_INFO".equals(actionBean.type))
                {
                    RouterRule.getInstance().probeIntercepter(actionBean);
                    function.onCallBack("ANDROID");
                }
                else if("GET_USER_INFO".equals(actionBean.type))
                {
                    RouterRule.getInstance().probeIntercepter(actionBean);
                    User user = UserService.getInstance(webView.getContext()).getActiveAccountInfo();
                    Gson gson = new Gson();
                    String json = gson.toJson(user);
                    // The whole User object is serialized with Gson, and the JSON is returned only
                    // when signed in and the page is still on the configured host; otherwise the
                    // page gets "fail".
                    if (!TextUtils.isEmpty(user.getUid()) && isPageHost(webView))
                    {
                        function.onCallBack(json);
                    }
                    else
                    {
                        function.onCallBack(FAIL);
                    }
                }
                else if("USER_INTERACTION_SHARE".equals(actionBean.type))
                {
                    RouterRule.getInstance().probeIntercepter(actionBean);
                    // Sharing needs the extra map; the share popup is built from its contentId,
                    // contentType, title, subtitle, URL and image entries, and the Activity cast
                    // requires the WebView's context to be an Activity.
                    if (actionBean.params.extra != null)
                    {
                        String shareUrl = actionBean.params.extra.get("shareUrl");
                        String shareTitle = actionBean.params.extra.get("shareTitle");
                        String shareSubTitle = actionBean.params.extra.get("shareSubTitle");
                        String imgUrl = actionBean.params.extra.get("imgUrl");
                        SharePopupWindow sharePopupWindow = new SharePopupWindow((Activity) webView.getContext(), null,
                                actionBean.params.extra.get("contentId"),actionBean.params.extra.get("contentType"), shareTitle,shareSubTitle,
                                shareUrl,imgUrl);

                        sharePopupWindow.show();
                        sharePopupWindow.setPromotionResourceType("H5_ACTIVITY ");
                        function.onCallBack(SUCCESS);
                    }
                    else
                    {
                        function.onCallBack(FAIL);
                    }

                }
                else if ("JUMP_DETAIL_PAGE".equals(actionBean.type) && isPageHost(webView))
                {
                    RouterRule.getInstance().processAction(webView.getContext(), actionBean);
                    function.onCallBack(SUCCESS);
                }
                else if("USER_LOGIN".equals(actionBean.type))
                {
                    RouterRule.getInstance().probeIntercepter(actionBean);

                    LoginUtil login = new LoginUtil(webView.getContext());
                    // "success" is sent right after login starts, not after it finishes.
                    login.startSDKLogin(webView.getContext());
                    function.onCallBack(SUCCESS);
                }
                else if("CALCULATE_HEIGHT".equals(actionBean.type))
                {
                    // ignored, no callback
                }
                else if (!isPageHost(webView))
                {
                    function.onCallBack(FAIL);
                }
                else
                {
                    // Types not matched above are handed to the router with the WebView's context.
                    RouterRule.getInstance().processAction(webView.getContext(), actionBean);
                    function.onCallBack(SUCCESS);
                }

            }
        });

    }

    private boolean isPageHost(BridgeWebView webView)
    {
        // Example: host "h1" and a current page on "h1" give true; after navigating to "h2", or
        // before refreshUI sets host, the result is false.
        String pageUrl = webView.getUrl();
        return host != null && pageUrl != null && host.equals(Uri.parse(pageUrl).getHost());
    }

    /**
     * Appends a fixed suffix to the default user agent and also logs the combined string.
     */
    public static void webViewSetUserAgent(WebSettings settings) {
        String ua_default = settings.getUserAgentString();
        Log.d("webview", ua_default + ";appseries/miguc");
        // setSafeBrowsingEnabled exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(false);
        }
        settings.setUserAgentString(ua_default + ";appseries/miguc");
    }

}
