/*
 * Shows a fixed-size 125 by 52 dp guide popup just above its parent view. Its right edge sits 10
 * dp to the left of the parent's right edge. It has no view setup and no click handling.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

import com.cmcc.valrerex.foundation.BasePopupWindow;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.player.R;

public class SpeedPopupGuideWindow extends BasePopupWindow {

    public SpeedPopupGuideWindow(Activity ctx, View parentView) {
        super(ctx, parentView);
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.speed_guide_popup;
    }

    @Override
    public void initShowParam() {

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = DeviceUtil.dip2px(mParentView.getContext(),125);
        int height = DeviceUtil.dip2px(mParentView.getContext(),52);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        if (mActivity != null && !mActivity.isFinishing()) {
            int[] location = new int[2];
            mParentView.getLocationInWindow(location);
            int parentW = mParentView.getWidth();
            // 宽度未取到时使用默认宽度
            if (parentW == 0) {
                parentW = DeviceUtil.dip2px(mParentView.getContext(),30);
            }
            // x is the parent's left plus its width, minus the popup width, minus 10 dp; y is the
            // parent's top minus the popup height. At density 2, with the parent at (400, 900) and
            // a width of 60 px: x = 400 + 60 - 250 - 20 = 190 and y = 900 - 104 = 796.
            showAtLocation(mParentView, Gravity.NO_GRAVITY, location[0] + parentW - width - DeviceUtil.dip2px(mParentView.getContext(),10), location[1] - height);
        }

    }

    @Override
    public void onViewClick(View v) {

    }
}
