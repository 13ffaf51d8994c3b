/*
 * Builds and drives the on-screen controls for an inline card video player. It inflates a layout,
 * binds the buttons, seek bars, titles and mute view, and routes clicks to the bound IxveVik
 * player, the CardPlayManager and the listeners passed in. A MyHandler on the UI thread runs two
 * messages: one hides the controls after five seconds, and one polls every second through
 * updateStatus, which refreshes the seek bars, time texts and play icons and feeds the card
 * progress callbacks. Popups call onShowPopupWindow to hide the controls, and mOnDismissListener
 * shows them again. The auto-play, mute-position and hot-line setters only shape the layout if
 * they are called before initView. bindPlayer supplies the player that the poll and the clicks
 * need.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.bean.ContentListBean;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.task.util.TaskEvent;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Probe;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.PayAlertHelper;
import com.cmcc.valrerex.player.PlayHelper;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.manager.CardPlayManager;
import com.zendarel.uem.amberio.UEMAgent;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CardPlayerControlView extends BasePlayerControlView {
    /**
     * What-codes for MyHandler. A hide message fades the controls out, and an update message runs
     * one status poll.
     */
    private static final int MSG_HIDE_CONTROL = 0;
    private static final int MSG_UPDATE_PROGRESS = 1;
    /**
     * Delay in milliseconds before a posted hide message runs. Each show and each click that finds
     * a pending hide posts a fresh one.
     */
    private static final int DEFAULT_HIDE_TIMEOUT = 5000;

    private TextView mCurrentTimeText;
    private TextView mDurationTimeText;
    private SeekBar mSeekBar;
    private SeekBar mBottomSeekBar;
    private ImageView mMuteButton;
    private TextView mRateButton;
    private RelativeLayout mControlLayout;
    private RelativeLayout mBottomLayout;
    private RelativeLayout mTopControlLand;
    private RelativeLayout mRightControlLand;
    private ImageView mPlayButton;
    private ImageView mPlayLandButton;
    private RelativeLayout mRootView;
    /**
     * The jump guide of this instance, read by isShowJumpDetailBtn() and MyHandler.
     */
    private View mJumpDetailPage;
    private TextView mTitle;
    private TextView mTitleEnd;
    private TextView mSpeedButton;
    private ImageView mFlowPkgButton;
    public ImageView mTvButton;

    /**
     * Set only by bindPlayer. Speed selection, seeking, play/pause and casting all act on it.
     */
    private IxveVik mPlayer;
    private CardPlayManager mPlayManager;
    private SharedPreferencesHelper mSpHelper;
    private VideoBean mVideo;
    private INotifyVideo mListener;
    private Activity mActivity;
    /**
     * Created on first use by switchRateStart or switchRateEnd and then reused for every later
     * rate switch.
     */
    private RateSwitchHintPopupWindow mRateSwitchHintPopupWindow;

    private boolean bPlayResume = false;

    /**
     * Read only in initializedView: when true, the bottom layout starts gone and the first tap
     * reveals it.
     */
    private boolean isAutoPlay;
    /**
     * When true, the mute button is vertically centred and the landscape pause/play overlay is
     * shown with the landscape bottom bar. In landscape with a hot-line listener, the like,
     * collect and episode views are also shown.
     */
    private boolean isMuteCenterVertical;
    /**
     * Receives the whole-second position updates and the show/hide signals worked out in
     * onCadProgress.
     */
    private CardPlayManager.CardProgressListener cardProgressListener;
    /**
     * Optional. When null, the like, collect, long-video, episode and replay actions do nothing.
     */
    private CardPlayManager.CardHotLineSectionListener cardHotLineSectionListener;
    private CardPlayManager.CardPlayControlListener mCardPlayControlListener;

    private View playControlPausePlayLand;
    private View playControlBottomLand;
    private View likeIconLayout;
    private View collectionIconLayout;
    /**
     * Created with the view and set to null by destoryPlayerControlView, which is why every use
     * checks for null.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Last value passed to displayerMuteBut, reapplied by initializedView after a re-inflate.
     */
    private boolean isShow;
    /**
     * Last value passed to setMuteButtonSelect, reapplied the same way.
     */
    private boolean isMute;
    /**
     * Visibility last requested for the main controls. The no-argument setControlVisibility
     * toggles from it.
     */
    private boolean mIsShow;
    /**
     * When true, displayerMuteBut records its flag but leaves the mute button's visibility alone.
     */
    private boolean isAd;

    /**
     * When true, the centre play button hides while playing, the full-screen button is made
     * invisible, and pausing builds no PlayHelper.
     */
    private boolean isShowPlay;
    /**
     * The speed guide popup currently shown. It is cleared only when onSpeedWindowDismiss closes
     * it.
     */
    private SpeedPopupGuideWindow speedWindow;
    /**
     * True while the controls are being hidden. A speed guide closed during that hide is then not
     * stored as seen.
     */
    private boolean isSpeedAutoHide = false;
    /**
     * Title text. It is shown only when updateImmersionPlay runs.
     */
    private String name;

    /**
     * Only stores collaborators. No views exist until initView runs, so the view fields stay null
     * until then.
     */
    public CardPlayerControlView(Activity activity, Context context, CardPlayManager playManager, INotifyVideo listener, CardPlayManager.CardPlayControlListener cardPlayControlListener) {
        super(context);
        mActivity = activity;
        mPlayManager = playManager;
        mListener = listener;
        mCardPlayControlListener = cardPlayControlListener;
    }

    public int getLayoutResId() {
        return R.layout.card_player_control_view;
    }

    private boolean isShowJumpDetailBtn() {
        return mJumpDetailPage != null && mJumpDetailPage.getVisibility() == View.VISIBLE;
    }

    /**
     * Can run more than once: a later call removes the earlier children and rebinds every view
     * field. inflate with a non-null root attaches the layout to this view and returns that root,
     * so mRootView refers to this view itself.
     */
    public void initView() {
        if (mRootView != null) {
            removeAllViews();
        }

        mSpHelper = SharedPreferencesHelper.getInstance(ApplicationContext.application);

        mRootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(getLayoutResId(), this);

        // Most ids bound with this have a branch in onClick. The jump guide instead gets its
        // listener from setJumpDetailClickListener.
        bind(R.id.iv_back, this);
        bind(R.id.iv_back_end, this);
        mRateButton = (TextView) bind(R.id.tv_change_quality_text, this);
        mControlLayout = (RelativeLayout) bind(R.id.rl_bottom_control);
        mBottomLayout = (RelativeLayout) bind(R.id.bottom_layout);
        mTopControlLand = (RelativeLayout) bind(R.id.rl_play_control_top_land);
        mRightControlLand = (RelativeLayout) bind(R.id.rl_play_control_right_land);
        mPlayButton = (ImageView) bind(R.id.iv_play, this);
        mPlayLandButton = (ImageView) bind(R.id.pause_play, this);
        mCurrentTimeText = (TextView) bind(R.id.tv_current_time);
        mDurationTimeText = (TextView) bind(R.id.tv_duration_time);
        mSeekBar = (SeekBar) bind(R.id.sb_seekbar);
        mBottomSeekBar = (SeekBar) bind(R.id.sb_seekbar_bottom);
        mTitle = (TextView) bind(R.id.title_text);
        mTitleEnd = (TextView) bind(R.id.title_text_end);
        mMuteButton = (ImageView) bind(R.id.iv_play_mute, this);
        mJumpDetailPage = bind(R.id.tv_program_jump_guide, this);
        mFlowPkgButton = (ImageView) bind(R.id.iv_flow_pkg, this);
        mTvButton = (ImageView) bind(R.id.iv_tv, this);
        mSpeedButton = (TextView) bind(R.id.tv_speed_play, this);
        playControlPausePlayLand = bind(R.id.rl_play_control_pause_play_land);
        playControlBottomLand = bind(R.id.rl_play_control_bottom_land);
        likeIconLayout = bind(R.id.like_icon_layout, this);
        bind(R.id.watch_long_video_button, this);
        collectionIconLayout = bind(R.id.collection_icon_layout, this);
        bind(R.id.iv_share, this);
        // 下个小视频
        bind(R.id.next_episode, this);
        // 上个小视频
        bind(R.id.last_episode, this);

        // Like and collect start gone. initializedView shows them only in landscape, with centred
        // mute and a hot-line listener.
        if (likeIconLayout != null) {
            likeIconLayout.setVisibility(View.GONE);
        }
        if (collectionIconLayout != null) {
            collectionIconLayout.setVisibility(View.GONE);
        }

        initializedView();
    }

    /**
     * 初始化显隐
     */
    private void initializedView() {
        /** 静音区域*/
        displayerMuteBut(isShow);
        // Reapplying the stored flags restores the mute visibility and selection that re-inflating
        // resets.
        setMuteButtonSelect(isMute);
        // The centring rule is added in both orientations. The landscape branch below also moves
        // the button from the right edge to the left.
        if (isMuteCenterVertical) {
            if (mMuteButton != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMuteButton.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL);
            }
        }

        if (isMuteCenterVertical && cardHotLineSectionListener != null) {
            // The hot-line extras appear only in landscape. In portrait, like and collect stay
            // gone as set in initView. Each listener call receives mRootView.
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (mMuteButton != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMuteButton.getLayoutParams();
                    params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }

                if (likeIconLayout != null) {
                    likeIconLayout.setVisibility(View.VISIBLE);
                }
                if (collectionIconLayout != null) {
                    collectionIconLayout.setVisibility(View.VISIBLE);
                }
                cardHotLineSectionListener.showLike(mRootView);
                cardHotLineSectionListener.showViewCountOrGkeAuthorInfo(mRootView);
                cardHotLineSectionListener.showWatchLongVideoButton(mRootView);
                cardHotLineSectionListener.showCollect(mRootView);
                cardHotLineSectionListener.showEpisode(mRootView);
            }

        }

        /** 自动播放设置*/
        if (isAutoPlay && mBottomLayout != null) {
            // Auto-play cards start with this layout gone. The tap toggle shows it first, before
            // the main controls.
            mBottomLayout.setVisibility(View.GONE);
        }

        // Both landscape overlay groups start gone. A tap or a control hide brings them back.
        if (playControlPausePlayLand != null) {
            playControlPausePlayLand.setVisibility(View.GONE);
        }
        if (playControlBottomLand != null) {
            playControlBottomLand.setVisibility(View.GONE);
        }

        /** 控制区域*/
        if (!isShowJumpDetailBtn()) {
            setControlVisibility(true);
        }

        updateImmersionPlay();

        // Both bars use a 0..1000 scale, so progress is per-mille of the duration. Only the top
        // bar gets a change listener here.
        if (mSeekBar != null) {
            mSeekBar.setMax(1000);
            mSeekBar.setOnSeekBarChangeListener(mSeekBarListener);
            if (mBottomSeekBar != null) {
                mBottomSeekBar.setMax(1000);
            }
        }

        // The speed label is made visible and set from the manager's stored mode on every
        // initView, so it survives re-inflation.
        if (mSpeedButton != null) {
            mSpeedButton.setVisibility(View.VISIBLE);
            if(mPlayManager!=null) {
                updataSelectedSpeedView(mPlayManager.getPlaybackRateSetting());
            }
        }
    }

    //根据速度模式更新速度控制按钮
    private void updataSelectedSpeedView(int mode) {
        // Maps a stored rate mode to the label: -1 shows the plain times string, and 0 to 3 show
        // 1.0X to 2.0X. Any other value leaves the text unchanged. Unlike onSelectedSpeed, it does
        // not touch the player.
        switch (mode) {

            case -1:
                if (mSpeedButton != null) {
                    mSpeedButton.setText(mActivity.getResources().getString(R.string.times));
                }
                break;
            case 0:
                if (mSpeedButton != null) {
                    mSpeedButton.setText("1.0X");
                }
                break;
            case 1:
                if (mSpeedButton != null) {
                    mSpeedButton.setText("1.25X");
                }
                break;
            case 2:
                if (mSpeedButton != null) {
                    mSpeedButton.setText("1.5X");
                }
                break;
            case 3:
                if (mSpeedButton != null) {
                    mSpeedButton.setText("2.0X");
                }
                break;
        }
    }

    /**
     * Needs the preference flag key_play_speed_play to be false, this view visible and the speed
     * button visible. The flag is written only by mOnSpeedGuideDismissListener, so the guide can
     * reappear on each show until it closes while isSpeedAutoHide is false.
     */
    private void showSpeedGudie(boolean show) {
        boolean isSpeedPlay = mSpHelper.getBoolean("key_play_speed_play", false);
        if (show && !isSpeedPlay) {
            if (getVisibility() == VISIBLE) {
                if (null != mSpeedButton && mSpeedButton.getVisibility() == VISIBLE) {
                    speedWindow = new SpeedPopupGuideWindow(mActivity, mSpeedButton);
                    speedWindow.setOnDismissListener(mOnSpeedGuideDismissListener);
                    speedWindow.show();
                }
            }
        }
    }

    //选择速度后跟新速度控制按钮
    private void onSelectedSpeed(int mode) {
        // Applies a mode to the player and the label. -1 and 0 both play at 1x, but -1 shows the
        // plain times string. It needs mPlayer bound. The caller stores the mode in the manager
        // first, so getSpeedMode and later initViews agree.
        switch (mode) {
            case -1:
                mPlayer.setPlaybackRate(1f);
                if (null != mSpeedButton) {
                    mSpeedButton.setText(R.string.times);
                }
                break;
            case 0:
                mPlayer.setPlaybackRate(1f);
                if (null != mSpeedButton) {
                    mSpeedButton.setText("1.0X");
                }
                break;
            case 1:
                mPlayer.setPlaybackRate(1.25f);
                if (null != mSpeedButton) {
                    mSpeedButton.setText("1.25X");
                }
                break;
            case 2:
                mPlayer.setPlaybackRate(1.5f);
                if (null != mSpeedButton) {
                    mSpeedButton.setText("1.5X");
                }
                break;
            case 3:
                mPlayer.setPlaybackRate(2.0f);
                if (null != mSpeedButton) {
                    mSpeedButton.setText("2.0X");
                }
                break;
        }
    }


    //获取当前倍速模式
    private int getSpeedMode() {
        // Falls back to -1 when there is no manager, the same mode that updataSelectedSpeedView
        // labels with the plain times string.
        int mode = -1;
        if(null!=mPlayManager) {
            mode=mPlayManager.getPlaybackRateSetting();
        }
        return mode;
    }




    /**
     * 根据沉浸式播放状态设置标题显隐
     */
    public void updateImmersionPlay() {
        // With no manager, both titles are invisible. In immersion mode, the main title hides only
        // when the layout has no end title; otherwise it shows name. Call this again after setName
        // to refresh the text.
        if (mTitle != null) {
            if (mPlayManager != null) {
                if (mPlayManager.isImmersionPlay() && mTitleEnd == null) {
                    mTitle.setVisibility(View.INVISIBLE);
                } else {
                    mTitle.setVisibility(View.VISIBLE);
                    mTitle.setText(name);
                }
            } else {
                mTitle.setVisibility(View.INVISIBLE);
            }
        }

        if (mTitleEnd != null) {
            if (mPlayManager != null) {
                mTitleEnd.setVisibility(View.VISIBLE);
                mTitleEnd.setText(name);
            } else {
                mTitleEnd.setVisibility(View.INVISIBLE);
            }
        }

        // With isShowPlay, the full-screen button is looked up and made invisible. Otherwise it is
        // bound with this, like the other ids that onClick handles.
        if (isShowPlay) {
            View view = bind(R.id.iv_full_screen);
            if (null != view) {
                view.setVisibility(View.INVISIBLE);
            }

        } else {
            bind(R.id.iv_full_screen, this);
        }


    }

    /**
     * A null controller is ignored and the previous player is kept. Otherwise the player's own
     * video replaces mVideo, and updateData refreshes the rate label from it.
     */
    public void bindPlayer(IxveVik controller) {
        if (controller != null) {
            mPlayer = controller;
            mVideo = mPlayer.getVideo();
            updateData(mVideo);
        }
    }

    public void updateData(VideoBean mVideo) {
        // The parameter shadows the field. The field is assigned first so the task helpers below
        // see the new video.
        this.mVideo = mVideo;
        setTaskParameterAndShow();
        showTaskEntranceLandscape();

        // The rate button shows the current media file's short rate text. It is hidden when that
        // text is empty or there is no media file.
        if (mRateButton != null) {
            if (mVideo != null && mVideo.getCurrentMediaFile() != null) {
                String rateDesc = mVideo.getCurrentMediaFile().getSimpleRateDesc();
                mRateButton.setText(rateDesc);
                mRateButton.setVisibility(TextUtils.isEmpty(rateDesc) ? View.GONE : View.VISIBLE);
            } else {
                mRateButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Times are in milliseconds, as onCadProgress divides by 1000. Progress uses long arithmetic
     * so 1000 * position cannot overflow int: duration 600000 and position 150000 give 150000000 /
     * 600000 = 250. A duration of 0 or less leaves the bars untouched, but the texts are still
     * written.
     */
    public void updateProgress(int duration, int position) {
        if (mSeekBar != null && duration > 0) {
            int progress = (int) (1000L * position / duration);
            mSeekBar.setProgress(progress);
            if (null != mBottomSeekBar) {
                mBottomSeekBar.setProgress(progress);
            }
        }

        onCadProgress(position);

        if (mCurrentTimeText != null) {
            mCurrentTimeText.setText(TimeUtil.time2String(position));
        }
        if (mDurationTimeText != null) {
            mDurationTimeText.setText(TimeUtil.time2String(duration));
        }
    }

    /**
     * Works in whole seconds, with negative positions clamped to 0. onProgress fires on every tick
     * after 5 s. The show window [start, end) defaults to 8..13 s: onProgressShow fires on each
     * tick inside it, and onProgresshide fires once at or after end. If the window has not been
     * entered yet, each tick past 13 s moves it: a first tick at 40 s sets start 40 and end 45 and
     * shows at once.
     */
    private void onCadProgress(int position) {
        if (null == cardProgressListener) {
            return;
        }
        if (position < 0) {
            position = 0;
        }
        int positionSec = position / 1000;
        if (positionSec > 5) {
            cardProgressListener.onProgress(positionSec);
        }

        if (!isCardProgressShowed && positionSec > 13) {
            start = positionSec;
            end = start + 5;
        }
        if (positionSec >= start && positionSec < end) {
            isCardProgressShowed = true;
            cardProgressListener.onProgressShow();
        } else if (positionSec >= end && !isCardProgressHide) {
            isCardProgressHide = true;
            cardProgressListener.onProgresshide();
        }
    }

    /**
     * Used only by onCadProgress and never reset in this class, so the show/hide sequence runs
     * once per instance.
     */
    private boolean isCardProgressShowed = false;
    private boolean isCardProgressHide = false;
    int start = 8;
    int end = 13;

    /**
     * Forwards the player to the constructor's INotifyVideo on each status update, about once a
     * second while the poll runs.
     */
    public void notifyVideo(IxveVik player) {
        if (mListener != null) {
            mListener.notifyVideo(player);
        }
    }

    /**
     * Called by the one-second poll. With both a player and a video, it pushes progress and shows
     * pause icons while playing and play icons otherwise; with isShowPlay the centre button also
     * hides. Without them, both buttons show play and progress is left as it is.
     */
    public void updateStatus() {
        if (mPlayer != null && mVideo != null) {
            updateProgress(mPlayer.getDuration(), mPlayer.getCurrentPosition());
            notifyVideo(mPlayer);

            if (mPlayButton != null) {
                if (isShowPlay) {
                    mPlayButton.setVisibility(View.INVISIBLE);
                }
                mPlayButton.setImageResource(mPlayer.isPlaying() ? R.drawable.ic_action_pause_card : R.drawable.ic_action_play_card);
            }
            if (mPlayLandButton != null) {
                mPlayLandButton.setImageResource(mPlayer.isPlaying() ? R.drawable.current_pause_icon : R.drawable.current_play_icon);
            }

        } else {
            if (mPlayButton != null) {
                if (isShowPlay) {
                    mPlayButton.setVisibility(View.VISIBLE);
                }
                if (null != mPlayButton) {
                    mPlayButton.setImageResource(R.drawable.ic_action_play_card);
                }
            }
            if (mPlayLandButton != null) {
                mPlayLandButton.setImageResource(R.drawable.current_play_icon);
            }
        }
    }

    /**
     * The flag is stored even when the view is absent or an ad is on, so initializedView can apply
     * it later. During ads the visibility is not changed.
     */
    public void displayerMuteBut(boolean displayer) {
        isShow = displayer;

        if (mMuteButton != null) {
            if (!isAd) {
                mMuteButton.setVisibility(displayer ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Selection is inverted: selected means sound on. onClick and setControlVisibility read it the
     * same way.
     */
    public void setMuteButtonSelect(boolean displayer) {
        isMute = displayer;
        if (mMuteButton != null) {
            mMuteButton.setSelected(!displayer);
        }
    }

    /**
     * Tap toggle, ignored while the jump guide shows. If the auto-play bottom layout is gone, it
     * is shown with a fresh 5 s hide. Otherwise, if the landscape bottom bar is gone, it is shown
     * the same way, together with the pause overlay when mute is centred. Only when both are
     * already visible does it toggle the main controls.
     */
    public void setControlVisibility() {
        if (isShowJumpDetailBtn()) {
            return;
        }

        if (mBottomLayout != null && mBottomLayout.getVisibility() == View.GONE) {
            mBottomLayout.setVisibility(View.VISIBLE);
            if (mHandler != null) {
                if (mHandler.hasMessages(MSG_HIDE_CONTROL)) {
                    mHandler.removeMessages(MSG_HIDE_CONTROL);
                }
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, DEFAULT_HIDE_TIMEOUT);
            }
            return;
        }

        if (playControlBottomLand != null && playControlBottomLand.getVisibility() == View.GONE) {
            if (playControlPausePlayLand != null && isMuteCenterVertical) {
                playControlPausePlayLand.setVisibility(View.VISIBLE);
            }
            if (playControlBottomLand != null) {
                playControlBottomLand.setVisibility(View.VISIBLE);
            }
            if (mHandler != null) {
                if (mHandler.hasMessages(MSG_HIDE_CONTROL)) {
                    mHandler.removeMessages(MSG_HIDE_CONTROL);
                }
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, DEFAULT_HIDE_TIMEOUT);
            }
            return;
        }

        setControlVisibility(!mIsShow);
    }

    /**
     * Fades the main control layout over 500 ms. When showing, views change at animation start;
     * when hiding, they change at animation end. Hiding also brings back the bottom seek bar,
     * bottom layout and landscape overlays. Both messages are cleared first: a show posts a 5 s
     * hide, and the poll restarts at once either way.
     */
    public void setControlVisibility(final boolean isVisibility) {
        // isSpeedAutoHide is set before onSpeedWindowDismiss, so a guide closed by a hide is not
        // stored as seen.
        mIsShow = isVisibility;
        isSpeedAutoHide = true;
        if (isVisibility) {
            isSpeedAutoHide = false;
        }
        onSpeedWindowDismiss();
        Animation animation;
        if (isVisibility) {
            animation = new AlphaAnimation(0, 1);
        } else {
            animation = new AlphaAnimation(1, 0);
        }
        // Resyncs the mute selection from the player on each call, selected meaning not muted.
        if (mPlayer != null && mMuteButton != null) {
            mMuteButton.setSelected(!mPlayer.isMute());
        }

        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mControlLayout != null && isVisibility) {
                    mControlLayout.setVisibility(View.VISIBLE);
                    if (mBottomSeekBar != null) {
                        mBottomSeekBar.setVisibility(View.GONE);
                    }
                    if (mRightControlLand != null) {
                        mRightControlLand.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The speed guide can appear only after a show animation ends; showSpeedGudie
                // ignores false.
                showSpeedGudie(isVisibility);
                if (mControlLayout != null && !isVisibility) {
                    mControlLayout.setVisibility(View.GONE);
                    if (mBottomSeekBar != null) {
                        mBottomSeekBar.setVisibility(View.VISIBLE);
                    }
                    if (mRightControlLand != null) {
                        mRightControlLand.setVisibility(View.GONE);
                    }
                    if (mBottomLayout != null) {
                        mBottomLayout.setVisibility(View.VISIBLE);
                    }
                    if (playControlPausePlayLand != null && isMuteCenterVertical) {
                        playControlPausePlayLand.setVisibility(View.VISIBLE);
                    }
                    if (playControlBottomLand != null) {
                        playControlBottomLand.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Without a control layout no animation runs and its listener never fires, so nothing is
        // shown or hidden. The timers are still reset below.
        if (mControlLayout != null) {
            mControlLayout.startAnimation(animation);
        }

        if (mHandler != null) {
            if (mHandler.hasMessages(MSG_HIDE_CONTROL)) {
                mHandler.removeMessages(MSG_HIDE_CONTROL);
            }
            if (mHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
                mHandler.removeMessages(MSG_UPDATE_PROGRESS);
            }

            if (isVisibility) {
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, DEFAULT_HIDE_TIMEOUT);
            }
            mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    }

    /**
     * The dismiss listener set in showSpeedGudie reads isSpeedAutoHide, so callers set that flag
     * before calling this.
     */
    private void onSpeedWindowDismiss() {
        if (null != speedWindow && speedWindow.isShowing()) {
            speedWindow.dismiss();
            speedWindow = null;
        }
    }

    private void showRandmonTask() {
        
    }

    public void setTaskParameterAndShow() {
        
    }

    public void showTaskEntranceLandscape() {
        
    }

    @Subscribe
    public void onEvent(TaskEvent event) {
        
    }

    public void hideTaskAlertDialog(){
        
    }

    /**
     * Runs on rotation. It closes any task alert and then calls the public no-argument hook.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;

        hideTaskAlertDialog();
        onConfigurationChanged();
    }

    public void onConfigurationChanged() {
        
    }

    /**
     * Holds the view weakly so queued messages do not keep a discarded view alive. Handler() binds
     * to the looper of the thread that builds the view. Nothing runs while the jump guide is
     * visible. A skipped update message does not reschedule itself, so polling stops until
     * setControlVisibility posts it again.
     */
    static class MyHandler extends Handler {
        WeakReference<CardPlayerControlView> controlViewReference;

        public MyHandler(CardPlayerControlView view) {
            controlViewReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            CardPlayerControlView view = controlViewReference.get();
            if (view != null && !view.isShowJumpDetailBtn()) {
                switch (msg.what) {
                    case MSG_HIDE_CONTROL:
                        view.setControlVisibility(false);
                        break;
                    case MSG_UPDATE_PROGRESS:
                        view.updateStatus();
                        if (view.mHandler != null) {
                            if (view.mHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
                                view.mHandler.removeMessages(MSG_UPDATE_PROGRESS);
                            }
                            // Reschedules itself every 1000 ms. Removing any queued copy first
                            // keeps a single poll chain.
                            view.mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Maps seek bar progress to a position: duration 600000 ms at progress 250 gives 600000 * 250
     * / 1000 = 150000 ms. The values are cached in fields, so onStopTrackingTouch seeks to the
     * last computed position.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        boolean isTouch;
        int duration;
        int newposition;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Without a player, newposition keeps its previous value, and the time text shows that
            // value.
            if (mPlayer != null) {
                duration = mPlayer.getDuration();
                newposition = (int) ((duration * 1L * progress) / 1000);
            }

            // setProgress from the poll also lands here. Because isTouch is false then, only a
            // drag moves the manager's indicator, while the time text follows both.
            if (isTouch && mPlayManager != null) {
                mPlayManager.updateIndicatorProgress(newposition);
            }

            if (mCurrentTimeText != null) {
                mCurrentTimeText.setText(TimeUtil.time2String(newposition));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stopping the poll keeps updateStatus from pulling the thumb back during a drag. The
            // start position is saved as a string preference.
            isTouch = true;

            if (mHandler != null) {
                mHandler.removeMessages(MSG_UPDATE_PROGRESS);
            }

            if (mPlayer != null) {
                SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("ON_START_TRACKING_TOUCH", mPlayer.getCurrentPosition() + "");
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Does nothing without a player and handler. Live content seeks through playLiveSeek;
            // other content uses seekTo and dismisses manager messages. The poll restarts 1 s
            // later, and the end position and the seek are reported.
            UEMAgent.onStopTrackingTouch(this, seekBar);
            isTouch = false;

            if (mPlayer != null && mHandler != null) {
                if (mVideo != null && mVideo.isLiveProgram()) {
                    mPlayer.playLiveSeek(newposition);
                } else {
                    mPlayer.seekTo(newposition);
                    mPlayManager.dismissMessage(true);
                }
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);

                if (mPlayer != null) {
                    SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("ON_END_TRACKING_TOUCH", mPlayer.getCurrentPosition() + "");
                }

                mPlayManager.addProbeIntercepter("INTERACTION_TOUCH_SEEKBAR");

                // 停止点击进度条 上报数据
                mPlayManager.changeProgressStop(newposition);
            }
        }
    };

    /**
     * Shared by the rate, speed, share and rate-hint popups. When one closes, the controls fade
     * back in with a new hide timer. mIsShow is then cleared, so the next tap toggle shows rather
     * than hides.
     */
    private PopupWindow.OnDismissListener mOnDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            if (isShowJumpDetailBtn()) {
                return;
            }
            setControlVisibility(true);
            mIsShow = false;
        }
    };

    /**
     * Marks the speed guide as seen only when it closes other than through a control hide.
     */
    private PopupWindow.OnDismissListener mOnSpeedGuideDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            if (!isSpeedAutoHide) {
                mSpHelper.setValue("key_play_speed_play", true);
            }
        }

    };

    /**
     * Set each time showSelectTvDevice opens the device search.
     */
    public SearchTvPopupWindow mSearchTvPopupWindow;

    /**
     * A click while a hide is pending restarts the 5 s timer. If no hide is pending, none is
     * added. The rest dispatches on view id.
     */
    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        if (mHandler != null && mHandler.hasMessages(MSG_HIDE_CONTROL)) {
            mHandler.removeMessages(MSG_HIDE_CONTROL);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, DEFAULT_HIDE_TIMEOUT);
        }

        int viewId = view.getId();

        if (viewId == R.id.iv_back || viewId == R.id.iv_back_end) {
            // 横竖屏切换
            if (mCardPlayControlListener != null) {
                mCardPlayControlListener.quitFullScreen();
            }

        } else if (viewId == R.id.iv_play || viewId == R.id.pause_play) {
            // Flips the player and both icons at once rather than waiting for the poll. Pausing
            // without isShowPlay builds a PlayHelper for the main activity. Resuming first
            // dismisses a recommendation or ad message.
            if (mPlayer != null && mPlayButton != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    mPlayButton.setImageResource(R.drawable.ic_action_play_card);
                    if (mPlayLandButton != null) {
                        mPlayLandButton.setImageResource(R.drawable.current_play_icon);
                    }

                    if (!isShowPlay) {
                        new PlayHelper(ApplicationContext.mainActivity, mVideo, mPlayManager);
                    }
                } else {
                    mPlayer.resume();
                    if (mPlayManager.isShowRecommendation() || mPlayManager.isShowAd()) {
                        mPlayManager.dismissMessage(true);
                    }

                    if (isShowPlay) {
                        mPlayButton.setVisibility(View.INVISIBLE);
                    }
                    mPlayButton.setImageResource(R.drawable.ic_action_pause_card);
                    if (mPlayLandButton != null) {
                        mPlayLandButton.setImageResource(R.drawable.current_pause_icon);
                    }
                }

                mPlayManager.addProbeIntercepter("INTERACTION_PLAY_OR_PAUSE");
            }

        } else if (viewId == R.id.iv_full_screen) {
            if (mCardPlayControlListener != null) {
                mCardPlayControlListener.enterFullScreen();
            }

            mPlayManager.addProbeIntercepter("INTERACTION_FULL_SCREEN");

        } else if (viewId == R.id.iv_play_mute) {
            // Acts on the state before the toggle: selected (sound on) with an unmuted player
            // mutes, anything else unmutes. When the user mutes, mIsMutePlay ends true and
            // currentMuteType 0; when the user unmutes, false and 1.
            if (view.isSelected() && mPlayer != null && !mPlayer.isMute()) {
                mPlayer.setMute(true);
            } else if (mPlayer != null) {
                mPlayer.setMute(false);
            }

            CardPlayManager.mIsMutePlay = view.isSelected();
            view.setSelected(!view.isSelected());

            // 用于给主动触发的静音打标
            if (view.isSelected()) {
                CardPlayManager.currentMuteType = 1;
            } else {
                CardPlayManager.currentMuteType = 0;
            }

            mPlayManager.addProbeIntercepter("INTERACTION_MUTE_PLAY");

        } else if (viewId == R.id.tv_change_quality_text) {
            // Ignored while a quality switch is running. The popup's item click goes through
            // switchRate, which checks again.
            if (mPlayer != null && mPlayer.isQualityChanging()) {
                return;
            }

            if (mVideo != null) {
                AbstractRatePopupWindow rateWindow = new AbstractRatePopupWindow(mActivity, this, mVideo.getCurrentMediaFile(), mVideo.getMediaFiles(), false) {
                    @Override
                    public void onItemClick(VideoInfoBean.BodyBean.MediaFilesBean mediaFilesBean) {
                        switchRate(mediaFilesBean);
                    }
                };

                rateWindow.setOnDismissListener(mOnDismissListener);
                rateWindow.show();
                // Hides the controls while the popup is open; mOnDismissListener brings them back.
                onShowPopupWindow();

                rateWindow.setLocation(getLocation());
                rateWindow.setContentId(mVideo.getId());
                RouterRule.getInstance().addProbeIntercepter(getLocation(), "INTERACTION_RATE", mVideo.getId());
            }

        } else if (viewId == R.id.iv_flow_pkg) {
                // Opens the network flow page through the router. The action comes from
                // ActionHolder by type, and its page and frame are overwritten before dispatch.
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                actionBean.params.pageID = "MY_NETWORK_FLOW";
                actionBean.params.frameID = "default-frame";
                RouterRule.getInstance().processAction(mActivity, actionBean);

        } else if (viewId == R.id.iv_tv) {
            processTvStateOnClick();

            // 关闭互动看点
            if (mPlayManager != null) {
                mPlayManager.dismissAdAlert();
            }

        } else if (viewId == R.id.tv_speed_play) {
            // Opens on the current stored mode. A choice is stored in the manager, applied to the
            // player and reported. A reporting failure is caught, so the applied speed stays.
            AbstractDoubleSpeedPopupWindow speedPopupWindow = new AbstractDoubleSpeedPopupWindow(mActivity, this, getSpeedMode(), new AbstractDoubleSpeedPopupWindow.SelectCallBack() {
                @Override
                public void onSelected(int mode) {
                    if(null!=mPlayManager) {
                        mPlayManager.setPlaybackRateSetting(mode);
                    }
                    onSelectedSpeed(mode);
                    //速度选择点击上报
                    try {
                        ActionToProbeHelper.playSpeedPro(getLocation(),mVideo.getId(),mVideo.getMgdbId(),""+mode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            speedPopupWindow.setOnDismissListener(mOnDismissListener);
            speedPopupWindow.show();
            onShowPopupWindow();

        } else if (viewId == R.id.like_icon_layout) {
            if (cardHotLineSectionListener != null) {
                cardHotLineSectionListener.onLikeClick(mRootView);
            }

        } else if (viewId == R.id.watch_long_video_button) {
            if (cardHotLineSectionListener != null) {
                cardHotLineSectionListener.watchLongVideo();
            }

        } else if (viewId == R.id.collection_icon_layout) {
            if (cardHotLineSectionListener != null) {
                ImageView collectionIcon = view.findViewById(R.id.collection_icon);
                cardHotLineSectionListener.doCollect(collectionIcon);
            }

        } else if (viewId == R.id.iv_share) {
            // A true isShareSwitch blocks sharing and shows a message. Without a manager action
            // bean, nothing opens.
            if (mVideo != null && mVideo.isShareSwitch()) {
                UiUtil.showMessage(mActivity.getResources().getString(R.string.no_sharing));
                return;
            }

            ActionBean bean = mPlayManager.getActionBean();
            if (bean == null) {
                return;
            }

            if (mVideo != null) {
                String shareUrl = mVideo.getShareUrl();
                String title = mVideo.getShareTitle();
                String subTitle = mVideo.getShareSubTitle();
                // The title is the content name when present, otherwise the share title.
                title = mVideo.getContName() != null ? mVideo.getContName() : mVideo.getShareTitle();

                String resolutionUrl = "";
                List<ContentListBean> resolution = mVideo.getContents();

                // Only the first content whose id equals the video id is used. Its high-resolution
                // image wins, then its low-resolution one; if both are empty, imgUrl falls back to
                // the video's own image.
                if (resolution != null && resolution.size() > 0) {
                    for (ContentListBean contentListBean : resolution) {
                        if (TextUtils.equals(mVideo.getId(), contentListBean.getId())) {
                            if (!TextUtils.isEmpty(contentListBean.getHighResolutionH())) {
                                resolutionUrl = contentListBean.getHighResolutionH();
                            } else if (!TextUtils.isEmpty(contentListBean.getLowResolutionH())) {
                                resolutionUrl = contentListBean.getLowResolutionH();
                            } else {
                                resolutionUrl = "";
                            }
                            break;
                        }
                    }
                }
                String imgUrl = TextUtils.isEmpty(resolutionUrl) ? mVideo.getImgUrl() : resolutionUrl;
                SharePopupWindow sharePopupWindow = new SharePopupWindow(mActivity, this, mVideo.getId(), mVideo.getType(), title, subTitle,
                        shareUrl, imgUrl, mVideo.getId(), bean.type, bean.params.pageID, 1, getLocation());
                sharePopupWindow.setActionBean(bean);
                sharePopupWindow.setNodeId(mVideo.getId(), mVideo.getNodeId());
                sharePopupWindow.setOnDismissListener(mOnDismissListener);
                sharePopupWindow.setSaveShareVideoId(true);
                sharePopupWindow.show();
                onShowPopupWindow();
                RouterRule.getInstance().addProbeIntercepter(getLocation(), "USER_INTERACTION_SHARE", mVideo.getId());
            }
        } else if (viewId == R.id.next_episode) {
            // The navigation and its probe run only with a hot-line listener.
            if (cardHotLineSectionListener != null) {
                cardHotLineSectionListener.nextEpisode();
                mPlayManager.addProbeIntercepter("INTERACTION_NEXT_VIDEO");
            }
        } else if (viewId == R.id.last_episode) {
            if (cardHotLineSectionListener != null) {
                cardHotLineSectionListener.lastEpisode();
                mPlayManager.addProbeIntercepter("INTERACTION_PREVIOUS_VIDEO");
            }
        }
    }

    private void processTvStateOnClick() {
        // 判断是否有投屏版权
        if (!TextUtils.equals(VariableConstant.getInstance().getTvCopyright(), "true")) {
            UiUtil.showMessage(mActivity.getResources().getString(R.string.unable_to_screen));
            return;
        }
        boolean startStatus = !mVideo.isTrial() && mVideo.getCopyrightType() != 4;
        final boolean mIsAdminUser = mSpHelper.getBoolean("key_admin_user", false);

        try {
            if (mVideo != null && (startStatus || mIsAdminUser)) {
                String contTypeString = "";
                if ("LIVE".equals(mVideo.getType())) {
                    contTypeString = mVideo.getPlayName();
                } else {
                    contTypeString = mVideo.getContName();
                }

                ActionToProbeHelper.playTvPro(getLocation(), mVideo.getId(), mVideo.getMgdbId());
                Probe.tryMiracastSendProbe2(getContext(), mVideo.getId(), mVideo.getType(), contTypeString, mVideo.getProgramType(), mVideo.isLive());

                // A trial that passed only through the admin flag is told it cannot be cast.
                if (!mVideo.isTrial()) {
                    if (mPlayer != null) {
                        mPlayer.pause();
                    }
                    // Playback pauses and the controls hide before either path below.
                    setControlVisibility(false);

                    if (mPlayManager != null) {
                        // With a device already selected, the TV state is set to 1 and the TV
                        // control view opens directly. Otherwise the device search opens.
                        if (TVManager.getInstance().getCurSelectDevice(mActivity) != null) {
                            TVManager.getInstance().setmTvState(1);
                            mPlayManager.dismissMessage(true);
                            mPlayManager.showTvControlView(mActivity, false);
                        } else {
                            showSelectTvDevice();
                        }
                    }
                } else {
                    UiUtil.showMessage(mActivity.getResources().getString(R.string.proved_content_unable_to_screen));
                }
            } else {
                final CastScreenTipPop castScreenTipPop = CastScreenTipPop.getInstance(mActivity, R.id.rl_control);
                castScreenTipPop.setOnPWChilderClickListener(new CastScreenTipPop.PWChilderClickListener() {
                    @Override
                    public void onChilderClick(boolean isOrder) {
                        castScreenTipPop.dismiss();
                        // false opens the pay alert; true only closes the tip. A replay from the
                        // alert dismisses manager messages and asks the hot-line listener to
                        // replay.
                        if (!isOrder) {
                            if (mPlayManager == null || mVideo == null) {
                                return;
                            }

                            PayAlertHelper payAlertHelper = new PayAlertHelper(mActivity, mPlayManager, mVideo, new PayAlertHelper.PlayCallback() {
                                @Override
                                public void replay(boolean isDismissShowing) {
                                    if (mPlayManager != null) {
                                        mPlayManager.dismissMessage(true);
                                    }

                                    if (cardHotLineSectionListener != null) {
                                        cardHotLineSectionListener.rePlay();
                                    }
                                }
                            });
                            payAlertHelper.showAlert(true);
                        }
                    }
                });
                castScreenTipPop.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the device search with the manager's stored device and video info. Picking a device
     * opens the TV control view and sets bPlayResume, so the later dismiss does not resume local
     * play.
     */
    private void showSelectTvDevice(){
        bPlayResume = false;
        mSearchTvPopupWindow = new SearchTvPopupWindow(mActivity, this, TVManager.getInstance().getmMiracastDevice(), TVManager.getInstance().getmMiracastVideoInfo(), true) {
            @Override
            public void onSearchTvSelectCallback(MiracastDevice miracastDevice) {
                mPlayManager.showTvControlView(mActivity, false);
                bPlayResume = true;
            }
        };
        mSearchTvPopupWindow.show();

        mSearchTvPopupWindow.setOnSearchTvPopupWindowDismissListener(mOnSearchTvPopupWindowDismissListener);
        mSearchTvPopupWindow.refreshDeviceData(10000);
    }


    private SearchTvPopupWindow.OnSearchTvPopupWindowDismissListener mOnSearchTvPopupWindowDismissListener = new SearchTvPopupWindow.OnSearchTvPopupWindowDismissListener() {
        @Override
        public void searchTvPopupWindowDismiss() {
            // bPlayResume becomes true once a device is picked. After that, closing the search
            // window no longer resumes local playback. It is set back to false each time the
            // search window opens.
            if (!bPlayResume) {
                if (mPlayer != null) {
                    mPlayer.resume();
                }
                if (mPlayButton != null) {
                    mPlayButton.setImageResource(R.drawable.player_pause_ic_new);
                }
                if (mPlayLandButton != null) {
                    mPlayLandButton.setImageResource(R.drawable.current_pause_icon);
                }
                if (mPlayManager != null) {
                    mPlayManager.dismissMessage(true);
                    mPlayManager.setOnDismissShowTvListener();
                }
            }
        }
    };

    /**
     * Does not switch itself. It hands the chosen file to onRateChange, and only when a player is
     * bound and not already switching.
     */
    private void switchRate(VideoInfoBean.BodyBean.MediaFilesBean mediaFilesBean) {
        if (mPlayer != null && !mPlayer.isQualityChanging()) {
            if (mediaFilesBean != null) {
                if (mCardPlayControlListener != null) {
                    mCardPlayControlListener.onRateChange(mediaFilesBean);
                }
            }
        }
    }

    /**
     * The hint popup is created once, with the video current at that time, and is reused for both
     * start and end. onShowPopupWindow then hides the controls.
     */
    public void switchRateStart(String rateDesc) {
        if (mRateSwitchHintPopupWindow == null) {
            mRateSwitchHintPopupWindow = new RateSwitchHintPopupWindow(mActivity, this, mVideo);
        }
        mRateSwitchHintPopupWindow.setOnDismissListener(mOnDismissListener);
        mRateSwitchHintPopupWindow.show();
        mRateSwitchHintPopupWindow.setSwitching(rateDesc);
        onShowPopupWindow();
    }

    /**
     * Shows success or failure text in the same hint popup. If start never ran, the popup is
     * created here.
     */
    public void switchRateEnd(boolean isSuccess, String errMsg, String rateDesc) {
        if (mRateSwitchHintPopupWindow == null) {
            mRateSwitchHintPopupWindow = new RateSwitchHintPopupWindow(mActivity, this, mVideo);
        }
        mRateSwitchHintPopupWindow.setOnDismissListener(mOnDismissListener);
        mRateSwitchHintPopupWindow.show();

        if (isSuccess) {
            mRateSwitchHintPopupWindow.setSwitchSucceed(rateDesc);
        } else {
            mRateSwitchHintPopupWindow.setSwitchFail(errMsg, rateDesc);
        }
        onShowPopupWindow();
    }

    /**
     * Receives the player on each status update through notifyVideo.
     */
    public interface INotifyVideo {
        void notifyVideo(IxveVik mPlayer);
    }

    public void setCardProgressListener(CardPlayManager.CardProgressListener cardProgressListener) {
        this.cardProgressListener = cardProgressListener;
    }

    /**
     * Read only by initializedView, so set before initView.
     */
    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    /**
     * Read by initializedView, so set before initView. The tap toggle and the hide animation also
     * read it later.
     */
    public void setMuteCenterVertical(boolean muteCenterVertical) {
        isMuteCenterVertical = muteCenterVertical;
    }

    /**
     * Also gates the like, collect, long-video, episode and replay actions in onClick and the cast
     * flow.
     */
    public void setCardHotLineSectionListener(CardPlayManager.CardHotLineSectionListener cardHotLineSectionListener) {
        this.cardHotLineSectionListener = cardHotLineSectionListener;
    }


    public boolean isAd() {
        return isAd;
    }

    /**
     * Only affects later displayerMuteBut calls.
     */
    public void setAd(boolean ad) {
        isAd = ad;
    }

    /**
     * Must run after initView. Before it the guide view is null and the listener is dropped.
     */
    public void setJumpDetailClickListener(View.OnClickListener clickListener) {
        if (mJumpDetailPage != null) {
            mJumpDetailPage.setOnClickListener(clickListener);
        }
    }

    /**
     * mIsShow is set true and isSpeedAutoHide false before closing the speed guide, so that close
     * is stored as seen. The hide below then sets mIsShow back to false. While the jump guide is
     * visible, the controls stay as they are.
     */
    private void onShowPopupWindow() {
        mIsShow = true;
        isSpeedAutoHide = false;
        onSpeedWindowDismiss();
        if (!isShowJumpDetailBtn()) {
            setControlVisibility(false);
        }
    }

    /**
     * Negative alpha is ignored. Values above 1 are passed to the view unchanged.
     */
    public void setToolbarAlpha(float alpha) {
        if (mTopControlLand != null && alpha >= 0) {
            mTopControlLand.setAlpha(alpha);
        }
    }

    /**
     * Read by updateStatus, onClick and updateImmersionPlay. The full-screen button changes only
     * when updateImmersionPlay next runs.
     */
    public void setShowPlay(boolean showPlay) {
        isShowPlay = showPlay;
    }

    /**
     * Shown only by the next updateImmersionPlay call.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Empty string without a control listener. Used as the location tag for probes and popups.
     */
    private String getLocation(){
        String location = "";
        if(null != mCardPlayControlListener){
            location = mCardPlayControlListener.getLocation();
        }
        return location;
    }

    /**
     * Drops all pending hide and poll messages and nulls the handler. After this, show and hide
     * post no timers and the poll cannot restart.
     */
    public void destoryPlayerControlView(){
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
