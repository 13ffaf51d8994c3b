package com.cmcc.union.miguworldcupsdk.view.impl;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.util.HandlerUtil;
import com.zendarel.uem.amberio.UEMAgent;

public class CopyRightView implements View.OnClickListener {
    /**
     * 版权
     */
    public RelativeLayout rl_source;

    // copy文字区域
    public ImageView copyright_img;
    public ViewStub vs_copy;
    public TextView tv_copyright_name;
    public TextView tv_video_title;
    public TextView playuanum; //视频热度值显示

    private boolean haveBg;
    /**
     * Drawable ids set by setHaveBg: the hint icon is shown while the label is closed, the show
     * icon while it is open.
     */
    private int mHintBgCopyImg;
    private int mShowBgCopyImg;
    public Activity mActivity;
    /**
     * 版权图标显示状态(隐藏状态 / 显示状态 / 动画状态）
     */
    private int copyrightStatus = 0;

    /**
     * The activity's content view must already contain these ids; tv_copyright_name stays null
     * until the stub is inflated on the first click.
     */
    public CopyRightView(Activity activity) {
        this.mActivity = activity;

        rl_source = mActivity.findViewById(R.id.rl_source);
        tv_video_title = mActivity.findViewById(R.id.tv_video_title);
        vs_copy =  mActivity.findViewById(R.id.vs_copy);
        copyright_img = mActivity.findViewById(R.id.copyright_img);
        playuanum = mActivity.findViewById(R.id.playuanum);

        copyright_img.setOnClickListener(this);
    }
    // 点击版权图标 显示版权信息，默认2.5秒后自动消失
    private void showOrHideCopyInfo() {
        // A click during a slide animation is dropped.
        if (copyrightStatus == 2) {
            return;
        }
        // First click only: the stub is inflated once, and text parked in its tag by
        // updateCopyRightInfo, or the default string if none, goes onto the new label.
        if (tv_copyright_name == null) {
            String defaultCopyright = mActivity.getResources().getString(R.string.copy_default_name);
            String copyInfo = vs_copy.getTag() != null ? (String) vs_copy.getTag() : defaultCopyright;
            vs_copy.inflate();
            tv_copyright_name = mActivity.findViewById(R.id.tv_copyright_name);
            tv_copyright_name.setText(copyInfo);
            // Status 0 opens the label; status 1 means it is already open, so the click closes it
            // before the auto-hide.
            if (copyrightStatus == 0) {
                animShowCopyInfo();
                copyright_img.setImageResource(mShowBgCopyImg);
            } else {
                hideCopyInfo();
                copyright_img.setImageResource(mHintBgCopyImg);
            }
        } else {
            if (copyrightStatus == 0) {
                animShowCopyInfo();
                copyright_img.setImageResource(mShowBgCopyImg);
            } else {
                hideCopyInfo();
                copyright_img.setImageResource(mHintBgCopyImg);
            }
        }
    }

    private void animShowCopyInfo() {
        // Status is set to 2 before posting, so a second click while the post is pending is also
        // ignored.
        copyrightStatus = 2;
        tv_copyright_name.setVisibility(View.VISIBLE);
        // Posted so the label has been measured; for example a 120 px label animates its right
        // margin from -120 to 0 in 300 ms.
        tv_copyright_name.post(new Runnable() {
            @Override
            public void run() {
                ValueAnimator showAnimator = ValueAnimator.ofInt(-tv_copyright_name.getMeasuredWidth(), 0);
                showAnimator.setDuration(300);
                showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int margin = (Integer) animation.getAnimatedValue();
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_copyright_name.getLayoutParams();
                        layoutParams.rightMargin = margin;
                        tv_copyright_name.setLayoutParams(layoutParams);
                        // On the final frame the label is fully in: status becomes 1 and a close
                        // is scheduled 2.5 s later through HandlerUtil.
                        if (margin == 0) {
                            copyrightStatus = 1;
                            HandlerUtil.postDelay(new Runnable() {
                                @Override
                                public void run() {
                                    hideCopyInfo();
                                }
                            }, 2500L);
                        }
                    }
                });
                showAnimator.start();
            }
        });
    }

    private void hideCopyInfo() {
        // Clears callbacks posted through HandlerUtil, which includes a pending auto-hide, so a
        // manual close is not followed by a second one.
        HandlerUtil.removeAllCallBack();
        copyrightStatus = 2;
        tv_copyright_name.setVisibility(View.VISIBLE);
        // A disabled icon keeps the unavailable drawable set by updateCopyRightInfo.
        if (copyright_img.isEnabled()) {
            copyright_img.setImageResource(mHintBgCopyImg);
        }

        // Width is captured once so the end check compares against the same value; a 120 px label
        // runs 0 to -120, and at -120 status returns to 0 and the label is removed from layout.
        final int width = tv_copyright_name.getWidth();
        ValueAnimator hideAnimator = ValueAnimator.ofInt(0, -width);
        hideAnimator.setDuration(300);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int margin = (Integer) animation.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_copyright_name.getLayoutParams();
                layoutParams.rightMargin = margin;
                tv_copyright_name.setLayoutParams(layoutParams);
                if (margin == -width) {
                    copyrightStatus = 0;
                    tv_copyright_name.setVisibility(View.GONE);
                }
            }
        });
        hideAnimator.start();
    }

    public void updateCopyRightInfo(final String copyRight) {
        // Null or empty text shows the unavailable icon and disables it; a disabled view does not
        // deliver clicks, so the label cannot be opened.
        if (TextUtils.isEmpty(copyRight)) {
            copyright_img.setImageResource(R.drawable.copyright_cannot);
            copyright_img.setEnabled(false);
        } else {
            copyright_img.setImageResource(mHintBgCopyImg);
            copyright_img.setEnabled(true);
        }
        // Before inflation the text waits in the stub's tag; afterwards it is written straight to
        // the label.
        if (tv_copyright_name == null) {
            vs_copy.setTag(copyRight);
        } else {
            tv_copyright_name.setText(copyRight);
        }
    }


    public void updateTitle(String title){
        if(tv_video_title!=null){
            tv_video_title.setText(title);
        }

    }
    public void updatePlayNum(String num){
        if(playuanum!=null){
            playuanum.setText(num);
        }
    }


    @Override
    public void onClick(View v) {
        // UEMAgent is handed the view before the click is dispatched.
        UEMAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.copyright_img) {
            showOrHideCopyInfo();
        }
    }



    /**
     * true selects the no_bg icon variants and gives the title 3 dp bottom padding; false selects
     * the plain icons and no padding. It also resets the icon to the hint drawable whatever its
     * enabled state.
     */
    public void setHaveBg(boolean haveBg) {
        this.haveBg = haveBg;
        mShowBgCopyImg = haveBg ? R.drawable.icon_copyright_selected_no_bg : R.drawable.copyright_selected;
        mHintBgCopyImg = haveBg ? R.drawable.icon_copyright_normal_no_bg : R.drawable.copyright_normal;
        copyright_img.setImageResource(mHintBgCopyImg);

        int padding = haveBg ? UiUtil.dp2px(3.0F) : 0;
        tv_video_title.setPadding(0, 0, 0, padding);
    }

    /**
     * 显示播放热度值
     */
    public void showOrHidePlayTimes(boolean show) {
        if (show) {
            playuanum.setVisibility(View.VISIBLE);
        } else {
            playuanum.setVisibility(View.GONE);
        }
    }

    /**
     * 显示版权图标
     */
    public void showOrHideCopyRight(boolean show) {
        // GONE removes the icon from layout instead of leaving an empty slot.
        if (show) {
            copyright_img.setVisibility(View.VISIBLE);
        } else {
            copyright_img.setVisibility(View.GONE);
        }
    }
}
