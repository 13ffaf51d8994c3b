/*
 * Shows a LoginFragment, built from the saved state, in a BaseSSOActivity and forwards both JSON
 * authentication results and activity results to it.
 */
package com.zendarel.unionsdk.migusso.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zendarel.unionsdk.migusso.ui.base.BaseSSOActivity;

import app.login.LoginFragment;
import app.login.SsoBaseFragment;
import app.login.SsoLog;

import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseSSOActivity {
    private SsoBaseFragment contentFragment;

    @Override
    public final void onJsonResult(JSONObject json) {
        // A result that arrives before onCreate has built the fragment is dropped rather than
        // queued.
        if (contentFragment != null) {
            String name = contentFragment.getClass().getSimpleName();
            SsoLog.debug("Current Top activity : " + name + ". start handle asyncResult");
            // The fragment's simple class name is logged first so the handling can be traced to
            // the fragment that received the result.
            contentFragment.onAuthResult(json);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentFragment = LoginFragment.newInstance(savedInstanceState);
        showFragment(contentFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assumes onCreate has already set contentFragment.
        contentFragment.onActivityResult(requestCode, resultCode, data);
    }
}
