/*
 * Turns touch gestures on a player overlay into player actions. Horizontal drags preview a new
 * time and then seek. Vertical drags on the left quarter change window brightness, and on the
 * right quarter change music-stream volume. Taps become single or double clicks. createView must
 * run before any touch arrives, because it inflates the overlay, registers the listener and reads
 * the starting brightness and volume. The listener fixes each gesture's axis on move, calls the
 * matching Begin method on every move and the End method on release, then resets shared state such
 * as mOldPercentage.
 */
package com.cmcc.union.miguworldcupsdk.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.EventType;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.util.DateUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 左侧滑动实现调整屏幕亮度功能 右侧滑动实现调节音量大小
 */
public class TouchControlView {
	/** 触摸点**/
	int lastMoveSize;
	/** 移动区域 */
	private static final int MOVE_BOUNDARY = 30;

	private Activity mActivity;
	/** 播放器 */
	private Player mPlayer;
	/** 按下的坐标 */
	private int mFirstX, mFirstY;
	/** 移动的距离 */
	private int mMoveX, mMoveY;
	/** 是否横向移动 */
	private boolean mIsXMove;
	/** 是否纵向移动 */
	private boolean mIsYMove;
	/** 是否在左侧滑动 */
	private boolean mIsLeftArea;
	/** 是否在右侧滑动 */
	private boolean mIsRightArea;
	/** 是否点击 */
	private boolean mIsClick;
	/***************************调整亮度(左侧)**************************************/
	/** 是否可用 */
	private boolean mEnable = true;
	/** 系统亮度 */
	private int mBrightness;
	/** 调节百分比 */
	private int mBrightnessPrecent;
	/***************************调整音量(右侧)**************************************/
	/** 当前音量 */
	private int mVolume;
	/** 最大音量 */
	private int mMaxVolume;
	/** 调节百分比 */
	private int mVolumePrecent;
	/** 主要用来控制音量*/
	private AudioManager mAudioManager;

	/** 主要实现手动滑动进度, 同时也可以显示隐藏播放器控制层 */
	private RelativeLayout mRootView, mShowTimeLayout, mControlLayout;
	private TextView mCurrentTimeText;
	private ProgressBar mSeekBar;//常态进度条

	private ImageView mBackground;
	/**亮度/音量进度条控件*/
	private ImageView mFullView, mPercentView;
	/**原先Play调整的百分比*/
	private int mOldPercentage;
	/**进度条满格时的宽度*/
	private int mFullViewWidth;
	/**
	 * Checked on release of a horizontal drag to choose between a live seek and a normal seekTo.
	 */
	private VideoDetailData mVideo;
	private static final int SINGLE_CLICK = 1;
	private static final int DOUBLE_CLICK = 2;
	/**
	 * Delivers delayed single clicks and immediate double clicks on the thread that created this
	 * object.
	 */
	private CustomHandler mCustomHandler = new CustomHandler(this);
	/** 上一次的点击时间,双击判断*/
	private long mLastTime = 0, mCurTime = 0;
	/**
	 * Only gates the delayed single click; double clicks are gated by canDoubleClick and mEnable
	 * instead.
	 */
	private boolean canClick = true;
	public boolean canDoubleClick = true;
	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}
	public void setCanDoubleClick(boolean canDoubleClick) {
		this.canDoubleClick = canDoubleClick;
	}

	/**
	 * Holds the view weakly, so a message still queued after the view is dropped is ignored rather
	 * than keeping it alive.
	 */
	private static class CustomHandler extends Handler {
		private final WeakReference<TouchControlView> mTouchControlView;

		private CustomHandler(TouchControlView touchControlView) {
			mTouchControlView = new WeakReference<>(touchControlView);
		}

		@Override
		public void handleMessage(Message msg) {
			final TouchControlView touchControlView = mTouchControlView == null ? null : mTouchControlView.get();
			if (touchControlView != null) {
				switch (msg.what) {
					case SINGLE_CLICK:
						if (touchControlView.canClick) {
							touchControlView.onClick();
						}
						break;
					case DOUBLE_CLICK:
						// The disabled state blocks only double clicks here; single clicks still
						// go out when canClick is true.
						if (!touchControlView.mEnable) {
							return;
						}
						if (touchControlView.mPlaybackControlView != null) {
							touchControlView.mPlaybackControlView.show();
							touchControlView.mPlaybackControlView.togglePlayPause();
						}
						break;
					default:
						break;
				}
			}
		}
	}

	public TouchControlView(Activity activity, Player player, VideoDetailData video) {
		this.mActivity = activity;
		this.mPlayer = player;
		this.mVideo = video;
	}

	public void updateVideo(VideoDetailData video) {
		this.mVideo = video;
	}

	public RelativeLayout createView(ViewGroup parent) {
		LayoutInflater inflater = mActivity.getLayoutInflater();
		View view = inflater.inflate(R.layout.player_touch_view, parent, true);
		mRootView = (RelativeLayout) view.findViewById(R.id.touch_root);
		mRootView.setOnTouchListener(mOnTouchListener);
		/***************************进度条控件--start**************************************/
		mShowTimeLayout = (RelativeLayout) mRootView.findViewById(R.id.show_time_layout);
		mCurrentTimeText = (TextView) mRootView.findViewById(R.id.current_time);
		mSeekBar = (ProgressBar) mRootView.findViewById(R.id.small_seek_bar);
		// A scale of 1000 lets the seek preview set progress in tenths of a percent of the
		// duration.
		mSeekBar.setMax(1000);
		/***************************进度条控件--end**************************************/
		/***************************调整亮度(左侧)**************************************/
		/** 背景图标 */
		mBackground = (ImageView) mRootView.findViewById(R.id.operation_bg);
		mControlLayout = (RelativeLayout) mRootView.findViewById(R.id.operation_volume_brightness);
		mPercentView = (ImageView) mRootView.findViewById(R.id.operation_percent);
		mFullView = (ImageView) mRootView.findViewById(R.id.operation_full);
		// 获取系统亮度
		try {
			mBrightness = Settings.System.getInt(mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			// Converts the 0–255 setting to a percent, e.g. 128 / 255 * 100 = 50.2, truncated to
			// 50.
			mBrightnessPrecent = (int)(mBrightness/255.0f * 100.0f);
		} catch (Settings.SettingNotFoundException e) {
			// If the setting is missing, brightness and its percent keep their default of 0.
			e.printStackTrace();
		}
		/***************************调整音量(右侧)**************************************/
		// 获取系统最大音量
		mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
		mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 获取当前值
		mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// E.g. volume 7 of max 15 gives 46.67, truncated to 46 percent.
		mVolumePrecent = (int) ((mVolume /(float) mMaxVolume) * 100);
		/***************************调整音量**************************************/
		return mRootView;
	}

	/**
	 * 设置屏幕亮度
	 * @param activity
	 * @param brightness
	 */
	public static void setBrightness(Activity activity, int brightness) {
		if (activity != null) {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			// Maps 0–255 onto the 0–1 window brightness scale, e.g. 128 becomes about 0.502. This
			// affects only this window, not the system setting.
			lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
			activity.getWindow().setAttributes(lp);
		}
	}

	public void setEnable(boolean enable) {
		this.mEnable = enable;
	}

	/**手指向上滑动时,心里明白亮度增加了*/
	private void changeBrightnessBegin(int moveSize) {
		if (!mEnable) {
			return;
		}

		// moveSize is the total upward distance since the finger went down, taken as a percent of
		// the overlay height. Only the change since the last applied percent is added. E.g. height
		// 1000 and moveSize 150 give 15; with mOldPercentage 10 the step is +5, so 50% becomes 55%
		// and brightness 255 * 0.55 = 140.
		int ptage = (int)((moveSize / (float)(mRootView.getHeight())) * 100);
		int mCurPtage = ptage;
		ptage = mCurPtage - mOldPercentage;
		if (mOldPercentage != mCurPtage) {
			if(mControlLayout != null){
				mBrightnessPrecent += ptage;
				// The floor of 1 keeps the window brightness above zero.
				mBrightnessPrecent = checkSize(mBrightnessPrecent, 1, 100);
				int brightness = (int) (255 * (mBrightnessPrecent / (float)100));
				if (brightness != mBrightness) {
					mBrightness = brightness;
					// 设置系统亮度
					setBrightness(mActivity, mBrightness);
				}
				// 亮度图标
				mBackground.setImageResource(R.drawable.video_brightness_bg);
				mControlLayout.setVisibility(View.VISIBLE);
				// 变更进度条
				mFullViewWidth = mFullView.getWidth();
				ViewGroup.LayoutParams layoutParams = mPercentView.getLayoutParams();
				layoutParams.width = mFullViewWidth * mBrightnessPrecent / 100;
				mPercentView.setLayoutParams(layoutParams);
			}
			// Storing the absolute percent makes the next move apply only the difference, so
			// repeated moves do not stack.
			mOldPercentage = mCurPtage;
		}
	}

	private void changeBrightnessEnd() {
		if (!mEnable) {
			return;
		}
		if(mControlLayout != null){
			mControlLayout.setVisibility(View.GONE);
		}
	}

	private void changeVolumeBegin(int moveSize) {
		if (!mEnable){
			return;
		}
		// Uses the same delta scheme as brightness, but the clamp allows 0 so the volume can be
		// muted. E.g. max 15 at 50% gives 7.
		int ptage = (int)((moveSize / (float)(mRootView.getHeight())) * 100);
		int mCurPtage = ptage;
		ptage = mCurPtage - mOldPercentage;
		if (mOldPercentage != mCurPtage) {
			if(mControlLayout != null){
				mVolumePrecent += ptage;
				mVolumePrecent = checkSize(mVolumePrecent, 0, 100);
				int volume = (int) (mMaxVolume * (mVolumePrecent / 100f));
				if (volume != mVolume) {
					mVolume = volume;
					// 变更声音
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, 0);
				}
				// 音量图标
				mBackground.setImageResource(R.drawable.video_volumn_bg);
				mControlLayout.setVisibility(View.VISIBLE);
				// 变更进度条
				mFullViewWidth = mFullView.getWidth();
				ViewGroup.LayoutParams layoutParams = mPercentView.getLayoutParams();
				layoutParams.width = mFullViewWidth * mVolumePrecent / 100;
				mPercentView.setLayoutParams(layoutParams);
			}
			mOldPercentage = mCurPtage;
		}
	}

	private void changeVolumeEnd() {
		if (!mEnable){
			return;
		}
		if(mControlLayout != null){
			mControlLayout.setVisibility(View.GONE);
		}
	}

	private void changeProgressBegin(int moveSize) {
		if (!mEnable) {
			return;
		}
		// moveSize is positive for a rightward drag. Each percent of the overlay width counts as
		// 1000 ms ahead of the current position. E.g. width 1080 and a 216 px drag give 20, so the
		// target is position + 20000 ms.
		int ptage = (int)((moveSize / (float)(mRootView.getWidth())) * 100);
		Log.d("ceshitouch--moveSize--",""+moveSize);
		Log.d("ceshitouch--ptage--",""+ptage);
		int mCurPtage = ptage;
		if (mOldPercentage != mCurPtage && mPlayer != null) {
			if(mShowTimeLayout != null && mCurrentTimeText != null && mSeekBar != null){
				mShowTimeLayout.setVisibility(View.VISIBLE);
				// Only previews the target; no seek happens until the finger lifts.
				int size =  mCurPtage*1000+mPlayer.getCurrentPosition();
				Log.d("ceshitouch--size--",""+size);
				if(size>0&&mPlayer.getDuration()>0){
					size = checkSize(size, 0, mPlayer.getDuration());
					mCurrentTimeText.setText(DateUtil.stringForTime(size));
					// Permille for the 0–1000 bar, e.g. 30000 of 120000 ms gives 250. The long
					// cast keeps size * 1000 from overflowing int.
					int percent = (int) ((long) size * 1000 / mPlayer.getDuration());
					Log.d("ceshitouch-Duration-",""+mPlayer.getDuration());
					mSeekBar.setProgress(percent);
				}else{
					mCurrentTimeText.setText("00:00");
					mSeekBar.setProgress(0);
				}
			}
			// Unlike brightness and volume, this holds the absolute percent, which the release
			// handler passes on as the final drag amount.
			mOldPercentage = mCurPtage;
		}
	}

	/**
	 * percentage is the last percent stored by changeProgressBegin, and 0 means no step was
	 * registered, so no seek is made.
	 */
	private void changeProgressEnd(int percentage) {
		Log.d("ceshitouch-percentage--",""+percentage);
		if (!mEnable) {
			return;
		}
		if (percentage != 0 && mPlayer != null) {
			int size =  percentage*1000+mPlayer.getCurrentPosition();
			Log.d("ceshitouch-Curr--",""+mPlayer.getCurrentPosition());
			// Clamps the target into 0..duration, recomputed from the position at release time.
			int position = checkSize(size, 0, mPlayer.getDuration());
			if (mVideo != null && mVideo.isLive()) {
				mPlayer.playLiveSeek(position);
				if(mPlaybackControlView != null){
					// Live content uses a separate seek path and also changes the control view.
					mPlaybackControlView.setShowOrHide();
				}
			} else {
				mPlayer.seekTo(position);
				Log.d("ceshitouch--position--",""+position);

			}
		}
		if(mShowTimeLayout != null){
			mShowTimeLayout.setVisibility(View.GONE);
		}
	}

	private void onClick() {
		// Single taps only broadcast a request, leaving other subscribers to show or hide the
		// controls.
		EventBus.getDefault().post(new EventType<>("SHOW_HIDE_PLAYER_CONTROL_VIEW"));
	}

	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Every event is forwarded to the player before this class interprets it.
			mPlayer.handleTouchEvent(event);
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Log.d("ceshitouch--ACTION_UP--","");
					if (mIsClick) {
						// mCurTime still holds the previous tap's time, so the gap measures tap to
						// tap.
						mLastTime = mCurTime;
						mCurTime = System.currentTimeMillis();
						long diffTime = mCurTime - mLastTime;
						// E.g. taps at 1000 and 1200 ms give a gap of 200, so this is a double
						// click. The single click posted at 1000 ms, due at 1310, is removed
						// before it fires.
						if (diffTime < 300) { // 双击事件
							if (mCustomHandler != null && canDoubleClick) {
								if (mCustomHandler.hasMessages(SINGLE_CLICK)) {
									mCustomHandler.removeMessages(SINGLE_CLICK);
								}
								mCustomHandler.sendEmptyMessage(DOUBLE_CLICK);
							}
						} else { // 单击事件
							if (mCustomHandler != null) {
								// The delay is just over the 300 ms window, so a second tap can
								// still cancel this click.
								mCustomHandler.sendEmptyMessageDelayed(SINGLE_CLICK, 310);
							}
						}
					} else {
						if (mIsXMove){
							changeProgressEnd(mOldPercentage);
						}
						if (mIsYMove) {
							if (mIsLeftArea) {
								changeBrightnessEnd();
							} else if (mIsRightArea){
								changeVolumeEnd();
							}
						}
					}
					mIsXMove = false;
					mIsYMove = false;
					// Resetting here makes each gesture's deltas start from zero.
					mOldPercentage = 0;
					break;
				case MotionEvent.ACTION_DOWN:
					// Only the outer quarters count as left or right areas. Vertical drags in the
					// middle half change nothing.
					int b = mRootView.getWidth()/4;
					mFirstX = (int) event.getX();
					mFirstY = (int) event.getY();
					mIsLeftArea = mFirstX < b;
					mIsRightArea = mFirstX > mRootView.getWidth() - b;
					mIsClick = true;
					break;
				case MotionEvent.ACTION_MOVE:
					// Positive values mean the finger moved left or up from the down point.
					mMoveX = mFirstX - x;
					mMoveY = mFirstY - y;
					// 判断是否是点击
					if (Math.abs(mMoveY) > MOVE_BOUNDARY || Math.abs(mMoveX) > MOVE_BOUNDARY) {
						mIsClick = false;
					}
					// The axis is locked for the whole gesture once chosen. X wins when both axes
					// pass the limit on the same event.
					if (!mIsXMove && !mIsYMove) {
						if (Math.abs(mMoveX) > MOVE_BOUNDARY) { // X轴滑动
							mIsXMove = true;
						} else if (Math.abs(mMoveY) > MOVE_BOUNDARY) { //Y轴滑动
							mIsYMove = true;
						}
					}
					if (mIsXMove){
						// Negated so that a rightward drag moves the target forward.
						changeProgressBegin(-mMoveX);
                        return true;
					}
					if (mIsYMove){
						if (mIsLeftArea) {
							changeBrightnessBegin(mMoveY);
						} else if (mIsRightArea){
							changeVolumeBegin(mMoveY);
						}
					}
					Log.d("ceshitouch--mIsClick--",""+mIsClick);
					Log.d("ceshitouch-mIsXMove--",""+mIsXMove);
					Log.d("ceshitouch--mIsYMove--",""+mIsYMove);
					break;
				// A cancelled gesture hides both panels without seeking. Any brightness or volume
				// already applied stays.
				case MotionEvent.ACTION_CANCEL:
					LogUtil.d("dev, TouchControlView --> ACTION_CANCEL");
					if (mControlLayout != null) {
						mControlLayout.setVisibility(View.GONE);
					}
					if (mShowTimeLayout != null) {
						mShowTimeLayout.setVisibility(View.GONE);
					}
					mIsClick = false;
					mIsXMove = false;
					mIsYMove = false;
					mOldPercentage = 0;
					break;
				default:
					break;
			}
			return true;
		}
	};

	/**
	 * Detaches the listener so later touches on the overlay are no longer handled.
	 */
	public void release() {
		if (mRootView != null) {
			mRootView.setOnTouchListener(null);
		}
	}
	private PlaybackControlViewNew mPlaybackControlView;
	public void setControlView(PlaybackControlViewNew mPlaybackControlView) {
		this.mPlaybackControlView = mPlaybackControlView;
	}
	/**
	 * 检测当前调整的值是否符合要求
	 * @param curSize 当前移动的值
	 * @param min 最小值
	 * @param max 最大值
	 * @return
	 */
	public int checkSize(int curSize,int min,int max){
		if(curSize < min){
			curSize = min;
		} else if(curSize > max){
			curSize = max;
		}
		return curSize;
	}
}
