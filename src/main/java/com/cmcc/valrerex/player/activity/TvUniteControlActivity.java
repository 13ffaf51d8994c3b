/*
 * Runs the TV remote-control screen, whose title bar, bottom menu and ViewPager pages change with
 * the control type the presenter reports (0, 1 or 2). The activity creates
 * TvUniteControlPresenterImpl, forwards its lifecycle steps to it, and gets results back through
 * the presenter's View callbacks, chiefly showViewWithType, which rebuilds the title and pages.
 * The refreshView flag is shared state: it is cleared while the device picker or bind page is open
 * and set again on selection, so rebuilds are skipped in between. EventBus is registered from
 * start to destroy and passes refresh, finish and delegate messages to the presenter. A
 * press-and-hold touch listener drives voice search, and showVoiceText sends the recognised text
 * either to the presenter or to SubScreenObserver.
 */
package com.cmcc.valrerex.player.activity;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.message.MgTvDelegateMessage;
import com.cmcc.valrerex.foundation.message.UpadteTvFarRemoteNumberControlView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.PermissionUtils;
import com.cmcc.valrerex.foundation.util.Probe;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.adapter.TvUniteControlViewPagerAdapter;
import com.cmcc.valrerex.player.bean.TvNumberControlBean;
import com.cmcc.valrerex.player.fragment.TvUniteControlDlnaFragment;
import com.cmcc.valrerex.player.fragment.TvUniteControlFarNormalFragment;
import com.cmcc.valrerex.player.fragment.TvUniteControlFarNumberFragment;
import com.cmcc.valrerex.player.presenter.TvUniteControlPresenter;
import com.cmcc.valrerex.player.presenter.impl.TvUniteControlPresenterImpl;
import com.cmcc.valrerex.player.widget.SearchTvPopupWindow;
import com.cmcc.valrerex.player.widget.TvUniteVoiceSearchAnimation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 远控盒子主页，换成画面滑动，fragment切换
 */
@Route(path = "/playtv/tvfarcontroal")
public class TvUniteControlActivity extends BaseActivity implements TvUniteControlPresenter.View {

    /**
     * ButterKnife binds these views from raw numeric resource ids rather than R.id references, so
     * each number must equal the id that the resource build assigns to the matching layout view.
     */
    @BindView(2131492961) LinearLayout bottoMenuBack;
    @BindView(2131492962) LinearLayout bottomMenuPullVideo;
    @BindView(2131492963) RelativeLayout bottomMenuVoiceSearch;
    @BindView(2131493545) MGSimpleDraweeView voiceCommandImageView;
    @BindView(2131493547) SurfaceView voiceSearchingImageView;
    @BindView(2131494045) TextView tvUniteControlTitle;
    @BindView(2131492915) MGSimpleDraweeView addTvRemoteControlTip;
    @BindView(2131493147) MGSimpleDraweeView imControlNumberSlideRight;
    @BindView(2131493146) MGSimpleDraweeView imControlNumberSlideLeft;
    @BindView(2131494293) ViewPager viewPagerContain;
    @BindView(2131492914) Button addTvRemoteControl;
    @BindView(2131493013) Button changeTvRemoteControl;
    @BindView(2131493071) ToggleButton uniteControlSet;
    @BindView(2131493067) ImageView curDeviceFlagImg;
    @BindView(2131493910) TextView tvChangeVideo;
    @BindView(2131494261) RelativeLayout uniteControlInit;
    @BindView(2131494044) TextView tvUniteControlInitTip;
    @BindView(2131493227) TextView mIvBgAddTip;
    @BindView(2131494295) RelativeLayout rlVoiceErrorTip;

    private static final String BASE_IMG_PATH = "res://";
    /**
     * A full-width period that showVoiceText strips from the end of recognised voice text before
     * sending it.
     */
    private static final String VOICE_END_WORD = "。";

    /**
     * Always this activity, set first in initView. It serves as the Context for the presenter, the
     * popup, vibration and preferences, and as the target of finish().
     */
    private TvUniteControlActivity mContext;
    /**
     * Created in initData and again in onResumeBM only if it is still null. Most callbacks and
     * click paths call it without a null check, so they rely on initView having run first.
     */
    private TvUniteControlPresenterImpl mTvUniteControlPresenter = null;
    /**
     * Control type last passed to showViewWithType: 2 builds the Dlna page, 1 the far pages, 0 the
     * empty page. The touch listener and the click handler read it to decide what a press does.
     */
    private int mCurrentTvControlType = 0;
    /**
     * True when the bottom add tip is hidden and may be shown. It stays false during the 3000 ms
     * before the delayed hide, so repeated presses do not stack hide callbacks.
     */
    private boolean mIvBgAddTipIsGONE = true;
    /**
     * True when the voice error tip is hidden. showVoiceTip and the tip's own click handler both
     * reset it, which allows the next error to show the tip again.
     */
    private boolean mRlVoiceErrorTipIsGONE = true;

    private PermissionUtils permissionUtils = null;//进行相关操作的时候,校验是否有相关权限
    private TvUniteVoiceSearchAnimation tvUniteVoiceSearchAnimation = null;//语音搜索帧动画

    /**
     * Kept so that showRefrshDeviceList can refresh the device list while the picker is still on
     * screen.
     */
    private            SearchTvPopupWindow  searchTvPopupWindow = null;
    /**
     * Lets a child fragment receive the header menu list that the presenter produces.
     */
    public interface OnChildFragmentHeaderMenuListener{
        void showHeaderMenu(List<TvNumberControlBean> mHeaderMenuList);
    }
    /**
     * Single listener slot. Each call to setOnChildFragmentHeaderMenuListener replaces the
     * previous listener.
     */
    private OnChildFragmentHeaderMenuListener mOnChildFragmentHeaderMenuListener;
    /**
     * Gate for showViewWithType. While it is false, only the control type is stored and the title
     * and pages are not rebuilt.
     */
    private boolean                           refreshView    = false;

    /**
     * Exposes the presenter that initData created, for code that holds this activity.
     */
    public TvUniteControlPresenterImpl getTvUniteControlPresenter(){
        return mTvUniteControlPresenter;
    }
    /**
     * Errors from the presenter are only logged. Nothing is shown to the user.
     */
    @Override
    public void showError(String msg) {
        LogUtil.e(msg);
    }

    @Override
    protected void onStartBM() {
        super.onStartBM();

        // onStartBM runs each time the activity becomes visible, and EventBus throws if the same
        // subscriber registers twice, so registration happens only on the first start.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        // The presenter normally already exists from initData. It is built and initialised here
        // only if it is missing, and resume() runs on every resume either way.
        if (mTvUniteControlPresenter == null) {
            mTvUniteControlPresenter = new TvUniteControlPresenterImpl(
                    ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    mContext,
                    this
            );
            mTvUniteControlPresenter.initUniteControl();
        }
        mTvUniteControlPresenter.resume();
    }

    @Override
    protected void onPauseBM() {
        super.onPauseBM();
        // Null guards cover lifecycle calls that arrive before any presenter was built.
        if (mTvUniteControlPresenter != null) {
            mTvUniteControlPresenter.pause();
        }
    }

    @Override
    protected void onStopBM() {
        super.onStopBM();
        if (mTvUniteControlPresenter != null) {
            mTvUniteControlPresenter.stop();
        }
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        if (mTvUniteControlPresenter != null) {
            mTvUniteControlPresenter.destroy();
        }
        // Unregistering at destroy rather than stop lets messages reach this screen while it is in
        // the background, for example a finish request from another page.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * This screen loads no data object of its own; all data comes through the presenter.
     */
    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected void initView() {
        // Must come before initData, because the presenter constructor receives mContext.
        mContext = this;
        setContentView(R.layout.activity_tv_unite_control);
        setSwipeBackEnable(false);
        initMView();
        initData();
    }

    private void initMView() {
        // The same label is set for the plain, on and off texts, so toggling the button never
        // changes its caption.
        uniteControlSet.setText(getString(R.string.mgplayer_setting));
        uniteControlSet.setTextOn(getString(R.string.mgplayer_setting));
        uniteControlSet.setTextOff(getString(R.string.mgplayer_setting));

        // A touch listener is used instead of a click handler so that press and release can start
        // and stop voice recording separately.
        bottomMenuVoiceSearch.setOnTouchListener(bottomMenuVoiceSearchTouchListener);
    }

    private void initData() {
        mTvUniteControlPresenter = new TvUniteControlPresenterImpl(
                ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(),
                this,
                mContext,
                this
        );

        // Set before initUniteControl so that the presenter's showViewWithType callback for this
        // first load actually builds the title and pages.
        refreshView = true;
        mTvUniteControlPresenter.initUniteControl();
    }

    @Override
    public void showViewInitTip(boolean isSuccess,String tipStr) {
        // On success the init overlay is hidden; on failure it stays visible with the presenter's
        // message.
        if (isSuccess){
            uniteControlInit.setVisibility(View.GONE);
        }else{
            uniteControlInit.setVisibility(View.VISIBLE);
            tvUniteControlInitTip.setText(tipStr);
        }
    }

    @Override
    public void showViewWithType(int deviceControlType) {
        // The type is stored even when the rebuild is skipped, so touch and click handling always
        // follow the latest type.
        mCurrentTvControlType = deviceControlType;
        if (!refreshView){
            return;
        }
        initTitle();
        if (mCurrentTvControlType == 2) {
            initDlnaView();
        } else if (mCurrentTvControlType == 1) {
            initFarView();
        } else if (mCurrentTvControlType == 0) {
            initNullView();
        }
        // Requested after the pages are built. The presenter answers through showHeaderMenu, which
        // forwards the list to the registered child fragment.
        mTvUniteControlPresenter.initHeaderTitleMenu(mCurrentTvControlType);
    }

    private void initTitle() {
        voiceCommandImageView.setImageURI(Uri.parse("res://" + getPackageName() + File.separator + R.mipmap.unite_bottom_search_normal));
        addTvRemoteControlTip.setImageURI(Uri.parse("res://" + getPackageName() + File.separator + R.mipmap.unite_title_add_control_tip));

        // A new frame animation over the SurfaceView is built on every rebuild;
        // recordingVoiceIntoText and showVoiceText start and stop it.
        tvUniteVoiceSearchAnimation = new TvUniteVoiceSearchAnimation.Builder(voiceSearchingImageView)
                .setCacheCount(5)
                .setFrameInterval(80)
                .setScaleType(1)
                .build();

        if (mCurrentTvControlType == 2) {
            setTitleDeviceStatus(mCurrentTvControlType);
            addTvRemoteControl.setVisibility(View.GONE);
            changeTvRemoteControl.setVisibility(View.VISIBLE);
            uniteControlSet.setVisibility(View.GONE);
            bottoMenuBack.setVisibility(View.GONE);
            bottomMenuPullVideo.setVisibility(View.GONE);
            addTvRemoteControlTip.setVisibility(View.GONE);
        } else if (mCurrentTvControlType == 1) {
            // Records on the presenter whether the far device is online (flag value 1). The touch
            // listener later reads this through isFarMiracastDeviceOnLine before it allows voice
            // input.
            mTvUniteControlPresenter.setFarMiracastDeviceOnLine(mTvUniteControlPresenter.getMiracastDeviceInfo().getmMiracastDeviceOnLine()==1);

            setTitleDeviceStatus(mCurrentTvControlType);
            addTvRemoteControl.setVisibility(View.GONE);
            changeTvRemoteControl.setVisibility(View.VISIBLE);
            uniteControlSet.setVisibility(View.VISIBLE);
            bottoMenuBack.setVisibility(View.GONE);
            bottomMenuPullVideo.setVisibility(View.GONE);
            addTvRemoteControlTip.setVisibility(View.GONE);
        } else if (mCurrentTvControlType == 0) {
            // With no device, the title shows a no-device message, the device flag is hidden, and
            // only the add button and its tip remain.
            tvUniteControlTitle.setText(getString(R.string.mgplayer_have_no_connect_device));
            curDeviceFlagImg.setVisibility(View.GONE);
            addTvRemoteControl.setVisibility(View.VISIBLE);
            changeTvRemoteControl.setVisibility(View.GONE);
            uniteControlSet.setVisibility(View.GONE);
            bottoMenuBack.setVisibility(View.GONE);
            bottomMenuPullVideo.setVisibility(View.GONE);
            addTvRemoteControlTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns early without device info, which leaves the title and flag image as they were. It is
     * called only for types 1 and 2.
     */
    private void setTitleDeviceStatus(int deviceControlType) {
        if (mTvUniteControlPresenter == null || mTvUniteControlPresenter.getMiracastDeviceInfo() == null) {
            return;
        }
        // Online devices get the connected image for their type. An offline type-1 device also
        // starts a reconnect through the presenter, while an offline type-2 device only gets the
        // idle image.
        if (mTvUniteControlPresenter.getMiracastDeviceInfo().getmMiracastDeviceOnLine() == 1) {
            //获得连接状态
            curDeviceFlagImg.setImageResource(deviceControlType == 2 ? R.mipmap.unite_type_is_dlna_img : R.mipmap.unite_type_is_far_img);
        } else {
            //断开连接状态
            if (deviceControlType == 2) {
                curDeviceFlagImg.setImageResource(R.mipmap.unite_title_device_item_dlna_image_normal);
            } else {
                curDeviceFlagImg.setImageResource(R.mipmap.unite_title_device_item_far_image_normal);
                //进行重连
                mTvUniteControlPresenter.startReconnentDevice();
            }
        }

        // Reached in both branches: the flag image is shown and the title becomes the device name.
        curDeviceFlagImg.setVisibility(View.VISIBLE);
        tvUniteControlTitle.setText(mTvUniteControlPresenter.getMiracastDeviceInfo().getmMiracastDeviceName());
    }

    /**
     * The Dlna type gets a single page, and no page listener is attached here.
     */
    private void initDlnaView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TvUniteControlDlnaFragment.newInstance(mCurrentTvControlType));
        FragmentManager fragmentManager = getSupportFragmentManager();
        TvUniteControlViewPagerAdapter fragmentPagerAdapter = new TvUniteControlViewPagerAdapter(fragmentManager,fragments);
        viewPagerContain.setAdapter(fragmentPagerAdapter);

    }

    private void initFarView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TvUniteControlFarNormalFragment.newInstance(mCurrentTvControlType));
        // The number page is added only when the TV SDK type is 0. Otherwise the pager has one
        // page and page 1 is never selected.
        if (TVManager.getInstance().getmTvSdkType() == 0 ){
            fragments.add(TvUniteControlFarNumberFragment.newInstance(mCurrentTvControlType));
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        TvUniteControlViewPagerAdapter fragmentPagerAdapter = new TvUniteControlViewPagerAdapter(fragmentManager,fragments);
        viewPagerContain.setAdapter(fragmentPagerAdapter);
        // Clearing first stops repeated rebuilds from stacking listeners that would all toggle the
        // bottom buttons.
        viewPagerContain.clearOnPageChangeListeners();
        viewPagerContain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Back and pull-video buttons appear only on page 1 (the number page) and are
                // hidden on page 0.
                if (position == 1){
                    bottoMenuBack.setVisibility(View.VISIBLE);
                    bottomMenuPullVideo.setVisibility(View.VISIBLE);
                }else{
                    bottoMenuBack.setVisibility(View.GONE);
                    bottomMenuPullVideo.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * No-device mode reuses the normal far fragment, passing type 0.
     */
    private void initNullView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TvUniteControlFarNormalFragment.newInstance(mCurrentTvControlType));
        FragmentManager fragmentManager = getSupportFragmentManager();
        TvUniteControlViewPagerAdapter fragmentPagerAdapter = new TvUniteControlViewPagerAdapter(fragmentManager,fragments);
        viewPagerContain.setAdapter(fragmentPagerAdapter);

    }

    /**
     * One handler serves every listed view, and it dispatches by comparing the clicked view's id
     * against R.id values.
     */
    @OnClick({2131492948, 2131492914, 2131493013, 2131493071, 2131492961, 2131492962, 2131494295})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_personal_center_bt) {
            mContext.finish();
        }else if (view.getId() == R.id.add_tv_remote_control) {
            //添加设备
            showAddTvRemoteControl();
        }else if (view.getId() == R.id.change_tv_remote_control){
            //切换设备
            showAddTvRemoteControl();
        }else if (view.getId() == R.id.custom_bar_bt){
            // Clearing refreshView stops showViewWithType from rebuilding the pages while the bind
            // page is open. Only initData or a device selection in the picker sets it true again.
            refreshView = false;
            // Looks up the inner-page jump action, points it at the unbind page id, and hands it
            // to the router with this activity as context.
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            RouterParams.getInstance().putParam(" com.cmcc.cmvideo.mgpersonalcenter.presentation.ui.activities.TvFarBindActivity",1,null);
            actionBean.params.pageID = "TV_FAR_UNBIND";
            RouterRule.getInstance().processAction(mContext,actionBean);
        }else if (view.getId() == R.id.bottom_menu_back){
            // Bottom menu presses go to the presenter with the current type, a command number and
            // the view id; the presenter decides what to send.
            mTvUniteControlPresenter.clickItemView(mCurrentTvControlType, 4, R.id.bottom_menu_back);
        }else if (view.getId() == R.id.bottom_menu_pull_video){
            mTvUniteControlPresenter.clickItemView(mCurrentTvControlType, 67, R.id.bottom_menu_pull_video);
        }else if (view.getId() == R.id.voice_error_tip){
            // Hides the error tip at once and resets the flag so that the next voice error can
            // show it. Any pending delayed hide still runs later, which is harmless.
            mRlVoiceErrorTipIsGONE = true;
            rlVoiceErrorTip.setVisibility(View.GONE);
        }
    }
    // 底部按钮点击时显示提示
    @Override
    public void showClickNullTV(int mCurrentTvControlType) {
        // The type argument is ignored; a press without a device only flashes the add-device tip.
        showIvBgAddTip();
    }
    // 手势引导
    @Override
    public void showGuideView() {
        // Loads both swipe-hint images before showFingerViewTip animates them.
        imControlNumberSlideRight.setImageURI(Uri.parse("res://" + getPackageName() + File.separator + R.mipmap.bg_control_number_slide_right));
        imControlNumberSlideLeft.setImageURI(Uri.parse("res://" + getPackageName() + File.separator + R.mipmap.bg_control_number_slide_left));
        // 显示切换节目提示
        showChangeVideoTip();
        showFingerViewTip();
    }

    public void setOnChildFragmentHeaderMenuListener(OnChildFragmentHeaderMenuListener mOnChildFragmentHeaderMenuListener){
        this.mOnChildFragmentHeaderMenuListener = mOnChildFragmentHeaderMenuListener;
    }
    @Override
    public void showHeaderMenu(List<TvNumberControlBean> mHeaderMenuList) {
        // A null list is dropped, and so is any list that arrives before a child fragment has
        // registered.
        if (mOnChildFragmentHeaderMenuListener != null && mHeaderMenuList != null){
            mOnChildFragmentHeaderMenuListener.showHeaderMenu(mHeaderMenuList);
        }
    }

    /**
     * Both flags are checked independently, so one message may finish the screen and also trigger
     * a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpadteTvFarRemoteNumberControlView upadteTvFarRemoteNumber) {
        if (mContext != null && upadteTvFarRemoteNumber != null){
            if (upadteTvFarRemoteNumber.isStartFinish()){
                mContext.finish();
            }
            if (upadteTvFarRemoteNumber.isStartRefresh() && mTvUniteControlPresenter != null){
                mTvUniteControlPresenter.startRefreshView();
            }
        }
    }
    /**
     * Delegate messages go straight to the presenter, which interprets them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MgTvDelegateMessage messageEvent) {
        if (messageEvent != null && mTvUniteControlPresenter != null){
            mTvUniteControlPresenter.onMessageEventImpl(messageEvent);
        }
    }

    /**
     * Opens the device picker for both add and change. refreshView stays false until a device is
     * chosen, so presenter callbacks meanwhile do not rebuild the pages.
     */
    private void showAddTvRemoteControl(){
        refreshView = false;
        searchTvPopupWindow = new SearchTvPopupWindow(mContext,null, TVManager.getInstance().getmMiracastDevice(),TVManager.getInstance().getmMiracastVideoInfo(),false) {
            @Override
            public void onSearchTvSelectCallback(MiracastDevice select) {
                refreshView = true;
                // Choosing a type-1 device only refreshes the current view. Any other type resets
                // isFromTvBindStatePage and reruns full initialisation, which calls
                // showViewWithType again.
                if (select.getmMiracastDeviceType() == 1){
                    mTvUniteControlPresenter.startRefreshView();
                }else{
                    mTvUniteControlPresenter.isFromTvBindStatePage = false;
                    mTvUniteControlPresenter.initUniteControl();
                }
            }
        };
        searchTvPopupWindow.show();
        searchTvPopupWindow.refreshDeviceData(15000);
        // The header menu is rebuilt for the current type while the picker is open.
        mTvUniteControlPresenter.initHeaderTitleMenu(mCurrentTvControlType);
    }

    /**
     * Returning true for types 1 and 2 consumes the gesture, so the matching ACTION_UP also
     * arrives to stop recording. Type 0 shows the tip and returns false, and the gesture is not
     * consumed here.
     */
    private View.OnTouchListener bottomMenuVoiceSearchTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mCurrentTvControlType == 2) {
                typeDnlaVoiceSearch(event);
                return true;
            }else if (mCurrentTvControlType == 1){
                if (mTvUniteControlPresenter != null && mTvUniteControlPresenter.isFarMiracastDeviceOnLine()){
                    recordingVoiceIntoText(event);
                }else{
                    // Because the gesture is consumed, this offline message can appear once for
                    // each delivered event, such as down and up.
                    UiUtil.showMessage(getString(R.string.mgplayer_device_offline_tip));
                }
                return true;
            }else if (mCurrentTvControlType == 0){
                showIvBgAddTip();
            }
            return false;
        }
    };

    /**
     * Devices whose manufacturer string contains "barcode:" record voice like a far device. Others
     * call turnToYstDemo once, on ACTION_DOWN only.
     */
    private void typeDnlaVoiceSearch(MotionEvent event) {
        if (mTvUniteControlPresenter != null) {
            if (!TextUtils.isEmpty(TVManager.getInstance().getmMiracastDevice().getmMiracastDeviceManufacturer()) && TVManager.getInstance().getmMiracastDevice().getmMiracastDeviceManufacturer().contains("barcode:")) {
                //盒子
                recordingVoiceIntoText(event);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mTvUniteControlPresenter.turnToYstDemo();
            }
        }
    }

    /**
     * Down vibrates for 200 ms and, once permission and all views are ready, swaps the mic icon
     * for the running animation and starts recording. Up reverses this. Other actions such as move
     * or cancel are ignored, and any exception is logged.
     */
    private void recordingVoiceIntoText(MotionEvent event) {
        try{
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(200);
                }
                // checkPermission may launch the system request and return false, so a first press
                // without permission only vibrates.
                if (checkPermission() && voiceCommandImageView != null && voiceSearchingImageView != null && tvUniteVoiceSearchAnimation != null) {
                    voiceCommandImageView.setVisibility(View.GONE);
                    voiceSearchingImageView.setVisibility(View.VISIBLE);
                    tvUniteVoiceSearchAnimation.setSupportInBitmap(false);
                    tvUniteVoiceSearchAnimation.setRepeatMode(2);
                    tvUniteVoiceSearchAnimation.start("unitesearch", 0);
                    startRecording();
                }
            } else if (action == MotionEvent.ACTION_UP) {
                if (tvUniteVoiceSearchAnimation != null) {
                    tvUniteVoiceSearchAnimation.stop();
                }
                if (voiceCommandImageView != null && voiceSearchingImageView != null) {
                    voiceCommandImageView.setVisibility(View.VISIBLE);
                    voiceSearchingImageView.setVisibility(View.GONE);
                }
                // Called on every release, even when recording never started because permission
                // was missing.
                stopRecording();
            }
        }catch (Exception e){
            LogUtil.e(""+getClass().getName(),e);
        }
    }

    public void startRecording(){
    }

    public void stopRecording() {
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. On API 23 and above it asks for it
     * with request code 111; below that it returns false without asking.
     */
    public boolean checkPermission() {
        if (permissionUtils == null) {
            permissionUtils = new PermissionUtils();
        }
        if (permissionUtils.requestSinglePermission(mContext, Manifest.permission.RECORD_AUDIO)) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(PermissionUtils.MICROPHONE, 111);
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 111 is the microphone request from checkPermission. A grant starts recording
        // directly, without the press animation, and a denial shows a message and opens settings.
        switch (requestCode) {
            case 111:
                // permissionUtils is non-null here, because checkPermission created it before
                // issuing request 111.
                if (permissionUtils.onRequestPermissionsResult(mContext, requestCode, permissions, grantResults)) {
                    startRecording();
                } else {
                    UiUtil.showMessage(getString(R.string.mgplayer_authorization_not_complete_tip));
                    permissionUtils.openSetting(mContext);
                }
                break;
        }
    }

    @Override
    public  void    showVoiceText(boolean isFinish, String voiceText) {
        // A null value becomes an empty string before the length and
        // substring calls below.
        voiceText = voiceText == null ? "" : voiceText;
        // A finished result or empty text stops the animation, restores the mic icon and flashes
        // the error tip, and nothing is sent to any device.
        if (isFinish || TextUtils.isEmpty(voiceText)){
            if (tvUniteVoiceSearchAnimation != null) {
                tvUniteVoiceSearchAnimation.stop();
            }
            if (voiceCommandImageView != null && voiceSearchingImageView != null) {
                voiceCommandImageView.setVisibility(View.VISIBLE);
                voiceSearchingImageView.setVisibility(View.GONE);
            }
            showVoiceTip();
            return;
        }

        //去掉结果后面的句号
        if(VOICE_END_WORD.equals(voiceText.substring(voiceText.length()-1))){
            voiceText = voiceText.substring(0, voiceText.lastIndexOf(VOICE_END_WORD));
        }

        // Devices whose manufacturer contains "barcode:" receive the text through the presenter as
        // custom command 45. Otherwise the text goes as a one-element list to the
        // subScreenVoiceControl handler.
        if (!TextUtils.isEmpty(mTvUniteControlPresenter.getMiracastDeviceInfo().getmMiracastDeviceManufacturer()) && mTvUniteControlPresenter.getMiracastDeviceInfo().getmMiracastDeviceManufacturer().contains("barcode:")) {
            mTvUniteControlPresenter.sendCustomMixVoice(45, voiceText);
        } else {
            ArrayList<String> paramList = new ArrayList<>();
            paramList.add(voiceText);
            SubScreenObserver.getInstance(getApplicationContext())
                    .execute("subScreenVoiceControl", paramList, "subScreenVoiceControl");
        }

        // Each piece of text sent, on either path, is also reported to Probe.
        Probe.MiracastVoiceInteractionProbe(mContext, voiceText);
    }

    @Override
    public void showRefrshDeviceList() {
        //刷新列表
        if(searchTvPopupWindow != null && searchTvPopupWindow.isShowing()){
            searchTvPopupWindow.setDeviceData();
        }
    }

    private void showVoiceTip() {
        if (voiceCommandImageView != null && voiceSearchingImageView != null) {
            voiceCommandImageView.setVisibility(View.VISIBLE);
            voiceSearchingImageView.setVisibility(View.GONE);
        }
        // The flag stops overlapping calls from stacking hide callbacks. The first call shows the
        // tip, and 3000 ms later it hides it and resets the flag.
        if(mRlVoiceErrorTipIsGONE){
            mRlVoiceErrorTipIsGONE = false;
            rlVoiceErrorTip.setVisibility(View.VISIBLE);
            rlVoiceErrorTip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRlVoiceErrorTipIsGONE = true;
                    rlVoiceErrorTip.setVisibility(View.GONE);
                }
            },3000);
        }
    }
    /**
     * 显示底部按钮提示
     */
    private void showIvBgAddTip() {
        // Same guard as showVoiceTip: the tip is shown once and hidden by a single delayed
        // callback after 3000 ms.
        if (mIvBgAddTipIsGONE) {
            mIvBgAddTipIsGONE = false;
            mIvBgAddTip.setVisibility(View.VISIBLE);
            mIvBgAddTip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIvBgAddTip.setVisibility(View.GONE);
                    mIvBgAddTipIsGONE = true;
                }
            }, 3000);
        }
    }
    /**
     * No guard here, so each call posts its own hide callback 3000 ms later.
     */
    private void showChangeVideoTip() {
        tvChangeVideo.setVisibility(View.VISIBLE);
        tvChangeVideo.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvChangeVideo.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * One fade-out is shared by both branches. From page 0 the left hint slides 100 px left while
     * fading over 2000 ms, then the pager moves to page 1 and this method runs again to play the
     * right hint. That run returns to page 0 and stops.
     */
    private void showFingerViewTip() {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(2000);
        if (viewPagerContain.getCurrentItem() == 0){

            imControlNumberSlideLeft.setVisibility(View.VISIBLE);
            TranslateAnimation translateAnimationLeft = new TranslateAnimation(0,-100,0,0);
            translateAnimationLeft.setDuration(2000);
            // fillAfter holds the hint at its slid position until onAnimationEnd hides it.
            translateAnimationLeft.setFillAfter(true);
            translateAnimationLeft.setInterpolator(new BounceInterpolator());

            AnimationSet animationSetLeft = new AnimationSet(true);
            animationSetLeft.addAnimation(animation);
            animationSetLeft.addAnimation(translateAnimationLeft);
            animationSetLeft.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    imControlNumberSlideLeft.setVisibility(View.GONE);
                    // The recursive call reads the new current item and plays the second,
                    // right-hand half of the guide.
                    viewPagerContain.setCurrentItem(1);
                    showFingerViewTip();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            imControlNumberSlideLeft.startAnimation(animationSetLeft);

        }else if (viewPagerContain.getCurrentItem() == 1){
            imControlNumberSlideRight.setVisibility(View.VISIBLE);
            TranslateAnimation translateAnimationRight = new TranslateAnimation(0,100,0,0);
            translateAnimationRight.setDuration(2000);
            translateAnimationRight.setFillAfter(true);
            translateAnimationRight.setInterpolator(new BounceInterpolator());
            AnimationSet animationSetRight = new AnimationSet(true);
            animationSetRight.addAnimation(animation);
            animationSetRight.addAnimation(translateAnimationRight);

            animationSetRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    imControlNumberSlideRight.setVisibility(View.GONE);
                    viewPagerContain.setCurrentItem(0);
                    // When the start control type is 1, the first-into-number-control preference
                    // is cleared after the guide. It defaults to true when unset, so it is written
                    // only once.
                    if (SettingManager.getInstance(mContext).getmStartTVControlType() == 1){
                        if (SharedPreferencesHelper.getInstance(mContext).getBoolean(BaseSharedPreferenceHolder.PlayerKey.BIND_DEVICE_SUCCESS_FIRST_INTO_NUMBER_CONTROL,true)){
                            SharedPreferencesHelper.getInstance(mContext).setValue(BaseSharedPreferenceHolder.PlayerKey.BIND_DEVICE_SUCCESS_FIRST_INTO_NUMBER_CONTROL,false);
                        }
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            imControlNumberSlideRight.startAnimation(animationSetRight);

        }
    }

    private void showConnTimeOut() {
        // Hides the init overlay 3000 ms after the call.
        uniteControlInit.postDelayed(new Runnable() {
            @Override
            public void run() {
                uniteControlInit.setVisibility(View.GONE);
            }
        }, 3000);
    }

    @Override
    public String getPageId() {
        // Fixed page id that this activity reports for itself.
        return "MY_REMOTE_CONTROL";
    }

    @Override
    public void showProgress() {
        
    }

    @Override
    public void hideProgress() {
        
    }

    @Override
    public void refreshUI(BaseObject model, int flag) {
        
    }
}
