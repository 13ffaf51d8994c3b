package com.cmcc.union.miguworldcupsdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.PlaySession;
import com.cmcc.valrerex.foundation.player.SqmManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.player.PlayHelper;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.manager.WcMultiPlayManager;
import com.zendarel.MIGUVideoAdDataRef;
import com.ixvevik.player.playerConfig.MGPlayerConfig;

import java.util.List;

public class WcMultiPlayFragment extends BaseFragment {
    private static final String ARGS_CONTENT_ID = "args_content_id";

    private User mUser;
    private IxveVik mPlayer;
    private VideoBean mVideo;
    private String mContentId;
    private WcMultiPlayManager mPlayManager;

    private FrameLayout mPlayerContainer;
    private FrameLayout mPlayerViews;
    /**
     * Starts true, so every new player is silent until setMutePlay(false) is called.
     */
    private boolean mIsMute = true;

    public static WcMultiPlayFragment getInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_CONTENT_ID, id);
        WcMultiPlayFragment fragment = new WcMultiPlayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mUser = UserService.getInstance(this.getContext()).getActiveAccountInfo();

        // mVideo survives pause and resume and may be replaced by updateVideoBean, so only the
        // first resume builds it from mContentId, which setupView is expected to have read.
        if (mVideo == null) {
            mVideo = new VideoBean();
            mVideo.setId(mContentId);
            mVideo.setType("LIVE");
        }

        getPlayUrl();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.pause();
        }
        // The player is released, not just paused, so a paused fragment holds no player and the
        // next onResume must request play data again.
        destoryPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If onPause already released the player, mPlayer is null here and this call only logs.
        destoryPlayer();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.wc_multi_play_frag;
    }

    @Override
    protected BaseObject createDataObject() {
        // No data object is created, and refreshUI is left empty to match.
        return null;
    }

    @Override
    public void refreshUI(BaseObject dataObject, int updateType) {

    }

    @Override
    protected void setupView() {
        super.setupView();
        mPlayerContainer = (FrameLayout) bind(R.id.fl_player_container);
        mPlayerViews = (FrameLayout) bind(R.id.fl_palyer_views);

        // Without arguments, mContentId stays null and the manager and VideoBean receive null.
        if (getArguments() != null) {
            mContentId = getArguments().getString(ARGS_CONTENT_ID);
        }

        mPlayManager = new WcMultiPlayManager(mPlayerViews, getActivity(), mContentId);
        mPlayManager.initViews();
    }

    private void initPlayer() {
        // Without a manager no player is built, but SqmManager below still receives the video.
        if (mPlayManager != null) {
            // A leftover player is stopped and its views cleared before the new one is added to
            // the same container.
            if (mPlayer != null) {
                destoryPlayer();
            }

            MGPlayerConfig config = IxveVik.initConfig(getContext(), 10000,
                    true, mVideo.isStreaming(), mVideo.isLiveProgram());
            mPlayer = new IxveVik(getContext(), mPlayerContainer, mVideo,
                    mPlayManager.getPlayerListener(), mPlayManager.getPlaySession(), config);
            mPlayManager.bindPlayer(mPlayer);
            mPlayer.setVideo(mVideo);
            // The stored flag is reapplied; with the default true, the new player's volume is set
            // to 0.0f.
            setMutePlay(mIsMute);
            LogUtil.i("mpf, initPlayer: mPlayer = " + mPlayer);
        }

        SqmManager.getInstance().setVideo(mVideo, "WC-MULTIONLIVE", "0", "WC-MULTIONLIVE");
    }

    private void destoryPlayer() {
        LogUtil.i("mpf, destoryPlayer: mPlayer = " + mPlayer);
        // The container is cleared only when a player existed, so repeated calls do nothing
        // further.
        if (mPlayer != null) {
            mPlayer.stopPlayback();
            mPlayer = null;
            if (mPlayerContainer != null) {
                mPlayerContainer.removeAllViews();
            }
        }
    }

    private void getPlayUrl() {
        // 构建新的playSession
        PlaySession playSession = new PlaySession();
        // The session id is derived from mVideo, which onResume guarantees is non-null before this
        // call.
        playSession.setSessionId(mVideo);
        if (null != mPlayManager) {
            mPlayManager.setPlaySession(playSession);
            mPlayManager.showPrepare();
        }

        //请求地址
        PlayHelper helper = new PlayHelper(getActivity(), mVideo, mPlayManager);
        helper.preparePlayData(1,
                "2", mUser, new PlayHelper.PlayCallback() {
                    @Override
                    public void playVideo() {
                        // An answer that comes after onPause builds no player: the next onResume asks again.
                        if (!isResumed()) {
                            return;
                        }
                        if (mVideo != null && !mVideo.isTrial()) { // 播放
                            initPlayer();
                        } else { // 版权拦截
                            if (null != mPlayManager) {
                                mPlayManager.showToastView(getString(R.string.wdcup_copyright_forbid_play), null);
                            }
                        }
                    }

                    @Override
                    public void playVideoAd(List<MIGUVideoAdDataRef> pauseAdList, List<MIGUVideoAdDataRef> pauseInfoAdList) {

                    }

                    @Override
                    public void onShieldInfoCallback(VideoBean video, int type) {

                    }

                    @Override
                    public void onPlayUrlCallback(VideoBean video) {
                        // 视频更新字段暂不需要更新
                    }

                    @Override
                    public void onContentInfoCallback(VideoBean video, boolean superSubscript) {
                        // 视频更新字段暂不需要更新
                    }

                    @Override
                    public void updateVideoBean(VideoBean video, int type) {
                        // The replacement is used by the next initPlayer and kept for later
                        // resumes, because onResume only creates a VideoBean when mVideo is null.
                        mVideo = video;
                        mContentId = video.getId();
                    }

                    @Override
                    public void requestRedPacketFrameAd() {

                    }
                });
    }

    /**
     * The flag is stored even when no player exists and is applied when initPlayer builds the next
     * one; true maps to volume 0.0f, false to 1.0f.
     */
    public void setMutePlay(boolean isMute) {
        mIsMute = isMute;
        if (mPlayer != null) {
            mPlayer.setPlaybackVolume(isMute ? 0.0f : 1.0f);
        }
    }

    /**
     * Unlike destoryPlayer, this keeps mPlayer and its views, so a later onPause or onDestroy
     * still releases them.
     */
    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }
    }

}
