/*
 * Shows a web page in a JS-bridge web view. The URL comes from route parameter 1. initView reads
 * the parameters and picks the web view: content normally, content1 when the isKFWeb flag from
 * parameter 2 is set. It then runs configWebView for settings and clients, and initJsHandler for
 * the "CallNative" bridge handler. On every resume, onResumeBM writes device, location and account
 * cookies for the URL's host. The first resume then loads mUrl; later resumes notify the page
 * instead. The host field, parsed once from mUrl, is shared by the cookie writes and by
 * isPageHost, which limits several bridge actions to pages still on that host. Fullscreen video is
 * attached to the window's decor view, and the back key unwinds fullscreen first, then web
 * history, then the activity.
 */
package com.cmcc.valrerex.layout.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParamsKey;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGNoMoreItemFooter;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.WebFragment;
import com.cmcc.valrerex.layout.web.bean.ShareBean;
import com.cmcc.valrerex.layout.web.model.H5DataObject;
import com.cmcc.valrerex.layout.web.spb.MiguSmoothPorgressBar;
import com.valrerex.analitics.control.helper.MGRuntimeInfoHelper;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Field;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Registered with the router under the path "/webrowser/detail"; its inputs are read through
 * getParam in initView.
 */
@Route(path = "/webrowser/detail")
public class WebBrowserActivity extends BaseActivity {

    public String mUrl;

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.close_txt)
    ImageView closeTxt;
    @BindView(R.id.share_tv)
    TextView shareTv;

    @BindView(R.id.blank_page_rl)
    RelativeLayout blankPageRl;
    /**
     * Bound to R.id.content, but initView reassigns it to R.id.content1 in isKFWeb mode, and every
     * later call uses whichever view is assigned.
     */
    @BindView(R.id.content)
    BridgeWebView content;

    private MiguSmoothPorgressBar mMiguSmoothPorgressBar;

    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;

    /**
     * False until the first onResumeBM schedules loadUrl. After that, resumes notify the page
     * through the bridge instead of loading again, and a login that happened in between triggers a
     * reload.
     */
    private boolean isLoad = false;

    @BindView(R.id.web_view_title)
    LinearLayout mWebViewTitle;
    Context context;

    private SharePopupWindow popupWindow;
    /**
     * Host part of mUrl, set once in initView. It is the URL every synCookies call writes to and
     * the value isPageHost compares the current page against.
     */
    private String host;
    /**
     * Login state captured at creation. onResumeBM compares it with the current account so that a
     * login made while this screen was open reloads the page once.
     */
    private boolean isLogin = false;

    /**
     * Router action that opened this screen. Its extra map can preset the share popup, and its
     * location becomes a cookie.
     */
    private ActionBean mActionBean;

    private static final String CANCEL = "cancel";
    /**
     * Plain-text results handed back to the page through bridge callbacks.
     */
    private static final String FAIL = "fail";
    private static final String SUCCESS = "success";
    /**
     * Read from parameter 2. When true, the title bar is hidden, content1 is used, pull-to-refresh
     * is turned off and a CMGameJS object is exposed to the page as "kf".
     */
    private boolean isKFWeb = false;

    /**
     * Created only in isKFWeb mode; onActivityResult forwards results to it.
     */
    CMGameJS mCMGameJS;

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected boolean isBindParam() {
        return true;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    protected void onCreateBM(Bundle bundle) {
        super.onCreateBM(bundle);
        // The activity itself serves as the context, which is why the share branch of the bridge
        // handler can cast context to Activity.
        context = this;
        // Snapshot of the login state used by the reload-after-login check in onResumeBM.
        isLogin = UserService.getInstance(context).hasActiveAccount();
    }

    @Override
    protected void initView() {


        setContentView(R.layout.activity_web_browser);

        mMiguSmoothPorgressBar = (MiguSmoothPorgressBar) findViewById(R.id.migu_spb);

        // String.valueOf accepts a non-string parameter, while a missing one stays null so the
        // empty check below catches it.
        mUrl = getParam(1) == null ? null : String.valueOf(getParam(1));
        mActionBean = getParam(RouterParamsKey.COMMON_DATA_KEY) == null ? null : (ActionBean) getParam(RouterParamsKey.COMMON_DATA_KEY);

        // The share button is preset only when the URL, title and subtitle are all non-empty; the
        // image URL may be empty. Any exception is logged and the page still loads without the
        // share button.
        if (mActionBean != null && mActionBean.params != null && mActionBean.params.extra != null) {
            try {
                String shareUrl = mActionBean.params.extra.get("shareUrl");
                String shareTitle = mActionBean.params.extra.get("shareTitle");
                String shareSubTitle = mActionBean.params.extra.get("shareSubTitle");
                String shareImgUrl = mActionBean.params.extra.get("shareImgUrl");

                if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareSubTitle)) {
                    // The content type "99" is passed as a fixed value, and there is no content
                    // id.
                    popupWindow = new SharePopupWindow(WebBrowserActivity.this, null, null, "99",
                            shareTitle, shareSubTitle,
                            shareUrl, shareImgUrl);

                    shareTv.setText(getString(R.string.mglayout_share));
                    shareTv.setVisibility(View.VISIBLE);
                    popupWindow.setPromotionResourceType("H5_ACTIVITY ");
                }
            } catch (NullPointerException e) {
                LogUtil.e("WebBrowserActivity抛出空指针异常");
            } catch (Exception e) {
                LogUtil.e("WebBrowserActivity抛出异常");
            }

        }

        // Without a URL a message is shown and the activity closes. The return stops the setup
        // below, which reads mUrl.
        if (TextUtils.isEmpty(mUrl)) {
            UiUtil.showMessage(getString(R.string.mglayout_jump_path_error));
            finish();
            return;
        }

        try {
            // Unboxing a missing parameter throws a NullPointerException and a non-Boolean value
            // throws a ClassCastException. Both are caught here and leave isKFWeb false.
            isKFWeb = (boolean) getParam(2);
        } catch (Exception e) {
            LogUtil.e("error==" + e.toString());
        }


        if (isKFWeb) {
            try {
                mWebViewTitle.setVisibility(View.GONE);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }
        mMiguSmoothPorgressBar.setVisibility(View.VISIBLE);


        // A URL with no authority part, such as the relative path "page.html", yields a null host,
        // and the activity closes at the check below.
        host = Uri.parse(mUrl).getHost();

        if (TextUtils.isEmpty(host)) {
            finish();
            return;
        }

        // The switch to content1 happens before configWebView and initJsHandler so that the
        // settings, clients and bridge handler are applied to that second view.
        if (isKFWeb) {
            content = (BridgeWebView) findViewById(R.id.content1);
            content.setVisibility(View.VISIBLE);
        }

        content.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        blankPageRl.setVisibility(View.GONE);

        configWebView(true);
        initJsHandler();

        if (isKFWeb) {
            content = (BridgeWebView) findViewById(R.id.content1);
            // The game object is bound only to content1 and is reachable from page scripts as
            // window.kf.
            mCMGameJS = new CMGameJS(content);
            content.addJavascriptInterface(mCMGameJS, "kf");
            mRefreshLayout.setVisibility(View.GONE);

        }

        ProgressLayout header = new ProgressLayout(this);
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setBottomView(new MGNoMoreItemFooter(this));

        // disableRefreshLayout(true) below turns refresh off again, so in both modes the final
        // state has pull-to-refresh disabled.
        if (isKFWeb) {
            mRefreshLayout.setEnableRefresh(false);
        } else {
            mRefreshLayout.setEnableRefresh(true);
        }

        mRefreshLayout.setEnableLoadmore(false);//关闭加载更多
        disableRefreshLayout(true);

    }

    /**
     * Sets the layout's enabled state, pull-to-refresh and over-scroll together. Passing false
     * turns all three back on.
     */
    private void disableRefreshLayout(boolean isDisable) {
        mRefreshLayout.setEnabled(!isDisable);
        mRefreshLayout.setEnableRefresh(!isDisable);
        mRefreshLayout.setEnableOverScroll(!isDisable);
    }

    /**
     * Ends any running refresh animation. It is called on load completion, on a received title, on
     * errors and on back navigation, so the header never stays stuck.
     */
    public void closeRefreshView() {
        mRefreshLayout.finishRefreshing();
    }

    /**
     * Writes one "name=value" cookie for the given host. CookieSyncManager is created before
     * CookieManager is used, and sync flushes the cookie store. For example, cookieStr
     * "PlatForm=android" sets the PlatForm cookie on host. Any exception is only logged at debug
     * level.
     */
    public void synCookies(Context context, String host, String cookieStr) {
        try {

            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(host, cookieStr);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            LogUtil.d(e.toString());
        }

    }


    /**
     * 设置当前的webview
     *
     * @param isNormalStyle 为false时不使用缓存
     */
    protected void configWebView(boolean isNormalStyle) {

        // The cache is bypassed only when isNormalStyle is false; initView passes true, so the
        // default cache mode applies.
        if (!isNormalStyle) { // 不采用缓存模式，直接加载
            content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        // On API 21 and later, pages may load some HTTP resources from an HTTPS page under the
        // compatibility policy.
        if (Build.VERSION.SDK_INT >= 21) {
            content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebFragment.webViewSetUserAgent(content.getSettings());
        if (Build.VERSION.SDK_INT >= 19) {
            content.getSettings().setLoadsImagesAutomatically(true);
        } else {
            content.getSettings().setLoadsImagesAutomatically(false);
        }
        content.getSettings().setJavaScriptEnabled(true);
        //设置是否可以使用数据库
        content.getSettings().setDatabaseEnabled(true);
        //设置地理位置数据库保存的路径
        final String dbPath = getApplicationContext().getDir("migu_webview_database", 0).getPath();
        // The geolocation database lives in an app-private directory created on demand by getDir.
        content.getSettings().setGeolocationDatabasePath(dbPath);
        //设置是否可以使用地理位置
        content.getSettings().setGeolocationEnabled(true);
        //设置DOM存储是否可用
        content.getSettings().setDomStorageEnabled(true);
        content.getSettings().setLoadWithOverviewMode(true);
        content.getSettings().setSavePassword(false);
        content.getSettings().setUseWideViewPort(true);
        // This runs on every API level after the version check above.
        content.getSettings().setLoadsImagesAutomatically(true);

        content.getSettings().setSavePassword(false);
        // File access is allowed, but scripts in file URLs can read neither other file URLs nor
        // content from other origins.
        content.getSettings().setAllowFileAccess(true);
        content.getSettings().setAllowFileAccessFromFileURLs(false);
        content.getSettings().setAllowUniversalAccessFromFileURLs(false);
        if (mUrl.startsWith("file://")) {
            content.getSettings().setJavaScriptEnabled(false);
        } else {
            content.getSettings().setJavaScriptEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            content.getSettings().setMixedContentMode(content.getSettings().getMixedContentMode());
        }

        // Alerts appear as native messages and are confirmed at once. Confirm and prompt dialogs
        // are cancelled, so in page script confirm() returns false and prompt() returns null.
        content.setWebChromeClient(new WebChromeClient() {

            // 接管alert, 以提示显示消息后直接确认
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                UiUtil.showMessage(message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                result.cancel();
                return true;
            }


            @Override
            public void getVisitedHistory(ValueCallback<String[]> callback) {
                super.getVisitedHistory(callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 97% progress or more, the bar's animation stops after 3 s and the bar is
                // hidden after 5.5 s. Below that value, the bar is shown and restarted only when
                // it is not already visible, so repeated progress callbacks do not restart its
                // animation.
                if (newProgress >= 97) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMiguSmoothPorgressBar.progressiveStop();
                        }
                    }, 3000);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMiguSmoothPorgressBar.setVisibility(View.GONE);
                        }
                    }, 5500);

                    closeRefreshView();
                } else {
                    if (mMiguSmoothPorgressBar.getVisibility() != View.VISIBLE) {
                        mMiguSmoothPorgressBar.setVisibility(View.VISIBLE);
                        mMiguSmoothPorgressBar.progressiveStart();
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                closeRefreshView();
                // Whitespace is stripped before the "notfound" match, so a title such as "Not
                // Found" matches, and any title containing "error" matches as well. Either case
                // swaps in the blank page with a fixed title. An empty title shows a default
                // string; any other title is shown as is.
                if (!TextUtils.isEmpty(title) && (title.toLowerCase().replaceAll("\\s*", "").contains("notfound")
                        || title.toLowerCase().contains("error"))) {
                    content.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.GONE);
                    blankPageRl.setVisibility(View.VISIBLE);
                    titleTxt.setText(getString(R.string.mglayout_page_duishi));
                } else if (TextUtils.isEmpty(title)) {
                    titleTxt.setText(getString(R.string.mglayout_zhuanti));
                } else {
                    titleTxt.setText(title);
                }
            }

            /**
             * @Description: 视频加载时显示的空白视图
             */
            @Override
            public View getVideoLoadingProgressView() {
                // Returns an empty full-size frame as the placeholder while video loads.
                FrameLayout frameLayout = new FrameLayout(WebBrowserActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });

        content.setWebViewClient(new BridgeWebViewClient(content) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);

            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Any URL containing "about:blank", including the one loaded in onDestroyBM,
                // replaces the page with the blank view.
                if (url.contains("about:blank")) {
                    content.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.GONE);
                    blankPageRl.setVisibility(View.VISIBLE);
                }
                // 页面加载完成后确保图片自动加载
                if (!content.getSettings().getLoadsImagesAutomatically()) {
                    content.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                closeRefreshView();
                if (request.getUrl().toString().equals(mUrl)) {
                    content.setVisibility(View.GONE);
                    mRefreshLayout.finishRefreshing();
                    blankPageRl.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // Any certificate error aborts the load.
                handler.cancel();
            }

            // On API 23 and later this legacy overload only closes the refresh and returns,
            // leaving the view switch to the request-based overload above. Below 23, any error
            // shows the blank page.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                closeRefreshView();
                if (Build.VERSION.SDK_INT >= 23) {
                    return;
                }
                content.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
                blankPageRl.setVisibility(View.VISIBLE);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // A '%' not followed by two hex digits becomes "%25" and '+' becomes "%2B", so
                // decoding keeps them literal. For example, "a%zz+b" becomes "a%25zz%2Bb" and
                // decodes back to "a%zz+b". Without this step, "%zz" would make URLDecoder throw
                // and '+' would turn into a space.
                String newUrl = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B");
                String deUrl = null;
                try {
                    // If decoding still fails, the escaped URL is used as the decoded form.
                    deUrl = URLDecoder.decode(newUrl, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    deUrl = newUrl;
                }
                // Bridge URLs are checked in their decoded form but passed to the library escaped
                // and not decoded.
                if (deUrl.startsWith("yy://return/")) {
                    return super.shouldOverrideUrlLoading(view, newUrl);
                }
                if (deUrl.startsWith("yy://")) {
                    return super.shouldOverrideUrlLoading(view, newUrl);
                }
                // The "http" prefix also covers https. Any other scheme, such as "tel:" or an app
                // scheme, goes to AppUtil.jumpTo, and the web view never loads it, whatever jumpTo
                // returns.
                if (!deUrl.startsWith("http")) {

                    boolean flag = false;

                    flag = AppUtil.jumpTo(context, deUrl);

                    if (flag) {
                        //如果拦截了url则不让继续加载
                        return true;

                    } else {
                        return true;
                    }

                }

                // http and https URLs go to the parent with the escaped URL.
                return super.shouldOverrideUrlLoading(view, newUrl);
            }
        });

        content.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // While the web view has focus, back steps through its history. It returns false
                // when there is no history, leaving the key to the activity's onKeyDown.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)) {// 捕捉到是返回键并且content有上一页时将返回键消息截了，返回上一页
                    if (content.canGoBack()) {
                        content.goBack();
                        closeRefreshView();
                        return true;
                    }
                }
                return false;
            }
        });
        // Downloads are not handled in-app. The URL is offered to another app through a browsable
        // VIEW intent, and when no app can take it, the exception is only printed.
        content.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setData(Uri.parse(url));
                try {
                    WebBrowserActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * @Description: 显示自定义View
     */

    private void showCustomView(View customView, WebChromeClient.CustomViewCallback customViewCallback) {
        // if a view already exists then immediately terminate the new one
        if (this.customView != null) {
            // Only one fullscreen view is allowed. A second request is rejected at once by telling
            // its callback the view is already hidden.
            customViewCallback.onCustomViewHidden();
            return;
        }

        // The page's fullscreen view is placed in a black, touch-absorbing holder on the decor
        // view. The status bar is hidden, the web view is hidden and the screen is forced to
        // landscape. hideCustomView undoes these steps.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(customView, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);

        this.customView = customView;
        setStatusBarVisibility(false);
        this.customViewCallback = customViewCallback;
        content.setVisibility(View.GONE);

        // 强制屏幕横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    // 视频播放全屏
    private FrameLayout fullscreenContainer;
    /**
     * Callback kept so hideCustomView can tell the page its fullscreen view has closed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Match-parent parameters shared by both the holder and the custom view when they are added.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Non-null exactly while fullscreen is shown. showCustomView, hideCustomView and onKeyDown all
     * branch on it.
     */
    private View customView;

    /**
     * @Description: 隐藏自定义View
     */

    private void hideCustomView() {
        // Does nothing when nothing is in fullscreen. Otherwise it removes the holder, forces
        // portrait, restores the status bar, notifies the page and shows the web view. Clearing
        // both fields at the end lets the next showCustomView be accepted.
        if (customView == null) {
            return;
        }

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setStatusBarVisibility(true);
        customViewCallback.onCustomViewHidden();
        content.setVisibility(View.VISIBLE);

        fullscreenContainer = null;
        customView = null;
    }


    /**
     * 设置是否显示状态栏（不显示时全屏）
     */
    private void setStatusBarVisibility(boolean visible) {
        // setFlags with FLAG_FULLSCREEN as the mask changes only that bit: passing 0 clears it and
        // passing the flag sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Black container for fullscreen video. It consumes every touch so nothing reaches the views
     * beneath it in the decor view.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }


    @Override
    protected void onPauseBM() {
        // pauseTimers pauses JavaScript timers for all web views in the process, not just this
        // one; onResumeBM resumes them.
        content.onPause();
        content.pauseTimers();
        super.onPauseBM();

    }

    @Override
    protected void onResumeBM() {
        content.onResume();
        content.resumeTimers();
        super.onResumeBM();

        // For URLs containing "ttplus.cn", a preset "WC_MATCHDATA_PAGE" action gets the page id
        // "WC-MATCHDATA" and is passed to the router's probeIntercepter.
        if (!TextUtils.isEmpty(mUrl) && mUrl.contains("ttplus.cn")) {
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("WC_MATCHDATA_PAGE");
            actionBean.params.pageID = "WC-MATCHDATA";
            RouterRule.getInstance().probeIntercepter(actionBean);
        }

        // Cookies are rewritten on every resume, so changes made while the user was away are
        // applied on return. Each value is written as a separate cookie on host.
        synCookies(this, host, "imei=" + DeviceUtil.getImei());
        synCookies(this, host, "AppVersion=" + AppUtil.getVersionCode(ApplicationContext.application));
        synCookies(this, host, "PlatForm=android");
        synCookies(this, host, "ks-udid=" + Constants.clientId);
        synCookies(this, host, "mgspuser.provinceCode=" + ProvinceSerivce.newInstance().getProvinceCode());
        synCookies(this, host, "mgspuser.cityId=" + ProvinceSerivce.newInstance().getCityId());

        // The session cookie is written only when a session id exists.
        if (!TextUtils.isEmpty(MGRuntimeInfoHelper.getCurrentUserSessionId())) {
            synCookies(this, host, "ks-sessionid=" + MGRuntimeInfoHelper.getCurrentUserSessionId());
        }

        if (mActionBean != null && mActionBean.params != null && !TextUtils.isEmpty(mActionBean.params.location)) {
            synCookies(this, host, "location=" + mActionBean.params.location);
        }

        // A non-empty uid means logged in and writes the identity cookies. Otherwise the
        // logged-out branch overwrites isLogin with 0 and empties UserInfo.
        User user = UserService.getInstance(context).getActiveAccountInfo();
        if (!TextUtils.isEmpty(user.getUid())) {
            synCookies(context, host, "UserInfo=" + user.getUid() + "|" + user.getUsertoken());
            synCookies(context, host, "ClientId=YOUR_CLIENT_ID");
            synCookies(context, host, "mgspuser.isLogin=1");
            synCookies(context, host, "mgspuser.userId=" + user.getUid());
            synCookies(context, host, "mgspuser.token=" + user.getUsertoken());
            synCookies(context, host, "mgspuser.mobile=" + user.getMobile());
            synCookies(context, host, "mgspuser.sex=" + user.getGender());
            synCookies(context, host, "mgspuser.isVip=" + (user.isVip() ? "1" : "0"));
            // This case covers a user who was logged out at creation, whose page has already
            // loaded and who is now logged in, for example after the USER_LOGIN bridge action
            // started the SDK login. The page reloads with the new cookies, and the return skips
            // the back-notification below.
            if (!isLogin && isLoad) {
                content.reload();
                isLogin = true;
                return;
            }

        } else {
            synCookies(context, host, "mgspuser.isLogin=0");
            synCookies(context, host, "UserInfo=");
        }
        // The first resume schedules the load 100 ms later, after the cookie writes above. Later
        // resumes instead call the page's "viewbackNotifyForNative" handler with empty data and
        // ignore its reply.
        if (!isLoad) {
            isLoad = true;
            content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    content.loadUrl(mUrl);
                }
            }, 100);

        } else {
            content.callHandler("viewbackNotifyForNative", "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        closeRefreshView();
        // The web view is blanked, its caches, history, form data, matches and SSL choices are
        // cleared, and it is removed from its parent before destroy. The static callback field is
        // released last.
        if (content != null) {
            content.getSettings().setBuiltInZoomControls(true);
            content.setVisibility(View.GONE);
            content.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            content.clearCache(true);
            content.clearHistory();
            content.clearFormData();
            content.clearMatches();
            content.clearSslPreferences();
            content.loadUrl("about:blank");
            content.removeAllViews();
            ((ViewGroup) content.getParent()).removeView(content);
            content.destroy();

            releaseAllWebViewCallback();
        }
    }

    /**
     * Registers the single "CallNative" bridge handler. The page sends an ActionBean as JSON, and
     * the handler dispatches on its type and replies with a string. GET_APP_INFO,
     * USER_INTERACTION_SHARE, USER_LOGIN and CALCULATE_HEIGHT run whatever page is shown.
     * JUMP_DETAIL_PAGE, H5_GET_DATA and H5_POST_DATA run only while isPageHost holds. Any other
     * type, including those two groups off host, gets FAIL off host or goes to processAction on
     * host.
     */
    private void initJsHandler() {
        content.registerHandler("CallNative", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction callBackFunction) {
                ActionBean actionBean = JSON.parseObject(data, new TypeReference<ActionBean>() {
                });
                // A null parse result is answered with FAIL.
                if (actionBean == null) {
                    callBackFunction.onCallBack(FAIL);
                } else if ("GET_APP_INFO".equals(actionBean.type)) {
                    /**
                     * act type : GET_APP_INFO
                     * 获取app基础信息
                     * return (native传递到h5)：ANDROID
                     */
                    RouterRule.getInstance().probeIntercepter(actionBean);
                    // Answers "ANDROID" whatever page is shown.
                    callBackFunction.onCallBack("ANDROID");
                } else if ("GET_USER_INFO".equals(actionBean.type)) {
                    /**
                     * GET_USER_INFO
                     * 获取用户登录信息
                     * return (native传递到h5)：用户信息的json，未登录或页面不在打开时的主机上时返回fail
                     */
                    RouterRule.getInstance().probeIntercepter(actionBean);
                    User user = UserService.getInstance(context).getActiveAccountInfo();
                    Gson gson = new Gson();
                    // The whole User object is serialized with Gson. It is sent only when a user
                    // is logged in and the page is still on the opened host.
                    String userStr = gson.toJson(user);
                    if (!TextUtils.isEmpty(user.getUid()) && isPageHost()) {
                        callBackFunction.onCallBack(userStr);
                    } else {
                        callBackFunction.onCallBack(FAIL);
                    }
                } else if ("USER_INTERACTION_SHARE".equals(actionBean.type)) {
                    // 弹出分享页面
                    RouterRule.getInstance().probeIntercepter(actionBean);
                    try {
                        // Missing extra data answers FAIL. If an exception is thrown later, it is
                        // only logged and the page gets no reply.
                        if (actionBean.params.extra == null) {
                            callBackFunction.onCallBack(FAIL);
                            return;
                        }
                        String shareUrl = actionBean.params.extra.get("shareUrl");
                        String shareTitle = actionBean.params.extra.get("shareTitle");
                        String shareSubTitle = actionBean.params.extra.get("shareSubTitle");
                        String imgUrl = actionBean.params.extra.get("imgUrl");
                        // An empty contentType falls back to "99".
                        String contentType = TextUtils.isEmpty(actionBean.params.extra.get("contentType")) ? "99" : actionBean.params.extra.get("contentType");

                        SharePopupWindow popupWindow = new SharePopupWindow((Activity) context, null, actionBean.params.extra.get("contentId"), contentType,
                                shareTitle, shareSubTitle,
                                shareUrl, imgUrl);

                        popupWindow.show();
                        popupWindow.setPromotionResourceType("H5_ACTIVITY ");
                        callBackFunction.onCallBack(SUCCESS);
                    } catch (NullPointerException e) {
                        LogUtil.e("WebBrowserActivity抛出空指针异常");
                    } catch (Exception e) {
                        LogUtil.e("WebBrowserActivity抛出异常");
                    }
                } else if ("JUMP_DETAIL_PAGE".equals(actionBean.type) && isPageHost()) {
                    /**
                     * JUMP_DETAIL_PAGE 跳入详情页面
                     */
                    RouterRule.getInstance().processAction(context, actionBean);
                    // Off-host pages skip this branch and fall through to the isPageHost check
                    // below, which answers FAIL.
                    callBackFunction.onCallBack(SUCCESS);
                } else if ("USER_LOGIN".equals(actionBean.type)) {
                    // If already logged in, the identity cookies are rewritten and the page
                    // reloads. If not, the SDK login starts, and the reload then comes from
                    // onResumeBM. No reply is sent to the page in either case.
                    User user = UserService.getInstance(context).getActiveAccountInfo();
                    if (!TextUtils.isEmpty(user.getUid())) {
                        synCookies(WebBrowserActivity.this, host, "UserInfo=" + user.getUid() + "|" + user.getUsertoken());
                        synCookies(WebBrowserActivity.this, host, "ClientId=YOUR_CLIENT_ID");
                        synCookies(WebBrowserActivity.this.context, host, "mgspuser.isLogin=1");
                        synCookies(WebBrowserActivity.this.context, host, "mgspuser.userId=" + user.getUid());
                        synCookies(WebBrowserActivity.this.context, host, "mgspuser.token=" + user.getUsertoken());
                        synCookies(WebBrowserActivity.this.context, host, "mgspuser.mobile=" + user.getMobile());
                        synCookies(WebBrowserActivity.this.context, host, "mgspuser.sex=" + user.getGender());
                        synCookies(WebBrowserActivity.this.context, host, "mgspuser.cityId=" + ProvinceSerivce.newInstance().getCityId());
                        synCookies(WebBrowserActivity.this.context, host, "mgspuser.isVip=" + (user.isVip() ? "1" : "0"));
                        content.reload();
                    } else {
                        RouterRule.getInstance().probeIntercepter(actionBean);
                        new LoginUtil(context).startSDKLogin(context);
                    }

                } else if ("CALCULATE_HEIGHT".equals(actionBean.type)) {
                    // Asks the page for share data through "getShareInfoForNative" and parses the
                    // reply into a ShareBean. That bean replaces the share popup and shows the
                    // share button, and no reply goes back to the original call.
                    content.callHandler("getShareInfoForNative", "", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            ActionBean actionBean = ActionHolder.getInstance().getActionByType("USER_INTERACTION");

                            RouterRule.getInstance().probeIntercepter(actionBean);
                            ShareBean shareBean = new Gson().fromJson(data, ShareBean.class);
                            String shareUrl = shareBean.shareUrl;
                            String shareTitle = shareBean.shareTitle;
                            String shareSubTitle = shareBean.shareSubTitle;
                            String imgUrl = shareBean.imgUrl;
                            String contentType = TextUtils.isEmpty(shareBean.contentType) ? "99" : shareBean.contentType;

                            popupWindow = new SharePopupWindow(WebBrowserActivity.this, null, shareBean.contentId,
                                    contentType, shareTitle, shareSubTitle, shareUrl, imgUrl);
                            shareTv.setText(getString(R.string.mglayout_share));
                            shareTv.setVisibility(View.VISIBLE);
                            popupWindow.setPromotionResourceType("H5_ACTIVITY ");
                        }
                    });
                } else if (("H5_GET_DATA".equals(actionBean.type) || "H5_POST_DATA".equals(actionBean.type)) && isPageHost()) {
                    /**
                     * 由native代为请求数据并回传给h5
                     */
                    final H5DataObject dataObject = new H5DataObject(actionBean);
                    // The request is made by H5DataObject. On success, the page receives the
                    // result data as a string; a null data object sends nothing, and a failure
                    // answers FAIL.
                    dataObject.setListener(new BaseObjectListener() {
                        @Override
                        public void dataObjectChanged(BaseObject dataObj, int requestId) {
                            if (dataObj != null) {
                                callBackFunction.onCallBack(dataObj.getData().toString());
                            }
                        }

                        @Override
                        public void dataObjectFailed(BaseObject dataObj, int requestId, JSONObject error) {
                            callBackFunction.onCallBack(FAIL);
                        }
                    });
                    dataObject.loadData();
                } else if (!isPageHost()) {
                    callBackFunction.onCallBack(FAIL);
                } else {
                    RouterRule.getInstance().processAction(context, actionBean);
                    callBackFunction.onCallBack(SUCCESS);
                }
            }
        });


    }

    /** Whether the page now shown is on the host this screen opened, the one its cookies are set for. */
    private boolean isPageHost() {
        String pageUrl = content.getUrl();
        return host != null && pageUrl != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    @OnClick({R.id.close_txt})
    public void onCloseViewClicked(View view) {
        // Closes the screen regardless of web history.
        finish();
    }

    @OnClick({R.id.back_img})
    public void onBackViewClick(View view) {
        // The title bar's back button goes back in web history first and closes the screen only
        // when there is none.
        if (content.canGoBack()) {
            content.goBack();
            closeRefreshView();
        } else {

            finish();

        }
    }

    @OnClick({R.id.share_tv})
    public void onRightViewClick(View view) {

        // Toggles the popup, which exists only once share data has been set. When it opens, the
        // page's "getShareInfoForNative_callBack" handler is called without a reply callback.
        if (popupWindow != null) {

            if (!popupWindow.isShowing()) {

                popupWindow.show();
                content.callHandler("getShareInfoForNative_callBack", "", null);

            } else {
                popupWindow.dismiss();

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first leaves fullscreen, then goes back in web history. Otherwise it hides the
            // progress bar, finishes and still passes the key to super.
            if (this.customView != null) {
                hideCustomView();
                return true;
            }
            if (content != null && content.canGoBack()) {
                content.goBack();
                closeRefreshView();
                return true;
            } else {

                mMiguSmoothPorgressBar.setVisibility(View.INVISIBLE);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void refreshUI(BaseObject data, int requestId) {
    }

    /**
     * Sets a static sConfigCallback field in WebView internals to null through reflection. Below
     * API 16 it is reached through the mWebViewCore and mBrowserFrame field types; from 16 on,
     * through the BrowserFrame class by name. A missing class or field is swallowed, so on
     * platforms without them this does nothing.
     */
    public void releaseAllWebViewCallback() {
        if (Build.VERSION.SDK_INT < 16) {
            try {
                Field field = WebView.class.getDeclaredField("mWebViewCore");
                field = field.getType().getDeclaredField("mBrowserFrame");
                field = field.getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                // The receiver is null because the field is static.
                field.set(null, null);

            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }

        } else {
            try {
                Field sConfigCallback = Class
                        .forName("android.webkit.BrowserFrame")
                        .getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (NoSuchFieldException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results reach the game object only in isKFWeb mode, the only mode in which it
        // exists.
        if (mCMGameJS != null) {
            mCMGameJS.onActivityResult(requestCode, resultCode, data);

        }
    }
}
