/*
 * Runs the app's main screen: a bottom TabLayout tied to a paging view whose pages come from the
 * first frame configuration, two top bars, a recently watched banner and a TV control button.
 * Startup is staged. initView shows the splash, and 400 ms later it clears mIsBlock and calls
 * initMainView, initCreate and initResume, which build the frame, register receivers and the event
 * bus, and route any launch action. Launch, splash and deep-link data become ActionBean objects
 * that RouterRule handles. Event-bus subscribers react to login, network, search, top bar and
 * screen-casting messages. A main-looper Handler carries delayed work such as frame rebuilds and
 * the banner timeout, and exitApp undoes the registrations.
 */
package com.cmcc.valrerex;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.clientbiz.ConfigService;
import com.cmcc.valrerex.dialog.LastRecordDialog;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.MiguViewPager;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.asimplecache.ACache;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.database.bean.BindDeviceInfoDBBean;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.eventbus.NetEvent;
import com.cmcc.valrerex.foundation.eventbus.SearchChangedEvent;
import com.cmcc.valrerex.foundation.eventbus.TabBarStyleEvent;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.log.LogStatisticsUtils;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.RefreshTokenCallback;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.LogInMessage;
import com.cmcc.valrerex.foundation.message.MgTvDelegateMessage;
import com.cmcc.valrerex.foundation.message.RefreshUI;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.bean.FrameBean;
import com.cmcc.valrerex.foundation.network.impl.DeliverGiftImpl;
import com.cmcc.valrerex.foundation.network.model.BindDeviceInfoModel;
import com.cmcc.valrerex.foundation.network.model.SettingModel;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.task.TaskManager;
import com.cmcc.valrerex.foundation.util.AppStoreUtil;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.CommonThreadUtil;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.RendererUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.ScreenKickedOutPop;
import com.cmcc.valrerex.layout.livefragment.TvFragment;
import com.cmcc.valrerex.layout.mainfragment.HomeFragment;
import com.cmcc.valrerex.layout.mainfragment.MainLayoutObject;
import com.cmcc.valrerex.layout.mainfragment.MainPageFragment;
import com.cmcc.valrerex.layout.mainfragment.TabbarSection;
import com.cmcc.valrerex.mgpersonalcenter.message.ChangeDelButtonMessage;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments.PersonalCenterMainFragment;
import com.cmcc.valrerex.mgpersonalcenter.service.DownloadService;
import com.cmcc.valrerex.mgpersonalcenter.utils.MGCloudSDKUtils;
import com.cmcc.valrerex.mguser.data.RecordInfo;
import com.cmcc.valrerex.player.FlowPkgHelper;
import com.cmcc.valrerex.player.widget.AppleDialog;
import com.cmcc.valrerex.receiver.LoginTypeBroadcastReceiver;
import com.cmcc.valrerex.receiver.NetBroadcastReceiver;
import com.cmcc.valrerex.splash.BaseSplashView;
import com.cmcc.valrerex.splash.SplashManager;
import com.cmcc.valrerex.utils.ToastUtil;
import com.cmcc.valrerex.widget.CommenTopBarView;
import com.cmcc.valrerex.widget.CustomTabView;
import com.cmcc.valrerex.widget.VipTopBarView;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.controller.ChatPushManager;
import com.cmcc.union.miguworldcupsdk.controller.impl.PushServiceMsgImpl;
import com.cmcc.union.miguworldcupsdk.util.AppUtils;
import com.cmcc.union.miguworldcupsdk.util.ChannelUtil;
import com.cmcc.union.miguworldcupsdk.util.DeviceUtils;
import com.cmcc.union.miguworldcupsdk.util.DeviceUuidFactory;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.liulishuo.filedownloader.FileDownloader;
import com.luoxudong.app.threadpool.ThreadPoolHelp;
import com.zendarel.sdk.PushClientSdk;
import com.zendarel.uem.amberio.UEMAgent;
import com.elvilio.client.wsc.bean.MsDevice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用落地页
 *
 */

@Route(path = "/main/home")
public class MainActivity extends BaseActivity implements ApplicationContext.TabSelection {

    /**
     * How long the recently watched banner stays up, in milliseconds, after its record arrives.
     * Each new record restarts this countdown.
     */
    private static final int DEFAULT_LAST_RECORD_TIMEOUT = 5000;
    /**
     * Length in milliseconds of the fade-out played when the banner timeout fires.
     */
    private static final int DEFAULT_LAST_RECORD_ANIMATION = 2000;
    /**
     * Handler message that rebuilds the tab frame. It is sent 100 ms after a launch or deep-link
     * action is routed.
     */
    private static final int MSG_INIT_FRAME = 241;
    private static final String BIND_DEVICE_NAME = "bind_device_name";
    /**
     * Handler message that fades out and hides the recently watched banner.
     */
    private static final int MSG_LAST_RECORD_TIMEOUT = 240;

    /**
     * Static base for adapter item ids. Each new Adapter adds 100000, so the first adapter reports
     * ids 200000, 200001 and so on. FragmentPagerAdapter builds fragment tags from getItemId, so a
     * rebuilt adapter never picks up fragments left over from an older frame.
     */
    private static int AdapterID = 100000;

    @BindView(R.id.tv_control_device_gif)
    MGSimpleDraweeView btTvControlDeviceGif;
    @BindView(R.id.main_view)
    MiguViewPager pageContainer;
    @BindView(R.id.tabbar)
    TabLayout tabbar;
    @BindView(R.id.common_topbar)
    CommenTopBarView commenTopbar;
    @BindView(R.id.vip_topbar)
    VipTopBarView vipTopbar;
    @BindView(R.id.tv_control_device)
    Button btTvControlDevice;
    @BindView(R.id.tv_video_control_help)
    TextView tvVideoControlHelp;
    //最近看过
    @BindView(R.id.last_record_relat)
    LinearLayout mLastRecordRelat;
    @BindView(R.id.last_record_mv_time_tv)
    TextView lastRecordMVTime;
    @BindView(R.id.last_record_mv_name_tv)
    TextView lastRecordMVName;
    @BindView(R.id.last_record_mv_iv)
    MGSimpleDraweeView lastRecordMVIv;
    /**
     * Last record handed over by LastRecordDialog. enterLastRecord reads it when the banner is
     * tapped.
     */
    RecordInfo mRecordInfo;

    /**
     * Index into the frame bean list. It is never reassigned in this class, so it stays 0, which
     * matches the get(0) lookups in exitApp, selectTab and initTopBar.
     */
    private int menuIndex;

    /**
     * Tab positions used by changeGIFVisibility. They count up from 0, so PAGE3 is 3.
     */
    private int PAGE0 = 0;
    private int PAGE1 = PAGE0 + 1;
    private int PAGE2 = PAGE1 + 1;
    private int PAGE3 = PAGE2 + 1;
    private int PAGE4 = PAGE3 + 1;

    private LoginTypeBroadcastReceiver mLoginBroadcastReceiver;

    private NetBroadcastReceiver mNetBroadcastReceiver;

    /**
     * Fragment of the tab last selected through the tab listener. initResume and setTopBarStyle
     * read it.
     */
    private Fragment currentFragment;

    /**
     * Kept so that a rebuilt frame can remove the previous listener before adding a new one.
     * Without this, tab events would fire once per rebuild.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener;

    /**
     * Lazily filled page fragments, one slot per bottom button. Each Adapter constructor
     * reallocates the array, which drops the fragments of the previous frame.
     */
    Fragment[] fragments;

    /**
     * Pending launch or deep-link action. processSSOlogin reads it, so it must be non-null while
     * that runs. Callers set it back to null once the action is routed.
     */
    public ActionBean actionBean;

    /**
     * Time of the last back press that showed the "press again" message. onKeyDown compares
     * against it.
     */
    private long firstTime = 0;

    /**
     * Makes the installed app-store scan in initResume run only on the first resume after startup.
     */
    private boolean mFirstLoad = true;

    /**
     * True until the delayed startup runnable in initView runs. While it is true, onCreateBM and
     * onResumeBM skip their setup and leave it to that runnable.
     */
    private boolean mIsBlock = true;

    private SharedPreferencesHelper mPreferencesHelper;


    /**
     * Pager adapter over the bottom buttons of the current frame. It creates each page fragment on
     * first request and caches it in the activity's fragments array, so other methods can reach a
     * page by its tab index.
     */
    class Adapter extends FragmentPagerAdapter {
        List<FrameBean.BottomBarBean.ButtonsBean> bottomBarBeans;

        public Adapter(FragmentManager fm, List<FrameBean.BottomBarBean.ButtonsBean> buttonsBeans) {
            super(fm);
            AdapterID += 100000;
            this.bottomBarBeans = buttonsBeans;
            // One slot per button. getCount returns the same size, so tab indexes and slots match.
            fragments = new Fragment[bottomBarBeans.size()];
        }

        @Override
        public Fragment getItem(int position) {
            // A cached fragment is returned as is. Construction only happens on the first request
            // for a position.
            Fragment fragment = fragments[position];
            if (fragment == null) {
                FrameBean.BottomBarBean.ButtonsBean buttonsBean = bottomBarBeans.get(position);

                // Null-safe read of the page id. A missing button, action or params all count as
                // no page id.
                String pageId = (buttonsBean != null && buttonsBean.action != null && buttonsBean.action.params != null) ? buttonsBean.action.params.pageID : null;

                // A bottom button with the page id "LIVE" opens the "NEW_LIVE_DETAIL_PAGE" page
                // instead.
                if ("LIVE".equals(pageId)) {
                    pageId = "NEW_LIVE_DETAIL_PAGE";
                }
                // An empty page id creates no fragment, so this slot keeps its null value.
                if (!TextUtils.isEmpty(pageId)) {
                    if ("MIGUC_HOME".equals(pageId)) {
                        fragment = new PersonalCenterMainFragment();
                    } else {
                        fragment = new MainPageFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", pageId);
                        // One-based, zero-padded position for logging. For example, position 0
                        // becomes "01" and position 9 becomes "10".
                        bundle.putString("locationStamp", String.format("%02d", position + 1));
                        fragment.setArguments(bundle);
                    }
                }
                fragments[position] = fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return bottomBarBeans.size();
        }

        @Override
        public long getItemId(int position) {
            // Unique across adapters because AdapterID grows with every new Adapter. For example,
            // the second adapter's position 2 gives 300002.
            return AdapterID + position;
        }
    }

    /**
     * Fires the gift-delivery request on the shared thread executor, with results posted to the
     * main thread. It is called after every successful token refresh.
     */
    final void sendGiftEx() {
        new DeliverGiftImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), getNetworkManager()).execute();
    }

    /**
     * Shared login callback handed to every LoginUtil in this class. On success it delivers the
     * gift and refreshes the VIP bar. On failure it starts a fresh access-token request.
     */
    RefreshTokenCallback mRefreshTokenCallback = new RefreshTokenCallback() {

        @Override
        public void onRefreshComplete(boolean on_update) {
            sendGiftEx();
            // The VIP bar is refreshed only when on_update is false.
            if (!on_update && vipTopbar != null) {
                vipTopbar.updateUserInfo();
            }
        }

        @Override
        public void onRefreshFail(boolean retry_after_login) {
            try {
                LoginUtil loginDialog = new LoginUtil(MainActivity.this);
                loginDialog.setRefreshTokenCallback(mRefreshTokenCallback);
                // A null result unlocks the UI. A result whose resultCode is 102000 passes its
                // "token" field to checkToken. Any other code does nothing.
                loginDialog.getAccessToken(object -> {
                    if (object == null) {
                        unlockUI();
                    } else {
                        if (object.optInt("resultCode", -1) == 102000) {
                            loginDialog.checkToken(object.optString("token", null), false);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }
    };

    @Override
    protected void preOnCreateBM(Bundle savedInstanceState) {
        try {
            // The push and chat connection starts only when the remote switch equals the exact
            // string "true". Errors are logged so that they cannot stop activity creation.
            if ("true".equals(VariableConstant.getInstance().getTalkingConnectSwitch())) {
                initPushChatSDK();
            }
        } catch (Exception e) {
            LogUtil.e("pushSDK initerr", e);
        }

    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        // Loaded before super.onCreateBM, so the helper is ready for any setup the base class
        // triggers, such as initView and the delayed runnable that reads it.
        mPreferencesHelper = SharedPreferencesHelper.getInstance(MainActivity.this);
        super.onCreateBM(savedInstanceState);
        setSwipeBackEnable(false);
        // While startup is blocked, creation stops here. The delayed runnable in initView runs
        // initCreate instead.
        if (mIsBlock) {
            return;
        }
        initCreate();
        deepLinkLogic();
    }


    /**
     * Registers this screen's listeners and starts app-level services. The null checks and the
     * EventBus isRegistered check let it run more than once without registering twice. exitApp
     * reverses the registrations.
     */
    private void initCreate() {
        //绑定网络变化广播接收器
        if (mNetBroadcastReceiver == null) {
            mNetBroadcastReceiver = new NetBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetBroadcastReceiver, filter);
        }
        if (mLoginBroadcastReceiver == null) {
            mLoginBroadcastReceiver = new LoginTypeBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.migusso.inter.ACTION_UNIONAUTH");
            registerReceiver(mLoginBroadcastReceiver, filter);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        try {
            startService(new Intent(MainActivity.this, DownloadService.class));
        } catch (Exception e) {
            LogUtil.e("error == " + e.toString());
        }


        initTvState();

        // Stored in a static slot so that other code can reach the running main screen.
        ApplicationContext.mainActivity = this;
        // Applies the user's saved parallel-download setting to the downloader's thread limit.
        FileDownloader.getImpl().setMaxNetworkThreadCount(SettingManager.getInstance(getApplicationContext()).getmDownLoadNumState());

        //发送所有日志
        LogStatisticsUtils.sendAllLog();

        //初始化咪咕云登录SDK
        MGCloudSDKUtils.initMiGuCloudLoginSDK(ApplicationContext.application, null);

        TaskManager.getInstance().initTaskList();
        // Five seconds after setup, the user is warned with a toast if the client IP recorded for
        // the app is an IPv6 address.
        mLastDeviceHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ApplicationContext.CLIENTIP != null && RetrofitNetworkManager.isIPV6Address(ApplicationContext.CLIENTIP)) {
                    ToastUtil.show(MainActivity.this, getString(R.string.app_ipv6), Toast.LENGTH_LONG);
                }
            }
        }, 5000);
    }

    /**
     * Registers this screen as a screen-casting listener under the id "MainActivity", which
     * onMessageEvent(MgTvDelegateMessage) checks, and then starts the casting SDKs.
     */
    private void initTvState() {
        //初始化投屏
        SubScreenObserver.getInstance(getApplicationContext()).setSubScreenListen("MainActivity", "MainActivity");
        TVManager.getInstance().initDate(MainActivity.this);
        //初始化通用投屏SDK
        SubScreenObserver.getInstance(getApplicationContext()).initCommoneScreenSDK(this);
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        // Teardown also runs when the app is left with a double back press, so exitApp must
        // tolerate a second call.
        exitApp();
    }

    @Override
    protected void onStopBM() {
        super.onStopBM();
    }

    @Override
    protected void onStartBM() {
    }


    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        // The first resume can arrive before the 400 ms startup delay ends. In that case the
        // delayed runnable calls initResume itself.
        if (mIsBlock) {
            return;
        }
        initResume();
    }

    /**
     * Refreshes state that can go stale while the screen is hidden: TV control button visibility,
     * exposure data for the current tab, and VIP user info. It also registers the screen-cast
     * listener again.
     */
    private void initResume() {
        if (tabbar != null) {
            changeGIFVisibility(tabbar.getSelectedTabPosition());
            if (currentFragment != null) {
                if (currentFragment instanceof MainPageFragment) {
                    TabbarSection tabbarSection = ((MainPageFragment) currentFragment).getTabbarSection();
                    if (tabbarSection != null) {
                        tabbarSection.exposeCurrentTabData(true);
                    }
                }
            }
        }

        if (vipTopbar != null) {
            vipTopbar.updateUserInfo();
        }
        //首次进入时在后台查找已安装的应用市场
        if (mFirstLoad) {
            mFirstLoad = false;
            // The market scan runs on a background pool, off the main thread. It happens only once
            // because mFirstLoad is cleared first.
            CommonThreadUtil.executorService.execute(new Runnable() {
                @Override
                public void run() {
                    AppStoreUtil.searchInstalledNeddMarket(ApplicationContext.application);
                }
            });
        }
        //重新注册投屏监听
        SubScreenObserver.getInstance(getApplicationContext()).setSubScreenListen("MainActivity", "MainActivity");
    }

    /**
     * 进入最近播放页面
     */
    @OnClick(R.id.into_last_record_mv_rl)
    public void enterLastRecord() {

        mLastRecordRelat.setVisibility(View.GONE);
        // Reuses the shared detail-jump action template and fills it from the stored record.
        // mRecordInfo is set by the callback that also made the banner visible.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
        actionBean.params.contentID = mRecordInfo.getmRecordContentId();
        actionBean.params.location = RouterUtils.getLocation("APP_HOME",
                "BOTTOM_GROUP",
                "ITEM");
        // The target page depends on the record type. An empty type goes to the live page, "VOD"
        // to the video page, and "LIVE" to the live page. Any other type keeps whatever pageID the
        // template already held.
        if (TextUtils.isEmpty(mRecordInfo.getmRecordType())) {
            actionBean.params.pageID = VariableConstant.getInstance().getLivePageId();
        } else if (mRecordInfo.getmRecordType()
                .equals("VOD")) {
            actionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();
        } else if (mRecordInfo.getmRecordType()
                .equals("LIVE")) {
            actionBean.params.pageID = VariableConstant.getInstance().getLivePageId();
        }
        RouterRule.getInstance().processAction(getApplicationContext(), actionBean);
    }

    /**
     * 关闭最近播放页面
     */
    @OnClick(R.id.close_last_record_relat)
    public void closeLastRecord() {

        mLastRecordRelat.setVisibility(View.GONE);
    }

    /**
     * Opens the remote-control page through the router's inner-page jump action.
     */
    @OnClick(R.id.tv_control_device_gif)
    public void onClickTvControl() {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "MY_REMOTE_CONTROL";
        RouterRule.getInstance().processAction(this, actionBean);
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        // Blocks startup work until the delayed runnable below clears this flag.
        mIsBlock = true;
        // The dismiss callback runs when the splash closes. It shows the last record, starts
        // province and login work, and routes any action the splash carried.
        SplashManager.getInstance().init(this, true, new BaseSplashView.OnSplashViewActionListener() {
            @Override
            public void onSplashViewDismiss(ActionBean actionBean) {
                showLastRecordDialog();
                //初始化省份信息
                ProvinceSerivce.newInstance().init();
                autoLogin();
                HomeFragment.reportLoadTime(MainActivity.this);
                if (actionBean != null) {
                    MainActivity.this.actionBean = actionBean;
                    processSSOlogin();
                    // Routing is skipped only for a detail jump with no content id. For example,
                    // type JUMP_DETAIL_PAGE with an empty contentID is dropped, while any other
                    // type is always routed.
                    if (!"JUMP_DETAIL_PAGE".equals(MainActivity.this.actionBean.type) || !TextUtils.isEmpty(MainActivity.this.actionBean.params.contentID)) {
                        RouterRule.getInstance().processAction(MainActivity.this, MainActivity.this.actionBean);
                    }
                    // Cleared after routing so that a later processSSOlogin or deepLinkLogic does
                    // not reuse this action.
                    MainActivity.this.actionBean = null;
                }
            }
        });
        GLSurfaceView surface_view = bind(R.id.surface_view);
        if (surface_view != null) {
            // When DeviceUtil reports no GPU model, the GL surface is handed to RendererUtil. When
            // a model is already known, the surface is hidden.
            if (TextUtils.isEmpty(DeviceUtil.getGpuModel())) {
                RendererUtil rendererUtil = new RendererUtil();
                rendererUtil.init(surface_view);
            } else {
                surface_view.setVisibility(View.GONE);
            }
        }
        // After 400 ms the screen is unblocked and the main view, listeners and resume state are
        // built in that order. initCreate registers the event bus only after initMainView has
        // built the frame.
        getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsBlock = false;
                initMainView();
                initCreate();
                initResume();
            }
        }, 400);
    }


    /**
     * Builds the tab frame and routes the launch action, if one exists. With no action, it applies
     * the hide-match-score default jump. It also schedules the clearing of the first-open flag.
     */
    private void initMainView() {
        actionBean = (ActionBean) getParam(1);
        if (actionBean != null) {
            processSSOlogin();
            ActionBean finalAction = actionBean;
            // An inner-page jump needs the frame built first so that its target tab exists. Other
            // action types are routed without it.
            if (!"JUMP_DETAIL_PAGE".equals(actionBean.type) || !TextUtils.isEmpty(actionBean.params.contentID)) {
                if ("JUMP_INNER_PAGE".equals(actionBean.type)) {
                    initFrame();
                    processAction(finalAction);
                } else {
                    processAction(finalAction);
                }
            }
            actionBean = null;
            // The frame is rebuilt 100 ms later, before the 500 ms delayed routing in
            // processAction runs.
            mLastDeviceHandler.sendEmptyMessageDelayed(MSG_INIT_FRAME, 100);
        } else {
            initFrame();
            //处理隐藏赛事下的默认跳转
            if (SharedPreferencesHelper.getInstance(MainActivity.this).
                    getBoolValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE)) {
                // When match scores are hidden, the default page is replaced by a fixed inner-page
                // jump to the match list inside "main-frame".
                actionBean = new ActionBean();
                actionBean.type = "JUMP_INNER_PAGE";
                actionBean.params.frameID = "main-frame";
                actionBean.params.pageID = "03167d0e26b8424084cb2a04e6034186";
                actionBean.params.path = "MIGUC_MATCH_LIST";
                processAction(actionBean);
                actionBean = null;
                mLastDeviceHandler.sendEmptyMessageDelayed(MSG_INIT_FRAME, 100);
            }
        }
        //  首次打开应用时，延迟清除首次打开标记
        if (mPreferencesHelper.getBoolean("isFirstOpenApp", true)) {

            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPreferencesHelper.setValue("isFirstOpenApp", false);
                }
            }, 1000);

        }
    }

    /**
     * Handles login at startup. With no active account, it requests an access token. With an
     * account on a mobile network whose uid equals the literal "00000000", it logs out and then
     * requests a token. Otherwise, it refreshes the token when the device is online.
     */
    private void autoLogin() {
        if (!UserService.getInstance(MainActivity.this).hasActiveAccount()) {//如果未登录，走登录流程
            try {
                LoginUtil loginDialog = new LoginUtil(MainActivity.this);
                loginDialog.setRefreshTokenCallback(mRefreshTokenCallback);
                loginDialog.getAccessToken(object -> {
                    if (object == null) {
                        unlockUI();
                    } else {
                        if (object.optInt("resultCode", -1) == 102000) {
                            loginDialog.checkToken(object.optString("token", null), false);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else {//如果已登录且处于移动网络、账户uid为默认值，则退出后重新登录
            if (NetworkUtil.is2G3G4G(MainActivity.this)
                    && "00000000".equals(UserService.getInstance(MainActivity.this).getActiveAccountInfo().getUid())) {
                try {
                    // The logout happens before the new token request, so checkToken starts from a
                    // signed-out state.
                    UserService.getInstance(MainActivity.this).logout(100, getString(R.string.app_lower_level_login_again));
                    LoginUtil loginDialog = new LoginUtil(MainActivity.this);
                    loginDialog.setRefreshTokenCallback(mRefreshTokenCallback);
                    loginDialog.getAccessToken(object -> {
                        if (object == null) {
                            unlockUI();
                        } else {
                            if (object.optInt("resultCode", -1) == 102000) {
                                loginDialog.checkToken(object.optString("token", null), false);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else //如果联网的，取下Token
            {
                try {
                    if (NetworkUtil.isConnectNet()) {
                        // This LoginUtil reports the outcome through mRefreshTokenCallback, which
                        // delivers the gift and updates the VIP bar.
                        new LoginUtil(this, true).refreshToken(mRefreshTokenCallback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }


    }

    /**
     * Asks LastRecordDialog for the latest watched record. The record may arrive off the main
     * thread, which is why the view update is posted with runOnUiThread.
     */
    private void showLastRecordDialog() {
        LastRecordDialog lastRecordDialog = new LastRecordDialog(this, this);
        lastRecordDialog.getRecordInfo(new LastRecordDialog.LastRecordCallback() {
            @Override
            public void onCallback(RecordInfo info) {
                mRecordInfo = info;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The banner appears only for a record with a non-empty name that is not
                        // the literal text "null". Otherwise it stays as it was.
                        if (mLastRecordRelat != null && mRecordInfo != null && !TextUtils.isEmpty(mRecordInfo.getmRecordMVName()) && !mRecordInfo.getmRecordMVName().equals("null")) {
                            mLastRecordRelat.setVisibility(View.VISIBLE);
                            lastRecordMVTime.setText(mRecordInfo.getmRecordMVDetail());
                            lastRecordMVName.setText(mRecordInfo.getmRecordMVName());
                            lastRecordMVIv.setImageURI(mRecordInfo.getmRecordMVImageID());
                        }
                    }
                });
                if (mLastDeviceHandler != null) {
                    // The banner countdown restarts with every callback. Removing the pending
                    // message first keeps a single timeout queued.
                    if (mLastDeviceHandler.hasMessages(MSG_LAST_RECORD_TIMEOUT)) {
                        mLastDeviceHandler.removeMessages(MSG_LAST_RECORD_TIMEOUT);
                    }
                    mLastDeviceHandler.sendEmptyMessageDelayed(MSG_LAST_RECORD_TIMEOUT, DEFAULT_LAST_RECORD_TIMEOUT);
                }
            }
        });
    }


    /**
     * Routes the action after 500 ms on the main handler, which gives the frame time to build.
     * exitApp's removeCallbacksAndMessages cancels routing that has not yet run.
     */
    private void processAction(ActionBean finalAction) {
        mLastDeviceHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RouterRule.getInstance().
                        processAction(MainActivity.this, finalAction);
            }
        }, 500);
    }

    private void processSSOlogin() {
        // A non-empty extra map with an "ssoToken" entry triggers a token check, but only when no
        // authenticated user id is set. An existing login is never replaced.
        if (actionBean.params.extra != null && actionBean.params.extra.size() > 0) {
            if (actionBean.params.extra.containsKey("ssoToken")) {
                String jwttoken = actionBean.params.extra.get("ssoToken");
                if (TextUtils.isEmpty(ApplicationContext.getAuthUserBean().userId)) {
                    LoginUtil loginDialog = new LoginUtil(this);
                    loginDialog.setRefreshTokenCallback(mRefreshTokenCallback);
                    loginDialog.checkToken(jwttoken, false);
                }
            }
        }
    }


    /**
     * Resets cached state: frame beans, the config-init flag, the ACache store, the image
     * pipeline's memory and disk caches, the DAO session and the setting table.
     */
    private void delCache() {
        MGApplication.setFrameBeans(null);
        SharedPreferencesHelper.getInstance(MGApplication.getInstance()).remove("key_config_init");
        ACache.get(this).clear();
        ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
        ImagePipelineFactory.getInstance().getImagePipeline().clearDiskCaches();
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        MGApplication.getInstance().getDaoSession().clear();
        DBManager.getInstance(this).getSession().getSettingBeanDao().deleteAll();
    }

    @Override
    protected BaseObject createDataObject() {
        return new MainLayoutObject(getNetworkManager());
    }

    @Override
    public void refreshUI(BaseObject data, int type) {

    }

    /**
     * Type 0 is ignored. Any other type builds an alert whose message depends on whether the
     * stored "key_is_foreign" flag is true.
     */
    @Subscribe
    public void onEvent(RefreshUI refreshUIMsg) {
        if (refreshUIMsg.type == 0) {
            return;
        }
        if (SharedPreferencesHelper.getInstance(getApplicationContext()).getBoolean("key_is_foreign", false)) {
            AppleDialog aDialog = new AppleDialog(MainActivity.this);
            aDialog.setAlert();
            aDialog.setMessage(getString(R.string.app_checkout_abroad_version));
        } else {
            AppleDialog aDialog = new AppleDialog(MainActivity.this);
            aDialog.setAlert();
            aDialog.setMessage(getString(R.string.app_checkout_home_version));
        }
    }


    @Override
    public String getPageId() {
        return null;
    }

    @Override
    protected boolean isBindParam() {
        return true;
    }

    /**
     * Switches to the bottom tab whose action has the same frameID and pageID as the given action,
     * then forwards the action to that page's MainPageFragment.
     */
    @Override
    public void selectTab(ActionBean actionBean) {
        List<FrameBean.BottomBarBean.ButtonsBean> buttonsBeans = MGApplication.getFrameBeans().get(0).bottomBar.buttons;
        String pageID = null;
        // When no button matches, index stays 0 and the first tab is selected.
        int index = 0;
        for (int i = 0; i < buttonsBeans.size(); i++) {
            FrameBean.BottomBarBean.ButtonsBean buttonsBean = buttonsBeans.get(i);
            if (actionBean.params.frameID.equals(buttonsBean.action.params.frameID) && actionBean.params.pageID.equals(buttonsBean.action.params.pageID)) {
                index = i;
                pageID = buttonsBean.action.params.pageID;
                break;
            }
        }
        // The switch is made without animation so the target page is current before the action is
        // forwarded.
        pageContainer.setCurrentItem(index, false);
        if (!TextUtils.isEmpty(pageID) && pageID.equals("MIGUC_HOME")) {
        } else {
            ((MainPageFragment) fragments[index]).selectTab(actionBean);
        }
    }

    /**
     * Builds the tab frame from the cached frame beans: the tab bar size and background, the top
     * bars, the pager adapter, one custom tab view per button, and the tab listeners. It runs
     * again for each MSG_INIT_FRAME, which replaces the adapter and its fragments.
     */
    private void initFrame() {
        List<FrameBean> frameBeans = MGApplication.getFrameBeans();
        // When the beans are missing, the config-init flag is removed and the config is loaded
        // again. If there are still no beans, the frame is left unbuilt.
        if (frameBeans == null) {
            SharedPreferencesHelper.getInstance(MGApplication.getInstance()).remove("key_config_init");
            new ConfigService(new SettingModel(getNetworkManager())).initConfig(false);
            if (MGApplication.getFrameBeans() == null) {
                return;
            }
        }
        // Registers this screen as the tab selector for the frame, keyed by the hash of the frame
        // id. exitApp removes the entry.
        ApplicationContext.tabSelectionHashMap.put(MGApplication.getFrameBeans().get(menuIndex).id.hashCode(), this);
        int w = DeviceUtil.getDeviceWidth();
        // The tab bar keeps a 720:90 width-to-height ratio. For example, a 1080 px wide device
        // gives a 135 px tall bar.
        int h = w * 90 / 720;
        ViewGroup.LayoutParams viewGroup = tabbar.getLayoutParams();
        viewGroup.height = h;
        viewGroup.width = w;
        tabbar.setLayoutParams(viewGroup);
        setBottomBarBackgroud();
        initTopBar(MGApplication.getFrameBeans(), tabbar.getSelectedTabPosition());
        FrameBean.BottomBarBean bottomBarBean = MGApplication.getFrameBeans().get(menuIndex).bottomBar;
        pageContainer.setAdapter(new Adapter(getSupportFragmentManager(), bottomBarBean.buttons));
        String url = "res://" + getPackageName() + "/" + R.drawable.tv_control_normal;
        Uri uri = Uri.parse(url);
        btTvControlDeviceGif.setImageURI(uri);
        // Binding the tab bar to the pager creates one tab per adapter page. The loop below relies
        // on this when it calls getTabAt(i).
        tabbar.setupWithViewPager(pageContainer);
        for (int i = 0; i < tabbar.getTabCount(); i++) {
            CustomTabView customTabView = new CustomTabView(this);
            // Tabs 0 to 4 each get their own placeholder image. Tabs beyond that reuse the home
            // image.
            switch (i) {
                case 0:
                    customTabView.setPlaceholderImage(R.drawable.tabbar_home_selector);
                    break;
                case 1:
                    customTabView.setPlaceholderImage(R.drawable.tabbar_hotspot_selector);
                    break;
                case 2:
                    customTabView.setPlaceholderImage(R.drawable.tabbar_vip_selector);
                    break;
                case 3:
                    customTabView.setPlaceholderImage(R.drawable.tabbar_live_selector);
                    break;
                case 4:
                    customTabView.setPlaceholderImage(R.drawable.tabbar_my_selector);
                    break;
                default:
                    customTabView.setPlaceholderImage(R.drawable.tabbar_home_selector);
                    break;
            }
            customTabView.setData(bottomBarBean.buttons.get(i));
            tabbar.getTabAt(i).setCustomView(customTabView);
            // Only the first tab starts highlighted. A restored non-zero selection is corrected by
            // resetCustomViewState below.
            if (i == 0) {
                customTabView.updateStatus(true);
            }
            customTabView.setOnClickListener(view -> {
                // The custom view sits inside a tab view, and the tab view sits inside the strip.
                // The tab view's index in the strip is the tab's position.
                ViewGroup tabStrip = (ViewGroup) view.getParent();
                ViewGroup tabs = (ViewGroup) tabStrip.getParent();
                int current = tabbar.getSelectedTabPosition();
                int position = tabs.indexOfChild(tabStrip);
                // Tapping the tab that is already selected scrolls a TvFragment page to the top.
                // Tapping another tab selects it.
                if (position == current && pageContainer != null) {
                    Fragment fragment = fragments[current];
                    if (fragment instanceof MainPageFragment) {
                        MainPageFragment mainPageFragment = (MainPageFragment) fragment;
                    } else if (fragment instanceof TvFragment) {
                        TvFragment tvFragment = (TvFragment) fragment;
                        tvFragment.scrollToTop();
                    }
                } else {//切换Tab
                    TabLayout.Tab tab = tabbar.getTabAt(position);
                    if (tab != null) {
                        tab.select();
                    }
                }
            });
        }
        // The old listener is removed before a new one is added, so each rebuild leaves exactly
        // one listener.
        if (mTabSelectedListener != null) {
            tabbar.removeOnTabSelectedListener(mTabSelectedListener);
        }
        mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CustomTabView customTabView = (CustomTabView) tab.getCustomView();
                initTopBar(MGApplication.getFrameBeans(), tab.getPosition());
                UEMAgent.performClick(customTabView);
                if (customTabView != null) {
                    customTabView.updateStatus(true);
                    // Each top bar shows only when its topBarId matches the tab's topBarId. Tab 0
                    // always shows the common bar.
                    commenTopbar.setVisibility(commenTopbar.topBarId.equals(customTabView.topBarId) ? View.VISIBLE : View.GONE);
                    vipTopbar.setVisibility(vipTopbar.topBarId.equals(customTabView.topBarId) ? View.VISIBLE : View.GONE);
                    if (tab.getPosition() == 0) {
                        //首页始终显示顶部导航
                        commenTopbar.setVisibility(View.VISIBLE);
                    }
                }
                // Reports the tab click with a one-based index to the router's interceptor. For
                // example, tab position 2 is reported as index 3.
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("CLICK_BOTTOM_TAB");
                actionBean.params.pageID = MGApplication.getFrameBeans().get(menuIndex).bottomBar.buttons.get(tab.getPosition()).action.params.pageID;
                actionBean.params.location = "APP_HOME";
                actionBean.params.index = tab.getPosition() + 1;
                RouterRule.getInstance().probeIntercepter(actionBean);
                try {
                    // The fragment comes from the adapter cache. A tab whose page was never
                    // created yields null, and then only the filter button is hidden.
                    Fragment fragment = fragments[tab.getPosition()];
                    currentFragment = fragment;
                    if (fragment instanceof MainPageFragment) {
                        MainPageFragment mainPageFragment = (MainPageFragment) fragment;
                        if (mainPageFragment != null) {
                            // Called after currentFragment is updated, so the top bar colour comes
                            // from the newly selected page.
                            setTopBarStyle();
                            TabbarSection tabbarSection = mainPageFragment.getTabbarSection();
                            if (tabbarSection != null) {
                                tabbarSection.exposeCurrentTabData(true);
                            }
                        }
                    } else {
                        commenTopbar.filterButton.setVisibility(View.GONE);
                    }
                    if (fragment instanceof TvFragment) {
                        TvFragment tvFragment = (TvFragment) fragment;
                        tvFragment.refreshAdapter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                changeGIFVisibility(tab.getPosition());
                if (vipTopbar != null) {
                    vipTopbar.updateUserInfo();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CustomTabView customTabView = (CustomTabView) tab.getCustomView();
                if (customTabView != null) {
                    customTabView.updateStatus(false);
                }
                try {
                    Fragment fragment = fragments[tab.getPosition()];
                    if (fragment instanceof MainPageFragment) {
                        MainPageFragment mainPageFragment = (MainPageFragment) fragment;
                        if (mainPageFragment != null) {
                            // When a MainPageFragment loses focus, the "new" markers on both its
                            // HomeFragment channel and its tab section are cleared.
                            Fragment channelFragment = mainPageFragment.currentFragment();
                            if (channelFragment instanceof HomeFragment) {
                                HomeFragment homeFragment = (HomeFragment) channelFragment;
                                if (homeFragment != null) {
                                    homeFragment.resetNewStatus();
                                }
                            }
                            TabbarSection tabbarSection = mainPageFragment.getTabbarSection();
                            if (tabbarSection != null) {
                                tabbarSection.resetNewStatus();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab posts a style event with an empty colour, which
                // updateTopBarViewStyle passes on to the common top bar.
                EventBus.getDefault().post(new TabBarStyleEvent(""));
            }
        };
        tabbar.addOnTabSelectedListener(mTabSelectedListener);
        try {
            int position = tabbar.getSelectedTabPosition();
            // A restored selection other than the first tab gets its custom views synchronised.
            // The position is bounds-checked first.
            if (position != 0 && position < tabbar.getTabCount()
                    && tabbar.getTabAt(position) != null) {
                resetCustomViewState(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Highlights only the tab at the given position, then applies the same top-bar visibility
     * rules as onTabSelected.
     */
    private void resetCustomViewState(int position) {
        int tabcount = tabbar.getTabCount();
        for (int i = 0; i < tabcount; i++) {
            CustomTabView customTabView =
                    (CustomTabView) tabbar.getTabAt(i).getCustomView();
            if (customTabView != null) {
                if (i == position) {
                    customTabView.updateStatus(true);
                } else {
                    customTabView.updateStatus(false);
                }
            }
        }

        CustomTabView customTabView =
                (CustomTabView) tabbar.getTabAt(position).getCustomView();
        initTopBar(MGApplication.getFrameBeans(), tabbar.getTabAt(position).getPosition());
        if (customTabView != null) {
            UEMAgent.performClick(customTabView);
            customTabView.updateStatus(true);
            commenTopbar.setVisibility(commenTopbar.topBarId.equals(customTabView.topBarId) ? View.VISIBLE : View.GONE);
            vipTopbar.setVisibility(vipTopbar.topBarId.equals(customTabView.topBarId) ? View.VISIBLE : View.GONE);
            if (position == 0) {
                //首页始终显示顶部导航
                commenTopbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The index argument is not used. When the first frame has at least two top bars, bar 0 feeds
     * the common bar and bar 1 feeds the VIP bar.
     */
    private void initTopBar(List<FrameBean> frameBeans, int index) {
        List<FrameBean.TopBarsBean> topBarsBeans = frameBeans.get(0).topBars;
        if (topBarsBeans != null && topBarsBeans.size() >= 2) {
            commenTopbar.setData(topBarsBeans.get(0));
            vipTopbar.setData(topBarsBeans.get(1));
        }
    }


    /**
     * Loads the bottom bar background through the image pipeline. An empty image URL leaves the
     * default background.
     */
    private void setBottomBarBackgroud() {
        if (TextUtils.isEmpty(MGApplication.getFrameBeans().get(0).bottomBar.backgroundImg)) {
            return;
        }
        ImageRequest imageRequest = ImageRequest.fromUri(MGApplication.getFrameBeans().get(0).bottomBar.backgroundImg);
        DataSource<CloseableReference<CloseableImage>>
                dataSource =
                ImagePipelineFactory.getInstance()
                        .getImagePipeline()
                        .fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline's bitmap is only valid during this callback, so a copy is made
                // before it is posted to the UI thread.
                final Bitmap copy = bitmap != null ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
                runOnUiThread(() -> tabbar.setBackground(new BitmapDrawable(getResources(), copy)));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * A VideoBean on the event bus opens the share popup for that video, using the promotion
     * resource type "POMS_PROGRAM".
     */
    @Subscribe
    public void onEventMainThread(VideoBean event) {
        if (event != null) {
            SharePopupWindow sharePopupWindow = new SharePopupWindow(this, null, event.getId(), event.getType(), event.getShareTitle(), event.getShareSubTitle(),
                    event.getShareUrl(), event.getImgUrl());
            sharePopupWindow.show();
            sharePopupWindow.setPromotionResourceType("POMS_PROGRAM");
        }
    }

    //搜索框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSeachTextEvent(SearchChangedEvent event) {
        // An empty or missing hint resets the search box hint to null.
        if (event != null && !TextUtils.isEmpty(event.searchHint)) {
            commenTopbar.setEditTextHint(event.searchHint);
        } else {
            commenTopbar.setEditTextHint(null);
        }
        if (event.pageData != null) {
            // When the page data has a filterCondition, the filter button is shown, and a tap
            // routes its action together with the whole filter object. Without one, the button is
            // hidden.
            JSONObject filterInfo = event.pageData.optJSONObject("body").optJSONObject("filterCondition");
            if (filterInfo != null) {
                JSONObject filterButton = filterInfo.optJSONObject("filterButton");
                JSONObject action = filterButton.optJSONObject("action");
                commenTopbar.filterButton.setVisibility(View.VISIBLE);
                commenTopbar.filterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        RouterRule.getInstance().processAction(MainActivity.this, action, filterInfo);
                    }
                });
            } else {
                commenTopbar.filterButton.setVisibility(View.GONE);
            }
        } else {
            commenTopbar.filterButton.setVisibility(View.GONE);
        }
    }

    //TopBar
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTopBarViewStyle(TabBarStyleEvent event) {
        // The colour is applied only while the common top bar is visible. Hidden bars keep their
        // style.
        if (event != null && commenTopbar.getVisibility() == View.VISIBLE) {
            commenTopbar.setBackgrounImageUri(event.color);
        }
    }

    /**
     * Copies the current tab-section background colour of the current MainPageFragment to the
     * visible common top bar.
     */
    private void setTopBarStyle() {
        if (currentFragment != null) {
            if (currentFragment instanceof MainPageFragment) {
                TabbarSection tabbarSection = ((MainPageFragment) currentFragment).getTabbarSection();
                if (tabbarSection != null && commenTopbar.getVisibility() == View.VISIBLE) {
                    commenTopbar.setBackgrounImageUri(tabbarSection.getCurrentTabBarBackgroundColor());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAutoBind(LogInMessage logInMessage) {
        // After a login, auto-binding is started only for an active account whose province code is
        // "11", and only while TVManager reports no completed auto-bind.
        if (UserService.getInstance(this).hasActiveAccount()
                && "11".equals(ProvinceSerivce.newInstance().getProvinceCode())) {
            if (!TVManager.getInstance().isbOnceAutoBind())
                SubScreenObserver.getInstance(getApplicationContext()).setAutoBindFlow(this);
        }

        // Order info is fetched on every login message, whatever the auto-bind decision.
        new FlowPkgHelper(null, null).getOrderInfo(true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 1200 ms exits. For example, presses at 0 ms and 1000 ms
            // exit, while presses at 0 ms and 1500 ms only show the message again.
            if (secondTime - firstTime < 1200) {
                exitApp();
                Handler handler = new Handler();
                // The process is killed 300 ms after teardown, which gives the super call time to
                // finish.
                handler.postDelayed(() -> System.exit(0), 300);
                return super.onKeyDown(keyCode, event);
            } else {
                UiUtil.showMessage(getString(R.string.app_click_again_logout));
                firstTime = System.currentTimeMillis();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Undoes the startup registrations and drops pending handler work. Receivers are nulled after
     * unregistering, so a second call skips them instead of unregistering twice.
     */
    private void exitApp() {
        if (mLastDeviceHandler != null) {
            mLastDeviceHandler.removeCallbacksAndMessages(null);
        }
        if (mNetBroadcastReceiver != null) {
            unregisterReceiver(mNetBroadcastReceiver);
            mNetBroadcastReceiver = null;
        }
        if (mLoginBroadcastReceiver != null) {
            unregisterReceiver(mLoginBroadcastReceiver);
            mLoginBroadcastReceiver = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppUtil.removeCookie(MainActivity.this);
        if (MGApplication.getFrameBeans() != null) {
            // Matches the key put by initFrame, because menuIndex stays 0.
            int stringID = MGApplication.getFrameBeans().get(0).id.hashCode();
            ApplicationContext.tabSelectionHashMap.remove(stringID);
        }

        try {
            Log.d("chat&push", "断开连接" + ChatPushManager.getInstance().closeCoonnect());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MgTvDelegateMessage msg) {
        // Only messages for the "MainActivity" id handled here, the id initTvState registers.
        if ("MainActivity".equals(msg.getmCallbackId())) {
            switch (msg.getmMsg()) {
                case 10:
                    // When the message object equals "0000", any stored HTTP and WebSocket
                    // addresses are passed on first, and then the bound devices are fetched.
                    if (msg.getmMsgObj().equals("0000")) {
                        List<Object> registerParams = new ArrayList<>();
                        if (!TextUtils.isEmpty(TVManager.getInstance().getmWDHttpIp())) {
                            registerParams.add(MainActivity.this);
                            registerParams.add(TVManager.getInstance().getmWDHttpIp());
                            registerParams.add(TVManager.getInstance().getmWDWsIp());
                            SubScreenObserver.getInstance(this).execute("subScreenSetApiUrl", registerParams, "subScreenSetApiUrl");
                        }
                        SubScreenObserver.getInstance(this).execute("subScreenFetchBinds", null, "subScreenFetchBinds");
                    }
                    break;
                case 12:
                    // The message object is a device list, which updateMainFetchBinds uses to pick
                    // the bound TV.
                    updateMainFetchBinds((List<MsDevice>) msg.getmMsgObj());
                    break;
                case 41:
                    // A true result triggers a bound-device fetch. A false result clears
                    // TVManager's init flag.
                    if ((boolean) msg.getmMsgObj()) {
                        SubScreenObserver.getInstance(this).execute("subScreenFetchBinds", null, "subScreenFetchBinds");
                    }else{
                        TVManager.bInitMircast=false;
                    }
                    break;
                case 40:
                    if ((boolean) msg.getmMsgObj()) {
                        // Sends five login parameters: phone, user id and three single-space
                        // fields. The values come from the active account when logged in, and
                        // otherwise from TVManager's stored values.
                        List<String> registerParams = new ArrayList<>();
                        if (UserService.getInstance(getApplicationContext()).hasActiveAccount()) {
                            User user = UserService.getInstance(getApplicationContext()).getActiveAccountInfo();
                            registerParams.add(user.getMobile());
                            registerParams.add(user.getUid());
                            registerParams.add(" ");
                            registerParams.add(" ");
                            registerParams.add(" ");
                        } else {
                            registerParams.add(TVManager.getInstance().getmYSTUserPhone());
                            registerParams.add(TVManager.getInstance().getmYSTUserId());
                            registerParams.add(" ");
                            registerParams.add(" ");
                            registerParams.add(" ");
                        }
                        SubScreenObserver.getInstance(this).execute("subScreenYstLogin", registerParams, "subScreenYstLogin");
                    }else{
                        TVManager.bInitMircast=false;
                    }
                    break;
                case 45:
                    ScreenKickedOutPop.getInstance(this, R.id.rl_main_contain).show();
                    break;
            }
        }
    }

    /**
     * Picks the device to control after a bind fetch. Auto-binding is tried only once, as tracked
     * by TVManager's flag. Otherwise the normal bound device is selected.
     */
    private void updateMainFetchBinds(List<MsDevice> devicesList) {
        TVManager.bInitMircast=false;
        boolean isSetCloudTvDevice = false;
        if (!TVManager.getInstance().isbOnceAutoBind()) {
            // A cloud TV is auto-selected only when exactly one device is returned, that device is
            // the main user's, and it is found in the local bind database. Control type 1 and its
            // scan code are then saved.
            if (devicesList != null && devicesList.size() == 1 && devicesList.get(0).isMainUser()) {
                BindDeviceInfoDBBean infoDB = BindDeviceInfoModel.getInstance(getApplicationContext()).queryBindDeviceByUuidFromDB(devicesList.get(0).getMsid());
                if (infoDB != null) {
                    MiracastDevice miracastDevice = BindDeviceInfoModel.getInstance(getApplicationContext()).bindDeviceChangeToMiracastDevice(infoDB);
                    BindDeviceInfoModel.getInstance(getApplicationContext()).selectBindDevice(miracastDevice);
                    SettingManager.getInstance(getApplicationContext()).setmStartTVControlType(1);
                    SettingManager.getInstance(getApplicationContext()).setTvBindSettingManagerParam(miracastDevice.getMiracastDeviceScanCode());
                    isSetCloudTvDevice = true;
                }
            }
            TVManager.getInstance().setbOnceAutoBind(true);
        }
        if (!isSetCloudTvDevice)
            BindDeviceInfoModel.getInstance(getApplicationContext()).selectNormalBindDevice();
    }

    /**
     * Main-looper handler for the delayed work in this class. exitApp clears all its callbacks and
     * messages.
     */
    private Handler mLastDeviceHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LAST_RECORD_TIMEOUT:
                    // The banner fades out only if it is still showing. A banner the user already
                    // closed is left alone.
                    if (mLastRecordRelat.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
                        alphaAnimation.setDuration(DEFAULT_LAST_RECORD_ANIMATION);
                        mLastRecordRelat.setAnimation(alphaAnimation);
                        mLastRecordRelat.setVisibility(View.GONE);
                    }
                    break;
                case MSG_INIT_FRAME:
                    initFrame();
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetEvent event) {
        try {
            if (event != null && event != null) {
                // On reconnection, only devices of type 2 or 3 are kept in TVManager's list. DLNA
                // bind entries are deleted from the database first. An empty or missing list
                // changes nothing.
                if (event.isConnected()) {
                    List<MiracastDevice> list = new ArrayList<>();
                    List<MiracastDevice> tmp = TVManager.getInstance().getmMiracastDeviceList();
                    if (tmp == null || tmp.size() == 0) {
                        return;
                    }
                    for (MiracastDevice miracastDevice : tmp) {
                        if (miracastDevice != null && (miracastDevice.getmMiracastDeviceType() == 2 ||
                                miracastDevice.getmMiracastDeviceType() == 3)) {
                            list.add(miracastDevice);
                        }
                    }
                    BindDeviceInfoModel.getInstance(this).deleteAllDLNABindDeviceFromDB();
                    TVManager.getInstance().getmMiracastDeviceList().clear();
                    TVManager.getInstance().setmMiracastDeviceList(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        deepLinkLogic();
    }

    /**
     * Takes the action from launch parameter 1, or else from the intent data via SplashManager. It
     * then runs SSO login and routes the action straight away, skipping the 500 ms delay in
     * processAction. The frame is rebuilt 100 ms later.
     */
    private void deepLinkLogic() {
        Log.d("MainActivity", "deepLinkLogic");
        actionBean = (ActionBean) getParam(1);
        if (null == actionBean) {
            actionBean = SplashManager.getInstance().processIntentData(this);
        }
        if (null != actionBean) {
            processSSOlogin();
            if (!"JUMP_DETAIL_PAGE".equals(actionBean.type) || !TextUtils.isEmpty(actionBean.params.contentID)) {
                if ("JUMP_INNER_PAGE".equals(actionBean.type)) {
                    initFrame();
                    RouterRule.getInstance().
                            processAction(MainActivity.this, actionBean);
                } else {
                    RouterRule.getInstance().
                            processAction(MainActivity.this, actionBean);
                }
            }
            actionBean = null;
            mLastDeviceHandler.sendEmptyMessageDelayed(MSG_INIT_FRAME, 100);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results so that the splash flow can continue after a permission
        // prompt.
        SplashManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Shows the TV control button only on tabs 0, 1 and 3, while a control type is set and a TV is
     * playing. The help text shows for 3 seconds once after the first successful cloud TV bind.
     */
    private void changeGIFVisibility(int position) {
        if (SettingManager.getInstance(this).getmStartTVControlType() == 0 ||
                (!SharedPreferencesHelper.getInstance(MainActivity.this).getBoolean(BaseSharedPreferenceHolder.PlayerKey.CUR_TV_IS_PLAYING, false))) {
            btTvControlDeviceGif.setVisibility(View.GONE);
        } else {
            if (PAGE0 == position || PAGE1 == position || PAGE3 == position) {
                btTvControlDeviceGif.setVisibility(View.VISIBLE);
            } else {
                btTvControlDeviceGif.setVisibility(View.GONE);
            }
        }
        if (SettingManager.getInstance(this).ismCloudTV()) {
            if (mPreferencesHelper.
                    getBoolean(BaseSharedPreferenceHolder.PlayerKey.FIRST_BIND_DEVICE_SUCCESS, false)) {
                // The flag is cleared before showing the help text, so it appears only once, even
                // on a tab where it stays hidden.
                mPreferencesHelper.setValue(BaseSharedPreferenceHolder.PlayerKey.FIRST_BIND_DEVICE_SUCCESS, false);
                if (PAGE0 == position || PAGE1 == position || PAGE3 == position) {
                    tvVideoControlHelp.setVisibility(View.VISIBLE);
                    tvVideoControlHelp.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvVideoControlHelp.setVisibility(View.GONE);
                        }
                    }, 3000);
                } else
                    tvVideoControlHelp.setVisibility(View.GONE);
            }
        } else {
            if (SettingManager.getInstance(this).getmStartTVControlType() == 0) {
                tvVideoControlHelp.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Starts the push and chat connection on a single-thread pool. Device id, user token and phone
     * info are passed to the push SDK's socket connection.
     */
    private void initPushChatSDK() {
        MainActivity self=this;
        ThreadPoolHelp.Builder.single().builder().execute(() -> {
            PushClientSdk pushsdk = ChatPushManager.getInstance().getPushsdk();
            pushsdk.initilize(Constants.PUSH_SDK_SERVER_HOST, PushServiceMsgImpl.getInstance(), null);
            String uuidFactoryUdid = new DeviceUuidFactory(self.getApplicationContext()).getDeviceUuid().toString();
            int errorCode = 0;
            UserInfo user = new WrapinterfaceHelper().getUserInterface().getloginUserInfo(self.getApplicationContext());
            try {
                // If reading the login user's token or uid throws, the connection is retried with
                // null token and uid.
                errorCode = pushsdk.initWsConnect(uuidFactoryUdid, user.getToken(), user.getUid(), uuidFactoryUdid, getPhoneInfo("0"));
            } catch (Exception e) {
                errorCode = pushsdk.initWsConnect(uuidFactoryUdid, null, null, uuidFactoryUdid, getPhoneInfo("0"));
            }

            if (!pushsdk.IsErrorCode(errorCode)) {
                Log.d("chat&push", "初始化 push   " + "推流成功" + errorCode);
            } else {
                Log.d("chat&push", "初始化 push   " + "推流失败" + errorCode);
            }
        });

    }


    /**
     * Builds the JSON device description sent with the push connection. optType is copied into it
     * unchanged.
     */
    private String getPhoneInfo(String optType) {
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("ip", DeviceUtils.getIPAddress());
            jsonObject.put("imei", DeviceUtils.getIEMI(this));
            jsonObject.put("phoneNumber", "");
            jsonObject.put("phoneModel", "");
            jsonObject.put("network", "");
            jsonObject.put("channel", ChannelUtil.getChannelFromApk(this));
            jsonObject.put("channel", "");
            jsonObject.put("version", AppUtils.getVersionName(this));
            jsonObject.put("plat", "a");
            jsonObject.put("optType", optType);
            jsonObject.put("PCID", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeDelButtonMessage msg) {
        if (pageContainer != null) {
            int position = pageContainer.getCurrentItem();
            FrameBean.BottomBarBean.ButtonsBean buttonsBean = null;
            List<FrameBean> frameBeans = MGApplication.getFrameBeans();
            if (frameBeans != null) {
                FrameBean frameBean = frameBeans.get(menuIndex);
                if (frameBean != null) {
                    FrameBean.BottomBarBean bottomBarBean = frameBean.bottomBar;
                    if (bottomBarBean != null) {
                        List<FrameBean.BottomBarBean.ButtonsBean> buttonsBeans = bottomBarBean.buttons;
                        if (buttonsBeans != null) {
                            buttonsBean = buttonsBeans.get(position);
                        }
                    }
                }
            }
            if (buttonsBean != null) {
                // The page id is read null-safely. Only the "MIGUC_HOME" page, which the adapter
                // builds as PersonalCenterMainFragment, gets the flag.
                String pageID = (buttonsBean.action != null && buttonsBean.action.params != null) ? buttonsBean.action.params.pageID : null;
                if (!TextUtils.isEmpty(pageID) && "MIGUC_HOME".equals(pageID)) {
                    Fragment fragment = fragments[position];
                    if (fragment instanceof PersonalCenterMainFragment) {
                        PersonalCenterMainFragment personalCenterMainFragment = (PersonalCenterMainFragment) fragments[position];
                        personalCenterMainFragment.setUpdateDataFlag(true);
                    }
                }
            }

        }
    }

    @OnClick(R.id.topic)
    public void enterTopic() {

    }

}
