/*
 * Shows a full-screen, right-anchored dialog that hosts a JS-bridge WebView and loads either the
 * page at url or the inline HTML in data. onCreateDialog inflates the layout and hands it to
 * initView, which configures the web view, registers the "CallNative" bridge handler and the
 * page-lifecycle client, then starts the load. The bridge dispatches each call on ActionBean.type
 * and gates several actions with isPageHost, which compares the current page's host with the host
 * of url. Title checks, load errors, HTTP errors and resource checks all lead to processEmptyView,
 * which shows the blank-page layout and records that it did. url, title and data are read in
 * initView, so they must be assigned before the dialog is created.
 */
package com.cmcc.union.miguworldcupsdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.util.WebUtil;
import com.cmcc.valrerex.layout.mainfragment.WebFragment;
import com.cmcc.union.miguworldcupsdk.R;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

public class WebViewDialogFragment extends DialogFragment {
    /**
     * url is loaded when non-null; otherwise data is used, so at least one of them must be set or
     * initView fails on data.getBytes().
     */
    public String url;
    public String title;
    public String data;
    /**
     * Only "0" takes the short branch of processEmptyView; the field is private and is assigned
     * only here.
     */
    private String fullPage = "0";
    /**
     * Set to true by onReceivedTitle when the page title looks like an error page.
     */
    private boolean isLoadError = false;
    /**
     * Set by processEmptyView and read in onLoadResource, so the first-resource check does not
     * show the blank page a second time.
     */
    private boolean hasShowBlankPage = false;
    /**
     * Counts onLoadResource calls for the current dialog; only the value 1, the first resource,
     * triggers the URL check.
     */
    int loadCount = 0;
    private static final String CANCEL = "cancel";
    private static final String SUCCESS = "success";
    private static final String FAIL = "fail";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // initView runs before the Dialog exists, so every view lookup and the first load happen
        // on the detached layout.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_webview_dialog, null);
        initView(view);
        Dialog mDialog = new Dialog(getActivity(), R.style.style_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown first, then its window is adjusted: no dimming, match-parent width
        // and height, fullscreen flag and a transparent background so only the layout's own
        // drawing is visible.
        mDialog.show();
        Window win = mDialog.getWindow();
        win.setGravity(Gravity.RIGHT);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        // The slide animation is set on the window attributes and takes effect with the
        // setAttributes call below.
        win.getAttributes().windowAnimations = R.style.Anim_BottomUp;
        lp.dimAmount = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setAttributes(lp);
        return mDialog;
    }

    public void initView(View view) {
        // The blank page and the loading spinner both start hidden; the web view client below
        // toggles them as pages load or fail.
        RelativeLayout rl_blank_page = (RelativeLayout) view.findViewById(com.cmcc.valrerex.layout.R.id.ll_blank_page);
        rl_blank_page.setVisibility(View.GONE);
        LinearLayout loading = (LinearLayout) view.findViewById(com.cmcc.valrerex.layout.R.id.dialog_loading_view);
        loading.setVisibility(View.GONE);
        TextView tv_title = (TextView) view.findViewById(R.id.title_text);
        tv_title.setText(title);
        ImageView loadingIv = (ImageView) view.findViewById(com.zendarel.mgfoundation.R.id.loadingIv);
        // One full turn every 500 ms about the image centre, repeated without end while the
        // spinner layout is visible.
        RotateAnimation mAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setRepeatCount(RotateAnimation.INFINITE);
        mAnimation.setDuration(500);
        LinearInterpolator li = new LinearInterpolator();
        mAnimation.setInterpolator(li);
        loadingIv.setAnimation(mAnimation);
        mAnimation.startNow();
        BridgeWebView mainWebView = (BridgeWebView) view.findViewById(com.cmcc.valrerex.layout.R.id.web_view);
        configWebView(mainWebView, true, rl_blank_page, view);
        initJsHandler(mainWebView, rl_blank_page, loading, view);
        // With no url the HTML is Base64-encoded and loaded with the "base64" encoding, so
        // characters such as '#' or '%' in the markup are not read as URL syntax.
        if (null != url) {
            mainWebView.loadUrl(url);
        } else {
            mainWebView.loadData(Base64.encodeToString(data.getBytes(), Base64.NO_WRAP), "text/html; charset=UTF-8", "base64");
        }
        view.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // dismissAllowingStateLoss closes the dialog even after the activity has saved its
                // state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Only a false shouldGoBack switches caching off; initView passes true, so the dialog's web
     * view keeps the default cache mode.
     */
    protected void configWebView(final BridgeWebView webView, boolean shouldGoBack, final RelativeLayout rl_blank_page, final View rootView) {
        if (!shouldGoBack) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Geolocation data is kept under the app's private "database" directory.
        String dir = ApplicationContext.application.getDir("database",
                Context.MODE_PRIVATE).getPath();
        webView.getSettings().setGeolocationDatabasePath(dir);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        WebFragment.webViewSetUserAgent(webView.getSettings());
        webView.getSettings().setSavePassword(false);
        //设置自动加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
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
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, JsPromptResult result) {
                result.cancel();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Whitespace is removed only for the "notfound" test, so a title like "404 Not Found"
            // becomes "404notfound" and matches, and any title containing "error" in any case also
            // hides the page.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 404、500

                if (!TextUtils.isEmpty(title) && (title.toLowerCase().replaceAll("\\s*", "").contains("notfound") || title.toLowerCase().contains("error"))) {
                    webView.setVisibility(View.GONE);
                    isLoadError = true;
                    processEmptyView(rootView, rl_blank_page);
                }
            }
        });
    }

    /**
     * Registers the single native entry point for page scripts and the client that switches
     * between web view, spinner and blank page as pages load.
     */
    protected void initJsHandler(final BridgeWebView webView, final RelativeLayout rl_blank_page, final LinearLayout loading, final View rootView) {
        webView.registerHandler("CallNative", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // The JSON sent by the page is parsed into an ActionBean; when parsing yields null
                // the page gets FAIL and nothing else runs.
                ActionBean action = JSON.parseObject(data, new TypeReference<ActionBean>() {
                });
                if (action == null) {
                    function.onCallBack(FAIL);
                    return;
                }
                // Branches are tested in order, so a type that fails its own condition falls
                // through to the later checks.
                if ("GET_APP_INFO".equals(action.type)) {
                    //获取App信息
                    RouterRule.getInstance().probeIntercepter(action);
                    function.onCallBack("ANDROID");
                } else if ("GET_USER_INFO".equals(action.type)) {
                    //获取用户信息
                    RouterRule.getInstance().probeIntercepter(action);
                    // User data leaves the app only when an account with a non-empty uid is active
                    // and the shown page sits on the same host as url.
                    User userInfo = UserService.getInstance(webView.getContext()).getActiveAccountInfo();
                    String jsonStr = new Gson().toJson(userInfo);
                    if (!TextUtils.isEmpty(userInfo.getUid()) && isPageHost(webView)) {
                        function.onCallBack(jsonStr);
                    } else {
                        function.onCallBack(FAIL);
                    }
                } else if ("USER_INTERACTION_SHARE".equals(action.type)) {
                    //用户分享
                    RouterRule.getInstance().probeIntercepter(action);
                    // All share fields come from the extra map; the web view's context must be an
                    // Activity for the popup cast to work.
                    if (action.params.extra != null) {
                        String shareUrl = action.params.extra.get("shareUrl");
                        String shareTitle = action.params.extra.get("shareTitle");
                        String shareSubTitle = action.params.extra.get("shareSubTitle");
                        String imgUrl = action.params.extra.get("imgUrl");
                        SharePopupWindow popupWindow = new SharePopupWindow(((Activity) webView.getContext()), null, action.params.extra.get("contentId"), action.params.extra.get("contentType"), shareTitle, shareSubTitle, shareUrl, imgUrl);
                        popupWindow.show();
                        popupWindow.setPromotionResourceType("H5_ACTIVITY ");
                        function.onCallBack(SUCCESS);
                    } else {
                        function.onCallBack(FAIL);
                    }
                } else if ("JUMP_DETAIL_PAGE".equals(action.type) && isPageHost(webView)) {
                    RouterRule.getInstance().processAction(webView.getContext(), action);
                    //APP跳转至详情页
                    function.onCallBack(SUCCESS);
                } else if ("USER_LOGIN".equals(action.type)) {
                    //APP主动请求用户登录
                    RouterRule.getInstance().probeIntercepter(action);
                    LoginUtil loginUtil = new LoginUtil(webView.getContext());
                    loginUtil.startSDKLogin(webView.getContext());
                    function.onCallBack(SUCCESS);
                } else if ("CALCULATE_HEIGHT".equals(action.type)){
                    //调整高度
                    int width=View.MeasureSpec.makeMeasureSpec(DeviceUtil.fastGetScreenWidth(),View.MeasureSpec.EXACTLY);
                    int height=View.MeasureSpec.UNSPECIFIED;
                    webView.measure(width,height);
                    int realHeight=webView.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams=webView.getLayoutParams();
                    layoutParams.height=realHeight;
                    webView.setLayoutParams(layoutParams);
                    function.onCallBack(SUCCESS);
                } else if (!isPageHost(webView)) {
                    function.onCallBack(FAIL);
                }else {
                    RouterRule.getInstance().processAction(webView.getContext(), action);
                    function.onCallBack(SUCCESS);
                }
            }
        });
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The spinner is shown for every page start, including redirects.
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading.setVisibility(View.GONE);
                // Finishing on about:blank means there is no real content, so the web view is
                // hidden and the blank page shown; any other URL hides the blank page.
                if (url.contains("about:blank")) {
                    webView.setVisibility(View.GONE);
                    processEmptyView(rootView, rl_blank_page);
                } else {
                    rl_blank_page.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loading.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                processEmptyView(rootView, rl_blank_page);

            }

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
                // Only status codes above 400 on the main document hide the page, e.g. 404 or 500;
                // a failing image or script only stops the spinner.
                if (statusCode > 400 && request.isForMainFrame()) {
                    webView.setVisibility(View.GONE);
                    processEmptyView(rootView, rl_blank_page);
                }
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                loadCount++;
                // On the first resource of the load, a URL that WebUtil.checkIsCompleteUrl rejects
                // shows the blank page unless it is already shown.
                if (loadCount == 1 && !WebUtil.checkIsCompleteUrl(url) && !hasShowBlankPage) {
                    loading.setVisibility(View.GONE);
                    processEmptyView(rootView, rl_blank_page);
                }
                // This check runs for every loaded resource, not just the first.
                if (url != null && url.equals("file:///android_asset/webkit/android-weberror.png")) {
                    //出现加载错误页
                    loading.setVisibility(View.GONE);
                    processEmptyView(rootView, rl_blank_page);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              String url) {
                return super.shouldInterceptRequest(view, url);
            }
        });
    }

    /** Whether the page now shown is on the host of the url this dialog opened. */
    private boolean isPageHost(BridgeWebView webView) {
        // The host compare ignores case and is false whenever url is null, as when the dialog
        // shows data, or the page has no URL yet, so host-gated bridge actions fail then.
        String host = url == null ? null : Uri.parse(url).getHost();
        String pageUrl = webView.getUrl();
        return host != null && pageUrl != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    private void processEmptyView(View rootView, RelativeLayout rl_blank_page) {
        // A value other than "0" also makes the root view visible and copies the height of its
        // parent, which must be a RecyclerView, into the root view's layout params.
        if (!"0".equals(fullPage)) {
            hasShowBlankPage = true;
            rootView.setVisibility(View.VISIBLE);
            rl_blank_page.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            int parentHeight = ((RecyclerView) rootView.getParent()).getLayoutParams().height;
            params.height = parentHeight;
        } else {
            hasShowBlankPage = true;
            rl_blank_page.setVisibility(View.VISIBLE);
        }
    }
}
