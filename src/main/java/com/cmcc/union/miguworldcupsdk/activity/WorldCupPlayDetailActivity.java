/*
 * Hosts a match page that shows a match in one of three layouts: setPrepareStatusLayoutView,
 * setReviewStatusLayoutView and setLivingStatusLayoutView each build their own view and point a
 * WorldCupViewProxy at it. Many IWorldCupView methods forward through that proxy. Others call the
 * living, review or prepare view fields directly. initView reads the match id from the intent
 * extras or from the router ActionBean, builds WorldCupDetailLayoutHelper with it, and closes the
 * page when no id is found. Comment and chat input arrive as EventBus events between onCreateBM
 * and onDestroyBM, and onDestroyBM also leaves the chat room and clears cached preferences. A
 * network receiver, alive from onResumeBM to onPauseBM, reconnects the push channel.
 */
package com.cmcc.union.miguworldcupsdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.eventbus.EventSwitchType;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.marking.DialogManager;
import com.cmcc.valrerex.foundation.message.LoginCallBackMain;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParamsKey;
import com.cmcc.valrerex.foundation.util.AppStoreUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.widget.ScoreDialogFragment;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.base.WorldCupBaseActivity;
import com.cmcc.union.miguworldcupsdk.activity.helper.ChatRoomSdkHelper;
import com.cmcc.union.miguworldcupsdk.activity.helper.SwitchManagerHelper;
import com.cmcc.union.miguworldcupsdk.activity.helper.WorldCupDetailLayoutHelper;
import com.cmcc.union.miguworldcupsdk.bean.EventType;
import com.cmcc.union.miguworldcupsdk.bean.TeamInfoBean;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.callback.userinterface.LoginCallBack;
import com.cmcc.union.miguworldcupsdk.chat.WcChatPushManager;
import com.cmcc.union.miguworldcupsdk.comp.bean.LiveItemBean;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.UserInterface;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomController;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomManager;
import com.cmcc.union.miguworldcupsdk.gift.GiftHelper;
import com.cmcc.union.miguworldcupsdk.util.HandlerUtil;
import com.cmcc.union.miguworldcupsdk.util.UiUtils;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.cmcc.union.miguworldcupsdk.view.IWorldCupView;
import com.cmcc.union.miguworldcupsdk.view.impl.LivingWorldView;
import com.cmcc.union.miguworldcupsdk.view.impl.PrepareWorldView;
import com.cmcc.union.miguworldcupsdk.view.impl.ReviewWorldView;
import com.cmcc.union.miguworldcupsdk.view.impl.WorldCupView;
import com.cmcc.union.miguworldcupsdk.view.impl.WorldCupViewProxy;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 播放页
 */
@Route(path = "/worldcup/worldcup_detail")
public class WorldCupPlayDetailActivity extends WorldCupBaseActivity implements IWorldCupView {
    public static final String TAG = "PlayDetailActivity";
    /**
     * Player height for a 16:9 frame, computed once when the class loads from the device width.
     * The multiply happens before the integer divide, so a width of 1080 gives 9720 / 16 = 607,
     * with the .5 truncated.
     */
    public static final int SMALL_PLAYER_HEIGHT = DeviceUtil.getDeviceWidth() * 9 / 16;
    public String playingItemId;
    /**
     * Set only by screenSizeChange, so it is true while the landscape, full-screen layout is
     * applied.
     */
    public boolean isFullscreen;
    /**
     * Intent extra keys that initView and onNewIntent read. When PARAM_MGDB_ID is present, the
     * router ActionBean is not consulted at all.
     */
    public static final String PARAM_MGDB_ID = "PARAM_MGDB_ID";
    public static final String PARAM_MGDB_VIDEO_ID = "PARAM_MGDB_VIDEO_ID";
    private WorldCupDetailLayoutHelper mWorldCupDetailLayoutHelper;
    private PrepareWorldView mPrepareWorldView;
    private ReviewWorldView mReviewWorldView;
    private LivingWorldView mLivingWorldView;
    private WorldCupViewProxy mWorldCupViewProxy;
    /**
     * Router parameter object, read only when the PARAM_MGDB_ID extra is absent; its params.extra
     * map supplies "mgdbID" and "status", and params.contentID supplies mContentID.
     */
    private ActionBean actionBean;
    /**
     * Starts as "" but is overwritten by getStringExtra, which can leave it null; both null and ""
     * make initView close the page.
     */
    private String mgdbId = "";
    private String videoId = "";
    /**
     * Stays "" when the id came from the intent extra, because only the router path assigns it.
     */
    private String mContentID = "";
    private MyHandler mHandler;
    /**
     * Set to true only by the portrait branch of onBackPressed, just before the page closes.
     */
    public boolean isPressReturnKey = false;
    private boolean needEnterChatRoom;
    @Override
    protected BaseObject createDataObject() {
        return null;

    }

    @Override
    public void refreshUI(BaseObject data, int signal) {

    }

    @Override
    public String getPageId() {
        return "WORLDCUP_DETAIL";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
        Intent restartIntent = new Intent(WorldCupPlayDetailActivity.this, WorldCupPlayDetailActivity.class);
        // A non-null extra skips the router lookup entirely, even when the string is empty.
        mgdbId = getIntent().getStringExtra(PARAM_MGDB_ID);
        if (mgdbId == null) {
            actionBean = (ActionBean) getParam(RouterParamsKey.COMMON_DATA_KEY);
            // Every link of the chain is checked here, so a missing ActionBean or empty params
            // leaves mgdbId null, which the emptiness check below catches.
            if (actionBean != null && actionBean.params != null && actionBean.params.extra != null) {
                mgdbId = actionBean.params.extra.get("mgdbID");
                mContentID = actionBean.params.contentID;
            }
            if (TextUtils.isEmpty(mgdbId)) {
                Toast.makeText(WorldCupPlayDetailActivity.this, getString(R.string.wdcup_unable_get_match_detail), Toast.LENGTH_LONG).show();
                WorldCupPlayDetailActivity.this.finish();
                return;
            }
        }
        videoId = getIntent().getStringExtra(PARAM_MGDB_VIDEO_ID);
        // Only the two ids are carried over; mContentID is not copied into the new intent.
        restartIntent.putExtra(PARAM_MGDB_ID, mgdbId);
        restartIntent.putExtra(PARAM_MGDB_VIDEO_ID, videoId);
        startActivity(restartIntent);

    }

    @Override
    protected boolean isBindParam() {
        return true;
    }

    @Override
    protected void initView() {
        LogUtil.d("wcdev, WC: WorldCupPlayDetailActivity --> initView");
        mHandler = new MyHandler(WorldCupPlayDetailActivity.this);
        //设置保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Any exception on the router path is only logged. For example, a null ActionBean throws
        // before mgdbId is assigned, leaving it null, and the check below then closes the page. An
        // exception also skips the videoId read, leaving videoId as it was.
        try {
            //初始化界面数据
            mgdbId = getIntent().getStringExtra(PARAM_MGDB_ID);
            if (mgdbId == null) {
                actionBean = (ActionBean) getParam(RouterParamsKey.COMMON_DATA_KEY);
                mgdbId = actionBean.params.extra.get("mgdbID");
                String status = actionBean.params.extra.get("status");

                // The match status from the router extras seeds WorldCupTimeUtil. onDestroyBM
                // later resets it with initPeriod(8).
                if (status != null) {
                    WorldCupTimeUtil.initPeriod(status);
                }
                mContentID = actionBean.params.contentID;
            }
            videoId = getIntent().getStringExtra(PARAM_MGDB_VIDEO_ID);
        } catch (Exception e) {
            LogUtil.e("get mgdb param error", e);
        }

        // Null and "" are treated alike: the page shows a toast and closes, and nothing after this
        // point runs.
        if (mgdbId == null || "".equals(mgdbId)) {
            Toast.makeText(WorldCupPlayDetailActivity.this, getString(R.string.wdcup_unable_get_match_detail), Toast.LENGTH_LONG).show();
            WorldCupPlayDetailActivity.this.finish();
            return;
        }
        interfaceHelper = new WrapinterfaceHelper();
        if (interfaceHelper == null) {
            Toast.makeText(WorldCupPlayDetailActivity.this, getString(R.string.wdcup_unable_get_userinfo), Toast.LENGTH_LONG).show();
            WorldCupPlayDetailActivity.this.finish();
            return;
        }
        // mHandler is handed only to the helper, so messages handled by MyHandler arrive through
        // the helper or whatever it passes the handler to.
        mWorldCupDetailLayoutHelper = new WorldCupDetailLayoutHelper(this, getNetworkManager(), interfaceHelper, mgdbId, videoId, mHandler, mContentID);
        //界面数据
        mWorldCupDetailLayoutHelper.getPlayDetailLayout();
        // Caches the user interface and the logged-in user for sendChatMessage. If
        // getUserInterface returns null, both stay null and chat input does nothing.
        if (interfaceHelper.getUserInterface() != null) {
            mUserInterface = interfaceHelper.getUserInterface();
            mCurrentUser = interfaceHelper.getUserInterface().getloginUserInfo(WorldCupPlayDetailActivity.this);
        }
        setContentView(R.layout.activity_worldcup_play_detail_living);
    }

    @Override
    public DialogManager getDialogManager() {
        return super.getDialogManager();
    }

    private BroadcastReceiver mNetReceiver;

    /**
     * Called from every onResumeBM, so each resume creates and registers a new receiver, and
     * onPauseBM unregisters it. It listens for the custom "net_change" action, not a system
     * broadcast. It reconnects only when the push SDK reports no connection and NetworkUtil
     * reports the network as up.
     */
    private void initNetReceiver() {
        mNetReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (!WcChatPushManager.getInstance().getPushsdk().IsConnected()) {
                    boolean isConnect = NetworkUtil.isNetworkConnected(context);
                    if (isConnect) {
                        LogUtil.LOGD("网络变化 ，重新连接...");
                        WcChatPushManager.getInstance().connect(WorldCupPlayDetailActivity.this, "6");
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("net_change");
        registerReceiver(mNetReceiver, filter);
    }

    @Override
    public void setPrepareStatusLayoutView(JSONObject data) {
        mPrepareWorldView = new PrepareWorldView(this, interfaceHelper, mWorldCupDetailLayoutHelper, data);
        mWorldCupViewProxy = new WorldCupViewProxy(mPrepareWorldView);
        mPrepareWorldView.setPrepareStatusLayoutView(data);
    }

    @Override
    public void setMatchDetailsData(JSONObject data) {
        try {
            JSONObject body = data.optJSONObject("body");
            JSONObject informationObject = body.optJSONObject("confrontInformation");
            Gson gson = new Gson();
            mTeamInfoBean = gson.fromJson(informationObject.toString(), TeamInfoBean.Body.class);
        } catch (Exception e) {

        }

    }

    /**
     * 回顾布局
     */
    @Override
    public void setReviewStatusLayoutView(JSONObject data) {
        mReviewWorldView = new ReviewWorldView(this, interfaceHelper, mWorldCupDetailLayoutHelper, data);
        mWorldCupViewProxy = new WorldCupViewProxy(mReviewWorldView);
        mReviewWorldView.setReviewStatusLayoutView(data);
    }

    /**
     * 直播布局
     */
    @Override
    public void setLivingStatusLayoutView(int status, JSONObject data) {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("WC_LIVE_PAGE");
        actionBean.params.pageID = "WC-LIVE";
        if (!TextUtils.isEmpty(mgdbId)) {
            // Replaces the action's whole extra map with a one-entry map keyed "mgdbId"; when
            // mgdbId is empty, the extra map is left as it was.
            HashMap<String, String> extraMap = new HashMap<>(1);
            extraMap.put("mgdbId", mgdbId);
            actionBean.params.extra = extraMap;
        }
        RouterRule.getInstance().probeIntercepter(actionBean);
        // 设置比赛单页的LivingWorldView
        mLivingWorldView = new LivingWorldView(this, interfaceHelper, mWorldCupDetailLayoutHelper);
        mWorldCupViewProxy = new WorldCupViewProxy(mLivingWorldView);
        mLivingWorldView.setLivingStatusLayoutView(status, data);
        //启动加入聊天室服务
        if (status == 787 || status == 767) {
            initRoom(true);
        }
        // 运行时横竖屏切换
        try {
            // onConfigurationChanged runs only when the configuration changes. A page opened while
            // the device is already landscape therefore needs this check to apply the full-screen
            // layout. Width greater than height counts as landscape.
            int screenHeight = DeviceUtil.getScreenHeight();
            int screenWidth = DeviceUtil.getScreenWidth();
            if (screenWidth > screenHeight) {
                movePlayerToNewContent(1);
                screenSizeChange(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public WorldCupView getLayoutView() {
        if (null != mLivingWorldView) {
            return mLivingWorldView;
        }
        return null;
    }

    /**
     * Stores the flag, then reads the room id from the helper's bean and starts the push SDK for
     * that room, unless the activity is already destroyed. Exceptions are swallowed, so a null
     * bean leaves roomId unchanged and no SDK is started.
     */
    private void initRoom(boolean needEnterChatRoom) {
        try {
            this.needEnterChatRoom = needEnterChatRoom;
            if(!isDestroyed()){
                roomId = this.mWorldCupDetailLayoutHelper.getBean().getRoomId();
                ChatRoomManager.getInstance().initPushSDK(this, roomId);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void updateStatusToolBar(String title, float alpha) {
        if (mWorldCupViewProxy != null) {
            mWorldCupViewProxy.updateStatusToolBar(title, alpha);
        }
    }

    @Override
    public void initScrollViewPosition(boolean isSlideEnable) {
        if (mWorldCupViewProxy != null) {
            mWorldCupViewProxy.initScrollViewPosition(isSlideEnable);
        }
    }

    @Override
    public void setSmallPlayerContent() {
        if (mWorldCupViewProxy != null) {
            mWorldCupViewProxy.setSmallPlayerContent();
        }
    }

    /**
     * 设置播放相关布局尺寸
     */
    @Override
    public void resizeLivingLayout(boolean fullScreen, boolean isAd, boolean isOrientationPortrait) {
        if (mLivingWorldView != null) {
            mLivingWorldView.resizeLivingLayout(fullScreen, isAd, isOrientationPortrait);
        }
    }

    @Override
    public void resizeLayout(boolean fullScreen, boolean isOrientationPortrait) {
        if (mWorldCupViewProxy != null) {
            mWorldCupViewProxy.resizeLayout(fullScreen, isOrientationPortrait);
        }
    }

    @Override
    public void movePlayerToNewContent(int ori) {
        if (mWorldCupViewProxy != null) {
            mWorldCupViewProxy.movePlayerToNewContent(ori);
        }
    }

    @Override
    public void screenSizeChange(boolean isFullScreen) {
        isFullscreen = isFullScreen;
        if (!isFullScreen) {
            //竖屏
            hideOrShowFloatView(isShowFloatSwitch());
            if (Build.VERSION.SDK_INT >= 14) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            switchPlayingItem();
        } else if (isFullScreen) {
            //横屏
            hideOrShowFloatView(false);
            if (Build.VERSION.SDK_INT >= 14) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    /**
     * Highlights the live-section entry whose id matches the living view's video pid. Each link in
     * the chain is null-checked, and an empty pid, which is the case outside the living state,
     * skips the update.
     */
    public void switchPlayingItem() {
        try {
            if (StringUtils.isNotEmpty(getVideoPid())) {
                if (mLivingWorldView != null && mLivingWorldView.mHomeFragment != null) {
                    if (mLivingWorldView.mHomeFragment.getLiveSection() != null) {
                        mLivingWorldView.mHomeFragment.getLiveSection().setLiveSetcionHighlight(getVideoPid());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void scrollToTop() {
        if (null != mPrepareWorldView) {
            mPrepareWorldView.scrollToTop();
        }
    }

    @Override
    public void showOrHideBottomInputView(boolean isHide) {
        if (mWorldCupViewProxy != null) {
            mWorldCupViewProxy.showOrHideBottomInputView(isHide);
        }
    }

    @Override
    public void showOrHideBottomInputViewPraiseBtn(boolean isHide) {
        if (mWorldCupViewProxy != null) {
            mWorldCupViewProxy.showOrHideBottomInputViewPraiseBtn(isHide);
        }
    }

    @Override
    public void showOrHideCopyRightView(boolean isShow) {
        if (null != mLivingWorldView) {
            mLivingWorldView.showOrHideCopyRightView(isShow);
        }
        if (null != mReviewWorldView) {
            mReviewWorldView.showOrHideCopyRightView(isShow);
        }
        if (null != mPrepareWorldView) {
            mPrepareWorldView.showOrHideCopyRightView(isShow);
        }
    }

    @Override
    public void showOrHideCopyRight(boolean isShow) {
        if (null != mLivingWorldView) {
            mLivingWorldView.showOrHideCopyRight(isShow);
        }
        if (null != mReviewWorldView) {
            mReviewWorldView.showOrHideCopyRight(isShow);
        }
        if (null != mPrepareWorldView) {
            mPrepareWorldView.showOrHideCopyRight(isShow);
        }
    }

    @Override
    public void showOrHidePlayTimes(boolean shwoTimes) {
        if (null != mLivingWorldView) {
            mLivingWorldView.showOrHidePlayTimes(shwoTimes);
        }
        if (null != mReviewWorldView) {
            mReviewWorldView.showOrHidePlayTimes(shwoTimes);
        }
        if (null != mPrepareWorldView) {
            mPrepareWorldView.showOrHidePlayTimes(shwoTimes);
        }
    }

    @Override
    public void setAutoExpondHeight(boolean isNeed, boolean mButtomIsExpand) {
        if (null != mLivingWorldView) {
            mLivingWorldView.setAutoExpondHeight(isNeed, mButtomIsExpand);
        }

    }

    @Override
    public void setMutiviewRecyclerView(List<LiveItemBean.DataBean> data) {
        if (null != mLivingWorldView) {
        }
    }

    @Override
    public void updateCopyRightInfo(String copyRightInfo) {
        if (null != mLivingWorldView) {
            mLivingWorldView.updateCopyRightInfo(copyRightInfo);
        }
        if (null != mReviewWorldView) {
            mReviewWorldView.updateCopyRightInfo(copyRightInfo);
        }
    }

    @Override
    public void closeTaskPopWindow() {
        if (null != mLivingWorldView) {
            mLivingWorldView.closeTaskPopWindow();
        }
    }

    @Override
    public void showTaskPopWindow() {
        if (null != mLivingWorldView) {
            mLivingWorldView.showTaskPopWindow();
        }
    }

    @Override
    public void showChargeView() {
        if (null != mLivingWorldView) {
            mLivingWorldView.showChargeView();
        }
    }

    @Override
    public void closeChargeView() {
        if (null != mLivingWorldView) {
            mLivingWorldView.closeChargeView();
        }
    }

    @Override
    public void showPresentView() {
        if (null != mLivingWorldView) {
            mLivingWorldView.showPresentView();
        }
    }

    @Override
    public void hidePresentView() {
        if (null != mLivingWorldView) {
            mLivingWorldView.hidePresentView();
        }
    }

    @Override
    public void updateFloat(JSONObject data) {
        if (null != mLivingWorldView) {
            mLivingWorldView.updateFloat(data);
        }
    }

    @Override
    public void hideOrShowFloatView(boolean isShow) {
        if (null != mLivingWorldView) {
            mLivingWorldView.hideOrShowFloatView(isShow);
        }
    }

    @Override
    public String getVideoPid() {
        if (mLivingWorldView != null) {
            return mLivingWorldView.getVideoPid();
        }
        return null;
    }

    @Override
    public boolean isShowFloatSwitch() {
        if (null != mLivingWorldView) {
            return mLivingWorldView.isShowFloatSwitch();
        }
        return false;
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // 运行时横竖屏切换
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            movePlayerToNewContent(1);
            screenSizeChange(true);
        } else {
            movePlayerToNewContent(0);
            HandlerUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    scrollToTop();
                }
            }, 300);
            screenSizeChange(false);
        }
    }

    @Override
    public void setScrollable(boolean scrollable) {
        if (mWorldCupViewProxy != null) {
            mWorldCupViewProxy.setScrollable(scrollable);
        }
    }

    /**
     * Calls the helper only in portrait. The helper must already exist, which is only the case
     * when initView got past its id check.
     */
    public void afterResumeResize() {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mWorldCupDetailLayoutHelper.afterResumeResize();
        }

    }

    public void afterPauseResize() {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mWorldCupDetailLayoutHelper.afterPauseResize();
        }

    }

    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode()) {
            //返回按键实现
            getNetworkManager().cancelAll();
            super.onBackPressed();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The lock value is overwritten in the order prepare, living, review, so when several
            // views exist the last one set decides. For example, a locked living view plus an
            // unlocked review view gives false.
            boolean isLock = false;
            if (null != mPrepareWorldView) {
                isLock = mPrepareWorldView.isLock();
            }
            if (null != mLivingWorldView) {
                isLock = mLivingWorldView.isLock();
            }
            if (null != mReviewWorldView) {
                isLock = mReviewWorldView.isLock();
            }
            if (!isLock) {
                setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
        } else {
            getNetworkManager().cancelAll();
            isPressReturnKey = true;
            super.onBackPressed();
        }
    }

    public WorldCupDetailLayoutHelper getHelper() {
        return mWorldCupDetailLayoutHelper;
    }

    public TeamInfoBean.Body getTeamInfo() {
        // Null until setMatchDetailsData has parsed the team information successfully.
        return mTeamInfoBean;
    }

    public LivingWorldView getLivingView() {
        return mLivingWorldView;
    }


    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a finished page
     * in memory; a message that comes after the page is gone is dropped. what == 1 reports a
     * posted comment. what == 2 carries a failure code under the "msg" key in the data bundle.
     */
    static class MyHandler extends Handler {
        private final WeakReference<WorldCupPlayDetailActivity> mActivity;

        MyHandler(WorldCupPlayDetailActivity activity) {
            mActivity = new WeakReference<WorldCupPlayDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the activity has been collected is dropped.
            if (mActivity.get() == null) return;
            if (msg.what == 1) {
                // Success path: clear the cached comment (only the review view holds one), show
                // the success toast, add to the stored comment count, then offer the score dialog.
                mActivity.get().clearCacheComment();
                UiUtils.show_msg(mActivity.get(), mActivity.get().getString(R.string.wdcup_comment_success));
                AppStoreUtil.addCommentCount(mActivity.get());
                ScoreDialogFragment.showDialog(mActivity.get());
            } else if (msg.what == 2) {
                // Codes not listed below show nothing. Code "10024" shows the raw code text
                // instead of a string resource.
                String msgCode = msg.getData().getString("msg");
                if ("401".equals(msgCode)) {
                    UiUtils.show_msg(mActivity.get(), mActivity.get().getString(R.string.wdcup_unlogin));
                } else if ("10010".equals(msgCode)) {
                    UiUtils.show_msg(mActivity.get(), mActivity.get().getString(R.string.wdcup_user_blacklist));
                } else if ("10017".equals(msgCode)) {
                    UiUtils.show_msg(mActivity.get(), mActivity.get().getString(R.string.wdcup_comment_contain_limit_words));
                } else if ("10012".equals(msgCode)) {
                    UiUtils.show_msg(mActivity.get(), mActivity.get().getString(R.string.wdcup_repeat_comment));
                } else if ("10024".equals(msgCode)) {
                    UiUtils.show_msg(mActivity.get(), msgCode);
                } else if ("Response is null".equals(msgCode)) {
                    UiUtils.show_msg(mActivity.get(), mActivity.get().getString(R.string.wdcup_comment_fail));
                }
            }
        }
    }

    /**
     * 直播、回顾刷新直播 了一场新的赛事
     */
    public void changeProgram(String matchTeams, String time, long beginTime, long endTime, String promptMessage, String docId) {
        if (mLivingWorldView != null) {
            mLivingWorldView.changeProgram(matchTeams, time, beginTime, endTime, promptMessage, docId);
        } else if (mReviewWorldView != null) {
            mReviewWorldView.changeProgram(matchTeams, time, beginTime, endTime, promptMessage, docId);
        } else if (mPrepareWorldView != null) {
            mPrepareWorldView.changeProgram(matchTeams, time, beginTime, endTime, promptMessage, docId);
        }
    }

    /**
     * 展示广告
     */
    public void showWorldCupAd() {
        if (mLivingWorldView != null) {
            mLivingWorldView.showLivingAd();
        } else if (mReviewWorldView != null) {
            mReviewWorldView.showReviewAd();
        } else if (mPrepareWorldView != null) {
            mPrepareWorldView.showPrepareAd();
        }
    }

    public void reGetImgAd() {
        if (mLivingWorldView != null) {
            mLivingWorldView.reGetImgAd();
        } else if (mReviewWorldView != null) {
            mReviewWorldView.reGetImgAd();
        } else if (mPrepareWorldView != null) {
            mPrepareWorldView.reGetImgAd();
        }
    }

    public void setIsFirstPlay(boolean isFirst) {
        if (mLivingWorldView != null) {
            mLivingWorldView.setIsFirstPlay(isFirst);
        } else if (mReviewWorldView != null) {
            mReviewWorldView.setIsFirstPlay(isFirst);
        } else if (mPrepareWorldView != null) {
            mPrepareWorldView.setIsFirstPlay(isFirst);
        }
    }

    @Override
    public void updatePlayNum(String playNumber) {
        if (mWorldCupViewProxy != null) {
            mWorldCupViewProxy.updatePlayNum(playNumber);
        }
    }

    @Override
    public void hideAd() {
        if (mLivingWorldView != null) {
            mLivingWorldView.hideAd();
        }
        if (mPrepareWorldView != null) {
            mPrepareWorldView.hideAd();
        }
        if (mReviewWorldView != null) {
            mReviewWorldView.hideAd();
        }
    }

    /*************************** 评论功能 ***************************/
    @Subscribe
    public void onEvent(EventType<String> eventType) {
        if (eventType == null)
            return;
        if ("INPUT_COMMENT".equals(eventType.getType())) {
            if (null == mWorldCupDetailLayoutHelper || null == mLivingWorldView
                    || mLivingWorldView.getVideoDetailData() == null) {
                return;
            }

            User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
            if (null == user || StringUtils.isEmpty(user.getUid())) {
                UiUtils.show_msg(this, getString(R.string.wdcup_please_login_first));
                // The callback is attached after startSDKLogin, and it reads the living view's
                // detail data again at the moment login succeeds.
                LoginUtil loginUtil = new LoginUtil(ApplicationContext.application);
                loginUtil.startSDKLogin(ApplicationContext.application);
                loginUtil.setLoginCallBack(new LoginCallBackMain() {
                    @Override
                    public void onLoginSuccess(User user) {
                        // Boolean.valueOf ignores case. For example, param2 "TRUE" sends a child
                        // comment, while "yes" or an empty value sends a top-level comment. The
                        // uid sent comes from the user returned by login, not from the earlier
                        // lookup.
                        if (!TextUtils.isEmpty(eventType.getParam2()) && Boolean.valueOf(eventType.getParam2())) {
                            // 作为子评论请求
                            mWorldCupDetailLayoutHelper.sendChildComment(eventType.getParam1(),
                                    eventType.getParam1() /*回复用户ID*/,
                                    user.getUid(),
                                    eventType.getParam3()/*回复Id,回复谁*/,
                                    eventType.getComplexParam(),
                                    "2",
                                    mLivingWorldView.getVideoDetailData().getId(),
                                    mLivingWorldView.getVideoDetailData().getTitle(),
                                    mgdbId);
                        } else {
                            // 作为非子评论请求
                            mWorldCupDetailLayoutHelper.sendComment(eventType.getComplexParam(),
                                    "40",
                                    mLivingWorldView.getVideoDetailData().getId(),
                                    mLivingWorldView.getVideoDetailData().getTitle(),
                                    mgdbId);
                        }
                    }

                    @Override
                    public void onLoginFail() {
                        UiUtils.show_msg(WorldCupPlayDetailActivity.this,
                                getString(R.string.wdcup_please_login_first));
                    }
                });
                return;
            }

            // Same split as in the login callback: a child comment passes param1 twice and uses
            // param3 as the reply id, while a top-level comment sends only the complex parameter
            // with the video id, title and match id.
            if (!TextUtils.isEmpty(eventType.getParam2()) && Boolean.valueOf(eventType.getParam2())) {
                // 作为子评论请求
                mWorldCupDetailLayoutHelper.sendChildComment(eventType.getParam1(),
                        eventType.getParam1() /*回复用户ID*/,
                        user.getUid()/*回复userIds*/,
                        eventType.getParam3()/*回复Id,回复谁*/,
                        eventType.getComplexParam(),
                        "2",
                        mLivingWorldView.getVideoDetailData().getId(),
                        mLivingWorldView.getVideoDetailData().getTitle(),
                        mgdbId);
            } else {
                // 作为非子评论请求
                mWorldCupDetailLayoutHelper.sendComment(eventType.getComplexParam(),
                        "40",
                        mLivingWorldView.getVideoDetailData().getId(),
                        mLivingWorldView.getVideoDetailData().getTitle(),
                        mgdbId);
            }
        }
    }

    /********************* 聊天室发言 ***************************/


    @Subscribe
    public void onChatMessage(EventType eventType) {
        if (eventType == null) {
            return;
        }

        if ("INPUT_CHAT".equals(eventType.getType())) {
            boolean isChatFragmentShow = SharedPreferencesHelper.getInstance(this)
                    .getBoolean("chat_fragment_is_show", false);
            if (!isChatFragmentShow) {
                String message = eventType.getComplexParam().toString();
                sendChatMessage(message);
            }
        } else if ("CHAT_SEND_MESSAGE_SUCCESS".equals(eventType.getType())) {

        } else if ("EVENT_MORE_COMMENTARY".equals(eventType.getType())) {
            // Two separate try blocks, so a failure refreshing the player adapter does not stop
            // the home-fragment refresh below.
            try {
                if (StringUtils.isNotEmpty(getVideoPid())) {
                    if (mLivingWorldView != null && mLivingWorldView.mPlayerFragment != null)
                        mLivingWorldView.mPlayerFragment.updataAdapter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (StringUtils.isNotEmpty(getVideoPid())) {
                    if (mLivingWorldView != null && mLivingWorldView.mHomeFragment != null) {
                        if (mLivingWorldView.mHomeFragment.getLiveSection() != null) {
                            mLivingWorldView.mHomeFragment.getLiveSection().updateAdapter();
                        } else {
                            // If the live section does not exist yet, the home fragment is told to
                            // change it instead of refreshing an adapter.
                            mLivingWorldView.mHomeFragment.setLiveSetcionChange();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void onEvent(EventSwitchType eventSwitchType) {
        if (mLivingWorldView != null) {
            mLivingWorldView.updateToolBarSwitchUI();
            if (mLivingWorldView.mPlayerFragment != null) {
                mLivingWorldView.mPlayerFragment.changeSwitchType(eventSwitchType);
            }
            if (mLivingWorldView.mHomeFragment != null) {
                mLivingWorldView.mHomeFragment.updateAllSwitchUI();
                ChatRoomController.getInstance().updateGiftStatus();
            }
        }
    }

    /**
     * Last chat text passed to sendChatMessage.
     */
    private String mCurrentMsg;
    /**
     * Set in initView, and replaced when login succeeds inside sendChatMessage.
     */
    private UserInfo mCurrentUser;
    private UserInterface mUserInterface;
    private WrapinterfaceHelper interfaceHelper;
    private TeamInfoBean.Body mTeamInfoBean;
    /**
     * Set by initRoom. It stays null if the room was never started, and it is still passed to talk
     * and to both leave calls in onDestroyBM.
     */
    private String roomId;

    /**
     * A guest with a user interface gets a toast and a login prompt; after login succeeds, the
     * chat room is entered as that user. The typed message is not sent on that path, only stored
     * in mCurrentMsg. Without a user interface nothing happens. A logged-in user's message goes to
     * talk, and an error result shows a toast.
     */
    private void sendChatMessage(String message) {
        mCurrentMsg = message;
        if (mCurrentUser == null || StringUtils.isEmpty(mCurrentUser.getUid())) {
            if (mUserInterface != null) {
                UiUtils.show_msg(this, getString(R.string.wdcup_please_login_first));
                mUserInterface.startlogin(this, new LoginCallBack() {
                    @Override
                    public void onLoginSuccess(UserInfo userInfo) {
                        mCurrentUser = userInfo;
                        ChatRoomSdkHelper.getInstance().enterChatroom(WorldCupPlayDetailActivity.this, roomId, mCurrentUser);
                    }

                    @Override
                    public void onLoginFail() {

                    }
                });
            }
        } else {
            int result = ChatRoomManager.getInstance().getChatRoomSdk().talk(mCurrentUser.getUid(), mCurrentMsg, roomId, "", false, "");
            if (ChatRoomManager.getInstance().getChatRoomSdk().IsErrorCode(result)) {
                Toast.makeText(this, getString(R.string.wdcup_msg_send_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 处理请求码 9527/4396 的返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 9527, RESULT_OK restores the text from "cacheComment" and RESULT_CANCELED clears it;
        // any other result code leaves it as it is. For 4396, RESULT_OK restores "cacheChat" and
        // every other result clears it.
        if (requestCode == 9527) {
            if (resultCode == RESULT_OK) {
                if (mLivingWorldView != null) {
                    String cacheComment = data.getStringExtra("cacheComment");
                    mLivingWorldView.setCacheChatText(cacheComment);
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (mLivingWorldView != null) {
                    mLivingWorldView.clearCacheChat();
                }
            }
        } else if (requestCode == 4396) {
            if (resultCode == RESULT_OK) {
                if (mLivingWorldView != null) {
                    String cacheChat = data.getStringExtra("cacheChat");
                    mLivingWorldView.setCacheChatText(cacheChat);
                }
            } else {
                if (mLivingWorldView != null) {
                    mLivingWorldView.clearCacheChat();
                }
            }
        }
    }

    /**
     * Only the review view keeps a cached comment; MyHandler calls this after a comment is posted
     * successfully.
     */
    public void clearCacheComment() {
        if (mReviewWorldView != null) {
            mReviewWorldView.clearCacheComment();
        }
    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // The guard stops a second registration, which EventBus rejects with an exception when the
        // subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        WorldCupTimeUtil.initPeriod(8);
        ChatRoomSdkHelper.getInstance().leaveChatroom(this, roomId);
        WcChatPushManager.getInstance().getPushsdk().leaveGroup(roomId, WcChatPushManager.getInstance().getPushsdk().getToken(), "PushSvrChat");
        if (!VariableConstant.getInstance().getTalkingConnectSwitch().equals("true")) {
            boolean disconnect = WcChatPushManager.getInstance().closeCoonnect();
            Log.d("chat&push", "离开聊天室，断开连接" + disconnect);
        }

        LogUtil.LOGD("关闭播放页 leaveGroup ：" + roomId);
        LogUtil.LOGD("关闭播放页 closeCoonnect ：" + roomId);
        LogUtil.deleteLogFiles();
        // Blanking these values means the next page does not start with this match's chat, share
        // or host data.
        SharedPreferencesHelper.getInstance(this).setValue("CHAT_CACHE", "");
        SharedPreferencesHelper.getInstance(this).setValue("SHARE_CACHE", "");
        SharedPreferencesHelper.getInstance(this).setValue("CACHE_COMPERE_INFO", "");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        GiftHelper.getInstance().onDestroy();
    }

    /**
     * Runs only from onPauseBM while the page is finishing, or when called directly. A failure is
     * printed and does not stop the pause.
     */
    public void clearBaseData() {
        try {
            SwitchManagerHelper.getInstance().destroySwitchManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        // Each resume registers a new receiver; it is always paired with the unregister in
        // onPauseBM, so only one is registered at a time.
        initNetReceiver();
        GiftHelper.getInstance().updateUserInfo();
    }

    @Override
    protected void onPauseBM() {
        super.onPauseBM();
        // The field keeps the last receiver after unregistering, and the next onResumeBM replaces
        // it before it is used again.
        if (mNetReceiver != null) {
            unregisterReceiver(mNetReceiver);
        }
        if (isFinishing()) {
            clearBaseData();
        }
    }


    @Override
    protected void onStopBM() {
        super.onStopBM();
        LogUtil.d("PlayDetailActivity  onStopBM()");
        GiftHelper.getInstance().onStop();
    }

    /**
     * Runs the destroy cleanup directly, then finishes the page.
     */
    public void finishThisPageWhenBaseDataRspIsNull(){
        onDestroyBM();
        finish();
    }
    /**
     * Shows the title view and fills it from data.extraData. optString returns "" for missing
     * keys, so the color and title calls are skipped. Gson returns null for "", so no click
     * listener is attached. A color string is passed to Color.parseColor as it is; "#FF0000"
     * works, while a malformed value throws IllegalArgumentException.
     */
    public void showAdText(JSONObject data){
        TextView text = findViewById(R.id.title_text);
        JSONObject extraData = data.optJSONObject("extraData");
        if(extraData!= null && text != null){
            text.setVisibility(View.VISIBLE);
            String title = extraData.optString("title");
            String color = extraData.optString("defaultTextColor");
            String action = extraData.optString("action");
            Gson gson = new Gson();
            ActionBean actionBean = gson.fromJson(action, ActionBean.class);
            if(!TextUtils.isEmpty(color)){
                text.setTextColor(Color.parseColor(color));
            }
            if(!TextUtils.isEmpty(title)){
                text.setText(title);
            }
            if(actionBean != null){
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the click to UEMAgent before routing, then processAction handles
                        // the parsed ActionBean with the view's context.
                        UEMAgent.onClick(view);
                        RouterRule.getInstance().processAction(view.getContext(),actionBean);
                    }
                });
            }
        }
    }
}
