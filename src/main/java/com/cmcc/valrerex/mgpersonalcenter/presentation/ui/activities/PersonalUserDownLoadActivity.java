/*
 * Shows the downloads still in progress and lets the user start, pause, delete and limit them. The
 * activity binds to DownloadService and passes user actions to PersonalDownLoadPresenter, which
 * answers through the View callbacks with new list data. Progress and state changes arrive as
 * UpadteDownloadMessage events on the main thread and are written straight into rows of
 * PersonalDownListAdapter. Two parallel Vectors hold the state: one has a UserDownloadBean per
 * row, the other a DownLoadListItemModel with that row's checkbox visibility, check flag and
 * download state, and both must keep the same length and order. Every row action passes through
 * downFileStart, which applies the Wi-Fi-only setting before downFile marks the row and asks the
 * presenter to change the task.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.R2;
import com.cmcc.valrerex.mgpersonalcenter.adapter.OnItemDeleteListener;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.DownLoadListItemModel;
import com.cmcc.valrerex.mgpersonalcenter.message.UpadteDownloadMessage;
import com.cmcc.valrerex.mgpersonalcenter.model.DownLoadTag;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalDownLoadPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl.PersonalDownLoadPresenterImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.PersonalDownListAdapter;
import com.cmcc.valrerex.mgpersonalcenter.service.DownloadService;
import com.cmcc.valrerex.mgpersonalcenter.view.CommonPopupWindow;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.zendarel.uem.amberio.UEMAgent;

import de.timroes.android.listview.EnhancedListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PersonalUserDownLoadActivity
 * 下载中列表页面
 */
@SuppressWarnings({"unchecked", "deprecation"})
@Route(path = "/personal/download", extras = 1)
public class PersonalUserDownLoadActivity extends BaseActivity implements PersonalDownLoadPresenter.View,
        OnItemClickListener {
    // Created once in initView and used by every handler; the event handlers find rows by scanning
    // its items by index.
    private PersonalDownListAdapter mDownLoadListAdapter;
    // Its checked state means delete mode is on: delDownLoadItemClick reads it to show or hide the
    // delete bar and the row checkboxes.
    @BindView(R2.id.custom_del_mv)
    ToggleButton mCustomDelMV;
    @BindView(R2.id.delete_select_all_button)
    Button mDelSelectAllButton;
    // btDownloadAllPause reads this after the click has flipped it: checked sends TYPE_ALL_START
    // to every row, unchecked sends TYPE_ALL_PAUSE; changeTogoBtState later resets it from the
    // service's download map.
    @BindView(R2.id.btn_down_load)
    ToggleButton btDownLoad;
    // Shows the concurrent download count stored in SettingManager; tapping it opens the 1 to 4
    // picker.
    @BindView(R2.id.set_down_num)
    TextView mSetDownLoadNum;
    /**
     * 删除下载列表
     */
    @BindView(R2.id.down_load_del_item)
    LinearLayout mDownLoadDelLinear;
    /**
     * 选择下载部分先不显示
     */
    @BindView(R2.id.down_more_episode_model)
    LinearLayout mDownMoreEpisodeLinear;
    /**
     * 选择下载部分显示
     */
    @BindView(R2.id.down_load_model)
    RelativeLayout mDownLoadModelLinear;
    /**
     * 下载列表
     */
    @BindView(R2.id.down_load_listView)
    EnhancedListView mDownLoadListView;
    /**
     * title名称
     */
    @BindView(R2.id.personal_center_title_tv)
    TextView mPersonalCenterTitleTV;
    /**
     * 下载列表内容
     */
    private Vector mDownLoadListVector = new Vector();
    /**
     * 下载列表条目状态
     */
    private Vector mDownLoadListItemVector = new Vector();
    /**
     * 服务绑定使用下载和取消下载
     */
    private DownloadService.ServiceBinder mDownLoadBinder;
    /**
     * 删除列表是否全选
     */
    private boolean bSelectAll;
    /**
     * 初始化显示Presenter
     */
    private PersonalDownLoadPresenter mPersonalDownLoadPresenter;
    /**
     * dialog删除选中项提示
     */
    private AlertView mAlertDelDownLoad;
    /**
     * dialog下载提示
     */
    private AlertView mAlertPersonalSet;
    /**
     * dialog下载数量选择
     */
    private AlertView mAlertDownLoadNum;

    // Choices for the count popup, rebuilt on each open so the click callback can map a position
    // back to its number.
    private List<String> items;
    /**
     * 连接下载service
     */
    private ServiceConnection mDownLoadConnection = new ServiceConnection() {
        // Runs on the main thread once bindService completes, so mDownLoadBinder is null until
        // then. It replays the current progress of each row that already has a task, by posting a
        // type-3 message that onMessageEvent turns into progress bar, size and speed updates.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mDownLoadBinder = (DownloadService.ServiceBinder) service;
            // The field starts as an empty Vector and is replaced only by the presenter callbacks.
            if (mDownLoadListVector == null) {
                return;
            }
            for (int i = 0; i < mDownLoadListVector.size(); i++) {
                UserDownloadBean itemModel = (UserDownloadBean) mDownLoadListVector.get(i);
                // The service's task map is keyed by the row's download mid; rows without a task
                // are skipped.
                BaseDownloadTask task = (BaseDownloadTask) mDownLoadBinder.getDownTaskVector().get(itemModel.getDownloadMid());
                if (task != null) {
                    DownLoadTag downLoadTag = checkCurrentTag(task);
                    // checkCurrentTag gives null when the tag id no longer matches the task id;
                    // the return leaves the whole callback, so rows after such a task get no
                    // replay.
                    if (downLoadTag == null) {
                        return;
                    }
                    // The content id comes from the task's tag because the type-3 branch of
                    // onMessageEvent matches rows by content id, not by mid.
                    UpadteDownloadMessage updateMessage = new UpadteDownloadMessage(3,
                            task.getTotalBytes(), task.getSmallFileSoFarBytes(), task.getTotalBytes(), 0,
                            downLoadTag.getmContentId(), null);
                    // The constructor call carries no speed, so it is set here; the handler
                    // divides it by 1024 for the MB/S label.
                    updateMessage.setmDownSpeed(task.getSpeed());
                    // Posting instead of calling the handler directly routes the update through
                    // the main-thread subscriber, which only receives it while the page is
                    // registered between onStartBM and onDestroyBM.
                    EventBus.getDefault().post(updateMessage);
                }
            }
        }

        // Nothing is reset here, so mDownLoadBinder keeps the old binder after the service
        // disconnects.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    // Builds the page: inflates the layout, binds the download service, wires the adapter and its
    // listeners once, then creates the presenter and asks it for the first list.
    @Override
    protected void initView() {
        // 初始化
        setContentView(R.layout.activity_personal_center_download);
        //标题
        mPersonalCenterTitleTV.setText(getString(R.string.mgpersonal_cacheing));
        //显示删除按钮
        mCustomDelMV.setVisibility(View.VISIBLE);
        mCustomDelMV.setTextColor(Color.parseColor("#BE9546"));
        //点播时下载更多不显示
        mDownMoreEpisodeLinear.setVisibility(View.GONE);
        //顶部下载list条目显示
        mDownLoadModelLinear.setVisibility(View.VISIBLE);
        //绑定下载服务
        Intent downloadService = new Intent(this, DownloadService.class);
        // bindService is asynchronous and the connection callback arrives later on the main
        // thread, so the initListDownLoadItem call below receives a null binder on first creation.
        bindService(downloadService, mDownLoadConnection, Context.BIND_AUTO_CREATE);
        // The guard keeps a repeated initView from replacing the adapter and its listeners.
        if (mDownLoadListAdapter == null) {
            //显示下载页面
            mDownLoadListAdapter = new PersonalDownListAdapter(this, mDownLoadListVector);
            mDownLoadListView.setAdapter(mDownLoadListAdapter);
            // Checkbox taps from a row: the check is stored in the item model at that position,
            // the models go back to the adapter, then the start/pause toggle and the select-all
            // label are refreshed, the label switching to cancel-select-all once every row is
            // checked.
            mDownLoadListAdapter.setOnItemDeleteClickListener(new OnItemDeleteListener() {
                @Override
                public void onDeleteClick(int position, boolean mItemDeleteCheck) {
                    //点击选中item修改选中状态，然后刷新数据
                    ((DownLoadListItemModel) mDownLoadListItemVector.get(position)).setItemCheck(mItemDeleteCheck);
                    mDownLoadListAdapter.updateDataVector(mDownLoadListItemVector);
                    changeTogoBtState(mDownLoadListVector);
                    changeSelectBt(mDownLoadListItemVector);
                }
            });
            // A plain row tap goes through downFileStart with type 0, so on mobile data with
            // mobile downloads off it shows the settings dialog instead of changing the task.
            mDownLoadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    UEMAgent.onItemClick(this, parent, view, position, id);//埋点
                    //根据当前任务状态，设置暂停开始
                    downFileStart(position, 0);
                    mDownLoadListAdapter.updateDataVector(mDownLoadListItemVector);
                    changeTogoBtState(mDownLoadListVector);
                }
            });
        }
        //初始化presenter
        mPersonalDownLoadPresenter = new PersonalDownLoadPresenterImpl(ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(), this, this, getNetworkManager());
        //初始化显示下载列表
        mPersonalDownLoadPresenter.initListDownLoadItem(mDownLoadBinder);
        // Filled from the stored concurrent count, the same value changeMaxNetworkThreadCount
        // writes.
        mSetDownLoadNum.setText(getString(R.string.mgpersonal_cache_count,
                SettingManager.getInstance(this).getmDownLoadNumState()));
    }

    /**
     * 对比下载和页面任务是否一致问题
     *
     * @param currentTask 下载任务
     * @return 一致则返回tag，否则返回null
     */
    private DownLoadTag checkCurrentTag(BaseDownloadTask currentTask) {
        // Returns the tag only when its id equals the task's own id, e.g. tag id 7 on task 7; any
        // other pairing gives null so the caller drops the task.
        DownLoadTag downLoadTag = (DownLoadTag) currentTask.getTag();
        if (downLoadTag.getmId() != currentTask.getId()) {
            return null;
        }
        return downLoadTag;
    }

    // Presenter callback with the first list. The field is replaced before
    // initDownLoadListItemVector runs because that method ends with
    // changeTogoBtState(mDownLoadListVector), which must see the new list; the item models are
    // then rebuilt one per bean, hidden and unchecked.
    @Override
    public void showInitDownLoadList(Vector downLoadListVector) {
        //显示listview
        mDownLoadListView.setVisibility(View.VISIBLE);
        //赋值下载信息
        mDownLoadListVector = downLoadListVector;
        //初始化下载item信息
        initDownLoadListItemVector(downLoadListVector);
        //更新下载
        mDownLoadListAdapter.addNewCacheList(downLoadListVector);
        updateDownLoadEmpty();
    }

    // Presenter callback after a delete, carrying the rows that remain. Rebuilding the item models
    // clears every check, so indices checked in the old list cannot point at rows of the new one.
    @Override
    public void showDelDownList(Vector downLoadListVector) {
        //赋值下载信息
        mDownLoadListVector = downLoadListVector;
        //初始化下载item信息
        initDownLoadListItemVector(downLoadListVector);
        //更新下载
        mDownLoadListAdapter.addNewCacheList(downLoadListVector);
        //关闭下载删除按钮
        UEMAgent.performClick(mCustomDelMV);
        updateDownLoadEmpty();
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return "DOWNLOAD";
    }

    @Override
    public void refreshUI(BaseObject baseObject, int nOption) {

    }

    // Error and progress callbacks from the presenter leave the screen unchanged.
    @Override
    public void showError(String message) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * 获取返回的地址信息
     *
     * @param index         下载列表索引
     * @param downLoadState 回调状态，0时按1处理
     */
    @Override
    public void showGetDownUrl(boolean bSuccess, int index, int downLoadState) {
        // Presenter callback when the address request for row index ends. Empty item models or an
        // index past the end are ignored, and state 0 is shown as state 1: a callback with state 0
        // for row 2 gives row 2 the text for code 1 and stores 1 in its model.
        if (mDownLoadListItemVector == null || mDownLoadListItemVector.size() == 0) {
            return;
        }
        if (index >= mDownLoadListItemVector.size()) {
            return;
        }
        if (downLoadState == 0) {
            downLoadState = 1;
        }
        // downLoadState indexes GlobalParam.DOWNLOAD_TYPE_STATE_CODE directly, so it must be a
        // valid index of that array.
        mDownLoadListAdapter.setDownText(index, mDownLoadListView, GlobalParam.DOWNLOAD_TYPE_STATE_CODE[downLoadState], true);
        if (index < mDownLoadListItemVector.size()) {
            ((DownLoadListItemModel) mDownLoadListItemVector.get(index)).setmItemDownLoadState(downLoadState);
        }
        mDownLoadListAdapter.updateDataVector(mDownLoadListItemVector);
    }

    /**
     * 全选、全部暂停、开始更新条目信息
     *
     * @param index 下载列表索引
     * @param type  0点击条目 1全部开始或只设置 2全部暂停
     */
    private void downFile(int index, int type) {
        //判断临界值
        if (index >= mDownLoadListVector.size()) {
            // Drops indices past the end of the bean list, e.g. a row that a delete has already
            // removed.
            return;
        }
        // The row is marked as state 1 before the presenter acts, so its text changes at once; the
        // presenter then starts or pauses the bean's task through the binder, with type telling it
        // whether the request came from a row tap (0), start-all (1) or pause-all (2).
        UserDownloadBean itemModel = (UserDownloadBean) mDownLoadListVector.get(index);
        // Same index in the parallel item-model Vector, which must be at least as long as the bean
        // Vector.
        DownLoadListItemModel itemModel1 = (DownLoadListItemModel) mDownLoadListItemVector.get(index);
        //更新数据和界面
        itemModel1.setmItemDownLoadState(1);
        mDownLoadListAdapter.setDownText(index, mDownLoadListView, GlobalParam.DOWNLOAD_TYPE_STATE_CODE[itemModel1.getmItemDownLoadState()], false);
        //开始下载和暂停下载
        mPersonalDownLoadPresenter.updateDownLoad(itemModel, mDownLoadBinder, index, type);
    }

    /**
     * 全选、全部暂停、开始，判断网络，条目信息
     *
     * @param index 下载列表索引
     * @param type  0点击条目 1全部开始或只设置 2全部暂停
     */
    private void downFileStart(int index, int type) {
        // Gate for every task change. When mobile-network downloads are off and the device is not
        // on Wi-Fi, the task is left alone, and any type other than 1 also shows the only-Wi-Fi
        // dialog.
        boolean mDownLoadState = SettingManager.getInstance(this).ismDownLoad2GState();
        //只打开wifi下载则非wifi全部停止
        if (!mDownLoadState) {
            // TYPE_SHOLLD_SET and TYPE_ALL_START both equal 1, so on mobile data a start-all and a
            // set-only call both pass silently, while row taps (0) and pause-all (2) show the
            // dialog.
            if (NetworkUtil.isWifi(this)) {
                downFile(index, type);
            } else {
                //设置-只暂停
                if (TYPE_SHOLLD_SET != type) {
                    if (mAlertPersonalSet == null) {
                        // Built once and reused; onItemClick recognises it by reference and sends
                        // its confirm button to the settings page.
                        mAlertPersonalSet = new AlertView(getString(R.string.mgpersonal_hint),
                                getString(R.string.mgpersonal_download_net_setting), getString(R.string.mgpersonal_download_only_wifi),
                                null, new String[]{getString(R.string.mgpersonal_to_setting)}, this, AlertView.Style.Alert, this);
                    }
                    mAlertPersonalSet.show();
                }
            }
        } else {
            downFile(index, type);
        }
    }

    /**
     * 全部“开始/暂停”下载
     */
    @OnClick(R2.id.btn_down_load)
    public void btDownloadAllPause() {
        // The toggle has already flipped when this runs, so its new checked state picks the type
        // for every row. mType is static, so the value also feeds changeTogoBtState's fallback in
        // later instances of this page; with an empty list the loop never runs and mType keeps its
        // old value.
        for (int i = 0; i < mDownLoadListVector.size(); i++) {
            //点击btn则全部转换状态
            mType = 0;
            //全部开始
            if (btDownLoad.isChecked()) {
                mType = TYPE_ALL_START;
            } else {
                //全部暂停
                mType = TYPE_ALL_PAUSE;
            }
            downFileStart(i, mType);
        }
        //下载item
        mDownLoadListAdapter.updateDataVector(mDownLoadListItemVector);
    }


    /**
     * 录制来自于全部暂停下载,还是点击条目下载,点击条目为0，全部开始为1，全部暂停为2
     */
    private static int mType;
    /**
     * 全部开始
     */
    private static final int TYPE_ALL_START = 1;
    /**
     * 全部暂停
     */
    private static final int TYPE_ALL_PAUSE = 2;
    /**
     * 只是设置，但是不修改
     */
    private static final int TYPE_SHOLLD_SET = 1;

    /**
     * 返回
     */
    @OnClick(R2.id.back_main_button)
    public void backMainButton() {
        finish();
    }

    // Mirrors onStartBM: unregisters only if registered, then releases the service binding made in
    // initView.
    @Override
    protected void onDestroyBM() {
        // 注销事件
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //解除绑定下载服务
        unbindService(mDownLoadConnection);
    }

    @Override
    protected void onStartBM() {
        // The isRegistered check avoids a second register when the page starts again, which
        // EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // Applies one download event to every matching row. The type picks the branch and the row text
    // and icon: 3 progress, -3 deleted, -1 paused, 6 failed, 2 completed, 1 started, -2 the text
    // for code 1. Only type 3 matches rows by content id; every other type compares the message's
    // contentid field with the row's mid.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpadteDownloadMessage upadteDownloadMessage) {
        //更新下载中信息
        if (upadteDownloadMessage.downloadType == 3) {
            //更新下载进度和百分比
            double mCurrentLength = upadteDownloadMessage.current;
            // Progress is current over total times 100, cast to int: 30 MB of 120 MB gives 25; a
            // zero total with zero current gives NaN, which casts to 0.
            double mTotalLength = upadteDownloadMessage.total;
            // Every event scans all rows, so the cost grows with the list length.
            for (int listIndex = 0; listIndex < mDownLoadListAdapter.getCount(); listIndex++) {
                UserDownloadBean userDownLoadBean = (UserDownloadBean) mDownLoadListAdapter.getItem(listIndex);
                // Sizes shown below are the byte counts divided by 1048576 (1024 × 1024), turning
                // bytes into megabytes.
                if (userDownLoadBean.getDownloadContentId().equals(upadteDownloadMessage.contentid)) {
                    // Speed over 1024 becomes the MB/S figure with two decimals, e.g. 2048 gives
                    // 2.00MB/S.
                    float speedMB = upadteDownloadMessage.getmDownSpeed() / 1024f;
                    //模拟vip更新速度情况
                    DecimalFormat df = new DecimalFormat("##0.00");
                    String vipSpeedStr = df.format(speedMB) + "MB/S";
                    // For a VIP account the label adds a second figure, the speed divided by a
                    // random number in [0, 10); e.g. 2.00 with a random 0.5 gives 2.00, the VIP
                    // text, then 0.40MB/S.
                    if (UserService.getInstance(this).getActiveAccountInfo().isVip()) {
                        String mNetSpeed = df.format(speedMB) + getString(R.string.mgpersonal_vip_add_speed)
                                + df.format(speedMB / (Math.random() * 10)) + "MB/S";
                        vipSpeedStr = mNetSpeed;
                    }
                    //更新下载进度
                    mDownLoadListAdapter.setProgressBar(listIndex, mDownLoadListView,
                            (int) ((mCurrentLength / mTotalLength) * 100));
                    //更新下载大小
                    mDownLoadListAdapter.setDownSize(listIndex, mDownLoadListView, upadteDownloadMessage.total / 1048576,
                            upadteDownloadMessage.current / 1048576);
                    //更新网络速率
                    mDownLoadListAdapter.setDownSpeed(listIndex, mDownLoadListView, vipSpeedStr + "");
                    //更新下载图标
                    mDownLoadListAdapter.setDownState(listIndex, mDownLoadListView, 3);
                }
            }
            //删除下载文件
        } else if (upadteDownloadMessage.downloadType == -3) {
            for (int listIndex = 0; listIndex < mDownLoadListAdapter.getCount(); listIndex++) {
                UserDownloadBean userDownLoadBean = (UserDownloadBean) mDownLoadListAdapter.getItem(listIndex);
                // Deleted: the row's progress is cleared, its adapter entry removed and the bean's
                // download-file-list flag set to false.
                if (userDownLoadBean.getDownloadMid().equals(upadteDownloadMessage.contentid)) {
                    //更新下载进度
                    mDownLoadListAdapter.setProgressBar(listIndex, mDownLoadListView, 0);
                    //删除文件
                    mDownLoadListAdapter.remove(listIndex);
                    userDownLoadBean.setDownloadFileList(false);
                    //更新下载图标
                    mDownLoadListAdapter.setDownState(listIndex, mDownLoadListView, -3);
                }
            }
            //暂停中
        } else if (upadteDownloadMessage.downloadType == -1) {
            // Paused: text code 2 and icon -1.
            for (int listIndex = 0; listIndex < mDownLoadListAdapter.getCount(); listIndex++) {
                UserDownloadBean userDownLoadBean = (UserDownloadBean) mDownLoadListAdapter.getItem(listIndex);
                if (userDownLoadBean.getDownloadMid().equals(upadteDownloadMessage.contentid)) {
                    //更新下载文字
                    mDownLoadListAdapter.setDownText(listIndex, mDownLoadListView, GlobalParam.DOWNLOAD_TYPE_STATE_CODE[2], false);
                    //更新下载图标
                    mDownLoadListAdapter.setDownState(listIndex, mDownLoadListView, -1);
                }
            }
            //下载失败6
        } else if (upadteDownloadMessage.downloadType == 6) {
            // Failed: text code 9 and icon 6.
            for (int listIndex = 0; listIndex < mDownLoadListAdapter.getCount(); listIndex++) {
                UserDownloadBean userDownLoadBean = (UserDownloadBean) mDownLoadListAdapter.getItem(listIndex);
                if (userDownLoadBean.getDownloadMid().equals(upadteDownloadMessage.contentid)) {
                    //重试
                    mDownLoadListAdapter.setDownText(listIndex, mDownLoadListView, GlobalParam.DOWNLOAD_TYPE_STATE_CODE[9], false);
                    //更新下载图标
                    mDownLoadListAdapter.setDownState(listIndex, mDownLoadListView, 6);
                }
            }
            //下载完成
        } else if (upadteDownloadMessage.downloadType == 2) {
            // Completed: text code 5 and icon 2.
            for (int listIndex = 0; listIndex < mDownLoadListAdapter.getCount(); listIndex++) {
                UserDownloadBean userDownLoadBean = (UserDownloadBean) mDownLoadListAdapter.getItem(listIndex);
                if (userDownLoadBean.getDownloadMid().equals(upadteDownloadMessage.contentid)) {
                    //已下载
                    mDownLoadListAdapter.setDownText(listIndex, mDownLoadListView, GlobalParam.DOWNLOAD_TYPE_STATE_CODE[5], false);
                    //更新下载图标
                    mDownLoadListAdapter.setDownState(listIndex, mDownLoadListView, 2);
                }
            }
        } else if (upadteDownloadMessage.downloadType == 1) {
            //开始下载
            for (int listIndex = 0; listIndex < mDownLoadListAdapter.getCount(); listIndex++) {
                // Started: text code 4 and icon 1.
                UserDownloadBean userDownLoadBean = (UserDownloadBean) mDownLoadListAdapter.getItem(listIndex);
                if (userDownLoadBean.getDownloadMid().equals(upadteDownloadMessage.contentid)) {
                    //正在缓存
                    mDownLoadListAdapter.setDownText(listIndex, mDownLoadListView, GlobalParam.DOWNLOAD_TYPE_STATE_CODE[4], false);
                    //更新下载图标
                    mDownLoadListAdapter.setDownState(listIndex, mDownLoadListView, 1);
                }
            }
        } else if (upadteDownloadMessage.downloadType == -2) {
            // Text code 1 is the same text downFile shows when it sends a request.
            for (int listIndex = 0; listIndex < mDownLoadListAdapter.getCount(); listIndex++) {
                UserDownloadBean userDownLoadBean = (UserDownloadBean) mDownLoadListAdapter.getItem(listIndex);
                if (userDownLoadBean.getDownloadMid().equals(upadteDownloadMessage.contentid)) {
                    //更新下载文字
                    mDownLoadListAdapter.setDownText(listIndex, mDownLoadListView, GlobalParam.DOWNLOAD_TYPE_STATE_CODE[1], false);
                    //更新下载图标
                    mDownLoadListAdapter.setDownState(listIndex, mDownLoadListView, -2);
                }
            }
        }
    }

    /**
     * 初始化下载和暂停条目
     */
    public void initDownLoadListItemVector(Vector downLoadListVector) {
        // Rebuilds the item models to match the given bean list one to one, each hidden, unchecked
        // and at state 0, so earlier checks and delete-mode visibility are lost. Clearing keeps
        // the same Vector instance that the other handlers index into.
        if (mDownLoadListItemVector != null) {
            mDownLoadListItemVector.clear();
        }
        for (int i = 0; i < downLoadListVector.size(); i++) {
            DownLoadListItemModel itemModel = new DownLoadListItemModel(View.GONE, false, 0);
            mDownLoadListItemVector.add(itemModel);
        }
        //更新下载条目数据
        mDownLoadListAdapter.updateDataVector(mDownLoadListItemVector);
        //判断下载还是暂停按钮
        changeTogoBtState(mDownLoadListVector);
    }

    /**
     * 点击删除
     */
    @OnClick(R2.id.custom_del_mv)
    public void delDownLoadItemClick() {
        //显示更新checkbox
        int mCheckBoxVisibleIndex = View.GONE;
        //显示入选项
        if (mCustomDelMV.isChecked()) {
            // Delete mode follows the toggle's new state: checked shows the delete bar and every
            // row checkbox, unchecked hides them; checks themselves are not cleared.
            mCheckBoxVisibleIndex = View.VISIBLE;
        }
        //显示选择进行删除列表
        mDownLoadDelLinear.setVisibility(mCheckBoxVisibleIndex);
        // The loop runs to the adapter count, so the item models must have at least that many
        // entries.
        int count = mDownLoadListAdapter.getCount();
        for (int i = 0; i < count; i++) {
            //改变列表的显示情况
            ((DownLoadListItemModel) mDownLoadListItemVector.get(i)).setItemCheckVisible(mCheckBoxVisibleIndex);
            mDownLoadListAdapter.updateCheckBoxVisible(mCheckBoxVisibleIndex, i, mDownLoadListView);
        }
        //更新数据结构
        mDownLoadListAdapter.updateDataVector(mDownLoadListItemVector);
        changeTogoBtState(mDownLoadListVector);
    }

    /**
     * 点击全选，删除列表全选状态改变
     */
    @OnClick(R2.id.delete_select_all_button)
    public void setDelSelectBT() {
        //判断选择类型
        bSelectAll = !bSelectAll;
        //修改列表选中状态
        for (int i = 0; i < mDownLoadListAdapter.getCount(); i++) {
            ((DownLoadListItemModel) mDownLoadListItemVector.get(i)).setItemCheck(bSelectAll);
            // bSelectAll is flipped first and then applied to every row's model and checkbox, so
            // one tap checks all and the next clears all; changeSelectBt may have set it from
            // single-row taps in between.
            mDownLoadListAdapter.updateCheckBoxCheck(bSelectAll, i, mDownLoadListView);
        }
        String mTopicItemName = getString(R.string.mgpersonal_select_all);
        if (bSelectAll) {
            mTopicItemName = getString(R.string.mgpersonal_cancel_select_all);
        }
        mDelSelectAllButton.setText(mTopicItemName);
        //更新数据结构
        mDownLoadListAdapter.updateDataVector(mDownLoadListItemVector);
        changeTogoBtState(mDownLoadListVector);
    }

    /**
     * 删除事件
     */
    @OnClick(R2.id.start_del)
    public void collectDelTVonClick() {
        // mBSelect starts true and is cleared by the first checked row found from the end, so true
        // means nothing is selected and only a toast appears; otherwise the confirm dialog, built
        // on first use, is shown.
        boolean mBSelect = true;
        //判断是否有选中项
        int mListItemSize = mDownLoadListItemVector.size();
        for (int i = mListItemSize - 1; i >= 0; i--) {
            if (((DownLoadListItemModel) mDownLoadListItemVector.get(i)).getItemCheck()) {
                mBSelect = false;
                break;
            }
        }
        if (mBSelect) {
            UiUtil.showMessage(getString(R.string.mgpersonal_no_select_content));
        } else {
            if (mAlertDelDownLoad == null) {
                initAlertDelCacheItem();
            }
            mAlertDelDownLoad.show();
        }
    }

    /**
     * 选择个数
     */
    @OnClick(R2.id.set_down_num)
    public void setDownNumAlert() {
        // Offers counts 1 to 4; a confirmed pick at position p becomes
        // Integer.valueOf(items.get(p)), e.g. position 2 gives 3, and goes to
        // changeMaxNetworkThreadCount. Unconfirmed clicks or positions past the list only dismiss
        // the popup.
        items = new ArrayList<>();
        items.add("1");
        items.add("2");
        items.add("3");
        items.add("4");
        final CommonPopupWindow commonPopupWindow = CommonPopupWindow.getInstance(this, R.id.ll_contain);
        commonPopupWindow.setData(items);
        commonPopupWindow.setTitle(getString(R.string.mgpersonal_select_cache_count));
        commonPopupWindow.setOnPWChilderClickListener(new CommonPopupWindow.PWChilderClickListener() {
            @Override
            public void onChilderClick(boolean isOncheck, int position) {
                commonPopupWindow.dismiss();
                if (!isOncheck || items == null) {
                    return;
                }
                if (position >= items.size()) {
                    return;
                }
                changeMaxNetworkThreadCount(Integer.valueOf(items.get(position)));
            }
        });
        commonPopupWindow.show();
    }

    /**
     * 初始化dialog数量
     */
    private void initAlertDownNumItem() {
        // Action sheet with the same 1 to 4 choices; onItemClick takes no action on its buttons.
        mAlertDownLoadNum = new AlertView(getString(R.string.mgpersonal_cache_count_attime), "", getString(R.string.mgpersonal_cancel),
                null, new String[]{"1", "2", "3", "4"}, this, AlertView.Style.ActionSheet, this);
    }

    /**
     * 初始化dialog提示选择删除项
     */
    private void initAlertDelCacheItem() {
        // Confirm dialog for deleting checked rows; onItemClick matches it by reference, so it
        // must stay the one instance held in mAlertDelDownLoad.
        mAlertDelDownLoad = new AlertView(getString(R.string.mgpersonal_hint),
                getString(R.string.mgpersonal_confirm_delete_download), getString(R.string.mgpersonal_cancel), null,
                new String[]{getString(R.string.mgpersonal_sure)}, this, AlertView.Style.Alert, this);
    }

    /**
     * alertview的点击事件
     *
     * @param object 参数
     * @param i      参数
     */
    @Override
    public void onItemClick(Object object, int i) {
        //dialog删除
        if (object == mAlertDelDownLoad && i != AlertView.CANCELPOSITION) {
            //判断是否选中删除项目
            mPersonalDownLoadPresenter.updateDelDownItem(mDownLoadListVector, mDownLoadListItemVector);
            //最后才会关闭
            closeDownDelItem();
        } else if (object == mAlertDownLoadNum && i != AlertView.CANCELPOSITION) {
            //下载数量弹框不做处理
        } else if (object == mAlertPersonalSet && i != AlertView.CANCELPOSITION) {
            // Dialog buttons arrive here and are told apart by comparing object with each stored
            // AlertView; cancel positions do nothing. For delete, the presenter gets both parallel
            // Vectors to remove checked rows, then closeDownDelItem sends each still-checked index
            // through downFileStart with type 1. Confirming the settings dialog opens the inner
            // page with id MY_SET through the router.
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "MY_SET";
            RouterRule.getInstance().processAction(this, actionBean);
        }
    }


    /**
     * 修改下载数
     *
     * @param mCurrentCount 下载的数量
     */
    private void changeMaxNetworkThreadCount(int mCurrentCount) {
        // Applies a new concurrent download limit. Rows whose mid is in the service's download map
        // are noted as running, every row gets a type-1 pass, all FileDownloader tasks are paused,
        // the new limit is set and saved, then up to the limit rows are restarted with type 2,
        // running ones first. An exception is printed and ends the method.
        try {
            // Without a bound service there is no download map, so nothing changes and the label
            // keeps the old count.
            if (mDownLoadBinder == null || mDownLoadListVector == null || mDownLoadListAdapter == null) {
                return;
            }
            List<Integer> mStartThread = new ArrayList<>();
            //获取已经下载
            HashMap<String, String> vector = mDownLoadBinder.getDownVector();
            for (int i = 0; i < mDownLoadListVector.size(); i++) {
                UserDownloadBean itemModel = (UserDownloadBean) mDownLoadListVector.get(i);
                if (itemModel == null || vector == null) {
                    continue;
                }
                if (vector.get(itemModel.getDownloadMid()) == null) {
                    continue;
                }
                mStartThread.add(i);
            }
            //重置状态
            for (int i = 0; i < mDownLoadListVector.size(); i++) {
                // Type 1 reaches downFile on Wi-Fi or with mobile downloads allowed, and is
                // dropped silently otherwise.
                downFileStart(i, TYPE_SHOLLD_SET);
            }
            //全部取消
            FileDownloader.getImpl().pauseAll();
            //设置最大下载线程数
            FileDownloader.getImpl().setMaxNetworkThreadCount(mCurrentCount);
            //修改下载数量
            SettingManager.getInstance(this).setmDownLoadNumState(mCurrentCount);
            //显示下载个数
            mSetDownLoadNum.setText(getString(R.string.mgpersonal_cache_count, mCurrentCount));
            // Example: running rows {0, 2}, limit 3, five rows: rows 0 and 2 restart, then the
            // scan skips 0, starts 1 and stops with none left to fill. With running rows {0, 1, 2,
            // 3} and limit 2, the else branch restarts all four.
            if (mStartThread.size() < mCurrentCount) {
                int mTempNeedDown = mCurrentCount - mStartThread.size();
                for (int i = 0; i < mStartThread.size(); i++) {
                    // Type 2 is not 1, so on mobile data with mobile downloads off each of these
                    // calls shows the Wi-Fi dialog.
                    downFileStart(mStartThread.get(i), TYPE_ALL_PAUSE);
                }
                for (int i = 0; i < mDownLoadListVector.size(); i++) {
                    if (mTempNeedDown == 0) {
                        break;
                    }
                    if (mStartThread.contains(i)) {
                        continue;
                    }
                    downFileStart(i, TYPE_ALL_PAUSE);
                    mTempNeedDown--;
                }
            } else {
                for (int i = 0; i < mStartThread.size(); i++) {
                    downFileStart(mStartThread.get(i), TYPE_ALL_PAUSE);
                }
            }
            //重置状态
            mDownLoadListAdapter.updateDataVector(mDownLoadListItemVector);
            changeTogoBtState(mDownLoadListVector);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击删除item
     */
    private void closeDownDelItem() {
        // Walks the item models from the end and sends every checked row through downFileStart
        // with type 1; a null or empty Vector returns at once and null entries are skipped.
        if (mDownLoadListItemVector == null) {
            return;
        }
        if (mDownLoadListItemVector.size() < 1) {
            return;
        }
        int count = mDownLoadListItemVector.size();
        for (int i = count - 1; i >= 0; i--) {
            DownLoadListItemModel itemModel = (DownLoadListItemModel) mDownLoadListItemVector.get(i);
            if (itemModel == null) {
                continue;
            }
            if (itemModel.getItemCheck()) {
                downFileStart(i, TYPE_SHOLLD_SET);
            }
        }
    }


    /**
     * 改变“开始/暂停”状态
     */
    private void changeTogoBtState(Vector downLoadListVector) {
        //设置全部开始和全部暂停数字
        if (mDownLoadBinder != null && downLoadListVector != null) {
            // With a bound service the toggle follows the download map: an empty map checks it, a
            // map the same size as the list unchecks it, any other size checks it; e.g. three rows
            // with three entries uncheck it, with two entries check it. Without a binder it falls
            // back to the static mType and is unchecked only after a pause-all.
            HashMap<String, String> vector = mDownLoadBinder.getDownVector();
            if (vector.size() == 0) {
                btDownLoad.setChecked(true);
            } else {
                if (downLoadListVector.size() == vector.size()) {
                    btDownLoad.setChecked(false);
                } else {
                    btDownLoad.setChecked(true);
                }
            }
        } else {
            //显示默认状态
            if (mType == TYPE_ALL_PAUSE) {
                btDownLoad.setChecked(false);
            } else {
                btDownLoad.setChecked(true);
            }
        }
    }

    /**
     * 全选按钮文字修改
     *
     * @param downLoadListItemVector 下载信息
     */
    private void changeSelectBt(Vector downLoadListItemVector) {
        // Counts checked models and sets bSelectAll only when all are checked, e.g. 3 of 3 gives
        // true and 2 of 3 false; the button then reads cancel-select-all or select-all. A null or
        // empty list leaves both untouched.
        if (downLoadListItemVector == null || downLoadListItemVector.isEmpty()) {
            return;
        }
        int mSelectIndex = 0;
        for (int i = 0; i < downLoadListItemVector.size(); i++) {
            DownLoadListItemModel itemModel = (DownLoadListItemModel) downLoadListItemVector.get(i);
            if (itemModel == null) {
                continue;
            }
            if (itemModel.getItemCheck()) {
                mSelectIndex = mSelectIndex + 1;
            }
        }
        if (mSelectIndex == downLoadListItemVector.size()) {
            bSelectAll = true;
        } else {
            bSelectAll = false;
        }
        String mTopicItemName = getString(R.string.mgpersonal_select_all);
        if (bSelectAll) {
            mTopicItemName = getString(R.string.mgpersonal_cancel_select_all);
        }
        mDelSelectAllButton.setText(mTopicItemName);
    }

    // Called after each list load and each delete; its body is empty, so no empty-list view is
    // shown.
    private void updateDownLoadEmpty() {
    }
}
