/*
 * Shows on-screen feedback for three player gestures (brightness, volume and seeking) and applies
 * them to the window, the music stream and the player. The constructor only calls the parent, so
 * initView must run first to inflate the layout, look up the child views and read the audio
 * maximum; bindPlayer and update then supply the player and the current video. The brightness and
 * volume Begin methods take the distance moved and may be called many times in one gesture. The
 * shared mNeedUpdate flag makes them read the starting level only on the first call after
 * construction or an End call. Seeking shows progress through changeProgressBegin or
 * changeProgressStart and commits through changeProgressEnd or changeProgressStop.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.ThumbnailManager;
import com.cmcc.valrerex.player.manager.BasePlayManager;

public class TouchIndicatorView extends RelativeLayout {
    /**
     * Number of boxes in the level meter; updatePercent maps a level onto 0 up to this many boxes.
     */
    private static final int PROGRESS_BOX_NUMBER = 15;
    /**
     * Preference key under which the last brightness set by gesture is stored and then read back
     * as the next starting level.
     */
    private static final String KEY_BRIGHTNESS = "key_screen_brightness";
    /**
     * Volume is handled in units twenty times finer than the stream's steps so that small drags
     * still move the meter; a stream maximum of 15 becomes 300.
     */
    private static final int SMOOTH_TIMES = 20;
    private RelativeLayout mRootView;
    private MGSimpleDraweeView mThumbView;
    private RelativeLayout mIndicatorLayout;
    private ImageView mIndicatorImage;
    private TextView mIndicatorName;
    private ProgressBar mChangeProgressBar;
    private TextView mProgressText;
    private IxveVik mPlayer;
    private AudioManager mAudioManager;
    private Activity mActivity;
    private SharedPreferencesHelper mSpHelper;
    private ThumbnailManager mThumbnailManager;
    private int mVolume;
    private int mBrightness;
    private VideoBean mVideo;
    private ProgressBar mProgressBar;
    private View mRLPlayProgress;
    private BasePlayManager mPlayManager;
    private boolean mNeedUpdate = true;  //true:need new mVolume and need new mBrightness
    private String location;

    private int mMaxBrightness;
    private int mMaxVolume;

    private CustomVolumeView mCustomVolumeView;

    public TouchIndicatorView(Context context) {
        super(context);
    }

    public void initView(Activity activity, BasePlayManager playManager) {
        this.mActivity = activity;
        this.mPlayManager = playManager;
        this.mSpHelper = SharedPreferencesHelper.getInstance(mActivity);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        mRootView = (RelativeLayout) layoutInflater.inflate(R.layout.player_touch_indicator_view, this);
        mProgressText = (TextView) mRootView.findViewById(R.id.touch_progress);
        mThumbView = (MGSimpleDraweeView) mRootView.findViewById(R.id.iv_thumb);
        mIndicatorLayout = (RelativeLayout) mRootView.findViewById(R.id.ll_change_indicator);
        mIndicatorImage = (ImageView) mRootView.findViewById(R.id.iv_indicator);
        mIndicatorName = (TextView) mRootView.findViewById(R.id.tx_name);
        mChangeProgressBar = (ProgressBar) findViewById(R.id.pb_progress);
        mProgressBar = (ProgressBar) findViewById(R.id.touch_progress_chanage);
        mRLPlayProgress = findViewById(R.id.rl_play_progress);
        mCustomVolumeView = (CustomVolumeView) findViewById(R.id.volume_view);
        mCustomVolumeView.setTotal(PROGRESS_BOX_NUMBER);
        // Brightness runs from 10 up to this value and is divided by it to give the window's
        // brightness fraction.
        mMaxBrightness = 255;

        mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // mMaxVolume is kept in the finer units, so the clamp and the meter work in them and only
        // setStreamVolume divides back.
        mMaxVolume = mMaxVolume * SMOOTH_TIMES;
        mThumbnailManager = new ThumbnailManager();

    }

    public void bindPlayer(IxveVik player) {
        this.mPlayer = player;
    }

    public void update(VideoBean video) {
        this.mVideo = video;
    }

    // changes the window brightness by an offset derived from the drag distance
    public void changeBrightnessBegin(int deltaY) {
        // Brightness and volume both scale the drag by the volume range. With a screen width of
        // 1080, maxValue is 607, and with mMaxVolume at 300 dV is about 1.01, so a deltaY of 50
        // moves the level by 49. dV is zero only when maxValue is, and then nothing changes.
        int maxValue = DeviceUtil.getScreenWidth() * 9 / 16;
        float dV = (float) maxValue / mMaxVolume / 2.f;
        if (dV == 0) {
            return;
        }
        // The starting level is read only on the first call of a gesture; later calls add their
        // offset to that same start, so deltaY is taken as the total movement since the gesture
        // began.
        if (mNeedUpdate) {
            if (mSpHelper != null) {
                mBrightness = mSpHelper.getIntValue(KEY_BRIGHTNESS, -1);
            }
            // A stored value of -1 means nothing has been saved, so the system brightness setting
            // is used; if reading it fails, the previous mBrightness is kept.
            if (mBrightness == -1) {
                try {
                    mBrightness = Settings.System.getInt(mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        int offset = (int) (deltaY / dV);
        // Clamped so the level never drops below 10 or rises above 255.
        int newBrightness = checkSize(mBrightness + offset, 10, mMaxBrightness);
        if (mIndicatorLayout != null) {
            scaleIndicatorLayout();
            mIndicatorLayout.setVisibility(VISIBLE);
        }
        if (mIndicatorImage != null) {
            mIndicatorImage.setImageResource(R.drawable.player_brightness_bg_new_new);
        }
        if (mIndicatorName != null) {
            mIndicatorName.setText(ApplicationContext.application.getString(R.string.mgplayer_brightness));
        }
        if (mChangeProgressBar != null) {
            mChangeProgressBar.setMax(mMaxBrightness);
            mChangeProgressBar.setProgress(newBrightness);
            updatePercent(newBrightness, mMaxBrightness);
        }
        if (mActivity != null) {
            WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
            // Maps the level to the 0 to 1 range the window expects; level 128 gives about 0.50.
            layoutParams.screenBrightness = Float.valueOf(newBrightness) * (1f / mMaxBrightness);
            mActivity.getWindow().setAttributes(layoutParams);
        }
        mNeedUpdate = false;
    }


    public void changeBrightnessEnd() {
        // Re-arms the starting-level read for the next gesture.
        mNeedUpdate = true;
        if (mIndicatorLayout != null) {
            mIndicatorLayout.setVisibility(GONE);
        }
        if (mSpHelper != null && mChangeProgressBar != null) {
            // The final level is taken from the progress bar that Begin set and saved, so the next
            // gesture starts from it.
            mBrightness = mChangeProgressBar.getProgress();
            mSpHelper.setValue(KEY_BRIGHTNESS, mChangeProgressBar.getProgress());
        }
    }

    // changes the music stream volume by an offset derived from the drag distance
    public void changeVolumeBegin(int deltaY) {
        int maxValue = DeviceUtil.getScreenWidth() * 9 / 16;
        float dV = (float) maxValue / mMaxVolume / 2.f;
        if (dV == 0) {
            return;
        }
        if (mNeedUpdate) {
            // Current stream volume scaled into the finer units; a stream volume of 5 becomes 100.
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mVolume = mVolume * SMOOTH_TIMES;
        }
        int offset = (int) (deltaY / dV);
        int newVolume = checkSize(mVolume + offset, 0, mMaxVolume);
        if (mIndicatorLayout != null) {
            scaleIndicatorLayout();
            mIndicatorLayout.setVisibility(VISIBLE);
        }
        if (mIndicatorImage != null) {
            mIndicatorImage.setImageResource(R.drawable.player_volume_bg_new_new);
        }
        if (mIndicatorName != null) {
            mIndicatorName.setText(ApplicationContext.application.getString(R.string.mgplayer_volume));
        }
        if (mChangeProgressBar != null) {
            mChangeProgressBar.setMax(mMaxVolume);
            mChangeProgressBar.setProgress(newVolume);
            updatePercent(newVolume, mMaxVolume);
        }
        if (mAudioManager != null) {
            // Integer division truncates, so 100 plus an offset of 49 gives 149, which sets stream
            // volume 7; passing no flags means the system volume panel is not requested.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume / SMOOTH_TIMES, 0);
        }
        mNeedUpdate = false;
    }

    private void updatePercent(int value, int max) {
        // Converts a level to a whole number of boxes by truncating: 149 of 300 gives 7.45 and so
        // 7 boxes, and 255 of 255 gives all 15. mCustomVolumeView is set in initView, which must
        // have run first.
        int coverNum = (int) (((float) value / max) * PROGRESS_BOX_NUMBER);
        mCustomVolumeView.setProcess(coverNum);
    }

    private void scaleIndicatorLayout(){
        // The panel is shown at 80 percent size in portrait and at full size otherwise.
        if (isPortrait()){
            mIndicatorLayout.setScaleX(0.8f);
            mIndicatorLayout.setScaleY(0.8f);
        }else {
            mIndicatorLayout.setScaleX(1.0f);
            mIndicatorLayout.setScaleY(1.0f);
        }
    }

    public void changeVolumeEnd() {
        mNeedUpdate = true;
        if (mIndicatorLayout != null) {
            mIndicatorLayout.setVisibility(GONE);
        }
        if (mChangeProgressBar != null) {
            // Keeps the final level in the finer units; the next Begin still rereads the stream,
            // because mNeedUpdate is set again.
            mVolume = mChangeProgressBar.getProgress();
        }
    }

    public void changeProgressBegin(int deltaX) {
        // The drag distance becomes a truncated percentage of the device width, and each percent
        // moves 500 ms; on a device 1080 wide, a deltaX of 270 gives 25 and so 12500 ms past the
        // current position. Without the text view or a player the position is 0.
        int increase = (int) (((float) deltaX / DeviceUtil.getDeviceWidth()) * 100);
        int currentPosition = mProgressText != null && mPlayer != null ? mPlayer.getCurrentPosition() + increase * 500 : 0;
        changeProgressStart(currentPosition);
    }

    public void changeProgressEnd(int deltaX) {
        int increase = (int) (((float) deltaX / DeviceUtil.getDeviceWidth()) * 100);
        // Same conversion as changeProgressBegin, but it needs only a player; clamping to the
        // duration happens in changeProgressStop.
        int currentPosition = mPlayer!=null?increase * 500 + mPlayer.getCurrentPosition():0;
        changeProgressStop(currentPosition);
    }

    public void changeProgressStart(int position) {
        updateIndicatorProgress(position);
        // The play manager receives the unclamped position, because the clamp in
        // updateIndicatorProgress only changes that method's own copy of the parameter.
        if (mPlayManager != null)
            mPlayManager.updateControlProgress(position);
    }

    //update progress text & indicator
    public void updateIndicatorProgress(int position) {
        // Clamping to 0 and the duration happens only when both the text view and a player are
        // present, and the text and its container are shown only when a time string was produced.
        String progressStr = "";
        if (mProgressText != null) {
            if (mPlayer != null) {
                if (position < 0) {
                    position = 0;
                } else if (position > mPlayer.getDuration()) {
                    position = mPlayer.getDuration();
                }
                progressStr = TimeUtil.time2String(position);
            }
            if (!TextUtils.isEmpty(progressStr)){
                mProgressText.setVisibility(VISIBLE);
                mRLPlayProgress.setVisibility(VISIBLE);
                mProgressText.setText(progressStr);
            }
        }
        if (mProgressBar != null) {
            // The max follows the current player's duration whenever it differs.
            if(mPlayer!=null && mProgressBar.getMax()!=mPlayer.getDuration()){
                mProgressBar.setMax(mPlayer.getDuration());
            }
            // Progress is set even when no player is bound, using the raw position.
            mProgressBar.setProgress(position);
        }
    }

    public void changeProgressStop(int position) {
        if (mPlayer != null) {
            // Clamped to the duration before seeking; live programs go through playLiveSeek and
            // everything else through seekTo.
            position = checkSize(position, 0, mPlayer.getDuration());
            if (mVideo != null && mVideo.isLiveProgram()) {
                mPlayer.playLiveSeek(position);
            } else {
                mPlayer.seekTo(position);
            }
        }
        // The seek overlay and the thumbnail are hidden whether or not a player is bound.
        if (mProgressText != null) {
            mProgressText.setVisibility(GONE);
            mRLPlayProgress.setVisibility(GONE);
        }
        if (mThumbView != null) {
            mThumbView.setVisibility(GONE);
        }
        return;
    }

    public boolean isProgressVisible(){
        return (mRLPlayProgress != null && mRLPlayProgress.getVisibility() == VISIBLE);
    }

    public boolean isBrightnessOrVolumeVisible(){
        return mIndicatorLayout != null && mIndicatorLayout.getVisibility() == VISIBLE;
    }

    private boolean isPortrait(){
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void destroyTouchIndicatorView() {
        // Removes thumbnail files through the manager created in initView; before initView this
        // does nothing.
        if (mThumbnailManager != null) {
            mThumbnailManager.deleteAllThumbnailFile();
        }
    }

    // clamps value to [min, max]
    public  int checkSize(int value, int min, int max) {
        // Used with a minimum of 10 for brightness and 0 for volume and seek positions.
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }
        return value;
    }
}
