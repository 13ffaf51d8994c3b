/*
 * Lists the episodes of a series, or a single program, so the user can queue them for offline
 * download, and marks each row with its download state from the local UserDownloadBean table. An
 * InitDownLoadEpisodeMessage event picks the mode. Series mode requests episode pages of 50
 * (request 1001), and single-program mode requests program info (1002); both then request the rate
 * list (304), which supplies usageCode and mediaType. Tapping a free row fetches a download URL,
 * adds the record through DownloadManager and starts it via the presenter and the bound
 * DownloadService binder. Tapping a downloading row deletes its records and temp file. Rows live
 * in iconName, index-aligned with the episode data list, and are rebuilt from the database on
 * resume and on completion events.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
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
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.adapter.DownloadEpisodeAdapter;
import com.cmcc.valrerex.mgpersonalcenter.adapter.PersonalEpisodeRateAdapter;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.GetDownLoadUrlObject;
import com.cmcc.valrerex.mgpersonalcenter.message.InitDownLoadEpisodeMessage;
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
 * 选集fragment
 */
public class PersonalCenterUserEpisodeSelectFragment extends BaseFragment implements NetworkManager.Callback, PersonalDownLoadPresenter.View, OnItemClickListener {

    /**
     * The click handler only shows a "coming soon" style message; no batch download is started.
     */
    @BindView(R2.id.bt_chose_all_download)
    TextView btChoseAllDownload;

    /**
     * Shows the count of records whose DownloadFileList is true, and is hidden when no contentid
     * is known. The count is refreshed after every add, cancel, resume and completion event.
     */
    @BindView(R2.id.bt_enter_download_activity)
    TextView btEnterDownloadActivity;
    /**
     * Built once in setupView. onItemClick recognises this alert by reference identity, so it must
     * stay the same instance while it is showing.
     */
    private AlertView mAlertOpenVip;
    /*远程下载service连接*/
    private DownloadService.ServiceBinder mDownLoadEpisodeBinder;
    /*选集odata id*/
    public String episode;

    /**
     * Uses one column in single-program mode and for variety shows, because those rows show a name
     * instead of a short episode number.
     */
    @BindView(R2.id.gview)
    public GridView gview;
    @BindView(R2.id.tv_episode_cache_size)
    TextView mEpisodeCacheSize;

    /**
     * Set in createDataObject and used for DBManager lookups and Toasts.
     */
    Context context;

    /**
     * Holds every loaded episode page. The first response is kept whole, and the datas of later
     * pages are appended to its first data item. A grid position indexes straight into that datas
     * list.
     */
    EpisodeBean episodeBean;

    /**
     * Response of request 1002; only its first data item is read, as the single selectable row.
     */
    ContentIDBean contentIDBean;
    /**
     * Rate list from request 304. Its body order is the order shown in the definition popup and
     * the order the saved definition setting indexes into.
     */
    DownloadRateBean downloadRateBean;

    /**
     * Re-fetched in onMessageEvent and getContentidSelectData, so a DAO is available even if the
     * instance from onCreateBM is replaced.
     */
    DBManager daoManager;
    UserDownloadBeanDao downloadBeanDao;
    /**
     * Records with DownloadFileList false for the current series or program; their rows get the
     * CACHE state.
     */
    List<UserDownloadBean> userDownloadCacheBean;
    /**
     * Records with DownloadFileList true for the current series or program; their rows get the
     * DOWNLOADING state.
     */
    List<UserDownloadBean> userDownloadListBean;

    /**
     * Program ID used in single-program mode and as contId for the rate request after 1002.
     */
    public String contentid;

    @BindView(R2.id.bt_chose_definition_select)
    TextView mChoseDefinitionSelect;
    private ArrayAdapter<String> mDefinitionAdapter;
    @BindView(R2.id.iv_personal_center_sharpness)
    ImageView mIv_sharpness;
    @BindView(R2.id.rl_personal_center_sharpness_item_menu)
    RelativeLayout mRlsharpness;
    private PersonalDownLoadPresenter mPersonalDownLoadPresenter;
    private List<String> dataList;
    /**
     * Recreated on every InitDownLoadEpisodeMessage with mode 1 for series and 0 for single
     * programs. It shares the iconName list, so notifyDataSetChanged is enough after iconName
     * changes.
     */
    DownloadEpisodeAdapter downloadEpisodeAdapter;
    //选择的清晰度
    private int definitionChooseindex = 1;
    /**
     * A new popup is created on each tap of the sharpness row and kept here so the item listener
     * can dismiss it.
     */
    private PopupWindow pw;
    public final int KEY_MAX_DEFINITION_TV = 4;//初始值

    /**
     * Total episode count reported by the server. It stays unchanged when the response carries an
     * empty count.
     */
    private int totalCountList;
    private boolean bGetDownList = false;
    /**
     * Empty until a definition is chosen or defaulted in getRateView. The empty check there
     * decides whether the saved setting still applies, and these values are sent with every
     * download URL request.
     */
    private String usageCode = "";
    private String mediaType = "";
    /**
     * Recomputed in getEpisodeSelectData by comparing the row count with totalCountList.
     */
    private boolean hasMore = true;
    /**
     * Zero-based page index. The scroll listener derives it from the row count instead of
     * incrementing it.
     */
    private int pageNumber = 0;
    /**
     * True from loadListData until request 1001 succeeds or fails; it keeps the scroll listener
     * from firing a second page request at the same time.
     */
    private boolean loadingPage = false;
    /**
     * Created lazily and set back to null after the user goes to settings, so the next
     * mobile-network refusal builds a fresh alert.
     */
    private AlertView mAlertPersonalSet;
    private String choseDefinitionColor = "#BE9546";
    private String normalDefinitionColor = "#595968";

    /**
     * The binder is stored when the service connects and stays null until then. The presenter
     * receives whatever value the field holds at the time of the call.
     */
    private ServiceConnection mDownLoadEpisodeConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mDownLoadEpisodeBinder = (DownloadService.ServiceBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * Opens the download cache screen through the ARouter path "/personal/cache".
     */
    @OnClick(R2.id.bt_enter_download_activity)
    public void enterDownloadActivityBt() {
        ARouter.getInstance().build("/personal/cache").navigation();
    }

    /**
     * Asks the presenter to reload the download items with the current binder whenever
     * bGetDownList is false.
     */
    @OnClick(R2.id.tv_load_more)
    public void retryGetDownList() {
        if (!bGetDownList) {
            mPersonalDownLoadPresenter.initListDownLoadItem(mDownLoadEpisodeBinder);
        }
    }

    @Override
    public void refreshUI(BaseObject dataObject, int requestCode) {

    }

    /**
     * Only tells the user the feature is not available.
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
     * Registers for EventBus events and binds DownloadService before the selection events arrive.
     * The isRegistered guard matters because EventBus throws when the same subscriber registers
     * twice. The presenter gets the thread executor and main-thread helper so its work can leave
     * the UI thread and report back on it.
     */
    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent downLoadEpisodeServiceIntent = new Intent(getContext(), DownloadService.class);
        // BIND_AUTO_CREATE starts the service if needed. This bind is balanced by the
        // unbindService call in onDestroy.
        getActivity().bindService(downLoadEpisodeServiceIntent, mDownLoadEpisodeConnection, Context.BIND_AUTO_CREATE);

        daoManager = DBManager.getInstance(context);
        downloadBeanDao = daoManager.getSession().getUserDownloadBeanDao();

        mPersonalDownLoadPresenter = new PersonalDownLoadPresenterImpl(ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(), this, getContext(), getNetworkManager());
    }


    /**
     * The VIP alert is built only when missing, so a later setupView keeps the existing instance.
     */
    @Override
    protected void setupView() {
        super.setupView();
        if (mAlertOpenVip == null) {
            mAlertOpenVip = new AlertView(getString(R.string.mgpersonal_hint), getString(R.string.mgpersonal_vip_can_cache),
                    getString(R.string.mgpersonal_cancel),
                    null, new String[]{getString(R.string.mgpersonal_login_open_vip)}, getContext(), AlertView.Style.Alert, this);
        }
    }

    /**
     * Caches the context for later DAO and Toast use and supplies no data object.
     */
    @Override
    protected BaseObject createDataObject() {
        context = getContext();
        return null;
    }

    protected boolean isBindParam() {
        return true;
    }

    /**
     * Undoes onCreateBM in the same pairing: EventBus unregistration and the service unbind.
     * Without it, events would reach a destroyed fragment and the connection would leak.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        getActivity().unbindService(mDownLoadEpisodeConnection);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_personal_center_download_episode;
    }


    /**
     * The presenter's View callbacks do nothing here. Row states are rebuilt from the database by
     * getEpisodeSelectData and getContentidSelectData instead.
     */
    @Override
    public void showInitDownLoadList(Vector vector) {

    }

    @Override
    public void showDelDownList(Vector vector) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showGetDownUrl(boolean initSucess, int position, int initSize) {
    }

    /**
     * Handles only the VIP alert. Any position other than -1, which this code treats as the cancel
     * choice, opens the member center page with reason "VIP4", and the alert reference is then
     * dropped.
     */
    @Override
    public void onItemClick(Object o, int position) {
        if (o == mAlertOpenVip) {
            if (position != -1) {
                ActionBean actionByType = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                actionByType.params.pageID = "MEMBER_CENTER";
                actionByType.params.extra.put("reason", "VIP4");
                RouterRule.getInstance().processAction(getContext(), actionByType);
                if (mAlertOpenVip != null) {
                    mAlertOpenVip = null;
                }
            }
        }
    }

    /*getdownload 接口请求*/
    private void getDownLoadUrl(final int requestCode, final String downContentId,
                                final String downName, final String downAssetID,
                                final String downEspID, final String usageCode, final String mediaType,
                                final String imageUrl, final String mDownloadVideoType, final String mDownloadVideoStyle,
                                final int mDownloadVideoTitleValue, final String mDownloadVideoEpsAssetId) {

        // Fetches the playable URL for one row, then queues and possibly starts it. The request
        // code is the grid position plus 301, so the callback recovers the row as requestCodeNo -
        // 301. For example, position 4 becomes 305 and maps back to row 4.
        final NetworkManager networkManager = RetrofitNetworkManager.getInstance(this.getContext(), Constants.NETWORK_BASE_URL_HTTPS, true);
        GetDownLoadUrlObject getDownLoadUrlObject = new GetDownLoadUrlObject(networkManager, downContentId, usageCode, mediaType, requestCode + 301);

        getDownLoadUrlObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject dataBaseObject, int requestCodeNo) {
                try {
                    // Any parse or indexing problem, such as an empty body or a non-numeric media
                    // size, lands in the catch below and shows the add-failed toast.
                    GetDownloadBean getDownloadBean = (new Gson().fromJson(dataBaseObject.getData().toString(), GetDownloadBean.class));
                    String mUrl = getDownloadBean.getBody().get(0).getUrl();
                    // Converts bytes to whole mebibytes with integer division: 157286400 / 1024 /
                    // 1024 gives "150", and anything under 1 MiB gives "0".
                    String mSize = Long.parseLong(getDownloadBean.getBody().get(0).getMediaSize()) / 1024 / 1024 + "";

                    if (!TextUtils.isEmpty(mUrl)) {//判断如果URL为空，则不加入下载队列
                        String mDownloadVideoEpisode;
                        // The series name comes from the first data item of the loaded episode
                        // bean. An empty string is used when nothing is loaded, as in
                        // single-program mode.
                        if (episodeBean != null && episodeBean.getBody() != null && episodeBean.getBody().getData().size() != 0 && episodeBean.getBody().getData().get(0).getName() != null) {
                            mDownloadVideoEpisode = episodeBean.getBody().getData().get(0).getName();
                        } else {
                            mDownloadVideoEpisode = "";
                        }
                        boolean needclothHat;
                        if (getDownloadBean.getBody().get(0).isNeedClothHat()) {
                            needclothHat = true;
                        } else {
                            needclothHat = false;
                        }
                        // The first argument after needclothHat is the grid position plus one,
                        // because here requestCode is the plain position and not the +301 code.
                        // usageCode and mediaType are the definition chosen at the moment of the
                        // tap.
                        DownloadManager.addDownloadListBean(context, downContentId, downName, usageCode, mediaType, downAssetID, mSize + "", mUrl, downEspID, true, imageUrl, mDownloadVideoEpisode, needclothHat, requestCode + 1, mDownloadVideoType, mDownloadVideoStyle, mDownloadVideoTitleValue, mDownloadVideoEpsAssetId, "");

                        // Recounts the queued records for the "my downloads" label after the new
                        // record is added.
                        List<UserDownloadBean> downloadPreparList = downloadBeanDao.queryBuilder()
                                .where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).list();
                        // Looks the record up again by asset ID. Only when one is found is a
                        // download actually started below.
                        List<UserDownloadBean> userDownloadBean1 = downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadMid.eq(downAssetID)).list();

                        UserDownloadBean votingBean = null;
                        if (userDownloadBean1.size() != 0) {
                            votingBean = userDownloadBean1.get(0);
                        }
                        btEnterDownloadActivity.setText(getString(R.string.mgpersonal_my_download_list) + "(" + downloadPreparList.size() + ")");

                        // Marks the tapped row as downloading. The remove and add at the same
                        // index keep iconName aligned with the episode list.
                        String[] s = iconName.get(requestCodeNo - 301);
                        s[1] = DOWNLOAD_LIST_TYPE_DOWNLOADING;
                        iconName.remove(requestCodeNo - 301);
                        iconName.add(requestCodeNo - 301, s);
                        downloadEpisodeAdapter.notifyDataSetChanged();
                        UiUtil.showMessage(getString(R.string.mgpersonal_has_add_to_chche_list));

                        // Downloads start at once when the user allows mobile-network downloads,
                        // or when on Wi-Fi. Otherwise the record stays queued and an alert offers
                        // to open the settings page.
                        if (votingBean != null) {
                            //判断用户设置
                            if (SettingManager.getInstance(getContext()).ismDownLoad2GState()) {
                                downFileStart(votingBean);
                            } else {
                                if (NetworkUtil.isWifi(getContext())) {//wifi下下载
                                    downFileStart(votingBean);
                                } else {//仅在wifi下下载
                                    if (mAlertPersonalSet == null) {
                                        mAlertPersonalSet = new AlertView(getString(R.string.mgpersonal_hint),
                                                getString(R.string.mgpersonal_download_net_setting),
                                                getString(R.string.mgpersonal_download_only_wifi),
                                                null, new String[]{getString(R.string.mgpersonal_to_setting)}, getContext(), AlertView.Style.Alert, new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Object o, int position) {
                                                if (position != -1) {
                                                    ActionBean actionByType = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                                                    actionByType.params.pageID = "MY_SET";
                                                    RouterRule.getInstance().processAction(getContext(), actionByType);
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
                        // An empty URL means nothing is queued; the user only sees the
                        // cannot-download toast.
                        Toast.makeText(context, getString(R.string.mgpersonal_video_cannot_download), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, getString(R.string.mgpersonal_add_cache_list_fail), Toast.LENGTH_SHORT).show();
                }
                // Releases the lock taken by lockUI in the grid click. It runs after both the
                // success path and the caught exception.
                unlockUI();
            }


            // The failure path also unlocks the UI, so a failed URL request never leaves the
            // screen blocked.
            @Override
            public void dataObjectFailed(BaseObject dataObject, int requestCode, JSONObject jsonObj) {
                unlockUI();
                Toast.makeText(context, getString(R.string.mgpersonal_add_cache_list_fail), Toast.LENGTH_SHORT).show();
            }
        });
        // Sends the request; the result arrives in the listener above.
        getDownLoadUrlObject.refresh();
    }

    /**
     * Hands the record to the presenter together with the service binder, which may still be null
     * if the service has not connected yet.
     */
    private void downFileStart(UserDownloadBean bean) {
        mPersonalDownLoadPresenter.updateDownLoad(bean, mDownLoadEpisodeBinder, 0, 0);
    }

    /*选集  请求*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InitDownLoadEpisodeMessage initDownLoadEpisodeMessage) {
        // When the message carries neither an episode ID nor a content ID, the static values last
        // set on DownLoadPopupWindow are used instead.
        if (TextUtils.isEmpty(initDownLoadEpisodeMessage.getmEpisode()) && TextUtils.isEmpty(initDownLoadEpisodeMessage.getmContentid())) {
            episode = DownLoadPopupWindow.episode;
            contentid = DownLoadPopupWindow.contentid;
        } else {
            episode = initDownLoadEpisodeMessage.getmEpisode();
            contentid = initDownLoadEpisodeMessage.getmContentid();
        }
        daoManager = DBManager.getInstance(context);
        downloadBeanDao = daoManager.getSession().getUserDownloadBeanDao();

        List<UserDownloadBean> userDownloadBeanList = downloadBeanDao.queryBuilder()
                .where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true))
                .list();

        // Without a contentid there is nothing to download, so the entry to the download list is
        // hidden.
        if (TextUtils.isEmpty(contentid)) {
            btEnterDownloadActivity.setVisibility(View.GONE);
        } else {
            btEnterDownloadActivity.setVisibility(View.VISIBLE);
            btEnterDownloadActivity.setText(getString(R.string.mgpersonal_my_download_list) + "(" + userDownloadBeanList.size() + ")");
        }

        mEpisodeCacheSize.setText(DeviceUtil.readSystem(getContext()));

        // An empty episode ID or the literal string "null" selects single-program mode. That mode
        // requests program info (1002) with one column; otherwise episode pages are loaded from
        // the current pageNumber.
        if (TextUtils.isEmpty(episode) || "null".equals(episode)) {
            downloadEpisodeAdapter = new DownloadEpisodeAdapter(getContext(), iconName, 0);
            HashMap<String, String> map = new HashMap<>();
            map.put("contids", contentid);
            gview.setNumColumns(1);
            getNetworkManager().get("program/v1/cont/program-infos", map, 1002, this);

        } else {
            downloadEpisodeAdapter = new DownloadEpisodeAdapter(getContext(), iconName, 1);
            loadListData(pageNumber);
        }
        gview.setAdapter(downloadEpisodeAdapter);
        gview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops at the bottom of an episode list while hasMore is true and
                // no page is loading, the next page is requested.
                // hasMore is recomputed from the accumulated row count after each page arrives.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && hasMore && !loadingPage
                        && !TextUtils.isEmpty(episode) && !"null".equals(episode)
                        && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    // The next zero-based page is derived from the rows already loaded, with 50
                    // rows per page: 100 rows give page 2.
                    pageNumber = iconName.size() / 50;
                    loadListData(pageNumber);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        // Row taps branch on the row state in s[1]. A free row requests a URL and a downloading
        // row is cancelled, while a cached row does nothing.
        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                UEMAgent.onItemClick(this, parent, view, position, id);
                final String[] s = iconName.get(position);
                // The UI stays locked until the URL callback calls unlockUI, which blocks repeat
                // taps while the request is in flight.
                if (!s[1].equals(DOWNLOAD_LIST_TYPE_DOWNLOADING) && !s[1].equals(DOWNLOAD_LIST_TYPE_CACHE)) {
                    lockUI(getString(R.string.mgpersonal_geting_download_url));
                    if (!TextUtils.isEmpty(episode) && !"null".equals(episode)) {
                        String mDownloadVideoImg = "";
                        // Series episodes offer only horizontal images, so empty strings fill the
                        // vertical slots of selectImageNoNull.
                        if (episodeBean.getBody().getData().get(0).getDatas().get(position).getPics() != null) {
                            mDownloadVideoImg = ImageUtil.selectImageNoNull("", "", episodeBean.getBody().getData().get(0).getDatas().get(position).getPics().getHighResolutionH(), episodeBean.getBody().getData().get(0).getDatas().get(position).getPics().getLowResolutionH());
                        }
                        // Sends the episode PID as content ID, the episode asset ID, the series
                        // EpsID and asset ID, and the program type as the video style.
                        getDownLoadUrl(position, episodeBean.getBody().getData().get(0).getDatas().get(position).getPID(),
                                episodeBean.getBody().getData().get(0).getDatas().get(position).getName(),
                                episodeBean.getBody().getData().get(0).getDatas().get(position).getAssetID(),
                                episodeBean.getBody().getData().get(0).getEpsID(),
                                usageCode, mediaType, mDownloadVideoImg, "",
                                episodeBean.getBody().getData().get(0).getProgramType(), 0,
                                episodeBean.getBody().getData().get(0).getAssetID());
                    } else {
                        String mDownloadVideoImg = "";
                        if (contentIDBean.getBody().getData().get(0).getPics() != null) {
                            mDownloadVideoImg = ImageUtil.selectImageNoNull(contentIDBean.getBody().getData().get(0).getPics().getHighResolutionV(), contentIDBean.getBody().getData().get(0).getPics().getLowResolutionV(), contentIDBean.getBody().getData().get(0).getPics().getHighResolutionH(), contentIDBean.getBody().getData().get(0).getPics().getLowResolutionH());
                        }
                        // A single program has no series ID, so empty strings take the episode-ID
                        // and series-asset-ID slots, and the program's videoType is passed.
                        getDownLoadUrl(position, contentid,
                                contentIDBean.getBody().getData().get(0).getName(),
                                contentIDBean.getBody().getData().get(0).getAssetID(),
                                "",
                                usageCode, mediaType, mDownloadVideoImg,
                                contentIDBean.getBody().getData().get(0).getVideoType(),
                                contentIDBean.getBody().getData().get(0).getProgramType(), 0, "");
                    }

                } else if (s[1].equals(DOWNLOAD_LIST_TYPE_DOWNLOADING)) {
                    // Cancels a queued episode. Its queued records are read first, because the
                    // delete below removes every record with this asset ID, queued or not. The
                    // stored position is then used to pause the FileDownloader task, and the
                    // partial file is deleted.
                    if (!TextUtils.isEmpty(episode) && !"null".equals(episode)) {
                        List<UserDownloadBean> downLoadList = downloadBeanDao.queryBuilder()
                                .where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true))
                                .where(UserDownloadBeanDao.Properties.DownloadMid.eq(episodeBean.getBody().getData().get(0).getDatas().get(position).getAssetID()))
                                .list();
                        // This greenDAO bulk delete runs directly in the database and leaves
                        // already-loaded entities attached, so the list read just above is still
                        // usable.
                        downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadMid.eq(episodeBean.getBody().getData().get(0).getDatas().get(position).getAssetID())).buildDelete().executeDeleteWithoutDetachingEntities();

                        // The partial file is expected at CACHE_FILE_ADRESS + "download/" +
                        // assetID + ".mp4.temp"; an asset ID of A1 gives
                        // ".../download/A1.mp4.temp".
                        String downloadPostion = GlobalParam.CACHE_FILE_ADRESS + "download" + File.separator + episodeBean.getBody().getData().get(0).getDatas().get(position).getAssetID() + ".mp4" + ".temp";

                        if (downLoadList != null && downLoadList.size() != 0) {
                            FileDownloader.getImpl().pause(downLoadList.get(0).getMDownloadPostion());
                        }
                        File file = new File(downloadPostion);
                        if (file.exists()) {
                            file.delete();
                        }
                    } else {
                        // Same cancel steps for the single program, keyed by its asset ID.
                        List<UserDownloadBean> downLoadList1 = downloadBeanDao.queryBuilder()
                                .where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true))
                                .where(UserDownloadBeanDao.Properties.DownloadMid.eq(contentIDBean.getBody().getData().get(0).getAssetID()))
                                .list();
                        downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadMid.eq(contentIDBean.getBody().getData().get(0).getAssetID())).buildDelete().executeDeleteWithoutDetachingEntities();

                        String downloadPostion = GlobalParam.CACHE_FILE_ADRESS + "download" + File.separator + contentIDBean.getBody().getData().get(0).getAssetID() + ".mp4" + ".temp";

                        if (downLoadList1 != null && downLoadList1.size() != 0) {
                            FileDownloader.getImpl().pause(downLoadList1.get(0).getMDownloadPostion());
                        }
                        File file = new File(downloadPostion);
                        if (file.exists()) {
                            file.delete();
                        }

                    }
                    // Recounts the queued records after the delete so the label drops by the
                    // removed entries.
                    List<UserDownloadBean> downloadPreparList = downloadBeanDao.queryBuilder()
                            .where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).list();
                    btEnterDownloadActivity.setText(getString(R.string.mgpersonal_my_download_list) + "(" + downloadPreparList.size() + ")");

                    // Puts the row back to the free state so it can be tapped to download again.
                    s[1] = DOWNLOAD_LIST_TYPE_NULL;
                    iconName.remove(position);
                    iconName.add(position, s);
                    downloadEpisodeAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Locks the UI and sets loadingPage before the request; both are cleared in onSuccess or
     * onFailure for request 1001.
     */
    private void loadListData(int pageNumber) {


        lockUI(getString(R.string.mgpersonal_please_wait));
        loadingPage = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("epsIDS", episode);
        // The page size must match the division by 50 in the scroll listener, or page numbers
        // would skip or repeat rows.
        map.put("pageSize", "50");
        map.put("pageNumber", pageNumber + "");
        getNetworkManager().get("program/v1/cont/episode-infos", map, 1001, this);
    }


    /**
     * One String[2] per visible row: label, then state. The state is
     * DOWNLOAD_LIST_TYPE_DOWNLOADING, DOWNLOAD_LIST_TYPE_CACHE or empty, and the index equals the
     * grid position.
     */
    private List<String[]> iconName = new ArrayList<String[]>();


    /**
     * Dispatches on the request code. Every branch ends in the single unlockUI call after the
     * switch.
     */
    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession networkSession, int requestCode, String networkResult) {
        switch (requestCode) {

            case 1001:
                // Cleared before parsing, so a malformed page still lets the scroll listener try
                // again.
                loadingPage = false;
                try {
                    EpisodeBean episodeBeans = new Gson().fromJson(networkResult, EpisodeBean.class);
                    if (episodeBeans != null) {
                        List<EpisodeBean.BodyBean.DataBean> data = episodeBeans.getBody().getData();
                        List<EpisodeBean.BodyBean.DataBean.DatasBean> datas = null;
                        if (data != null) {
                            // Only the first data item carries the episode list.
                            datas = data.get(0).getDatas();
                        }
                        if (datas != null) {
                            if (episodeBean == null) {
                                episodeBean = episodeBeans;
                            } else {
                                episodeBean.getBody().getData().get(0).getDatas().addAll(datas);
                            }
                        }

                        if ("VARIETY_SHOW" .equals(episodeBean.getBody().getData().get(0).getProgramType())) {
                            downloadEpisodeAdapter.setmType(0);
                        }

                        // Rebuilds all rows from the accumulated episode list and then gives the
                        // adapter the updated bean.
                        getEpisodeSelectData();
                        downloadEpisodeAdapter.setEpisodeBeanData(episodeBean);
                        downloadEpisodeAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs even if parsing failed above, and it reads the first item of the
                // stored bean when one exists. The first episode's PID is used to fetch the list of
                // download rates (request 304).
                if (episodeBean != null && !episodeBean.getBody().getData().get(0).getDatas().isEmpty() && episodeBean.getBody().getData().get(0).getDatas().get(0).getPID() != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("contId", episodeBean.getBody().getData().get(0).getDatas().get(0).getPID());
                    map.put("download", "0");
                    RetrofitNetworkManager.getInstance(context, Constants.NETWORK_BASE_URL_HTTPS, true).get("playurl/v1/media/list/", map, 304, PersonalCenterUserEpisodeSelectFragment.this);
                }
                break;

            // The rate request is sent with contentid even when parsing the program info fails.
            case 1002:
                try {
                    contentIDBean = new Gson().fromJson(networkResult, ContentIDBean.class);
                    getContentidSelectData();
                    downloadEpisodeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("contId", contentid);
                map.put("download", "0");
                RetrofitNetworkManager.getInstance(context, Constants.NETWORK_BASE_URL_HTTPS, true).get("playurl/v1/media/list/", map, 304, PersonalCenterUserEpisodeSelectFragment.this);
                break;

            // Rates arrive after either list request; getRateView then sets the default definition
            // and the popup handler.
            case 304:
                try {
                    downloadRateBean = new Gson().fromJson(networkResult, DownloadRateBean.class);
                    getRateView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        unlockUI();
    }

    /**
     * Only request 1001 resets loadingPage, which re-enables paging by scroll. The retry hint is
     * shown for every failed request.
     */
    @Override
    public void onFailure(NetworkManager networkManager, NetworkSession networkSession, int requestCode, String networkResult) {
        unlockUI();
        if (requestCode == 1001) {
            loadingPage = false;
        }
        Toast.makeText(context, getString(R.string.mgpersonal_get_download_list_fail_click_retry), Toast.LENGTH_SHORT).show();
    }

    //按选择的清晰度设置usageCode和mediaType
    private void setDefinitionTv() {
        // definitionChooseindex counts from 1 here, so its default of 1 reads the first rate.
        usageCode = downloadRateBean.getBody().get(definitionChooseindex - 1).getUsageCode();
        mediaType = downloadRateBean.getBody().get(definitionChooseindex - 1).getMediaType();
    }

    /**
     * Rebuilds every row from the loaded episodes and the database records tied to this series.
     * The downloading check runs after the cache check, so a PID found in both lists ends up
     * marked as downloading.
     */
    private void getEpisodeSelectData() {
        iconName.clear();
        if (episodeBean != null) {
            // When the server sends no count, the previous totalCountList is kept.
            String totalCount = episodeBean.getBody().getData().get(0).getTotalCount();
            if (!TextUtils.isEmpty(totalCount)) {
                totalCountList = Integer.valueOf(totalCount);
            }
            userDownloadCacheBean = downloadBeanDao.queryBuilder()
                    .where(UserDownloadBeanDao.Properties.DownloadFileList.eq(false))
                    .where(UserDownloadBeanDao.Properties.DownloadFileEpisodeId.eq(episode)).list();

            userDownloadListBean = downloadBeanDao.queryBuilder()
                    .where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true))
                    .where(UserDownloadBeanDao.Properties.DownloadFileEpisodeId.eq(episode)).list();

            for (int i = 0; i < episodeBean.getBody().getData().get(0).getDatas().size(); i++) {
                String[] s = new String[2];
                // Variety shows are labelled by episode name in one column. Other series use the
                // 1-based position, so row 0 shows "1".
                if ("VARIETY_SHOW".equals(episodeBean.getBody().getData().get(0).getProgramType())) {
                    s[0] = episodeBean.getBody().getData().get(0).getDatas().get(i).getName();
                    gview.setNumColumns(1);
                } else {
                    s[0] = "" + (i + 1);
                }
                s[1] = "";

                for (int j = 0; j < userDownloadCacheBean.size(); j++) {
                    if (episodeBean.getBody().getData().get(0).getDatas().get(i).getPID().equals(userDownloadCacheBean.get(j).getDownloadContentId())) {
                        s[1] = DOWNLOAD_LIST_TYPE_CACHE;
                        break;
                    }
                }

                for (int k = 0; k < userDownloadListBean.size(); k++) {
                    if (episodeBean.getBody().getData().get(0).getDatas().get(i).getPID().equals(userDownloadListBean.get(k).getDownloadContentId())) {
                        s[1] = DOWNLOAD_LIST_TYPE_DOWNLOADING;
                        break;
                    }
                }

                iconName.add(s);
            }

            // With 100 rows of a 120-episode series, hasMore stays true; at 120 rows it turns
            // false and scrolling stops requesting pages.
            if (iconName.size() < totalCountList) {
                hasMore = true;
            } else {
                hasMore = false;
            }

        }
    }

    /*popup设置空白处颜色*/
    public static void setBackgroundAlpha(Activity act, float bgAlpha) {
        // Sets the window alpha. At exactly 1 it also clears FLAG_DIM_BEHIND, which restores the
        // normal background after a popup.
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        act.getWindow().setAttributes(lp);
    }

    /*清晰度选择*/
    private void getRateView() {
        // Runs after each rate response, replacing the click listener on the sharpness row and
        // defaulting the definition only while none is chosen.
        if (downloadRateBean != null) {

            mRlsharpness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    // Ignores a tap when KeyBoardUtil.isFastClick reports true, so a double tap
                    // does not stack popups.
                    if (KeyBoardUtil.isFastClick()) {
                        return;
                    }

                    View contentView = getActivity().getLayoutInflater().inflate(R.layout.listview_spinner, null);
                    int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
                    // The popup is a quarter of the screen wide. A height of -2 is WRAP_CONTENT,
                    // and the true argument makes it focusable so outside taps can dismiss it.
                    pw = new PopupWindow(contentView, screenWidth / 4, -2, true);
                    pw.setBackgroundDrawable(new ColorDrawable(0xb0000000));
                    pw.setFocusable(true);
                    pw.showAsDropDown(mChoseDefinitionSelect, -20, 0);
                    ListView lv = (ListView) contentView.findViewById(R.id.list_itemview);

                    PersonalEpisodeRateAdapter arrayAdapter = new PersonalEpisodeRateAdapter(getActivity(), downloadRateBean.getBody());
                    lv.setAdapter(arrayAdapter);

                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            UEMAgent.onItemClick(this, parent, view, position, id);
                            // A chosen rate changes only the next URL requests; records already
                            // queued keep the definition they were added with.
                            mChoseDefinitionSelect.setText("" + downloadRateBean.getBody().get(position).getRateDesc());
                            usageCode = downloadRateBean.getBody().get(position).getUsageCode();
                            mediaType = downloadRateBean.getBody().get(position).getMediaType();
                            // Dismisses the popup and resets the activity background alpha to
                            // fully opaque.
                            if (pw != null) {
                                pw.dismiss();
                                //控制所有背景色
                                setBackgroundAlpha(getActivity(), 1.0f);
                            }
                        }
                    });
                }
            });

            // While no rate has been chosen yet, the saved definition setting is used as a 0-based
            // index into the rate list and is clamped to the last entry. For example, a setting of
            // 3 with only 2 rates picks index 1.
            if (TextUtils.isEmpty(usageCode) && SettingManager.getInstance(getContext()).getmDownLoadDefinitionState() >= downloadRateBean.getBody().size()) {
                usageCode = downloadRateBean.getBody().get(downloadRateBean.getBody().size() - 1).getUsageCode();
                mediaType = downloadRateBean.getBody().get(downloadRateBean.getBody().size() - 1).getMediaType();
                mChoseDefinitionSelect.setText("" + downloadRateBean.getBody().get(downloadRateBean.getBody().size() - 1).getRateDesc());
            } else if (TextUtils.isEmpty(usageCode)) {
                // A saved setting inside the list range is used directly as the zero-based index.
                usageCode = downloadRateBean.getBody().get(SettingManager.getInstance(getContext()).getmDownLoadDefinitionState()).getUsageCode();
                mediaType = downloadRateBean.getBody().get(SettingManager.getInstance(getContext()).getmDownLoadDefinitionState()).getMediaType();
                mChoseDefinitionSelect.setText("" + downloadRateBean.getBody().get(SettingManager.getInstance(getContext()).getmDownLoadDefinitionState()).getRateDesc());
            }
        }
    }

    /**
     * Builds the single row for the current program from records whose DownloadContentId equals
     * contentid. As in series mode, a record marked downloading overrides a cached one.
     */
    private void getContentidSelectData() {
        iconName.clear();
        if (contentIDBean != null) {
            daoManager = DBManager.getInstance(context);
            downloadBeanDao = daoManager.getSession().getUserDownloadBeanDao();

            userDownloadCacheBean = downloadBeanDao.queryBuilder()
                    .where(UserDownloadBeanDao.Properties.DownloadFileList.eq(false))
                    .where(UserDownloadBeanDao.Properties.DownloadContentId.eq(contentid)).list();

            userDownloadListBean = downloadBeanDao.queryBuilder()
                    .where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true))
                    .where(UserDownloadBeanDao.Properties.DownloadContentId.eq(contentid)).list();

            String[] s = new String[2];
            s[0] = contentIDBean.getBody().getData().get(0).getName();
            s[1] = "";
            for (int j = 0; j < userDownloadCacheBean.size(); j++) {
                if (contentid.equals(userDownloadCacheBean.get(j).getDownloadContentId())) {
                    s[1] = DOWNLOAD_LIST_TYPE_CACHE;
                    break;
                }
            }

            for (int k = 0; k < userDownloadListBean.size(); k++) {
                if (contentid.equals(userDownloadListBean.get(k).getDownloadContentId())) {
                    s[1] = DOWNLOAD_LIST_TYPE_DOWNLOADING;
                    break;
                }
            }
            iconName.add(s);
        }
    }

    /**
     * Rebuilds rows and the download count from the database on every resume, so changes made on
     * other screens, such as the cache list, show up here. This relies on downloadBeanDao being
     * set in onCreateBM.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(episode) || "null".equals(episode)) {
            getContentidSelectData();
        } else {
            getEpisodeSelectData();
        }

        List<UserDownloadBean> downloadPreparList = downloadBeanDao.queryBuilder()
                .where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).list();
        btEnterDownloadActivity.setText(getString(R.string.mgpersonal_my_download_list) + "(" + downloadPreparList.size() + ")");
        if (downloadEpisodeAdapter != null) {
            downloadEpisodeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Row state codes stored in s[1] of each iconName entry; an empty string means the row is free
     * to download.
     */
    private static final String DOWNLOAD_LIST_TYPE_DOWNLOADING = "1";
    private static final String DOWNLOAD_LIST_TYPE_CACHE = "2";
    private static final String DOWNLOAD_LIST_TYPE_NULL = "";

    /**
     * Any other download type is ignored. On completion, rows are rebuilt from the database so a
     * finished item moves to the cached state, and the count label and adapter are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpadteDownloadMessage upadteDownloadMessage) {
        // -3: download completed
        if (upadteDownloadMessage.downloadType == -3) {
            if (TextUtils.isEmpty(episode) || "null".equals(episode)) {
                getContentidSelectData();
            } else {
                getEpisodeSelectData();
            }
            List<UserDownloadBean> downloadPreparList = downloadBeanDao.queryBuilder()
                    .where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).list();
            btEnterDownloadActivity.setText(getString(R.string.mgpersonal_my_download_list) + "(" + downloadPreparList.size() + ")");
            downloadEpisodeAdapter.notifyDataSetChanged();
            UiUtil.showMessage(getString(R.string.mgpersonal_cache_complete));
        }
    }
}
