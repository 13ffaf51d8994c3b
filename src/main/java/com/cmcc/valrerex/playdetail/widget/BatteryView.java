/*
 * Draws a battery gauge: a background drawable holding a white child bar whose width follows the
 * battery level, swapped for a charging background while the device charges. A battery-changed
 * receiver is registered when the view is attached to a window and unregistered when it is
 * detached, and every update runs from that receiver's onReceive. The battery-changed broadcast is
 * sticky, so registering delivers the current state at once and the gauge fills in as soon as the
 * view is attached.
 */
package com.cmcc.valrerex.playdetail.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cmcc.valrerex.playdetail.R;

/**
 * 电量显示控件，在代码中动态注册电量变化广播
 */
public class BatteryView extends RelativeLayout{

    private BatteryBroadcastReceiver mReceiver;

    /**
     * Guards the receiver so that repeated attach or detach callbacks neither register it twice
     * nor unregister one that is not registered.
     */
    private boolean mAttached;

    private View mProgressView;

    private int mCurrent;

    private int mTotal;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mAttached) {
            mAttached = true;
            registerReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAttached) {
            unregisterReceiver();
            mAttached = false;
        }
    }

    /**
     * Charging swaps in the charging drawable and drops the bar, discharging rebuilds the bar
     * through initView, and every non-charging status then resizes the bar to level over scale.
     */
    public class BatteryBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);

                if (status == BatteryManager.BATTERY_STATUS_CHARGING) {//充电中
                    setBackgroundResource(R.drawable.battery_bg_ing);
                    removeView(mProgressView);
                    requestLayout();
                } else {
                    if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {//未充电
                        initView();
                    }
                    mCurrent = bundle.getInt(BatteryManager.EXTRA_LEVEL);//获得当前电量
                    mTotal = bundle.getInt(BatteryManager.EXTRA_SCALE);//获得总电量
                    int percent = mCurrent * 100 / mTotal;
                    StringBuffer sb = new StringBuffer();
                    sb.append(percent + "%");
                    if (mProgressView != null) {
                        // Before the first layout pass the measured width is 0, so the mg_49dp
                        // dimension is used instead; e.g. width 98 px, level 45, scale 100 gives
                        // 98 * 45 / 100 = 44 px, multiplied before dividing so integer division
                        // does not cut the result to zero.
                        int width = getMeasuredWidth();
                        if (width == 0) {
                            width = (int) getResources().getDimension(R.dimen.mg_49dp);
                        }
                        ViewGroup.LayoutParams params = mProgressView.getLayoutParams();
                        params.width = width * mCurrent / mTotal;
                        mProgressView.setLayoutParams(params);
                        mProgressView.requestLayout();
                    }
                }
            }
        }
    }

    public BatteryView(Context context) {
        super(context);
        initView();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        // Removing all children first leaves a single bar when this runs again from the receiver
        // after a constructor already built one.
        if(mProgressView != null)
            removeAllViews();
        this.setBackgroundResource(R.drawable.battery_bg);
        mProgressView = new View(getContext());
        mProgressView.setBackgroundResource(R.color.color_FFFFFF);
        addView(mProgressView);
    }

    // 注册广播
    private void registerReceiver() {
        // A new receiver is made on each registration and unregisterReceiver drops it, so
        // mAttached must keep the two calls paired.
        mReceiver = new BatteryBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        getContext().registerReceiver(mReceiver, intentFilter);
    }

    // 注销广播
    private void unregisterReceiver() {
        if (mReceiver != null) {
            getContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

}
