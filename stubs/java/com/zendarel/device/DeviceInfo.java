// Stand-in for the ad SDK's device information (not in the tree): the screen size in pixels.
package com.zendarel.device;

import android.content.Context;

public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
