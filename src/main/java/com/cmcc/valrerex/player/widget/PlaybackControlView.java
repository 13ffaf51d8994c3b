/*
 * Builds and drives the on-screen controls for a video playback page: progress, seek bar, play or
 * pause, like, comment, share, follow and badge views, all inflated into one layout by initView.
 * Callers pass in the player through bindPlayer and the video and user through updateData, and
 * then keep updateStatus running, which refreshes the progress and time views once a second
 * through a weak-referenced handler. Like, follow and count requests go out through network
 * objects whose replies come back to dataObjectChanged or dataObjectFailed on this same view. A
 * like is applied to the UI at once and is undone if its request fails, while follow state changes
 * only after the server answers.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.likeanim.LikeButtonView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.model.CommentObject;
import com.cmcc.valrerex.foundation.network.model.GGuestAddRelationObject;
import com.cmcc.valrerex.foundation.network.model.GGuestCancelRelationObject;
import com.cmcc.valrerex.foundation.network.model.GGuestGetRelationObject;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.util.AppVar;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.HandlerUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.PlayHelper;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.adapter.TopicRecyclerAdapter;
import com.cmcc.valrerex.player.bean.LikeGKDetailBean;
import com.cmcc.valrerex.player.manager.PlaybackManager;
import com.cmcc.valrerex.player.model.LikeObject;
import com.zendarel.uem.amberio.UEMAgent;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackControlView extends BasePlayerControlView implements BaseObjectListener {
    /**
     * The only message MyHandler acts on; each delivery triggers one updateStatus pass, which
     * posts the next one.
     */
    private static final int MSG_UPDATE_STATUS = 0;
    private Activity mActivity;
    private Context mContext;
    private IxveVik mPlayer;
    private PlaybackManager mPlaybackManager;
    private VideoBean mVideo;
    private NetworkManager mNetworkManager;

    private ProgressBar mProgressBar;
    private MGSimpleDraweeView mCoverView;
    private TextView mTitleText;
    private TextView mLikeCountText;
    private TextView mCommentCountText;
    private ImageView mPlayButton;
    private TextView mCurrentTimeText;//视频播放时间
    private TextView mDurationText;//视频结束时间
    private SeekBar mSeekBar;
    private TextView mHotText;
    private RecyclerView mTopicRecyclerView;
    private LikeButtonView mLikeButton;

    private TopicRecyclerAdapter mTopicRecyclerAdapter;

    private ImageView mFollowButton;
    private ImageView mBadgeButton;

    private GGuestAddRelationObject mAddRelationObject;
    private GGuestCancelRelationObject mCancelRelationObject;
    private GGuestGetRelationObject mGetRelationObject;

    private CommentPopupWindow mCommentPopupWindow;
    private User mCurrentUser;
    private String mGeekUserId;
    /**
     * Local like counter. The server value from the count reply seeds it, taps change it by one at
     * a time, and it can drop below zero, in which case the text is left as it was.
     */
    private int likeCount = 0;
    //用于点赞按钮状态的填充
    private boolean mLikeButtonIsCheck = false;
    /**
     * Holds the server's liked flag from the last count reply.
     */
    private boolean hasLikeFirst = false;

    /**
     * When true, sharing uses a fixed page URL plus bGkMegagameShareName in the title instead of
     * the video's own share fields.
     */
    public boolean bGkMegagame = false;
    public String bGkMegagameShareName = "";


    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * this view.
     */
    private MyHandler mHandler = new MyHandler(this);
    private LikeObject mLikeObject;
    private CommentObject mCommentObject;
    private RelativeLayout mRootView;
    private RelativeLayout mRlBadgeHide;//半透明提示标签

    /**
     * Like requests are wired here, before initView, so updateData can ask for counts as soon as a
     * video arrives.
     */
    public PlaybackControlView(Context context, PlaybackManager manager) {
        super(context);
        this.mContext = context;
        mPlaybackManager = manager;
        mNetworkManager = RetrofitNetworkManager.getInstance(mContext);
        mLikeObject = new LikeObject(mNetworkManager);
        mLikeObject.setListener(this);
    }

    /**
     * Can be called more than once: a previous layout is removed before a fresh one is inflated,
     * and every view field is bound again.
     */
    public void initView(Activity activity, String pUserId) {
        mActivity = activity;
        mGeekUserId = pUserId;
        if (null != mRootView) {
            removeAllViews();
        }
        mRootView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.playback_control_view, null);
        this.addView(mRootView);

        // Every id bound with this as the second argument is one that onClick below dispatches on.
        bind(R.id.iv_close, this);
        bind(R.id.ll_like, this);
        bind(R.id.ll_comment, this);
        bind(R.id.iv_share, this);
        mBadgeButton = (ImageView) bind(R.id.iv_badge, this);

        mProgressBar = (ProgressBar) bind(R.id.pb_progress);//进度条
        mSeekBar = (SeekBar) bind(R.id.sb_seekbar);//拖动进度条
        mCoverView = (MGSimpleDraweeView) bind(R.id.sdv_cover, this);
        mTitleText = (TextView) bind(R.id.tv_title);//视频当前标题
        mLikeButton = (LikeButtonView) bind(R.id.iv_like, this);//视频点赞按钮
        mFollowButton = (ImageView) bind(R.id.iv_follow, this);//关注按钮
        mLikeCountText = (TextView) bind(R.id.tv_like_count);//视频点赞数
        mCommentCountText = (TextView) bind(R.id.tv_comment_count);
        mPlayButton = (ImageView) bind(R.id.iv_play, this);//播放按钮
        mCurrentTimeText = (TextView) bind(R.id.tv_current_time);//视频播放时间
        mDurationText = (TextView) bind(R.id.tv_duration_time);//视频结束时间
        mTopicRecyclerView = (RecyclerView) bind(R.id.rv_topic);//话题
        mHotText = (TextView) bind(R.id.tv_hot);//热度
        mRlBadgeHide = (RelativeLayout) bind(R.id.rl_badge);//半透明显示提示

        if (mProgressBar != null) {
            // Progress is kept in thousandths of the duration, and updateStatus and the seek
            // listener use the same 0 to 1000 scale.
            mProgressBar.setMax(1000);
        }
        if (mSeekBar != null) {
            mSeekBar.setMax(1000);
            mSeekBar.setOnSeekBarChangeListener(mSeekBarListener);
        }

        if (mLikeButton != null) {
            // The burst dots get the larger 120dp size, while the circle and the icon share 56dp.
            int circleSize = (int) getResources().getDimension(R.dimen.mg_120dp);
            int iconSize = (int) getResources().getDimension(R.dimen.mg_56dp);
            mLikeButton.setDotsSize(circleSize, circleSize);
            mLikeButton.setCircleSize(iconSize, iconSize);
            mLikeButton.setIconSize(iconSize, iconSize);
            mLikeButton.setImage(R.drawable.player_liked_ic, R.drawable.player_like_ic);
        }
        //话题
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTopicRecyclerAdapter = new TopicRecyclerAdapter(mContext);
        mTopicRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {
                // Nothing to do
            }
        });
        if (mTopicRecyclerView != null) {
            mTopicRecyclerView.setAdapter(mTopicRecyclerAdapter);
            mTopicRecyclerView.setHasFixedSize(true);
            mTopicRecyclerView.setLayoutManager(linearLayoutManager);
        }

        // The relation requests carry the profile user id passed to initView, so a later call with
        // a different id builds new ones.
        mAddRelationObject = new GGuestAddRelationObject(mNetworkManager, mGeekUserId);
        mCancelRelationObject = new GGuestCancelRelationObject(mNetworkManager, mGeekUserId);
        mGetRelationObject = new GGuestGetRelationObject(mNetworkManager, mGeekUserId);
        mAddRelationObject.setListener(this);
        mCancelRelationObject.setListener(this);
        mGetRelationObject.setListener(this);
        if (mGetRelationObject != null) {
            // Asks for the current relation at once so the follow button's state is set when
            // dataObjectChanged receives the reply.
            mGetRelationObject.loadData();
        }
    }


    @Override
    public void onClick(View view) {
        // Forwards the click to UEMAgent and then to the base class before this view's own
        // dispatch by id.
        UEMAgent.onClick(view);
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.iv_close) {
            // The close button stops playback and finishes the activity through
            // closePlaybackControlView.
            setlikeButton();
        } else if (id == R.id.sdv_cover) {
            //个人主页
            if (!TextUtils.isEmpty(mGeekUserId)) {
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                // The profile user id is stored under the target activity's class name before
                // routing, so the opened page can read it.
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestPersonalHomePageActivity", 1, mGeekUserId);
                actionBean.params.pageID = "G_GUEST";
                RouterRule.getInstance().processAction(mContext, actionBean);
            }
        } else if (id == R.id.iv_follow) {
            if (TextUtils.isEmpty(mGeekUserId)) {
                return;
            }
            // With no logged-in user or an empty uid, SDK login starts and no relation request is
            // sent.
            if (mCurrentUser == null || TextUtils.isEmpty(mCurrentUser.getUid())) {
                new LoginUtil(getContext()).startSDKLogin(mActivity);
                return;
            }
            if (mFollowButton != null) {
                // The button's selected state decides the action: unselected sends follow,
                // selected sends unfollow. The state flips only when dataObjectChanged reports
                // success.
                if (!mFollowButton.isSelected() && mAddRelationObject != null) {
                    mAddRelationObject.loadData();
                    ActionToProbeHelper.gkFocusProOPai(true,mGeekUserId);
                } else {
                    mCancelRelationObject.loadData();
                    ActionToProbeHelper.gkFocusProOPai(false,mGeekUserId);
                }
            }
        } else if (id == R.id.ll_like || id == R.id.iv_like) {
            doLike();
        } else if (id == R.id.ll_comment) {
            //评论
            String assertId = mVideo != null ? mVideo.getAssertId() : "";
            mCommentPopupWindow = new CommentPopupWindow(mActivity, null, assertId);
            mCommentPopupWindow.show();
        } else if (id == R.id.iv_share) {
            // When the video's share switch is true, sharing is blocked with a message and no
            // popup is shown.
            if (mVideo != null && mVideo.isShareSwitch()) {
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_forbid_share));
                return;
            }
            if (mVideo != null) {
                String shareUrl;
                String shareTitle;
                String shareSubtitle;
                String shareImgUrl;
                if(bGkMegagame){
                    // The video id is appended as the pid query value of a fixed share page.
                    shareUrl = "http://m.videoshare.example/mgs/share/gk/prd/home.html#/detail?pageId=0330588d624b431183d1c7199370d96b&pid=" + mVideo.getId();
                    // The title string is formatted with the share name and the video's content
                    // name.
                    shareTitle = ApplicationContext.application.getString(R.string.mgplayer_play_back_share_title,bGkMegagameShareName, mVideo.getContName());
                    shareSubtitle = ApplicationContext.application.getString(R.string.mgplayer_play_back_share_subtitle);
                    shareImgUrl = mVideo.getImgUrl();
                }else {
                    shareUrl = mVideo.getShareUrl();
                    shareTitle = mVideo.getShareTitle();
                    shareSubtitle = mVideo.getShareSubTitle();
                    shareImgUrl = mVideo.getImgUrl();
                }
                SharePopupWindow popupWindow = new SharePopupWindow(mActivity, null,
                        mVideo.getId(),
                        mVideo.getType(),
                        shareTitle,
                        shareSubtitle,
                        shareUrl,
                        shareImgUrl);
                popupWindow.show();
                popupWindow.setPromotionResourceType("POMS_PROGRAM");
                // Recording the share event is wrapped so an exception is only printed and never
                // undoes the popup already shown.
                try {
                    RouterRule.getInstance().addProbeIntercepter(getProbeLocation(), "USER_INTERACTION_SHARE", mVideo.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.iv_play) {
            switchPlayerStatus();
        } else if (id == R.id.iv_badge) {
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "GK_PERSON_CENTER";
            RouterRule.getInstance().processAction(mContext, actionBean);
        }
    }

    /**
     * Example: a video of type LIVE in landscape gives PLAY_LIVE_DETAIL_FULL_SCREEN, and with no
     * video loaded the result is PLAY_DETAIL whatever the orientation.
     */
    public String getProbeLocation() {
        String location = "PLAY_DETAIL";
        if (mVideo != null) {
            boolean isPortrait = DeviceUtil.isScreenOriatationPortrait(mActivity);
            if (TextUtils.equals("LIVE", mVideo.getType())) {
                location = isPortrait ? "PLAY_LIVE_DETAIL" : "PLAY_LIVE_DETAIL_FULL_SCREEN";
            } else {
                location = isPortrait ? "PLAY_DETAIL" : "PLAY_DETAIL_FULL_SCREEN";
            }
        }
        return location;
    }

    /**
     * 徽章提示，只显示一次，3秒后隐藏
     */
    public void showBadgeToast(boolean isShow) {
        // If the AppVar flag is already set, the hint stays hidden. Otherwise the flag is set to
        // isShow, so passing false leaves the hint able to appear on a later call.
        if (mRlBadgeHide != null) {
            if (AppVar.getInstance().isOpenGeekGameVideo()) {
                mRlBadgeHide.setVisibility(GONE);
            } else {
                mRlBadgeHide.setVisibility(isShow ? VISIBLE : GONE);
                AppVar.getInstance().setOpenGeekGameVideo(isShow);
                HandlerUtil.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        // After the 3000 ms delay, the hide is posted through this view so the
                        // visibility change runs on the view's UI thread.
                        PlaybackControlView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                mRlBadgeHide.setVisibility(GONE);
                            }
                        });
                    }
                }, 3000);
            }
        }
    }

    public void bindPlayer(IxveVik player) {
        mPlayer = player;
    }

    /**
     * Stores the user even when the video is null, so login checks in doLike and onClick see the
     * new user before the early return.
     */
    public void updateData(VideoBean video, User currentUser) {
        mVideo = video;
        mCurrentUser = currentUser;

        if (mVideo == null) {
            return;
        }

        //点赞数和评论数
        if (!TextUtils.isEmpty(mVideo.getAssertId()) && mLikeObject != null) {
            // Asks for like and comment counts only when the asset id is non-empty. The reply
            // updates the count texts and the like button in dataObjectChanged.
            mLikeObject.getLikeGKCommentCount(mVideo.getAssertId());
        }
        if (mTitleText != null) {
            mTitleText.setText(mVideo.getContName());
        }
        // An open comment popup reloads its comments so it matches the newly shown video.
        if (mCommentPopupWindow != null && mCommentPopupWindow.isShowing()) {
            mCommentPopupWindow.getComment();
        }
    }

    public void switchPlayerStatus() {
        if (mPlayer != null) {
            // Pausing also requests a pause ad for the current user. Resuming first dismisses the
            // manager's message. The play icon itself changes on the next updateStatus tick.
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                new PlayHelper(mActivity, mVideo, mPlaybackManager).getPauseAd(mCurrentUser);
            } else {
                if (mPlaybackManager != null) {
                    mPlaybackManager.dismissMessage(true);
                }
                mPlayer.resume();
            }
        }
    }

    /**
     * Applies the like at once, before the server answers: the button, the flag and the count
     * change now, and dataObjectFailed reverses them if request type 0 or 1 fails.
     */
    public void doLike() {
        // 未登录不进行点赞
        if (mCurrentUser == null || TextUtils.isEmpty(mCurrentUser.getUid())) {
            new LoginUtil(mContext).startSDKLogin(mActivity);
            return;
        }

        if (mVideo != null && mLikeButton != null && mLikeObject != null &&
                !TextUtils.isEmpty(mVideo.getAssertId())) {
            // The button's current checked state picks the request: unchecked sends a like,
            // checked sends a cancel, both with type "3" and the video's asset id.
            if (!mLikeButton.isChecked()) {
                mLikeObject.doLike(mVideo.getAssertId(), "3");
                mLikeButtonIsCheck = true;
            } else {
                mLikeObject.cancellike(mVideo.getAssertId(), "3");
                mLikeButtonIsCheck = false;
            }
            // Example: a count of 10 becomes 11 on like. Cancelling from 0 makes the counter -1,
            // and the text keeps showing 0.
            if (mLikeButtonIsCheck) {
                likeCount++;
                mLikeCountText.setText(String.valueOf(likeCount));
            } else {
                likeCount--;
                if (likeCount >= 0) {
                    mLikeCountText.setText(String.valueOf(likeCount));
                }
            }
            mLikeButton.setChecked(mLikeButtonIsCheck);
            // The favourite event is recorded after the UI change, and any exception from it is
            // only printed.
            try {
                if (mLikeButtonIsCheck) {
                    RouterRule.getInstance().addProbeIntercepter(getProbeLocation(), "INTERACTION_ADD_TO_FAVOURITE", mVideo.getId());
                } else {
                    RouterRule.getInstance().addProbeIntercepter(getProbeLocation(), "INTERACTION_DEL_TO_FAVOURITE", mVideo.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateGeekPicture(String pUrl) {
        if (mCoverView != null) {
            mCoverView.setImageURI(pUrl);
        }
    }

    public void updateGeekTopic(List<String> pTopics) {
        // A null or empty list hides the topic row. Otherwise the row is shown and the topics are
        // handed to the adapter.
        if (pTopics != null && pTopics.size() > 0) {
            if (mTopicRecyclerView != null) {
                mTopicRecyclerView.setVisibility(VISIBLE);
            }
            if (mTopicRecyclerAdapter != null) {
                mTopicRecyclerAdapter.addItems(pTopics);
            }
        } else {
            if (mTopicRecyclerView != null) {
                mTopicRecyclerView.setVisibility(GONE);
            }
        }
    }

    public void updateGeekShowHeat(int pShowHeat) {
        if (mHotText != null) {
            // A heat of zero or below hides the text instead of showing the number.
            if (pShowHeat > 0) {
                mHotText.setVisibility(VISIBLE);
                mHotText.setText(String.valueOf(pShowHeat));
            } else {
                mHotText.setVisibility(GONE);
            }
        }
    }

    public void setGeekBadgeVisibility(boolean bShowBadge) {
        if (mBadgeButton != null) {
            mBadgeButton.setVisibility(bShowBadge ? VISIBLE : GONE);
        }
    }

    public void setFollowButtonVisibility(boolean bShowFollow) {
        if (mFollowButton != null) {
            mFollowButton.setVisibility(bShowFollow ? VISIBLE : GONE);
        }
    }


    public void updateStatus() {
        long position = 0;
        int percentage = 0;
        if (mPlayer != null) {
            // Position is scaled by 1000 as a long before dividing, giving thousandths. Example:
            // position 30000 with duration 120000 gives 30000000 / 120000 = 250, so both bars sit
            // at a quarter.
            position = mPlayer.getCurrentPosition() * 1000L;
            // A zero position or duration leaves the percentage at 0, which avoids dividing by
            // zero.
            if (position != 0 && mPlayer.getDuration() != 0) {
                percentage = (int) (position / mPlayer.getDuration());
            }
            if (mProgressBar != null) {
                mProgressBar.setProgress(percentage);
            }
            if (mCurrentTimeText != null) {
                mCurrentTimeText.setText(TimeUtil.time2String(mPlayer.getCurrentPosition()));
            }
            if (mDurationText != null) {
                mDurationText.setText(TimeUtil.time2String(mPlayer.getDuration()));
            }
            // The seek bar moves only when a positive duration is known. The progress bar is set
            // even when the value is 0.
            if (mSeekBar != null && mPlayer.getDuration() > 0) {
                mSeekBar.setProgress(percentage);
            }
            if (mPlayer.isPlaying()) {
                if (mPlayButton != null) {
                    mPlayButton.setImageResource(R.drawable.player_pause_ic);
                }
            } else {
                if (mPlayButton != null) {
                    mPlayButton.setImageResource(R.drawable.player_play_ic);
                }
            }
        } else {
            if (mPlayButton != null) {
                mPlayButton.setImageResource(R.drawable.player_play_ic);
            }
        }
        // Any pending tick is removed before posting the next one, so repeated calls keep a single
        // one-second loop instead of stacking several.
        if (mHandler != null) {
            if (mHandler.hasMessages(MSG_UPDATE_STATUS)) {
                mHandler.removeMessages(MSG_UPDATE_STATUS);
            }
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_STATUS, 1000);
        }
    }

    /**
     * Stops the one-second loop by dropping the pending tick. A later updateStatus call starts it
     * again.
     */
    public void resetStatus() {
        if (mHandler != null && mHandler.hasMessages(MSG_UPDATE_STATUS)) {
            mHandler.removeMessages(MSG_UPDATE_STATUS);
        }
    }

    @Override
    public void dataObjectChanged(BaseObject pDataObject, int pRequestType) {
        if (pDataObject instanceof LikeObject) {
            LikeObject object = (LikeObject) pDataObject;
            JSONObject likeObject;
            // Like replies are ignored when they carry no data or when no video is loaded. This
            // holds for the count reply too.
            if (object.getData() == null || null == mVideo) {
                return;
            }
            // Types 0 and 1 only parse the reply JSON and read its code without changing any view,
            // while type 4 carries the counts.
            switch (pRequestType) {
                case 0:
                    try {
                        likeObject = new JSONObject(object.getData().toString());
                        if (mLikeButton != null && likeObject.has("code")) {
                            likeObject.optInt("code");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        likeObject = new JSONObject(object.getData().toString());
                        if (mLikeButton != null && likeObject.has("code")) {
                            likeObject.optInt("code");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    LikeGKDetailBean likeGKDetailBean = object.getLikeGKDetailBean();
                    if (likeGKDetailBean != null && likeGKDetailBean.getBody() != null) {
                        // The server count replaces the local counter, so later taps count up or
                        // down from this value.
                        likeCount = likeGKDetailBean.getBody().getLikeCount();
                        String like = String.valueOf(likeCount);
                        if (mLikeCountText != null && !TextUtils.isEmpty(like)) {
                            mLikeCountText.setText(like);
                        }
                        if (mLikeButton != null) {
                            hasLikeFirst = likeGKDetailBean.getBody().isHasLike();
                            // Syncing the flag with the server's liked state keeps the rollback in
                            // dataObjectFailed consistent with what the button shows.
                            mLikeButtonIsCheck = hasLikeFirst;
                            mLikeButton.setChecked(hasLikeFirst);
                        }
                        String comment = String.valueOf(likeGKDetailBean.getBody().getCommentCount());
                        if (mCommentCountText != null && !TextUtils.isEmpty(comment)) {
                            mCommentCountText.setText(comment);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (pDataObject instanceof CommentObject) {
            // 评论结果在此不处理
        } else if (pDataObject instanceof GGuestAddRelationObject) {
            GGuestAddRelationObject object = (GGuestAddRelationObject) pDataObject;
            if (object.isSuccess()) {
                if (mFollowButton != null) {
                    mFollowButton.setSelected(true);
                }
            } else {
                // A 401 failure routes to the GK_REGISTER page. Any other failure shows the
                // server's message and leaves the button unselected.
                if (object.getCode() == 401) {
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    actionBean.params.pageID = "GK_REGISTER";
                    RouterRule.getInstance().processAction(mContext, actionBean);
                } else {
                    UiUtil.showMessage(object.getMessage());
                }
            }
        } else if (pDataObject instanceof GGuestCancelRelationObject) {
            GGuestCancelRelationObject object = (GGuestCancelRelationObject) pDataObject;
            if (object.isSuccess()) {
                if (mFollowButton != null) {
                    mFollowButton.setSelected(false);
                }
            } else {
                UiUtil.showMessage(object.getMessage());
            }
        } else if (pDataObject instanceof GGuestGetRelationObject) {
            if (mFollowButton != null) {
                // Turns an INVISIBLE button VISIBLE but keeps a GONE button GONE, so an earlier
                // setFollowButtonVisibility(false) still holds.
                mFollowButton.setVisibility(mFollowButton.getVisibility() != GONE ? VISIBLE : GONE);
                GGuestGetRelationObject object = (GGuestGetRelationObject) pDataObject;
                // Relation type 0 hides the button, 1 and 3 select it, and -1 and 2 unselect it.
                // Any other value leaves it as it was.
                int geekRelationType = object.getType(mGeekUserId);
                if (geekRelationType == -1) {
                    mFollowButton.setSelected(false);
                } else if (geekRelationType == 0) {
                    mFollowButton.setVisibility(GONE);
                } else if (geekRelationType == 1) {
                    mFollowButton.setSelected(true);
                } else if (geekRelationType == 3) {
                    mFollowButton.setSelected(true);
                } else if (geekRelationType == 2) {
                    mFollowButton.setSelected(false);
                }
            }
        }
    }

    @Override
    public void dataObjectFailed(BaseObject pDataObject, int pRequestType, JSONObject pErrorJSON) {
        if (pDataObject instanceof LikeObject) {
            switch (pRequestType) {
                case 0:
                case 1:
                    // Undo the optimistic change made in doLike.
                    likeCount += mLikeButtonIsCheck ? -1 : 1;
                    mLikeButtonIsCheck = !mLikeButtonIsCheck;
                    // A negative counter leaves the text unchanged, just as doLike does.
                    if (mLikeCountText != null && likeCount >= 0) {
                        mLikeCountText.setText(String.valueOf(likeCount));
                    }
                    if (mLikeButton != null) {
                        mLikeButton.setChecked(mLikeButtonIsCheck);
                    }
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_act_fail));
                    break;
                default:
                    break;
            }
        } else if (pDataObject instanceof GGuestAddRelationObject) {
            // Follow and unfollow failures only show a message, because the button's selected
            // state changes only on success.
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_act_fail));
        } else if (pDataObject instanceof GGuestCancelRelationObject) {
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_act_fail));
        }
    }

    public interface OnKeyDownListener {
        void setOnKeyDownListener();
    }

    public void setlikeButton() {
        closePlaybackControlView();
    }

    //关闭界面
    private void closePlaybackControlView() {
        // Playback is stopped before the activity finishes, so nothing is left playing once the
        // page closes.
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * 拖动事件
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Holds the target position computed in onProgressChanged. Because fromuser is not
        // checked, it also follows the progress changes that updateStatus makes.
        int newposition;
        int duration;

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            UEMAgent.onStopTrackingTouch(this, bar);
            if (mPlayer != null && mVideo != null && mHandler != null) {
                // Live programs seek through playLiveSeek and everything else through seekTo. The
                // one-second refresh loop then restarts.
                if (mVideo.isLiveProgram()) {
                    mPlayer.playLiveSeek(newposition);
                } else {
                    mPlayer.seekTo(newposition);
                }
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_STATUS, 1000);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            if (mHandler != null) {
                // Pausing the refresh while dragging stops updateStatus from pulling the thumb
                // back to the playing position.
                mHandler.removeMessages(MSG_UPDATE_STATUS);
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (mPlayer != null) {
                duration = mPlayer.getDuration();
                // Multiplying by 1L makes the product long, so large durations do not overflow
                // int. Example: progress 500 of a 120000 duration gives 120000 * 500 / 1000 =
                // 60000.
                newposition = (int) (duration * 1L * progress / 1000);
            }
        }
    };

    /**
     * Keeps the view behind a WeakReference so a pending delayed tick does not hold the view in
     * memory. Once the view is collected, messages are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<PlaybackControlView> controlViewReference;

        public MyHandler(PlaybackControlView view) {
            controlViewReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            PlaybackControlView view = controlViewReference.get();
            if (view != null) {
                if (msg.what == MSG_UPDATE_STATUS) {
                    view.updateStatus();
                }
            }
        }
    }
}
