/*
 * Runs an in-app browser for a URL passed in the Intent. It configures the WebView, exposes a
 * JavaScript bridge through which the page can ask for native login or the user id, and hands
 * custom-scheme links and downloads to other apps. The field externalLaunchEnabled links the
 * URL-override callback to the download listener. onCreate must fill the fields from the extras
 * before setup uses them. Analytics events are sent on every resume and pause, and EventBus events
 * close the page.
 */
package cn.telvebex.gamehall.ui.activity.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.event.game.FinishRecordTimeEvent;
import cn.telvebex.gamehall.event.FinishEvent;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.ui.activity.cloud_runing_game.WebJsBridge;
import cn.telvebex.gamehall.util.user.LoginManager;
import cn.telvebex.gamehall.util.web.WebActionListener;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.BitRateConverter;
import cn.telvebex.gamehall.util.PreferenceUtil;
import cn.telvebex.gamehall.widget.webview.BaseWebViewForX86orH5;

import com.zendarel.uem.amberio.UEMAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebBrowserAty extends BaseActivity implements WebActionListener {

    /**
     * These are URL prefixes that are opened by another app instead of loading in the WebView.
     * They are matched with startsWith, so the match is case-sensitive.
     */
    private final String[] customSchemes = {
            "youplay://", "miguvideo://", "cmread://",
            "mgmusic://", "mgdm://", "alipays://", "weixin://",
    };

    /**
     * This is set to false after a custom-scheme link launches another app, so the next download
     * callback opens nothing. openDownloadUrl sets it back to true on every call, so at most one
     * download is skipped.
     */
    private boolean externalLaunchEnabled = true;

    TextView titleView;
    BaseWebViewForX86orH5 webView;
    LinearLayout webBgLayout;
    ProgressBar progressBar;
    ImageView closeButton;
    ImageView backButton;
    private String url;
    private String title;
    /**
     * When true, the header follows the page's own title from onReceivedTitle. When false, it
     * shows the fixed title from the Intent.
     */
    private boolean titleSwitch;
    private boolean backgroundSwitch = true;
    View lineView;
    /**
     * Sent as the topic name in the enter and exit analytics events.
     */
    private String shareName;

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_web_browser;
    }

    /**
     * The download is not fetched here. Instead, the URL is offered to any browsable app through
     * ACTION_VIEW. If no app can handle it, the exception is only printed.
     */
    private void openDownloadUrl(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Intent intent;
        if (externalLaunchEnabled) {
            intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The reset runs whether or not a launch was attempted.
        externalLaunchEnabled = true;

    }

    /**
     * The parameter url shadows the field, so adding "?isHide=1" changes only this local copy. For
     * the first two hosts, "&mobile=" plus the stored phone is appended only when a phone is
     * saved. The '&' joins an existing query, so "...play?id=7" becomes
     * "...play?id=7&mobile=<phone>". If webView is null, nothing loads.
     */
    private void loadPage(String url) {
        if (null != webView) {
            if (url.contains("http://beta.game-host.example:10081/html5/soccer2_play")) {
                String record_phone = PreferenceUtil.getString("record_phone");
                if (!TextUtils.isEmpty(record_phone)) {
                    webView.loadUrl(url + "&mobile=" + record_phone);
                } else {
                    webView.loadUrl(url);
                }
            } else if (url.contains("http://h5.game-host.example/html5/football2_play")) {

                String record_phone = PreferenceUtil.getString("record_phone");
                if (!TextUtils.isEmpty(record_phone)) {
                    webView.loadUrl(url + "&mobile=" + record_phone);
                } else {
                    webView.loadUrl(url);
                }
            } else {
                if (url.contains("http://h5test.fun-host.example:8008/play/html/tyj/Yr")) {
                    url = url + "?isHide=1";
                }
                webView.loadUrl(url);

            }
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        webView = (BaseWebViewForX86orH5) findViewById(R.id.webView);
        webBgLayout = findViewById(R.id.web_bg_layout);
        ImageView shareButton = findViewById(R.id.iv_share);
        lineView = findViewById(R.id.view_line);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        closeButton = findViewById(R.id.close_iv);
        // Back steps through the page history first and closes the screen only when there is no
        // history left.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        // Close finishes the screen at once, whatever the history holds.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                finish();
            }
        });


    }

    @Override
    public void initView() {
        initViews();
        if (Build.VERSION.SDK_INT >= 23) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        // An empty URL closes the screen, and the return skips all WebView setup.
        if (BitRateConverter.isEmpty((Object) url)) {
            finish();
            return;
        }

        if (!titleSwitch) {
            titleView.setText(title);
        }

        if (!backgroundSwitch) {
            webBgLayout.setBackgroundColor(0);
        }
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http sub-resources, such as images,
            // instead of blocking all of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setBlockNetworkImage(false);
        // A fixed token is appended to the default user agent string sent with every request.
        settings.setUserAgentString(settings.getUserAgentString() + " miguplay");
        // The bridge must be registered before loadPage, because addJavascriptInterface objects
        // are injected only on the next page load.
        initJsBridge();
        loadPage(url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.log("mWebView2", webView.canGoBack());
                progressBar.setProgress(100);
                // The bar first shows 100% and is hidden 200 ms later. The destroyed check keeps
                // the delayed task from touching views after the screen is gone.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, 200);
                LoginManager.getInstance().isLoggedIn();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                Logger.log("mWebView1", webView.canGoBack());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL starting with any customSchemes prefix is launched in a new task, and
                // returning true stops the WebView from loading it. If the launch throws, for
                // example because no app handles the scheme, the flag is restored and the URL
                // falls through to default handling.
                if (!TextUtils.isEmpty(url)) {
                    boolean isScheme = false;
                    for (String customScheme : customSchemes) {
                        if (url.startsWith(customScheme)) {
                            isScheme = true;
                            break;
                        }
                    }
                    if (isScheme) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            externalLaunchEnabled = false;
                            return true;
                        } catch (Exception e) {
                            externalLaunchEnabled = true;
                            e.printStackTrace();
                        }
                    }
                }
                // The default returns false, so the WebView loads ordinary URLs itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleSwitch) {
                    titleView.setText(title);
                }
            }
        });
        // Every download the page triggers goes through openDownloadUrl, which honours
        // externalLaunchEnabled.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                openDownloadUrl(url, userAgent, contentDisposition, mimeType, contentLength));
        webView.setBackgroundColor(0);


    }

    /**
     * The script runs on the UI thread, so any thread may call this method. Callers pass a string
     * that starts with "javascript:". Below API 19 that string is loaded as a URL. On newer
     * versions it is evaluated, and the prefix parses as a JavaScript label. Results go to
     * onJavascriptResult.
     */
    public void callJavascript(final String script) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (android.os.Build.VERSION.SDK_INT < 19) {
                    webView.loadUrl(script);
                } else {
                    webView.evaluateJavascript(script, jsonStr -> {
                        onJavascriptResult(jsonStr);
                    });
                }
            }

            private void onJavascriptResult(String jsonStr) {

            }
        });
    }


    @Override
    public void onShare(String url) {
        // Only logs the request; no share screen is opened here.
        Logger.log("share", "需要拉起分享界面");
    }

    @Override
    public void initListener() {
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    /**
     * Handled on the main thread, so finish is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(FinishEvent event) {
        finish();
    }

    /**
     * JavaScript must be enabled for the bridge to work. The page reaches the bridge as
     * window.JSInterface, and this activity is the listener that receives its requests through the
     * WebActionListener methods below.
     */
    public void initJsBridge() {
        webView.getSettings().setJavaScriptEnabled(true);
        WebJsBridge bridge = new WebJsBridge(this);
        webView.addJavascriptInterface(bridge, "JSInterface");
        bridge.setActionListener(this);
    }

    /**
     * When already logged in, this goes straight to onLoggedIn. Otherwise it starts the login
     * flow, passing null as the second argument.
     */
    @Override
    public void requestNativeLogin() {
        if (LoginManager.getInstance().isLoggedIn()) {
            onLoggedIn();
        } else {
            Logger.log("requestNativeLogin", "登录");
            LoginManager.getInstance().login(this, null);
        }
    }

    /**
     * When logged out, the page's userIdFromNative function is called with two empty strings.
     */
    @Override
    public void requestUserId() {
        if (LoginManager.getInstance().isLoggedIn()) {
            onLoggedIn();
        } else  {
            callJavascript("javascript:userIdFromNative('','')");
        }
    }

    /**
     * Called from requestNativeLogin, requestUserId and onResume whenever the user is logged in;
     * the body is empty.
     */
    public void onLoggedIn() {
    }

    /**
     * Fields keep their defaults when an extra is absent: titleSwitch stays false and
     * backgroundSwitch stays true. shareName is read only when WEB_SHARE_ID is present, so without
     * that extra it stays null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.hasExtra("WEB_URL")) {
            url = intent.getStringExtra("WEB_URL");
        }
        if (intent.hasExtra("WEB_TITLE")) {
            title = intent.getStringExtra("WEB_TITLE");
        }
        if (intent.hasExtra("WEB_TITLE_SWITCH")) {
            titleSwitch = intent.getBooleanExtra("WEB_TITLE_SWITCH", false);
        }

        if (intent.hasExtra("WEB_BACKGROUND_SWITCH")) {
            backgroundSwitch = intent.getBooleanExtra("WEB_BACKGROUND_SWITCH", true);
        }
        if (intent.hasExtra("WEB_SHARE_ID")) {
            intent.getStringExtra("WEB_SHARE_ID");
            shareName = intent.getStringExtra("WEB_SHARE_NAME");
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy(), because a WebView must be out
        // of the view hierarchy when destroyed.
        if (null != webView) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (null != parent) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishRecordTimeEvent(FinishRecordTimeEvent event) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key walks the page history before falling through to the default
        // handling, which closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
            // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
            // one, so onResume must resume them.
            webView.pauseTimers();
        }
        // url + "" turns a null url into the text "null", so the event always carries a string.
        new SimpleBIInfo.Creator("exit", "H5活动页面").rese8("退出 H5活动页面").topicName(shareName).rese3(url + "").submit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
            webView.resumeTimers();
        }
        new SimpleBIInfo.Creator("enter", "H5活动页面").rese8("进入 H5活动页面").topicName(shareName).rese3(url + "").submit();

        // The page is told it is visible again each time the screen resumes, with an empty JSON
        // object as the argument.
        callJavascript("javascript:webviewWillShow('{}')");
        if (LoginManager.getInstance().isLoggedIn()) {
            onLoggedIn();
        }
    }
}
