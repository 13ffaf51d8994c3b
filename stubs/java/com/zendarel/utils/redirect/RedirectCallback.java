// Stand-in for the ad SDK's redirect callback (not in the tree): where a RedirectRequest ends.
package com.zendarel.utils.redirect;

public interface RedirectCallback {
    void onRedirected(String oldUrl, String redirectUrl);

    void onRedirectFailed(String message);
}
