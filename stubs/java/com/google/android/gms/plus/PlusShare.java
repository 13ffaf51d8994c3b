// Stand-in for Google Play services' PlusShare (play-services-plus), which no registry serves:
// builds a plain ACTION_SEND intent with the text and the content link, for whichever app the
// user shares with.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {
    private PlusShare() {
    }

    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND);
        private CharSequence text;
        private Uri contentUrl;

        public Builder(Activity launchingActivity) {
            intent.setType("text/plain");
        }

        public Builder setType(String mimeType) {
            intent.setType(mimeType);
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setContentUrl(Uri uri) {
            this.contentUrl = uri;
            return this;
        }

        public Intent getIntent() {
            StringBuilder body = new StringBuilder();
            if (text != null) {
                body.append(text);
            }
            if (contentUrl != null) {
                if (body.length() > 0) {
                    body.append(' ');
                }
                body.append(contentUrl);
            }
            intent.putExtra(Intent.EXTRA_TEXT, body.toString());
            return intent;
        }
    }
}
