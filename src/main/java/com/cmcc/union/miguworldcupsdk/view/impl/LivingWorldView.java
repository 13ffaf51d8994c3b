package com.cmcc.union.miguworldcupsdk.view.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WcChatInputActivity;
import com.cmcc.union.miguworldcupsdk.activity.WcCommentInputActivity;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.union.miguworldcupsdk.activity.helper.SwitchManagerHelper;
import com.cmcc.union.miguworldcupsdk.activity.helper.WorldCupDetailLayoutHelper;
import com.cmcc.union.miguworldcupsdk.adapter.MutuViewAdapter;
import com.cmcc.union.miguworldcupsdk.bean.Danmaku;
import com.cmcc.union.miguworldcupsdk.bean.EventType;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.bean.WcBaseVideoBeanResponse;
import com.cmcc.union.miguworldcupsdk.comp.bean.LiveItemBean;
import com.cmcc.union.miguworldcupsdk.comp.bean.LookBackItemBean;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.AppInfoInterface;
import com.cmcc.union.miguworldcupsdk.fragment.PlayerFragment2;
import com.cmcc.union.miguworldcupsdk.layout.MainPageFragmentEx;
import com.cmcc.union.miguworldcupsdk.util.HandlerUtil;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.cmcc.union.miguworldcupsdk.view.IWorldCupLivingView;
import com.cmcc.union.miguworldcupsdk.view.IWorldCupViewPlayerCall;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedScrollView;
import com.cmcc.union.miguworldcupsdk.widget.dialog.WCLiveProgrammSelectorDialogFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the live-stage view: it implements the living-view contract, handles clicks on the
 * input bar and praise buttons, and receives player callbacks through IWorldCupViewPlayerCall.
 */
public class LivingWorldView extends WorldCupView implements IWorldCupLivingView, View.OnClickListener, IWorldCupViewPlayerCall {
    public static final String TAG = "LivingWorldView";

    public MainPageFragmentEx mHomeFragment;
    public RelativeLayout rl_input_layout;
    private LinearLayout ll_copyright;
    private CopyRightView mCopyRightView;
    public RecyclerView mutiviewRecyclerView;
    public FrameLayout overlayContainer;
    public LinearLayout ll_muti_angle_view;
    public MGSimpleDraweeView floatView;
    private SimpleDraweeView sdv_sp_bg;

    public FrameLayout fl_root_view;
    public ToolBarView mToolBarView;
    public FrameLayout fl_player_container;
    public FrameLayout fl_player_small;
    public FrameLayout fl_player_big;
    public WorldCupNestedScrollView svContent;
    public FrameLayout fl_data;
    public ImageView hot_text;
    public TextView tv_chat;
    public ImageView btn_daily_task;
    public ImageView btn_present;
    public ImageView btn_praise;
    public ImageView iv_praise_anim1;
    public ImageView iv_praise_anim2;
    public RelativeLayout layout_praise;

    private PopupWindow taskPopWindow;
    private PopupWindow chargePopWindow;
    private PopupWindow presentView;
    private Animation mPraiseAnim1;
    private Animation mPraiseAnim2;

    public PlayerFragment2 mPlayerFragment;
    /**
     * Starts at 787 and is overwritten by the value passed to setLivingStatusLayoutView. onClick
     * compares it with 787 to choose between the chat input and the comment input.
     */
    private int PP_TAG = 787;
    private View view_cover_blanket;
    private TextView tv_cp_wc;
    private RelativeLayout rl_tips_wc;
    /**
     * Together with mFloatBottom, records the float view's dragged vertical bounds in pixels. Zero
     * means no position is kept, and layoutChangeListener then leaves the view where the parent
     * puts it.
     */
    private int mFloatTop;
    private int mFloatBottom;
    private String mMutilViewSelectPId = "1";

    public VideoDetailData videoDetailData = new VideoDetailData();
    private JSONObject matchDetailsInfo;

    /**
     * Only hands the dependencies to the base class, with null as the fourth argument. No views
     * exist until setLivingStatusLayoutView runs.
     */
    public LivingWorldView(WorldCupPlayDetailActivity activity, WrapinterfaceHelper mInterfaceHelper,
                           WorldCupDetailLayoutHelper mWorldCupDetailLayoutHelper) {
        super(activity, mInterfaceHelper, mWorldCupDetailLayoutHelper,null);
    }
    /**
     * Builds a page id from the stage, the competition type and the sport. Preview maps to P, Live
     * to L and any other stage to R. competitionType 1 gives VS and anything else gives NVS, and
     * sportItemId 2 adds a suffix. Example: a live match with type 1 and sport 2 gives
     * "MATCH_L_VS_BASCKETBALL01", while a preview with type 0 and sport 1 gives "MATCH_P_NVS".
     */
    private String makeLayoutPageId(JSONObject indexMatch) {
        int period = WorldCupTimeUtil.getMatchStage(indexMatch);
        String periodStr = "MATCH_";
        periodStr += period == WorldCupTimeUtil.Preview ? "P" : (period == WorldCupTimeUtil.Live ? "L" : "R");
        periodStr += '_';
        periodStr += (indexMatch.optInt("competitionType") == 1 ? "VS" : "NVS");
        periodStr += (indexMatch.optInt("sportItemId") == 2 ? "_BASCKETBALL01": "");
        return periodStr;
    }

    @Override
    public void setLivingStatusLayoutView(int PP_TAG, JSONObject matchDetailsInfo) {
        // The layout must be set before any bind call, because every lookup below searches this
        // newly set content view.
        activity.setContentView(R.layout.activity_worldcup_play_detail_living);

        fl_root_view = (FrameLayout) activity.bind(R.id.fl_root_view);
        overlayContainer = (FrameLayout) activity.bind(R.id.overlay_container);
        floatView = (MGSimpleDraweeView) activity.bind(R.id.iv_mutil_view);
        sdv_sp_bg = (SimpleDraweeView) activity.bind(R.id.sdv_sp_bg);
        fl_player_small = (FrameLayout) activity.bind(R.id.fl_player_small);
        fl_player_container = (FrameLayout) activity.bind(R.id.fl_player_container);
        svContent = (WorldCupNestedScrollView) activity.bind(R.id.sv_content);
        ll_muti_angle_view = (LinearLayout) activity.bind(R.id.ll_muti_angle_view);
        fl_data = (FrameLayout) activity.bind(R.id.fl_data);
        fl_player_big = (FrameLayout) activity.bind(R.id.fl_player_big);
        rl_input_layout = (RelativeLayout) activity.bind(R.id.rl_input_layout);
        // The views bound with this listener are the ones whose ids onClick dispatches on.
        hot_text = (ImageView) activity.bind(R.id.hot_text, this);
        tv_chat = (TextView) activity.bind(R.id.tv_chat, this);
        btn_daily_task = (ImageView) activity.bind(R.id.btn_daily_task, this);
        btn_present = (ImageView) activity.bind(R.id.btn_present, this);
        btn_praise = (ImageView) activity.bind(R.id.btn_praise, this);
        iv_praise_anim1 = (ImageView) activity.bind(R.id.iv_praise_anim1);
        iv_praise_anim2 = (ImageView) activity.bind(R.id.iv_praise_anim2);
        layout_praise = (RelativeLayout) activity.bind(R.id.layout_praise);
        ll_copyright = (LinearLayout) activity.bind(R.id.ll_copyright);

        view_cover_blanket = activity.bind(R.id.view_cover_blanket);
        rl_tips_wc = (RelativeLayout) activity.findViewById(R.id.rl_tips_wc);
        tv_cp_wc = (TextView) activity.findViewById(R.id.tv_cp_wc);

        // Stores the caller's tag over the default, so later chat taps branch on the tag given
        // here.
        this.PP_TAG = PP_TAG;
        setCopyright();
        // Reserves room for the 44dp title strip only when the bean has a background title.
        setSVContentTopMargin(!TextUtils.isEmpty(mWorldCupDetailLayoutHelper.getBean().getBgTitle()));
        // A non-empty background body selects the background variant of the source header and
        // shows the image. Otherwise the plain variant is inflated and the multi-angle strip gets
        // its own drawable background. Either variant is inflated into ll_copyright.
        if (!TextUtils.isEmpty(mWorldCupDetailLayoutHelper.getBean().getBgBody())) {
            LayoutInflater.from(activity).inflate(R.layout.view_living_video_source_sp, ll_copyright);
            sdv_sp_bg.setImageURI(Uri.parse(mWorldCupDetailLayoutHelper.getBean().getBgBody()));
            sdv_sp_bg.setVisibility(View.VISIBLE);
        } else {
            LayoutInflater.from(activity).inflate(R.layout.view_living_video_source, ll_copyright);
            sdv_sp_bg.setVisibility(View.GONE);
            ll_muti_angle_view.setBackground(ll_muti_angle_view.getResources().getDrawable(R.drawable.bg_living_source));

        }
        // Built after the header has been inflated into ll_copyright. Its background flag uses the
        // same bgBody test as above, so the two stay in step.
        mCopyRightView = new CopyRightView(activity);
        mCopyRightView.setHaveBg(!StringUtils.isEmpty(mWorldCupDetailLayoutHelper.getBean().getBgBody()));
        mCopyRightView.updateTitle(mWorldCupDetailLayoutHelper.getBean().getTitle());
        // The source row is shown 200 ms later through a delayed post, not at once.
        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                mCopyRightView.rl_source.setVisibility(View.VISIBLE);
            }
        }, 200);

        mToolBarView = new ToolBarView(activity, mInterfaceHelper, mWorldCupDetailLayoutHelper);
        setSmallPlayerContent();//小屏切换
        initPlatformView();
        initPraiseAnimation();
        updateMenuFragment();
        // The player fragment receives the converted bean as the "VIDEO_OBJECT" parcelable and
        // gets this view as its player callback. onVideoCompletion and onEventInfo are the
        // callback methods this class provides.
        mPlayerFragment = new PlayerFragment2();
        Bundle bundle = new Bundle();
        bundle.putParcelable("VIDEO_OBJECT",mWorldCupDetailLayoutHelper.getBean().convertBean());
        mPlayerFragment.setArguments(bundle);
        mPlayerFragment.setIWorldCupViewPlayer(this);
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state. The cost is that the transaction may not be kept if state is restored.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_player_container, mPlayerFragment).commitAllowingStateLoss();
        LogUtil.d("jdoe, WC: LivingWorldView --> setLivingStatusLayoutView");
    }

    /**
     * Creates the data-page fragment at most once. Later calls do nothing once mHomeFragment is
     * set, and the method returns early when views info, the bean or showList is missing. The bean
     * is turned into a JSONObject with Gson so the match stage can be read from its fields. The
     * first showList entry whose period equals that stage and whose pageId is non-empty wins.
     * Example: at stage Live with entries for Preview and Live, only the Live entry's pageId is
     * used.
     */
    public void updateMenuFragment() {

        if (mWorldCupDetailLayoutHelper.getViewsInfo() == null || mWorldCupDetailLayoutHelper.getBean()==null) {
            return;
        }
        if (mHomeFragment == null) {
            try {
                String beanStr = new Gson().toJson(mWorldCupDetailLayoutHelper.getBean());
                JSONObject paramsJson = new JSONObject(beanStr);
                JSONObject indexMatch = mWorldCupDetailLayoutHelper.getViewsInfo();
                JSONArray viewArray = indexMatch.optJSONArray("showList");
                if (viewArray == null) {
                    return;
                }
                for (int i = 0; i < viewArray.length(); i++) {
                    JSONObject viewObj = viewArray.optJSONObject(i);
                    if(viewObj ==null) continue;
                    int period = viewObj.optInt("period");
                    String pageId = viewObj.optString("pageId");
                    String mgdbId = paramsJson.optString("mgdbId");
                    // Entries whose period differs from the current stage are skipped, as are
                    // entries without a pageId, so a showList with no match leaves mHomeFragment
                    // null.
                    if (WorldCupTimeUtil.getMatchStage(paramsJson) == period) {
                        if (StringUtils.isNotEmpty(viewObj.optString("pageId"))) {
                            // Switch-manager setup failures are swallowed here so the page
                            // fragment is still created.
                            try {
                                SwitchManagerHelper.getInstance().initSwitchManager(viewObj);
                                SwitchManagerHelper.getInstance().initParams(mWorldCupDetailLayoutHelper.getManager(),mgdbId,period);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The fragment receives the full views info under "tabView" along with
                            // the bean's fields through its public params field.
                            paramsJson.put("tabView",mWorldCupDetailLayoutHelper.getViewsInfo());
                            mHomeFragment = new MainPageFragmentEx();
                            Bundle bundle = new Bundle();
                            bundle.putString("id", pageId);
                            mHomeFragment.params = paramsJson;
                            mHomeFragment.setArguments(bundle);
                            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_data, mHomeFragment).commitAllowingStateLoss();
                            // Stops after the first match, so any later entries with the same
                            // period are ignored.
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the converted bean to getAd only when it exists and has a non-empty id. Otherwise it
     * passes null, and the ad is still requested against the root view.
     */
    public void showLivingAd() {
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
     * The three flags are not used. Posting to svContent runs after layout, so getMeasuredHeight
     * returns the measured size rather than 0, and fl_data is made exactly as tall as the visible
     * scroll area. Nothing happens while svContent is null.
     */
    @Override
    public void resizeLivingLayout(boolean isFullScreen, boolean needSlide, boolean isOpenDanmu) {
        if (svContent != null)
            svContent.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fl_data.getLayoutParams();
                    layoutParams.height = svContent.getMeasuredHeight();
                    fl_data.setLayoutParams(layoutParams);

                }
            });

    }

    /**
     * mToolBarView is used without a null check, so this needs setup to have run. A non-empty pId
     * sets the state flag through the player fragment. An empty pId falls back to the toolbar,
     * using the bean's page id.
     */
    @Override
    public void updateStatusToolBar(String pId, float scrollDy) {
        mToolBarView.updateStatusToolBar(pId, scrollDy);
        WcBaseVideoBeanResponse.WcBaseVideoBean videoBean = mWorldCupDetailLayoutHelper.getBean();
        updateToolBarSwitchUI();
        if (!TextUtils.isEmpty(pId)) {
            if(mPlayerFragment!=null){
                mPlayerFragment.setProgramStateFlag();
            }
        } else {
            if (videoBean != null) {
                mToolBarView.setProgramStateFlag(videoBean.getPageId());
            }
        }
    }

    @Override
    public void movePlayerToNewContent(int top) {
        // Passes all three player containers to the base class, which moves the player among them
        // for the given top.
        movePlayerPositionToNewPosition(top, fl_player_container, fl_player_big, fl_player_small);
    }

    /**
     * Adds up dimension resources: the source-header height for the background or plain variant,
     * plus the multi-view strip when present. Example: hasBg with a multi-view gives
     * has_bg_video_source_height plus muti_view_height as the auto-expand height.
     */
    @Override
    public void setAutoExpondHeight(boolean hasBg, boolean hasMutiView) {
        if (svContent != null) {
            int totalHeight = 0;
            if (hasBg) {
                totalHeight += svContent.getResources().getDimensionPixelSize(R.dimen.has_bg_video_source_height);
            } else {
                totalHeight += svContent.getResources().getDimensionPixelSize(R.dimen.no_bg_video_source_height);
            }

            if (hasMutiView)
                totalHeight += svContent.getResources().getDimensionPixelSize(R.dimen.muti_view_height);

            svContent.setAutoExpondHeight(totalHeight);
        }
    }

    @Override
    public void initScrollViewPosition(boolean hasBg) {
        // The small player sits 44dp lower when a background title strip is shown, and at 0
        // otherwise.
        if (hasBg) {
            if (fl_player_small != null) {
                FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) fl_player_small.getLayoutParams();
                layout.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.dimen_44dp);
                fl_player_small.setLayoutParams(layout);
            }
        } else {
            if (fl_player_small != null) {
                FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) fl_player_small.getLayoutParams();
                layout.topMargin = 0;
                fl_player_small.setLayoutParams(layout);
            }
        }
        // Scrolling is turned back on and the content margin is recomputed with the same flag, so
        // player and content keep the same offset.
        if (svContent != null) {
            svContent.setCanScroll(true);
            setSVContentTopMargin(hasBg);

        }
    }
    /**
     * Posted so the change applies after the current layout pass. The content starts below the
     * small player (SMALL_PLAYER_HEIGHT), plus 44dp when a background title strip is shown.
     * svContent must already be bound, because the post is called on it without a check.
     */
    private void setSVContentTopMargin(boolean hasBg) {
        svContent.post(new Runnable() {
            @Override
            public void run() {
                if (hasBg) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) svContent.getLayoutParams();
                    layoutParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.dimen_44dp) + WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT;
                    svContent.setLayoutParams(layoutParams);
                } else {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) svContent.getLayoutParams();
                    layoutParams.topMargin = WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT;
                    svContent.setLayoutParams(layoutParams);
                }
            }
        });
    }



    /**
     * Refreshes the TV and share buttons. It does nothing before the toolbar exists.
     */
    public void updateToolBarSwitchUI() {
        if (mToolBarView != null) {
            mToolBarView.setTvButtonVisibility();
            mToolBarView.setShareButtonVisibility();
        }
    }


    /**
     * Uses the same margin rule as setSVContentTopMargin, but for the tips row:
     * SMALL_PLAYER_HEIGHT, plus 44dp with a background. The change is posted to run after layout.
     */
    private void setcopyrightTopMargin(boolean hasBg) {
        rl_tips_wc.post(new Runnable() {
            @Override
            public void run() {
                if (hasBg) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_tips_wc.getLayoutParams();
                    layoutParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.dimen_44dp) + WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT;
                    rl_tips_wc.setLayoutParams(layoutParams);
                } else {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_tips_wc.getLayoutParams();
                    layoutParams.topMargin = WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT;
                    rl_tips_wc.setLayoutParams(layoutParams);
                }
            }
        });
    }


    @Override
    public void showOrHideBottomInputView(boolean show) {
        // Delegates to the base class with the bottom input bar container.
        showOrHideInputView(show, rl_input_layout);
    }

    @Override
    public void showOrHideBottomInputViewPraiseBtn(boolean show) {
        // Delegates to the base class with the praise button group.
        showOrHidePraiseBtn(show, layout_praise);
    }

    @Override
    public void showOrHideCopyRightView(boolean show) {
        // Hides or shows the whole source container with GONE, so hiding also frees its space in
        // the layout.
        if (show) {
            ll_copyright.setVisibility(View.VISIBLE);
        } else {
            ll_copyright.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrHideCopyRight(boolean show) {
        // Both this method and showOrHidePlayTimes are no-ops until setup has created
        // mCopyRightView.
        if (mCopyRightView != null) {
            mCopyRightView.showOrHideCopyRight(show);
        }

    }

    @Override
    public void showOrHidePlayTimes(boolean show) {
        if (mCopyRightView != null) {
            mCopyRightView.showOrHidePlayTimes(show);
        }
    }

    @Override
    public void updateCopyRightInfo(String copyRightInfo) {
        // Unlike its siblings it has no null check, so it must not be called before
        // setLivingStatusLayoutView.
        mCopyRightView.updateCopyRightInfo(copyRightInfo);
    }

    /**
     * Switches the player through the base overload first, then updates the title and requests the
     * play count. The id may be a JSON CommentaryList: its inner pID is used when parsing yields
     * an object. Gson returns null for empty input and throws on malformed input, and both cases
     * fall back to the raw id. Example: a plain id such as "123" fails as an object and is used as
     * given.
     */
    public void changeProgram(String pID, String duration, long startTime, long endTime, String name, String liveType) {

        changeProgram(mPlayerFragment, pID, duration, startTime, endTime, name, liveType);
        if (mCopyRightView != null) {
            mCopyRightView.updateTitle(TextUtils.isEmpty(name) ? "" : name);

            try {
                WcBaseVideoBeanResponse.WcBaseVideoBean.CommentaryList commentaryList = new Gson().fromJson(pID, WcBaseVideoBeanResponse.WcBaseVideoBean.CommentaryList.class);
                if (commentaryList != null) {
                    mWorldCupDetailLayoutHelper.getPlayNum(commentaryList.getpID());
                } else {
                    mWorldCupDetailLayoutHelper.getPlayNum(pID);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                mWorldCupDetailLayoutHelper.getPlayNum(pID);
            }
        }


    }


    @Override
    public void onClick(View view) {
        // Every click is reported to the agent before dispatch, including clicks on ids handled by
        // no branch.
        UEMAgent.onClick(view);
        // A multi-view thumbnail carries its data bean and list position as view tags. Selection
        // becomes exclusive: every item is cleared, then only the tagged position is set, and the
        // chosen pid is stored in the selector dialog's static field.
        if (view.getId() == R.id.sdv_img) {
            LiveItemBean.DataBean dataBean = (LiveItemBean.DataBean) view.getTag(R.id.tag_multi_info);
            int position = (int) view.getTag(R.id.tag_multi_position);
            for (LiveItemBean.DataBean item : mWorldCupDetailLayoutHelper.mutiViewInfos) {
                item.setSelect(false);
            }
            mWorldCupDetailLayoutHelper.mutiViewInfos.get(position).setSelect(true);
            WCLiveProgrammSelectorDialogFragment.mMutilViewSelectPId = dataBean.getPID();
            MutuViewAdapter mutuViewAdapter = (MutuViewAdapter) mutiviewRecyclerView.getAdapter();
            if (mutuViewAdapter != null)
                mutuViewAdapter.updateData(mWorldCupDetailLayoutHelper.mutiViewInfos);
            changeProgram(mPlayerFragment, dataBean.getPID(), dataBean.getDuration(), dataBean.getStartTime(), dataBean.getEndTime(), dataBean.getName(), dataBean.getType());
            // Clears the cached "SHARE_CACHE" preference when the angle changes.
            SharedPreferencesHelper.getInstance(activity).setValue("SHARE_CACHE", "");
            if (mCopyRightView != null)
                mCopyRightView.updateTitle(TextUtils.isEmpty(dataBean.getName()) ? "" : dataBean.getName());
            setIsFirstPlay(true);
        } else if (view.getId() == R.id.tv_chat) {
            // The default tag opens the chat input. Any other tag opens the comment input with
            // request code 9527, which tells its result apart from the chat input's 4396.
            if (PP_TAG == 787) {
                gotoInput(1);
            } else {
                PlayerFragment2.NEED_PAUSE = false;
                Intent intent = new Intent(activity, WcCommentInputActivity.class);
                if (!StringUtils.isEmpty(tv_chat.getText().toString())) {
                    intent.putExtra("cacheComment", tv_chat.getText().toString());

                }
                // Catches a failure to read mgdbId, for example when the player has no video yet,
                // so the input screen still opens without that extra.
                try {
                    intent.putExtra("user_mgdbid", getVideoDetailData().getMgdbId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.startActivityForResult(intent, 9527);
            }
        } else if (view.getId() == R.id.hot_text) {
            // A hot-text tap opens the same chat input as the default chat tap, but with OPEN_TYPE
            // 2 instead of 1.
            gotoInput(2);
        } else if (view.getId() == R.id.btn_daily_task) {
            showTaskPopWindow();
        } else if (view.getId() == R.id.btn_present) {
            showPresentView();
        } else if (view.getId() == R.id.btn_praise) {
            // Plays the local praise animation, then posts a "CHAT_PRAISE" event on the default
            // EventBus. Its Danmaku uid is the localized "myself" string, so receivers see the
            // praise as the user's own.
            startPraiseAnimation();
            EventType<Danmaku> eventType = new EventType("CHAT_PRAISE");
            Danmaku data = new Danmaku();
            data.setUid(ApplicationContext.application.getString(R.string.wdcup_myself));
            eventType.setComplexParam(data);
            EventBus.getDefault().post(eventType);
        }
    }

    /**
     * The first animation's start shows both images, which works because startPraiseAnimation
     * starts both together. Each end handler hides only its own image, so the two can finish at
     * different times.
     */
    private void initPraiseAnimation() {
        mPraiseAnim1 = AnimationUtils.loadAnimation(activity, R.anim.view_anim_praise1);
        mPraiseAnim2 = AnimationUtils.loadAnimation(activity, R.anim.view_anim_praise2);
        mPraiseAnim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iv_praise_anim1.setVisibility(View.VISIBLE);
                iv_praise_anim2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_praise_anim1.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mPraiseAnim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_praise_anim2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void startPraiseAnimation() {
        iv_praise_anim1.startAnimation(mPraiseAnim1);
        iv_praise_anim2.startAnimation(mPraiseAnim2);
    }

    /**
     * Sends the current chat text as a draft unless it equals the placeholder string, so the
     * placeholder is never passed as real input. OPEN_TYPE records the source (1 for the chat box,
     * 2 for hot text), and the result arrives under request code 4396.
     */
    private void gotoInput(int from) {
        PlayerFragment2.NEED_PAUSE = false;
        Intent intent = new Intent(activity, WcChatInputActivity.class);

        if (!ApplicationContext.application.getString(R.string.wdcup_some_tucao).equals(tv_chat.getText().toString())) {
            intent.putExtra("cacheChat", tv_chat.getText().toString());
        }
        intent.putExtra("OPEN_TYPE", from);
        activity.startActivityForResult(intent, 4396);
    }

    @Override
    public void closeTaskPopWindow() {
        // Does nothing if the popup was never opened or has already been dismissed, because the
        // dismiss listener below resets the field to null.
        if (taskPopWindow != null && taskPopWindow.isShowing())
            taskPopWindow.dismiss();
    }

    @Override
    public void showTaskPopWindow() {
        if (mInterfaceHelper != null && mInterfaceHelper.getAppCustomInterface() != null) {
            taskPopWindow = mInterfaceHelper.getAppCustomInterface().openTaskView(activity, fl_root_view);
            taskPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    taskPopWindow = null;
                }
            });
        }
    }

    @Override
    public void showChargeView() {
        if (mInterfaceHelper != null && mInterfaceHelper.getAppCustomInterface() != null) {
            chargePopWindow = mInterfaceHelper.getAppCustomInterface().gotoRecharge(activity, fl_root_view, null);
            chargePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    chargePopWindow = null;
                }
            });
        }
    }

    @Override
    public void closeChargeView() {
        if (chargePopWindow != null && chargePopWindow.isShowing()) {
            chargePopWindow.dismiss();
        }
    }

    @Override
    public void showPresentView() {
        if (mInterfaceHelper != null && mInterfaceHelper.getAppCustomInterface() != null) {
            presentView = mInterfaceHelper.getAppCustomInterface().openPresentView(activity, fl_root_view, mWorldCupDetailLayoutHelper.getmVideoId(), "");
            presentView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    presentView = null;
                }
            });
        }
    }

    @Override
    public void hidePresentView() {
        if (presentView != null && presentView.isShowing())
            presentView.dismiss();
    }

    @Override
    public void updateFloat(JSONObject pageInfo) {
        JSONObject extraData = pageInfo.optJSONObject("extraData");
        String iconUrl = extraData != null ? extraData.optString("icon") : "";
        if (!TextUtils.isEmpty(iconUrl)) {
            floatView.setImageURI(iconUrl);
            floatView.setOnTouchListener(new MyOnTouchListener());
        }
    }

    @Override
    public boolean isShowFloatSwitch() {
        // Returns false until updateMenuFragment has created the data page.
        if (mHomeFragment != null) {
            return mHomeFragment.isShowFloat();
        } else {
            return false;
        }
    }

    @Override
    public void hideOrShowFloatView(boolean show) {
        // Showing registers the layout listener and requests a layout, so the float view's dragged
        // position is restored after the parent lays it out again. Hiding only sets GONE.
        if (show) {
            overlayContainer.addOnLayoutChangeListener(layoutChangeListener);
            overlayContainer.setVisibility(View.VISIBLE);
            overlayContainer.requestLayout();
        } else {
            overlayContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public String getVideoPid() {
        if (mPlayerFragment != null &&  mPlayerFragment.getVideo() != null
            && StringUtils.isNotEmpty(mPlayerFragment.getVideo().getId())) {
            return mPlayerFragment.getVideo().getId();
        } else {
            return null;
        }
    }

    @Override
    public void setScrollable(boolean scrollable) {
        setScrollAble(scrollable, svContent);
    }

    @Override
    public void resizeLayout(boolean changeToLandscape, boolean autoOpenDanmu) {

    }

    public void setCopyright() {

    }

    @Override
    public void setMutiviewRecyclerView(List<LiveItemBean.DataBean> dataBeans) {
    }

    /**
     * Drags the float view vertically and treats a short press as a tap. It keeps the last raw
     * pointer position between events, so each move adds only the change since the previous event.
     */
    private class MyOnTouchListener implements View.OnTouchListener {
        private int lastX, lastY;
        private int topTitleHeight = 0;
        private int clickY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Records the starting pointer position, and clickY keeps the press point for the
                // tap test on release. topTitleHeight is captured only on the first press.
                case MotionEvent.ACTION_DOWN:
                    if (topTitleHeight == 0) {
                        topTitleHeight = v.getTop();
                    }

                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    clickY = lastY;
                    break;
                // The new top is the current top plus the vertical change, kept within 0 and
                // screen height minus status bar, navigation bar and view height. Example: screen
                // 2000, status bar 60, navigation bar 120 and view 150 give a maximum of 1670, so
                // dragging to 1800 stops at 1670.
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    int left = v.getLeft() + dx;
                    int top = v.getTop() + dy;
                    //处理顶部和底部边界
                    if (top <= 0) {
                        top = 0;
                    } else if (top >= DeviceUtil.getScreenHeight() - DeviceUtil.getStatusBarHeight() - DeviceUtil.getNavigationBarHeight() - v.getHeight()) {
                        top = DeviceUtil.getScreenHeight() - DeviceUtil.getStatusBarHeight() - DeviceUtil.getNavigationBarHeight() - v.getHeight();
                    }
                    // The view is always placed at x 0, so horizontal movement is dropped.
                    moveViewByLayout(v, 0, top);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    // Saving the bounds lets layoutChangeListener put the view back here after the
                    // next parent layout.
                    mFloatTop = top;
                    mFloatBottom = top + v.getHeight();

                    break;

                case MotionEvent.ACTION_UP:
                    // A release less than 10 pixels from the press point, vertically, counts as a
                    // tap and scrolls the data page to the top. Example: pressing at y 500 and
                    // releasing at 506 is a tap, while 520 is a drag.
                    if (Math.abs(event.getRawY() - clickY) < 10f) {//判断为点击事件
                        mHomeFragment.scrollToTop();
                    }
                    // The interaction event is sent on every release, whether tap or drag. A
                    // failure, for example when there is no player video, is caught so the gesture
                    // still completes.
                    try {
                        ActionToProbeHelper.MGHCommonPro("INTERACTION_CHANGE_LIVE", "PLAY_LIVE_DETAIL", getVideoDetailData().getMgdbId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Returning true consumes every event, so this view receives the whole gesture through
            // to release.
            return true;
        }
    }

    /**
     * Any relayout of the overlay places the float view where the parent lays it out, so the saved
     * bounds are applied again here. A float dragged to top 0 leaves mFloatTop at 0 and is treated
     * as never moved.
     */
    View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (floatView != null && mFloatTop != 0 && mFloatBottom != 0) {
                floatView.layout(0, mFloatTop, floatView.getWidth(), mFloatBottom);
            }
        }
    };

    /**
     * Returns the player fragment's current video, or null before that fragment exists.
     */
    public VideoDetailData getVideoDetailData() {
        return mPlayerFragment != null ? mPlayerFragment.getVideo() : null;
    }

    /**
     * Sets the view's frame directly and keeps its size. The parent's next layout pass can reset
     * it, which is why layoutChangeListener restores the position.
     */
    public void moveViewByLayout(View view, int endX, int endY) {
        view.layout(endX, endY, endX + view.getWidth(), endY + view.getHeight());
    }

    /**
     * Only the platform value checked here shows the daily-task button. The present button is
     * hidden either way, and if the helper or app-info interface is missing, the layout's defaults
     * stay.
     */
    private void initPlatformView() {
        if (mInterfaceHelper != null && mInterfaceHelper.getAppInfoInterface() != null) {
            if (mInterfaceHelper.getAppInfoInterface().getAppPlatform() == AppInfoInterface.PlatformEnum.MIGU_LIVE) {
                btn_daily_task.setVisibility(View.VISIBLE);
                btn_present.setVisibility(View.GONE);
            } else {
                btn_daily_task.setVisibility(View.GONE);
                btn_present.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Empty text is ignored, so an existing draft is kept rather than wiped. Only clearCacheChat
     * empties the box.
     */
    public void setCacheChatText(String text) {
        if (tv_chat != null && !StringUtils.isEmpty(text)) {
            tv_chat.setText(text);
        }
    }

    public void clearCacheChat() {
        if (tv_chat != null) {
            tv_chat.setText("");
        }
    }

    /**
     * Does nothing while the cover view is unbound.
     */
    public void showBlanketView(boolean show) {
        if (view_cover_blanket != null) {
            view_cover_blanket.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void updatePlayNum(String numStr) {
        if (mCopyRightView != null) {
            mCopyRightView.updatePlayNum(numStr);
        }
    }

    @Override
    public void onVideoCompletion(Object video) {
        if (video == null || !(video instanceof VideoDetailData)) {
            return;
        }
        if (mHomeFragment == null) {
            return;
        }
        VideoDetailData videoDetailData = (VideoDetailData) video;
        List<LookBackItemBean> itemList = mHomeFragment.getReplayVideoListData();
        if (itemList == null || videoDetailData == null) {
            return;
        }
        int size = itemList.size();
        String id = videoDetailData.getId();
        for (int i = 0; i < size; i++) {
            // Compares in the finished id's direction, so the finished video must have a non-null
            // id. The break stops at the first matching entry.
            if (id.equals(itemList.get(i).getpID())) {
                if (i < itemList.size() - 1) {
                    LookBackItemBean item = itemList.get(i + 1);
                    changeProgram(item.getpID(), item.getDuration(), item.getStartTime(), item.getEndTime(), item.getName(), item.getType());
                    if (activity instanceof WorldCupPlayDetailActivity) {
                        activity.playingItemId = item.getpID();
                    }
                    mHomeFragment.smoothScrollToPosition(i + 1);
                    break;
                }
            }
        }
    }

    @Override
    public void onEventInfo(int type, Object object) {
        if (type == 0 && object instanceof String) {
            if (mHomeFragment != null) {
                mHomeFragment.setLiveSetcionHighlight((String) object);
            }
        } else if (type == 1) {
            setCopyright();
        } else if (type == 16) {
            if (mToolBarView != null) {
                mToolBarView.setVisible(true);
            }
        } else if (type == 17) {
            if (mToolBarView != null) {
                mToolBarView.setVisible(false);
            }
        }
    }

    /**
     * Reports the player fragment's lock state, and false when no player fragment exists.
     */
    public boolean isLock() {
        if (mPlayerFragment != null) return mPlayerFragment.isLock();
        return false;
    }


}
