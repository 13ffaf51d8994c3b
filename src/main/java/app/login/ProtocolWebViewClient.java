package app.login;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ProtocolWebViewClient extends WebViewClient
{
    @Override
    public final void onPageFinished(WebView paramWebView, String paramString){}
    

    @Override
    public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap){}


    @Override
    public final void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError)  {
        // Any certificate error cancels the load, so an untrusted page never shows.
        paramSslErrorHandler.cancel();
        paramSslError.getCertificate();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
    {
        // Every link opens in this same WebView. Returning true marks the load as handled here.
        paramWebView.loadUrl(paramString);
        return true;
    }


}
