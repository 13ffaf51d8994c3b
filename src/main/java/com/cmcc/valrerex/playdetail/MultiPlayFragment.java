package com.cmcc.valrerex.playdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.eventbus.EventType;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.PlaySession;
import com.cmcc.valrerex.foundation.player.SqmManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.player.PlayHelper;
import com.cmcc.valrerex.player.bean.TvDataBean;
import com.cmcc.valrerex.player.manager.MultiPlayManager;
import com.cmcc.valrerex.player.widget.MultiPlayerControlView;
import com.zendarel.MIGUVideoAdDataRef;
import com.ixvevik.player.playerConfig.MGPlayerConfig;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MultiPlayFragment extends BaseFragment {

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject baseObject, int code) {

    }

    /**
     * The host sets this through setMultPlayBack. playVideo calls it after each play-data answer
     * handled while resumed, whether a player was built or the trial toast was shown.
     */
    public interface MultPlayBack{
        void getPlayUrlBack();
    }

    /**
     * getInstance stores the content id in the Bundle under this key, and setupView reads it back.
     */
    private static final String ARGS_CONTENT_ID = "args_content_id";
    private FrameLayout mPlayerContainer;
    public MultiPlayManager mPlayManager;
    private FrameLayout mPlayerViews;
    /**
     * Built in onResume as a LIVE item from mContentId when null. updateVideoBean replaces it with
     * the bean PlayHelper supplies, and later resumes keep that bean.
     */
    public VideoBean mVideo;
    private IxveVik mPlayer;
    /**
     * Kept apart from the player so initPlayer can reapply it to each new player. Starts true, so
     * tiles play muted until setMutePlay(false).
     */
    private boolean mIsMute = true;
    public String mContentId;
    private User mUser;

    public static MultiPlayFragment getInstance(String contentId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_CONTENT_ID, contentId);
        MultiPlayFragment playFragment = new MultiPlayFragment();
        playFragment.setArguments(bundle);
        return playFragment;
    }

    private MultPlayBack mMultPlayBack;

    public void setMultPlayBack(MultPlayBack multPlayBack) {
        mMultPlayBack = multPlayBack;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Rereads the active user on every resume, so the play request uses the current login.
     */
    @Override
    public void onResume() {
        super.onResume();
        mUser = UserService.getInstance(getContext()).getActiveAccountInfo();
        if (mVideo == null) {
            mVideo = new VideoBean();
            mVideo.setId(mContentId);
            mVideo.setType("LIVE");
        }
        getPlayUrl();
    }

    /**
     * Pauses and then releases the player, so no player survives a pause and the next onResume
     * builds a new one through getPlayUrl.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.pause();
        }
        destoryPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calling it a second time after onPause does nothing, because destoryPlayer checks
        // mPlayer for null.
        destoryPlayer();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.multi_play_frag;
    }

    @Override
    protected void setupView() {
        super.setupView();
        mPlayerContainer = (FrameLayout) bind(R.id.fl_player_container);
        mPlayerViews = (FrameLayout) bind(R.id.fl_palyer_views);
        if (getArguments() != null) {
            mContentId = getArguments().getString(ARGS_CONTENT_ID);
        }
        // mContentId must be read first because the manager is built with it. onResume and
        // initPlayer depend on this manager existing.
        mPlayManager = new MultiPlayManager(mPlayerViews, getActivity(), mContentId);
        mPlayManager.setCloseViewListen(closeViewListen);
        mPlayManager.initViews();
    }

    private void initPlayer() {
        if (mPlayManager != null) {
            // Any existing player is released first, so the container never holds two players.
            if (mPlayer != null) {
                destoryPlayer();
            }
            MGPlayerConfig config = IxveVik.initConfig(getContext(), 10000, true, mVideo.isStreaming(), mVideo.isLiveProgram());
            mPlayer = new IxveVik(getContext(), mPlayerContainer, mVideo, mPlayManager.getPlayerListener(), mPlayManager.getPlaySession(), config);
            // The player is bound to the manager before the video is set. setMutePlay comes last
            // so the stored mute state reaches the new player.
            mPlayManager.bindPlayer(mPlayer);
            mPlayer.setVideo(mVideo);
            setMutePlay(mIsMute);
            LogUtil.i("dbg, initPlayer: mPlayer = " + mPlayer);
        }
        // Runs even when mPlayManager is null and no player was built.
        SqmManager.getInstance().setVideo(mVideo, "MULTI_PLAY", "0", "MULTI_PLAY");
    }

    private void destoryPlayer() {
        LogUtil.i("dbg, destoryPlayer: mPlayer = " + mPlayer);
        // The container is cleared only when a player existed. The reference is nulled so later
        // calls see no player.
        if (mPlayer != null) {
            mPlayer.stopPlayback();
            mPlayer = null;
            if (mPlayerContainer != null) {
                mPlayerContainer.removeAllViews();
            }
        }
    }

    /**
     * 获取播放地址
     */
    private void getPlayUrl() {
        // A fresh session is created for each request, and its id comes from mVideo.
        PlaySession session = new PlaySession();
        session.setSessionId(mVideo);
        if (mPlayManager != null) {
            mPlayManager.setPlaySession(session);
            // Shows the prepare view in this color. playVideo switches it to white once play data
            // arrives.
            mPlayManager.showPrepare(true, R.color.color_DBC18C);
        }
        PlayHelper mPlayHelper = new PlayHelper(getActivity(), mVideo, mPlayManager);
        mPlayHelper.preparePlayData(1, "2", mUser, new PlayHelper.PlayCallback() {
            @Override
            public void onPlayUrlCallback(VideoBean playVideo) {
            }

            @Override
            public void onShieldInfoCallback(VideoBean shieldVideo, int status) {

            }

            @Override
            public void onContentInfoCallback(VideoBean content, boolean isUserDetail) {

            }

            @Override
            public void playVideo() {
                // An answer that comes after onPause builds no player: the next onResume asks again.
                if (!isResumed()) {
                    return;
                }
                if (mPlayManager != null) {
                    mPlayManager.changePrepareColor(R.color.color_FFFFFF);
                }
                if (mVideo != null && !mVideo.isTrial()) {
                    initPlayer();
                } else {
                    if (mPlayManager != null) {
                        mPlayManager.showToastView(getString(R.string.mgplaydetail_copyright_limit2), null);
                    }
                }
                if (mMultPlayBack != null) {
                    mMultPlayBack.getPlayUrlBack();
                }
            }

            @Override
            public void playVideoAd(List<MIGUVideoAdDataRef> VideoAdList, List<MIGUVideoAdDataRef> DownloadAdList) {

            }

            @Override
            public void updateVideoBean(VideoBean bean, int position) {
                // Updates both the bean and its id, so close() and the next resume use the content
                // PlayHelper resolved.
                mVideo = bean;
                mContentId = mVideo.getId();
            }

            @Override
            public void requestRedPacketFrameAd() {
            }
        });
    }

    /**
     * 是否播放静音
     */
    public void setMutePlay(boolean mutePlay) {
        // Maps the flag to volume 0.0 or 1.0. With no player, the flag is only stored and applied
        // in the next initPlayer.
        mIsMute = mutePlay;
        if (mPlayer != null) {
            float value = mIsMute ? 0.0f : 1.0f;
            mPlayer.setPlaybackVolume(value);
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Unlike destoryPlayer, this keeps the player reference and its views. A later
        // destoryPlayer or initPlayer still releases them.
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }
    }



    private MultiPlayerControlView.CloseViewListen closeViewListen = new MultiPlayerControlView.CloseViewListen() {
        @Override
        public void close() {
            // Acts only when hosted by MultiControlActivity. Otherwise closing the tile changes
            // nothing here.
            if(getActivity() instanceof MultiControlActivity) {
                MultiControlActivity activity = (MultiControlActivity) getActivity();
                List<TvDataBean.BodyBean.DataListBean> selectedList = activity.getSelectedList();
                if (selectedList != null && selectedList.size() > 0) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        // Matches entries whose PID equals this tile's mContentId. The edited list
                        // is handed back through updateSelectedList.
                        if (mContentId.equals(selectedList.get(i).getPID())) {
                            selectedList.remove(i);
                        }
                    }
                    activity.updateSelectedList(selectedList);
                }
                //刷新选台界面
                EventBus.getDefault().post(new EventType(EventType.TYPE_CHANNEL_CHANGE));
            }
        }
    };
}
