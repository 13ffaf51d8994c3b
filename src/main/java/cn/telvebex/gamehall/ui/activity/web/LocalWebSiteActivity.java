/*
 * Shows an HTML string passed in the launching Intent, under a title also taken from the Intent,
 * inside a web view. onCreate copies both extras into fields before calling super.onCreate, and
 * initView later puts the title in the header and loads the HTML into the web view.
 */
package cn.telvebex.gamehall.ui.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.widget.webview.BaseWebView;

public class LocalWebSiteActivity extends BaseActivity {
    TextView titleView;

    private String titleText;
    private String contentText;

    protected BaseWebView webView;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_web_browser;
    }

    private void initViews() {
        // Only titleView and webView are kept in fields, because initView uses only these two
        // views.
        titleView = (TextView) findViewById(R.id.title);
        ImageView backButton = (ImageView) findViewById(R.id.back);
        webView = findViewById(R.id.webView);
        LinearLayout webBgLayout = findViewById(R.id.web_bg_layout);
        ImageView shareButton = findViewById(R.id.iv_share);
    }

    @Override
    public void initView() {
        initViews();

        // titleText stays null when the WEB_TITLE extra was absent, and a TextView shows null text
        // as empty.
        titleView.setText(titleText);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAppCacheEnabled(true);
        webView.loadData(contentText, "text/html", "UTF-8");
        // Zero is a fully transparent ARGB color, so whatever lies behind the web view shows
        // through.
        webView.setBackgroundColor(0);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.hasExtra("WEB_TITLE")) {
            titleText = intent.getStringExtra("WEB_TITLE");
        }
        if (intent.hasExtra("WEB_CONTENT")) {
            contentText = intent.getStringExtra("WEB_CONTENT");
        }
        // The navigation bar is hidden before super.onCreate runs.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);
    }

}
