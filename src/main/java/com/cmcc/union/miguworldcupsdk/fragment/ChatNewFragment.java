/*
 * Drives a live-match chat tab built from a two-page pager (whole-room chat at index 0, team chat
 * at index 1), a text and hot-word input bar, gift and like buttons, and a team-call banner. Setup
 * reads the room, match id and stage from the arguments, binds views, builds the pager and starts
 * a five-second send-rate timer. onResume then re-reads the user, the feature switches and the
 * banner. Outgoing text goes through sendChatMessage to the chatroom SDK, and EventBus events
 * bring back the send result, pushed room messages, gifts and likes, several of them on background
 * threads. Shared state such as talkId, currentMsg, count and the stored team number links the
 * send path, the echo path and the page switching.
 */
package com.cmcc.union.miguworldcupsdk.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.presentanim.FlutteringLayout;
import com.cmcc.valrerex.foundation.presentanim.PresentDispatcher;
import com.cmcc.valrerex.foundation.presentanim.PresentModel;
import com.cmcc.valrerex.foundation.presentanim.PresentView;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.SampleInputActivity;
import com.cmcc.union.miguworldcupsdk.activity.helper.SwitchManagerHelper;
import com.cmcc.union.miguworldcupsdk.bean.ChatPushBean;
import com.cmcc.union.miguworldcupsdk.bean.CropsCallBean;
import com.cmcc.union.miguworldcupsdk.bean.Danmaku;
import com.cmcc.union.miguworldcupsdk.bean.EventType;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.callback.userinterface.LoginCallBack;
import com.cmcc.union.miguworldcupsdk.comp.CropsCallObject;
import com.cmcc.union.miguworldcupsdk.comp.bean.HotWordBean;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.UserInterface;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomController;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomManager;
import com.cmcc.union.miguworldcupsdk.controller.adapter.ChatPagerAdapter;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChat;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChatPush;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChatSend;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChatSendStatus;
import com.cmcc.union.miguworldcupsdk.controller.event.EventClose;
import com.cmcc.union.miguworldcupsdk.controller.event.EventGiftCard;
import com.cmcc.union.miguworldcupsdk.controller.event.EventPraise;
import com.cmcc.union.miguworldcupsdk.controller.event.EventTest;
import com.cmcc.union.miguworldcupsdk.controller.fragment.FullCourtChatFragment;
import com.cmcc.union.miguworldcupsdk.controller.fragment.TeamChatFragment;
import com.cmcc.union.miguworldcupsdk.danmaku.EventLand;
import com.cmcc.union.miguworldcupsdk.gift.GiftHelper;
import com.cmcc.union.miguworldcupsdk.gift.GiftListPoupWindow;
import com.cmcc.union.miguworldcupsdk.gift.GiftListener;
import com.cmcc.union.miguworldcupsdk.gift.event.SendGiftEvent;
import com.cmcc.union.miguworldcupsdk.gift.view.GiftTimerProgressView;
import com.cmcc.union.miguworldcupsdk.util.ColorUtils;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.util.ScheduledThreadPoolManager;
import com.cmcc.union.miguworldcupsdk.util.UiUtils;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.cmcc.union.miguworldcupsdk.widget.ChatInputView;
import com.cmcc.union.miguworldcupsdk.widget.ChatViewPager;
import com.cmcc.union.miguworldcupsdk.widget.HotWordBtn;
import com.cmcc.union.miguworldcupsdk.widget.dialog.MiGuCallLevelDialogFragment;
import com.cmcc.union.miguworldcupsdk.widget.popupwindow.GiftGuidePopupWindow;
import com.cmcc.union.miguworldcupsdk.widget.popupwindow.HotWordPopupWindow;
import com.cmcc.union.miguworldcupsdk.widget.popupwindow.TeamGuidePopupWindow;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.video.sdk.ChatroomSdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天 Tab页面
 */
public class ChatNewFragment extends BaseFragment implements GiftListener {
    public static final String TAG = ChatNewFragment.class.getName();

    @Override
    public void refreshUI(BaseObject topLists, int reasonCode) {
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // The guard matters because EventBus throws when the same subscriber registers twice; the
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * On API 23 and up the controller hears about the attach here, which is why the Activity
     * overload below skips its own call on those levels.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ChatRoomController.getInstance().onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The version check pairs with the Context overload: from API 23 that overload forwards
        // the attach, so this one forwards it only on older levels.
        if (Build.VERSION.SDK_INT < 23) {
            ChatRoomController.getInstance().onAttach(activity);
        }
    }

    @Override
    public void onStartBM() {
        super.onStartBM();
        // Picks the starting page and team button from the stored team and team_flag each time the
        // fragment starts; it needs chatInputLayout and chatViewPager to be bound already.
        createCurrentTeam();

    }

    /**
     * Portrait re-syncs the team button and page with anything that changed while the tab was
     * rotated away; landscape closes the hot-word popup, posts send status 1 and lets the
     * controller react. The portrait branch compares the stored team with mTeamNo: with the same
     * team only a changed team_flag moves the page, while a different team rebuilds the button and
     * page from scratch. Example: team kept, mTeamFlag false, stored flag true gives the team
     * avatar and page 1.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //记录当前的屏幕方向
        configurationStatus = newConfig.orientation;

        //横屏禁止聊天
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            // teamNo is read fresh from storage, while mTeamNo and mTeamFlag hold what this tab
            // last applied; both are overwritten at the end of the branch so the next rotation
            // compares against this one.
            String teamNo = MiguUtils.getLikemindedInfo(getContext(), mgdbID);
            // team_flag comes from shared preferences; within this class only updateCurrentTeam
            // writes it, always as false.
            boolean tFlag = SharedPreferencesHelper.getInstance(getContext()).getBoolean("team_flag", false);
            boolean flag = mTeamFlag;

            if (TextUtils.equals(mTeamNo, teamNo)) {

                // Nothing changes when there is no team or when the flag is the same as last time.
                if (!TextUtils.isEmpty(teamNo) && flag != tFlag) {
                    if (tFlag) {
                        ChatRoomController.getInstance().setTeamAvatar(teamNo, chatInputLayout);
                        gotoTeamChat();
                    } else {
                        chatInputLayout.setTeamImageView(R.drawable.btn_chat_team);
                        gotoFullCourtChat();
                    }

                    chatInputLayout.setChatTeamVisiable(View.VISIBLE);
                }
            } else {
                // Team left: the team button hides and the whole-room page is forced.
                if (TextUtils.isEmpty(teamNo)) {
                    chatInputLayout.setChatTeamVisiable(View.GONE);
                    gotoFullCourtChat();
                } else {
                    // Team joined or switched: the button shows the team avatar or the default
                    // icon according to team_flag, and the page then follows the same flag.
                    if (tFlag) {
                        ChatRoomController.getInstance().setTeamAvatar(teamNo, chatInputLayout);

                    } else {
                        chatInputLayout.setTeamImageView(R.drawable.btn_chat_team);

                    }
                    chatInputLayout.setChatTeamVisiable(View.VISIBLE);
                    if (tFlag) {
                        gotoTeamChat();
                    } else {
                        gotoFullCourtChat();
                    }
                }
            }
            mTeamNo = teamNo;
            mTeamFlag = tFlag;
        } else {

            // In landscape the portrait hot-word popup is dismissed and a status-1 send event is
            // posted, the same status the send callback posts, before the controller handles the
            // rotation.
            dissHotWordPopupWin();

            EventChatSendStatus eventChatSendStatus = new EventChatSendStatus();
            eventChatSendStatus.setStatus(1);
            EventBus.getDefault().post(eventChatSendStatus);
            ChatRoomController.getInstance().onConfigurationChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is re-read on every resume, but the chatroom is entered again only for the
        // first user seen or when the uid differs from the previous one, so ordinary resumes do
        // not rejoin.
        mUserInterface = new WrapinterfaceHelper().getUserInterface();
        if (mUserInterface != null) {
            UserInfo userInfo = mUserInterface.getloginUserInfo(getActivity());
            if (userInfo != null) {
                if (mCurrentUser == null || !TextUtils.equals(mCurrentUser.getUid(), userInfo.getUid())) {
                    ChatRoomManager.getInstance().enterChatroom(userInfo);
                }
            }
            mCurrentUser = userInfo;
            if (null != mCurrentUser) {
                ChatRoomController.getInstance().setUserId(mCurrentUser.getUid());
            }
        }

        mUser = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();


        // Page-view probe: the WC_CHATROOM_PAGE action gets this page id and, when a room id is
        // known, a roomId extra before it goes to the router's probe interceptor.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("WC_CHATROOM_PAGE");
        actionBean.params.pageID = "WC-CHATROOM";


        if (!TextUtils.isEmpty(roomId)) {
            // A new one-entry map replaces whatever extra the action returned by the holder
            // already carried; with no room id the old extra is left as it is.
            actionBean.params.extra = new HashMap<>(1);
            actionBean.params.extra.put("roomId", roomId);
        }
        RouterRule.getInstance().probeIntercepter(actionBean);
        //初始化开关状态
        initSwitchStatus();
    }

    private void onPlayerInfo() {

        // Skipped when the fragment has no arguments.
        if (getArguments() == null) {
            return;
        }
        ChatRoomController.getInstance().onPlayerInfo();
    }


    /**
     * Sets the initial team state: no stored team hides the team button and shows page 0; a team
     * with team_flag true shows its avatar and page 1; a team with the flag false shows the
     * default icon and page 0. mTeamNo records the team so onConfigurationChanged can detect a
     * change later.
     */
    private void createCurrentTeam() {
        chatInputLayout.setMgdbID(mgdbID);
        String teamNo = MiguUtils.getLikemindedInfo(getContext(), mgdbID);
        mTeamNo = teamNo;
        if (!TextUtils.isEmpty(teamNo)) {
            boolean flag = SharedPreferencesHelper.getInstance(getContext()).getBoolean("team_flag", false);
            if (flag) {
                chatInputLayout.setChatTeamVisiable(View.VISIBLE);
                ChatRoomController.getInstance().setTeamAvatar(teamNo, chatInputLayout);
                gotoTeamChat();
            } else {
                chatInputLayout.setTeamImageView(R.drawable.btn_chat_team);
                chatInputLayout.setChatTeamVisiable(View.VISIBLE);
                gotoFullCourtChat();
            }
        } else {
            chatInputLayout.setTeamImageView(R.drawable.btn_chat_team);
            chatInputLayout.setChatTeamVisiable(View.GONE);
            gotoFullCourtChat();
        }

    }

    /**
     * Selecting a different page fires the pager listener from initViewData, which starts that
     * page's list; when page 0 is already current no page-change callback comes, so its list is
     * started directly. gotoTeamChat does the same for page 1.
     */
    private void gotoFullCourtChat() {

        if (chatViewPager.getCurrentItem() != 0) {
            chatViewPager.setCurrentItem(0, false);

        } else {

            if (ChatRoomController.getInstance().getChatListViewByIndex(0) != null) {
                ChatRoomController.getInstance().getChatListViewByIndex(0).onStartBM();
            }
        }


    }

    private void gotoTeamChat() {
        if (chatViewPager.getCurrentItem() != 1) {
            chatViewPager.setCurrentItem(1, false);
        } else {
            if (ChatRoomController.getInstance().getChatListViewByIndex(1) != null) {
                ChatRoomController.getInstance().getChatListViewByIndex(1).onStartBM();
            }
        }

    }

    /**
     * Runs after the team changed: always returns to page 0 and writes team_flag false, so a new
     * team starts on whole-room chat. The team guide shows only while first_crops is unset, and
     * setting that key also blocks the gift guide, which checks the same key.
     */
    private void updateCurrentTeam() {
        gotoFullCourtChat();
        String teamNo = MiguUtils.getLikemindedInfo(getContext(), mgdbID);
        mTeamNo = teamNo;
        if (TextUtils.isEmpty(teamNo)) {
            chatInputLayout.setChatTeamVisiable(View.GONE);
        } else {
            SharedPreferencesHelper.getInstance(getContext()).setValue("team_flag", false);
            chatInputLayout.setChatTeamVisiable(View.VISIBLE);
            chatInputLayout.setTeamImageView(R.drawable.btn_chat_team);
            boolean effect = SharedPreferencesHelper.getInstance(getContext()).getBoolean("first_crops", false);
            if (!effect) {
                showTeamGuidePopupWindow();
                SharedPreferencesHelper.getInstance(getContext()).setValue("first_crops", true);
            }
        }
    }

    /**
     * 刷新用户呼号级别的信息
     */
    public void refreshCallLevel() {
        // Tag icon: during the live stage it shows the group icon when a team is stored and the
        // add icon when none is; outside the live stage it is always the group icon.
        String teamNo = MiguUtils.getLikemindedInfo(getContext(), mgdbID);
        if (mPeriod == WorldCupTimeUtil.Live) {
            if (StringUtils.isNotEmpty(teamNo)) {
                mImgCropsTag.setImageResource(R.drawable.icon_call_group);
            } else {
                mImgCropsTag.setImageResource(R.drawable.icon_add_bottom);
            }
        } else {
            mImgCropsTag.setImageResource(R.drawable.icon_call_group);
        }
        // The banner request runs through CropsCallObject; on success the banner shows only when
        // likemindedSwitch is "0" and at least two entries come back. Two entries give the versus
        // layout, three or more the gift layout.
        CropsCallObject cropsCallObject = new CropsCallObject(RetrofitNetworkManager.getInstance(getActivity()), mgdbID, new CropsCallObject.CropsCallListener() {
            @Override
            public void onSuccess(List<CropsCallBean.DataBean> dataBeans) {

                try {
                    String likemindedSwitch = SwitchManagerHelper.getInstance().likemindedSwitch;
                    if (StringUtils.isNotEmpty(likemindedSwitch) && "0".equals(likemindedSwitch)) {
                        if (dataBeans == null) {
                            return;
                        }

                        if (dataBeans.size() < 2) {
                            return;
                        }

                        // Showing the banner sets isReCallLayoutShowed, one of the conditions
                        // showGiftGuidePopupWindow needs, and then tries the guide.
                        try {
                            mReCallLayout.setVisibility(View.VISIBLE);
                            isReCallLayoutShowed = true;
                            GiftHelper.getInstance().setShowTeam(true);
                            showGiftGuidePopupWindow();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                      cropsUpdateView(dataBeans);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            // A failed request leaves the banner as it was.
            @Override
            public void onFail() {
            }
        });

        cropsCallObject.refresh();
    }

    /**
     * Exactly two entries: versus layout, 28dp top margin, two 55dp images without gaps carrying
     * the first two logos in images two and three. More than two: winner and gift layouts, 40dp
     * top margin, 44dp images with 8dp gaps toward the centre, and the first three logos in images
     * one to three; entries past the third are not shown. Fewer than two changes nothing. A null
     * entry or empty logo keeps that image's previous picture.
     */
    public void cropsUpdateView(List<CropsCallBean.DataBean> dataBeans) {

        int dataSize = dataBeans.size();
        if (dataSize == 2) {
            //pk模式显示
            mCropsGiftLayout.setVisibility(View.GONE);
            mCropsVsLayout.setVisibility(View.VISIBLE);
            mCropsWinnerLayout.setVisibility(View.GONE);

            //设置容器的边距
            int topMargin = (int) ApplicationContext.application.getResources().getDimension(R.dimen.dp28);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCropsPartsLayout.getLayoutParams();
            layoutParams.setMargins(0, topMargin, 0, 0);
            mCropsPartsLayout.setLayoutParams(layoutParams);


            // getDimension returns pixels, so these dp sizes scale with screen density.
            int height = (int) ApplicationContext.application.getResources().getDimension(R.dimen.dp55);
            LinearLayout.LayoutParams layoutParamsTwo = (LinearLayout.LayoutParams) mStarImgTwo.getLayoutParams();
            layoutParamsTwo.width = height;
            layoutParamsTwo.height = height;
            layoutParamsTwo.setMargins(0, 0, 0, 0);
            mStarImgTwo.setLayoutParams(layoutParamsTwo);

            LinearLayout.LayoutParams layoutParamsThree = (LinearLayout.LayoutParams) mStarImgThree.getLayoutParams();
            layoutParamsThree.width = height;
            layoutParamsThree.height = height;
            layoutParamsThree.setMargins(0, 0, 0, 0);
            mStarImgThree.setLayoutParams(layoutParamsThree);

            if (dataBeans.get(0) != null && StringUtils.isNotEmpty(dataBeans.get(0).getLogo())) {
                mStarImgTwo.setImageURI(dataBeans.get(0).getLogo());
            }

            if (dataBeans.get(1) != null && StringUtils.isNotEmpty(dataBeans.get(1).getLogo())) {
                mStarImgThree.setImageURI(dataBeans.get(1).getLogo());
            }
        } else if (dataSize > 2) {
            //礼物积分模式
            mCropsVsLayout.setVisibility(View.GONE);
            mCropsWinnerLayout.setVisibility(View.VISIBLE);
            mCropsGiftLayout.setVisibility(View.VISIBLE);

            //设置容器的边距
            int topMargin = (int) ApplicationContext.application.getResources().getDimension(R.dimen.dp40);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCropsPartsLayout.getLayoutParams();
            layoutParams.setMargins(0, topMargin, 0, 0);
            mCropsPartsLayout.setLayoutParams(layoutParams);


            int height = (int) ApplicationContext.application.getResources().getDimension(R.dimen.dp44);
            int marginLeft = (int) ApplicationContext.application.getResources().getDimension(R.dimen.dp8);

            LinearLayout.LayoutParams layoutParamsTwo = (LinearLayout.LayoutParams) mStarImgTwo.getLayoutParams();
            layoutParamsTwo.width = height;
            layoutParamsTwo.height = height;
            layoutParamsTwo.setMargins(0, 0, marginLeft, 0);
            mStarImgTwo.setLayoutParams(layoutParamsTwo);

            LinearLayout.LayoutParams layoutParamsThree = (LinearLayout.LayoutParams) mStarImgThree.getLayoutParams();
            layoutParamsThree.width = height;
            layoutParamsThree.height = height;
            layoutParamsThree.setMargins(marginLeft, 0, 0, 0);
            mStarImgThree.setLayoutParams(layoutParamsThree);

            if (dataBeans.get(0) != null && StringUtils.isNotEmpty(dataBeans.get(0).getLogo())) {
                mStarImg.setImageURI(dataBeans.get(0).getLogo());
            }

            if (dataBeans.get(1) != null && StringUtils.isNotEmpty(dataBeans.get(1).getLogo())) {
                mStarImgTwo.setImageURI(dataBeans.get(1).getLogo());
            }

            if (dataBeans.get(2) != null && StringUtils.isNotEmpty(dataBeans.get(2).getLogo())) {
                mStarImgThree.setImageURI(dataBeans.get(2).getLogo());
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_chat_new;
    }

    @Override
    protected void setupView() {
        // initView has to run first because every later step touches bound views, and initUserData
        // has to precede initViewData because the pager fragments are created with mgdbID.
        // startTimerTask then resets the send counters and starts the reset timer.
        super.setupView();
        initView();
        initTest();
        initPraiseLayout(); // 提前初始化赞动画
        initUserData();
        initViewData();
        startTimerTask();
        if (mPresentDispatcher != null) {
            mPresentDispatcher.startData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //true这个fragment就可见,false不可见
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change retries the gift guide; the guide returns early unless
        // getUserVisibleHint now reports the tab visible.
        showGiftGuidePopupWindow();
    }

    /**
     * Binds the views and wires clicks: the hot-word, gift, praise and banner views all report to
     * this fragment's onClick. mPraiseLayout and layoutPraise are bound from the same id. The
     * present dispatcher is created only when both present views exist, and every later use checks
     * it for null.
     */
    private void initView() {
        //初始化群聊页面
        mReContainerLayout = bind(R.id.re_container); //内容容器
        mCropsPartsLayout = bind(R.id.ll_parts_layout);
        mImgCropsTag = bind(R.id.img_crops_tag);
        mReCallLayout = bind(R.id.re_call_layout);
        mCropsVsLayout = bind(R.id.rl_crops_vs);
        mCropsWinnerLayout = bind(R.id.rl_crops_winner);
        mCropsGiftLayout = bind(R.id.rl_crops_gift);

        mStarImg = bind(R.id.user_image_one);
        mStarImgTwo = bind(R.id.user_image_two);
        mStarImgThree = bind(R.id.user_image_three);

        mReCallLayout.setOnClickListener(this);

        mReBottomLayout = bind(R.id.layout_bottom);

        chatViewPager = bind(R.id.chatViewPager);
        mPraiseLayout = bind(R.id.layout_praise);


        mFirstPresentView = bind(R.id.pv_present_first);
        mSecondPresentView = bind(R.id.pv_present_second);

        //聊天布局
        hotWordBtn = bind(R.id.hotWordBtn);
        hotWordBtn.setHotWordCenterImage(R.drawable.btn_chat_hotword);
        hotWordBtn.setOnClickListener(this);
        mGiftTimerProgressView = bind(R.id.gift_circle_progress);
        mGiftTimerProgressView.setShowCircle(true);
        giftCount = bind(R.id.tv_count);
        giftBtn = bind(R.id.giftBtn);
        giftBtn.setHotWordCenterImage(R.drawable.btn_chat_gift);
        giftBtn.setOnClickListener(this);
        layoutPraise = bind(R.id.layout_praise);
        layoutPraise.setOnClickListener(this);
        mIvPraise = bind(R.id.iv_praise);
        if (mFirstPresentView != null && mSecondPresentView != null) {
            mPresentDispatcher = new PresentDispatcher(mFirstPresentView, mSecondPresentView);
        }
        chatInputLayout = bind(R.id.chatInputLayout);
        chatInputLayout.setTeamImageView(R.drawable.btn_chat_team);
        // Both input-bar callbacks do nothing while the room is closed; isRoomClosed shows the
        // toast for that case.
        chatInputLayout.setMenuClickListener(new ChatInputView.InputMenuClickListener() {
            @Override
            public void onEditClick(View v, boolean checked) {
                if (isRoomClosed()) {
                    return;
                }

                // inputBoxType "1" turns the text box into a hot-word picker; otherwise a tap
                // opens the full input screen, or a login when nobody is signed in.
                if (TextUtils.equals(SwitchManagerHelper.getInstance().inputBoxType, "1")) {
                    showHotWordPopwin();
                } else {
                    setInputVisible();
                }


            }

            @Override
            public void onTeamClick(View v, boolean checked) {

                if (isRoomClosed()) {
                    return;
                }

                // mTeamFlag records the tapped state so onConfigurationChanged can compare it with
                // the stored team_flag; this handler does not write team_flag itself.
                mTeamFlag = checked;
                if (checked) {
                    String likemindedinfo = MiguUtils.getLikemindedInfo(getContext(), mgdbID);
                    ChatRoomController.getInstance().setTeamAvatar(likemindedinfo, chatInputLayout);
                    gotoTeamChat();
                } else {
                    gotoFullCourtChat();
                    chatInputLayout.setTeamImageView(R.drawable.btn_chat_team);
                }

                ActionToProbeHelper.MGHCommonPro2("INTERACTION_CHAT_CHANGE", location, mgdbID);
            }
        });
        // inputStatus takes the listener's isInputAbnormal value as it is; sendChatMessage refuses
        // to send whenever inputStatus is false.
        chatInputLayout.setStatusListener(new ChatInputView.OnInputStatusListener() {
            @Override
            public void onStatusChanged(boolean isInputAbnormal) {
                inputStatus = isInputAbnormal;
            }
        });

    }

    /**
     * Binds the hidden diagnostic panel that the debug command reveals and onTestEvent fills.
     */
    private void initTest() {
        testLayout = bind(R.id.test_layout);
        testMessageSize = bind(R.id.test_message_size);
        testGiftSize = bind(R.id.test_gift_size);
        testMessageCount = bind(R.id.test_message_count);
        testGiftCount = bind(R.id.test_gift_count);
    }

    /**
     * Applies the server switches. For the hot-word, praise, gift and team switches "1" hides the
     * feature, while inputBoxType "1" switches the input to hot words. It returns early until
     * mRootView exists because every step touches bound views.
     */
    public void initSwitchStatus() {
        if (mRootView == null) {
            return;
        }

        if (TextUtils.equals(SwitchManagerHelper.getInstance().inputBoxType, "1")) {
            //热词化
            chatInputLayout.chatInputTV.setHint(getString(R.string.wdcup_hot_key_hint));
        } else {
            chatInputLayout.chatInputTV.setHint(getString(R.string.wdcup_send_danmu_for_high));
        }

        //热词按钮开关
        boolean hotWordsSwitchFlag = TextUtils.equals(SwitchManagerHelper.getInstance().hotWordsSwitch, "1");
        if (hotWordsSwitchFlag) {
            hotWordBtn.setVisibility(View.GONE);
        } else {
            hotWordBtn.setVisibility(View.VISIBLE);
        }

        //点赞开关
        boolean chatRoomPraiseSwitch = TextUtils.equals(SwitchManagerHelper.getInstance().chatRoomPraiseSwitch, "1");
        if (chatRoomPraiseSwitch) {
            mPraiseLayout.setVisibility(View.GONE);
            mIvPraise.setVisibility(View.GONE);
            // Switching praise off also drops hearts already queued on the handler by remote
            // likes.
            if (mPraiseHandler != null && mPraiseHandler.hasMessages(MSG_CHAT_PRAISE)) {
                mPraiseHandler.removeMessages(MSG_CHAT_PRAISE);
            }
        } else {
            mPraiseLayout.setVisibility(View.VISIBLE);
            mIvPraise.setVisibility(View.VISIBLE);
            initPraiseAnimation(); //初始化赞动画
        }

        onPlayerInfo();

        //禮物開關
        String giftSwitch = SwitchManagerHelper.getInstance().giftSwitch;
        //呼号开关
        String likemindedSwitch = SwitchManagerHelper.getInstance().likemindedSwitch;

        boolean giftSwitchFlag = "1".equals(giftSwitch);
        giftBtn.setVisibility(giftSwitchFlag ? View.GONE : View.VISIBLE);
        giftCount.setVisibility(giftSwitchFlag ? View.GONE : View.VISIBLE);
        String teamNo = MiguUtils.getLikemindedInfo(getContext(), mgdbID);

        //开关关闭或未加入呼号时隐藏呼号按钮
        boolean likemindedSwitchFlag = "1".equals(likemindedSwitch) || TextUtils.isEmpty(teamNo);

        chatInputLayout.setChatTeamVisiable(likemindedSwitchFlag ? View.GONE : View.VISIBLE);
        // Only a visible gift button registers for count callbacks and asks GiftHelper to push the
        // current count at once.
        if (giftBtn.getVisibility() == View.VISIBLE) {
            GiftHelper.getInstance().setGiftListener(this);
            GiftHelper.getInstance().notifyGiftIconUpdate();
        }
        //刷新呼号等级
        refreshCallLevel();
    }

    /**
     * Inside a fixed date window the 10 seasonal images replace the 13 heart images; a parse
     * failure leaves the heart set. Each heart is 22dp square, lasts 2000 ms after a 100 ms entry
     * and decelerates.
     */
    private void initPraiseLayout() {

        // 特定日期内使用新春特效
        boolean isNewYear = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date time0 = sdf.parse("2019-01-28 00:00:00");
            Date time1 = sdf.parse("2019-02-20 00:00:00");
            isNewYear = System.currentTimeMillis() >= time0.getTime() && System.currentTimeMillis() <= time1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int[] resArray = isNewYear ? mNewYearRes : mHeartRes;
        int width = DeviceUtil.dip2px(getContext(), 22);
        int height = DeviceUtil.dip2px(getContext(), 22);
        mPraiseLayout.setHeartRes(resArray);
        mPraiseLayout.setDuration(2000);
        mPraiseLayout.setEnterDuration(100);
        mPraiseLayout.setHeartSize(width, height);
        mPraiseLayout.setSameSize(true);
        mPraiseLayout.setStartPointPosition(1f);
        mPraiseLayout.setInterpolators(new Interpolator[]{new DecelerateInterpolator()});
    }

    /**
     * The arguments carry a JSON string under "params" with roomId, mgdbId and the match stage,
     * plus a separate location string. Any parse failure is swallowed and leaves those fields
     * unset; the bottom layout shows only during the live stage.
     */
    private void initUserData() {
        //接收数据并初始化
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String params = bundle.getString("params");
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.has("roomId")) {
                    roomId = jsonObject.getString("roomId");
                }

                mgdbID = jsonObject.optString("mgdbId");
                mPeriod = WorldCupTimeUtil.getMatchStage(jsonObject);
                location = bundle.getString("location");

                int matchStage = WorldCupTimeUtil.getMatchStage(jsonObject);

                mReBottomLayout.setVisibility(matchStage == WorldCupTimeUtil.Live ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //用户信息
        mUserInterface = new WrapinterfaceHelper().getUserInterface();
        if (mUserInterface != null) {
            mCurrentUser = mUserInterface.getloginUserInfo(getActivity());
        }
        mUser = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
    }

    private void initViewData() {
        // Page order fixes the indexes used across the class: 0 for the whole-room list, 1 for the
        // team list. An offscreen limit of 2 keeps both pages alive.
        chatPagerAdapter = new ChatPagerAdapter(getChildFragmentManager());
        chatViewPager.setOffscreenPageLimit(2);
        chatViewPager.setAdapter(chatPagerAdapter);
        chatPagerAdapter.addFragment(FullCourtChatFragment.getInstance(mgdbID));
        chatPagerAdapter.addFragment(TeamChatFragment.getInstance(mgdbID));
        // Page 0 is selected before the listener is added, so this first selection starts no list;
        // the go-to helpers start one later.
        chatViewPager.setCurrentItem(0);
        chatViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection restarts the list the controller holds at that index;
                // gotoFullCourtChat and gotoTeamChat rely on this callback whenever they change
                // page.
                if (ChatRoomController.getInstance().getChatListViewByIndex(position) != null) {
                    ChatRoomController.getInstance().getChatListViewByIndex(position).onStartBM();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The gift button opens the gift list only when giftSwitch equals switchOpen. The popup is
        // built once, sized from the container's measured size at that moment, and later clicks
        // reuse it.
        UEMAgent.onClick(v);
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.hotWordBtn) {
            if (isRoomClosed()) {
                return;
            }
            showHotWordPopwin();
        } else if (id == R.id.giftBtn) {
            if (isRoomClosed()) {
                return;
            }

            if (SwitchManagerHelper.switchOpen.equals(SwitchManagerHelper.getInstance().giftSwitch)) {
                if (mGiftListPoupWindow == null) {
                    mGiftListPoupWindow = new GiftListPoupWindow(getActivity(), null,
                            true, mReContainerLayout.getMeasuredWidth(), mReContainerLayout.getMeasuredHeight(), mPeriod);
                    mGiftListPoupWindow.setMgdbId(mgdbID);
                    mGiftListPoupWindow.setLocation(location);
                }
                if (GiftHelper.getInstance().isInitGiftList()) {
                    mGiftListPoupWindow.show();
                } else {
                    // When the gift list is not loaded yet it loads first, and the popup opens
                    // only if the load ends with a list; a failure shows nothing.
                    GiftHelper.getInstance().loadGifts(new BaseObjectListener() {
                        @Override
                        public void dataObjectChanged(BaseObject topLists, int reasonCode) {

                            if (mGiftListPoupWindow != null) {
                                if (GiftHelper.getInstance().isInitGiftList()) {
                                    mGiftListPoupWindow.show();
                                }
                            }
                        }

                        @Override
                        public void dataObjectFailed(BaseObject topLists, int reasonCode, JSONObject jsonObject) {

                        }
                    });
                }


            } else {
                UiUtil.showMessage(getString(R.string.wdcup_forbidden_open_gift_list));
            }
        } else if (id == R.id.re_call_layout) {
            onShowCropsDialogClick();
        } else if (id == R.id.layout_praise) {
            showPraise();
            ActionToProbeHelper.MGHCommonPro("INTERACTION_LIKE", location, mgdbID);
        }
    }

    /**
     * Opens the team-level dialog 85dp taller than the content container and saves the team stored
     * at that moment in teamLikemindedId; onEvent(EventClose) compares against it to detect a team
     * change by the time the close event arrives.
     */
    private void onShowCropsDialogClick() {
        int margin = (int) ApplicationContext.application.getResources().getDimension(R.dimen.dp85);
        int cropsWidth = mReContainerLayout.getMeasuredWidth();
        int cropsHeight = mReContainerLayout.getMeasuredHeight() + margin;
        teamLikemindedId = MiguUtils.getLikemindedInfo(getContext(), mgdbID);
        MiGuCallLevelDialogFragment.show(getActivity(), mgdbID, mPeriod, cropsWidth, cropsHeight, location);
        ActionToProbeHelper.MGHCommonPro("INTERACTION_ADD_TEAM", location, mgdbID);

    }

    /**
     * Acts only on close events whose isClose is true: refreshes the tag icon, returns to
     * whole-room chat if the team differs from the one saved when the dialog opened, refreshes the
     * gift popup's team info and reloads the banner. With no thread mode given it runs on the
     * posting thread, and any exception is swallowed.
     */
    @Subscribe()
    public void onEvent(EventClose event) {

        if (event == null) {
            return;
        }
        if (!event.isClose()) {
            return;
        }

        try {
            String teamNo = MiguUtils.getLikemindedInfo(getContext(), mgdbID);
            if (StringUtils.isNotEmpty(teamNo)) {
                mImgCropsTag.setImageResource(R.drawable.icon_call_group);
            } else {
                mImgCropsTag.setImageResource(R.drawable.icon_add_bottom);
            }

            if (!TextUtils.equals(teamLikemindedId, teamNo)) {
                updateCurrentTeam();
            }
            if (mGiftListPoupWindow != null) {
                mGiftListPoupWindow.showTeanInfo();
            }
            refreshCallLevel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A tap scales the button, posts a CHAT_PRAISE EventType whose Danmaku uid is the local self
     * label, and adds one heart locally without waiting for the room.
     */
    private void showPraise() {
        startPraiseAnimation(); // 父容器的
        // EventBus 发送赞 指令
        EventType<Object> eventType = new EventType<>("CHAT_PRAISE");

        Danmaku danmaku = new Danmaku();
        danmaku.setUid(getString(R.string.wdcup_self));
        eventType.setComplexParam(danmaku);
        EventBus.getDefault().post(eventType);

        //本地直接  子容器的点赞
        mPraiseLayout.addHeart();
    }

    private void startPraiseAnimation() {
        praiseAnim();
    }

    /**
     * Built once; picking a word sends it as a hot-word message with an empty json and portrait
     * reporting, then closes the popup. Showing is skipped while the popup is already open.
     */
    private void showHotWordPopwin() {
        if (hotwordPopwin == null) {
            hotwordPopwin = new HotWordPopupWindow(getActivity());
            hotwordPopwin.setLisenter(new HotWordPopupWindow.HotWordPopwinClickLisenter() {
                @Override
                public void onClick(HotWordBean hotwords) {
                    sendChatMessage(hotwords.getHotwords(), true, "", false);
                    hotwordPopwin.dismiss();
                }
            });
        }
        if (!hotwordPopwin.isShowing()) {
            hotwordPopwin.showPopwin(hotWordBtn);
        }
    }

    private void dissHotWordPopupWin() {
        if (hotwordPopwin != null) {
            if (hotwordPopwin.isShowing()) {
                hotwordPopwin.dismiss();
            }
        }
    }

    //发送聊天消息
    public void sendChatMessage(String message, boolean isHot, String json, boolean isFullScreen) {

        //触发指令
        if (message.equalsIgnoreCase("@@debug@@")) {
            // The debug command, matched ignoring case, toasts the push host, room id and chatroom
            // state, reveals the test panel and sends nothing.
            String srv = Constants.PUSH_SDK_SERVER_HOST;
            String rid = roomId;

            String chatroomState = ChatRoomManager.getInstance().chatroomState;

            UiUtils.show_msg(getActivity(), "SRV:" + srv + ";RID:" + rid + ";CHATSTATE:" + chatroomState);
            testLayout.setVisibility(View.VISIBLE);
            return;
        }

        // Checks run in this order: empty text, the input-status gate, the burst limit, then
        // login. currentMsg is cleared first and set again only after a talk call, so selfMessage
        // echoes the text of the last attempted send.
        if (TextUtils.isEmpty(message)) {
            UiUtils.show_msg(getActivity(), getString(R.string.wdcup_send_msg_cannot_empty));
            return;
        }
        currentMsg = "";
        if (!inputStatus) {
            UiUtils.show_msg(getActivity(), getString(R.string.wdcup_send_msg_too_fast));
            //弹幕行为上报
            ActionToProbeHelper.MGHCommonPro2("INTERACTION_CHAT_FREEZE", location, mgdbID);
            return;
        }

        // count is incremented before the login check and reset to 0 every 5 s by the timer, so at
        // most three attempts pass per window: the fourth send in one window makes count 4, plays
        // the hot-word and input animations, posts an EventLandHot event and stops.
        count++;
        if (count > 3) {
            hotWordBtn.start();
            chatInputLayout.start();

            EventLand eventLand = new EventLand();
            eventLand.setType(EventLand.EventLandHot);
            EventBus.getDefault().post(eventLand);
            return;
        }
        // With no signed-in user the text is dropped; a successful login stores the user, re-reads
        // the account and re-enters the chatroom, but the message is not resent.
        if (mCurrentUser == null || StringUtils.isEmpty(mCurrentUser.getUid())) {


            if (mUserInterface != null) {
                UiUtils.show_msg(getActivity(), getString(R.string.wdcup_please_login_first));
                mUserInterface.startlogin(getActivity(), new LoginCallBack() {
                    @Override
                    public void onLoginSuccess(UserInfo userInfo) {
                        if (userInfo != null) {
                            mCurrentUser = userInfo;
                            mUser = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
                            //登录成功 重新加群
                            ChatRoomManager.getInstance().enterChatroom(mCurrentUser);
                            ChatRoomController.getInstance().setUserId(userInfo.getUid());
                        }
                    }

                    @Override
                    public void onLoginFail() {
                    }
                });
            }
        } else {


            //弹幕行为上报
            if (isHot) {

                //全屏和竖屏的上报不同
                if (isFullScreen) {
                    ActionToProbeHelper.MGHCommonPro("INTERACTION_HOT_KEY", "PLAY_LIVE_DETAIL_FULL_SCREEN", mgdbID);
                } else {
                    ActionToProbeHelper.MGHCommonPro("INTERACTION_HOT_KEY", location, mgdbID);
                }
            } else {
                //全屏和竖屏的上报不同
                if (isFullScreen) {
                    ActionToProbeHelper.MGHCommonPro("INTERACTION_CHAT_INPUT", "PLAY_LIVE_DETAIL_FULL_SCREEN", mgdbID);
                } else {
                    ActionToProbeHelper.MGHCommonPro("INTERACTION_CHAT_INPUT", location, mgdbID);
                }
            }
            // isHotWords is kept for the echo that selfMessage builds, and the team number stored
            // for this match travels with each message.
            isHotWords = isHot;
            ChatroomSdk chatroomSdk = ChatRoomManager.getInstance().getChatRoomSdk();
            String teamNo = MiguUtils.getLikemindedInfo(getContext(), mgdbID);
            talkId = chatroomSdk.talk(mCurrentUser.getUid(), message, roomId, teamNo, isHot, json);
            // An error code from talk only triggers a retry toast; currentMsg is still set to the
            // text.
            if (chatroomSdk.IsErrorCode(talkId))
                UiUtils.show_msg(getActivity(), getString(R.string.wdcup_send_msg_fail_retry));
            //保存发送的消息内容
            currentMsg = message;
        }


    }


    /**
     * Shared guard for every input path: returns true and shows the room-unavailable toast when
     * the controller reports the room closed.
     */
    private boolean isRoomClosed() {
        if (ChatRoomController.getInstance().isRoomClosed()) {
            UiUtils.show_msg(getActivity(), getString(R.string.wdcup_chat_room_not_use));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pushed, echoed and gift messages all reach the lists through this single controller call.
     */
    private void addMessageToAdapter(ChatPushBean msg) {
        ChatRoomController.getInstance().addMessageToAdapter(getActivity(), msg);
    }


    /**
     * Tear-down mirrors setup: unregister from EventBus, release the controller, drop queued
     * hearts, stop the rate timer and null it so a later startTimerTask would build a new one, and
     * stop the present dispatcher.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        ChatRoomController.getInstance().onDestroy(getActivity());
        if (mPraiseHandler != null && mPraiseHandler.hasMessages(MSG_CHAT_PRAISE)) {
            mPraiseHandler.removeMessages(MSG_CHAT_PRAISE);
        }
        if (scheduledThreadPoolManager != null) {
            scheduledThreadPoolManager.shutDownNow();
            scheduledThreadPoolManager = null;
        }
        if (mPresentDispatcher != null) {
            mPresentDispatcher.stopData();
        }
    }


    /**
     * Runs on an EventBus background thread and handles only type 0 events that carry an entity.
     * Picture URLs are filled in from the gift id first. A nonzero getS() sends the gift to the
     * chat list and as a danmaku; getT() equal to "1" together with getS() of zero builds a
     * PresentModel for the present views and posts it as an EventLandPresent for landscape.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventLocalGift(SendGiftEvent mGiftEvent) {

        if (mGiftEvent != null && mGiftEvent.getType() == 0 && mGiftEvent.getEntity() != null) {

            ChatPushBean chatPushBean = mGiftEvent.getEntity();
            if (chatPushBean != null) {

                if (chatPushBean.getExtend() != null) {
                    ChatPushBean.Extend extend = chatPushBean.getExtend();
                    extend.setDynamicCharts(ColorUtils.getPicDynamic(chatPushBean.getGiftid()));
                    extend.setStaticPicture(ColorUtils.getPicStatic(chatPushBean.getGiftid()));

                    String type = extend.getT();

                    if (extend.getS() != 0) {
                        //显示弹幕
                        addMessageToAdapter(chatPushBean);
                        selfGiftCount++;

                        EventChatPush eventPush = new EventChatPush();
                        eventPush.setChatPushBean(chatPushBean);
                        eventPush.setType(EventChatPush.TYPE_DANMAKU);
                        EventBus.getDefault().post(eventPush);
                    }

                    if ("1".equals(type) && extend.getS() == 0) {


                        PresentModel model = new PresentModel();

                        model.setPresentId(chatPushBean.getGiftid());
                        model.setPresentName(chatPushBean.getExtend().getN());
                        model.setPresentImgUrl(chatPushBean.getExtend().getDynamicCharts());
                        model.setPresentNumber(chatPushBean.getExtend().getF());
                        model.setCall(chatPushBean.getExtend().getC());
                        model.setCallMultiple(chatPushBean.getExtend().getR());
                        model.setUserId(chatPushBean.getUser().getId());
                        model.setUserName(chatPushBean.getUser().getName());
                        // Head, VIP flag (any nonzero level) and team avatar come from the push's
                        // user and team number; an empty team number leaves hasTeam false.
                        model.setUserImgUrl(ColorUtils.getPicHead(chatPushBean.getUser().getProfile().getAvatar()));
                        model.setVip(chatPushBean.getUser().getVipLevel() != 0);
                        model.setHasTeam(!TextUtils.isEmpty(chatPushBean.getTeamNo()));
                        model.setTeamImgUrl(ChatRoomController.getInstance().getTeamAvatar(chatPushBean.getTeamNo()));

                        if (mPresentDispatcher != null) {
                            // The second argument is true here and false for presents arriving as
                            // EventGiftCard.
                            mPresentDispatcher.pushOnePresent(model, true);
                        }

                        // EventBus 横屏模式的礼物数据
                        EventLand eventLand = new EventLand();
                        eventLand.setType(EventLand.EventLandPresent);
                        eventLand.setModel(model);
                        EventBus.getDefault().post(eventLand);
                    }
                }


            }
        }
    }

    /**
     * Gift cards go straight to the present queue with false as the second argument; this runs on
     * a background thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventChat(EventGiftCard eventGiftCard) {
        if (eventGiftCard != null && eventGiftCard.getPresentModel() != null) {


            if (mPresentDispatcher != null) {
                mPresentDispatcher.pushOnePresent(eventGiftCard.getPresentModel(), false);
            }
        }
    }


    //事件回调处理
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventChat(EventChat eventChat) {
        // Dispatches on chatType: 9527 is the send result, 9998 and 4396 each show a fixed toast,
        // 1 carries a room message, and other types are ignored.
        int chatType = eventChat.getChatType();


        // EventBus delivers this on a background thread, so toasts go through showMsg. A type 9527
        // event posts send status 1 and echoes currentMsg only when its request code equals
        // talkId, which holds the id of this tab's latest send (the page sends too).
        if (9527 == chatType) {

            if (eventChat.getRequestCode() == talkId) {
                EventChatSendStatus eventChatSendStatus = new EventChatSendStatus();
                eventChatSendStatus.setStatus(1);
                EventBus.getDefault().post(eventChatSendStatus);
                //发送消息回调
                String msgID = eventChat.getMsgId();
                selfMessage(msgID);
            }
        } else if (9998 == chatType) {
            //消息包含敏感词汇
            showMsg(getString(R.string.wdcup_contain_limit_words2));
        } else if (4396 == chatType) {

            showMsg(getString(R.string.wdcup_join_room_fail));


        } else if (1 == chatType) {

            // Messages for another room are dropped; only JSON of type "msg" reaches the list,
            // while sysNtf, praise and unparsable content are silently ignored.
            String roomNo = eventChat.getRoomNo();
            if (!StringUtils.isEmpty(roomNo) && roomNo.equals(roomId)) {
                String content = eventChat.getChatMsg();
                try {
                    JSONObject jObj = new JSONObject(content);
                    String type = jObj.getString("type");
                    if ("msg".equals(type)) chatMessage(jObj);
                    else if ("sysNtf".equals(type)) {
                    } else if ("praise".equals(type)) {
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Replays remote likes as hearts unless praise is switched off. A count above 1 spreads hearts
     * over random delays of 50 to 5049 ms (nextInt(5000) + 50): 3 likes queue three
     * MSG_CHAT_PRAISE messages within about five seconds. A count of 1 or less sends one immediate
     * heart.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventChat(EventPraise eventPraise) {
        if (TextUtils.equals(SwitchManagerHelper.getInstance().chatRoomPraiseSwitch, "1")) {
            return;
        }
        int praiseCount = eventPraise.getCount();
        if (mPraiseHandler != null) {
            if (praiseCount > 1) {
                Random random = new Random();
                for (int i = 0; i < praiseCount; i++) {
                    int randPart = random.nextInt(5000) + 50;
                    mPraiseHandler.sendEmptyMessageDelayed(MSG_CHAT_PRAISE, randPart);
                }
            } else {
                mPraiseHandler.sendEmptyMessage(MSG_CHAT_PRAISE);
            }
        }
    }

    /**
     * Builds a list entry from pushed "msg" JSON: user.name, or the self label when empty, plus
     * the msg text, id and user id. When the sender id equals the signed-in uid the name becomes
     * the self label. A missing key throws JSONException and the message is dropped.
     */
    private void chatMessage(JSONObject jObj) {
        try {
            JSONObject user = jObj.getJSONObject("user");
            String name = user.getString("name");
            if (StringUtils.isEmpty(name)) {
                name = getString(R.string.wdcup_self);
            }

            ChatPushBean msg = new ChatPushBean();
            msg.setTime(System.currentTimeMillis());
            ChatPushBean.UserBean player = new ChatPushBean.UserBean();
            msg.setUser(player);
            player.setName(name);
            msg.setMsg(jObj.getString("msg"));
            msg.setId(jObj.getString("id"));
            player.setId(user.getString("id"));
            String opponentId = player.getId();
            if (!TextUtils.isEmpty(opponentId)) {
                if (mCurrentUser != null && opponentId.equals(mCurrentUser.getUid())) {
                    player.setName(getString(R.string.wdcup_self));
                }
            }
            addMessageToAdapter(msg);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the local echo of the last send from mUser (avatar, VIP as level 1 or 0),
     * mCurrentUser's uid, currentMsg and isHotWords. It is added to the list first; the team
     * number and colour extend are set afterwards on the same object, which is then posted as a
     * danmaku.
     */
    private void selfMessage(String msgId) {

        ChatPushBean chatMessage = new ChatPushBean();
        chatMessage.setTime(System.currentTimeMillis());
        ChatPushBean.UserBean player = new ChatPushBean.UserBean();
        ChatPushBean.UserBean.ProfileBean profile = new ChatPushBean.UserBean.ProfileBean();
        profile.setAvatar(mUser.getUserHead());
        player.setProfile(profile);
        player.setVipLevel(mUser.isVip() ? 1 : 0);
        chatMessage.setUser(player);
        chatMessage.setId(msgId);
        player.setName(getString(R.string.wdcup_self));
        chatMessage.setType("msg");
        chatMessage.setMsg(currentMsg);
        player.setId(mCurrentUser.getUid());

        chatMessage.setHotwords(isHotWords);
        addMessageToAdapter(chatMessage);
        selfMsgCount++;

        String teamNo = MiguUtils.getLikemindedInfo(getContext(), mgdbID);
        if (!TextUtils.isEmpty(teamNo)) {
            chatMessage.setTeamNo(teamNo);
        }
        chatMessage.setExtend(setColorSpace());

        EventChatPush eventPush = new EventChatPush();
        eventPush.setChatPushBean(chatMessage);
        eventPush.setType(EventChatPush.TYPE_DANMAKU);
        EventBus.getDefault().post(eventPush);
    }

    /**
     * Resets the gate on every call but creates the timer only once. The single-thread pool clears
     * count immediately and then every 5000 ms, which is what makes the burst limit in
     * sendChatMessage a per-window count.
     */
    private void startTimerTask() {

        inputStatus = true;
        count = 0;
        if (null == scheduledThreadPoolManager) {
            scheduledThreadPoolManager = new ScheduledThreadPoolManager(1);
            scheduledThreadPoolManager.scheduleWithFixedRate(new Runnable() {
                @Override
                public void run() {
                    Log.d("chat&push", "scheduled 发送控制 重置");
                    count = 0;
                }
            }, 0, 5000, TimeUnit.MILLISECONDS);

        }
    }


    private int[] mHeartRes = new int[]{
            R.drawable.ic_praise_1,
            R.drawable.ic_praise_2,
            R.drawable.ic_praise_3,
            R.drawable.ic_praise_4,
            R.drawable.ic_praise_5,
            R.drawable.ic_praise_6,
            R.drawable.ic_praise_7,
            R.drawable.ic_praise_8,
            R.drawable.ic_praise_9,
            R.drawable.ic_praise_10,
            R.drawable.ic_praise_11,
            R.drawable.ic_praise_12,
            R.drawable.ic_praise_13
    };

    //  新春 特效
    private int[] mNewYearRes = new int[]{
            R.drawable.ic_praise_new_year_1,
            R.drawable.ic_praise_new_year_2,
            R.drawable.ic_praise_new_year_3,
            R.drawable.ic_praise_new_year_4,
            R.drawable.ic_praise_new_year_5,
            R.drawable.ic_praise_new_year_6,
            R.drawable.ic_praise_new_year_7,
            R.drawable.ic_praise_new_year_8,
            R.drawable.ic_praise_new_year_9,
            R.drawable.ic_praise_new_year_10
    };

    /**
     * Both are written from the timer thread or input callbacks and read when sending, and
     * volatile makes each write visible across those threads.
     */
    private volatile int count = 0;
    private volatile boolean inputStatus = true;
    /**
     * Heart queue for remote likes: each MSG_CHAT_PRAISE adds one heart to mPraiseLayout. Delayed
     * copies come from onEventChat(EventPraise) and are removed when praise is switched off or the
     * fragment is destroyed. The Handler uses the Looper of the thread that creates the fragment.
     */
    private Handler mPraiseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHAT_PRAISE:
                    if (mPraiseLayout != null) {
                        mPraiseLayout.addHeart();
                    }
                    return true;
            }
            return false;
        }
    });


    //用于控制弹幕发送频率
    private ScheduledThreadPoolManager scheduledThreadPoolManager;
    private HotWordBtn giftBtn;
    private TextView giftCount;
    private GiftListPoupWindow mGiftListPoupWindow;
    private GiftTimerProgressView mGiftTimerProgressView;
    private static final int MSG_CHAT_PRAISE = 2;

    /**
     * Room id from the arguments; sends target it, and pushed messages for any other room are
     * dropped.
     */
    private String roomId;
    private HotWordPopupWindow hotwordPopwin;
    private LinearLayout mCropsPartsLayout;
    private MGSimpleDraweeView mStarImg;
    private MGSimpleDraweeView mStarImgTwo;
    private MGSimpleDraweeView mStarImgThree;
    private RelativeLayout mCropsVsLayout;
    private RelativeLayout mCropsWinnerLayout;
    private RelativeLayout mCropsGiftLayout;
    private RelativeLayout mReCallLayout;
    private ImageView mImgCropsTag;

    private RelativeLayout mReBottomLayout;//底部布局
    private RelativeLayout mReContainerLayout;  //内容容器


    private ChatPagerAdapter chatPagerAdapter;
    private UserInterface mUserInterface;
    private UserInfo mCurrentUser;
    private PresentDispatcher mPresentDispatcher;

    private User mUser;
    private PresentView mFirstPresentView;
    private PresentView mSecondPresentView;

    private RelativeLayout layoutPraise;
    public ImageView mIvPraise;
    private FlutteringLayout mPraiseLayout;
    private HotWordBtn hotWordBtn;
    private ChatInputView chatInputLayout;
    private boolean isHotWords;
    private boolean mTeamFlag;
    private ChatViewPager chatViewPager;
    /**
     * Match id from the arguments; keys the stored team lookups, the pager fragments, the banner
     * request and the probes.
     */
    private String mgdbID ;
    /**
     * Match stage from the arguments; the live stage shows the bottom layout and decides the tag
     * icon.
     */
    private int mPeriod;

    private String location;
    private String mTeamNo;
    /**
     * Id returned by the latest talk call, matched against the send-result event's request code.
     */
    private int talkId;
    private String teamLikemindedId;
    private String currentMsg;
    private View testLayout;
    private TextView testMessageSize;
    private TextView testGiftSize;
    private TextView testMessageCount;
    private TextView testGiftCount;


    private int selfMsgCount;
    private int selfGiftCount;
    private String giftSwitch = "0";
    private int period = 1;
    private boolean controller = false;
    private int size = 0;

    private Animation mPraiseAnim;
    /**
     * Both flags must be true before the gift guide shows: the first after the banner appears, the
     * second once the gift count reaches exactly 1.
     */
    private boolean isReCallLayoutShowed; //控制引导
    private boolean isGiftGuidePopupWindowShowed; //控制引导 2个引导互斥


    private TeamGuidePopupWindow teamGuidePopupWindow;
    private GiftGuidePopupWindow giftGuidePopupWindow;

    /**
     * Starts as portrait and follows each configuration change; the gift guide shows only in
     * portrait.
     */
    private int configurationStatus = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Button pulse: scales 1.0 to 0.9 to 1.2 and back to 1.0 on both axes over 500 ms,
     * decelerating.
     */
    private void praiseAnim() {


        if (mIvPraise != null) {
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(mIvPraise, "scaleX", 1.0f, 0.9f, 1.2f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(mIvPraise, "scaleY", 1.0f, 0.9f, 1.2f, 1.0f);

            animatorSet.setDuration(500);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(scaleX).with(scaleY);
            animatorSet.start();

        }

    }

    /**
     * Lets background EventBus handlers show toasts: posts to the UI thread and does nothing when
     * the activity is gone, finishing or destroyed.
     */
    private void showMsg(final String msg) {
        Activity mActivity = getActivity();
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UiUtils.show_msg(getActivity(), msg);
                }
            });
        }
    }


    private void initPraiseAnimation() {
        mPraiseAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.view_anim_praise1);
    }


    /**
     * Updates are posted to giftBtn so the views change on the UI thread. A positive count shows
     * the badge with a pop, capped as "99+" from 99 upward; zero or less hides the badge and
     * restarts the circular timer with duration and progress. Exactly 1 sets the gift-guide flag
     * and tries the guide.
     */
    @Override
    public void giftCountCallBack(final int count, final int duration, final int progress) {
        //获取到结果
        if (giftBtn != null && giftBtn.getVisibility() == View.VISIBLE) {
            giftBtn.post(new Runnable() {
                @Override
                public void run() {

                    // The switch is re-read inside the posted task, so a gift switch turned off in
                    // the meantime leaves the views untouched.
                    if (!SwitchManagerHelper.switchOpen.equals(SwitchManagerHelper.getInstance().giftSwitch)) {
                        return;
                    }
                    if (count > 0) {
                        if (count >= 99) {
                            giftCount.setText("99+");
                        } else {
                            giftCount.setText(String.valueOf(count));
                        }

                        giftCount.setVisibility(View.VISIBLE);
                        mGiftTimerProgressView.setVisibility(View.INVISIBLE);

                        giftCountUpdateAnim();
                        Log.d("zhangsan:礼物个数", count + "");

                        if (count == 1) {
                            isGiftGuidePopupWindowShowed = true;
                            showGiftGuidePopupWindow();
                        }

                    } else {
                        if (mGiftTimerProgressView != null) {
                            giftCount.setVisibility(View.INVISIBLE);
                            mGiftTimerProgressView.setVisibility(View.VISIBLE);
                            mGiftTimerProgressView.start(duration, progress);
                        }
                    }
                }
            });
        }
    }


    /**
     * Pops the badge from zero size to 1.3 times and back to normal in 200 ms.
     */
    private void giftCountUpdateAnim() {
        if (giftCount != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(giftCount, "scaleX", 0f, 1.3f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(giftCount, "scaleY", 0f, 1.3f, 1f);
            animatorSet.setDuration(200);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(scaleX).with(scaleY);
            animatorSet.start();
        }
    }


    /**
     * Builds the danmaku extend from preferences: danmaku_color is stored without '#', so "FF0000"
     * becomes "#FF0000" and an empty value gives "#FFFFFF"; danmaku_space defaults to 0.
     */
    private ChatPushBean.Extend setColorSpace() {
        ChatPushBean.Extend extend = new ChatPushBean.Extend();
        extend.setC(TextUtils.isEmpty(SharedPreferencesHelper.getInstance(getContext()).getValue("danmaku_color")) ? "#FFFFFF" :
                "#" + SharedPreferencesHelper.getInstance(getContext()).getValue("danmaku_color"));
        extend.setF(SharedPreferencesHelper.getInstance(getContext()).getIntValue("danmaku_space", 0));
        return extend;
    }


    /**
     * Created once and anchored to the input bar's team icon; not shown again while already open.
     */
    private void showTeamGuidePopupWindow() {
        if (teamGuidePopupWindow == null) {
            teamGuidePopupWindow = new TeamGuidePopupWindow(getContext());
        }
        if (!teamGuidePopupWindow.isShowing()) {
            teamGuidePopupWindow.showPopwin(chatInputLayout.getChatInputTeamIV(), mgdbID);
        }
    }


    /**
     * Shows the gift guide at most once while first_crops is unset, and only when every gate
     * passes: portrait, tab visible, gift count reached 1, banner shown, gift list closed. The key
     * is set before showing, and updateCurrentTeam uses the same key for the team guide, so
     * whichever shows first suppresses the other. Its add-team action opens the same dialog as the
     * banner.
     */
    private void showGiftGuidePopupWindow() {

        //仅竖屏时显示引导
        if (Configuration.ORIENTATION_PORTRAIT != configurationStatus) {
            return;
        }

        if (!getUserVisibleHint()) {
            //当前Fragment不可见,不显示引导
            return;
        }

        //控制互斥
        if (!isGiftGuidePopupWindowShowed) {
            return;
        }

        if (!isReCallLayoutShowed) {
            return;
        }

        if (mGiftListPoupWindow != null) {
            if (mGiftListPoupWindow.isShowing()) {
                return;
            }
        }


        boolean effect = SharedPreferencesHelper.getInstance(getContext()).getBoolean("first_crops", false);
        if (!effect) {
            SharedPreferencesHelper.getInstance(getContext()).setValue("first_crops", true);
            if (giftGuidePopupWindow == null) {
                giftGuidePopupWindow = new GiftGuidePopupWindow(getContext());
                giftGuidePopupWindow.setCallBack(new GiftGuidePopupWindow.GiftGuidePopupCallBack() {
                    @Override
                    public void onAddTeam() {
                        onShowCropsDialogClick();
                    }
                });
            }
            if (!giftGuidePopupWindow.isShowing()) {
                giftGuidePopupWindow.showPopwin(giftBtn);
            }
        }

    }

    /**
     * Re-reads the user first; without a uid it starts the SDK login, otherwise it clears
     * PlayerFragment2.NEED_PAUSE and opens the full input screen with request code 1.
     */
    public void setInputVisible() {
        mUserInterface = new WrapinterfaceHelper().getUserInterface();
        if (mUserInterface != null) {
            mCurrentUser = mUserInterface.getloginUserInfo(getActivity());
        }
        mUser = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        if (mCurrentUser == null || StringUtils.isEmpty(mCurrentUser.getUid())) {
            LoginUtil loginUtil = new LoginUtil(getContext());
            loginUtil.startSDKLogin(getActivity());
        } else {
            PlayerFragment2.NEED_PAUSE = false;
            Intent intent = new Intent(getContext(), SampleInputActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Entry point for text from other screens: the event's extra object, or an empty ExtendDanmaku
     * when it has none, is serialized with Gson and passed to sendChatMessage as json. It runs on
     * the posting thread.
     */
    @Subscribe()
    public void onEventChatSend(EventChatSend chatSend) {
        if (chatSend != null) {
            String json = null;
            if (chatSend.getJson() != null) {
                 json = new Gson().toJson(chatSend.getJson());
            }else{
                json = new Gson().toJson(new EventChatSend.ExtendDanmaku());
            }
            sendChatMessage(chatSend.getMessage(), chatSend.isHotWord(), json, chatSend.isFullScreen());
        }
    }

    /**
     * Fills the diagnostic panel on the main thread with the received and shown message and gift
     * counts, and logs the same four numbers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTestEvent(EventTest eventTest) {
        testMessageSize.setText(getString(R.string.wdcup_reciever_msg_) + eventTest.getMessageSize());
        testGiftSize.setText(getString(R.string.wdcup_reciever_gift_) + eventTest.getGiftSize());
        testMessageCount.setText(getString(R.string.wdcup_show_notice_) + eventTest.getMessageCount());
        testGiftCount.setText(getString(R.string.wdcup_show_gift_) + eventTest.getGiftCount());
        LogUtil.i("压测:接收到的信息:" + eventTest.getMessageSize()
                + " ;接收到的礼物:" + eventTest.getGiftSize()
                + " ;展示的信息:" + eventTest.getMessageCount()
                + " ;展示的礼物:" + eventTest.getGiftCount());
    }
}
