// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. It never
// reaches a real service: no sign-in succeeds here, so there is never a session.
// TwitterCore: the session store.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}
