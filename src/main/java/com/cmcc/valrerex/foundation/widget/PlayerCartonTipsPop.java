/*
 * A popup at the top of the player that suggests a bitrate switch: a higher rate when the network
 * is good (type 0), a lower one when it is poor (type 1). The constructor picks the target from
 * the given media file list before anything is shown. show goes ahead only when PlayerSetting
 * allows the prompt and a target was found, and dismisses otherwise. Once shown, the popup records
 * the show time and closes itself after 5 seconds, counting that as an unanswered prompt. A tap
 * either switches through the abstract onItemClick or turns the prompt off, and every dismiss
 * clears pending handler messages.
 */
package com.cmcc.valrerex.foundation.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BasePopupWindow;
import com.cmcc.valrerex.foundation.player.PlayerSetting;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.zendarel.mgfoundation.R;

import java.util.List;

/**
 * 播放页面 弹卡 提示页面
 */
public abstract class PlayerCartonTipsPop extends BasePopupWindow {

    /**
     * 弹卡的类型 0:网络好弹卡  1:网络差弹卡
     */
    private int mSwitchType;
    /**
     * 当前码率类型
     */
    private String mRateType;
    /**
     * Candidate files; the first acceptable entry in list order becomes the target.
     */
    private List<VideoInfoBean.BodyBean.MediaFilesBean> mBeans;

    private TextView tvTipTitle, tvSwitchTargetRate;
    private final int HANDER_WHAT = 1001;
    private VideoInfoBean.BodyBean.MediaFilesBean mMediaFilesBean;
    /**
     * Bound to the looper of the thread that builds the popup. The delayed message records an
     * unanswered prompt, then dismisses on the UI thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case HANDER_WHAT:
                        PlayerSetting.recordShowNotSwitchRateCount();
                        if (mActivity != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                }
                            });
                        }
                        // Returning true marks the message as handled; any other what value falls
                        // through to false.
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return false;
        }
    });

    /**
     * @param switchType 0:网络好弹卡  1:网络差弹卡
     */
    public PlayerCartonTipsPop(Activity activity, View view, int switchType, String rateType, List<VideoInfoBean.BodyBean.MediaFilesBean> mediaFilesBeanList) {
        super(activity, view);
        mSwitchType = switchType;
        mRateType = rateType;
        mBeans = mediaFilesBeanList;
        // Runs after the fields are assigned, because the selection reads mSwitchType, mRateType
        // and mBeans.
        selectNeedSwitchRate();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.player_carton_tip_pop;
    }

    @Override
    public void initView() {
        tvTipTitle = (TextView) bind(R.id.tv_tip_title);
        tvSwitchTargetRate = (TextView) bind(R.id.tv_switch_target_rate);
        bind(R.id.tv_switch_rate).setOnClickListener(this);
        bind(R.id.tv_never_notify).setOnClickListener(this);

        // With no target, the title and rate text keep their layout values, and show dismisses the
        // popup anyway.
        if (mSwitchType == 0 && null != mMediaFilesBean) {
            tvTipTitle.setText(ApplicationContext.application.getString(R.string.foundation_network_good_switch_to));
            tvSwitchTargetRate.setText(mMediaFilesBean.getSimpleRateDesc());
        } else if (mSwitchType == 1 && null != mMediaFilesBean) {
            tvTipTitle.setText(ApplicationContext.application.getString(R.string.foundation_network_bad_switch_to));
            tvSwitchTargetRate.setText(mMediaFilesBean.getSimpleRateDesc());
        }
    }

    @Override
    public void initShowParam() {
        setFocusable(false);
        setOutsideTouchable(false);
        // A missing or finishing activity gets no window; the popup is dismissed instead of shown.
        if (null == mActivity || mActivity.isFinishing()) {
            dismiss();
            return;
        }
        int width = DeviceUtil.getScreenWidth();
        // The height keeps a 720:98 ratio with the screen width, so a 1080-pixel screen gives 1080
        // * 98 / 720 = 147.
        int height = (width * 98 / 720);
        setWidth(width);
        setHeight(height);
        showAtLocation(mParentView, Gravity.TOP, 0, 0);
        // 记录显示时间
        PlayerSetting.recordShowSwitchRateTime();

        // 5秒后自动关闭
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(HANDER_WHAT, 5000);
        }
    }

    @Override
    public void show() {
        if (PlayerSetting.isShowSwitchRate() && null != mMediaFilesBean) {
            super.show();
        } else {
            dismiss();
        }
    }

    @Override
    public void onViewClick(View view) {
        // The switch button passes the target to onItemClick only when one exists, then closes.
        // Never notify stores the opt-out in PlayerSetting before closing.
        if (R.id.tv_switch_rate == view.getId()) {
            if (null != mMediaFilesBean) {
                onItemClick(mMediaFilesBean);
            }
            dismiss();
        } else if (R.id.tv_never_notify == view.getId()) {
            PlayerSetting.setNotShowSwitchRata();
            dismiss();
        }
        // Removing the auto-close message keeps a tapped prompt from also being counted as
        // unanswered.
        if (mHandler != null && mHandler.hasMessages(HANDER_WHAT)) {
            mHandler.removeMessages(HANDER_WHAT);
        }
    }

    /**
     * 选择需要弹卡的提示
     */
    private void selectNeedSwitchRate() {
        // mSwitchType == 0 网络好时给出提示
        if (mSwitchType == 0) {
            // 当前已经是最高码率
            if ("6".equals(mRateType) || "5".equals(mRateType)) {
                return;
            }
            // Takes the first bean in list order whose type is above the current one. With current
            // "2" and types "1", "4", "3", the target is "4", not the nearer "3". A current type
            // outside "1" to "4" matches nothing.
            if (null != mBeans && mBeans.size() > 0) {
                for (VideoInfoBean.BodyBean.MediaFilesBean bean : mBeans) {
                    if ("1".equals(mRateType)) {
                        if ("2".equals(bean.getRateType()) || "3".equals(bean.getRateType())
                                || "4".equals(bean.getRateType()) || "5".equals(bean.getRateType())
                                || "6".equals(bean.getRateType())) {
                            mMediaFilesBean = bean;
                            break;
                        }
                    } else if ("2".equals(mRateType)) {
                        if ("3".equals(bean.getRateType())
                                || "4".equals(bean.getRateType()) || "5".equals(bean.getRateType())
                                || "6".equals(bean.getRateType())) {
                            mMediaFilesBean = bean;
                            break;
                        }
                    } else if ("3".equals(mRateType)) {
                        if ("4".equals(bean.getRateType()) || "5".equals(bean.getRateType())
                                || "6".equals(bean.getRateType())) {
                            mMediaFilesBean = bean;
                            break;
                        }
                    } else if ("4".equals(mRateType)) {
                        if ("5".equals(bean.getRateType()) || "6".equals(bean.getRateType())) {
                            mMediaFilesBean = bean;
                            break;
                        }
                    }
                }
            }
        } else if (mSwitchType == 1) {// mSwitchType == 1 网络差时给出提示
            // Current types 1 to 3 get no prompt here, and a switch type other than 0 or 1 selects
            // nothing at all.
            if ("1".equals(mRateType) || "2".equals(mRateType)
                    || "3".equals(mRateType)) {
                return;
            }
            // The same search in the other direction: the first bean below the current type wins.
            // With current "6", types "5", "1" give "5", while types "1", "5" give "1".
            if (null != mBeans && mBeans.size() > 0) {
                for (VideoInfoBean.BodyBean.MediaFilesBean bean : mBeans) {
                    if ("4".equals(mRateType)) {
                        if ("3".equals(bean.getRateType()) || "2".equals(bean.getRateType())
                                || "1".equals(bean.getRateType())) {
                            mMediaFilesBean = bean;
                            break;
                        }
                    } else if ("5".equals(mRateType)) {
                        if ("4".equals(bean.getRateType()) || "3".equals(bean.getRateType())
                                || "2".equals(bean.getRateType()) || "1".equals(bean.getRateType())) {
                            mMediaFilesBean = bean;
                            break;
                        }
                    } else if ("6".equals(mRateType)) {
                        if ("5".equals(bean.getRateType()) || "4".equals(bean.getRateType())
                                || "3".equals(bean.getRateType()) || "2".equals(bean.getRateType())
                                || "1".equals(bean.getRateType())) {
                            mMediaFilesBean = bean;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Called with the chosen target when the switch button is tapped, just before the popup
     * closes.
     */
    public abstract void onItemClick(VideoInfoBean.BodyBean.MediaFilesBean bean);

    /**
     * 关闭弹窗并移除待处理的消息
     */
    @Override
    public void dismiss() {
        // Clearing every message stops a pending auto-close from counting the prompt as unanswered
        // after it has already closed.
        super.dismiss();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
