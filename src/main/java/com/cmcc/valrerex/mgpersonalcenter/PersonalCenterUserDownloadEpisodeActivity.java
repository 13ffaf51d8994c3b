/*
 * Lists the downloaded items of one episode and lets the user play, select and delete them.
 * initView reads the episode id from router slot 1 and loads matching rows from the download
 * table. It then builds the adapter and a parallel Vector of DownLoadListItemModel, one per row by
 * index, which holds each checkbox's visibility and check state. The edit toggle, the select-all
 * button and the delete button all update that Vector and the adapter together. A confirmed
 * deletion walks the rows from the end, removing the database row, list entry and file. It then
 * rebuilds the Vector to the new size.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.dbgen.UserDownloadBeanDao;
import com.cmcc.valrerex.foundation.download.DownloadManager;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.adapter.DownloadListAdapter;
import com.cmcc.valrerex.mgpersonalcenter.adapter.OnItemDeleteListener;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.DownLoadListItemModel;
import com.liulishuo.filedownloader.FileDownloader;
import com.zendarel.uem.amberio.UEMAgent;

import de.timroes.android.listview.EnhancedListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Implements AlertView's OnItemClickListener so the delete confirmation dialog reports its button
 * presses to onItemClick below.
 */
@Route(
    path = "/personal/episode"
)
public class PersonalCenterUserDownloadEpisodeActivity extends BaseActivity implements OnItemClickListener{

    @BindView(R2.id.down_more_bt)
    LinearLayout downMoreLinear;
    @BindView(R2.id.down_list_bt_all)
    RelativeLayout downListBtAll;
    @BindView(R2.id.download_del_select_bt)
    Button cacheDelSelectButton;

    @BindView(R2.id.personal_center_download_list)
    EnhancedListView mListView;

    @BindView(R2.id.personal_center_title_tv)
    TextView mPersonalCenterTitleTV;

    @BindView(R2.id.custom_bar_bt)
    ToggleButton mCustomDelMV;

    @BindView(R2.id.download_download_del_linear)
    LinearLayout cacheDownDelLinear;

    /**
     * Built once in initView; initDownLoadListItemVector calls it, so the Vector can only be sized
     * after this exists.
     */
    DownloadListAdapter mDownAdapter;

    /**
     * Built lazily by collectDelTVonClick and set back to null after a confirmed deletion, so the
     * next deletion creates a fresh dialog.
     */
    private AlertView mAlertDelDownLoadEpisode;

    boolean bStateDownload = false;

    private MultiTypeAdapter adapter;
    private Items items;
    Context mContext;
    public String downInfoEpisodeId;
    /**
     * Taken from the first sorted entry's name; it replaces the default title and is passed to the
     * episode select screen in slot 3.
     */
    public String contentName;

    UserDownloadBeanDao downloadBeanDao;
    List<UserDownloadBean> downLoadInfos = new ArrayList<>();

    private User personalCenterUser;
    private UserService userService;

    /**
     * Indexed like the adapter rows: entry i holds the checkbox state of row i, and loops up to
     * mDownAdapter.getCount() read it with get(i), so it must hold at least that many entries.
     */
    private Vector mDownLoadListItemVector = new Vector();

    /**
     * Flipped by each press of the select-all button; true means the last press checked every row.
     */
    private boolean bAllSelect = false;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_personal_center_download);

        // Default title, replaced below when the loaded list yields a content name.
        mPersonalCenterTitleTV.setText(getString(R.string.mgpersonal_video_collect_cache));

        mCustomDelMV.setVisibility(View.VISIBLE);

        mContext = this;

        // Must be set before getDownLoadListData, whose query filters on this id.
        downInfoEpisodeId = String.valueOf(getParam(1));

        downMoreLinear.setVisibility(View.VISIBLE);
        downListBtAll.setVisibility(View.GONE);

        // Also sets contentName as a side effect, which the title check right after relies on.
        getDownLoadListData();

        if(!TextUtils.isEmpty(contentName)){
            mPersonalCenterTitleTV.setText(contentName);
        }
        updateCacheEmpty();

        // Guards against building the adapter and its listeners more than once.
        if (mDownAdapter == null){
            mDownAdapter = new DownloadListAdapter(this,downLoadInfos);

            mListView.setAdapter(mDownAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    UEMAgent.onItemClick(this, parent, view, position, id);
                    UserDownloadBean bean = (UserDownloadBean) mDownAdapter.getItem(position);
                    // Prefers the file under "test", then the one under "download"; if neither
                    // exists the "test" path is still used (see getDownloadFilePath).
                    String feedPath = getDownloadFilePath(GlobalParam.CACHE_FILE_ADRESS + "test" + File.separator + bean.getDownloadMid() + ".mp4", GlobalParam.CACHE_FILE_ADRESS + "download" + File.separator + bean.getDownloadMid() + ".mp4");
                    // The detail page receives the content id through the action and the file
                    // path, name and other values through RouterParams slots keyed by the detail
                    // activity's class name.
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                    actionBean.params.contentID = bean.getDownloadContentId();
                    actionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity",4,feedPath);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity",8,bean.getDownloadName());
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity",6,Boolean.TRUE);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity",10,bean.getNeedClothHat());
                    RouterRule.getInstance().processAction(mContext, actionBean);
                }
            });
            // The row index from the adapter is used directly as the Vector index, then the whole
            // Vector is pushed back so redrawn rows keep their check state.
            mDownAdapter.setOnItemDeleteClickListener(new OnItemDeleteListener() {
                @Override
                public void onDeleteClick(int i,boolean isChecked) {
                    ((DownLoadListItemModel)mDownLoadListItemVector.get(i)).setItemCheck(isChecked);
                    mDownAdapter.updateDataVector(mDownLoadListItemVector);
                }
            });

            // Runs after the adapter exists because initDownLoadListItemVector hands the Vector to
            // it.
            initDownLoadListItemVector(downLoadInfos.size());
        }

    }
    /**
     * Clears the Vector and refills it with one hidden, unchecked model per row. For example, size
     * 3 gives three fresh models, and any earlier check marks are lost. It then pushes the Vector
     * to the adapter, which must already be built.
     */
    public void initDownLoadListItemVector(int size) {
        if(mDownLoadListItemVector != null)
        {
            mDownLoadListItemVector.clear();
        }
        for(int index = 0; index < size; index++)
        {
            DownLoadListItemModel downModel = new DownLoadListItemModel(View.GONE,false,0);
            mDownLoadListItemVector.add(downModel);
        }
        mDownAdapter.updateDataVector(mDownLoadListItemVector);
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int tag) {

    }

    /**
     * The list is shown only while it has at least one entry.
     */
    private void updateCacheEmpty() {
        if(downLoadInfos.size() != 0){

            mListView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.GONE);

        }
    }

    /**
     * Queries rows whose DownloadFileList is false and whose DownloadFileEpisodeId equals
     * downInfoEpisodeId; both where conditions must hold. The result is ordered by
     * DownloadManager.sortDataList, and the name of its first entry becomes contentName.
     */
    public void getDownLoadListData() {

        downloadBeanDao = DBManager.getInstance(mContext).getSession().getUserDownloadBeanDao();
        List<UserDownloadBean> list = downloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(Boolean.FALSE)).where(UserDownloadBeanDao.Properties.DownloadFileEpisodeId.eq(downInfoEpisodeId)).list();
        downLoadInfos = DownloadManager.sortDataList(list);

        // If sorting yields null, the unsorted query result is used instead.
        if (downLoadInfos == null){
            downLoadInfos = list;
        }

        // With an empty result contentName keeps its earlier value, so the default title stays.
        if (downLoadInfos != null && downLoadInfos.size() != 0){
            contentName = downLoadInfos.get(0).getDownloadName();
        }
    }

    /**
     * Applies the toggle's checked state as edit mode: the delete bar and every row checkbox are
     * shown when checked and hidden otherwise.
     */
    @OnClick(R2.id.custom_bar_bt)
    public void delMVBt(){
        cacheDownDelLinear.setVisibility(mCustomDelMV.isChecked() ? View.VISIBLE : View.GONE);

        for (int i=0;i<mDownAdapter.getCount();i++){
            mDownAdapter.updateCheckBoxVisible(mCustomDelMV.isChecked() ? View.VISIBLE : View.GONE,i,mListView);
        }

        int showStatus = mCustomDelMV.isChecked() ? View.VISIBLE : View.GONE;
        cacheDownDelLinear.setVisibility(showStatus);
        int nListViewSize = mDownAdapter.getCount();
        // This pass also records the visibility in each model, so rows redrawn later by the
        // adapter keep the same checkbox state.
        for (int i = 0; i < nListViewSize; i++)
        {
            ((DownLoadListItemModel)mDownLoadListItemVector.get(i)).setItemCheckVisible(showStatus);
            mDownAdapter.updateCheckBoxVisible(showStatus, i, mListView);
        }
        mDownAdapter.updateDataVector(mDownLoadListItemVector);

    }

    /**
     * 返回按钮事件
     */
    @OnClick(R2.id.back_personal_center_bt)
    public void backPersonalCenterBT(){
        finish();
    }

    /**
     * 更多按钮事件
     */
    @OnClick(R2.id.down_more_episode_bt)
    public void downMoreEpisodeBt(){
        // Slots 1 to 3 here match the getParam(1), getParam(2) and getParam(3) reads in
        // PersonalCenterUserEpisodeSelectActivity: episode id, an empty content id, and the
        // content name.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "EPISODE_DOWNLOAD";
        actionBean.params.location = "";

        RouterParams.getInstance().putParam(PersonalCenterUserEpisodeSelectActivity.class.getName(),1,downInfoEpisodeId);
        RouterParams.getInstance().putParam(PersonalCenterUserEpisodeSelectActivity.class.getName(),2,"");
        RouterParams.getInstance().putParam(PersonalCenterUserEpisodeSelectActivity.class.getName(),3,contentName);

        RouterRule.getInstance().processAction(PersonalCenterUserDownloadEpisodeActivity.this, actionBean);
    }

    /**
     * 选中或取消所有下载选集
     */
    @OnClick(R2.id.download_del_select_bt)
    public void setDelSelectBT() {
        // 全选 or 全不选
        bAllSelect = bAllSelect ? false : true;
        // Each row's checkbox and its model both get the same value. For example, with 4 rows the
        // first press checks all four and the second unchecks them.
        int nListViewSize = mDownAdapter.getCount();
        for (int i = 0; i < nListViewSize; i++)
        {
            mDownAdapter.updateCheckBoxCheck(bAllSelect, i, mListView);
            ((DownLoadListItemModel)mDownLoadListItemVector.get(i)).setItemCheck(bAllSelect);
        }
        mDownAdapter.updateDataVector(mDownLoadListItemVector);
        // The label names the action the next press will take.
        cacheDelSelectButton.setText(bAllSelect ? getString(R.string.mgpersonal_cancel_select_all) : getString(R.string.mgpersonal_select_all));
    }


    //删除下载文件
    @OnClick(R2.id.download_del_bt)
    public void collectDelTVonClick(){
        // Looks for any checked model; the scan stops at the first one found.
        boolean itemNotSelected = true;
        for (int i = mDownLoadListItemVector.size() - 1; i >= 0; i--)
        {
            if (((DownLoadListItemModel)mDownLoadListItemVector.get(i)).getItemCheck() == true)
            {
                itemNotSelected = false;
                break;
            }
        }
        // With nothing checked only a message is shown and no dialog opens.
        if (itemNotSelected)
        {
            UiUtil.showMessage(getString(R.string.mgpersonal_no_select_content));
            return;
        }

        if (mAlertDelDownLoadEpisode == null)
        {
            initAlertDelCacheItem();
        }
        mAlertDelDownLoadEpisode.show();
    }


    /**
     * Builds a platform AlertDialog whose confirm button walks rows by index and deletes those the
     * adapter reports as checked on screen, leaving edit mode after each deletion.
     */
    private void showNormalDialog(){
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle(getString(R.string.mgpersonal_hint));
        normalDialog.setMessage(getString(R.string.mgpersonal_delete_selected_collection));
        normalDialog.setPositiveButton(getString(R.string.mgpersonal_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UEMAgent.onClick(this, dialog, which);
                        int nSize = downLoadInfos.size();
                        for (int i = 0; i < nSize; i++)
                        {
                            if (mDownAdapter.getCheckBoxCheck(i,mListView))
                            {
                                delCacheFile(i);
                                mCustomDelMV.setChecked(false);
                                UEMAgent.performClick(mCustomDelMV);
                                updateCacheEmpty();
                            }
                        }
                    }
                });
        normalDialog.setNegativeButton(getString(R.string.mgpersonal_close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UEMAgent.onClick(this, dialog, which);
                    }
                });
        // 显示
        normalDialog.show();
    }

    @Override
    public String getPageId() {
        return "EPISODE";
    }

    @Override
    protected boolean isBindParam() {
        return true;
    }

    /**
     * 删除缓存文件
     */
    private void delCacheFile(int item) {
        // Precondition: item is a valid adapter index. The bulk delete removes every database row
        // with this item's mid without detaching entities already loaded in the session.
        UserDownloadBean item_data = (UserDownloadBean) mDownAdapter.getItem(item);
        downloadBeanDao.queryBuilder()
                .where(UserDownloadBeanDao.Properties.DownloadMid.eq(item_data.getDownloadMid()))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();


        // Removal is by object, so later entries in downLoadInfos shift down by one index.
        downLoadInfos.remove(item_data);

        String uri = GlobalParam.CACHE_FILE_ADRESS + "download" + File.separator + item_data.getDownloadMid() + ".mp4";
        // The bean's stored position is passed to FileDownloader as the task id to pause before
        // the file under the "download" path is removed; a file under the "test" path is left
        // alone.
        FileDownloader.getImpl().pause(item_data.getMDownloadPostion());
        File file = new File(uri);
        if (file.exists()) {
            file.delete();
        }

        updateCacheEmpty();
    }

    /**
     * 删除确认弹窗
     */
    private void initAlertDelCacheItem(){
        // The arguments are the title, message, cancel label, no destructive buttons, one confirm
        // button, the context, the style and this activity as the click listener.
        mAlertDelDownLoadEpisode = new AlertView(getString(R.string.mgpersonal_hint),
                getString(R.string.mgpersonal_delect_selected_download),
                getString(R.string.mgpersonal_cancel),
                null,
                new String[] {getString(R.string.mgpersonal_sure)},
                this, AlertView.Style.Alert, this);
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only the delete dialog is handled, and any position other than cancel counts as
        // confirmation, since the confirm button is its only other button.
        if (o == mAlertDelDownLoadEpisode)
        {
            if (position != AlertView.CANCELPOSITION)
            {
                // Walking from the last index down means a removal from downLoadInfos never shifts
                // an index the loop has yet to visit.
                int nSize = downLoadInfos.size();
                for (int i = nSize - 1; i >= 0; i--)
                {
                    if (((DownLoadListItemModel)mDownLoadListItemVector.get(i)).getItemCheck() == true)
                    {
                        delCacheFile(i);
                        mDownAdapter.updateCheckBoxCheck(false, i, mListView);
                        // The isChecked guard means the toggle is only clicked while edit mode is
                        // still on.
                        if (mCustomDelMV.isChecked()) UEMAgent.performClick(mCustomDelMV);
                        updateCacheEmpty();
                        mDownAdapter.notifyDataSetChanged();
                    }
                }
                // Resizes the Vector to the surviving rows, all hidden and unchecked. For example,
                // 5 rows with 2 deleted leave 3 fresh models.
                initDownLoadListItemVector(downLoadInfos.size());
                if (mAlertDelDownLoadEpisode != null)
                {
                    mAlertDelDownLoadEpisode = null;
                }
            }
        }
    }

    /**
     * Returns feedPath if that file exists, otherwise postion if that one exists, otherwise
     * feedPath. For example, with only the "download" copy on disk the second path is returned.
     */
    private String getDownloadFilePath(String feedPath,String postion) {

        File file = new File(feedPath);
        File file2 = new File(postion);

        if (file.exists()){
            return feedPath;
        } else if (!file.exists() && file2.exists()){
            return postion;
        }
        return feedPath;
    }
}
