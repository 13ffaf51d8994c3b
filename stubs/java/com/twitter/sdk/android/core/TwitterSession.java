// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. It reaches
// no outside service: its sign-in page (OAuthActivity) signs in the screen name the user gives,
// and the app's passport decides whether it holds that account.
// TwitterSession: a signed-in user and the user's token.
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final TwitterAuthToken authToken;
    private final long userId;
    private final String userName;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        this.authToken = authToken;
        this.userId = userId;
        this.userName = userName;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
