// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. It never
// reaches a real service: no sign-in succeeds here, so there is never a session.
// Twitter.initialize: starts the kit; with no service to reach there is nothing to set up
// beyond taking the configuration.
package com.twitter.sdk.android.core;

import android.content.Context;

public final class Twitter {
    private static TwitterConfig config;

    private Twitter() {
    }

    public static void initialize(Context context) {
        initialize(new TwitterConfig.Builder(context).build());
    }

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
