/*
 * Wraps a video view from the ixvevik player library inside a caller-supplied FrameLayout, and
 * tracks one video record, its play state and its live-time offsets. setVideoObject tags the URL,
 * or the view's SQM parameters, with a session id, configures the view and sets its path. start,
 * pause, resume and stopPlayback then drive the view. Each of these, and the listener wrapper
 * registered in the constructor, goes through setPlayerState, which reports play spans to
 * analytics. The wrapper forwards callbacks to the caller's listener and captures the rendering
 * player that position and duration queries read. Ad calls go to the view's ad presenter and do
 * nothing while it is null. HLS quality switches arm a 60 s timeout on mHandler.
 */
package com.cmcc.union.miguworldcupsdk.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.player.PlaySession;
import com.cmcc.valrerex.foundation.player.SqmManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.FileUtils;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.util.DeviceUtils;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.IMGPlayerListener;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.playerConfig.MGSequenceConfig;
import com.ixvevik.player.view.MGBaseVideoView;
import com.ixvevik.player.view.MGTimedText;
import com.ixvevik.player.view.MGVRVideoView;
import com.ixvevik.player.view.MGVideoView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Player {
    public static final int STATE_IDLE = 1;         //播放器空闲状态
    public static final int STATE_PREPARE = 2;      //开始准备播放
    public static final int STATE_START = 3;        //开始播放
    public static final int STATE_PREPARED = 4;     //播放准备完成
    public static final int STATE_RESUME = 5;       //恢复播放
    public static final int STATE_PAUSE = 6;        //暂停播放
    public static final int STATE_COMPLETE = 7;     //播放完成
    public static final int STATE_STOP = 8;         //停止播放
    public static final int STATE_ERROR = 9;        //播放异常

    //清晰度切换超时时间 60s
    public static final int TIMEOUT_QUALITY = 60000;
    /**
     * Message id on mHandler for the quality-switch timeout. playQuality arms it, and
     * removeQualityTimeoutMessage or the handler clears it.
     */
    public static final int MSG_CHECK_TIMEOUT_QUALITY = 0;

    /**
     * Values stored under the width_height_ratio preference. setRadio picks FILL only for
     * PLAYER_MODE_FULL.
     */
    public static String PLAYER_MODE_AUTO = "auto";
    public static String PLAYER_MODE_FULL = "full";
    private VideoDetailData mVideo;

    /**
     * Assigned only in the constructor, as an MGVideoView.
     */
    private MGBaseVideoView mVideoView;
    /**
     * The listener passed to the constructor, which the timeout handler reports to. The wrapper
     * built in setPlayerListener forwards to the listener that call received.
     */
    private IMGPlayerListener mPlayerListener;

    /**
     * Changed only through setPlayerState, so every transition passes through its play-span
     * reporting.
     */
    private int mPlayerState = STATE_IDLE;

    private FrameLayout mContainer;

    private boolean mIsBuffering;
    private boolean mIsQualityChanging;
    private Context mContext;
    /**
     * Set when onInfo reports what 3. getCurrentPosition and getDuration read it and return 0
     * until then.
     */
    private IMGPlayer mVideoImgPlayer;
    /**
     * Supplied from outside through setAdPlayer. Ad position and duration read 0 while it is null.
     */
    private IMGPlayer mAdImgPlayer;

    /**
     * Wall-clock start of the video in ms, taken from VideoDetailData. Live positions are measured
     * from it.
     */
    private long mBeginTime;
    private long mEndTime;
    /**
     * Offset in ms from mBeginTime at which the current live playback starts. Example: a live
     * video that began 90000 ms before construction gives 90000, and getCurrentPosition adds the
     * player's own position to it.
     */
    private long mStartPosition;
    private SharedPreferencesHelper mHelper;
    /**
     * Source of the video and ad session ids that are attached to URLs and passed to SqmManager.
     */
    private PlaySession mPlaySession;

    /**
     * Must run on a thread with a Looper, because the mHandler field initializer, which runs
     * before this body, binds to the calling thread's Looper.
     */
    public Player(Context context, FrameLayout container, VideoDetailData video, IMGPlayerListener listener) {
        // The field already starts at STATE_IDLE, so this call neither reports a play span nor
        // stamps a start time.
        setPlayerState(STATE_IDLE);

        // Only the application context is kept, so the player does not hold the passed-in context
        // itself.
        mContext = context.getApplicationContext();
        mContainer = container;
        mVideo = video;
        mPlayerListener = listener;
        mHelper = SharedPreferencesHelper.getInstance(mContext.getApplicationContext());
        mPlaySession = new PlaySession();

        mVideoView = new MGVideoView(mContext);
        mVideoView.setScaleMode(MGVideoView.MGScaleMode.MG_SCALE_MODE_FIT);

        // Every new player resets the stored ratio to auto, matching the FIT scale set on the view
        // just above.
        mHelper.setValue("width_height_ratio", PLAYER_MODE_AUTO);//默认自适应

        // 直播起始时间
        if (mVideo != null) {
            mBeginTime = mVideo.getStartTime();
            mEndTime = mVideo.getEndTime();
            // Only live videos with a known start get an offset, computed as now minus start.
            // Other videos keep mStartPosition at 0.
            if (mVideo.isLive() && mBeginTime > 0) {
                mStartPosition = System.currentTimeMillis() - mBeginTime;
            }
        }

        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        mVideoView.setLayoutParams(lps);

        // The wrapper is registered before the view is added, so prepared, info and error
        // callbacks update state from the first play.
        setPlayerListener(listener);
        mContainer.addView(mVideoView);
    }

    public void setAdPlayer(IMGPlayer player) {
        mAdImgPlayer = player;
    }

    //初始化配置项
    public static MGPlayerConfig initConfig(int overtime, boolean isNeedUseHW, boolean hasContainAd) {
        MGPlayerConfig playerPropertyConfig = new MGPlayerConfig();

        //设置域名解析的IP协议优先级
        playerPropertyConfig.getPlayerPropertyConfig().addrFamilyPriority = 2;
        //是否硬件解码
        if (isNeedUseHW) {
            playerPropertyConfig.getPlayerPropertyConfig().isHwDecoder = true;
        } else {
            playerPropertyConfig.getPlayerPropertyConfig().isHwDecoder = false;
        }
        //是否快速启动模式
        playerPropertyConfig.getPlayerPropertyConfig().hlsQuickStart = !hasContainAd;
        playerPropertyConfig.getPlayerPropertyConfig().bufferDataPrepared = true;
        //超时设置
        playerPropertyConfig.getPlayerPropertyConfig().loadingTimeout = overtime * 1000;
        return playerPropertyConfig;
    }

    public void setSeekAtStart(int time) {
        if (mVideoView != null) {
            mVideoView.setSeekAtStart(time);
        }
    }

    /**
     * Asks the view to create an ad presenter only when none exists, so repeated calls keep the
     * current presenter.
     */
    public void initADPlayerPresenter() {
        if (mVideoView != null && mVideoView.getADPlayerPresenter() == null) {
            mVideoView.initADPlayerPresenter();
        }
    }

    public void initAd() {
        if (mVideoView != null && mVideoView.getADPlayerPresenter() != null) {
            mVideoView.getADPlayerPresenter().initAd(null);
        }
    }

    public int getAdDuration() {
        return mAdImgPlayer != null ? (int) mAdImgPlayer.getDuration() : 0;
    }

    public int getAdCurrentPosition() {
        return mAdImgPlayer != null ? (int) mAdImgPlayer.getCurrentPosition() : 0;
    }

    public void registerAdListener(IMGPlayerListener listener) {
        if (listener != null && mVideoView != null && mVideoView.getADPlayerPresenter() != null) {
            mVideoView.getADPlayerPresenter().registerAdListener(listener);
        }
    }

    public int getCurrentAdIndex() {
        return mVideoView != null ? mVideoView.getCurAdIndex() : 0;
    }

    /**
     * A null or empty URL does nothing and makes no ad session id. Otherwise a new ad session id
     * is created, handed to SqmManager and attached to the ad.
     */
    public void setAd(String url) {
        if (!TextUtils.isEmpty(url)) {
            mPlaySession.setAdSessionId();
            String adJid = mPlaySession.getAdSessionId();
            SqmManager.getInstance().setAdJid(adJid);
            // The same query rules apply as for the main video. An http ad URL gets a page id
            // only when mVideo is set.
            if (url.indexOf("http") == 0) {
                // The prefix test also matches https. A URL that already has a query gets &jid;
                // otherwise ?jid starts the query, e.g. x.mp4 becomes
                // x.mp4?jid=<id>&LegoPageID=<page>.
                if (url.contains("?")) {
                    url += "&jid=" + adJid;
                    if (mVideo != null) url += "&LegoPageID=" + mVideo.getPageId();
                } else {
                    url += "?jid=" + adJid;
                    if (mVideo != null) url += "&LegoPageID=" + mVideo.getPageId();
                }
            } else {
                // URLs that do not start with http carry the jid as an SQM parameter on the view
                // instead of in the URL.
                Map<String, String> p = new HashMap<String, String>();
                p.put("jid", adJid);
                mVideoView.addSQMParameter(p);
            }

            // The URL reaches the ad presenter only if it exists. The session id above is created
            // either way.
            if (mVideoView != null && mVideoView.getADPlayerPresenter() != null) {
                //超时设置
                int loadingTimeout = 6 * 1000;
                // Ad config uses software decoding and quick start on.
                MGPlayerConfig playerPropertyConfig = initConfig(loadingTimeout, false, false);
                mVideoView.getADPlayerPresenter().setAd(url, playerPropertyConfig);
            }
        }
    }

    public void skipAd() {
        if (mVideoView != null && mVideoView.getADPlayerPresenter() != null) {
            mVideoView.getADPlayerPresenter().skipAd();
        }
    }


    public void setAdVolume(float volume) {
        if (mVideoView != null && mVideoView.getADPlayerPresenter() != null) {
            mVideoView.getADPlayerPresenter().setVolume(volume);
        }
    }

    public VideoDetailData getVideoObject() {
        return mVideo;
    }

    /**
     * The state moves to STATE_PREPARE before the video is checked. A null video or empty URL
     * therefore leaves the player at PREPARE with nothing loaded.
     */
    public void setVideoObject(VideoDetailData video) {
        setPlayerState(STATE_PREPARE);

        // The value read here, before setVideoSessionId is called below, is the id sent to
        // SqmManager and appended to the URL.
        String videoJid = mPlaySession.getVideoSessionId();

        mVideo = video;
        SqmManager.getInstance().setJid(videoJid);
        if (mVideo == null || TextUtils.isEmpty(mVideo.getUrl())) {
            return;
        }
        // Refreshes begin time, end time and live offset from the new video.
        updateDate(mVideo);

        String url = mVideo.getUrl();
        mPlaySession.setVideoSessionId("V");

        if (url.indexOf("http") == 0) {
            if (url.contains("?")) {
                url += "&jid=" + videoJid;
                url += "&LegoPageID=" + mVideo.getPageId();
            } else {
                url += "?jid=" + videoJid;
                url += "&LegoPageID=" + mVideo.getPageId();
            }
        } else {
            Map<String, String> p = new HashMap<String, String>();
            p.put("jid", videoJid);
            mVideoView.addSQMParameter(p);
        }

        //超时设置
        try {
            int loadingTimeout = 10 * 1000;
            // Hardware decoding is on. Quick start is off for live videos because isLive fills the
            // hasContainAd slot.
            MGPlayerConfig playerPropertyConfig = initConfig(loadingTimeout, true, mVideo.isLive());

            // A logo overlay config is built only when isNeedClothHat is true. Otherwise
            // initLogoConfig returns null.
            playerPropertyConfig.setLogoConfig(initLogoConfig(mVideo.isNeedClothHat()));

            // The config is applied before the path is set. An exception from either is only
            // printed, and the state stays at PREPARE.
            mVideoView.configure(playerPropertyConfig);
            mVideoView.setVideoPath(url);
        } catch (Exception p) {
            p.printStackTrace();
        }
    }

    public PlaySession getPlaySession() {
        return mPlaySession;
    }

    /**
     * Unlike the constructor, this method expects a non-null video. mStartPosition is recomputed
     * only for live videos with a start, so other videos keep the offset earlier calls left.
     */
    public void updateDate(VideoDetailData video) {
        mVideo = video;

        // 直播起始时间
        mBeginTime = mVideo.getStartTime();
        mEndTime = mVideo.getEndTime();
        if (mVideo.isLive() && mBeginTime > 0) {
            mStartPosition = System.currentTimeMillis() - mBeginTime;
        }
    }

    public void start() {
        setPlayerState(STATE_START);
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    /**
     * For a live video, after the view restarts, playBackSeek moves playback to the live head
     * instead of where it paused.
     */
    public void resume() {
        setPlayerState(STATE_RESUME);
        if (mVideoView != null) {
            mVideoView.start();
        }

        //继续播放
        if (mVideo != null && mVideo.isLive()) {
            playBackSeek();
        }
    }

    public void pause() {
        setPlayerState(STATE_PAUSE);
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    public void stopPlayback() {
        setPlayerState(STATE_STOP);
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    /**
     * 切换码率
     *
     * @param url
     * @param ifCloth   是否需要打标 true:需要打标  false:不需要
     * @param title
     * @return true:渐进切换 false:即时切换
     */
    public boolean playQuality(String url, boolean ifCloth, String title) {
        if (mVideoView != null && !TextUtils.isEmpty(url)) {
            // A URL containing .m3u8 in any letter case gets the progressive switch. Any other URL
            // switches instantly and clears the changing flag.
            boolean hls = url.toLowerCase().contains(".m3u8");
            if (hls) {
                // Rearming replaces an earlier pending timeout, so only the latest switch is
                // timed, for 60 s.
                if (mHandler.hasMessages(MSG_CHECK_TIMEOUT_QUALITY)) {
                    mHandler.removeMessages(MSG_CHECK_TIMEOUT_QUALITY);
                }
                mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT_QUALITY, TIMEOUT_QUALITY);
                mIsQualityChanging = true;
                mVideoView.playQuality(url, IMGPlayer.MGChangeQualityMode.MG_SWITCH_PROGRESS, initLogoConfig(ifCloth));
                return true;
            } else {
                mIsQualityChanging = false;
                mVideoView.playQuality(url, IMGPlayer.MGChangeQualityMode.MG_SWITCH_INSTANT, initLogoConfig(ifCloth));
                return false;
            }
        }
        // With a null view or an empty URL, nothing switches and false is returned.
        return false;
    }

    /**
     * Cancels the pending timeout and clears the changing flag. This ends a progressive switch
     * before the 60 s handler fires.
     */
    public void removeQualityTimeoutMessage() {
        mIsQualityChanging = false;
        if (mHandler.hasMessages(MSG_CHECK_TIMEOUT_QUALITY)) {
            mHandler.removeMessages(MSG_CHECK_TIMEOUT_QUALITY);
        }
    }

    public boolean hasAdActive() {
        return mVideoView != null
                && mVideoView.getADPlayerPresenter() != null
                && mVideoView.getADPlayerPresenter().isActive();

    }

    public void startAd() {
        if (mVideoView != null && mVideoView.getADPlayerPresenter() != null) {
            mVideoView.getADPlayerPresenter().start();
        }
    }

    /**
     * Clears the live-seek flag even when no seek follows. With network and a live video, it
     * resets the offset to the time elapsed since mBeginTime and seeks to 0, the live head.
     */
    public void playBackSeek() {
        if (mVideoView != null) {
            long currentPosition = System.currentTimeMillis() - mBeginTime;
            setLiveSeek(false);

            if (mVideo != null && mVideo.isLive() && DeviceUtils.isNetworkAvaliable(mContext)) {
                mStartPosition = currentPosition;
                //seek到直播头
                mVideoView.playLiveSeek(0);
            }
        }
    }

    /**
     * seekpos is in ms since mBeginTime, and the player receives ms back from now. Example: begin
     * 600000 ms ago and seekpos 120000 give seekTimestamp 480000, the flag set to true,
     * mStartPosition 120000 and playLiveSeek(480000). A seekpos at or past now gives 0, the flag
     * set to false and a jump to the live head.
     */
    public void playLiveSeek(int seekpos) {
        long currentPosition = System.currentTimeMillis() - mBeginTime;
        long seekTimestamp = 0;
        if (seekpos < currentPosition) {
            seekTimestamp = currentPosition - seekpos;
            setLiveSeek(true);
        } else {
            setLiveSeek(false);
        }

        // The live-seek flag above has already changed even when this check fails and no seek is
        // made.
        if (mVideo != null && mVideo.isLive() && DeviceUtils.isNetworkAvaliable(mContext)) {
            if (seekTimestamp != 0) {
                mStartPosition = currentPosition - seekTimestamp;
            } else {
                mStartPosition = currentPosition;
            }

            mVideoView.playLiveSeek((int) seekTimestamp);
        }
    }

    public void startTranscribe(String path) {
        if (mVideoView != null) {
            mVideoView.startRecording(path);
        }
    }

    public void stopTranscribe() {
        if (mVideoView != null) {
            mVideoView.stopRecording();
        }
    }

    public long getCurrentPTS() {
        return mVideoView != null ? mVideoView.getCurrentPTS() : 0;
    }

    /**
     * True after playLiveSeek moves behind the live head. playBackSeek and a seek to the head
     * clear it.
     */
    private boolean isLiveSeek;

    public boolean isLiveSeek() {
        return isLiveSeek;
    }

    public void setLiveSeek(boolean liveSeek) {
        isLiveSeek = liveSeek;
    }

    /**
     * Elapsed ms since mBeginTime, cast to int, so it wraps once the elapsed time passes
     * Integer.MAX_VALUE ms (about 24.8 days).
     */
    public int getLiveCurrentPosition() {
        return (int) (System.currentTimeMillis() - mBeginTime);
    }

    public void seekTo(int position) {
        mVideoView.seekTo(position);
    }

    public void setMutePlay(boolean enable) {
        if (mVideoView != null) {
            mVideoView.setMutePlay(enable);
        }
    }

    /**
     * Live positions count from mBeginTime: mStartPosition 120000 plus a player position of 5000
     * gives 125000. Returns 0 until onInfo has supplied the player.
     */
    public int getCurrentPosition() {
        int position = 0;

        if (mVideoImgPlayer != null) {
            Log.d("dev_tag", "getCurrentPosition--" + mVideoImgPlayer.getCurrentPosition());
            if (mVideo != null && mVideo.isLive()) {
                position = (int) (mStartPosition + mVideoImgPlayer.getCurrentPosition());
            } else {
                position = (int) mVideoImgPlayer.getCurrentPosition();
            }
        }
        return position;
    }

    /**
     * Raw position from the view, without the live offset.
     */
    public int getCurrentPositionOriginal() {
        return mVideoView.getCurrentPosition();
    }

    /**
     * Uses the player's duration. When that is below 1 and both times are known, it falls back to
     * end minus begin, e.g. begin 1000 and end 7201000 give 7200000. Returns 0 until onInfo has
     * supplied the player.
     */
    public int getDuration() {
        int duration = 0;
        if (mVideoImgPlayer != null) {
            Log.d("dev_tag", "duration--" + mVideoImgPlayer.getDuration());
            duration = (int) mVideoImgPlayer.getDuration();
            // 兼容回看点播直播
            if (duration < 1 && mVideo != null && mBeginTime > 0 && mEndTime > 0) { // 点播
                duration = (int) (mEndTime - mBeginTime);
            }
        }
        return duration;
    }

    public int getBufferPercentage() {
        return mVideoView.getBufferPercentage();
    }

    public int getBufferingPercentage() {
        return mVideoView.getBufferingPercentage();
    }

    /**
     * Returns 0 unless the view has a player that reports isPlayable.
     */
    public long getVideoCachedDuration() {
        long duration = 0;

        IMGPlayer player = mVideoView.getPlayer();
        if (player != null && player.isPlayable()) {
            duration = player.getVideoCachedDuration();
        }
        return duration;
    }

    /**
     * Returns 0 unless the view has a player that reports isPlayable.
     */
    public long getAudioCachedDuration() {
        long duration = 0;
        IMGPlayer player = mVideoView.getPlayer();
        if (player != null && player.isPlayable()) {
            duration = player.getAudioCachedDuration();
        }
        return duration;
    }

    public Bitmap getCurrentSnapshot(int width, int height) {
        return mVideoView.getCurrentSnapshot(width, height);
    }

    /**
     * Snapshots at the video's own width and height. Returns null when there is no view.
     */
    public Bitmap getCurrentSnapshot() {
        if (mVideoView != null) {
            return getCurrentSnapshot(mVideoView.getVideoWidth(), mVideoView.getVideoHeight());
        } else {
            return null;
        }
    }

    /**
     * The VR calls cast the view, so they require mVideoView to be an MGVRVideoView; otherwise the
     * cast throws ClassCastException.
     */
    public void switchDisplayMode(MGVRVideoView.MGVRDisplayMode mode) {
        ((MGVRVideoView) mVideoView).switchDisplayMode(mode);
    }

    public void setAntiModeEnable(boolean enable) {
        ((MGVRVideoView) mVideoView).setAntiModeEnable(enable);
    }

    public MGVRVideoView.MGVRDisplayMode getDisplayMode() {
        return ((MGVRVideoView) mVideoView).getDisplayMode();
    }

    public void switchInteractiveMode(MGVRVideoView.MGVRInteractiveMode mode) {
        ((MGVRVideoView) mVideoView).switchInteractiveMode(mode, true);
    }

    public MGVRVideoView.MGVRInteractiveMode getInteractiveMode() {
        return ((MGVRVideoView) mVideoView).getInteractiveMode();
    }

    /**
     * Returns without storing anything when the view is null. Otherwise the ratio is stored even
     * if it is null or unknown. Only the exact string full selects FILL; anything else, including
     * null, selects FIT.
     */
    public void setRadio(String radio) {
        if (mVideoView == null) {
            return;
        }
        if (mHelper != null) {
            mHelper.setValue("width_height_ratio", radio);
        }

        if (!TextUtils.isEmpty(radio) && PLAYER_MODE_FULL.equals(radio)) {
            mVideoView.setScaleMode(MGVideoView.MGScaleMode.MG_SCALE_MODE_FILL);
        } else {
            mVideoView.setScaleMode(MGVideoView.MGScaleMode.MG_SCALE_MODE_FIT);
        }
    }

    public void setScaleMode(MGVideoView.MGScaleMode mode) {
        if (mVideoView != null) {
            mVideoView.setScaleMode(mode);
        }
    }


    /**
     * Only a VR view consumes touches. For any other view this returns false, leaving the event
     * unhandled.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (mVideoView instanceof MGVRVideoView) {
            return ((MGVRVideoView) mVideoView).handleTouchEvent(event);
        }
        return false;
    }

    public FrameLayout getContainer() {
        return mContainer;
    }

    /**
     * Only requestedOrientation 2 rotates. If the view already has rotation p, nothing changes.
     * Otherwise the view gets a centered square layout whose sides are the device height, and
     * rotation p in degrees. Any other value edits the current params in place to full height and
     * wrapped width, and resets rotation to 0.
     */
    public void rotation(int requestedOrientation, int p) {
        if (mVideoView != null) {
            if (requestedOrientation == 2) {
                if (p == mVideoView.getRotation()) {
                    return;
                }

                int width = DeviceUtils.getDeviceWidth(mVideoView.getContext());
                int height = DeviceUtils.getDeviceHeight(mVideoView.getContext());

                FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(height, height, Gravity.CENTER);
                mVideoView.setLayoutParams(lps);
                mVideoView.setRotation(p);
                mVideoView.requestLayout();
            } else {
                ViewGroup.LayoutParams lparams = mVideoView.getLayoutParams();
                lparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lparams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mVideoView.setRotation(0);
            }
        }
    }

    /**
     * playerOrientation 1 sets full width with wrapped height. Any other value sets full height
     * with wrapped width, editing the current params in place.
     */
    public void resetVideoSize(int playerOrientation) {
        if (mVideoView != null) {
            if (playerOrientation == 1) {
                ViewGroup.LayoutParams lparams = mVideoView.getLayoutParams();
                lparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                ViewGroup.LayoutParams lparams = mVideoView.getLayoutParams();
                lparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lparams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * PREPARE and PREPARED count as playing. IDLE, PAUSE, COMPLETE, STOP and ERROR do not.
     */
    private boolean isPlaying(int state) {
        return state == STATE_START || state == STATE_PREPARE
                || state == STATE_PREPARED || state == STATE_RESUME;
    }

    public boolean isPlaying() {
        return isPlaying(mPlayerState);
    }

    public int getPlayerState() {
        return mPlayerState;
    }

    /**
     * Seconds since the epoch. setPlayerState stamps it on entry to a playing state and reads it
     * when it reports a span.
     */
    private long mStartPlayTime;

    /**
     * Leaving a playing state for a non-playing one reports one play span. No span is reported
     * while mVideo is null, because its id is read. The constructor's first call starts from
     * STATE_IDLE, so it never reports.
     */
    public void setPlayerState(int newState) {
        if (isPlaying() && !isPlaying(newState) && mVideo != null) {
            // Times are kept in whole seconds, so the analytics map gets ms with sub-second digits
            // dropped. For example, 12345678 ms becomes 12345 and is sent as 12345000, while the
            // action extras keep seconds.
            long endPlayTime = System.currentTimeMillis() / 1000;

            HashMap<String, String> dataMap = new HashMap<>(3);
            dataMap.put("source_id", mVideo.getId());
            dataMap.put("start_time", String.valueOf(mStartPlayTime * 1000));
            dataMap.put("end_time", String.valueOf(endPlayTime * 1000));
            Amber.getInstance().setMapData("user_play", dataMap, mContext);
            LogUtil.d("Amber: Play --> End play time = " + endPlayTime);

            // The same span goes to the router as a PLAY_DURATION action. The extras are filled
            // only when the bean carries an extras map.
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("PLAY_DURATION");
            actionBean.params.contentID = mVideo.getId();
            if (actionBean.params.extra != null) {
                actionBean.params.extra.put("start_time", String.valueOf(mStartPlayTime));
                actionBean.params.extra.put("end_time", String.valueOf(endPlayTime));
            }
            RouterRule.getInstance().probeIntercepter(actionBean);
        }

        // The start time is stamped only when entering START, PREPARE or RESUME from a non-playing
        // state. Moving between START, PREPARE, PREPARED and RESUME keeps the first stamp.
        if (!isPlaying() && (newState == STATE_START || newState == STATE_PREPARE || newState == STATE_RESUME)) {
            mStartPlayTime = System.currentTimeMillis() / 1000;
            LogUtil.d("Amber: Play --> Start play time = " + mStartPlayTime);
        }

        mPlayerState = newState;

        LogUtil.d("dev, PlayerState --> " + mPlayerState);
    }

    /**
     * Registers on the view a wrapper that forwards selected callbacks to listener, which may be
     * null, and keeps this player's state, buffering flag and rendering player in step. Callbacks
     * with empty bodies are not forwarded.
     */
    public void setPlayerListener(final IMGPlayerListener listener) {
        if (mVideoView != null) {
            mVideoView.registerListener(new IMGPlayerListener() {
                @Override
                public void onPrepared(IMGPlayer imgPlayer) {
                    if (listener != null)
                        listener.onPrepared(imgPlayer);

                    // The state changes after the listener runs, so during onPrepared the listener
                    // still sees the earlier state.
                    setPlayerState(STATE_PREPARED);
                }

                @Override
                public void onPreCompletion(IMGPlayer mp) {
                }

                @Override
                public void onCompletion(IMGPlayer mp, int what, int episode, int level) {
                    // Only what 0 marks completion; other values are forwarded without a state
                    // change. Here the state is set before the listener runs, the reverse of
                    // onPrepared.
                    if (what == 0) {
                        setPlayerState(STATE_COMPLETE);
                    }
                    if (listener != null)
                        listener.onCompletion(mp, what, episode, level);
                }

                @Override
                public void onBufferingUpdate(IMGPlayer mp, int percent) {
                    if (listener != null)
                        listener.onBufferingUpdate(mp, percent);
                }

                @Override
                public void onBufferSeek(IMGPlayer mp, int position) {
                }

                @Override
                public void onSeekComplete(IMGPlayer mp) {
                    if (listener != null)
                        listener.onSeekComplete(mp);
                }

                @Override
                public void onDotSeekComplete(IMGPlayer mp) {

                }

                @Override
                public void onVideoSizeChanged(IMGPlayer mp, int width, int height, int num, int den) {
                    if (listener != null)
                        listener.onVideoSizeChanged(mp, width, height, num, den);
                }

                @Override
                public boolean onError(IMGPlayer mp, int category, int extra) {
                    // Only this overload moves to STATE_ERROR and forwards. The Bundle and
                    // errorCode overloads below return false without doing either.
                    setPlayerState(STATE_ERROR);
                    if (listener != null)
                        listener.onError(mp, category, extra);
                    return false;
                }

                @Override
                public boolean onError(IMGPlayer imgPlayer, int what, int extra, Bundle obj) {
                    return false;
                }

                @Override
                public boolean onError(IMGPlayer imgPlayer, int what, int extra, int errorCode) {
                    return false;
                }

                @Override
                public boolean onInfo(IMGPlayer mp, int what, int extra) {
                    // The listener sees every info event before this player reacts to it.
                    if (listener != null) {
                        listener.onInfo(mp, what, extra);
                    }

                    switch (what) {
                        case 3: // 开始渲染
                            // Captures the player that position and duration queries read. Before
                            // this event those return 0.
                            mVideoImgPlayer = mp;
                            break;
                        case 701: // 开始缓冲
                            mIsBuffering = true;
                            break;
                        case 702: // 缓冲结束
                            mIsBuffering = false;
                            break;
                        default:
                            break;
                    }
                    return false;
                }

                @Override
                public void onTimedText(IMGPlayer mp, MGTimedText text) {

                }

                @Override
                public boolean dataCallback(IMGPlayer imgPlayer, int length, int streamIdx, byte[] bytes) {
                    if (listener != null) {
                        listener.dataCallback(imgPlayer, length, streamIdx, bytes);
                    }
                    return false;
                }

                @Override
                public boolean onBitrateChangeReq(IMGPlayer imgPlayer, int bandwidth, int dlnaEnable) {
                    if (listener != null) {
                        listener.onBitrateChangeReq(imgPlayer, bandwidth, dlnaEnable);
                    }
                    return false;
                }

                @Override
                public void onHttpProxyError(IMGPlayer mp, String url, int error) {

                }

                @Override
                public void onCdnIPChange(IMGPlayer mp, String ip) {

                }

                @Override
                public void onRenderViewDidChange(IMGPlayer imgPlayer, int width, int height, int left, int right) {

                }

                @Override
                public void onAIInfo(IMGPlayer imgPlayer, int what, String aiEvent) {
                }

                @Override
                public void onSeiInfo(IMGPlayer mgPlayer, byte[] bytes) {

                }

                @Override
                public void onIPv6FailedInfo() {

                }


                @Override
                public void onAudioRenderDataCallback(IMGPlayer imgPlayer, byte[] bytes) {
                    if (listener != null) {
                        listener.onAudioRenderDataCallback(imgPlayer, bytes);
                    }
                }

                @Override
                public void onPlayPercent(IMGPlayer mp, int percent) {
                    if (listener != null) {
                        listener.onPlayPercent(mp, percent);
                    }
                }
            }); //registerListener
        } //if
    }

    // 清晰度切换超时后通知切换完成
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs 60 s after a progressive switch unless cancelled, and reports onInfo with the
            // fixed codes 10301 and -1024 through the constructor's listener. With no listener,
            // the changing flag stays set.
            switch (msg.what) {
                case MSG_CHECK_TIMEOUT_QUALITY:
                    if (mPlayerListener != null) {
                        mPlayerListener.onInfo(mVideoImgPlayer, 10301, -1024);
                        mIsQualityChanging = false;
                    }
                    break;
            }
            return true;
        }
    });

    public boolean getIfBuffering() {
        return mIsBuffering;
    }

    public void setIfBuffering(boolean isBuffering) {
        mIsBuffering = isBuffering;
    }

    public boolean isQualityChanging() {
        return mIsQualityChanging;
    }

    /**
     * true builds a logo config and false returns null. The asset logo/player.png is copied into
     * the app's files directory as mg_banner_logo_player.png only when that file is not already
     * there.
     */
    private MGSequenceConfig initLogoConfig(boolean ifHidden) {
        if (ifHidden) {
            String logoFile = "mg_banner_logo_" + "player.png";
            String pathName = ApplicationContext.application.getFileStreamPath(logoFile).getAbsolutePath();
            File file = new File(pathName);
            if (!file.exists()) {
                FileUtils.copyFile2InternalFromAssets("logo/" + "player.png",
                        "mg_banner_logo_" + "player.png");
            }

            // The file is checked again after the copy attempt, so a failed copy yields null
            // instead of a config with a missing path.
            file = new File(pathName);
            if (file.exists()) {
                final MGSequenceConfig config = new MGSequenceConfig();
                MGSequenceConfig.SeqInfo info = new MGSequenceConfig.SeqInfo();
                info.type = MGSequenceConfig.SeqType.BANNER_LOGO;
                info.scale = 0.2;
                info.alignment = MGSequenceConfig.SeqAlignment.TOP_RIGHT;
                info.path = pathName;
                //播放器宽高按照 1920(宽度) x 1080(高度)的锚点位置整好
                info.paddingScaleV = 0.05925926;
                info.paddingScaleH = 0.03333333;
                config.logoInfos.add(info);
                return config;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Builds the logo config and applies it to the view directly. false, or a missing logo file,
     * passes null to configLogo.
     */
    private void configLogo(boolean ifHidden) {
        final MGSequenceConfig config = initLogoConfig(ifHidden);
        if (mVideoView != null) {
            mVideoView.configLogo(config);
        }
    }
}
