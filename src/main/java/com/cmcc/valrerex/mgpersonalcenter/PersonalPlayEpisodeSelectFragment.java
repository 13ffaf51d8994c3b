/*
 * Lets the user pick episodes of a series, or a single program, to download, and shows each row's
 * download state. An InitPlayEpisodeMessage on the EventBus starts the flow: it sets episode or
 * contentid, opens the download DAO and requests either paged episode data or one program's info.
 * onSuccess then builds the rows and requests the list of definitions. iconName is the row list
 * shared with DownloadEpisodeAdapter; each entry is [label, status], and the status comes from
 * comparing server content ids with database rows. Tapping a row passes a storage-permission
 * check, then clickStartDown either fetches a download URL and queues the item or cancels a queued
 * one. onResume and the download-complete event read downloadBeanDao and downloadEpisodeAdapter,
 * so the init event must be handled first.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.dbgen.UserDownloadBeanDao;
import com.cmcc.valrerex.foundation.download.DownloadManager;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.bean.GetDownloadBean;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.bean.ContentIDBean;
import com.cmcc.valrerex.foundation.network.bean.DownloadRateBean;
import com.cmcc.valrerex.foundation.network.bean.EpisodeBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.PermissionUtils;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.adapter.DownloadEpisodeAdapter;
import com.cmcc.valrerex.mgpersonalcenter.adapter.PersonalEpisodeRateAdapter;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.GetDownLoadUrlObject;
import com.cmcc.valrerex.mgpersonalcenter.message.InitPlayEpisodeMessage;
import com.cmcc.valrerex.mgpersonalcenter.message.UpadteDownloadMessage;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalDownLoadPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl.PersonalDownLoadPresenterImpl;
import com.cmcc.valrerex.mgpersonalcenter.service.DownloadService;
import com.cmcc.valrerex.mgpersonalcenter.view.DownLoadPopupWindow;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.zendarel.uem.amberio.UEMAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 下载集选择
 */
public class PersonalPlayEpisodeSelectFragment extends BaseFragment implements NetworkManager.Callback, PersonalDownLoadPresenter.View, OnItemClickListener {
    /**
     * ButterKnife injects these views from getLayoutRes's layout. This button opens the cache page
     * and shows the number of rows whose DownloadFileList is true.
     */
    @BindView(R2.id.bt_chose_all_download)
    TextView btChoseAllDownload;
    @BindView(R2.id.bt_enter_download_activity)
    TextView btEnterDownloadActivity;
    /**
     * Shows iconName through downloadEpisodeAdapter. It is switched to one column in
     * single-program mode and for variety shows.
     */
    @BindView(R2.id.gridview)
    public GridView gview;
    /**
     * Filled with the text DeviceUtil.readSystem returns when the init event is handled.
     */
    @BindView(R2.id.episode_cache_size)
    TextView mEpisodeCacheSize;
    /**
     * Shows the rate description of the chosen definition; the definition popup is anchored below
     * it.
     */
    @BindView(R2.id.chose_definition_select)
    TextView mChoseDefinitionSelect;
    /**
     * Tapping this row opens the definition popup; the listener is attached in getRateView once
     * the rate list has arrived.
     */
    @BindView(R2.id.ll_sharpness)
    RelativeLayout mRlsharpness;
    @BindView(R2.id.iv_sharpness)
    ImageView mIv_sharpness;
    /**
     * Status codes kept in iconName[1]: empty means not queued, "1" means a database row with
     * DownloadFileList true exists, and "2" means a row with DownloadFileList false exists (a
     * finished cache).
     */
    private static final String DOWNLOAD_LIST_TYPE_NULL = "";
    private static final String DOWNLOAD_LIST_TYPE_DOWNLOADING = "1";
    private static final String DOWNLOAD_LIST_TYPE_CACHE = "2";
    /**
     * Set in createDataObject and used for toasts, DBManager and the network manager that fetches
     * the rates.
     */
    Context context;
    private List<String> dataList;
    /**
     * Definition parameters sent with the download URL request. Both stay empty until getRateView
     * applies a default or the user picks a rate.
     */
    private String usageCode = "";
    private String mediaType = "";
    /**
     * Keeps the binder once the service connects. bindService connects asynchronously, so
     * onCreateBM can pass a null binder to the presenter.
     */
    private ServiceConnection mDownLoadEpisodeConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mDownLoadEpisodeBinder = (DownloadService.ServiceBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    private PermissionUtils permissionUtils;
    public final int KEY_MAX_DEFINITION_TV = 4;
    /**
     * Request codes sent with network calls; onSuccess switches on them to choose how to parse the
     * reply.
     */
    private static final int REQUEST_MORE_ITEM_URL = 1001;
    private static final int REQUEST_VIDEO_ITEM_URL = 1002;
    private static final int REQUEST_GET_RATE = 304;
    /**
     * The episode set id. Episode mode is chosen when it is non-empty and not the literal text
     * "null"; otherwise contentid drives single-program mode.
     */
    public String episode;
    public String contentid;
    /**
     * The last tapped row. It is stored in a field so onRequestPermissionsResult can resume
     * clickStartDown after the permission dialog.
     */
    public int clickPosition = 0;
    private DownloadService.ServiceBinder mDownLoadEpisodeBinder;
    UserDownloadBeanDao downloadBeanDao;
    DBManager daoManager;
    DownloadEpisodeAdapter downloadEpisodeAdapter;
    private PersonalDownLoadPresenter mPersonalDownLoadPresenter;
    /**
     * 选择的清晰度
     */
    private int definitionChooseindex = 1;
    /**
     * 集数列表：[名称, 下载状态]
     */
    private List<String[]> iconName = new ArrayList<>();
    /**
     * Both alerts are created lazily and set back to null after their action navigates away, so
     * the next use builds a new one.
     */
    private AlertView mAlertOpenVip;
    private AlertView mAlertPersonalSet;
    private PopupWindow pw;
    /**
     * 获取下载列表成功标志
     */
    private boolean bGetDownList = false;

    /**
     * Opens the cache page by its ARouter path.
     */
    @OnClick(R2.id.bt_enter_download_activity)
    public void enterDownloadActivityBt() {
        ARouter.getInstance().build("/personal/cache").navigation();
    }

    /**
     * Tied to the load-failure view; it re-runs the presenter's list initialisation only if no
     * request has succeeded since the last failure.
     */
    @OnClick(R2.id.ll_lock_date_fail)
    public void retryGetDownList() {
        if (!bGetDownList) {
            mPersonalDownLoadPresenter.initListDownLoadItem(mDownLoadEpisodeBinder);
        }
    }

    /**
     * Selecting every episode only shows a "coming soon" message.
     */
    @OnClick(R2.id.bt_chose_all_download)
    public void selectDownAll() {
        UiUtil.showMessage(getString(R.string.mgpersonal_functions_will_coming));
    }

    @Nullable
    @Override
    public View getView() {
        return super.getView();
    }

    /**
     * Registers for EventBus messages, binds the download service and builds the presenter. The
     * isRegistered guard matters because EventBus throws when the same subscriber registers twice.
     */
    @Override
    public void onCreateBM(Bundle mSaveS) {
        super.onCreateBM(mSaveS);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        final Intent download = new Intent(getContext(), DownloadService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. onDestroy unbinds with the
        // same connection.
        getActivity().bindService(download, mDownLoadEpisodeConnection, Context.BIND_AUTO_CREATE); /*绑定后台下载服务*/
        mPersonalDownLoadPresenter = new PersonalDownLoadPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), PersonalPlayEpisodeSelectFragment.this, getContext(), getNetworkManager());
        mPersonalDownLoadPresenter.initListDownLoadItem(mDownLoadEpisodeBinder);
    }

    @Override
    protected void setupView() {
        super.setupView();

    }

    /**
     * Builds the alert that asks the user to open a membership. Its only button leads to
     * onItemClick, which opens the member center.
     */
    private void initAlertOpenVipView() {
        // 创建自定义样式的Alert  设置style
        if (mAlertOpenVip == null) {
            mAlertOpenVip = new AlertView("", getString(R.string.mgpersonal_vip_can_cache), getString(R.string.mgpersonal_cancel), null, new String[]{getString(R.string.mgpersonal_login_open_vip)}, getContext(), AlertView.Style.Alert, this);
        }

    }

    /**
     * Hands the stored bean and the service binder to the presenter to start the transfer, with
     * both numeric arguments zero.
     */
    private void downFileStart(UserDownloadBean bean) {
        mPersonalDownLoadPresenter.updateDownLoad(bean, mDownLoadEpisodeBinder, 0, 0);
    }

    /**
     * 获取下载列表url
     *
     * @param position
     */
    private void getDownLoadUrl(final int position, final String downContentId, final String downName, final String downAssetID, final String downEspID, final String usageCode, final String mediaType, final String imageUrl, final String mDownloadVideoType, final String mDownloadVideoStyle, final int mDownloadVideoTitleValue, final String mDownloadVideoEpsAssetId) {
        // Asks the server for a download URL, then records the item and starts it. The request
        // code is 301 plus the row, so the listener gets the row back by subtracting 301; row 4
        // sends 305. Parse errors, a missing body entry or a non-numeric size all go to the catch
        // branch, which shows the add-to-list failure toast.
        NetworkManager networkManager = RetrofitNetworkManager.getInstance(getContext(), Constants.NETWORK_BASE_URL_HTTPS, true);
        // 请求码为 301 + 位置
        GetDownLoadUrlObject getDownLoadUrlObject = new GetDownLoadUrlObject(networkManager, downContentId, usageCode, mediaType, position + 301);
        getDownLoadUrlObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject baseObject, int requestCode) {
                try {
                    GetDownloadBean mGetDownloadBean = new Gson().fromJson(baseObject.getData().toString(), GetDownloadBean.class);
                    String mUrl = mGetDownloadBean.getBody().get(0).getUrl();
                    // Media size is turned from bytes into whole megabytes by integer division;
                    // 157286400 / 1048576 gives 150.
                    long totalSize = Long.parseLong(mGetDownloadBean.getBody().get(0).getMediaSize()) / (1024 * 1024);

                    if (!TextUtils.isEmpty(mUrl)) {
                        String mProgramName = "";
                        // The program name is taken from the first data entry of the episode data.
                        // In single-program mode episodeBean is null and the name stays empty.
                        if (episodeBean != null && episodeBean.getBody() != null && episodeBean.getBody().getData().size() != 0 && episodeBean.getBody().getData().get(0).getName() != null) {
                            mProgramName = episodeBean.getBody().getData().get(0).getName();
                        }
                        boolean isNeedClothHat = mGetDownloadBean.getBody().get(0).isNeedClothHat();
                        // Stores the download record through DownloadManager with the 1-based row
                        // number. This must run before the queries below, which read that record
                        // back by asset id to start it.
                        DownloadManager.addDownloadListBean(context, downContentId, downName, usageCode, mediaType, downAssetID, totalSize + "", mUrl, downEspID, true, imageUrl, mProgramName, isNeedClothHat, position + 1, mDownloadVideoType, mDownloadVideoStyle, mDownloadVideoTitleValue, mDownloadVideoEpsAssetId, "");
                        List<UserDownloadBean> usersList = downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).list();
                        UserDownloadBean beanDown = null;
                        List<UserDownloadBean> downOneList = downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadMid.eq(downAssetID)).list();
                        if (downOneList.size() != 0) {
                            beanDown = downOneList.get(0);
                        }
                        btEnterDownloadActivity.setText(getString(R.string.mgpersonal_my_download_list) + "(" + usersList.size() + ")");
                        // Recomputes the row from the request code; it matches the captured
                        // position.
                        int position = requestCode - 301;
                        String[] strings = iconName.get(position);
                        strings[1] = DOWNLOAD_LIST_TYPE_DOWNLOADING;
                        // Removing and re-adding at the same index replaces the entry in place, so
                        // the order of the rows stays the same.
                        iconName.remove(position);
                        iconName.add(position, strings);
                        downloadEpisodeAdapter.notifyDataSetChanged();
                        UiUtil.showMessage(getString(R.string.mgpersonal_has_add_to_chche_list));

                        // Start policy: if the SettingManager flag is on, the download starts at
                        // once; otherwise it starts only on WiFi. On any other network an alert
                        // offers to open the settings page, and the item stays queued.
                        if (beanDown != null) {
                            // 1、判断省流量模式
                            if (SettingManager.getInstance(getContext()).ismDownLoad2GState()) {
                                downFileStart(beanDown);
                            } else {
                                // WiFi 时开始下载
                                if (NetworkUtil.isWifi(getContext())) {
                                    downFileStart(beanDown);
                                } else {
                                    if (mAlertPersonalSet == null) {
                                        mAlertPersonalSet = new AlertView("", getString(R.string.mgpersonal_download_net_setting), getString(R.string.mgpersonal_download_only_wifi), null, new String[]{getString(R.string.mgpersonal_to_setting)}, getContext(), AlertView.Style.Alert, new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Object o, int position) {
                                                // Any button other than cancel opens the settings
                                                // page through the router.
                                                if (position != AlertView.CANCELPOSITION) {
                                                    //进入个人中心->设置页面
                                                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                                                    actionBean.params.pageID = "MY_SET";
                                                    RouterRule.getInstance().processAction(getContext(), actionBean);
                                                    if (mAlertPersonalSet != null) {
                                                        mAlertPersonalSet = null;
                                                    }
                                                }
                                            }
                                        });
                                    }
                                    mAlertPersonalSet.show();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.mgpersonal_video_cannot_download), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, getString(R.string.mgpersonal_add_cache_list_fail), Toast.LENGTH_SHORT).show();
                }
                // Runs after both the success and the catch branch, releasing the lock that
                // clickStartDown set.
                unlockUI();
            }

            @Override
            public void dataObjectFailed(BaseObject dataObject, int errorCode, JSONObject data) {
                // A failed URL request unlocks the UI and shows the add-to-list failure toast; the
                // row keeps its status.
                unlockUI();
                Toast.makeText(context, getString(R.string.mgpersonal_add_cache_list_fail), Toast.LENGTH_SHORT).show();

            }

        });
        getDownLoadUrlObject.refresh();
    }

    /**
     * Starts the screen once the episode or content id is known. If the message carries neither
     * id, the static values held by DownLoadPopupWindow are used. This handler is where
     * downloadBeanDao and downloadEpisodeAdapter are first assigned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InitPlayEpisodeMessage event) {
        if (TextUtils.isEmpty(event.getmEpisode()) && TextUtils.isEmpty(event.getmContentid())) {
            //拿静态变量的值
            episode = DownLoadPopupWindow.episode;
            contentid = DownLoadPopupWindow.contentid;
        } else {
            episode = event.getmEpisode();
            contentid = event.getmContentid();
        }
        daoManager = DBManager.getInstance(context);
        downloadBeanDao = daoManager.getSession().getUserDownloadBeanDao();
        List<UserDownloadBean> usersList = downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).list();
        // Without a content id the button that opens the download list is hidden.
        if (TextUtils.isEmpty(contentid)) {
            btEnterDownloadActivity.setVisibility(View.GONE);
        } else {
            btEnterDownloadActivity.setVisibility(View.VISIBLE);
            btEnterDownloadActivity.setText(getString(R.string.mgpersonal_my_download_list) + "(" + usersList.size() + ")");
        }
        String string = DeviceUtil.readSystem(getContext());
        mEpisodeCacheSize.setText(string);
        // Episode mode uses adapter type 1 and loads the current page. Single-program mode uses
        // type 0, one column and hasMore false, so scrolling never asks for more pages.
        if (!TextUtils.isEmpty(episode) && !"null".equals(episode)) {
            //集数选择
            downloadEpisodeAdapter = new DownloadEpisodeAdapter(getContext(), iconName, 1);
            loadListData(pageNumber);
        } else {
            //非集数选择
            downloadEpisodeAdapter = new DownloadEpisodeAdapter(getContext(), iconName, 0);
            lockUI(getString(R.string.mgpersonal_please_wait));
            HashMap<String, String> params = new HashMap<>();
            params.put("contids", contentid);
            gview.setNumColumns(1);
            hasMore = false;
            getNetworkManager().get("program/v1/cont/program-infos", params, REQUEST_VIDEO_ITEM_URL, this);
        }
        gview.setAdapter(downloadEpisodeAdapter);
        // Each time scrolling stops while hasMore is true, the page number is raised and the next
        // page of 50 is requested. hasMore is updated only after that reply is processed.
        gview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && hasMore) {
                    pageNumber++;
                    loadListData(pageNumber);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

        });
        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UEMAgent.onItemClick(this, parent, view, position, id);
                clickPosition = position;
                // Below API 23 there is no runtime permission, so the download starts right away.
                // Otherwise checkPermission either allows it now or asks, and
                // onRequestPermissionsResult resumes it.
                if (Build.VERSION.SDK_INT < 23) {
                    clickStartDown();
                } else {
                    permissionUtils = new PermissionUtils();
                    // 有存储权限时开始下载
                    if (checkPermission()) {
                        clickStartDown();
                    }
                }
            }
        });
    }

    /**
     * 进行下载
     */
    private void clickStartDown() {
        int clickStart = clickPosition;
        String[] rep = iconName.get(clickStart);
        // 开始下载，判断是否已经点击
        if (!rep[1].equals(DOWNLOAD_LIST_TYPE_DOWNLOADING) && !rep[1].equals(DOWNLOAD_LIST_TYPE_CACHE)) {
            lockUI(getString(R.string.mgpersonal_geting_download_url));
            if (!TextUtils.isEmpty(episode) && !"null".equals(episode)) {
                //集数选择
                String imageUrl = "";
                // In episode mode only horizontal pictures are passed; the two vertical slots are
                // empty. The episode set id and the set's program type go with the request.
                if (episodeBean.getBody().getData().get(0).getDatas().get(clickStart).getPics() != null) {
                    imageUrl = ImageUtil.selectImageNoNull("",
                            "",
                            episodeBean.getBody().getData().get(0).getDatas().get(clickStart).getPics().getHighResolutionH(),
                            episodeBean.getBody().getData().get(0).getDatas().get(clickStart).getPics().getLowResolutionH());
                }
                getDownLoadUrl(clickStart, episodeBean.getBody().getData().get(0).getDatas().get(clickStart).getPID(),
                        episodeBean.getBody().getData().get(0).getDatas().get(clickStart).getName(),
                        episodeBean.getBody().getData().get(0).getDatas().get(clickStart).getAssetID(),
                        episodeBean.getBody().getData().get(0).getEpsID(), usageCode, mediaType, imageUrl,
                        "", episodeBean.getBody().getData().get(0).getProgramType(), 0, episodeBean.getBody().getData().get(0).getAssetID());
            } else {
                //非集数选择
                String imageUrl = "";
                // In single-program mode the first program entry supplies the name, asset id,
                // video type, all four pictures and an empty episode id.
                if (contentIDBean.getBody().getData().get(0).getPics() != null) {
                    imageUrl = ImageUtil.selectImageNoNull(contentIDBean.getBody().getData().get(0).getPics().getHighResolutionV(),
                            contentIDBean.getBody().getData().get(0).getPics().getLowResolutionV(),
                            contentIDBean.getBody().getData().get(0).getPics().getHighResolutionH(),
                            contentIDBean.getBody().getData().get(0).getPics().getLowResolutionH());

                }
                getDownLoadUrl(clickStart, contentid, contentIDBean.getBody().getData().get(0).getName(),
                        contentIDBean.getBody().getData().get(0).getAssetID(), "", usageCode, mediaType, imageUrl,
                        contentIDBean.getBody().getData().get(0).getVideoType(), contentIDBean.getBody().getData().get(0).getProgramType(), 0, "");

            }

        } else if (rep[1].equals(DOWNLOAD_LIST_TYPE_DOWNLOADING)) {
            // 取消正在下载列表,写数据库
            if (!TextUtils.isEmpty(episode) && !"null".equals(episode)) {
                //集数选择
                List<UserDownloadBean> beanList = downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).where(UserDownloadBeanDao.Properties.DownloadMid.eq(episodeBean.getBody().getData().get(0).getDatas().get(clickStart).getAssetID())).list();
                downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadMid.eq(episodeBean.getBody().getData().get(0).getDatas().get(clickStart).getAssetID())).buildDelete().executeDeleteWithoutDetachingEntities();
                String PATH = GlobalParam.CACHE_FILE_ADRESS + "download" + File.separator + episodeBean.getBody().getData().get(0).getDatas().get(clickStart).getAssetID() + ".mp4.temp";

                if (beanList != null && beanList.size() != 0) {
                    FileDownloader.getImpl().pause(beanList.get(0).getMDownloadPostion());
                }
                File file = new File(PATH);
                if (file.exists()) {
                    file.delete();
                }
            } else {
                //非集数选择
                List<UserDownloadBean> beanList = downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).where(UserDownloadBeanDao.Properties.DownloadMid.eq(contentIDBean.getBody().getData().get(0).getAssetID())).list();
                downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadMid.eq(contentIDBean.getBody().getData().get(0).getAssetID())).buildDelete().executeDeleteWithoutDetachingEntities();
                String PATH = GlobalParam.CACHE_FILE_ADRESS + "download" + File.separator + contentIDBean.getBody().getData().get(0).getAssetID() + ".mp4.temp";

                if (beanList != null && beanList.size() != 0) {
                    FileDownloader.getImpl().pause(beanList.get(0).getMDownloadPostion());
                }
                File file = new File(PATH);
                if (file.exists()) {
                    file.delete();
                }
            }
            // After a cancel, the button count is re-read from the database and the row goes back
            // to the empty status.
            List<UserDownloadBean> usersList = downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).list();
            btEnterDownloadActivity.setText(getString(R.string.mgpersonal_my_download_list) + "(" + usersList.size() + ")");
            rep[1] = DOWNLOAD_LIST_TYPE_NULL;
            iconName.remove(clickStart);
            iconName.add(clickStart, rep);
            downloadEpisodeAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 集数选择
     */
    EpisodeBean episodeBean = null;
    /**
     * Paging state. totalCountList comes from the server's TotalCount, pageNumber starts at 0, and
     * hasMore is recomputed after each page is rebuilt.
     */
    private int totalCountList;
    private int pageNumber = 0;
    private boolean hasMore = true;

    /**
     * Requests one page of 50 episodes of the current episode set. The argument is the page
     * number, and the reply arrives as REQUEST_MORE_ITEM_URL.
     */
    private void loadListData(int position) {
        lockUI(getString(R.string.mgpersonal_please_wait));
        HashMap<String, String> params = new HashMap<>();
        params.put("epsIDS", episode);
        params.put("pageSize", "50");
        params.put("pageNumber", position + "");
        getNetworkManager().get("program/v1/cont/episode-infos", params, REQUEST_MORE_ITEM_URL, this);
    }

    /**
     * 获取对应清晰度按钮
     */
    private void setDefinitionTv() {

        int mVideoRateState = definitionChooseindex;
        usageCode = downloadRateBean.getBody().get(mVideoRateState - 1).getUsageCode();
        mediaType = downloadRateBean.getBody().get(mVideoRateState - 1).getMediaType();

    }

    /**
     * 集数选择解析json
     */
    private void getEpisodeSelectData() {
        // 先清空再添加
        iconName.clear();
        if (episodeBean != null) {
            String totalCount = episodeBean.getBody().getData().get(0).getTotalCount();
            if (!TextUtils.isEmpty(totalCount)) {
                totalCountList = Integer.valueOf(totalCount);
            }
            //剧集 episode
            userDownloadCacheBean = downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(false)).where(UserDownloadBeanDao.Properties.DownloadFileEpisodeId.eq(episode)).list();
            userDownloadListBean = downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).where(UserDownloadBeanDao.Properties.DownloadFileEpisodeId.eq(episode)).list();
            if (episodeBean != null) {
                for (int i = 0; i < episodeBean.getBody().getData().get(0).getDatas().size(); i++) {
                    String[] item = new String[2];
                    // Variety shows are labelled by episode name in one column; other programs are
                    // labelled 1, 2, 3 and so on.
                    if ("VARIETY_SHOW".equals(episodeBean.getBody().getData().get(0).getProgramType())) {
                        item[0] = episodeBean.getBody().getData().get(0).getDatas().get(i).getName();
                        gview.setNumColumns(1);
                    } else {
                        item[0] = (i + 1) + "";
                    }
                    item[1] = "";
                    for (int j = 0; j < userDownloadCacheBean.size(); j++) {
                        if (episodeBean.getBody().getData().get(0).getDatas().get(i).getPID().equals(userDownloadCacheBean.get(j).getDownloadContentId())) {
                            item[1] = DOWNLOAD_LIST_TYPE_CACHE;
                            break;
                        }
                    }
                    for (int j = 0; j < userDownloadListBean.size(); j++) {
                        if (episodeBean.getBody().getData().get(0).getDatas().get(i).getPID().equals(userDownloadListBean.get(j).getDownloadContentId())) {
                            item[1] = DOWNLOAD_LIST_TYPE_DOWNLOADING;
                            break;
                        }
                    }
                    iconName.add(item);
                }
            }
            // For example, with TotalCount 120, two pages give 100 rows and more pages are wanted;
            // the third page gives 120 and paging stops. An empty TotalCount keeps the previous
            // total, which is 0 at first, and that stops paging.
            if (iconName.size() < totalCountList) {
                hasMore = true;
            } else {
                hasMore = false;
            }
        }

    }


    /**
     * Sets the window's alpha. At exactly 1 it also clears FLAG_DIM_BEHIND; the definition popup
     * calls it with 1 when it closes.
     */
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();

        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    /**
     * Parsed from the REQUEST_GET_RATE reply; its body is the list of definitions offered in the
     * popup.
     */
    DownloadRateBean downloadRateBean = null;


    private ArrayAdapter<String> mDefinitionAdapter;
    private String choseDefinitionColor = "#BE9546";
    private String normalDefinitionColor = "#595968";

    /**
     * 获取清晰度按钮
     */
    private void getRateView() {
        // Wires the definition popup and applies a default definition. Nothing happens until the
        // rate list has been parsed.
        if (downloadRateBean != null) {
            mRlsharpness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    if (KeyBoardUtil.isFastClick()) {
                        return;
                    }
                    // The popup is a quarter of the screen wide and drops below the definition
                    // label, shifted 20 pixels to the left. The fast-click guard stops two popups
                    // opening on a double tap.
                    final View contentView = getActivity().getLayoutInflater().inflate(
                            R.layout.listview_spinner, null);
                    pw = new PopupWindow(contentView, getActivity().getResources().getDisplayMetrics().widthPixels / 4,
                            WindowManager.LayoutParams.WRAP_CONTENT, true);
                    pw.setBackgroundDrawable(new ColorDrawable(0xb0000000));
                    pw.setFocusable(true);
                    pw.showAsDropDown(mChoseDefinitionSelect, -20, 0);
                    ListView list = (ListView) contentView.findViewById(R.id.list_itemview);
                    PersonalEpisodeRateAdapter personalEpisodeRateAdapter = new PersonalEpisodeRateAdapter(getActivity(), downloadRateBean.getBody());
                    list.setAdapter(personalEpisodeRateAdapter);
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            UEMAgent.onItemClick(this, parent, view, position, id);
                            // A rate that needs authorisation is applied only for VIP accounts.
                            // Other users get the open-membership alert and their current choice
                            // is kept. The popup closes in both cases.
                            if (downloadRateBean.getBody().get(position).isNeedAuth()) {
                                if (UserService.getInstance(getContext()).getActiveAccountInfo().isVip()) {
                                    usageCode = downloadRateBean.getBody().get(position).getUsageCode();
                                    mediaType = downloadRateBean.getBody().get(position).getMediaType();
                                    mChoseDefinitionSelect.setText(downloadRateBean.getBody().get(position).getRateDesc() + "");
                                } else {
                                    if (mAlertOpenVip == null) {
                                        initAlertOpenVipView();
                                    }
                                    mAlertOpenVip.show();
                                }
                            } else {
                                mChoseDefinitionSelect.setText(downloadRateBean.getBody().get(position).getRateDesc() + "");
                                usageCode = downloadRateBean.getBody().get(position).getUsageCode();
                                mediaType = downloadRateBean.getBody().get(position).getMediaType();
                            }
                            if (pw != null) {
                                pw.dismiss();
                                setBackgroundAlpha(getActivity(), 1);
                            }
                        }

                    });
                }
            });

            if (!TextUtils.isEmpty(usageCode) && !TextUtils.isEmpty(mediaType)) {
                // 已有选择的清晰度，不使用默认清晰度
            } else {
                // 从缓存中读取上次选择的清晰度
                if (SettingManager.getInstance(getContext()).getmDownLoadDefinitionState() >= downloadRateBean.getBody().size()) {
                    // 超出范围时取最后一个清晰度
                    usageCode = downloadRateBean.getBody().get(downloadRateBean.getBody().size() - 1).getUsageCode();
                    mediaType = downloadRateBean.getBody().get(downloadRateBean.getBody().size() - 1).getMediaType();
                    mChoseDefinitionSelect.setText(downloadRateBean.getBody().get(downloadRateBean.getBody().size() - 1).getRateDesc() + "");
                } else {
                    usageCode = downloadRateBean.getBody().get(SettingManager.getInstance(getContext()).getmDownLoadDefinitionState()).getUsageCode();
                    mediaType = downloadRateBean.getBody().get(SettingManager.getInstance(getContext()).getmDownLoadDefinitionState()).getMediaType();
                    mChoseDefinitionSelect.setText(downloadRateBean.getBody().get(SettingManager.getInstance(getContext()).getmDownLoadDefinitionState()).getRateDesc() + "");
                }
            }
        }

    }

    /**
     * Parsed from the REQUEST_VIDEO_ITEM_URL reply; clickStartDown and the single row use only its
     * first data entry.
     */
    ContentIDBean contentIDBean = null;

    /**
     * 非集数选择解析json
     */
    private void getContentidSelectData() {
        // 先清空再添加
        iconName.clear();
        if (contentIDBean != null) {
            daoManager = DBManager.getInstance(context);
            downloadBeanDao = daoManager.getSession().getUserDownloadBeanDao();
            userDownloadCacheBean = downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(false)).where(UserDownloadBeanDao.Properties.DownloadContentId.eq(contentid)).list();
            userDownloadListBean = downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).where(UserDownloadBeanDao.Properties.DownloadContentId.eq(contentid)).list();
            String[] item = new String[2];
            item[0] = contentIDBean.getBody().getData().get(0).getName();
            item[1] = "";
            for (int j = 0; j < userDownloadCacheBean.size(); j++) {
                if (contentid.equals(userDownloadCacheBean.get(j).getDownloadContentId())) {
                    item[1] = DOWNLOAD_LIST_TYPE_CACHE;
                    break;
                }
            }
            for (int j = 0; j < userDownloadListBean.size(); j++) {
                if (contentid.equals(userDownloadListBean.get(j).getDownloadContentId())) {
                    item[1] = DOWNLOAD_LIST_TYPE_DOWNLOADING;
                    break;
                }
            }
            iconName.add(item);

        }
    }

    /**
     * Captures the context for later toasts and database access. It returns null, so the base
     * fragment gets no data object.
     */
    @Override
    protected BaseObject createDataObject() {
        context = getContext();
        return null;
    }

    /**
     * Undoes onCreateBM: it unregisters from the EventBus and unbinds the download service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        getActivity().unbindService(mDownLoadEpisodeConnection);
    }

    protected boolean isBindParam() {
        return true;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_personal_center_download_episode;
    }

    /**
     * Handles every successful request. A reply with any code marks the list as loaded, and the UI
     * is unlocked at the end. Parse errors are only printed, so a bad reply leaves the rows as
     * they were.
     */
    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession networkSession, int i, String s) {
        bGetDownList = true;
        switch (i) {
            case REQUEST_GET_RATE:
                try {
                    downloadRateBean = new Gson().fromJson(s, DownloadRateBean.class);
                    getRateView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_MORE_ITEM_URL:
                try {
                    // The first page becomes episodeBean. Later pages append their episodes to the
                    // first data entry, so getEpisodeSelectData always sees every page loaded so
                    // far.
                    EpisodeBean episodeBeanPage = new Gson().fromJson(s,EpisodeBean.class);
                    if (episodeBeanPage != null) {
                        List<EpisodeBean.BodyBean.DataBean> data = episodeBeanPage.getBody().getData();
                        if (data != null) {
                            List<EpisodeBean.BodyBean.DataBean.DatasBean> datas = data.get(0).getDatas();
                            if (datas != null) {
                                if (episodeBean == null) {
                                    episodeBean = episodeBeanPage;
                                } else {
                                    episodeBean.getBody().getData().get(0).getDatas().addAll(datas);
                                }
                            }
                        }

                        // For variety shows the adapter switches to type 0 to show episode names.
                        if ("VARIETY_SHOW".equals(episodeBean.getBody().getData().get(0).getProgramType())) {
                            downloadEpisodeAdapter.setmType(0);
                        }
                        getEpisodeSelectData();
                        downloadEpisodeAdapter.setEpisodeBeanData(episodeBean);
                        downloadEpisodeAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After each episode page, the definition list is requested for the first
                // episode's PID with download set to 0 over the HTTPS manager. The reply comes
                // back as REQUEST_GET_RATE.
                if (episodeBean != null && !episodeBean.getBody().getData().get(0).getDatas().isEmpty() && episodeBean.getBody().getData().get(0).getDatas().get(0).getPID() != null) {
                    HashMap<String, String> parameter = new HashMap<>();
                    parameter.put("contId",episodeBean.getBody().getData().get(0).getDatas().get(0).getPID());
                    parameter.put("download","0");
                    NetworkManager networkManager1 = RetrofitNetworkManager.getInstance(context, Constants.NETWORK_BASE_URL_HTTPS, true);
                    networkManager1.get("playurl/v1/media/list/",parameter,
                            REQUEST_GET_RATE,this);
                }
                break;
            case REQUEST_VIDEO_ITEM_URL:
                // In single-program mode the definition list is requested for contentid even if
                // parsing the program info failed.
                try {
                    contentIDBean = new Gson().fromJson(s, ContentIDBean.class);
                    getContentidSelectData();
                    downloadEpisodeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HashMap<String, String> parameter = new HashMap<>();
                parameter.put("contId",contentid);
                parameter.put("download","0");
                NetworkManager networkManager11 = RetrofitNetworkManager.getInstance(context, Constants.NETWORK_BASE_URL_HTTPS, true);
                networkManager11.get("playurl/v1/media/list/",parameter,
                        REQUEST_GET_RATE,this);
                break;
        }
        unlockUI();
    }

    /**
     * Any failed request unlocks the UI, clears the loaded flag so the retry view can work, and
     * shows a retry hint.
     */
    @Override
    public void onFailure(NetworkManager networkManager, NetworkSession networkSession, int i, String s) {
        unlockUI();
        bGetDownList = false;
        Toast.makeText(context, getString(R.string.mgpersonal_get_download_list_fail_click_retry), Toast.LENGTH_SHORT).show();
    }

    /**
     * The presenter's View callbacks do nothing here; all results on this screen come through
     * onSuccess, onFailure and the URL listener.
     */
    @Override
    public void showDelDownList(Vector vector) {

    }

    @Override
    public void showGetDownUrl(boolean result, int taskId, int position) {

    }

    @Override
    public void refreshUI(BaseObject dataObject, int requestCode) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String message) {

    }

    /**
     * Results of the latest database queries on cached and queued rows; they are replaced each
     * time the rows are rebuilt.
     */
    List<UserDownloadBean> userDownloadCacheBean;
    List<UserDownloadBean> userDownloadListBean;

    @Override
    public void showInitDownLoadList(Vector vector) {
    }

    /**
     * Handles the open-membership alert. Any button but cancel opens the member center with the
     * reason DOWNLOAD and the current content id, then drops the alert so it is built again next
     * time.
     */
    @Override
    public void onItemClick(Object o, int position) {

        if (o == mAlertOpenVip && position != AlertView.CANCELPOSITION) {
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "MEMBER_CENTER";
            actionBean.params.extra.put("reason", "DOWNLOAD");
            try {
                actionBean.params.contentID=contentid;
            } catch (Exception e) {
                e.printStackTrace();
            }
            RouterRule.getInstance().processAction(getContext(), actionBean);
            if (mAlertOpenVip != null) {
                mAlertOpenVip = null;
            }
        }

    }

    /**
     * Rebuilds the row statuses and the button count from the database, so changes made on other
     * screens show up when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(episode) && !"null".equals(episode)) {
            getEpisodeSelectData();
        } else {
            getContentidSelectData();
        }
        List<UserDownloadBean> usersList = downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).list();
        btEnterDownloadActivity.setText(getString(R.string.mgpersonal_my_download_list) + "(" + usersList.size() + ")");
        downloadEpisodeAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpadteDownloadMessage event) {
        // -3: 下载完成
        if (event.downloadType == -3) {
            if (!TextUtils.isEmpty(episode) && !"null".equals(episode)) {
                getEpisodeSelectData();
            } else {
                getContentidSelectData();
            }
            UiUtil.showMessage(getString(R.string.mgpersonal_cache_complete));
            List<UserDownloadBean> usersList = downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).list();
            btEnterDownloadActivity.setText(getString(R.string.mgpersonal_my_download_list) + "(" + usersList.size() + ")");
            downloadEpisodeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true when storage permission is already granted. Otherwise, on API 23 and above, it
     * asks for the missing permissions with request code 222 and returns false, and the download
     * then continues in onRequestPermissionsResult.
     */
    public boolean checkPermission() {
        if (permissionUtils
                .requestMutiPermission(getActivity(), com.cmcc.valrerex.foundation.util.PermissionUtils.STORAGE)) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions((permissionUtils.getNeedRequest().toArray(new String[permissionUtils
                                .getNeedRequest().size()])),
                        222);
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 222, a grant resumes the download of the stored clickPosition; a
        // refusal opens the app's settings page through PermissionUtils.
        if (requestCode == 222) {
            boolean result = permissionUtils
                    .onRequestPermissionsResult(getActivity(), requestCode, permissions,
                            grantResults);
            if (result) {
                clickStartDown();
            } else {
                permissionUtils.openSetting(getActivity());
            }


        }
    }
}
