// Stand-in for the Twitter Kit SDK's tweet composer (com.twitter.sdk.android.tweetcomposer), which
// no registry serves. It reaches no outside service. The composer posts as a signed-in user, so it
// needs a session (the sign-in page's, OAuthActivity); its page shows the text (and the image) the
// app gave, which the user may change. "Tweet" posts it: the tweet gets a new id, made from the
// time and the user, and the composer ends with the broadcast that the SDK's upload sends,
// UPLOAD_SUCCESS with EXTRA_TWEET_ID; an empty or too long text is not posted. Back ends it with
// TWEET_COMPOSE_CANCEL.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.TwitterSession;

public class ComposerActivity extends Activity {
    static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    static final String EXTRA_USER_NAME = "EXTRA_USER_NAME";
    static final String EXTRA_TEXT = "EXTRA_TEXT";
    static final String EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI";
    static final String UPLOAD_SUCCESS = "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS";
    static final String TWEET_COMPOSE_CANCEL = "com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL";
    static final String EXTRA_TWEET_ID = "EXTRA_TWEET_ID";
    /** The most characters a tweet holds. */
    private static final int MAX_LENGTH = 280;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final long userId = getIntent().getLongExtra(EXTRA_USER_ID, 0);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView user = new TextView(this);
        user.setText("@" + getIntent().getStringExtra(EXTRA_USER_NAME));
        final EditText text = new EditText(this);
        text.setText(getIntent().getStringExtra(EXTRA_TEXT));
        text.setHint("What's happening?");
        Uri image = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        TextView attached = new TextView(this);
        attached.setText(image != null ? "Image: " + image : "");
        Button tweet = new Button(this);
        tweet.setText("Tweet");
        tweet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String said = text.getText().toString().trim();
                if (said.isEmpty() || said.length() > MAX_LENGTH) {
                    text.setError(said.isEmpty() ? "Write something" : "At most " + MAX_LENGTH + " characters");
                    return;
                }
                long tweetId = (System.currentTimeMillis() << 22) | (userId & 0x3fffffL);
                sendBroadcast(new Intent(UPLOAD_SUCCESS).putExtra(EXTRA_TWEET_ID, tweetId).setPackage(getPackageName()));
                finish();
            }
        });
        page.addView(user);
        page.addView(text);
        page.addView(attached);
        page.addView(tweet);
        setContentView(page);
    }

    @Override
    public void onBackPressed() {
        sendBroadcast(new Intent(TWEET_COMPOSE_CANCEL).setPackage(getPackageName()));
        super.onBackPressed();
    }

    public static class Builder {
        private final Context context;
        private TwitterSession session;
        private Uri imageUri;
        private String text;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null");
            }
            this.context = context;
        }

        public Builder session(TwitterSession session) {
            this.session = session;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Intent createIntent() {
            if (session == null) {
                throw new IllegalStateException("Must set a TwitterSession");
            }
            return new Intent(context, ComposerActivity.class)
                    .putExtra(EXTRA_USER_ID, session.getUserId())
                    .putExtra(EXTRA_USER_NAME, session.getUserName())
                    .putExtra(EXTRA_TEXT, text)
                    .putExtra(EXTRA_IMAGE_URI, imageUri);
        }
    }
}
