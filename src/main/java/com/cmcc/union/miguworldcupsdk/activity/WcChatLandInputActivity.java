/*
 * Variant of the chat input that hides the system bars and the hot_text toggle and lets the sensor
 * choose the orientation.
 */
package com.cmcc.union.miguworldcupsdk.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

public class WcChatLandInputActivity extends WcChatInputActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Flags are applied before super.onCreate so the window is already fullscreen when the
        // layout is set.
        int ui = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (Build.VERSION.SDK_INT >= 14) {
            getWindow().getDecorView().setSystemUiVisibility(ui);
        }
        // 全屏，隐藏状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // With hot_text hidden, hot-word mode can only come from OPEN_TYPE, and its selected state
        // still decides whether hiding the keyboard closes the screen.
        hot_text.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
