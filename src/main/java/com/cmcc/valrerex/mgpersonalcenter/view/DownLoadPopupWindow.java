/*
 * Shows a dialog fragment pinned to the bottom of the screen with content from down_pop_window. It
 * is sized to the full screen width and half the screen height, on a transparent window
 * background. Two public static fields hold a content id and an episode; they are shared across
 * instances rather than stored per dialog.
 */
package com.cmcc.valrerex.mgpersonalcenter.view;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;

/**
 * Bottom dialog taking half of the screen height.
 */
public class DownLoadPopupWindow extends DialogFragment {
    /**
     * Static, so the value persists across instances and between shows until it is overwritten.
     */
    public static String contentid;
    public static String episode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.down_pop_window, container);
        // getDialog() is non-null only when the fragment is shown as a dialog; the window changes
        // below depend on that.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getScreenWidth();
        // Integer division: a screen height of 1920 gives 960 px, and 1081 gives 540.
        params.height = DeviceUtil.getScreenHeight()/2;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);

        return view;

    }
}
