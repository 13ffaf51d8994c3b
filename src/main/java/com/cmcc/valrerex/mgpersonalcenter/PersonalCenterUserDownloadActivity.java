/*
 * Shows the downloads kept in the local database that are still flagged as in the download list,
 * and lets the user start or stop each one, delete rows by swipe or by checkbox, and watch their
 * progress. initView loads the rows through the DAO, sizes the per-row state array to match, binds
 * to DownloadService and wires up the list listeners. A tap sends a request for a download URL.
 * onSuccess passes that URL to the service binder, and the service's progress, completion and
 * pause events come back through EventBus into onMessageEvent. downLoadInfos, bStateDownload and
 * the adapter positions are all indexed by row, so every removal also shifts the state array to
 * keep them lined up.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.dbgen.UserDownloadBeanDao;
import com.cmcc.valrerex.foundation.download.bean.GetDownloadBean;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.DownloadListAdapter;
import com.cmcc.valrerex.mgpersonalcenter.adapter.OnItemDeleteListener;
import com.cmcc.valrerex.mgpersonalcenter.message.UpadteDownloadMessage;
import com.cmcc.valrerex.mgpersonalcenter.service.DownloadService;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import de.timroes.android.listview.EnhancedListView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class PersonalCenterUserDownloadActivity extends BaseActivity implements NetworkManager.Callback {
    @BindView(R2.id.custom_bar_bt)
    ToggleButton mCustomDelMV;
    @BindView(R2.id.personal_center_download_list)
    // 缓存列表
            EnhancedListView mListView;
    @BindView(R2.id.download_download_del_linear)
    LinearLayout mCacheDownDelLinear;

    @BindView(R2.id.download_del_select_bt)
    Button cacheDelSelectButton;

    @BindView(R2.id.down_more_bt)
    LinearLayout downMoreLinear;
    @BindView(R2.id.down_list_bt_all)
    RelativeLayout downListBtAll;

    @BindView(R2.id.personal_center_title_tv)
    TextView mPersonalCenterTitleTV;

    /**
     * Holds one flag per row, indexed by adapter position. Its length is fixed in initView, so a
     * removal shifts the later entries left rather than shrinking the array.
     */
    private boolean[] bStateDownload;   //下载起始状态
    /**
     * Maps each outstanding URL request id to the row item it was sent for. onSuccess and
     * onFailure both remove the entry, so a response whose id is not found here is ignored.
     */
    private final HashMap<Integer, UserDownloadBean> pendingRequests = new HashMap<>();
    /**
     * Holds the next request id to hand out and is incremented after each use. The first tap sends
     * 301, the second 302, and so on.
     */
    private int nextRequestId = 301;
    private MultiTypeAdapter adapter;
    private Items items;

    private User personalCenterUser;
    private UserService userService;
    /**
     * Stays null until onServiceConnected runs. onSuccess calls startDownload on it inside its try
     * block.
     */
    private DownloadService.ServiceBinder myBinder;

    Context context;
    private boolean bAllSelect = false; // 全选
    DownloadListAdapter downAdapter;        //缓存列表的适配器
    JSONArray downLoadListArray = new JSONArray();
    List<UserDownloadBean> downLoadInfos = new ArrayList<>();
    DBManager daoManager;
    UserDownloadBeanDao downloadBeanDao;

    @Autowired(name = "downInfoList")
    public String downLoadInfoArray;


    private ServiceConnection connection = new ServiceConnection() {


        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts on the assumption that DownloadService returns its own ServiceBinder from
            // onBind.
            myBinder = (DownloadService.ServiceBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    //标记是否全选
    @OnClick(R2.id.download_del_select_bt)
    public void setDelSelectBT() {
        // Flips the select-all state and applies it to every row's checkbox: false becomes true
        // and checks all rows, and the next tap clears them all again.
        bAllSelect = !bAllSelect;
        for (int i = 0; i < downAdapter.getCount(); i++) {
            downAdapter.updateCheckBoxCheck(bAllSelect, i, mListView);
        }
        // The label names the action the next tap will perform, not the current state.
        cacheDelSelectButton.setText(bAllSelect ? getString(R.string.mgpersonal_cancel_select_all) : getString(R.string.mgpersonal_select_all));

    }

    //删除选中的缓存框
    @OnClick(R2.id.download_del_bt)
    public void collectDelTVonClick() {
        showNormalDialog();
    }

    //弹出删除选中Dialog
    private void showNormalDialog() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(PersonalCenterUserDownloadActivity.this);
        normalDialog.setTitle(getString(R.string.mgpersonal_hint));
        normalDialog.setMessage(getString(R.string.mgpersonal_delete_selected_collection));
        normalDialog.setPositiveButton(getString(R.string.mgpersonal_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UEMAgent.onClick(this, dialog, which);
                        // Takes the size before the loop starts, because delCacheFile shrinks
                        // downLoadInfos while the loop runs.
                        int size = downLoadInfos.size();
                        // 从后往前删除，避免删除后下标错位
                        for (int i = size - 1; i >= 0; i--) {
                            // The checked state is read back from the row views through the
                            // adapter, not from the data list.
                            if (downAdapter.getCheckBoxCheck(i, mListView)) {
                                delCacheFile(i);
                                // Unchecking the edit toggle and running delMVBt hides the delete
                                // bar and the checkboxes.
                                mCustomDelMV.setChecked(false);
                                delMVBt();
                            }
                        }
                        // Refreshes the list once, after all the checked rows have been removed.
                        downAdapter.notifyDataSetChanged();
                    }
                });
        normalDialog.setNegativeButton(getString(R.string.mgpersonal_close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UEMAgent.onClick(this, dialog, which);
                        // 按钮取消
                    }
                });
        // 显示
        normalDialog.show();
    }



    @Override
    protected void initView() {
        setContentView(R.layout.activity_personal_center_download);
        mPersonalCenterTitleTV.setText(getString(R.string.mgpersonal_cacheing));
        mCustomDelMV.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this, DownloadService.class);
        // Binding is asynchronous, so myBinder is only filled in later by the connection callback.
        bindService(intent, connection, BIND_AUTO_CREATE);
        downMoreLinear.setVisibility(View.GONE);
        downListBtAll.setVisibility(View.VISIBLE);
        // Must run before the state array and the adapter are built, because it replaces
        // downLoadInfos and both of those are sized from or handed that list.
        getDownLoadListData();
        bStateDownload = new boolean[downLoadInfos.size()];
        // Hides the list when the database returned no rows.
        updateCacheEmpty();
        downAdapter = new DownloadListAdapter(this, downLoadInfos);
        mListView.setAdapter(downAdapter);
        downAdapter.notifyDataSetChanged();
        // 删除操作
        mListView.setDismissCallback(new EnhancedListView.OnDismissCallback() {
            public EnhancedListView.Undoable onDismiss(final EnhancedListView listView,
                                                       final int pos) {
                // A swipe deletes the database row, the in-memory entry, the state flag and the
                // temp file through the same path as the bulk delete.
                delCacheFile(pos);
                downAdapter.notifyDataSetChanged();
                // Returning null offers no undo for the swiped row.
                return null;
            }
        });
        mListView.enableSwipeToDismiss(); // 设置侧滑删除
        // 下载事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UEMAgent.onItemClick(this, parent, view, position, id);

                // A tap toggles that row's start state and requests a new URL for it.
                downloadListDownload(position);

            }
        });
        //监听
        downAdapter.setOnItemDeleteClickListener(new OnItemDeleteListener() {
            @Override
            public void onDeleteClick(int position, boolean isChecked) {

            }
        });
    }

    private void delCacheFile(int pos) {
        // The item is fetched before any removal so that its mid is still available for the
        // database delete and the file path.
        UserDownloadBean item = (UserDownloadBean) downAdapter.getItem(pos);
        //删除数据库的
        downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadMid.eq(item.getDownloadMid())).buildDelete()
                .executeDeleteWithoutDetachingEntities();

        downLoadInfos.remove(item);
        // Shifts the flags so that index pos and above still line up with the shortened list.
        removeDownloadState(pos);
        // 删除临时缓存文件
        File cacheFile = new File(GlobalParam.CACHE_FILE_ADRESS + item.getDownloadMid() + ".temp"); // 缓存地址
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        updateCacheEmpty();
    }

    //开始与暂停控制
    private void downloadListDownload(int position) {
        // Each tap flips this row's flag and requests a fresh download URL. Each request gets its
        // own id, starting at 301, and onSuccess maps it back to the row's item.
        bStateDownload[position] = !bStateDownload[position];
        UserDownloadBean item = (UserDownloadBean) (downAdapter.getItem(position));

        // Updates the row's start/pause display to the flag's new value.
        downAdapter.setDownValue(position, mListView, bStateDownload[position]);
        HashMap<String, String> map = new HashMap<>();
        map.put("contIds", item.getDownloadContentId());
        map.put("uc", "54");
        map.put("mt", "10");

        // Records the item under a fresh id, so responses that arrive out of order still find the
        // right row.
        int requestId = nextRequestId++;
        pendingRequests.put(requestId, item);
        // The response arrives later through onSuccess or onFailure with this requestId.
        RetrofitNetworkManager.getInstance(this, Constants.NETWORK_BASE_URL_HTTPS, true)
                .get("playurl/v1/down/downurl/", map, requestId, this);
    }

    private void removeDownloadState(int pos) {
        // Example with length 4 and pos 1: entries 2 and 3 move into slots 1 and 2.
        System.arraycopy(bStateDownload, pos + 1, bStateDownload, pos, bStateDownload.length - pos - 1);
        // The freed last slot is cleared so that no stale flag is left past the end of the shorter
        // list.
        bStateDownload[bStateDownload.length - 1] = false;
    }


    private void updateCacheEmpty() {
        if (downLoadInfos.size() != 0) {
            mListView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.GONE);
        }

    }

    public void getDownLoadListData() {
        // Uses the context field that createDataObject assigns.
        daoManager = DBManager.getInstance(context);
        downloadBeanDao = daoManager.getSession().getUserDownloadBeanDao();

        // Loads only the rows whose DownloadFileList is true. Completed items are saved with false
        // in onMessageEvent, so they do not appear here.
        List<UserDownloadBean> listDown = downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).list();
        downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(false)).list();
        downLoadInfos = listDown;
    }

    @Override
    protected BaseObject createDataObject() {
        // Stores the activity as the context that getDownLoadListData passes to DBManager.
        context = this;
        return null;
    }

    @OnClick(R2.id.custom_bar_bt)
    public void delMVBt() {
        // Checked means edit mode: the delete bar and every row's checkbox are shown. Unchecked
        // hides them both.
        mCacheDownDelLinear.setVisibility(mCustomDelMV.isChecked() ? View.VISIBLE : View.GONE);
        for (int i = 0; i < downAdapter.getCount(); i++) {
            downAdapter.updateCheckBoxVisible(mCustomDelMV.isChecked() ? View.VISIBLE : View.GONE, i, mListView);
        }
        mCustomDelMV.setTextOff(getString(R.string.mgpersonal_edit));
        mCustomDelMV.setTextOn(getString(R.string.mgpersonal_cancel));
    }

    @Override
    protected boolean isBindParam() {
        return true;
    }

    @OnClick(R2.id.back_personal_center_bt)
    public void backPersonalCenterBT() {
        // Closes the page. onDestroyBM then unbinds the service and unregisters from EventBus.
        finish();
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void onSuccess(NetworkManager manager, NetworkSession session, int requestID,
                          String json) {
        /*
            返回结果
         */
        // Looks up the item that downloadListDownload stored for this request id.
        UserDownloadBean item = pendingRequests.remove(requestID);
        // The id is no longer pending, for example because it was already handled or had failed.
        if (item == null) {
            return;
        }
        Gson gson = new Gson();
        try {
            GetDownloadBean bean = gson.fromJson(json, GetDownloadBean.class);
            // Falls back to 6000 when the first body entry has an empty media size. Otherwise the
            // string is parsed, so "2048" becomes 2048.
            long size = TextUtils.isEmpty(bean.getBody().get(0).getMediaSize()) ? 6000 : Long.parseLong(bean.getBody().get(0).getMediaSize());
            String downLoadUrl = bean.getBody().get(0).getUrl();
            myBinder.startDownload(item.getDownloadContentId(), downLoadUrl, "test", item.getDownloadMid(), daoManager, this, size, 0, item.getDownloadName(), item.getDownloadImageUrl());
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, such as bad JSON, an empty body or a missing binder, the row holding
            // this exact item is found by identity and reset to not started.
            for (int i = 0; i < downAdapter.getCount(); i++) {
                if (downAdapter.getItem(i) == item) {
                    bStateDownload[i] = false;
                    downAdapter.setDownValue(i, mListView, false);
                }
            }
        }

    }


    @Override
    public void refreshUI(BaseObject dataObject, int methodID) {

    }

    @Override
    public void onFailure(NetworkManager manager, NetworkSession session, int requestID,
                          String message) {
        // A failure only forgets the id. The row's flag and display keep whatever the tap set.
        pendingRequests.remove(requestID);
    }


    @Override
    protected void onDestroyBM() {
        // The guard avoids unregistering when onStartBM never registered this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Pairs with the bindService call in initView.
        unbindService(connection);
    }

    /**
     * 在启动时注册
     */
    @Override
    protected void onStartBM() {
        // The guard keeps repeated starts from registering the activity twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //收到数据更新的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpadteDownloadMessage message) {
        // Type 1 is a progress update for every row whose content id matches.
        if (message.downloadType == 1) {
            double current = message.current;
            double total = message.total;
            //监听处理 更新 进度条
            for (int i = 0; i < downAdapter.getCount(); i++) {
                UserDownloadBean item = (UserDownloadBean) downAdapter.getItem(i);
                if (item.getDownloadContentId().equals(message.contentid)) {
                    // Example: current 512 and total 1024 give (512 / 1024) * 100 = 50 percent.
                    downAdapter.setProgressBar(i, mListView, (int) ((current / total) * 100));
                    downAdapter.setDownSize(i, mListView, message.total / (1024 * 1024), message.current / (1024 * 1024));
                    // Speed is computed as size divided by time, times a fixed factor.
                    float mMultiple = (float) message.size / message.time * 0.0009536743F;

                    // The pattern "##0.00" always prints two decimals: 1.5 becomes "1.50" and 3
                    // becomes "3.00".
                    DecimalFormat df = new DecimalFormat("##0.00");//改成2位小数

                    String down = df.format(mMultiple * 2) + "MB/S"; //放大倍数 实际下载速度/2

                    downAdapter.setDownSpeed(i, mListView, "" + down);
                }
            }
        } else if (message.downloadType == 2) {
            // Walks backwards so that removing row i does not shift the rows still to be visited.
            for (int i = downAdapter.getCount() - 1; i >= 0; i--) {
                UserDownloadBean item = (UserDownloadBean) downAdapter.getItem(i);
                if (item.getDownloadMid().equals(message.result.getName())) {
                    downAdapter.setProgressBar(i, mListView, 0);
                    downAdapter.remove(i);
                    removeDownloadState(i);
                    // Saves the item with DownloadFileList set to false, so getDownLoadListData
                    // leaves it out next time.
                    item.setDownloadFileList(false);
                    downloadBeanDao.insertOrReplace(item);
                    downloadBeanDao.loadAll();
                }
            }
        } else if (message.downloadType == 3) {
            for (int i = 0; i < downAdapter.getCount(); i++) {
                UserDownloadBean item = (UserDownloadBean) downAdapter.getItem(i);
                if (item.getDownloadContentId().equals(message.contentid)) {
                    bStateDownload[i] = false;
                    downAdapter.setDownValue(i, mListView, false);
                }
            }
        }
    }

    @OnClick(R2.id.download_all_pause_bt)
    public void btDownloadAllPause() {

    }
}
