/*
 * Builds a stack of player views in onViewCreated, then starts playback only after two events have
 * both happened: the play address has been handed to the player (startPlay) and the player has
 * reported onPrepared. The flags needStart and prepared record which of the two came first, and
 * begin, which runs on the second, clears both. mVideo is the shared current programme: onCreateBM
 * makes it non-null, and changeProgram and each successful address fetch replace it. The static
 * NEED_* flags are one-shot switches set by other screens and reset here after use.
 */
package com.cmcc.union.miguworldcupsdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.helper.SwitchManagerHelper;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.GetPlayUrlCallBack;
import com.cmcc.union.miguworldcupsdk.danmaku.MGDanmakuView;
import com.cmcc.union.miguworldcupsdk.player.PlaybackControlViewNew;
import com.cmcc.union.miguworldcupsdk.player.Player;
import com.cmcc.union.miguworldcupsdk.player.VideoPlayerViewNew;
import com.cmcc.union.miguworldcupsdk.player.WCPlayHelper;
import com.cmcc.union.miguworldcupsdk.player.WCPlayManager;
import com.cmcc.union.miguworldcupsdk.view.IWorldCupViewPlayerCall;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.eventbus.EventSwitchType;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.IMGPlayerListener;
import com.ixvevik.player.view.MGTimedText;

/**
 * The match page's player: the video of the programme given as VIDEO_OBJECT (a VideoDetailData),
 * its loading and countdown layer, its danmaku layer (shown while the danmaku switch is open) and
 * its controls. The play address is fetched when the fragment resumes without one and on each
 * changeProgram; the page listening through setIWorldCupViewPlayer hears of the address, the
 * programme shown and the end of the video.
 */
public class PlayerFragment2 extends BaseFragment {
    /**
     * Whether the player pauses when the page is covered. A screen opened over the page (chat or
     * comment input, gift list) sets it false first, so the video goes on behind it; it is true
     * again after each pause.
     */
    public static boolean NEED_PAUSE = true;
    /** Set when a commentary channel was picked: the next programme starts with its controls shown. */
    public static boolean NEED_SHOW = false;
    /** With NEED_SHOW: whether those controls hide again by themselves. */
    public static boolean SHOW_HIDE = false;

    /**
     * Never null after onCreateBM, which is why onResume and changeProgram read it without a
     * check.
     */
    private VideoDetailData mVideo;
    /**
     * Created in onViewCreated and null until then, so each use checks it first.
     */
    private Player mPlayer;
    private VideoPlayerViewNew mVideoPlayerView;
    private WCPlayManager mPlayManager;
    private PlaybackControlViewNew mControlView;
    private MGDanmakuView mDanmakuView;
    private WCPlayHelper mPlayHelper;
    private IWorldCupViewPlayerCall mViewPlayerCall;
    /**
     * Set by startPlay when the player has the address but has not yet reported onPrepared.
     */
    private boolean needStart;
    /**
     * Set by onPrepared when no start is pending; with needStart it lets begin run once per
     * prepare-and-address pair.
     */
    private boolean prepared;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_player;
    }

    @Override
    public void onCreateBM(@Nullable Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mVideo = arguments.getParcelable("VIDEO_OBJECT");
        }
        // Arguments may be missing or lack VIDEO_OBJECT; the empty fallback keeps mVideo non-null.
        if (mVideo == null) {
            mVideo = new VideoDetailData();
        }
        mPlayHelper = new WCPlayHelper();
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject dataObject, int tag) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout root = bind(R.id.player_fragment_root_layout);
        FrameLayout container = new FrameLayout(getContext());
        // Children are drawn in the order added: the video container at the bottom, then the
        // danmaku layer, the loading and countdown layer, and the controls on top.
        root.addView(container, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // If the view is built again for the same fragment, the old player is stopped before a new
        // one replaces it.
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }
        mPlayer = new Player(getContext(), container, mVideo, mPlayerListener);

        mDanmakuView = new MGDanmakuView(getContext());
        root.addView(mDanmakuView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Sets the danmaku layer's visibility from the switch now; later changes arrive through
        // changeSwitchType.
        mDanmakuView.showOrHide(isDanmakuOpen());

        mVideoPlayerView = new VideoPlayerViewNew(getActivity(), mPlayer, mVideo, this);
        root.addView(mVideoPlayerView.createView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayManager = new WCPlayManager(getContext(), mVideoPlayerView);

        mControlView = new PlaybackControlViewNew(getContext(), mPlayer);
        root.addView(mControlView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayManager.setmPlaybackControl(mControlView);
        // A tap on the video area toggles the controls.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlView.setShowOrHide();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no address, fetch one, and startPlay follows on success; with one, resume the
        // player, or do nothing if the view was never built.
        if (TextUtils.isEmpty(mVideo.getUrl())) {
            getProgramPlayUrl();
        } else if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is read before it is reset, so a false value set by a covering screen skips
        // exactly one pause.
        if (NEED_PAUSE && mPlayer != null) {
            mPlayer.pause();
        }
        NEED_PAUSE = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy can run without onViewCreated having run, so both views may still be null.
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }
        if (mDanmakuView != null) {
            mDanmakuView.release();
        }
    }

    /** The countdown layer's buttons: back leaves the page, replay starts the preview again. */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_back && getActivity() != null) {
            getActivity().onBackPressed();
        } else if (id == R.id.replay_pre_video && mPlayer != null) {
            // Seeking to 0 first makes the replay start from the beginning, not from where the
            // preview ended.
            mPlayer.seekTo(0);
            mPlayer.start();
        } else if (id == R.id.mobile_data_play_text) {
            startPlay();
        }
    }

    public void setIWorldCupViewPlayer(IWorldCupViewPlayerCall viewPlayerCall) {
        mViewPlayerCall = viewPlayerCall;
    }

    /** The programme playing (or to play). */
    public VideoDetailData getVideo() {
        return mVideo;
    }

    /** Whether the viewer locked the screen (the page then ignores its own gestures). */
    public boolean isLock() {
        return mControlView != null && mControlView.isLock();
    }

    /**
     * Plays another programme of the match: its id, duration, times, title and type; the play
     * address is fetched anew.
     */
    public void changeProgram(String pId, String duration, long startTime, long endTime, String title, String type) {
        // With an empty id nothing changes and the current programme keeps playing.
        if (TextUtils.isEmpty(pId)) {
            return;
        }
        VideoDetailData video = new VideoDetailData();
        video.setId(pId);
        // mgdbId and pageId carry over from the current programme and the rest comes from the
        // arguments; the address stays empty until the fetch below fills it.
        video.setMgdbId(mVideo.getMgdbId());
        video.setPageId(mVideo.getPageId());
        video.setStartTime(startTime);
        video.setEndTime(endTime);
        video.setTitle(title);
        video.setType(type);
        mVideo = video;
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }
        // Without this reset, a prepared flag left by the old programme would let startPlay call
        // begin before the new stream is ready.
        needStart = false;
        prepared = false;
        getProgramPlayUrl();
        // NEED_SHOW works only once: it is cleared right after this check, whether or not the
        // controls were shown.
        if (NEED_SHOW && mControlView != null) {
            mControlView.show(SHOW_HIDE);
        }
        NEED_SHOW = false;
        // The page marks the new programme at once, before its address arrives.
        setProgramStateFlag();
    }

    /** Tells the page which programme is playing, so that its programme lists mark it. */
    public void setProgramStateFlag() {
        // With no listener or an empty id, nothing is sent.
        if (mViewPlayerCall != null && mVideo != null && !TextUtils.isEmpty(mVideo.getId())) {
            mViewPlayerCall.onEventInfo(IWorldCupViewPlayerCall.KEY_LIVING_EXPLICATE_DISPLAY, mVideo.getId());
        }
    }

    /** The commentary list changed; the player keeps no list of its own, it shows the programme anew. */
    public void updataAdapter() {
        setProgramStateFlag();
    }

    /** A switch of the match changed: the danmaku layer follows the danmaku switch. */
    public void changeSwitchType(EventSwitchType eventSwitchType) {
        if (mDanmakuView != null) {
            mDanmakuView.showOrHide(isDanmakuOpen());
        }
    }

    /** Ends the clip capture that the share panel started. */
    public void endTrancilbeVideo() {
        if (mPlayer != null) {
            mPlayer.stopTranscribe();
        }
    }

    private static boolean isDanmakuOpen() {
        // Read anew on each call, so both onViewCreated and changeSwitchType show the switch's
        // current state.
        return SwitchManagerHelper.switchOpen.equals(SwitchManagerHelper.getInstance().barrageSwitch);
    }

    private void getProgramPlayUrl() {
        if (mVideoPlayerView != null) {
            // The loading layer stays up until begin hides it or a failure layer replaces it.
            mVideoPlayerView.setLoadingVisible();
        }
        mPlayHelper.getPlayUrl(mVideo, "", new GetPlayUrlCallBack() {
            @Override
            public void getUrlSuccess(VideoDetailData videoDetailData) {
                // A null answer changes nothing, and the loading layer stays.
                if (videoDetailData == null) {
                    return;
                }
                // mVideo is replaced before the listener is told, so getVideo returns the new data
                // during that call; the listener hears of it even when the code is a failure.
                mVideo = videoDetailData;
                if (mViewPlayerCall != null) {
                    mViewPlayerCall.onEventInfo(IWorldCupViewPlayerCall.KEY_GET_PLAY_URL, mVideo);
                }
                // For example, code "200" with an address goes to startPlay, while code "200" with
                // an empty address, or any other code, shows the failure layer.
                if ("200".equals(mVideo.getCode()) && !TextUtils.isEmpty(mVideo.getUrl())) {
                    startPlay();
                } else if (mVideoPlayerView != null) {
                    mVideoPlayerView.setGetUrlFailVisible("");
                }
            }

            @Override
            public void getUrlFailure() {
                if (mVideoPlayerView != null) {
                    mVideoPlayerView.setGetUrlFailVisible("");
                }
            }
        });
    }

    private void startPlay() {
        // Without a view there is no player; needStart stays unset, so no later onPrepared can
        // start anything.
        if (mPlayer == null) {
            return;
        }
        // The address goes to the player before needStart is raised.
        mPlayer.setVideoObject(mVideo);
        needStart = true;
        // Example: if the address arrives first, needStart=true and prepared=false, so the code
        // waits; onPrepared then sets prepared=true, sees needStart and calls begin. If onPrepared
        // came first, prepared is already true and begin runs here.
        if (prepared) {
            begin();
        }
    }

    private void begin() {
        mPlayer.start();
        // Clearing both flags makes the next programme wait for its own address and its own
        // onPrepared.
        needStart = false;
        prepared = false;
        if (mVideoPlayerView != null) {
            mVideoPlayerView.setLoadingPanelGone();
        }
    }

    /**
     * Of these callbacks, only onPrepared and onCompletion act; the others do nothing, and those
     * returning a boolean return false.
     */
    private final IMGPlayerListener mPlayerListener = new IMGPlayerListener() {
        @Override
        public void onVideoSizeChanged(IMGPlayer player, int width, int height, int sarNum, int sarDen) {
        }

        @Override
        public void onTimedText(IMGPlayer mp, MGTimedText text) {
        }

        @Override
        public void onSeekComplete(IMGPlayer player) {
        }

        @Override
        public void onRenderViewDidChange(IMGPlayer player, int from, int to, int width, int height) {
        }

        @Override
        public void onPreCompletion(IMGPlayer player) {
        }

        @Override
        public void onPrepared(IMGPlayer player) {
            // Runs on the second half of the handshake; if no address is pending yet, prepared
            // waits for startPlay.
            prepared = true;
            if (needStart) {
                begin();
            }
        }

        @Override
        public void onPlayPercent(IMGPlayer player, int percent) {
        }

        @Override
        public boolean onInfo(IMGPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public void onIPv6FailedInfo() {
        }

        @Override
        public void onHttpProxyError(IMGPlayer player, String url, int errorCode) {
        }

        @Override
        public boolean onError(IMGPlayer player, int what, int extra, int detail) {
            return false;
        }

        @Override
        public boolean onError(IMGPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public boolean onError(IMGPlayer player, int what, int extra, Bundle bundle) {
            return false;
        }

        @Override
        public void onDotSeekComplete(IMGPlayer player) {
        }

        @Override
        public void onCompletion(IMGPlayer player, int what, int extra, int detail) {
            // Both the completion layer and the listener receive the programme current at the
            // moment playback ends.
            if (mVideoPlayerView != null) {
                mVideoPlayerView.showCompletionLayout(true);
            }
            if (mViewPlayerCall != null) {
                mViewPlayerCall.onVideoCompletion(mVideo);
            }
        }

        @Override
        public void onCdnIPChange(IMGPlayer player, String ip) {
        }

        @Override
        public void onBufferingUpdate(IMGPlayer player, int percent) {
        }

        @Override
        public void onBufferSeek(IMGPlayer player, int position) {
        }

        @Override
        public void onAudioRenderDataCallback(IMGPlayer player, byte[] data) {
        }

        @Override
        public void onAIInfo(IMGPlayer player, int code, String data) {
        }

        @Override
        public boolean onBitrateChangeReq(IMGPlayer player, int defn, int bitrateSwitch) {
            return false;
        }

        @Override
        public boolean dataCallback(IMGPlayer mp, int videoType, int bufferSize, byte[] buf) {
            return false;
        }

        @Override
        public void onSeiInfo(IMGPlayer player, byte[] data) {
        }
    };
}
