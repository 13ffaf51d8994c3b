// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. It reaches
// no outside service: its sign-in page (OAuthActivity) signs in the screen name the user gives,
// and the app's passport decides whether it holds that account.
// OAuthActivity: the sign-in page. The user types a screen name (the field tw__screen_name) and
// taps "Authorize app": the page hands back that account's user id (a number made from the name),
// a new access token and token secret. Back or an empty name hands back nothing (cancelled).
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.SecureRandom;

public class OAuthActivity extends Activity {
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_SCREEN_NAME = "screen_name";
    static final String EXTRA_TOKEN = "tk";
    static final String EXTRA_TOKEN_SECRET = "ts";

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Sign in to Twitter");
        final EditText name = new EditText(this);
        name.setId(getResources().getIdentifier("tw__screen_name", "id", getPackageName()));
        name.setHint("Screen name");
        name.setSingleLine();
        Button authorize = new Button(this);
        authorize.setText("Authorize app");
        authorize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String screenName = name.getText().toString().trim();
                if (TextUtils.isEmpty(screenName)) {
                    name.setError("Enter your screen name");
                    return;
                }
                setResult(RESULT_OK, new Intent()
                        .putExtra(EXTRA_USER_ID, (long) screenName.toLowerCase().hashCode() & 0xffffffffL)
                        .putExtra(EXTRA_SCREEN_NAME, screenName)
                        .putExtra(EXTRA_TOKEN, hex())
                        .putExtra(EXTRA_TOKEN_SECRET, hex()));
                finish();
            }
        });
        page.addView(title);
        page.addView(name);
        page.addView(authorize);
        setContentView(page);
    }

    private static String hex() {
        byte[] bytes = new byte[20];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
