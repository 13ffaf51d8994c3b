// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. It reaches
// no outside service: its sign-in page (OAuthActivity) signs in the screen name the user gives,
// and the app's passport decides whether it holds that account.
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
