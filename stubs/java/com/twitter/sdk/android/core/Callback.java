// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. It reaches
// no outside service: its sign-in page (OAuthActivity) signs in the screen name the user gives,
// and the app's passport decides whether it holds that account.
// Callback: told how a call ended.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
