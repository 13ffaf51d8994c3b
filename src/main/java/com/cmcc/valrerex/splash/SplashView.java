/*
 * Fills the splash overlay with a boot-screen ad, either an image in a drawee view or a video
 * played by an IxveVik player. It counts down a skip label once per second until it dismisses
 * itself. Callers attach the view with showSplashView, fill it with showImage or showVideo, and
 * start the timer with countDown, which nothing in this class calls. mDuration is shared by the
 * timer, setDuration and skip. Every dismissal goes through dismissSplashView, which notifies the
 * listener, stops the timer, fades and enlarges the view, then stops the player, detaches the view
 * and restores system UI.
 */
package com.cmcc.valrerex.splash;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.fresco.MGSimpleListener;
import com.cmcc.valrerex.foundation.player.BasePlayerListener;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.PlaySession;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.facebook.imagepipeline.image.ImageInfo;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.zendarel.bussiness.bootscreenad.MIGUBootScreenDefaultImgDataRef;
import com.zendarel.bussiness.bootscreenad.MIGUBootScreenVideoAdDataRef;
import com.zendarel.uem.amberio.UEMAgent;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.view.MGTimedText;

import java.util.Random;

/**
 * 闪屏封装
 */
public class SplashView extends BaseSplashView implements View.OnClickListener {

    /**
     * ad图片
     */
    private MGSimpleDraweeView mAdImage;

    /**
     * 图片／视频类型 填充界面
     */
    private ImageView mDefaultImage;

    /**
     * 跳过按钮
     */
    private TextView mSkipButton;

    /**
     * Splash 移除回调
     */
    private OnSplashViewActionListener mOnSplashViewActionListener = null;

    /**
     * 视频数据
     */
    private MIGUBootScreenVideoAdDataRef mAdItem;
    /**
     * player
     */
    private IxveVik mPlayer;

    /**
     * player layout
     */
    private FrameLayout mPlayerLayout;

    /**
     * 视频处理touch
     */
    private View mTouchView;

    /**
     * 仅logo布局
     */
    private RelativeLayout mLogoLayout;

    /**
     * 默认跳过按钮时间
     */
    private Integer mDuration = 5;

    /**
     * 延迟
     */
    private static final int DELAY_TIME = 1000;

    /**
     * 倒计时 handler
     */
    private Handler mHandler = new Handler();
    /**
     * ad时间监听
     */
    private Runnable mTimerRunnable = new Runnable() {
        // Runs once per DELAY_TIME of 1000 ms. Each tick lowers mDuration by one and updates the
        // label; starting from 5, the count reaches 0 on the fifth tick and the view dismisses
        // instead of rescheduling.
        @Override
        public void run() {
            if (mDuration > 0) {
                setDuration(--mDuration);
            }
            // This is checked apart from the decrement, so a count already at 0 or below also ends
            // the splash on the next tick.
            if (mDuration <= 0) {

                // 移除 splash
                dismissSplashView(true);
                LogUtil.d("splash, skip --> 计时结束");
            } else {
                mHandler.postDelayed(mTimerRunnable, DELAY_TIME);
            }
        }
    };

    /**
     * ad回调
     */
    private BasePlayerListener mPlayerListener = new BasePlayerListener() {
        // Ad playback starts as soon as the player reports it is prepared, unless dismissal has
        // already cleared mPlayer.
        @Override
        public void prepared(IMGPlayer mp) {
            if (mPlayer != null) {
                mPlayer.startAd();
            }
        }

        @Override
        public void bufferingUpdate(IMGPlayer mp, int percent) {

        }

        // Both completion and error report onOver to the ad item. The splash itself still closes
        // only through the timer or the skip button.
        @Override
        public void completion(IMGPlayer mp,int value) {
            if(mAdItem!=null){
                mAdItem.onOver();
            }
        }

        @Override
        public void seekComplete(IMGPlayer mp) {

        }

        @Override
        public boolean error(IMGPlayer mp, int what, int extra) {
            if(mAdItem!=null){
                mAdItem.onOver();
            }
            return false;
        }

        @Override
        public boolean info(IMGPlayer mp, int what, int extra) {

            // The first rendered frame, not prepare, is what reports onStart to the ad item.
            switch (what) {
                case IMGPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    //广告视频播放开始
                    if(mAdItem!=null){
                        mAdItem.onStart();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void videoSizeChanged(IMGPlayer mp, int width, int height, int sar_num, int sar_den) {

        }

        @Override
        public void onDotSeekComplete(IMGPlayer mp) {

        }

        @Override
        public void onAIInfo(IMGPlayer mp, int what, String info) {

        }

        @Override
        public void audioRenderDataCallback(IMGPlayer mp, byte[] data) {

        }

        @Override
        public void timedText(IMGPlayer mp, MGTimedText text) {
        }

        @Override
        public boolean playDataCallback(IMGPlayer mp, int dataType, int frameType, byte[] data) {
            return false;
        }

        @Override
        public boolean bitrateChangeReq(IMGPlayer mgPlayer, int curBitrate, int bitrate) {
            return false;
        }

        @Override
        public void playPercent(IMGPlayer mp, int percent) {

        }

        @Override
        public void onPreCompletion(IMGPlayer player) {

        }
        @Override
        public void dotSeekComplete(IMGPlayer mgPlayer) {
        }
    };


    /**
     * The child views are inflated and bound here, so they exist before any show method runs.
     */
    public SplashView(Activity activity) {
        super(activity);
        initComponents();
    }

    /**
     * 初始化 View
     */
    private void initComponents() {
        // Inflating with this view as root attaches the layout's children directly to this
        // FrameLayout, where bind then looks them up.
        LayoutInflater.from(getContext()).inflate(R.layout.splash_view, this);
        mDefaultImage = bind(R.id.iamge_all);
        // These views get this as their listener, so their clicks reach onClick. showImage and
        // showVideo later replace the listeners on the ad image and the touch view.
        mAdImage = (MGSimpleDraweeView) bind(R.id.ad_image, this);
        mSkipButton = (TextView) bind(R.id.skip_button, this);
        mPlayerLayout = bind(R.id.ad_player);
        mTouchView = bind(R.id.rl_video_view, this);
        mLogoLayout = bind(R.id.ad_pic);
        // Clicks on the fallback image are only reported to UEMAgent.
        mDefaultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
            }
        });
    }

    /**
     * 设置跳过时间
     */
    private void setDuration(Integer duration) {
        // The value is stored first, and the label is updated only when it is positive. With 3 the
        // label reads the app_jump_ad text followed by 3; at 0 it keeps its last number.
        mDuration = duration;
        if (mDuration > 0) {
            mSkipButton.setText(getContext().getString(R.string.app_jump_ad) + mDuration);

        }
    }

    /**
     * 设置点击回调
     */
    private void setOnSplashViewActionListener(@Nullable OnSplashViewActionListener listener) {
        mOnSplashViewActionListener = listener;
    }

    /**
     * 倒计时
     */
    public void countDown() {
        // Schedules the first tick one second ahead. Each further call adds another pending tick
        // to the same runnable.
        mHandler.postDelayed(mTimerRunnable, DELAY_TIME);
    }

    /**
     * 展示 splash
     *
     * @param listener Splash 点击回掉
     */
    @Override
    public void showSplashView(@Nullable OnSplashViewActionListener listener) {
        // The Activity content view must already have a child, so calling this before
        // setContentView throws IllegalStateException.
        ViewGroup contentView = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (contentView == null || contentView.getChildCount() == 0) {
            throw new IllegalStateException("You should call showSplashView() after setContentView() in Activity instance");
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setOnSplashViewActionListener(listener);
        // System UI is hidden before the view is added, and the MATCH_PARENT params make the
        // overlay cover the whole content area.
        hideSystemUi();
        contentView.addView(SplashView.this, params);
    }

    /**
     * 移除 splash
     * @param animate 是否动画效果展示
     */
    @Override
    public void dismissSplashView(boolean animate) {
        // The parent is captured first because the animation callbacks and the catch block remove
        // this view from it later. When the view is not attached, only the listener call and the
        // timer removal happen.
        final ViewGroup parent = (ViewGroup) getParent();
        try {
            // The listener is told first, before any animation or removal, and always receives a
            // null ActionBean from here.
            if (mOnSplashViewActionListener != null) {
                mOnSplashViewActionListener.onSplashViewDismiss(null);
            }

            // Stopping the countdown keeps the timer from calling dismissSplashView again while
            // the exit animation runs.
            mHandler.removeCallbacks(mTimerRunnable);

            // 移除 splash
            if (parent != null) {
                // The animated value runs from 0 to 0.5 over 600 ms, and the update listener maps
                // it by hand. At 0.25 the alpha is 0.5 and the scale is 1.25; at 0.5 the view is
                // fully transparent at 1.5 times its size.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(SplashView.this, "scale", 0, 0.5f)
                        .setDuration(600);
                objectAnimator.start();
                objectAnimator.addUpdateListener(animation -> {
                    float currentValue = (float) animation.getAnimatedValue();
                    SplashView.this.setAlpha(1.0f - 2*currentValue);
                    SplashView.this.setScaleX(currentValue + 1);
                    SplashView.this.setScaleY(currentValue + 1);
                });
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Ending and cancelling do the same cleanup, so the player is released,
                        // the view detached and the system UI restored either way.
                        if (mPlayer != null) {
                            mPlayer.stopPlayback();
                            mPlayer = null;
                        }
                        parent.removeView(SplashView.this);

                        showSystemUi();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        if (mPlayer != null) {
                            mPlayer.stopPlayback();
                            mPlayer = null;
                        }
                        parent.removeView(SplashView.this);
                        showSystemUi();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        } catch (Exception ex) {
            // If any step above throws, the same cleanup runs at once without animation.
            ex.printStackTrace();
            if (parent != null) {
                parent.removeView(SplashView.this);
            }
            if (mPlayer != null) {
                mPlayer.stopPlayback();
                mPlayer = null;
            }
            showSystemUi();
        }
    }

    /**
     * 展示 图片
     * @param data 图片数据
     * @param listener 点击回掉
     */
    @Override
    public void showImage(MIGUBootScreenDefaultImgDataRef data, MIGUAdItemNativeEventListener listener) {
        // A null item is ignored and the current views stay as they are. For an image, the logo
        // layout stays visible and the fallback image is hidden.
        if (data == null) {
            return;
        }
        mDefaultImage.setVisibility(GONE);
        mLogoLayout.setVisibility(VISIBLE);
        mAdImage.setVisibility(VISIBLE);
        String uri = data.getImage();
        if (!uri.startsWith("http")) {
            uri = "file://" + data.getImage();
        }
        // The skip label appears and resets to 5 only once the image has been set. A load failure
        // calls skip, which sets the count to 1 so the next tick dismisses the splash.
        mAdImage.setSimpleListener(new MGSimpleListener() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                mSkipButton.setVisibility(VISIBLE);
                setDuration(5);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                skip();
            }
        });
        mAdImage.setImageURI(uri);
        // Exposure is reported when loading starts, not when the image appears, and the caller's
        // listener is then attached to the item.
        data.onExposured(mAdImage);
        data.onEventListener(listener);

        // Clicks are ignored for items whose ad type is "brand". Otherwise the item receives two
        // points, each at the view's top-left on screen plus a random offset of 0 to 599 across
        // and 0 to 799 down.
        mAdImage.setOnClickListener(view -> {
            if ("brand".equals(data.getAdType())) {
                return;
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            Random random = new Random();
            data.onClicked(location[0] + random.nextInt(600), location[1] + random.nextInt(800),
                    location[0] + random.nextInt(600), location[1] + random.nextInt(800), view);
        });
    }

    /**
     * 展示 视频
     *
     * @param activity 或承载视频播放的 Activity
     * @param data     视频数据
     * @param listener 点击回掉
     */
    @Override
    public void showVideo(Activity activity, MIGUBootScreenVideoAdDataRef data, MIGUVideoAdItemEventListener listener) {
        if (data == null) {
            return;
        }
        // mAdItem is stored so that mPlayerListener can report start and end to this item.
        mAdItem = data;
        mDefaultImage.setVisibility(GONE);
        mLogoLayout.setVisibility(GONE);
        mAdImage.setVisibility(GONE);
        //播放器
        VideoBean videoBean = new VideoBean();
        videoBean.setType("s");
        PlaySession playSession = new PlaySession();
        playSession.setSessionId(videoBean);
        String videoUrl = data.getVideoUrl();
        if(!TextUtils.isEmpty(videoUrl)){
            // The player views are shown, then the player is created, initialised with
            // initADPlayerPresenter and initAd, and given mPlayerListener before setAd hands it
            // the URL.
            mPlayerLayout.setVisibility(VISIBLE);
            mTouchView.setVisibility(VISIBLE);
            mPlayer = new IxveVik(activity, mPlayerLayout, videoBean,null, playSession);
            mPlayer.initADPlayerPresenter();
            mPlayer.initAd();
            mPlayer.registerAdListener(mPlayerListener);
            mPlayer.setAd(videoUrl);
            data.onEventListener(listener);
            // Click points here stay inside the touch view, offset at random within its width and
            // height.
            mTouchView.setOnClickListener(view -> {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                Random random = new Random();
                data.onClicked(location[0] + random.nextInt(view.getWidth()), location[1] + random.nextInt(view.getHeight()),
                        location[0] + random.nextInt(view.getWidth()), location[1] + random.nextInt(view.getHeight()), view);
            });
        }else {
            // With no video URL, the splash is dismissed right away.
            dismissSplashView(true);
            LogUtil.d("splash, skip --> 播放地址为空");
        }
        //跳过，最长 15 秒
        try{
            // The item's duration is capped at 15, so 20 shows 15 and 8 shows 8. If the value
            // cannot be converted, the count falls back to 5.
            int duration = Integer.valueOf(data.getDuration());
            setDuration(duration > 15 ? 15 : duration);
        }catch (Exception ex){//这里可能没有时间
            setDuration(5);
            ex.printStackTrace();
        }

        mSkipButton.setVisibility(VISIBLE);
    }

    /**
     * 跳过
     */
    public void skip() {
        // Setting the count to 1 instead of dismissing lets the next timer tick lower it to 0 and
        // close the splash the usual way, provided countDown has been started.
        setDuration(1);
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        // Every click handled here is reported to UEMAgent, but only the skip button closes the
        // splash.
        if (view.getId() == R.id.skip_button) {
            dismissSplashView(true);
        }
    }
}
