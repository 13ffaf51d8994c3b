// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. It reaches
// no outside service: its sign-in page (OAuthActivity) signs in the screen name the user gives,
// and the app's passport decides whether it holds that account.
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
