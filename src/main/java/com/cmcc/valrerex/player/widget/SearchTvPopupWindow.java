/*
 * Shows a popup for picking a TV to cast to. It lists bound remote devices and local-network
 * (DLNA) devices in two separate lists read from the bound-device database. initView binds the
 * views and builds both adapters. refreshDeviceData starts a search: it shows the loading state,
 * arms a timeout on the main-thread handler and asks SubScreenObserver to refresh bound devices.
 * When the timeout fires, or at once when offline, setDeviceData reads the database, drops
 * repeated UUIDs, splits the rows by device type and sets the visible state through
 * setCurShowView. Picking a row in either list saves the choice and cast settings, calls the
 * subclass's onSearchTvSelectCallback and dismisses; dismissing restores the background and
 * re-selects the DLNA renderer.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BasePopupWindow;
import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.database.bean.BindDeviceInfoDBBean;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.MiracastVideoInfo;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.network.model.BindDeviceInfoModel;
import com.cmcc.valrerex.foundation.player.ScanQRManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.adapter.TvSetRecyclerAdapter;
import com.zendarel.dlna.MG_DMCControl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subclasses supply onSearchTvSelectCallback. The device, video info and continue-play flag passed
 * to the constructor are set only there and stay the same for the popup's life.
 */
public abstract class SearchTvPopupWindow extends BasePopupWindow {
    //搜索设备超时时间，单位毫秒
    public static final int BEGIN_SEARCHER_TIMEOUT = 10 * 1000;//10秒
    public static final int DEFAULT_SEARCHER_TIMEOUT = 15 * 1000;//15秒

    private MiracastVideoInfo mMiracastVideoInfo;
    private MiracastDevice mMiracastDevice;
    /**
     * Read only in onViewClick. It is handed to TVManager when a QR scan starts, and when it is
     * false the host activity is finished.
     */
    private boolean mContinuePlay;//是否继续播放开关

    /**
     * The only message the handler uses. setDeviceData removes it, so a search that has already
     * finished does not rebuild the lists a second time.
     */
    private static final int MSG_SEARCHER_TIMEOUT = 0;//搜索设备超时
    /**
     * View states for setCurShowView. Each refresh with data applies one far state and one DLNA
     * state; NO_DEVICE is applied alone when no rows are left.
     */
    private static final int TYPE_IS_LOADING_DEVICE = 0;//正在加载设备列表
    private static final int TYPE_IS_NO_FAR_DEVICE = 1; //远端设备不存在
    private static final int TYPE_IS_HAVA_FAR_DEVICE = 2;//远端设备存在
    private static final int TYPE_IS_NO_DLNA_DEVICE = 3;//本地局域网设备不存在
    private static final int TYPE_IS_HAVA_DLNA_DEVICE = 4;//本地局域网设备存在
    private static final int TYPE_IS_NO_DEVICE = 5;//没有搜索到设备

    private TextView mTvHeaderTitle;
    private ImageView mImRefreshDevice;
    private LinearLayout mLlHaveFarDevice;
    private LinearLayout mLlNoFarDevice;
    private LinearLayout mLlNoDlnarDevice;
    private RecyclerView mRecyclerViewFarDeviceList;
    private RecyclerView mRecyclerViewDlnaDeviceList;
    private TvSetRecyclerAdapter mDlnaTvSetRecyclerAdapter;
    private TvSetRecyclerAdapter mFarTvSetRecyclerAdapter;
    private TextView mTvAddDeviceByScreen;
    /**
     * Endless spin on the refresh icon. The loading state starts it and setDeviceData clears it.
     */
    private RotateAnimation mRotateAnimation;

    public SearchTvPopupWindow(Activity context, View parentView, MiracastDevice miracastDevice, MiracastVideoInfo miracastVideoInfo, boolean isContinuePlay) {
        super(context, parentView);
        this.mMiracastDevice = miracastDevice;
        this.mMiracastVideoInfo = miracastVideoInfo;
        this.mContinuePlay = isContinuePlay;
        // Runs the model's deleteAlikeBindDeviceFromDB once per popup, before any list is built
        // from the database.
        BindDeviceInfoModel.getInstance(context).deleteAlikeBindDeviceFromDB();
    }

    /**
     * Optional. When set, it is notified on every dismiss, after the background alpha is reset.
     */
    private OnSearchTvPopupWindowDismissListener mOnSearchTvPopupWindowDismissListener = null;

    public void setOnSearchTvPopupWindowDismissListener(OnSearchTvPopupWindowDismissListener onSearchTvPopupWindowDismissListener) {
        this.mOnSearchTvPopupWindowDismissListener = onSearchTvPopupWindowDismissListener;
    }

    public interface OnSearchTvPopupWindowDismissListener{
        void searchTvPopupWindowDismiss();
    }

    /**
     * Picks a probe location from the video type and the screen orientation. LIVE in portrait
     * gives "PLAY_LIVE_DETAIL" and LIVE in landscape gives "PLAY_LIVE_DETAIL_FULL_SCREEN"; any
     * other type gives "PLAY_DETAIL" or "PLAY_DETAIL_FULL_SCREEN". If the activity, device or
     * video info is null, the result stays "PLAY_DETAIL" whatever the orientation.
     */
    public String getProbeLocation() {
        String location = "PLAY_DETAIL";
        if (this.mActivity != null && this.mMiracastDevice != null && mMiracastVideoInfo != null) {
            boolean isPortrait = (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
            if (TextUtils.equals("LIVE", mMiracastVideoInfo.getmVideoType())) {
                //直播
                if (isPortrait) {
                    location = "PLAY_LIVE_DETAIL";
                } else {
                    location = "PLAY_LIVE_DETAIL_FULL_SCREEN";
                }
            } else {
                //点播
                if (isPortrait) {
                    location = "PLAY_DETAIL";
                } else {
                    location = "PLAY_DETAIL_FULL_SCREEN";
                }
            }
        }
        return location;
    }

    /**
     * Called from either list's click handler after the selection and cast settings are saved, and
     * before the popup dismisses.
     */
    public abstract void onSearchTvSelectCallback(MiracastDevice miracastDevice);

    @Override
    public void initView() {
        // Views must be bound first, because both adapter init methods attach to the RecyclerViews
        // found here.
        initBindView();
        initFarTvData();
        initDlnaTvData();
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 dimming that portrait display applies behind the popup.
                setBackgroundAlpha(1.0f);
                if (mOnSearchTvPopupWindowDismissListener != null) {
                    mOnSearchTvPopupWindowDismissListener.searchTvPopupWindowDismiss();
                }
                // Every dismiss, including the one after a list click, points the DLNA controller
                // again at the currently selected device when that device is type 1.
                selectDLNADevice();
            }
        });
    }

    /**
     * Views bound with this route their clicks to onViewClick. tv_add_device_by_screen is bound
     * twice; the second bind keeps a reference to the view.
     */
    private void initBindView() {
        mTvHeaderTitle = (TextView) bind(R.id.tv_header_title);
        bind(R.id.im_tv_cast_helper, this);
        mImRefreshDevice = (ImageView) bind(R.id.im_refresh_device, this);
        mLlNoFarDevice = (LinearLayout) bind(R.id.ll_no_far_device);
        bind(R.id.tv_screen_code, this);
        bind(R.id.tv_add_device_by_screen, this);
        mLlHaveFarDevice = (LinearLayout) bind(R.id.ll_have_far_device);
        mRecyclerViewFarDeviceList = (RecyclerView) bind(R.id.recyclerView_far_device_list);
        mTvAddDeviceByScreen = (TextView) bind(R.id.tv_add_device_by_screen, this);
        mLlNoDlnarDevice = (LinearLayout) bind(R.id.ll_no_dlna_device);
        bind(R.id.tv_set_wifi, this);
        mRecyclerViewDlnaDeviceList = (RecyclerView) bind(R.id.recyclerView_dlna_device_list);
        try {
            // Spins from 0 to 359 degrees about the icon's centre once per second; a repeat count
            // of -1 repeats it without end.
            mRotateAnimation = new RotateAnimation(0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            mRotateAnimation.setInterpolator(lin);
            mRotateAnimation.setDuration(1000);//设置动画持续周期
            mRotateAnimation.setRepeatCount(-1);//设置重复次数
            mRotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
            mImRefreshDevice.setAnimation(mRotateAnimation);
            SpannableStringBuilder style = new SpannableStringBuilder();
            ForegroundColorSpan foregroundColorSpanTwo = new ForegroundColorSpan(Color.parseColor("#0092DC"));
            String searchTvSpannableString = mContext.getString(R.string.search_tv_pop_tips_three);
            style.append(searchTvSpannableString);
            int bt1 = searchTvSpannableString.length();
            // Colours the text from character 18 to its end. If setSpan throws, the catch below
            // logs the error and the setHeaderTitle call after it does not run.
            style.setSpan(foregroundColorSpanTwo, 18, bt1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAddDeviceByScreen.setText(style);
            setHeaderTitle(mActivity.getResources().getString(R.string.searching_device));
        }catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void initFarTvData() {
        // Click handler for remote devices. The DLNA adapter below repeats the same steps.
        mFarTvSetRecyclerAdapter = new TvSetRecyclerAdapter(mActivity, mContext) {
            @Override
            public void onSearchTvSelectClick(MiracastDevice miracastDevice) {
                if (miracastDevice != null) {
                    // Type 1, the type that setDeviceData puts in the DLNA list, turns cloud TV
                    // off; any other type turns it on. Both branches first mark the device as
                    // selected in the database.
                    if(1 == miracastDevice.getmMiracastDeviceType()) {
                        BindDeviceInfoModel.getInstance(mContext).selectBindDevice(miracastDevice);
                        SettingManager.getInstance(mContext).setmCloudTV(false);
                    } else {
                        BindDeviceInfoModel.getInstance(mContext).selectBindDevice(miracastDevice);
                        SettingManager.getInstance(mContext).setmCloudTV(true);
                    }
                    // Control type: device type 1 stores 2, types 2 and 3 store 1, and any other
                    // type leaves the stored control type unchanged.
                    if(miracastDevice.getmMiracastDeviceType() == 1) {
                        SettingManager.getInstance(mContext).setmStartTVControlType(2);
                    } else if(miracastDevice.getmMiracastDeviceType() == 2 || miracastDevice.getmMiracastDeviceType() == 3) {
                        SettingManager.getInstance(mContext).setmStartTVControlType(1);
                    }
                    onSearchTvSelectCallback(miracastDevice);
                    setBackgroundAlpha(1.0f);
                    // Records the chosen device's name under the location returned by
                    // getProbeLocation.
                    RouterRule.getInstance().addProbeIntercepter(getProbeLocation(),
                            "INTERACTION_TV_NAME", miracastDevice.getmMiracastDeviceName());
                }

                // Dismisses even when the clicked item is null, which also runs the dismiss
                // listener.
                dismiss();
            }
        };
        MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewFarDeviceList.setAdapter(mFarTvSetRecyclerAdapter);
        mRecyclerViewFarDeviceList.setHasFixedSize(true);
        mRecyclerViewFarDeviceList.setLayoutManager(linearLayoutManager);
        mRecyclerViewFarDeviceList.requestDisallowInterceptTouchEvent(false);
    }

    private void initDlnaTvData() {
        // Same selection steps as the far-list handler. A device clicked here is handled by its
        // own type, not by the list it came from.
        mDlnaTvSetRecyclerAdapter = new TvSetRecyclerAdapter(mActivity, mContext) {
            @Override
            public void onSearchTvSelectClick(MiracastDevice miracastDevice) {
                if (miracastDevice != null) {
                    if(1 == miracastDevice.getmMiracastDeviceType()) {
                        BindDeviceInfoModel.getInstance(mContext).selectBindDevice(miracastDevice);
                        SettingManager.getInstance(mContext).setmCloudTV(false);
                    } else {
                        //选中后，刷新DB的select_value状态
                        BindDeviceInfoModel.getInstance(mContext).selectBindDevice(miracastDevice);
                        SettingManager.getInstance(mContext).setmCloudTV(true);
                    }
                    if(miracastDevice.getmMiracastDeviceType() == 1) {
                        SettingManager.getInstance(mContext).setmStartTVControlType(2);
                    } else if(miracastDevice.getmMiracastDeviceType() == 2 || miracastDevice.getmMiracastDeviceType() == 3) {
                        SettingManager.getInstance(mContext).setmStartTVControlType(1);
                    }
                    onSearchTvSelectCallback(miracastDevice);
                    setBackgroundAlpha(1.0f);
                    RouterRule.getInstance().addProbeIntercepter(getProbeLocation(),
                            "INTERACTION_TV_NAME", miracastDevice.getmMiracastDeviceName());
                }

                dismiss();
            }
        };
        MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewDlnaDeviceList.setAdapter(mDlnaTvSetRecyclerAdapter);
        mRecyclerViewDlnaDeviceList.setHasFixedSize(true);
        mRecyclerViewDlnaDeviceList.setLayoutManager(linearLayoutManager);
        mRecyclerViewDlnaDeviceList.requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public void initShowParam() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mActivity != null && !mActivity.isFinishing()) {
            if(isPortrait()) {
                setBackgroundAlpha(0.7f);
                setWidth(mParentView.getWidth());
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                showAtLocation(mParentView,Gravity.BOTTOM|Gravity.RIGHT,0,0);
            }else {
                setWidth(DeviceUtil.getScreenHeight());
                setHeight(mParentView.getHeight());
                setAnimationStyle(R.style.PopupRightAnimation);
                int[] location = new int[2];
                mParentView.getLocationInWindow(location);
                showAtLocation(mParentView, Gravity.NO_GRAVITY | Gravity.TOP | Gravity.RIGHT,
                        location[0], location[1]);
            }
        }
        // Focus and outside-touch are set after showing, so update() is needed to apply them to
        // the window already on screen.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_screen_code || id == R.id.tv_add_device_by_screen) {
            // Both QR entries start the scan and tell TVManager whether playback should continue;
            // when it should not, the host activity is finished.
            ScanQRManager.getInstance(mContext).startScanQR();
            TVManager.getInstance().setbStartPlayFarTv(mContinuePlay);
            if (!mContinuePlay) {
                mActivity.finish();
            }
        } else if (id == R.id.im_refresh_device) {
            // Restarts the search with the 10-second timeout.
            refreshDeviceData(BEGIN_SEARCHER_TIMEOUT);
        } else if (id == R.id.im_tv_cast_helper) {
            // Province code "11" opens an in-app page through the router; every other code opens a
            // web page through the router.
            if("11".equals(ProvinceSerivce.newInstance().getProvinceCode())){
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                actionBean.params.pageID = "TV_UNITE_CONTROL_HELPER_ACTIVITY";

                RouterRule.getInstance().processAction(mContext, actionBean);
            }else {
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
                actionBean.params.url = "http://m.video.example/wap/resource/subject/duoping1.jsp?version=new";

                RouterRule.getInstance().processAction(mContext, actionBean);
            }
        } else if (id == R.id.tv_set_wifi) {
            Intent intent = new Intent();
            // The class name of the Wi-Fi settings screen depends on the SDK level; Honeycomb and
            // later use the nested WifiSettingsActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
            } else {
                intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
            }
            mActivity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.search_tv_layout;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 the height is set to the space below the anchor's visible bottom. For
        // example, a display 1920 pixels high with an anchor bottom at 600 gives a height of 1320.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }

        super.showAsDropDown(anchor);

    }

    /**
     * Online, it shows the loading state, replaces any pending timeout so repeated taps keep a
     * single timer, and asks SubScreenObserver to refresh bound devices. setDeviceData then runs
     * when the timeout fires, unless something calls it first, which cancels the timeout. Offline,
     * it rebuilds the lists at once from the database.
     */
    public void refreshDeviceData(int searcherTimeOut) {
        if (NetworkUtil.isConnectNet()) {
            setCurShowView(TYPE_IS_LOADING_DEVICE);
            if (mSearchDeviceHandler != null) {
                mSearchDeviceHandler.removeMessages(MSG_SEARCHER_TIMEOUT);
                mSearchDeviceHandler.sendEmptyMessageDelayed(MSG_SEARCHER_TIMEOUT, searcherTimeOut);
            }
            SubScreenObserver.getInstance(mContext).refreshBindDevice();
        } else {
            setDeviceData();
        }
    }

    /**
     * Bound to the main looper, so setDeviceData always changes views on the UI thread when the
     * timeout fires.
     */
    private Handler mSearchDeviceHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEARCHER_TIMEOUT: {
                    setDeviceData();
                }
                break;
            }
        }
    };

    /**
     * Rebuilds both lists from the bound-device database. It first cancels any pending timeout and
     * stops the refresh spin, so calling it early ends the search.
     */
    public void setDeviceData() {
        try {
            if (mSearchDeviceHandler != null) {
                mSearchDeviceHandler.removeMessages(MSG_SEARCHER_TIMEOUT);
            }
            mImRefreshDevice.clearAnimation();
            List<BindDeviceInfoDBBean> allBindDeviceInfoDBBean = new ArrayList<>();
            List<BindDeviceInfoDBBean> noSameBindDeviceInfoDBBean = new ArrayList<>();
            List<BindDeviceInfoDBBean> farDeviceBindDeviceInfoDBBean = new ArrayList<>();
            List<BindDeviceInfoDBBean> dlnaDeviceBindDeviceInfoDBBean = new ArrayList<>();
            //1.获取所有设备项
            if (BindDeviceInfoModel.getInstance(mContext).queryOrderAllBindDeviceFromDB() != null) {
                // Null rows are skipped. Rows keep the query's order, and that order decides which
                // duplicate is kept below.
                for (BindDeviceInfoDBBean bindDeviceInfoDBBean : BindDeviceInfoModel.getInstance(mContext).queryOrderAllBindDeviceFromDB()) {
                    if (bindDeviceInfoDBBean != null) {
                        allBindDeviceInfoDBBean.add(bindDeviceInfoDBBean);
                    }
                }
            }
            //2.过滤重复设备
            if (!allBindDeviceInfoDBBean.isEmpty()) {
                // The first row for each UUID is kept: rows A(u1), B(u2), C(u1) leave A and B.
                // Rows with a null UUID reduce to the first of them, since a HashSet holds one
                // null.
                Set<String> udidSet = new HashSet<>();
                for (BindDeviceInfoDBBean bindDeviceInfoDBBean : allBindDeviceInfoDBBean) {
                    if (bindDeviceInfoDBBean != null) {
                        if (!udidSet.contains(bindDeviceInfoDBBean.getDeviceUuid())) {
                            udidSet.add(bindDeviceInfoDBBean.getDeviceUuid());
                            noSameBindDeviceInfoDBBean.add(bindDeviceInfoDBBean);
                        }
                    }
                }
            }
            //3.设置远端和本地设备数据
            if (!noSameBindDeviceInfoDBBean.isEmpty()) {
                for (BindDeviceInfoDBBean bindDeviceInfoDBBean : noSameBindDeviceInfoDBBean) {
                    if (bindDeviceInfoDBBean != null) {
                        // Device type 1 goes to the DLNA list; every other type, including 2 and
                        // 3, goes to the remote list.
                        if (bindDeviceInfoDBBean.getDeviceType() == 1) {
                            dlnaDeviceBindDeviceInfoDBBean.add(bindDeviceInfoDBBean);
                        } else {
                            farDeviceBindDeviceInfoDBBean.add(bindDeviceInfoDBBean);
                        }
                    }
                }
                //远端设备
                if (farDeviceBindDeviceInfoDBBean.isEmpty()) {
                    //远端设备为空
                    setCurShowView(TYPE_IS_NO_FAR_DEVICE);
                } else {
                    //远端设备不为空
                    setCurShowView(TYPE_IS_HAVA_FAR_DEVICE);
                    // Only the non-empty branch rebinds the adapter. After an empty result the
                    // adapter keeps its last data while its container is hidden.
                    mFarTvSetRecyclerAdapter.bindData(BindDeviceInfoModel.getInstance(mContext).bindDeviceListChangeToMiracastDeviceList(farDeviceBindDeviceInfoDBBean), true);
                }
                //局域网设备
                if (dlnaDeviceBindDeviceInfoDBBean.isEmpty()) {
                    //局域网设备为空
                    setCurShowView(TYPE_IS_NO_DLNA_DEVICE);
                } else {
                    //局域网设备不为空
                    setCurShowView(TYPE_IS_HAVA_DLNA_DEVICE);
                    // Header example: remotes found with no DLNA devices keeps the "found" title
                    // from HAVA_FAR, because NO_DLNA leaves the title alone. No remotes with DLNA
                    // devices found gets the title from HAVA_DLNA.
                    mDlnaTvSetRecyclerAdapter.bindData(BindDeviceInfoModel.getInstance(mContext).bindDeviceListChangeToMiracastDeviceList(dlnaDeviceBindDeviceInfoDBBean), true);
                }
            } else {
                //设备列表都为空
                setCurShowView(TYPE_IS_NO_DEVICE);
            }
            //选中本地局域网设备
            selectDLNADevice();
        } catch (Exception e) {
            // Any failure is logged with the class name; view changes made before the failure stay
            // in place.
            LogUtil.e("" + getClass().getName(),e);
        }
    }

    /**
     * Each state changes only the views it names. For example, NO_FAR hides the far list and shows its placeholder, and
     * LOADING hides the far list and shows the DLNA placeholder.
     */
    private void setCurShowView(int curType) {
        try {
            switch (curType) {
                case TYPE_IS_LOADING_DEVICE: {
                    mLlHaveFarDevice.setVisibility(View.GONE);
                    mLlNoDlnarDevice.setVisibility(View.VISIBLE);
                    mRecyclerViewDlnaDeviceList.setVisibility(View.GONE);
                    setHeaderTitle(mActivity.getResources().getString(R.string.searching_device));
                    // startAnimation restarts the spin that setDeviceData clears.
                    mImRefreshDevice.startAnimation(mRotateAnimation);
                }
                break;
                case TYPE_IS_NO_FAR_DEVICE: {
                    mLlHaveFarDevice.setVisibility(View.GONE);
                    mLlNoFarDevice.setVisibility(View.VISIBLE);
                }
                break;

                case TYPE_IS_HAVA_FAR_DEVICE: {
                    mLlNoFarDevice.setVisibility(View.GONE);
                    mLlHaveFarDevice.setVisibility(View.VISIBLE);
                    setHeaderTitle(mActivity.getResources().getString(R.string.equipment_has_been_found));
                }
                break;

                case TYPE_IS_NO_DLNA_DEVICE: {
                    mLlNoDlnarDevice.setVisibility(View.VISIBLE);
                    mRecyclerViewDlnaDeviceList.setVisibility(View.GONE);
                }
                break;

                case TYPE_IS_HAVA_DLNA_DEVICE: {
                    mLlNoDlnarDevice.setVisibility(View.GONE);
                    mRecyclerViewDlnaDeviceList.setVisibility(View.VISIBLE);
                    setHeaderTitle(mActivity.getResources().getString(R.string.equipment_has_been_found));
                }
                break;

                // Reached only when no rows are left after nulls and repeated UUIDs are dropped.
                // It is the one state that shows the not-found title.
                case TYPE_IS_NO_DEVICE: {
                    mLlHaveFarDevice.setVisibility(View.GONE);
                    mLlNoFarDevice.setVisibility(View.VISIBLE);
                    mLlNoDlnarDevice.setVisibility(View.VISIBLE);
                    mRecyclerViewDlnaDeviceList.setVisibility(View.GONE);
                    setHeaderTitle(mActivity.getResources().getString(R.string.equipment_not_found));
                }
                break;

                default: {
                }
                break;
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * Any connection that is not 2G/3G/4G is labelled Wi-Fi. When offline, status is ignored and the
     * no-network text is shown.
     */
    private void setHeaderTitle(String status) {
        if (NetworkUtil.isConnectNet()) {
            String netType = "Wi-Fi";
            if (NetworkUtil.is2G3G4G(mContext)) {
                netType = "4G";
            }
            // The title is built as current_is + network type + network + status, so every state's
            // text comes after the network label.
            mTvHeaderTitle.setText(mContext.getResources().getString(R.string.current_is) + netType + mContext.getResources().getString(R.string.network) + status);
        } else {
            mTvHeaderTitle.setText(mContext.getResources().getString(R.string.current_no_network));
        }
    }

    /**
     * Only a current device of type 1 is passed to the DLNA controller, by its UUID. A remote
     * device or no selection leaves the controller as it was.
     */
    private void selectDLNADevice() {
        //选中本地局域网设备
        MiracastDevice bindDeviceInfoDBBean = TVManager.getInstance().getCurSelectDevice(mContext);
        if (bindDeviceInfoDBBean != null && 1 == bindDeviceInfoDBBean.getmMiracastDeviceType()) {
            MG_DMCControl.sharedInstance().chooseRenderWithUUID(bindDeviceInfoDBBean.getmMiracastDeviceUuid());
        }
    }
}
