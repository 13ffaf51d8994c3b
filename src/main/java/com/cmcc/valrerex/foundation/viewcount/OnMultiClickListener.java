/*
 * Passes a click to onMultiClick only if at least 1000 ms have passed since the last accepted one.
 */
package com.cmcc.valrerex.foundation.viewcount;

import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

/**
 * 防止双击回调
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by every listener, so an accepted click on one view blocks all others for that
     * second.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);

}
