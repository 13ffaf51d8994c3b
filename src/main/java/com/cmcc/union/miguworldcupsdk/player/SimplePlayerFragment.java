/*
 * Hosts a simple player. On creation it turns the PLAYER_CONTENT_ID argument into a
 * VideoDetailData, and on view creation it builds a Player inside a full-size FrameLayout added to
 * the root layout. Each onResume either starts playback, when a URL is already known, or asks
 * WCPlayHelper for the play URL, whose success path calls startPlay. startPlay and the listener's
 * onPrepared share the needStart and prepared flags, so start runs once both the URL is set and
 * the player is prepared, in whichever order those happen. onPause pauses and onDestroy stops the
 * player.
 */
package com.cmcc.union.miguworldcupsdk.player;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.GetPlayUrlCallBack;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.IMGPlayerListener;
import com.ixvevik.player.view.MGTimedText;

/**
 * MG播放器
 */
public class SimplePlayerFragment extends BaseFragment {
    public static final String PLAYER_CONTENT_ID = "PLAYER_CONTENT_ID";
    private Player mPlayer;

    private WrapinterfaceHelper mWrapinterfaceHelper;
    private RelativeLayout mPlayerRootLayout;
    private FrameLayout playerContainer;
    private VideoDetailData mVideo;
    private WCPlayHelper mPlayHelper;
    private String mContentId;
    private boolean needStart;//播放器准备完成后需要开始播放
    /**
     * Set by onPrepared, and cleared together with needStart once start has been called.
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
        // Without arguments mVideo stays null; resumOrGetUrl then falls through to mPlayer.start,
        // and startPlay returns at once.
        if (arguments != null) {
            mContentId = arguments.getString(PLAYER_CONTENT_ID);
            mVideo = new VideoDetailData();
            mVideo.setId(mContentId);
        }
        mWrapinterfaceHelper = new WrapinterfaceHelper();
        mPlayHelper = new WCPlayHelper();

    }

    @Override
    protected BaseObject createDataObject() {
        // No data object is created, so refreshUI never has anything to react to.
        return null;
    }

    @Override
    public void refreshUI(BaseObject dataObject, int tag) {

    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }

    private void initView() {
        mPlayerRootLayout = (RelativeLayout) bind(R.id.player_fragment_root_layout);
        // The container is built once per fragment instance and reused when the view is recreated.
        if (playerContainer == null) {
            playerContainer = new FrameLayout(getContext());
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            playerContainer.setLayoutParams(frameLayoutParams);
        }
        // A player left over from an earlier view is stopped before a new one replaces it.
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }
        mPlayer = new Player(getContext(),playerContainer,mVideo,mIMGPlayerListener);
        if (mPlayerRootLayout != null) {
            // The container is first detached from any old parent, since Android refuses to add a
            // view that already has one.
            if (playerContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) playerContainer.getParent()).removeView(playerContainer);
            }
            mPlayerRootLayout.addView(playerContainer);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        resumOrGetUrl();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPlayer != null){
            mPlayer.stopPlayback();
        }
    }

    //resume时如果有播放地址则直接播放，如果没有则请求播放地址
    private void resumOrGetUrl() {
        // A null video also takes the start branch rather than the URL request.
        if(mVideo != null && TextUtils.isEmpty(mVideo.getUrl())){
            // 获取视频数据链接，启动播放
            getProgramPlayUrl();
        }else{
            if(mPlayer != null){
                mPlayer.start();
            }
        }
    }

    private void getProgramPlayUrl() {
        if(mPlayHelper != null && mVideo != null){
            mPlayHelper.getPlayUrl(mVideo, "", new GetPlayUrlCallBack() {
                @Override
                public void getUrlSuccess(VideoDetailData videoDetailData) {
                    if(videoDetailData == null)
                        return;
                    mVideo = videoDetailData;
                    // Playback starts only for code "200" with a non-empty URL. Any other answer
                    // is still stored in mVideo but leaves the player idle, and the next onResume
                    // asks again if the URL is still empty.
                    if ("200".equals(mVideo.getCode())
                            && !TextUtils.isEmpty(mVideo.getUrl())) {
                        startPlay();
                    }
                }

                @Override
                public void getUrlFailure() {

                }
            });
        }
    }

    public void startPlay() {
        if (mVideo == null) {
            return;
        }
        // If the URL arrives first, needStart stays true and onPrepared does the start. If
        // prepared came first, start runs here and both flags reset.
        if(mPlayer != null){
            mPlayer.setVideoObject(mVideo);
            needStart = true;
            if (prepared) {
                mPlayer.start();
                needStart = false;
                prepared = false;
            }
        }
    }

    private IMGPlayerListener mIMGPlayerListener = new IMGPlayerListener() {
        // Of all these callbacks only onPrepared does any work; the boolean ones return false and
        // the others are empty.
        @Override
        public void onVideoSizeChanged(IMGPlayer player, int width, int height, int sarNum,
                                       int sarDen) {

        }

        @Override
        public void onTimedText(IMGPlayer mp, MGTimedText text) {

        }

        @Override
        public void onSeekComplete(IMGPlayer player) {

        }

        @Override
        public void onRenderViewDidChange(IMGPlayer player, int from, int to, int width,
                                          int height) {

        }

        @Override
        public void onPreCompletion(IMGPlayer player) {

        }

        @Override
        public void onPrepared(IMGPlayer player) {
            // Readiness is recorded even when no start is pending, so a later startPlay can start
            // at once.
            prepared = true;
            if (needStart) {
                mPlayer.start();
                needStart = false;
                prepared = false;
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
