package com.zendarel.utils.redirect;

import android.os.Bundle;
import android.os.Message;

import com.zendarel.utils.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Get the real url if in the state of redirect.
 */
public class RedirectRequest extends Thread {

    private static final String LOG_TAG = "RedirectRequest ";
    private static final int MAX_REDIRECTS = 20;
    // the old url to resolve.
    private String url;
    private RedirectHandler handler;

    /**
     * @param callback the redirect callback
     * @param url      the old url.
     */
    public RedirectRequest(RedirectCallback callback, String url) {
        handler = new RedirectHandler(callback);
        this.url = url;
    }

    /**
     * Follows the "Location" headers of the old url until no further redirect is given
     * or a non-http url is reached.
     *
     * @param url the old url.
     * @return the last url reached.
     * @throws Exception other Exception.
     */
    private String resolveRedirect(String url) throws Exception {
        HttpURLConnection connection;
        String lastUrl = url;
        int hops = 0;

        while (url != null) {
            // A non-http target, such as a custom scheme, is returned as it is and stops
            // resolving.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return url;
            }
            if (++hops > MAX_REDIRECTS) {
                throw new Exception("Too many redirects at " + url);
            }
            connection = null;

            try {
                URL originalUrl = new URL(url);
                connection = (HttpURLConnection) originalUrl.openConnection();
                // Redirects are followed by hand so each hop's Location header can be read; with
                // automatic following the header would come from the final response instead.
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(5000);

                // Reading a header sends the request; a null Location, meaning no further
                // redirect, ends the loop.
                String location = connection.getHeaderField("Location");
                if (location != null && !location.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
                    location = new URL(originalUrl, location).toString();
                }
                // This is set only after a hop answers, so the result is the last url that
                // responded, not the null that ended the loop.
                lastUrl = url;
                url = location;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }

            }
        }

        return lastUrl;
    }

    /**
     * A Thread can be started only once; a second call throws IllegalThreadStateException.
     */
    public void startRequest() {
        start();
    }

    @Override
    public void run() {
        super.run();

        if (this.handler != null) {
            try {
                String redirectUrl = this.resolveRedirect(this.url);
                Message message = this.handler.obtainMessage();
                // what 4368 marks success and 4369 marks failure; both urls go in the bundle so
                // the receiver can pair them.
                message.what = 4368;
                message.obj = redirectUrl;
                Bundle data = new Bundle();
                data.putString("redirect_url", redirectUrl);
                data.putString("old_url", this.url);
                message.setData(data);
                this.handler.sendMessage(message);
            } catch (Exception ex) {
                Message message = this.handler.obtainMessage();
                message.what = 4369;
                message.obj = ex.getMessage();
                this.handler.sendMessage(message);
                LogUtil.log(1, LOG_TAG + ex.getMessage(), null);
            }

        }
    }
}
