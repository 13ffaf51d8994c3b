/*
 * Shows a speed-selection popup with four options anchored to a parent view and reports the chosen
 * index through SelectCallBack. The constructor stores the initial mode, initView binds the four
 * options and highlights the one matching it, and tapping an option stores its index and
 * dismisses. dismiss always refreshes the highlight and then calls the callback. Closing by an
 * outside touch therefore also reports the current mode, which is still the constructor value if
 * nothing was tapped.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BasePopupWindow;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.player.R;

public class AbstractDoubleSpeedPopupWindow extends BasePopupWindow {

    private TextView tvSpeed0;
    private TextView tvSpeed1;
    private TextView tvSpeed2;
    private TextView tvSpeed3;
    /**
     * Selected index 0 to 3; any other value, including the default -1, is highlighted as option 0
     * but still reported unchanged.
     */
    private int mode = -1;
    private SelectCallBack selectCallBack;

    public interface SelectCallBack {
        void onSelected(int position);
    }

    public AbstractDoubleSpeedPopupWindow(Activity activity, View parentView, int mode, SelectCallBack selectCallBack) {
        super(activity, parentView);
        this.mode = mode;
        this.selectCallBack = selectCallBack;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_speed_popup;
    }

    @Override
    public void initView() {
        // Each option registers this window as its click listener.
        tvSpeed0 = (TextView) bind(R.id.tv_speed_0, this);
        tvSpeed1 = (TextView) bind(R.id.tv_speed_1, this);
        tvSpeed2 = (TextView) bind(R.id.tv_speed_2, this);
        tvSpeed3 = (TextView) bind(R.id.tv_speed_3, this);
        setSelected();
    }

    /**
     * All options are cleared and set to 13.5 before the chosen one is selected and enlarged to
     * 15.5, so exactly one option is highlighted at a time.
     */
    private void setSelected() {
        tvSpeed0.setSelected(false);
        tvSpeed1.setSelected(false);
        tvSpeed2.setSelected(false);
        tvSpeed3.setSelected(false);
        resetTextSize();
        switch (mode) {
            case 0:
                tvSpeed0.setSelected(true);
                tvSpeed0.setTextSize(15.5f);
                break;
            case 1:
                tvSpeed1.setSelected(true);
                tvSpeed1.setTextSize(15.5f);
                break;
            case 2:
                tvSpeed2.setSelected(true);
                tvSpeed2.setTextSize(15.5f);
                break;
            case 3:
                tvSpeed3.setSelected(true);
                tvSpeed3.setTextSize(15.5f);
                break;
            default:
                tvSpeed0.setSelected(true);
                tvSpeed0.setTextSize(15.5f);
                break;
        }
    }

    private void resetTextSize() {
        tvSpeed0.setTextSize(13.5f);
        tvSpeed1.setTextSize(13.5f);
        tvSpeed2.setTextSize(13.5f);
        tvSpeed3.setTextSize(13.5f);
    }

    @Override
    public void initShowParam() {

        this.setBackgroundDrawable(new ColorDrawable(0));//设置popupwindow的背景
        // Half the screen width and the full height of the parent view; if the parent has not been
        // laid out yet, its height and so the popup's height are zero.
        this.setWidth(DeviceUtil.getScreenWidth() / 2);//设置popupwindow的宽度
        this.setHeight(mParentView.getHeight());//设置popupwindow的高度
        this.setFocusable(true);//设置popupwindow可获取焦点
        this.setOutsideTouchable(true);//设置popupwindow的外部可以被点击
        //设置popupwindow的显示和消退的动画效果
        this.setAnimationStyle(R.style.PopupRightAnimation);
        // Sizing and animation are set before this check, but showing is skipped when the activity
        // is null or finishing.
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        int[] location = new int[2];
        mParentView.getLocationInWindow(location);
        // The parent's position in the window is passed as the offsets for the TOP|RIGHT gravity.
        this.showAtLocation(mParentView, Gravity.TOP | Gravity.RIGHT, location[0], location[1]);
    }

    @Override
    public void onViewClick(View v) {
        // Taps on any other view leave the mode and the popup unchanged.
        int id = v.getId();
        if (id == R.id.tv_speed_0) {
            mode = 0;
            dismiss();
        } else if (id == R.id.tv_speed_1) {
            mode = 1;
            dismiss();
        } else if (id == R.id.tv_speed_2) {
            mode = 2;
            dismiss();
        } else if (id == R.id.tv_speed_3) {
            mode = 3;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        setSelected();
        if (selectCallBack != null) {
            selectCallBack.onSelected(mode);
        }
        super.dismiss();
    }


}
