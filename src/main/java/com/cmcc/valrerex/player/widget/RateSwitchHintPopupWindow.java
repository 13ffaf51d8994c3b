/*
 * A popup laid over the player that tells the user about a switch of playback rate and can show an
 * ad image. The text setters format the rate in a highlighted colour through Html.fromHtml. After
 * a success or failure message, the popup closes itself after DELAYED_TIME. A delayed message on
 * mHandler triggers that close, and dismiss clears any message still pending.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BasePopupWindow;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.AdUtils;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.player.R;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;

import java.util.HashMap;
import java.util.Map;

/**
 * 他正在为你智能切换到流畅画质
 */
public class RateSwitchHintPopupWindow extends BasePopupWindow {

    private TextView tv_switch_rate;
    private VideoBean mVideoBean;

    private MGSimpleDraweeView img_swtch_rate;


    /**
     * The base popup is set up first, and the video is kept for ad reporting.
     */
    public RateSwitchHintPopupWindow(Activity activity, View parentView, @NonNull VideoBean videoBean) {
        super(activity, parentView);
        mVideoBean = videoBean;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.mg_player_layout_pop_win_rate_hint;
    }

    @Override
    public void initView() {
        img_swtch_rate = bind(R.id.img_swtch_rate);

        tv_switch_rate = bind(R.id.tv_switch_rate);
    }

    /**
     * The popup neither takes focus nor closes on outside touch, and it is dismissed at once if
     * the activity is finishing.
     */
    @Override
    public void initShowParam() {
        setFocusable(false);
        setOutsideTouchable(false);
        if (mActivity != null && !mActivity.isFinishing()) {
            int width = DeviceUtil.getScreenWidth();
            // Fixes the popup at a 720:98 aspect ratio across the screen width; a width of 1080
            // gives a height of 147.
            int height = width * 98 / 720;
            setWidth(width);
            setHeight(height);
            int[] location = new int[2];
            // Places the popup at the parent view's position in its window, anchored with top
            // gravity.
            mParentView.getLocationInWindow(location);
            showAtLocation(mParentView, Gravity.TOP, location[0], location[1]);
        } else {
            dismiss();
        }
    }

    @Override
    public void onViewClick(View view) {

    }


    private final int TYPE_TIMER_HIDE = 101;
    private final int DELAYED_TIME = 1500;

    /**
     * Removes any pending hide message so that a later timer cannot fire on a popup that is
     * already closed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * On TYPE_TIMER_HIDE it dismisses through the activity's UI thread, and it does nothing once
     * mActivity is null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TYPE_TIMER_HIDE) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }
            }
        }
    };

    /**
     * The image shows and is bound for ad reporting only when the ad has a non-empty image URL,
     * and the view is hidden otherwise.
     */
    public void setRateAd(MIGUNativeDefaultImgDataRef aOri) {
        if (img_swtch_rate != null) {
            if (aOri != null && !TextUtils.isEmpty(aOri.getImage())) {
                img_swtch_rate.setVisibility(View.VISIBLE);
                img_swtch_rate.setImageURI(aOri.getImage());
                Map<String, String> adMap = new HashMap<>();//广告上报所需参数
                adMap.put("imgUrl",aOri.getImage());
                adMap.put("mContentId",mVideoBean.getId());
                AdUtils.getInstance().viewBindData(aOri, img_swtch_rate, null, "", adMap);
            } else {
                img_swtch_rate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts no hide timer, so the text stays until a success or failure call or a dismiss.
     */
    public void setSwitching(String rate) {
        String html = mActivity.getResources().getString(R.string.switching_to_for_you) + "<font color=\"#199CDF\">" + rate + "</font>，" +
                mActivity.getResources().getString(R.string.wait_for_a_while);
        if (tv_switch_rate != null) {
            tv_switch_rate.setText(Html.fromHtml(html));
        }
    }

    public void setSwitchFail(String resumeTo, String mRate) {
        String resume = "切换至<font color=\"#199CDF\">" + mRate + "</font>失败，继续使用<font color=\"#199CDF\">" + resumeTo + "</font>播放";
        if (tv_switch_rate != null) {
            tv_switch_rate.setText(Html.fromHtml(resume));
        }
        // Clears any earlier timer so the newest message gets the full 1.5 seconds.
        if (mHandler != null && mHandler.hasMessages(TYPE_TIMER_HIDE)) {
            mHandler.removeMessages(TYPE_TIMER_HIDE);
        }
        mHandler.sendEmptyMessageDelayed(TYPE_TIMER_HIDE, DELAYED_TIME);
    }

    /**
     * Resets the hide timer in the same way as setSwitchFail.
     */
    public void setSwitchSucceed(String mRate) {
        String html = mActivity.getResources().getString(R.string.switched_to_for_you) + "<font color=\"#199CDF\">" + mRate + "</font>";
        if (tv_switch_rate != null) {
            tv_switch_rate.setText(Html.fromHtml(html));
        }
        if (mHandler != null && mHandler.hasMessages(TYPE_TIMER_HIDE)) {
            mHandler.removeMessages(TYPE_TIMER_HIDE);
        }
        mHandler.sendEmptyMessageDelayed(TYPE_TIMER_HIDE, DELAYED_TIME);
    }

}
