// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. It never
// reaches a real service: no sign-in succeeds here, so there is never a session.
// Result: what a successful call carries.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
