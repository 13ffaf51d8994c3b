/*
 * Shows a web page in a WebView. After the layout is bound in onCreateBM, JavaScript is enabled,
 * the shared user agent from WebFragment is applied and password saving is turned off. The URL
 * that came as the launching intent's data is then loaded.
 */
package com.cmcc.union.miguworldcupsdk.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.layout.mainfragment.WebFragment;
import com.cmcc.union.miguworldcupsdk.R;

public class WebViewActivity extends BaseActivity {
    private WebView mWebView;
    @Override
    protected void initView() {

    }

    public void loadUrl(){
        // If the intent or its data is absent, the method returns without loading anything.
        if (this.getIntent() == null || this.getIntent().getData() == null || this.getIntent().getData().toString() == null) {
            return;
        }
        mWebView.loadUrl(this.getIntent().getData().toString());
    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        setContentView(R.layout.web_view_activity);
        mWebView = (WebView)bind(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        WebFragment.webViewSetUserAgent(settings);
        settings.setSavePassword(false);
        // Runs only after mWebView has been bound and configured, so the page loads with these
        // settings.
        loadUrl();
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject data, int optId) {

    }
}
