package com.zendarel.unionsdk.migusso.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import app.login.ActivityStack;

import org.json.JSONObject;

/**
 * Host of the SSO screens. Each screen is a fragment shown in one full-screen container, which
 * also takes the focus away from input fields when it is asked for it. While the activity lives
 * it stands in ActivityStack, where MiguAuthClient.notifyLoginResult finds the top one and hands
 * it the result through onJsonResult.
 */
public class BaseSSOActivity extends FragmentActivity {
    private FrameLayout insetsLayout;

    public static View getInsetsLayout(BaseSSOActivity activity) {
        return activity.insetsLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        insetsLayout = new FrameLayout(this);
        insetsLayout.setId(View.generateViewId());
        insetsLayout.setFitsSystemWindows(true);
        insetsLayout.setFocusableInTouchMode(true);
        setContentView(insetsLayout);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    // Screens that take asynchronous login results override this; the others ignore them.
    public void onJsonResult(JSONObject json) {
    }

    // Shows the screen's first fragment.
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(insetsLayout.getId(), fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    // Shows the next step over the current one; the back key returns to the one before.
    public void pushFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(insetsLayout.getId(), fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }
}
