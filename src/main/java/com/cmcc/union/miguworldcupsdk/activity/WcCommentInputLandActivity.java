/*
 * Landscape, full-screen form of the comment input. It hides the status and navigation bars before
 * the parent builds the screen, then lets the sensor choose the orientation. It closes itself on
 * any configuration change it receives.
 */
package com.cmcc.union.miguworldcupsdk.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

public class WcCommentInputLandActivity extends WcCommentInputActivity {
    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 14) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏状态栏
        super.onCreateBM(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Finishing here skips onBackPressed, so no draft is returned to the caller.
        finish();
    }

    @Override
    public String getPageId() {
        return null;
    }
}
