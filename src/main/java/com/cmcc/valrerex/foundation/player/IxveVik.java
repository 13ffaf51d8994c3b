/*
 * Wraps an ixvevik video view (VR or ordinary) placed in a container and forwards playback,
 * seeking, volume, quality, ad, VR/3D, subtitle and recording calls to it. Its own player state is
 * kept through setPlayerState, which reports a play-duration record to Amber and a PLAY_DURATION
 * action to the router whenever the state leaves the playing group. Each main, quality-switch or
 * ad URL is tagged with a PlaySession id as a jid query parameter for http addresses, or through
 * addSQMParameter otherwise. Live programs take position and duration from the media's start and
 * end times. setVideo configures the view and sets its path, so it comes before start.
 */
package com.cmcc.valrerex.foundation.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.FileUtils;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.IMGPlayer.MGChangeQualityMode;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.playerConfig.MGSequenceConfig;
import com.ixvevik.player.view.MGBaseVideoView;
import com.ixvevik.player.view.MGVRVideoView;
import com.ixvevik.player.view.MGVRVideoView.MGVRDisplayMode;
import com.ixvevik.player.view.MGVRVideoView.MGVRInteractiveMode;
import com.ixvevik.player.view.MGVideoView;
import com.ixvevik.player.view.MGVideoView.MGScaleMode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放器，对MGBaseVideoView做了些封装。
 */
public class IxveVik {
    // 以该前缀开头的地址通过URL参数携带jid
    public static final String URL_CHAR_HTTP = "http";

    public static final String URL_CHAR_PARAMATE = "?";

    /**
     * Counted as a playing state by isPlaying(int), like START, PREPARE and RESUME.
     */
    public static final int STATE_PREPARED = 4;

    /**
     * Handler message id for the quality-switch timeout; playQuality posts it and
     * removeQualityTimeoutMessage cancels it.
     */
    public static final int MSG_CHECK_TIMEOUT_QUALITY = 0;
    /**
     * 60 * 1000 ms, so a progressive quality switch that has not been cancelled is reported after
     * 60 seconds.
     */
    public static final int TIMEOUT_QUALITY = 60 * 1000;

    /**
     * 360000 ms (6 minutes); seekTo clamps any target beyond it when the media's URL type is
     * "trial".
     */
    public static final int TRIAL_DURATION = 360000;

    /**
     * START, PREPARE, PREPARED and RESUME form the playing group used by isPlaying; moving from
     * that group to any other state triggers the duration report in setPlayerState.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARE = 2;
    public static final int STATE_START = 3;
    public static final int STATE_RESUME = 5;
    public static final int STATE_PAUSE = 6;
    public static final int STATE_COMPLETE = 7;
    public static final int STATE_STOP = 8;

    /**
     * isPlaying treats this as not playing, so entering it from a playing state reports the play
     * duration like a pause or stop.
     */
    public static final int STATE_ERROR = 9;

    // 上下文环境
    private Context mContext;

    // 视频View
    private MGBaseVideoView mVideoView;

    // 视频播放器
    private IMGPlayer mVideoImgPlayer;

    // 广告播放器
    private IMGPlayer mAdImgPlayer;

    // 媒体对象
    private VideoBean mVideo;

    // SharePreferences帮助类
    private SharedPreferencesHelper mPreferencesHelper;

    // 播放器配置
    private MGPlayerConfig mPlayerConfig;

    // 媒体播放会话对象
    private PlaySession mPlaySession;

    // 播放器监听器
    private BasePlayerListener mPlayerListener;

    // 缩放模式
    private MGScaleMode mScaleMode;

    // 播放速度
    private float mPlaySpeed;

    // 播放器状态
    private int mPlayerState = STATE_IDLE;

    // 起播时间（秒）
    private long mStartPlayTime;

    // 开始播放位置（毫秒）
    private int mStartPosition;

    // 是否切换码率中
    private boolean mIsQualityChanging;

    // 是否静音
    private boolean mIsMute;

    // 画质切换超时提示
    private Handler mHandler = new Handler(new Handler.Callback() {
        // Runs on the handler's thread. The timeout case tells the listener with onInfo and clears
        // the switching flag; message 3 only marks the first frame as seen. Returning true marks
        // every message as handled.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_TIMEOUT_QUALITY:
                    if (null != mPlayerListener) {
                        mPlayerListener.onInfo(mVideoImgPlayer, 10301, -1024);
                        mIsQualityChanging = false;
                    }
                    break;
                // Sets hasFirstFrame, which isHasFirstFrame exposes and setHasFirstFrame can
                // reset.
                case 3:
                    hasFirstFrame = true;
                    break;
                default:
                    break;
            }

            return true;
        }
    });

    /**
     * 首帧
     */
    private boolean hasFirstFrame = false;

    /**
     * 是否为直播回看
     */
    private boolean isLiveSeek;

    /**
     * Builds its own config through initConfig with 10000 as timeout (stored as 10000 * 1000 =
     * 10,000,000 loadingTimeout), autoPrepare false so hardware decoding follows the setting,
     * buffer preparation from isStreaming and HLS quick start off for live programs.
     */
    public IxveVik(Context context, FrameLayout container, VideoBean video,
                      BasePlayerListener playerListener, PlaySession playSession) {
        mContext = context;
        mVideo = video;
        mPlaySession = playSession;
        mPlayerListener = playerListener;

        // Without a caller session a new one keyed to the video is made, so setVideo, playQuality
        // and setAd always have a session to read jid values from.
        if (null == mPlaySession) {
            mPlaySession = new PlaySession();
            mPlaySession.setSessionId(mVideo);
        }

        initPlayer(container, playerListener, initConfig(mContext, 10000, false,
                mVideo.isStreaming(), mVideo.isLiveProgram()));
    }

    /**
     * Same as the other constructor but uses the caller's config unchanged instead of building
     * one.
     */
    public IxveVik(Context context, FrameLayout container, VideoBean video,
                      BasePlayerListener playerListener, PlaySession playSession, MGPlayerConfig config) {
        // This constructor stores playerListener in mPlayerListener, so the quality timeout
        // sends onInfo and clears mIsQualityChanging.
        mContext = context;
        mVideo = video;
        mPlaySession = playSession;
        mPlayerListener = playerListener;

        if (null == mPlaySession) {
            mPlaySession = new PlaySession();
            mPlaySession.setSessionId(mVideo);
        }

        initPlayer(container, playerListener, config);
    }

    /**
     * 初始化播放器
     *
     * @param container      容器
     * @param playerListener 播放器监听
     */
    private void initPlayer(FrameLayout container,
                            BasePlayerListener playerListener, MGPlayerConfig configer) {
        // 设置当前播放状态
        setPlayerState(STATE_IDLE);

        // 配置
        mPlayerConfig = configer;
        // Speed starts at 1 until setPlaybackRate changes it.
        mPlaySpeed = 1f;
        mPreferencesHelper = new SharedPreferencesHelper(mContext);
        // "VR" media gets an MGVRVideoView, anything else an MGVideoView on a texture view; the VR
        // and 3D methods below check the view's class, so they do nothing on the other kind.
        if (TextUtils.equals("VR", mVideo.getType())) {
            mVideoView = new MGVRVideoView(mContext);
        } else {
            mVideoView = new MGVideoView(mContext);
            ((MGVideoView) mVideoView).setVideoRenderType(MGVideoView.MGRenderMode.MG_TEXTURE_VIEW);
        }
        // setScaleMode only records the mode when a view exists, so calling it after the view is
        // created makes mScaleMode start as FIT.
        setScaleMode(MGScaleMode.MG_SCALE_MODE_FIT);

        // 创建完毕
        if (null != playerListener) {
            // This callback is the only place the main IMGPlayer is stored; until it fires,
            // getCurrentPosition and getDuration return 0.
            playerListener.setOnPlayerCreateListener(new OnPlayerCreateListener() {
                @Override
                public void onPlayerCreate(IMGPlayer imgPlayer) {
                    mVideoImgPlayer = imgPlayer;
                }
            });
        }
        if (null != mVideoView) {
            mVideoView.registerListener(playerListener);
        }

        // Fixed picture levels applied to every view built here.
        mVideoView.setSaturationLevel(55);
        mVideoView.setContrastLevel(28);
        mVideoView.setSharpnessLevel(0);

        // 容器
        if (null != container) {
            // The view fills the container and is centred in it.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, Gravity.CENTER);
            mVideoView.setLayoutParams(lp);
            container.addView(mVideoView);
        }
    }

    /**
     * 设置媒体
     *
     * @param video 媒体
     */
    public void setVideo(VideoBean video) {
        // Both ids are read before the state change; the video session id is what goes into URLs
        // and SQM as jid.
        String sessionId = mPlaySession.getSessionId();
        String playSessionId = mPlaySession.getVideoSessionId();
        LogUtil.i("play", "Session Id = " + sessionId + ", Play Session Id = " + playSessionId
                + ", Status = SET_VIDEO_PATH");
        // PREPARE is a playing state: from a non-playing state it records a new start time, from a
        // playing one it reports nothing.
        setPlayerState(STATE_PREPARE);
        mVideo = video;

        // 配置SQM日志
        SqmManager.getInstance().setJid(playSessionId);

        // 设置视频播放地址
        if (null != mVideo && null != mVideoView) {
            // The logo config is rebuilt per video and set on the shared config before configure,
            // so it must precede setVideoPath.
            MGSequenceConfig logoCfg = initLogoConfig(mVideo.isNeedClothHat());
            mPlayerConfig.setLogoConfig(logoCfg);
            mVideoView.configure(mPlayerConfig);
            // For a live program with a start time the offset is now minus start, e.g. a program
            // begun 90,000 ms ago gives mStartPosition 90000, which getCurrentPosition adds to the
            // player's own position.
            if (mVideo.isLiveProgram() && mVideo.getsTime() > 0) {
                mStartPosition = (int) (System.currentTimeMillis() - mVideo.getsTime());
            }
            String vurl = mVideo.getUrl();

            if (!TextUtils.isEmpty(vurl)) {
                // indexOf == 0 means the URL starts with "http", which also matches "https"
                // addresses.
                if (vurl.indexOf(URL_CHAR_HTTP) == 0) {
                    if (vurl.contains(URL_CHAR_PARAMATE)) {
                        vurl = vurl + "&jid=" + playSessionId;
                    } else {
                        vurl = vurl + "?jid=" + playSessionId;
                    }
                } else {
                    // Non-http addresses carry the jid as an SQM parameter on the view instead of
                    // in the URL.
                    Map<String, String> parameters = new HashMap<String, String>();
                    parameters.put("jid", playSessionId);
                    mVideoView.addSQMParameter(parameters);
                }

                // Any exception from setVideoPath or the mode switches is printed and swallowed,
                // leaving the state at PREPARE.
                try {
                    mVideoView.setVideoPath(vurl);
                    // Display modes are applied after the path is set: VR gets normal display with
                    // motion interaction, "3D" enables 3D mode, anything else turns it off.
                    if (TextUtils.equals("VR", mVideo.getType())) {
                        switchDisplayMode(MGVRVideoView.MGVRDisplayMode.MGVR_NORMAL);
                        switchInteractiveMode(MGVRVideoView.MGVRInteractiveMode.MGVR_MOTION);
                    }else if(TextUtils.equals("3D", mVideo.getType())){
                        switchTo3DMode(true);
                    }else {
                        switchTo3DMode(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置广告
     */
    public void setVideoAd(String vurl) {
        // Sets an ad URL straight on the main view with no jid tagging and no state change.
        if ((null != mVideoView) && !TextUtils.isEmpty(vurl)) {
            try {
                mVideoView.setVideoPath(vurl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 配置播放器
     */
    public static MGPlayerConfig initConfig(Context context, int timeout, boolean autoPrepare, boolean bufferDataPrepared, boolean isOnLive) {
        // Static so setAd can build a separate ad config; it reads the hardware-acceleration
        // setting and the IPv6 preference, which defaults to off.
        SharedPreferencesHelper prefHelper = SharedPreferencesHelper.getInstance(context);
        boolean isHardwareEnabled = SettingManager.getInstance(context).ismHardAccState();
        boolean isIpv6Enabled = (Boolean) prefHelper
                .getBoolean(PlayerSetting.KEY_ENABLE_IP_V6, false);
        MGPlayerConfig configer = new MGPlayerConfig();
        // The IPv6 preference selects one of two address-family priority values, 0 when enabled
        // and 2 otherwise.
        if (isIpv6Enabled) {
            configer.getPlayerPropertyConfig().addrFamilyPriority = 0;
        }else {
            configer.getPlayerPropertyConfig().addrFamilyPriority = 2;
        }
        // autoPrepare forces software decoding; setAd passes true, so ads never use the hardware
        // setting.
        if (autoPrepare) {
            configer.getPlayerPropertyConfig().isHwDecoder = false;
        } else {
            configer.getPlayerPropertyConfig().isHwDecoder = isHardwareEnabled;
        }
        // HLS quick start is enabled only when not live.
        configer.getPlayerPropertyConfig().hlsQuickStart = !isOnLive;
        configer.getPlayerPropertyConfig().bufferDataPrepared = bufferDataPrepared;
        // timeout is multiplied by 1000, e.g. setAd's 6000 becomes 6,000,000 and the constructor's
        // 10000 becomes 10,000,000.
        configer.getPlayerPropertyConfig().loadingTimeout = timeout * 1000;
        return configer;
    }

    /**
     * 设置初始位置
     *
     * @param msec 毫秒
     */
    public void setSeekAtStart(int msec) {
        if (null != mVideoView) {
            mVideoView.setSeekAtStart(msec);
        }
    }

    /**
     * 启动播放器
     */
    public void start() {
        // 设置当前播放状态
        setPlayerState(STATE_START);

        // STATE_START does not refresh mStartPlayTime, so a start() after setVideo keeps the time
        // recorded at PREPARE.
        if (null != mVideoView) {
            mVideoView.start();
        }
    }

    /**
     * 暂停播放器
     */
    public void pause() {
        // 设置当前播放状态
        setPlayerState(STATE_PAUSE);

        // PAUSE leaves the playing group, so setPlayerState sends the duration report before the
        // view is paused.
        if (null != mVideoView) {
            mVideoView.pause();
            LogUtil.d("xyz, -- pause --");
        }
    }

    /**
     * 停止播放器
     */
    public void stopPlayback() {
        // 设置当前播放状态
        setPlayerState(STATE_STOP);
        // Speed is reset locally so getPlaybackRate reports 1 after a stop; the view is not given
        // a new rate here.
        mPlaySpeed = 1f;

        if (null != mVideoView) {
            mVideoView.stopPlayback();
            LogUtil.d("xyz, -- stopPlayback --");
        }
    }

    /**
     * 唤醒停止的播放器
     */
    public void resume() {
        // 设置当前播放状态
        setPlayerState(STATE_RESUME);

        // Resume starts the same view as start(); coming from a non-playing state, RESUME records
        // a fresh start time for the next duration report.
        if (null != mVideoView) {
            mVideoView.start();
        }
    }

    /**
     * 是否是回看
     *
     * @param msec 毫秒
     */
    public boolean isLiveSeek(int msec) {
        // True when the target lies behind the live point, e.g. a program started 120,000 ms ago
        // and msec 100,000 gives 100000 < 120000, so true; without a view, media or start time it
        // is false.
        if (null != mVideoView && null != mVideo && mVideo.getsTime() > 0) {
            /**
             * getsTime()的单位为毫秒
             * 跳转点位小于当前点位
             */
            return msec < (int) (System.currentTimeMillis() - mVideo.getsTime());
        }
        return false;
    }

    /**
     * 播放
     *
     * @param msec 偏移值
     */
    public void playLiveSeek(int msec) {
        // stime is how far the live point is from the program start. Example: stime 120000 and
        // msec 100000 give liveSeek 20000 and mStartPosition 100000, and the view goes back 20000
        // ms from live; msec at or past stime gives liveSeek 0 and mStartPosition stime.
        if (null != mVideoView && null != mVideo && mVideo.getsTime() > 0) {
            /**
             * getsTime()的单位为毫秒
             */
            int stime = (int) (System.currentTimeMillis() - mVideo.getsTime());

            int liveSeek = 0;

            // stime 是播放开始时间到现在的毫秒数即播放点的播放位置
            if (msec < stime) {
                liveSeek = stime - msec;
                setLiveSeek(true);
            } else {
                setLiveSeek(false);
            }
            // The isLiveSeek flag is updated even when this block is skipped because the media is
            // not live or the network is down; in that case no seek is sent.
            if (mVideo.isLiveProgram() && NetworkUtil.isNetworkConnected(mContext)) {
                /**
                 * liveSeek 是相对于当前直播点的回退偏移值，并非‘绝对’的点位
                 */
                if (liveSeek != 0) {
                    mStartPosition = stime - liveSeek;
                } else {
                    mStartPosition = stime;
                }
                LogUtil.i("abc mStartPosition:" + mStartPosition);
                mVideoView.playLiveSeek(liveSeek);
            }
        }
    }

    /**
     * 指定时刻
     *
     * @param msec 时刻
     */
    public void seekTo(int msec) {
        // Does nothing without both media and view. A trial target of 400000 is clamped to 360000;
        // other targets pass unchanged.
        if (null != mVideo && null != mVideoView) {
            if ((TextUtils.equals(mVideo.getUrlType(), "trial")) && msec > TRIAL_DURATION) {
                mVideoView.seekTo(TRIAL_DURATION);
            } else {
                mVideoView.seekTo(msec);
            }

            // Seeking from a non-playing state calls resume, so a seek while paused or stopped
            // also restarts playback.
            if (!isPlaying()) {
                resume();
            }
        }
    }

    /**
     * 设置静音状态
     */
    public void setMute(boolean isMute) {
        // Muting sets volume 0 and unmuting 1.0; calling setPlaybackVolume directly does not
        // change mIsMute.
        mIsMute = isMute;
        setPlaybackVolume(isMute ? 0 : 1.0f);
    }

    /**
     * 是否静音
     */
    public boolean isMute() {
        return mIsMute;
    }

    /**
     * 设置音量
     */
    public void setPlaybackVolume(float volume) {
        if (null != mVideoView) {
            mVideoView.setPlaybackVolume(volume);
        }
    }

    /**
     * 设置广告音量
     */
    public void setAdVolume(float volume) {
        if (null != mVideoView && null != mVideoView.getADPlayerPresenter()) {
            mVideoView.getADPlayerPresenter().setVolume(volume);
        }
    }

    /**
     * 切换画质
     *
     * @param url     指定地址
     * @param isReset 是否显示台标
     */
    public boolean playQuality(String url, boolean isReset, String curQuality) {
        // Empty URLs return false at once; otherwise the jid is attached as in setVideo, with
        // isReset choosing whether the logo config is built.
        if (!TextUtils.isEmpty(url)) {
            String playSessionId = mPlaySession.getVideoSessionId();
            if (url.indexOf(URL_CHAR_HTTP) == 0) {
                if (url.contains(URL_CHAR_PARAMATE)) {
                    url = url + "&jid=" + playSessionId;
                } else {
                    url = url + "?jid=" + playSessionId;
                }
            } else {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("jid", playSessionId);
                mVideoView.addSQMParameter(parameters);
            }

            if (mVideoView != null) {
                // 判断是否是hls码流，只有hls码流有平滑切换
                if (url.toLowerCase().contains(".m3u8")) {
                    if (mHandler.hasMessages(MSG_CHECK_TIMEOUT_QUALITY)) {
                        mHandler.removeMessages(MSG_CHECK_TIMEOUT_QUALITY);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT_QUALITY, TIMEOUT_QUALITY);
                    mIsQualityChanging = true;
                    mVideoView.playQuality(url, MGChangeQualityMode.MG_SWITCH_PROGRESS, initLogoConfig(isReset));
                    return true;
                } else {
                    mIsQualityChanging = false;
                    mVideoView.playQuality(url, MGChangeQualityMode.MG_SWITCH_INSTANT, initLogoConfig(isReset));
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 清除画质切换超时提示的消息
     */
    public void removeQualityTimeoutMessage() {
        // Clears the flag and cancels a pending timeout so onInfo is not sent once the switch has
        // finished.
        mIsQualityChanging = false;
        if (mHandler.hasMessages(MSG_CHECK_TIMEOUT_QUALITY)) {
            mHandler.removeMessages(MSG_CHECK_TIMEOUT_QUALITY);
        }
    }

    /**
     * 获取当前播放位置
     */
    public int getCurrentPosition() {
        // Live programs add mStartPosition to the player's position, e.g. 100000 + 5000 = 105000
        // ms; other media return the player's position, and 0 is returned before the create
        // callback.
        if (null != mVideoImgPlayer) {
            return (null != mVideo && mVideo.isLiveProgram()) ? mStartPosition +
                    (int) mVideoImgPlayer.getCurrentPosition() : (int) mVideoImgPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * 获取当前广告位置
     */
    public int getAdCurrentPosition() {
        // Uses the ad player stored by registerAdListener's create callback; 0 until it fires.
        if (null != mAdImgPlayer) {
            return (int) mAdImgPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * 获取当前时长
     */
    public int getDuration() {
        int duration = 0;

        // Live programs use end minus start time, e.g. an hour-long program gives 3,600,000 ms, or
        // 0 if either time is missing. Other media use the player's duration and fall back to that
        // difference when the player reports less than 1.
        if (null != mVideoImgPlayer) {
            /**
             * getDuration方法无法获取准确的直播流的duration，因此在设置的媒体中取值
             * 该媒体的开始时间和结束时间的差值（毫秒单位）
             */
            if (null != mVideo && mVideo.isLiveProgram()) {
                if (mVideo.getsTime() > 0 && mVideo.geteTime() > 0) {
                    duration = (int) (mVideo.geteTime() - mVideo.getsTime());
                }
            } else {
                duration = (int) mVideoImgPlayer.getDuration();
                if (duration < 1 && mVideo.getsTime() > 0 && mVideo.geteTime() > 0) {
                    duration = (int) (mVideo.geteTime() - mVideo.getsTime());
                }
            }
        }

        return duration;
    }

    /**
     * 获取当前广告时长
     */
    public int getAdDuration() {
        if (null != mAdImgPlayer) {
            return (int) mAdImgPlayer.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * 设置缩放模式
     *
     * @param mode
     */
    public void setScaleMode(MGScaleMode mode) {
        // The mode is remembered only when a view exists, keeping getScaleMode in step with the
        // view.
        if (null != mVideoView) {
            mScaleMode = mode;
            mVideoView.setScaleMode(mode);
        }
    }

    /**
     * 获取缩放模式
     */
    public MGScaleMode getScaleMode() {
        return mScaleMode;
    }

    /**
     * 播放器是否在播放中
     */
    public boolean isPlaying() {
        // Answers from the state kept here, not from the view, so PREPARE counts as playing before
        // any frame is shown.
        return isPlaying(mPlayerState);
    }

    /**
     * 获取播放器的缓冲量
     */
    public int getBufferPercentage() {
        return (null != mVideoView) ? mVideoView.getBufferPercentage() : 0;
    }

    /**
     * 获取当前帧图片
     *
     * @param width  宽度
     * @param height 高度
     */
    public Bitmap getCurrentSnapshot(int width, int height) {
        return (null != mVideoView) ? mVideoView.getCurrentSnapshot(width, height) : null;
    }

    /**
     * 获取当前帧图片
     */
    public Bitmap getCurrentSnapshot() {
        Bitmap bitmap = null;

        if (null != mVideoView) {
            // Snapshot at the video's native size as the view reports it.
            int mWidth = mVideoView.getVideoWidth();
            int mHeight = mVideoView.getVideoHeight();
            bitmap = mVideoView.getCurrentSnapshot(mWidth, mHeight);
        }

        return bitmap;
    }

    /**
     * 设置倍数
     *
     * @param speed 倍数
     */
    public void setPlaybackRate(float speed) {
        // The rate is stored only when a view exists, matching what the view was told.
        if (null != mVideoView) {
            mPlaySpeed = speed;
            mVideoView.setPlaybackRate(speed);
        }
    }

    /**
     * 获取倍数
     *
     * @return 倍数
     */
    public float getPlaybackRate() {
        return mPlaySpeed;
    }

    /**
     * 处理触摸事件
     *
     * @param event
     */
    public boolean handleTouchEvent(MotionEvent event) {
        boolean isHandled = false;

        // Only the VR view consumes touches; on an ordinary view this returns false.
        if ((null != mVideoView) && (mVideoView instanceof MGVRVideoView)) {
            isHandled = ((MGVRVideoView) mVideoView).handleTouchEvent(event);
        }

        return isHandled;
    }

    /**
     * 切换显示模式
     */
    public void switchDisplayMode(MGVRDisplayMode mode) {
        if ((null != mVideoView) && (mVideoView instanceof MGVRVideoView)) {
            ((MGVRVideoView) mVideoView).switchDisplayMode(mode);
        }
    }

    /**
     * 获取显示模式
     */
    public MGVRDisplayMode getDisplayMode() {
        // MGVR_INVALID is returned for a missing or non-VR view.
        MGVRDisplayMode mode = MGVRDisplayMode.MGVR_INVALID;

        if ((null != mVideoView) && (mVideoView instanceof MGVRVideoView)) {
            mode = ((MGVRVideoView) mVideoView).getDisplayMode();
        }

        return mode;
    }

    /**
     * 切换交互模式
     */
    public void switchInteractiveMode(MGVRInteractiveMode mode) {
        if ((null != mVideoView) && (mVideoView instanceof MGVRVideoView)) {
            ((MGVRVideoView) mVideoView).switchInteractiveMode(mode, true);
        }
    }

    /**
     * 获取交互模式
     */
    public MGVRInteractiveMode getInteractiveMode() {
        // MGVR_INTERACTIVE_INVALID is returned for a missing or non-VR view.
        MGVRInteractiveMode mode = MGVRInteractiveMode.MGVR_INTERACTIVE_INVALID;

        if ((null != mVideoView) && (mVideoView instanceof MGVRVideoView)) {
            mode = ((MGVRVideoView) mVideoView).getInteractiveMode();
        }

        return mode;
    }

    /**
     * 切换3D模式
     *
     * @param is3DMode boolean true is 3D mode.
     */
    public void switchTo3DMode(boolean is3DMode) {
        // Only an MGVideoView can switch to 3D; on a VR view the call does nothing.
        if ((null != mVideoView) && (mVideoView instanceof MGVideoView)) {
            ((MGVideoView) mVideoView).switchTo3DMode(is3DMode);
        }
    }

    /**
     * 初始化广告
     */
    public void initADPlayerPresenter() {
        // Creates the ad presenter once; every other ad method here does nothing until it exists.
        if ((null != mVideoView) && (null == mVideoView.getADPlayerPresenter())) {
            mVideoView.initADPlayerPresenter();
        }
    }

    /**
     * 准备广告
     */
    public void initAd() {
        if ((null != mVideoView) && (null != mVideoView.getADPlayerPresenter())) {
            // Passes null to the presenter's initAd.
            mVideoView.getADPlayerPresenter().initAd(null);
        }
    }

    /**
     * 设置广告
     */
    public void setAd(String url) {
        // Each call makes a new ad session id, so every ad URL gets its own jid in the URL or as
        // an SQM parameter.
        if (!TextUtils.isEmpty(url)) {
            // 设置广告播放器的SessionId
            mPlaySession.setAdSessionId();
            String adPlaySessionId = mPlaySession.getAdSessionId();

            // 设置SQM日志
            SqmManager.getInstance().setAdJid(adPlaySessionId);

            if (url.indexOf(URL_CHAR_HTTP) == 0) {
                if (url.contains(URL_CHAR_PARAMATE)) {
                    url = url + "&jid=" + adPlaySessionId;
                } else {
                    url = url + "?jid=" + adPlaySessionId;
                }
            } else {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("jid", adPlaySessionId);
                mVideoView.addSQMParameter(parameters);
            }

            if ((null != mVideoView) && (null != mVideoView.getADPlayerPresenter())) {
                // The ad gets its own config with 6000 as timeout, autoPrepare true (software
                // decoding), buffer preparation on and HLS quick start on.
                mVideoView.getADPlayerPresenter().setAd(url, initConfig(mContext, 6000, true, true, false));
                LogUtil.d("xyz, setAd --> " + url);
            }
        }
    }

    /**
     * 跳过广告
     */
    public void skipAd() {
        if ((null != mVideoView) && (null != mVideoView.getADPlayerPresenter())) {
            mVideoView.getADPlayerPresenter().skipAd();
        }
    }

    /**
     * 注册广告监听器
     */
    public void registerAdListener(BasePlayerListener playerListener) {
        // The create callback stores the ad's IMGPlayer, which getAdCurrentPosition and
        // getAdDuration read.
        if (null != playerListener) {
            playerListener.setOnPlayerCreateListener(new OnPlayerCreateListener() {
                @Override
                public void onPlayerCreate(IMGPlayer imgPlayer) {
                    mAdImgPlayer = imgPlayer;
                }
            });
        }

        if ((null != mVideoView) && (null != mVideoView.getADPlayerPresenter())) {
            mVideoView.getADPlayerPresenter().registerAdListener(playerListener);
        }
    }

    /**
     * 获取当前广告索引
     */
    public int getCurrentAdIndex() {
        return (null != mVideoView) ? mVideoView.getCurAdIndex() : 0;
    }

    /**
     * 获取媒体
     */
    public VideoBean getVideo() {
        return mVideo;
    }

    /**
     * 返回播放器状态
     */
    public int getPlayerState() {
        return mPlayerState;
    }

    /**
     * 设置播放器状态
     *
     * @param state 状态
     */
    public void setPlayerState(int state) {
        // 编辑播放器状态
        long endPlayTime = 0;
        // Leaving the playing group sends two reports: Amber gets start and end in milliseconds
        // (seconds * 1000, e.g. 1000 s and 1060 s give "1000000" and "1060000"), and PLAY_DURATION
        // gets the same times in seconds.
        HashMap<String, String> playParams = null;
        if (isPlaying() && !isPlaying(state)) {
            // 取得结束播放时间（秒）
            endPlayTime = System.currentTimeMillis() / 1000;
            // 填充播放持续时间所需参数
            playParams = new HashMap<String, String>(3);
            playParams.put("source_id", mVideo.getId());
            playParams.put("start_time",
                    String.valueOf(mStartPlayTime * 1000));
            playParams.put("end_time", String.valueOf(endPlayTime * 1000));
            Amber.getInstance().setMapData("user_play", playParams, mContext);
            LogUtil.d("Amber: Play --> End play time = " + endPlayTime);

            // 播放时长统计
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("PLAY_DURATION");
            actionBean.params.contentID = mVideo.getId();

            // Times are added to the action only when it has an extra map.
            if (null != actionBean.params.extra) {
                actionBean.params.extra.put("start_time", String.valueOf(mStartPlayTime));
                actionBean.params.extra.put("end_time", String.valueOf(endPlayTime));
            }

            RouterRule.getInstance().probeIntercepter(actionBean);
        }

        // 视频起播事件
        if (!isPlaying() && ((state == STATE_PREPARE) || (state == STATE_RESUME))) {
            // 记录开始播放时间（秒）
            mStartPlayTime = System.currentTimeMillis() / 1000;
            // The start time is refreshed only when moving from a non-playing state into PREPARE
            // or RESUME, so a PREPARE followed by START still measures from the PREPARE.
            LogUtil.d("Amber: Play --> Start play time = " + mStartPlayTime);
        }

        // 编辑新播放器状态
        mPlayerState = state;
        // The new state is stored last because both checks above compare against the old state
        // through isPlaying().
        LogUtil.d("xyz, PlayerState --> " + state);
    }

    public int getSelectedTrack(int trackType) {
        // Returns 0 when the view or its player is missing.
        if (mVideoView != null && mVideoView.getPlayer() != null) {
            return mVideoView.getPlayer().getSelectedTrack(trackType);
        }
        return 0;
    }

    public int selectSubtitle(int index) {
        if (mVideoView != null) {
            return mVideoView.selectSubtitle(index);
        }
        // Returns -999 when there is no view.
        return -999;
    }

    /**
     * 是否有广告正在播放
     */
    public boolean hasAdActive() {
        // False without a view or ad presenter; otherwise the presenter's own isActive answer.
        return (null != mVideoView) && (null != mVideoView.getADPlayerPresenter()) &&
                mVideoView.getADPlayerPresenter().isActive();
    }

    /**
     * 启动广告
     */
    public void startAd() {
        if ((null != mVideoView) && (null != mVideoView.getADPlayerPresenter())) {
            mVideoView.getADPlayerPresenter().start();
        }
    }

    /**
     * 开始录制
     */
    public void startTranscribe(String path) {
        // Recording goes to the given path on the view; nothing happens without a view.
        if (null != mVideoView) {
            mVideoView.startRecording(path);
        }
    }

    /**
     * 停止录制
     */
    public void stopTranscribe() {
        if (null != mVideoView) {
            mVideoView.stopRecording();
        }
    }

    /**
     * 获取当前媒体PTS
     */
    public long getCurrentPTS() {
        // Returns 0 when there is no view.
        return (null != mVideoView) ? mVideoView.getCurrentPTS() : 0;
    }

    /**
     * 是否竖屏全屏
     *
     * @return boolean 是否竖屏
     */
    public boolean isVerticalFullScreen() {
        boolean isVerticalFS = false;

        if (null != mVideoView) {
            // True only when the video is taller than wide; a square video or a missing view gives
            // false.
            isVerticalFS = (mVideoView.getVideoHeight() > mVideoView.getVideoWidth());
        }

        return isVerticalFS;
    }

    public boolean isLiveSeek() {
        return this.isLiveSeek;
    }

    /**
     * Set by playLiveSeek: true when the last target was behind the live point.
     */
    public void setLiveSeek(boolean isLiveSeek) {
        this.isLiveSeek = isLiveSeek;
    }

    /**
     * 是否正在切换码率中
     */
    public boolean isQualityChanging(){
        return mIsQualityChanging;
    }

    /**
     * 获取播放器View
     */
    public MGBaseVideoView getVideoView() {
        return mVideoView;
    }

    /**
     * 判断式是播放或者准备状态
     *
     * @param playerState 播放器状态
     */
    private boolean isPlaying(int playerState) {
        // PREPARE and PREPARED count as playing, so preparing time is included in the duration
        // reports.
        boolean isPlaying = false;

        if ((playerState == STATE_START) || (playerState == STATE_PREPARE) ||
                (playerState == STATE_PREPARED) || (playerState == STATE_RESUME)) {
            isPlaying = true;
        }

        return isPlaying;
    }

    /**
     * Callback used by both constructors and registerAdListener to receive the main or ad
     * IMGPlayer once the library creates it.
     */
    public static interface OnPlayerCreateListener {
        void onPlayerCreate(IMGPlayer imgVideoPlayer);
    }

    /**
     * 初始化配置节目右上角的logo图片
     */
    private MGSequenceConfig initLogoConfig(boolean isReset) {
        // The logo is copied from the app's assets into internal storage if absent and then
        // checked again; null is returned when isReset is false or the file is still missing, so
        // no logo is configured.
        if (isReset) {
            String logoPath = ApplicationContext.application.getFileStreamPath("mg_banner_logo_"
                    + "player.png").getAbsolutePath();
            File file = new File(logoPath);
            if (!file.exists()) {
                FileUtils.copyFile2InternalFromAssets("logo/" + "player.png", "mg_banner_logo_" + "player.png");
            }
            file = new File(logoPath);
            if (file.exists()) {
                MGSequenceConfig logoCfg = new MGSequenceConfig();
                MGSequenceConfig.SeqInfo info = new MGSequenceConfig.SeqInfo();
                info.type = MGSequenceConfig.SeqType.BANNER_LOGO;
                // The logo sits at the top right at scale 0.2, with fixed vertical and horizontal
                // padding ratios.
                info.scale = 0.2;
                info.alignment = MGSequenceConfig.SeqAlignment.TOP_RIGHT;
                info.path = logoPath;
                info.paddingScaleV = 0.05925926;
                info.paddingScaleH = 0.03333333;
                logoCfg.logoInfos.add(info);
                return logoCfg;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 设置logo图片
     *
     * @param isLive 是否显示logo
     */
    private void configLogo(boolean isLive) {
        // Applies a logo config, or null for none, directly to the view rather than through the
        // player config used by setVideo.
        MGSequenceConfig logoCfg = initLogoConfig(isLive);
        if (mVideoView != null) {
            mVideoView.configLogo(logoCfg);
        }
    }
    /**
     * Becomes true once handler message 3 arrives and stays true until setHasFirstFrame resets it.
     */
    public boolean isHasFirstFrame() {
        return hasFirstFrame;
    }

    public void setHasFirstFrame(boolean hasFirstFrame) {
        this.hasFirstFrame = hasFirstFrame;
    }
}
