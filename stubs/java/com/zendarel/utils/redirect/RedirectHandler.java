// Stand-in for the ad SDK's redirect handler (not in the tree): passes RedirectRequest's answer
// (what 4368: resolved, with old_url and redirect_url; 4369: failed, with the message) to the
// callback on the main thread.
package com.zendarel.utils.redirect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class RedirectHandler extends Handler {
    private final RedirectCallback callback;

    public RedirectHandler(RedirectCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback == null) {
            return;
        }
        if (msg.what == 4368) {
            callback.onRedirected(msg.getData().getString("old_url"), msg.getData().getString("redirect_url"));
        } else if (msg.what == 4369) {
            callback.onRedirectFailed(String.valueOf(msg.obj));
        }
    }
}
