// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. It never
// reaches a real service: no sign-in succeeds here, so there is never a session.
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
