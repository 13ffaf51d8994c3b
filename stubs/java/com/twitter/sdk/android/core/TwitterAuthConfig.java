// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. It reaches
// no outside service: its sign-in page (OAuthActivity) signs in the screen name the user gives,
// and the app's passport decides whether it holds that account.
// TwitterAuthConfig: the app's consumer key and secret.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public static final int DEFAULT_AUTH_REQUEST_CODE = 140;

    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
