package com.cmcc.union.miguworldcupsdk.view.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WcCommentInputActivity;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.union.miguworldcupsdk.activity.helper.WorldCupDetailLayoutHelper;
import com.cmcc.union.miguworldcupsdk.bean.EventType;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.bean.WcBaseVideoBeanResponse;
import com.cmcc.union.miguworldcupsdk.comp.bean.LookBackItemBean;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.fragment.PlayerFragment2;
import com.cmcc.union.miguworldcupsdk.layout.MainPageFragmentEx;
import com.cmcc.union.miguworldcupsdk.util.HandlerUtil;
import com.cmcc.union.miguworldcupsdk.view.IWorldCupReviewView;
import com.cmcc.union.miguworldcupsdk.view.IWorldCupViewPlayerCall;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Review-state version of the shared WorldCupView. It is also the player fragment's callback
 * target and the click handler for the comment field and the send button.
 */
public class ReviewWorldView extends WorldCupView implements IWorldCupReviewView, View.OnClickListener, IWorldCupViewPlayerCall {

    public static final String TAG = "ReviewWorldView";

    public ReviewWorldView(WorldCupPlayDetailActivity activity,
                           WrapinterfaceHelper mInterfaceHelper,
                           WorldCupDetailLayoutHelper mWorldCupDetailLayoutHelper, JSONObject matchDetailsInfo) {
        super(activity, mInterfaceHelper, mWorldCupDetailLayoutHelper, matchDetailsInfo);
    }


    /**
     * The input-bar widgets are public and stay null until setReviewStatusLayoutView binds them;
     * setCacheComment and clearCacheComment check et_input for that reason.
     */
    public RelativeLayout rl_input_layout;
    public TextView et_input;
    public ImageView iv_chat_ok;

    /**
     * fl_player_container hosts the player fragment; movePlayerToNewContent moves it between the
     * fl_player_small and fl_player_big slots.
     */
    public FrameLayout fl_root_view;
    public FrameLayout fl_data;
    public FrameLayout fl_player_container;
    public FrameLayout fl_player_small;
    public WorldCupNestedScrollView svContent;
    public FrameLayout fl_player_big;
    public ToolBarView mToolBarView;
    public CopyRightView mCopyRightView;

    private MainPageFragmentEx mHomeFragment;
    private PlayerFragment2 mPlayerFragment;
    /**
     * Pixel height of the source strip, which is taken off the data area in small-player mode;
     * resizeLayout rewrites it on each small-mode pass.
     */
    private int sourceHeight = 0;
    private LinearLayout ll_copyright;
    private SimpleDraweeView sdv_sp_bg;


    @Override
    public void setReviewStatusLayoutView(JSONObject matchDetailsInfo) {
        // The layout is set before any bind call, since every id bound below belongs to this
        // review layout.
        activity.setContentView(R.layout.activity_worldcup_play_detail_review);
        fl_root_view = activity.bind(R.id.fl_root_view);
        fl_player_small = activity.bind(R.id.fl_player_small);
        fl_player_container = activity.bind(R.id.fl_player_container);
        svContent = activity.bind(R.id.sv_content);
        fl_data = activity.bind(R.id.fl_data);
        fl_player_big = activity.bind(R.id.fl_player_big);
        mToolBarView = new ToolBarView(activity, mInterfaceHelper, mWorldCupDetailLayoutHelper);
        rl_input_layout = activity.bind(R.id.rl_input_layout);
        et_input = activity.bind(R.id.et_input, this);
        iv_chat_ok = activity.bind(R.id.iv_chat_ok, this);
        ll_copyright = activity.bind(R.id.ll_copyright);
        sdv_sp_bg = activity.bind(R.id.sdv_sp_bg);

        // A non-empty background URL selects the sponsor variant of the source strip and shows the
        // background image; otherwise the plain variant is inflated into ll_copyright and the
        // image is hidden.
        if (!TextUtils.isEmpty(mWorldCupDetailLayoutHelper.getBean().getBgBody())) {
            LayoutInflater.from(activity).inflate(R.layout.view_living_video_source_sp, ll_copyright);
            if (!TextUtils.isEmpty(mWorldCupDetailLayoutHelper.getBean().getBgBody())) {
                sdv_sp_bg.setImageURI(Uri.parse(mWorldCupDetailLayoutHelper.getBean().getBgBody()));
                sdv_sp_bg.setVisibility(View.VISIBLE);
            }
        } else {
            LayoutInflater.from(activity).inflate(R.layout.view_living_video_source, ll_copyright);
            sdv_sp_bg.setVisibility(View.GONE);
        }

        // Created after the strip is inflated into ll_copyright, and told which variant was chosen
        // using the same getBgBody test.
        mCopyRightView = new CopyRightView(activity);
        mCopyRightView.setHaveBg(!StringUtils.isEmpty(mWorldCupDetailLayoutHelper.getBean().getBgBody()));
        mCopyRightView.updateTitle(mWorldCupDetailLayoutHelper.getBean().getTitle());
        // The source row is made visible 200 ms after setup rather than at once.
        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                mCopyRightView.rl_source.setVisibility(View.VISIBLE);
            }
        }, 200);

        setSmallPlayerContent();
        iv_chat_ok.setOnClickListener(this);
        // The list fragment gets "WC-REPLAY" as its id argument and the bean, serialized by Gson,
        // as params. If that JSON fails to parse, neither params nor matchDetailsInfo is set, but
        // the fragment is still added.
        Bundle bundle = new Bundle();
        bundle.putString("id", "WC-REPLAY");
        mHomeFragment = new MainPageFragmentEx();
        String jsonString = new Gson().toJson(mWorldCupDetailLayoutHelper.getBean());
        try {
            JSONObject paramsJson = new JSONObject(jsonString);
            mHomeFragment.params = paramsJson;
            mHomeFragment.matchDetailsInfo = matchDetailsInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHomeFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, though the change is then missing from that saved state.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_data, mHomeFragment)
                .commitAllowingStateLoss();

        // The player fragment receives the converted video bean under "VIDEO_OBJECT" and registers
        // this view as its callback target.
        mPlayerFragment = new PlayerFragment2();
        Bundle bundlePlayer = new Bundle();
        bundlePlayer.putParcelable("VIDEO_OBJECT", mWorldCupDetailLayoutHelper.getBean().convertBean());
        mPlayerFragment.setArguments(bundlePlayer);
        mPlayerFragment.setIWorldCupViewPlayer(this);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_player_container, mPlayerFragment)
                .commitAllowingStateLoss();

        LogUtil.d("zhx, WC: ReviewWorldView --> setReviewStatusLayoutView");
    }


    /**
     * getAd gets the converted bean only when the bean, its conversion and the conversion's id are
     * all present; in every other case it gets null, with the root view as the container each
     * time.
     */
    public void showReviewAd() {
        if (mWorldCupDetailLayoutHelper.getBean() != null && mWorldCupDetailLayoutHelper.getBean().convertBean() != null
                && !TextUtils.isEmpty(mWorldCupDetailLayoutHelper.getBean().convertBean().getId())) {
            getAd(mWorldCupDetailLayoutHelper.getBean().convertBean(), fl_root_view);
        } else {
            getAd(null, fl_root_view);
        }
    }

    @Override
    public void setSmallPlayerContent() {
        setSmallPlayerSize(fl_player_small);
    }

    /**
     * Sets fl_data's height so the list fills what the scroll view leaves free. Example at density
     * 3 (44dp = 132 px, 1dp = 3 px) with svContent measured at 1800 px: big player without toolbar
     * background gives 1800 - 132 + 3 = 1671, and with background gives 1803. In small mode both
     * branches use the same formula, so with SMALL_PLAYER_HEIGHT 630 and sourceHeight 120 the
     * result is 1800 - 630 - 120 + 3 = 1053 either way.
     */
    @Override
    public void resizeLayout(final boolean ifHasToolBarBg, final boolean isBig) {
        if (svContent != null) {
            // Posting defers the work until after the pending layout pass, so getMeasuredHeight
            // returns the real size rather than 0.
            svContent.post(new Runnable() {
                @Override
                public void run() {
                    // The cast requires fl_data's parent to be a LinearLayout; any other parent
                    // type throws ClassCastException.
                    LinearLayout.LayoutParams paramsOut = (LinearLayout.LayoutParams) fl_data.getLayoutParams();
                    if (isBig) {
                        if (!ifHasToolBarBg) {
                            paramsOut.height = svContent.getMeasuredHeight() - DeviceUtil.dip2px(activity, 44) + DeviceUtil.dip2px(activity, 1);
                        } else {
                            paramsOut.height = svContent.getMeasuredHeight() + DeviceUtil.dip2px(activity, 1);
                        }
                    } else {
                        if (!ifHasToolBarBg) {
                            sourceHeight = activity.getResources().getDimensionPixelSize(R.dimen.no_bg_video_source_height);
                            paramsOut.height = svContent.getMeasuredHeight() - WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT - sourceHeight + DeviceUtil.dip2px(activity, 1);
                        } else {
                            sourceHeight = activity.getResources().getDimensionPixelSize(R.dimen.no_bg_video_source_height);
                            paramsOut.height = svContent.getMeasuredHeight() - WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT - sourceHeight + DeviceUtil.dip2px(activity, 1);
                        }
                    }
                    fl_data.setLayoutParams(paramsOut);
                }
            });
        }
    }

    @Override
    public void updateStatusToolBar(String title, float alphaPer) {
        mToolBarView.updateStatusToolBar(title, alphaPer);
    }

    @Override
    public void movePlayerToNewContent(int toPosition) {
        movePlayerPositionToNewPosition(toPosition, fl_player_container, fl_player_big, fl_player_small);
    }

    /**
     * Sets up the scroll view for its first state: auto-expand to the small player height,
     * scrolling off, a toolbar fade listener, and a top margin for the toolbar. Each call adds
     * another scroll listener.
     */
    @Override
    public void initScrollViewPosition(final boolean ifHasToolBarBg) {
        if (svContent != null) {

            svContent.setAutoExpondHeight(WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT);
            svContent.setCanScroll(false);

            // The toolbar alpha follows the scroll only when the toolbar has no background. It is
            // scrollY divided by the small player height, for example 315 / 630 = 0.5. It is not
            // clamped, so scrolling past that height gives values above 1.
            svContent.addOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (!ifHasToolBarBg) {
                        float alphaPer = v.getScrollY() / (float) (WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT);
                        Log.e(TAG, "v.getScrollY():" + v.getScrollY());
                        Log.e(TAG, "SMALL_PLAYER_HEIGHT:" + WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT);
                        Log.e(TAG, "SMALL_PLAYER_HEIGHT:" + WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT);
                        Log.e(TAG, "alphaPer:" + alphaPer);
                        updateStatusToolBar("", alphaPer);
                    }
                }
            });
            // Content starts 44dp down, below the toolbar, only when the toolbar has a background;
            // otherwise it starts at the top and lies under the toolbar. The cast requires
            // svContent's parent to be a FrameLayout.
            svContent.post(new Runnable() {
                @Override
                public void run() {
                    if (ifHasToolBarBg) {
                        FrameLayout.LayoutParams resultLayoutParams = (FrameLayout.LayoutParams) svContent.getLayoutParams();
                        resultLayoutParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.dimen_44dp);
                        svContent.setLayoutParams(resultLayoutParams);
                    } else {
                        FrameLayout.LayoutParams resultLayoutParams = (FrameLayout.LayoutParams) svContent.getLayoutParams();
                        resultLayoutParams.topMargin = 0;
                        svContent.setLayoutParams(resultLayoutParams);
                    }
                }
            });
        }
    }

    @Override
    public void showOrHideBottomInputView(boolean ifShow) {
        showOrHideInputView(ifShow, rl_input_layout);
    }

    @Override
    public void showOrHideCopyRightView(boolean ifshow) {
        if (ifshow) {
            ll_copyright.setVisibility(View.VISIBLE);
        } else {
            ll_copyright.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrHideCopyRight(boolean ifshow) {
        if (mCopyRightView != null) {
            mCopyRightView.showOrHideCopyRight(ifshow);
        }
    }

    @Override
    public void showOrHidePlayTimes(boolean ifshow) {
        if (mCopyRightView != null) {
            mCopyRightView.showOrHidePlayTimes(ifshow);
        }
    }


    /**
     * Unlike its neighbours, this has no null check, so it must only be called after
     * setReviewStatusLayoutView has created mCopyRightView.
     */
    @Override
    public void updateCopyRightInfo(String title) {
        mCopyRightView.updateCopyRightInfo(title);
    }

    /**
     * Tapping the text field opens WcCommentInputActivity with request code 9527, passing the
     * current text as "cacheComment" when it is not empty, and sets NEED_PAUSE false first.
     * Tapping send posts an "INPUT_COMMENT" event carrying the text on the default EventBus, then
     * clears the field.
     */
    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        if (v.getId() == R.id.et_input) {
            PlayerFragment2.NEED_PAUSE = false;
            Intent intent = new Intent(activity, WcCommentInputActivity.class);
            if (!StringUtils.isEmpty(et_input.getText().toString())) {
                intent.putExtra("cacheComment", et_input.getText().toString());
            }
            activity.startActivityForResult(intent, 9527);
        } else if (v.getId() == R.id.iv_chat_ok) {
            EventType eventType = new EventType("INPUT_COMMENT");
            eventType.setComplexParam(et_input.getText().toString());
            EventBus.getDefault().post(eventType);
            clearCacheComment();
        }
    }

    /**
     * Fills the field and enables the send button whatever the text is, including an empty string;
     * clearCacheComment is the reverse and restores the hint.
     */
    public void setCacheComment(String cacheComment) {
        if (et_input != null) {
            et_input.setText(cacheComment);
            iv_chat_ok.setImageResource(R.drawable.ic_send_on);
            iv_chat_ok.setEnabled(true);
        }
    }

    public void clearCacheComment() {
        if (et_input != null) {
            et_input.setText("");
            et_input.setHint(ApplicationContext.application.getString(R.string.wdcup_some_tucao));
            iv_chat_ok.setImageResource(R.drawable.ic_send_off);
            iv_chat_ok.setEnabled(false);
        }
    }

    @Override
    public void setScrollable(boolean ifScrollAble) {
        setScrollAble(ifScrollAble, svContent);
    }

    @Override
    public void updatePlayNum(String num) {
        if (mCopyRightView != null) {
            mCopyRightView.updatePlayNum(num);
        }
    }

    @Override
    public void onEventInfo(int event, Object object) {

    }

    /**
     * Auto-advance after a replay ends. It searches the replay list linearly by id; on a match
     * that is not the last item, it plays the next item and scrolls the list to it. Example: for
     * list [A, B, C], finishing B (i = 1) plays C at position 2. Finishing C, or an id not in the
     * list, leaves playback unchanged.
     */
    @Override
    public void onVideoCompletion(Object videoDetailData) {
        if (videoDetailData != null && videoDetailData instanceof VideoDetailData && mHomeFragment != null) {
            VideoDetailData videoDetailDataNew = (VideoDetailData) videoDetailData;
            List<LookBackItemBean> replayVideoList = mHomeFragment.getReplayVideoListData();
            if (replayVideoList != null && videoDetailDataNew != null) {
                int size = replayVideoList.size();
                String videoId = videoDetailDataNew.getId();
                for (int i = 0; i < size; i++) {
                    if (videoId.equals(replayVideoList.get(i).getpID())) {
                        if (i < replayVideoList.size() - 1) {
                            int positionNew = i+1;
                            LookBackItemBean upBean = replayVideoList.get(positionNew);
                            changeProgram(upBean.getpID(),upBean.getDuration(),upBean.getStartTime(),upBean.getEndTime(),upBean.getName(),upBean.getType());
                            mHomeFragment.smoothScrollToPosition(positionNew);
                        }
                        break;
                    }
                }
            }
        }
    }


    @Override
    public void showOrHideBottomInputViewPraiseBtn(boolean ifShow) {

    }

    /**
     * Reports unlocked (false) when no player fragment exists.
     */
    public boolean isLock() {
        if(mPlayerFragment !=null){
            return mPlayerFragment.isLock();
        }
        return false;
    }

    public void changeProgram(final String programId,final String duration,final long startTime,final long endTime,final String title,final String type) {
        changeProgram(mPlayerFragment, programId,duration, startTime, endTime, title, type);
        if(mCopyRightView !=null){
            mCopyRightView.updateTitle(TextUtils.isEmpty(title) ? "" : title);
            try {
                // programId may be a JSON CommentaryList; if it parses to an object, that object's
                // pID is used for the play count. If it parses to null, or throws
                // JsonSyntaxException, the raw programId is used instead.
                WcBaseVideoBeanResponse.WcBaseVideoBean.CommentaryList commentaryList = new Gson().fromJson(programId, WcBaseVideoBeanResponse.WcBaseVideoBean.CommentaryList.class);
                if(commentaryList !=null){
                    mWorldCupDetailLayoutHelper.getPlayNum(commentaryList.getpID());
                }else{
                    mWorldCupDetailLayoutHelper.getPlayNum(programId);
                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                mWorldCupDetailLayoutHelper.getPlayNum(programId);
            }
        }
    }
}
