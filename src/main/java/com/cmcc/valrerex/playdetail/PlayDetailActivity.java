/*
 * Plays one video or live programme in the player area and shows its detail sections below it,
 * replacing both when another video is chosen. initView reads the router parameters into mVideo,
 * builds the PlayManager over the player views and calls preparePlay: a downloaded file goes
 * straight to initPlayer, anything else goes through PlayHelper, whose callback creates the player
 * once the address is known and hands over the content info that showDetail turns into a
 * PlayerFragment or LiveDetailFragment. mVideo is the bean all these steps share; playVideo, retry
 * and the picture-in-picture buttons replace or reuse it and run preparePlay again, and
 * destroyPlayer saves history and reports the position before it drops a player. Detail sections
 * and the sign-in reach the page through EventBus events, subscribed from onResumeBM until
 * onDestroyBM.
 */
package com.cmcc.valrerex.playdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.eventbus.DesEventType;
import com.cmcc.valrerex.foundation.eventbus.InputEventType;
import com.cmcc.valrerex.foundation.eventbus.RespondType;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.LogInMessage;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.bean.ReplyCommentBean;
import com.cmcc.valrerex.foundation.network.model.ReplyCommentObject;
import com.cmcc.valrerex.foundation.network.model.TrackOfflineModel;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.PlaySession;
import com.cmcc.valrerex.foundation.player.SqmManager;
import com.cmcc.valrerex.foundation.player.bean.ContentListBean;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.player.model.AddToFavoriteObject;
import com.cmcc.valrerex.foundation.player.model.IsFavouriteObject;
import com.cmcc.valrerex.foundation.player.model.VideoDetailsObject;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.InputView;
import com.cmcc.valrerex.layout.livefragment.LiveDetailFragment;
import com.cmcc.valrerex.layout.mainfragment.TrackObject;
import com.cmcc.valrerex.layout.playerfragment.InputSection;
import com.cmcc.valrerex.layout.playerfragment.PlayerFragment;
import com.cmcc.valrerex.player.DanmakuHandlerManager;
import com.cmcc.valrerex.player.IPlayDetailView;
import com.cmcc.valrerex.player.PlayHelper;
import com.cmcc.valrerex.player.manager.BasePlayManager;
import com.cmcc.valrerex.player.manager.PlayManager;
import com.cmcc.valrerex.player.model.HistoryModel;
import com.cmcc.valrerex.player.widget.PlayerControlView;
import com.zendarel.MIGUVideoAdDataRef;
import com.ixvevik.player.playerConfig.MGPlayerConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The detail page of a video or live programme: the player at the top, the programme's details,
 * episodes, comments and recommendations (PlayerFragment; for a live programme its live page,
 * LiveDetailFragment) below it, and the comment input over both. The router hands over, under this class's name: 1 page id, 2 content id, 3 "LIVE" or
 * "VOD", 4 the path of a downloaded file, 5 the cover, 6 whether the downloaded file is played, 7
 * the action, 8 the title, 10 whether the file needs the logo hat, 4096 the caller's parameters.
 */
@Route(path = "/play/detail")
public class PlayDetailActivity extends BaseActivity implements IPlayDetailView, BasePlayManager.PlayListener {

    /**
     * The eventType values of DesEventType this page acts on; onEvent(DesEventType) ignores every
     * other value.
     */
    private static final String COLLECT_TYPE = "collectType";
    private static final String DOWNLOAD_TYPE = "downLoadType";
    private static final String SHARE_TYPE = "shareType";

    private FrameLayout mPlayerLayout;
    private FrameLayout mPlayerContainer;
    private FrameLayout mPlayerViews;
    private View mDetailContainer;
    private InputView mInputView;

    private PlayManager mPlayManager;
    /**
     * Created by initPlayer and set back to null by destroyPlayer, so it is null while an address
     * is still loading or none was found.
     */
    private IxveVik mPlayer;
    /**
     * Assigned only on the online path of preparePlay, so it stays null while only a downloaded
     * file has played.
     */
    private PlayHelper mPlayHelper;
    private DanmakuHandlerManager mDanmakuHandlerManager;
    /**
     * Kept after being added so a later episode of the same programme updates it in place instead
     * of replacing it.
     */
    private PlayerFragment mPlayerFragment;
    private LiveDetailFragment mLiveFragment;

    private ActionBean mActionBean;
    private String mPageId;
    private String mContentId;
    private String mContentType;
    private String mPlayPath;
    private String mImgUrl;
    private String mTitle;
    /**
     * True only for the first video when the router asks for a downloaded file; playVideo sets it
     * false, so every later video plays online.
     */
    private boolean mIsPlayCache;
    private boolean mNeedClothHat;
    private String mLocation;

    private VideoBean mVideo;
    private User mUser;
    /**
     * The programme whose details are shown. Switching episodes keeps the details; another
     * programme rebuilds them.
     */
    private String mDetailContentId;
    private String mAssetId;
    /**
     * Set only when onPauseBM itself paused a playing video, so onResumeBM resumes that video and
     * leaves one the user paused alone.
     */
    private boolean mIsPausedByPage;
    /**
     * Pairs registerReceiver with unregisterReceiver, which throws IllegalArgumentException for a
     * receiver not registered.
     */
    private boolean mReceiverRegistered;

    @Override
    protected BaseObject createDataObject() {
        // The page has no base data object of its own; requests go through their own objects with
        // listeners, and refreshUI stays empty.
        return null;
    }

    @Override
    public void refreshUI(BaseObject baseObject, int code) {
    }

    @Override
    public String getPageId() {
        return mPageId;
    }

    @Override
    public String getContentId() {
        return mContentId;
    }

    @Override
    protected void initView() {
        mActionBean = (ActionBean) getParam(7);
        mPageId = (String) getParam(1);
        mContentId = (String) getParam(2);
        Object type = getParam(3);
        // A missing type counts as VOD; String.valueOf accepts a type that is not a String.
        mContentType = type == null ? "VOD" : String.valueOf(type);
        mPlayPath = (String) getParam(4);
        mImgUrl = (String) getParam(5);
        // Boolean.TRUE.equals turns a null or non-Boolean parameter into false.
        mIsPlayCache = Boolean.TRUE.equals(getParam(6));
        mTitle = (String) getParam(8);
        mNeedClothHat = Boolean.TRUE.equals(getParam(10));
        if (mActionBean != null && mActionBean.params != null) {
            mLocation = mActionBean.params.location;
        }
        // The next launch must not see this one's values, such as a downloaded file to play.
        RouterParams.getInstance().clearTagParams(TAG);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play_detail);
        setSwipeBackEnable(false);

        // Without a content id only a downloaded file can play; the page closes before any view or
        // PlayManager exists, which is why later lifecycle methods check mPlayManager for null.
        if (TextUtils.isEmpty(mContentId) && !mIsPlayCache) {
            UiUtil.showMessage(getString(R.string.mgplaydetail_configuration_error_hint));
            finish();
            return;
        }

        mPlayerLayout = bind(R.id.fl_player);
        mPlayerContainer = bind(R.id.fl_player_container);
        mPlayerViews = bind(R.id.fl_palyer_views);
        mDetailContainer = bind(R.id.fl_detail_container);
        mInputView = bind(R.id.rl_input_view);
        SeekBar miniSeekBar = bind(R.id.sb_mini_seekbar);
        if (mInputView != null) {
            // The comment input stays hidden until showInputView opens it.
            mInputView.setVisibility(View.GONE);
        }

        // A guest also gets a User here; the empty uid is what collect, queryCollect and onSend
        // treat as not signed in.
        mUser = UserService.getInstance(this).getActiveAccountInfo();
        // Starts with the router's fields only; the play address and details are filled in by
        // later answers, each followed by another mPlayManager.update.
        mVideo = new VideoBean();
        mVideo.setId(mContentId);
        mVideo.setType(mContentType);
        mVideo.setImgUrl(mImgUrl);
        mVideo.setContName(mTitle);

        mDanmakuHandlerManager = new DanmakuHandlerManager();
        mPlayManager = new PlayManager(this, mPlayerViews);
        mPlayManager.setmMiniSeekbar(miniSeekBar);
        mPlayManager.setLocation(mLocation);
        mPlayManager.setContentId(mContentId);
        mPlayManager.setDanmakuHandlerManager(mDanmakuHandlerManager);
        mPlayManager.setCoverUrl(mImgUrl);
        List<View> frontViews = new ArrayList<>();
        frontViews.add(mDetailContainer);
        mPlayManager.initViews(this, getNetworkManager(), false, mIsPlayCache, mActionBean, null,
                frontViews, mPlayerLayout);
        mPlayManager.update(mVideo, mUser);

        preparePlay();
    }

    /**
     * A downloaded file plays as it is; anything else asks the server for its address first.
     * Both ask for the programme's details.
     */
    private void preparePlay() {
        // Each preparation gets a new PlaySession built from the current mVideo; initPlayer hands
        // it to the player through getPlaySession.
        PlaySession session = new PlaySession();
        session.setSessionId(mVideo);
        mPlayManager.setPlaySession(session);
        mPlayManager.showPrepare(true);
        if (mIsPlayCache) {
            // The downloaded file's path is the play address, so no address request is needed.
            mVideo.setUrl(mPlayPath);
            mVideo.setNeedClothHat(mNeedClothHat);
            initPlayer();
            // A downloaded file can arrive without a content id, in which case the details section
            // stays empty.
            if (!TextUtils.isEmpty(mVideo.getId())) {
                requestContentInfo();
            }
            return;
        }
        mPlayHelper = new PlayHelper(this, mVideo, mPlayManager);
        // PlayHelper answers through mPlayCallback, whose methods create the player and show the
        // details.
        mPlayHelper.preparePlayData(PlayHelper.PREPARE_MODE_NORMAL, mUser, mPlayCallback);
    }

    private void requestContentInfo() {
        VideoDetailsObject detailsObject = new VideoDetailsObject(getNetworkManager());
        detailsObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject object, int status) {
                // The details object returns the bean that replaces mVideo, so the player manager
                // and showDetail both see the merged fields.
                mVideo = ((VideoDetailsObject) object).updateContentDetailBean(mVideo);
                mPlayManager.update(mVideo, mUser);
                showDetail(object.getData());
            }

            @Override
            public void dataObjectFailed(BaseObject object, int status, JSONObject error) {
            }
        });
        detailsObject.getContentInfo(mVideo.getId());
    }

    /**
     * Each answer from PlayHelper pushes the current mVideo to the player manager, so the controls
     * follow the bean as it fills in.
     */
    private final PlayHelper.PlayCallback mPlayCallback = new PlayHelper.PlayCallback() {
        @Override
        public void playVideo() {
            initPlayer();
        }

        @Override
        public void playVideoAd(List<MIGUVideoAdDataRef> videoAdList, List<MIGUVideoAdDataRef> sowingAdList) {
            // The player is created first so the ad can be attached to it; the ad address is the
            // first video ad, else the first sowing ad, else nothing and the content plays without
            // an ad.
            initPlayer();
            String adUrl = null;
            if (videoAdList != null && !videoAdList.isEmpty()) {
                adUrl = videoAdList.get(0).getVideoUrl();
            } else if (sowingAdList != null && !sowingAdList.isEmpty()) {
                adUrl = sowingAdList.get(0).getVideoUrl();
            }
            if (mPlayer != null && !TextUtils.isEmpty(adUrl)) {
                mPlayer.initADPlayerPresenter();
                mPlayer.initAd();
                mPlayer.registerAdListener(mPlayManager.getAdPlayerListener());
                mPlayer.setAd(adUrl);
                mPlayManager.showAdControlView(mPlayer, videoAdList, sowingAdList, true);
            }
        }

        @Override
        public void updateVideoBean(VideoBean videoBean, int status) {
            if (videoBean != null) {
                // A null bean keeps the current one.
                mVideo = videoBean;
            }
        }

        @Override
        public void onContentInfoCallback(VideoBean videoBean, boolean isFail) {
            mPlayManager.update(mVideo, mUser);
            // Details are shown only when the content-info request succeeded, from the helper's
            // videoData.
            if (!isFail && mPlayHelper != null) {
                showDetail(mPlayHelper.videoData);
            }
        }

        @Override
        public void onPlayUrlCallback(VideoBean videoBean) {
            mPlayManager.update(mVideo, mUser);
        }

        @Override
        public void onShieldInfoCallback(VideoBean videoBean, int status) {
            mPlayManager.update(mVideo, mUser);
        }

        @Override
        public void requestRedPacketFrameAd() {
        }
    };

    private void initPlayer() {
        // Destroying first keeps at most one player alive and saves the old one's history before
        // mVideo's player is replaced.
        destroyPlayer();
        // Without an address no player is made and mPlayer stays null, which the callers' null
        // checks rely on.
        if (mVideo == null || TextUtils.isEmpty(mVideo.getUrl())) {
            return;
        }
        SqmManager.getInstance().setVideo(mVideo);
        MGPlayerConfig config = IxveVik.initConfig(this, 10000, true, mVideo.isStreaming(), mVideo.isLiveProgram());
        mPlayer = new IxveVik(this, mPlayerContainer, mVideo, mPlayManager.getPlayerListener(),
                mPlayManager.getPlaySession(), config);
        mPlayManager.bindPlayer(mPlayer);
        mDanmakuHandlerManager.setIxveVik(mPlayer);
        // Only an online, non-live video resumes from history; a stored position of 0 or less
        // starts from the beginning.
        if (!mVideo.isLiveProgram() && !mIsPlayCache) {
            int watchTime = HistoryModel.queryHistory(mVideo);
            if (watchTime > 0) {
                mPlayer.setSeekAtStart(watchTime);
            }
        }
        mPlayer.setVideo(mVideo);
        mPlayManager.update(mVideo, mUser);
    }

    private void destroyPlayer() {
        if (mPlayer != null) {
            // History and the play report read the player's position, so they must run before
            // stopPlayback; clearing the container keeps the next player's views from stacking on
            // the old ones.
            saveHistory();
            reportPlayed();
            mPlayer.stopPlayback();
            mPlayer = null;
            if (mPlayerContainer != null) {
                mPlayerContainer.removeAllViews();
            }
        }
    }

    private void saveHistory() {
        // A position of 0 writes nothing, so a video that never started leaves any earlier history
        // entry untouched.
        if (mPlayer != null && mVideo != null && !mVideo.isLiveProgram() && mPlayer.getCurrentPosition() > 0) {
            HistoryModel.updateHistory(mVideo, mPlayer.getCurrentPosition());
        }
    }

    /**
     * Once a frame was shown, reports the position played to the play history, and keeps it on
     * the phone for a guest, as the feed's player does when it stops.
     */
    private void reportPlayed() {
        // Called only from destroyPlayer while mPlayer is set; live programmes and players that
        // never showed a frame report nothing.
        if (mVideo == null || mVideo.isLiveProgram() || !mPlayer.isHasFirstFrame()) {
            return;
        }
        int currentPlay = mPlayer.getCurrentPosition();
        new TrackObject(new RetrofitNetworkManager(Constants.NETWORK_BASE_URL), mVideo.getAssertId(), currentPlay,
                mVideo.getType(), mVideo.getId(), "0022", mVideo.getEpsAssetID(), mVideo.getNodeId(),
                mVideo.getId(), TrackObject.TAG_ONDEMAND).refresh();
        TrackOfflineModel.getInstance(ApplicationContext.application).addTrackOffineToDB(mVideo.getAssertId(),
                currentPlay, mVideo.getType(), mVideo.getId(), "0022", mVideo.getEpsAssetID(), mVideo.getNodeId(),
                mVideo.getId(), mVideo.getContName(), mVideo.getImgUrl(), mVideo.getProgramType(), mPlayer.getDuration());
        // Clearing the flag makes the report happen once per first frame.
        mPlayer.setHasFirstFrame(false);
    }

    /**
     * Shows the programme's details from the content-info answer. Another episode of the same
     * programme keeps the sections, moves the highlight and shows that episode's description.
     */
    private void showDetail(JSONObject contentInfo) {
        if (mVideo == null || contentInfo == null || isFinishing()) {
            return;
        }
        mAssetId = mVideo.getAssertId();
        // Written on every showDetail call, episode switches included, so these keys always hold
        // the programme shown last.
        SharedPreferencesHelper spHelper = SharedPreferencesHelper.getInstance(this);
        spHelper.setValue(BaseSharedPreferenceHolder.PlayerKey.CUR_PLAY_VIDEO_TYPE, mVideo.getType());
        spHelper.setValue(BaseSharedPreferenceHolder.PlayerKey.CUR_PLAY_VIDEO_ASSERTID, mAssetId);
        spHelper.setValue(BaseSharedPreferenceHolder.PlayerKey.CUR_FAVORITE_VIDEO_ID, mVideo.getId());
        spHelper.setValue(BaseSharedPreferenceHolder.PlayerKey.CUR_FAVORITE_VIDEO_TYPE, mVideo.getType());
        spHelper.setValue(BaseSharedPreferenceHolder.PlayerKey.CUR_FAVORITE_VIDEO_ASSERTID, mAssetId);
        spHelper.setValue(BaseSharedPreferenceHolder.PlayerKey.CUR_FAVORITE_VIDEO_EPSASSETID, mVideo.getEpsAssetID());

        if ("LIVE".equals(mContentType)) {
            // A live programme's page: its channel's programme list, the channels and multi-view.
            // Its programme list takes the channel's name and picture when the page is built.
            boolean first = mLiveFragment == null;
            // The first call creates the live fragment and adds it; later calls only update the
            // same instance.
            if (first) {
                mLiveFragment = LiveDetailFragment.newInstance(mVideo.getId(), mVideo.getNodeId());
            }
            mLiveFragment.updateVideoInfo(mVideo, mActionBean);
            if (first) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_detail_container, mLiveFragment)
                        .commitAllowingStateLoss();
            }
            return;
        }
        PlayerFragment.setCurrentEpisode(mVideo.getId());
        String programmeSetId = mVideo.getNodeId();
        // Reuse needs a fragment, a mDetailContentId not cleared by changeVideo, and the same
        // non-empty node id: episode 2 of set A while set A is shown updates in place, while an
        // empty node id or another set builds a new fragment.
        if (mPlayerFragment != null && mDetailContentId != null && TextUtils.equals(programmeSetId, mPlayerFragment.programmeSetId)
                && !TextUtils.isEmpty(programmeSetId)) {
            mPlayerFragment.programmeId = mVideo.getId();
            mPlayerFragment.updateEpisode();
            mPlayerFragment.updateDataDesc(contentInfo);
            mPlayerFragment.updateDataCommte(contentInfo);
            return;
        }
        mDetailContentId = mVideo.getId();
        PlayerFragment fragment = PlayerFragment.newInstance(mVideo.isCommentSwitch(), mVideo.getCopyrightType());
        fragment.initParams = contentInfo;
        fragment.programmeId = mVideo.getId();
        fragment.programmeSetId = programmeSetId;
        fragment.editionId = "";
        // The id the page was opened with, not the episode now playing.
        fragment.originalProgrammeId = mContentId;
        fragment.programmeDuration = mVideo.getDuration();
        // The fragment gets body.data, or null when the answer has no body.
        JSONObject data = contentInfo.optJSONObject("body") == null ? null
                : contentInfo.optJSONObject("body").optJSONObject("data");
        fragment.programmeInfo = data;
        fragment.mCreateDetailVideoData = contentInfo;
        mPlayerFragment = fragment;
        // commitAllowingStateLoss lets the fragment be placed when the answer arrives after the
        // state was saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_detail_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Plays another video on this page. The programme's details are rebuilt unless the video is
     * an episode of the programme shown.
     */
    private void playVideo(VideoBean video) {
        if (video == null || TextUtils.isEmpty(video.getId())) {
            return;
        }
        destroyPlayer();
        // Any later video plays online, so preparePlay takes the PlayHelper path.
        mIsPlayCache = false;
        // A fresh bean carries only id, type, name, episode list and total count; address and
        // details are requested again by preparePlay.
        VideoBean next = new VideoBean();
        next.setId(video.getId());
        // A video without a type takes the page's content type.
        next.setType(TextUtils.isEmpty(video.getType()) ? mContentType : video.getType());
        next.setContName(video.getContName());
        // Without its own episode list the new video keeps the current one, so previous and next
        // still work.
        next.setContents(video.getContents() != null ? video.getContents() : mVideo.getContents());
        next.setTotalCount(mVideo.getTotalCount());
        mVideo = next;
        mContentId = next.getId();
        mPlayManager.setContentId(mContentId);
        mPlayManager.dismissMessage(true);
        mPlayManager.update(mVideo, mUser);
        preparePlay();
    }

    private VideoBean nextVideo() {
        if (mPlayerFragment != null) {
            // The fragment's play list is read before its next programme is asked for.
            mPlayerFragment.getPlayList();
            ContentListBean next = mPlayerFragment.getNextProgramme();
            if (next != null) {
                VideoBean video = new VideoBean();
                video.setId(next.getId());
                video.setType(next.getType());
                video.setContName(next.getName());
                return video;
            }
        }
        // Without a detail fragment, or when it has no next programme, the bean's own next video
        // is used; null means nothing plays next.
        return mVideo == null ? null : mVideo.getNextVideo();
    }

    // ---- IPlayDetailView ----

    @Override
    public void changeVideo(VideoBean video, boolean from) {
        // A true flag clears mDetailContentId so showDetail builds a new PlayerFragment even for
        // an episode of the same programme; the one-argument form passes true.
        if (from) {
            mDetailContentId = null;
        }
        playVideo(video);
    }

    @Override
    public void changeVideo(VideoBean video) {
        changeVideo(video, true);
    }

    @Override
    public void changeLocationIndex(String location, int index) {
        // Only stored for the player manager; the video playing is not changed.
        mLocation = location;
        mPlayManager.setLocation(location);
    }

    @Override
    public boolean onEnterVerticalFullScreen() {
        // Vertical full screen is forced to portrait and closes the comment input first.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        hideInputView();
        return true;
    }

    @Override
    public boolean onExitVerticalFullScreen() {
        return true;
    }

    // ---- BasePlayManager.PlayListener ----

    @Override
    public void retry() {
        // Runs the whole preparation again with the same mVideo.
        destroyPlayer();
        mPlayManager.dismissMessage(true);
        preparePlay();
    }

    /**
     * A null video asks for the next one after the end of this one.
     */
    @Override
    public void onVideoChange(VideoBean currentVideo, boolean hide) {
        // Picks the detail fragment's next programme, else the bean's next video; when neither
        // exists nothing more plays.
        if (currentVideo == null) {
            VideoBean next = nextVideo();
            if (next != null) {
                playVideo(next);
            }
        } else {
            playVideo(currentVideo);
        }
    }

    @Override
    public void onAdCompletion() {
        // After the ad, the content starts only if the player reports STATE_PREPARED; in any other
        // state it is left as is.
        if (mPlayer != null && mPlayer.getPlayerState() == IxveVik.STATE_PREPARED) {
            mPlayer.start();
        }
    }

    @Override
    public void onRateChanged(boolean flag) {
        if (mPlayer != null) {
            mPlayer.removeQualityTimeoutMessage();
        }
    }

    @Override
    public void onRateChange(final VideoInfoBean.BodyBean.MediaFilesBean mediaFilesBean) {
        if (mediaFilesBean == null || mVideo == null) {
            return;
        }
        // A new PlayHelper asks for the address of the chosen rate and answers through switchRate.
        new PlayHelper(this, mVideo, mPlayManager).prepareRateData(mediaFilesBean.getRateType(), false,
                new PlayHelper.RateCallback() {
                    @Override
                    public void switchRate(VideoBean video) {
                        // Another bean comes back when the rate needs rights the user lacks.
                        if (video == null || video != mVideo || TextUtils.isEmpty(video.getUrl()) || mPlayer == null) {
                            UiUtil.showMessage(getString(R.string.mgplayer_exchange_definition_fail));
                            enableRateButton();
                            return;
                        }
                        mPlayManager.update(mVideo, mUser);
                        if (!mPlayer.playQuality(mVideo.getUrl(), false, mediaFilesBean.getRateType())) {
                            // Only a smooth switch reports its end; an instant one is done here.
                            enableRateButton();
                        }
                    }
                });
    }

    private void enableRateButton() {
        // Only a PlayerControlView exposes the rate button; other control views are left
        // unchanged.
        if (mPlayManager.mPlayerControlView instanceof PlayerControlView) {
            View rateButton = ((PlayerControlView) mPlayManager.mPlayerControlView).getRateButton();
            if (rateButton != null) {
                rateButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onDismissShowTv() {
        // Playback continues when the TV view is dismissed, unless it is already playing.
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.resume();
        }
    }

    @Override
    public void onPlayTvEnd() {
        mPlayManager.dimissTvControlView();
    }

    @Override
    public void onStopConnectTvCallback(int type) {
        onDismissShowTv();
    }

    /** A sign-in from this page (the player's 发个弹幕吧, more menu or collect) reaches the page and its player. */
    @Subscribe
    public void onEvent(LogInMessage message) {
        // The account is read again so guest and signed-in states follow the sign-in.
        mUser = UserService.getInstance(this).getActiveAccountInfo();
        if (mPlayManager != null) {
            mPlayManager.update(mVideo, mUser);
        }
    }

    // ---- events from the detail sections ----

    @Subscribe
    public void onEvent(InputEventType eventType) {
        if (eventType == null) {
            return;
        }
        if (InputSection.INPUT_TYPE.equals(eventType.eventType)) {
            // The input section opens the input for a new top-level comment, with no comment to
            // reply to.
            showInputView(null, false);
        } else if ("pip".equals(eventType.eventType) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && isInPictureInPictureMode()) {
            finish();
        }
    }

    /**
     * A reply to a comment of the comment section: "comment" is the comment, "isChild" whether the
     * reply goes under it.
     */
    @Subscribe
    public void onEvent(JSONObject jsonObject) {
        // JSONObject events without a "comment" key are ignored.
        if (jsonObject != null && jsonObject.has("comment")) {
            showInputView(jsonObject.optJSONObject("comment"), jsonObject.optBoolean("isChild"));
        }
    }

    @Subscribe
    public void onEvent(DesEventType eventType) {
        if (eventType == null || mVideo == null) {
            return;
        }
        if (SHARE_TYPE.equals(eventType.eventType)) {
            share();
        } else if (COLLECT_TYPE.equals(eventType.eventType)) {
            // isInit asks the server for the current state; otherwise the tap toggles it with
            // isCheck as the state before the tap.
            if (eventType.isInit) {
                queryCollect();
            } else {
                collect(eventType.isCheck);
            }
        } else if (DOWNLOAD_TYPE.equals(eventType.eventType)) {
            if (mPlayManager.mPlayerControlView != null) {
                // The download choice sits in the player's more menu.
                View more = mPlayManager.mPlayerControlView.findViewById(R.id.iv_more);
                if (more != null) {
                    more.performClick();
                }
            }
        }
    }

    private void share() {
        // A true share switch means sharing is forbidden, and the page only shows a hint.
        if (mVideo.isShareSwitch()) {
            UiUtil.showMessage(getString(R.string.mgplayer_forbid_share));
            return;
        }
        SharePopupWindow popupWindow = new SharePopupWindow(this, null, mVideo.getId(), mVideo.getType(),
                mVideo.getShareTitle(), mVideo.getShareSubTitle(), mVideo.getShareUrl(), mVideo.getImgUrl());
        popupWindow.show();
    }

    private void queryCollect() {
        // Without an asset id or a signed-in uid no query runs; the answer goes back to the
        // sections as a RespondType.
        if (TextUtils.isEmpty(mAssetId) || TextUtils.isEmpty(mUser.getUid())) {
            return;
        }
        IsFavouriteObject favouriteObject = new IsFavouriteObject(getNetworkManager(), mAssetId, mVideo.getType());
        favouriteObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject object, int status) {
                EventBus.getDefault().post(new RespondType(((IsFavouriteObject) object).isFavourite()));
            }

            @Override
            public void dataObjectFailed(BaseObject object, int status, JSONObject error) {
            }
        });
        favouriteObject.refresh();
    }

    /**
     * isCollected tells the state before the tap: a collected programme is removed, another one is
     * added.
     */
    private void collect(final boolean isCollected) {
        if (TextUtils.isEmpty(mUser.getUid())) {
            new LoginUtil(this).startSDKLogin(this);
            return;
        }
        if (TextUtils.isEmpty(mAssetId)) {
            UiUtil.showMessage(getString(R.string.mgplayer_video_cannot_collect));
            return;
        }
        // Live programmes are stored with type "3", everything else with "1".
        String type = mVideo.isLiveProgram() ? "3" : "1";
        AddToFavoriteObject favoriteObject = new AddToFavoriteObject(getNetworkManager(), mAssetId, mVideo.getId());
        favoriteObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject object, int status) {
                if (((AddToFavoriteObject) object).isSuccess()) {
                    // The sections get the new state, the opposite of isCollected, only when the
                    // server reports success.
                    EventBus.getDefault().post(new RespondType(!isCollected));
                    UiUtil.showMessage(getString(isCollected ? R.string.mgplayer_cancel_success
                            : R.string.mgplayer_has_add_look_list_tip));
                } else {
                    UiUtil.showMessage(getString(R.string.mgplayer_server_has_run));
                }
            }

            @Override
            public void dataObjectFailed(BaseObject object, int status, JSONObject error) {
                UiUtil.showMessage(getString(R.string.mgplayer_act_fail));
            }
        });
        if (isCollected) {
            favoriteObject.delFavorite(type);
        } else {
            favoriteObject.addFavorite(type);
        }
    }

    // ---- comments ----

    private void showInputView(JSONObject comment, boolean isChild) {
        // A guest is sent to sign in instead of seeing the input.
        if (!UserService.getInstance(this).hasActiveAccount()) {
            new LoginUtil(this).startSDKLogin(this);
            return;
        }
        if (mInputView != null) {
            mInputView.setComment(comment, null, isChild);
            mInputView.setVisibility(View.VISIBLE);
            mInputView.requestFocus();
            KeyBoardUtil.showKeybord(mInputView.getInputEditText());
        }
    }

    private void hideInputView() {
        if (mInputView != null && mInputView.getVisibility() == View.VISIBLE) {
            KeyBoardUtil.hideKeybord(mInputView.getInputEditText());
            mInputView.setVisibility(View.GONE);
        }
    }

    private final InputView.InputListener mInputListener = new InputView.InputListener() {
        @Override
        public void onExceedMaxlength() {
            UiUtil.showMessage(getString(R.string.mgplaydetail_beyond_max_number));
        }

        @Override
        public void onSend(String content, JSONObject comment, boolean isChild) {
            // The account is read at send time, since the user may have signed out after opening
            // the input.
            User user = UserService.getInstance(getApplicationContext()).getActiveAccountInfo();
            // Checks run in order: no programme or asset id, then empty text, then a guest; only
            // when all pass is the comment sent.
            if (mVideo == null || TextUtils.isEmpty(mAssetId)) {
                UiUtil.showMessage(getString(R.string.mgplaydetail_cannot_comment_now));
            } else if (TextUtils.isEmpty(content)) {
                UiUtil.showMessage(getString(R.string.mgplaydetail_forget_comment));
            } else if (TextUtils.isEmpty(user.getUid())) {
                new LoginUtil(PlayDetailActivity.this).startSDKLogin(PlayDetailActivity.this);
            } else {
                sendComment(user, content, comment, isChild);
            }
        }
    };

    private void sendComment(User user, String content, JSONObject comment, boolean isChild) {
        ReplyCommentObject commentObject = new ReplyCommentObject(getNetworkManager());
        commentObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject object, int status) {
                ReplyCommentBean result = ((ReplyCommentObject) object).getCommentResult();
                if (result != null && result.getBody() != null && result.getBody().isSuccess()) {
                    UiUtil.showMessage(getString(R.string.mgplaydetail_comment_success_after));
                    if (mPlayerFragment != null) {
                        mPlayerFragment.reloadComments();
                    }
                } else {
                    UiUtil.showMessage(getString(R.string.mgplayer_act_fail));
                }
                // The input is cleared and closed whether the server accepted the comment or not.
                afterSend();
            }

            @Override
            public void dataObjectFailed(BaseObject object, int status, JSONObject error) {
                UiUtil.showMessage(getString(R.string.mgplayer_act_fail));
                afterSend();
            }
        });
        String contentName = mVideo.getContName();
        // A child reply goes under the given comment, a reply with a comment but no isChild is
        // sent with type "2", and no comment at all sends a new comment with type "1".
        if (isChild && comment != null) {
            commentObject.sendChildComment(comment.optString("commentId"), comment.optString("commentId"),
                    comment.optString("userId"), comment.optString("body"), content, "2", mVideo.getId(), contentName,
                    comment.optString("mId"));
        } else if (comment != null) {
            commentObject.sendComment(user.getUid(), comment.optString("commentId"), content, "2", mAssetId,
                    mVideo.getId(), contentName);
        } else {
            commentObject.sendComment(user.getUid(), null, content, "1", mAssetId, mVideo.getId(), contentName);
        }
    }

    private void afterSend() {
        if (mInputView != null) {
            mInputView.cleanInput();
        }
        hideInputView();
    }

    // ---- picture-in-picture controls ----

    private final BroadcastReceiver mMediaControlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions, and controls arriving when no player exists, are ignored.
            if (intent == null || !BasePlayManager.ACTION_MEDIA_CONTROL.equals(intent.getAction()) || mPlayer == null) {
                return;
            }
            switch (intent.getIntExtra(BasePlayManager.EXTRA_CONTROL_TYPE, 0)) {
                case BasePlayManager.CONTROL_TYPE_PLAY:
                    mPlayer.resume();
                    break;
                case BasePlayManager.CONTROL_TYPE_PAUSE:
                    mPlayer.pause();
                    break;
                case BasePlayManager.CONTROL_TYPE_PREVIOUS:
                    if (mVideo != null) {
                        // The previous video is looked up from the bean using its total count.
                        playVideo(mVideo.getPreVideo(mVideo.getTotalCount()));
                    }
                    break;
                case BasePlayManager.CONTROL_TYPE_NEXT:
                    playVideo(nextVideo());
                    break;
                default:
                    break;
            }
            // After every handled control the picture-in-picture buttons are rebuilt for the new
            // state.
            mPlayManager.updatePictureInPictureActions(PlayDetailActivity.this);
        }
    };

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (isInPictureInPictureMode) {
            mPlayManager.hideAllViews();
            if (mDetailContainer != null) {
                mDetailContainer.setVisibility(View.GONE);
            }
            if (!mReceiverRegistered) {
                IntentFilter filter = new IntentFilter(BasePlayManager.ACTION_MEDIA_CONTROL);
                // From API 33 the flag form marks the receiver as not exported; older versions use
                // the plain form.
                if (Build.VERSION.SDK_INT >= 33) {
                    registerReceiver(mMediaControlReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(mMediaControlReceiver, filter);
                }
                mReceiverRegistered = true;
            }
        } else {
            mPlayManager.showAllViews();
            if (mDetailContainer != null) {
                mDetailContainer.setVisibility(View.VISIBLE);
            }
            unregisterMediaControl();
        }
    }

    private void unregisterMediaControl() {
        if (mReceiverRegistered) {
            // Runs when picture-in-picture ends and again on destroy; the flag keeps the second
            // call from unregistering twice.
            unregisterReceiver(mMediaControlReceiver);
            mReceiverRegistered = false;
        }
    }

    // ---- life cycle ----

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        // onResumeBM runs on every return to the page, so the check avoids registering twice;
        // unregistering waits for onDestroyBM, so events still arrive while paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mInputView != null) {
            mInputView.setInputListener(mInputListener);
        }
        if (mPlayManager != null) {
            mPlayManager.setIsOnPause(false);
            mPlayManager.onResume();
        }
        // Resumes only the video this page paused in onPauseBM; the flag is then cleared whatever
        // happened.
        if (mPlayer != null && mIsPausedByPage) {
            mPlayer.resume();
        }
        mIsPausedByPage = false;
    }

    @Override
    protected void onPauseBM() {
        super.onPauseBM();
        // History is saved on every pause, so a page killed in the background keeps the last
        // position.
        saveHistory();
        if (mPlayManager != null) {
            mPlayManager.setIsOnPause(true);
        }
        // In picture-in-picture mode the page is paused but the video keeps playing.
        boolean inPip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode();
        if (mPlayer != null && mPlayer.isPlaying() && !inPip) {
            mPlayer.pause();
            mIsPausedByPage = true;
        }
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unregisterMediaControl();
        // The player is destroyed, saving its history and report, before the player manager
        // releases its views.
        destroyPlayer();
        if (mPlayManager != null) {
            mPlayManager.hideDanmaku();
            mPlayManager.releaseViews();
            mPlayManager.destroyPlayManager();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation closes the comment input and its keyboard before the player manager
        // rearranges its views.
        hideInputView();
        if (mPlayManager != null) {
            mPlayManager.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open comment input first; otherwise the player manager handles it, and
        // the default back runs only when the page closed before one was made.
        if (mInputView != null && mInputView.getVisibility() == View.VISIBLE) {
            hideInputView();
            return;
        }
        if (mPlayManager != null) {
            mPlayManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
