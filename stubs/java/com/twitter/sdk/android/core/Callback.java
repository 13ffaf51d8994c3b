// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. It never
// reaches a real service: no sign-in succeeds here, so there is never a session.
// Callback: told how a call ended.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
