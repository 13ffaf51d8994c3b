/*
 * Keeps followed links inside the same WebView and cancels any load that hits an SSL certificate
 * error; page start and finish events do nothing.
 */
package app.login;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ProtocolWebViewClient extends WebViewClient
{
    @Override
    public final void onPageFinished(WebView view, String url){}
    

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon){}


    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)  {
        handler.cancel();
        error.getCertificate();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Returning true marks the URL as handled once it has been loaded here.
        view.loadUrl(url);
        return true;
    }


}
