/*
 * Builds a Google+ share intent from a MIME type, text and link, and launches it with request code
 * 0, so the result comes back to the given activity's onActivityResult.
 */
package com.cmcc.mgshare.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.plus.PlusShare;

public class GooglePlusShare {

    public void googlePlusShare(Activity container, String type, String text, String contentUrl) {

        Intent shareIntent = new PlusShare.Builder(container)
                .setType(type)
                .setText(text)
                .setContentUrl(Uri.parse(contentUrl))
                .getIntent();

        container.startActivityForResult(shareIntent, 0);
    }
}
