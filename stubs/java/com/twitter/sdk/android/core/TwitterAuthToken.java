// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. It reaches
// no outside service: its sign-in page (OAuthActivity) signs in the screen name the user gives,
// and the app's passport decides whether it holds that account.
// TwitterAuthToken: a user's access token and token secret.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
