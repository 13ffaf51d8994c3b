// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. It never
// reaches a real service: no sign-in succeeds here, so there is never a session.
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
