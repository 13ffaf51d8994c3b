/*
 * Plays one catch-up programme as a page of a pager, keeping a player alive only while the page is
 * both visible to the user and resumed, and releasing it as soon as either stops being true. The
 * values setArgs stores are read in setupView, so setArgs has to run first for them to reach the
 * PlaybackManager built there. startPlay builds a VOD VideoBean and asks PlayHelper to prepare
 * play data without ads. When the callback reports the data ready and the page is still resumed
 * and visible, initPlayer creates the IxveVik player inside the container. Alongside playback, the
 * page fetches the programme's show heat and sends comments typed into the input view, sending the
 * user to sign in where needed.
 */
package com.cmcc.valrerex.playdetail;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.bean.ReplyCommentBean;
import com.cmcc.valrerex.foundation.network.model.ReplyCommentObject;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.PlaySession;
import com.cmcc.valrerex.foundation.player.SqmManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.InputView;
import com.cmcc.valrerex.player.PlayHelper;
import com.cmcc.valrerex.player.manager.PlaybackManager;
import com.cmcc.valrerex.player.model.GeekProgramObject;
import com.zendarel.MIGUVideoAdDataRef;
import com.ixvevik.player.playerConfig.MGPlayerConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the catch-up pager: a full-screen player of one programme with its author's
 * controls, and the comment input. It plays only while it is the page in view and resumed.
 */
public class PlaybackFragment extends BaseFragment {

    /**
     * Set only by setArgs. When it is empty, startPlay does nothing, and the heat answer is
     * matched against it through each item's "programId".
     */
    private String mContentId;
    private String mUserId;
    private String mUserCover;
    private String mCoverUrl;

    private FrameLayout mPlayerContainer;
    private FrameLayout mPlayerViews;
    private InputView mInputView;
    private PlaybackManager mPlaybackManager;
    /**
     * A non-null value means a player exists. startPlay and initPlayer return early while it is
     * set, and stopPlay releases it and sets it back to null, so a page holds at most one player
     * at a time.
     */
    private IxveVik mPlayer;
    /**
     * Built fresh by each startPlay that passes its guard, and replaced by updateVideoBean when
     * the helper returns a non-null bean. initPlayer reads its url, and onSend reads its asset id,
     * id and name.
     */
    private VideoBean mVideo;
    private User mUser;

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject baseObject, int code) {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.playback_frag;
    }

    /**
     * The page's place in the pager and the programme it plays, with its author and cover.
     */
    public void setArgs(int position, String contentId, String userId, String userCover, String coverUrl,
                        String location) {
        mContentId = contentId;
        mUserId = userId;
        mUserCover = userCover;
        mCoverUrl = coverUrl;
    }

    @Override
    protected void setupView() {
        super.setupView();
        mPlayerContainer = bind(R.id.fl_player_container);
        mPlayerViews = bind(R.id.fl_palyer_views);
        mInputView = bind(R.id.rl_input_view);
        if (mInputView != null) {
            mInputView.setVisibility(View.GONE);
            mInputView.setInputListener(mInputListener);
        }
        // The manager works over mPlayerViews, while the player itself is later placed in
        // mPlayerContainer.
        mPlaybackManager = new PlaybackManager(mPlayerViews, getActivity());
        mPlaybackManager.setCoverUrl(mCoverUrl);
        mPlaybackManager.initViews(mUserId);
        mPlaybackManager.updateGeekPicture(mUserCover);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the screen always stops playback. Coming into view starts it only if the
        // fragment is already resumed; otherwise onResume starts it later.
        if (!isVisibleToUser) {
            stopPlay();
        } else if (isResumed()) {
            startPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This mirrors setUserVisibleHint: a page that is resumed but off-screen in the pager
        // stays silent.
        if (getUserVisibleHint()) {
            startPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing releases the player rather than pausing it, so a later onResume goes through
        // startPlay and builds a new one.
        stopPlay();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPlaybackManager != null) {
            mPlaybackManager.onConfigurationChanged(newConfig);
        }
    }

    private void startPlay() {
        // Returns when the view is not set up yet, when a player already exists, or when there is
        // no content id to play.
        if (mPlaybackManager == null || mPlayer != null || TextUtils.isEmpty(mContentId)) {
            return;
        }
        mUser = UserService.getInstance(getContext()).getActiveAccountInfo();
        mVideo = new VideoBean();
        mVideo.setId(mContentId);
        mVideo.setType("VOD");
        mVideo.setImgUrl(mCoverUrl);
        PlaySession session = new PlaySession();
        session.setSessionId(mVideo);
        mPlaybackManager.setPlaySession(session);
        mPlaybackManager.update(mVideo, mUser);
        mPlaybackManager.showPrepare(true);

        // The callback can arrive after the page has been left or paused, so playVideo checks both
        // conditions again before creating the player.
        new PlayHelper(getActivity(), mVideo, mPlaybackManager).preparePlayData(PlayHelper.PREPARE_MODE_NO_AD, mUser,
                new PlayHelper.PlayCallback() {
                    @Override
                    public void playVideo() {
                        if (isResumed() && getUserVisibleHint()) {
                            initPlayer();
                        }
                    }

                    @Override
                    public void playVideoAd(List<MIGUVideoAdDataRef> videoAdList, List<MIGUVideoAdDataRef> sowingAdList) {
                        // Ad lists are ignored, and this goes straight to the same path as a plain
                        // play.
                        playVideo();
                    }

                    @Override
                    public void updateVideoBean(VideoBean videoBean, int status) {
                        if (videoBean != null) {
                            mVideo = videoBean;
                        }
                    }

                    @Override
                    public void onContentInfoCallback(VideoBean videoBean, boolean isFail) {
                        // Both callbacks ignore the bean they receive and push the current mVideo
                        // and mUser to the manager.
                        mPlaybackManager.update(mVideo, mUser);
                    }

                    @Override
                    public void onPlayUrlCallback(VideoBean videoBean) {
                        mPlaybackManager.update(mVideo, mUser);
                    }

                    @Override
                    public void onShieldInfoCallback(VideoBean videoBean, int status) {
                    }

                    @Override
                    public void requestRedPacketFrameAd() {
                    }
                });
        // The heat request is sent on every startPlay that gets past the guard, without waiting
        // for play data.
        requestShowHeat();
    }

    private void initPlayer() {
        // Without a play url there is nothing to start, and an existing player blocks a second
        // one, for example when playVideo is called twice.
        if (mVideo == null || TextUtils.isEmpty(mVideo.getUrl()) || mPlayer != null) {
            return;
        }
        SqmManager.getInstance().setVideo(mVideo);
        MGPlayerConfig config = IxveVik.initConfig(getContext(), 10000, true, mVideo.isStreaming(), mVideo.isLiveProgram());
        mPlayer = new IxveVik(getContext(), mPlayerContainer, mVideo, mPlaybackManager.getPlayerListener(),
                mPlaybackManager.getPlaySession(), config);
        mPlaybackManager.bindPlayer(mPlayer);
        mPlayer.setVideo(mVideo);
    }

    private void stopPlay() {
        // Calling this again does nothing once the player is gone, so onPause, onDestroy, exit and
        // the visibility change can all call it.
        if (mPlayer != null) {
            mPlayer.stopPlayback();
            mPlayer = null;
            if (mPlayerContainer != null) {
                // Emptying the container leaves nothing of the released player behind for the next
                // initPlayer.
                mPlayerContainer.removeAllViews();
            }
        }
    }

    /**
     * The programme's heat: "result" lists each programme with its "showHeat".
     */
    private void requestShowHeat() {
        GeekProgramObject programObject = new GeekProgramObject(getNetworkManager());
        programObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject object, int status) {
                JSONObject data = object.getData();
                // A null data object or a missing "result" array leaves the heat unchanged, as
                // does any failure, since dataObjectFailed is empty.
                JSONArray result = data == null ? null : data.optJSONArray("result");
                if (result != null) {
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject item = result.optJSONObject(i);
                        // Every matching item updates the heat, so the last match wins. For
                        // example, with result
                        // [{programId:"a",showHeat:5},{programId:"b",showHeat:9}] and mContentId
                        // "b", the call is updateGeekShowHeat(9). A missing showHeat gives
                        // optInt's 0.
                        if (item != null && TextUtils.equals(item.optString("programId"), mContentId)) {
                            mPlaybackManager.updateGeekShowHeat(item.optInt("showHeat"));
                        }
                    }
                }
            }

            @Override
            public void dataObjectFailed(BaseObject object, int status, JSONObject error) {
            }
        });
        programObject.getGeekProgramInfo(mContentId);
    }

    /**
     * Opens the comment input for this programme; it needs a signed-in user.
     */
    public void setInputVisible() {
        // A signed-out user is sent to login and the input stays hidden, so the caller has to open
        // it again after signing in.
        if (!UserService.getInstance(getContext()).hasActiveAccount()) {
            new LoginUtil(getContext()).startSDKLogin(getActivity());
            return;
        }
        if (mInputView != null) {
            mInputView.setComment(null, null, false);
            mInputView.setVisibility(View.VISIBLE);
            mInputView.requestFocus();
            // Focus is requested before the keyboard is shown, so the keyboard attaches to the
            // input's edit text.
            KeyBoardUtil.showKeybord(mInputView.getInputEditText());
        }
    }

    /**
     * The page is being left with the back key: playback stops at once.
     */
    public void exit() {
        stopPlay();
    }

    private final InputView.InputListener mInputListener = new InputView.InputListener() {
        @Override
        public void onExceedMaxlength() {
            UiUtil.showMessage(getString(R.string.mgplaydetail_beyond_max_number));
        }

        @Override
        public void onSend(String content, JSONObject comment, boolean isChild) {
            User user = UserService.getInstance(getContext()).getActiveAccountInfo();
            // The checks run in order: the video needs an asset id, then the text must be
            // non-empty, then the user needs a uid. Only when all three pass is a comment sent;
            // failing the last check starts login instead.
            if (mVideo == null || TextUtils.isEmpty(mVideo.getAssertId())) {
                UiUtil.showMessage(getString(R.string.mgplaydetail_cannot_comment_now));
            } else if (TextUtils.isEmpty(content)) {
                UiUtil.showMessage(getString(R.string.mgplaydetail_forget_comment));
            } else if (TextUtils.isEmpty(user.getUid())) {
                new LoginUtil(getContext()).startSDKLogin(getActivity());
            } else {
                ReplyCommentObject commentObject = new ReplyCommentObject(getNetworkManager());
                commentObject.setListener(new BaseObjectListener() {
                    @Override
                    public void dataObjectChanged(BaseObject object, int status) {
                        ReplyCommentBean result = ((ReplyCommentObject) object).getCommentResult();
                        boolean success = result != null && result.getBody() != null && result.getBody().isSuccess();
                        // Success needs a non-null result, a non-null body and isSuccess. The
                        // input is hidden on success, on a reported failure and on a network
                        // failure alike.
                        UiUtil.showMessage(getString(success ? R.string.mgplaydetail_comment_success_after
                                : R.string.mgplayer_act_fail));
                        hideInput();
                    }

                    @Override
                    public void dataObjectFailed(BaseObject object, int status, JSONObject error) {
                        UiUtil.showMessage(getString(R.string.mgplayer_act_fail));
                        hideInput();
                    }
                });
                commentObject.sendComment(user.getUid(), null, content, "1", mVideo.getAssertId(), mVideo.getId(),
                        mVideo.getContName());
            }
        }
    };

    private void hideInput() {
        if (mInputView != null) {
            // Clears the text, hides the keyboard from the edit text, then hides the view.
            mInputView.cleanInput();
            KeyBoardUtil.hideKeybord(mInputView.getInputEditText());
            mInputView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also stops playback here, in case the page is destroyed without a pause or visibility
        // change reaching stopPlay.
        stopPlay();
    }
}
