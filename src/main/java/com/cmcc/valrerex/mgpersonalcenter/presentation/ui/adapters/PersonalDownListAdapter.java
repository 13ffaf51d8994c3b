/*
 * Shows the active download queue: each UserDownloadBean in a Vector becomes a row, and a second
 * Vector of DownLoadListItemModel at the same indexes gives that row's checkbox visibility, check
 * state and fallback status text. For each row, getView looks up the stored record with
 * DownloadFileList true and the same mid, takes its mDownloadPostion as the FileDownloader
 * download id, and reads that id's status, bytes so far and total into the state icon, status
 * text, progress bar and size label. updateDataVector must run before any getView, and both
 * vectors must cover every shown position. The position-based update methods patch a row only
 * while it is visible.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.dbgen.UserDownloadBeanDao;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.log.LogStatisticsUtils;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.OnItemDeleteListener;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.DownLoadListItemModel;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.listeners.ListViewDownClickListener;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.viewholder.DownListHolder;
import com.liulishuo.filedownloader.FileDownloader;
import com.zendarel.uem.amberio.UEMAgent;

import de.timroes.android.listview.EnhancedListView;

import java.util.List;
import java.util.Vector;

public class PersonalDownListAdapter extends BaseAdapter {
    Context mContext = null;
    /**
     * Raw Vector whose elements getView and setDownSize cast to UserDownloadBean; it is shared by
     * reference with the caller until addNewCacheList replaces it.
     */
    public Vector mDownInfo;
    private LayoutInflater mInflater;
    /**
     * Passed to each holder only when its row is first inflated, so it must be set before the list
     * first draws.
     */
    private ListViewDownClickListener mListViewDownClickListener;

    private OnItemDeleteListener mOnItemDeleteListener;
    /**
     * A zero-length array used only as the monitor that remove synchronizes on.
     */
    private byte[] lock = new byte[0];

    @Override
    public int getCount() {
        return mDownInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mDownInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public PersonalDownListAdapter(Context context, Vector mSub) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDownInfo = mSub;
    }
    // State icons, indexed by download status + 3
    public static final int[] DOWNLOAD_TYPE_STATE_CODE = {
            R.mipmap.icon_downlist_pause,
            R.mipmap.icon_downlist_pause,
            R.mipmap.icon_downlist_pause,
            R.mipmap.icon_downlist_pause,
            R.mipmap.icon_downlist_wait,
            R.mipmap.icon_downlist_ing,
            R.mipmap.icon_downlist_ing,
            R.mipmap.icon_downlist_pause,
            R.mipmap.icon_downlist_ing,
            R.mipmap.icon_downlist_ing,
            R.mipmap.icon_downlist_ing,
            R.mipmap.icon_downlist_ing,
            R.mipmap.icon_downlist_ing,
            R.mipmap.icon_downlist_ing,
            R.mipmap.icon_downlist_ing,
            R.mipmap.icon_downlist_ing
    };

    /**
     * A position counts as visible when it lies between the first and last visible positions;
     * position 9 with the first visible at 4 reaches child 5.
     */
    public void updateCheckBoxVisible(int visible, int position, EnhancedListView view) {
        int nMin = view.getFirstVisiblePosition();
        int nMax = view.getLastVisiblePosition();

        if ((position >= nMin) && (position <= nMax)) {
            View itemView = view.getChildAt(position - nMin);
            DownListHolder holder = (DownListHolder) itemView.getTag();
            holder.mCollectChoseItemBt.setVisibility(visible);
        }
    }
    public void updateCheckBoxCheck(boolean check, int position, EnhancedListView view) {
        int nMin = view.getFirstVisiblePosition();
        int nMax = view.getLastVisiblePosition();

        if ((position >= nMin) && (position <= nMax)) {
            View itemView = view.getChildAt(position - nMin);
            DownListHolder holder = (DownListHolder) itemView.getTag();
            holder.mCollectChoseItemBt.setChecked(check);
        }
    }
    /**
     * Gives false for off-screen rows as well as for unchecked ones.
     */
    public boolean getCheckBoxCheck(int position, EnhancedListView view) {
        int nMin = view.getFirstVisiblePosition();
        int nMax = view.getLastVisiblePosition();

        if ((position >= nMin) && (position <= nMax)) {
            View itemView = view.getChildAt(position - nMin);
            DownListHolder holder = (DownListHolder)itemView.getTag();
            return holder.mCollectChoseItemBt.isChecked();
        }
        return false;
    }

    public void setProgressBar(int position, EnhancedListView view, int percent) {
        int nMin = view.getFirstVisiblePosition();
        int nMax = view.getLastVisiblePosition();

        if ((position >= nMin) && (position <= nMax)) {
            View itemView = view.getChildAt(position - nMin);
            DownListHolder listHolder = (DownListHolder) itemView.getTag();
            listHolder.mProgressbarDownLoad.setProgress(percent);
        }
    }

    /**
     * Finds the download id the same way getView does and prefers FileDownloader's byte total over
     * the passed total; it assumes a matching record exists, since get(0) on an empty result
     * throws.
     */
    public void setDownSize(int position, EnhancedListView view, long size, long total) {
        int nMin = view.getFirstVisiblePosition();
        int nMax = view.getLastVisiblePosition();

        if ((position >= nMin) && (position <= nMax)) {
            UserDownloadBean data = (UserDownloadBean) mDownInfo.get(position);
            int mDownloadPostion;
            List<UserDownloadBean> downBeanList;
            UserDownloadBeanDao downBeanDao = DBManager.getInstance(mContext).getSession().getUserDownloadBeanDao();
            downBeanList = downBeanDao.queryBuilder()
                    .where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true))
                    .where(UserDownloadBeanDao.Properties.DownloadMid.eq(data.getDownloadMid()))
                    .list();
            mDownloadPostion = downBeanList.get(0).getMDownloadPostion();
            View itemView = view.getChildAt(position - nMin);
            DownListHolder listHolder = (DownListHolder) itemView.getTag();

            // A total of zero or less falls back to the caller's value; otherwise bytes are turned
            // into whole megabytes by integer division, so 157286400 bytes show as "150 MB".
            if(FileDownloader.getImpl().getTotal(mDownloadPostion)<=0){
                listHolder.mCacheDownLoadDetail1.setText(total + " MB");
            }else{
                listHolder.mCacheDownLoadDetail1.setText(FileDownloader.getImpl().getTotal(mDownloadPostion)/(1024 * 1024) + " MB");
            }
        }
    }
    /**
     * Picks the icon at downloadState + 3, so the state must lie between -3 and 12 to fit the 16
     * entries; state -1 uses index 2.
     */
    public void setDownState(int position, EnhancedListView view, int downloadState) {
        int nMin = view.getFirstVisiblePosition();
        int nMax = view.getLastVisiblePosition();

        if ((position >= nMin) && (position <= nMax)) {
            View itemView = view.getChildAt(position - nMin);
            DownListHolder listHolder = (DownListHolder) itemView.getTag();

            listHolder.mDownloadState.setBackgroundResource(DOWNLOAD_TYPE_STATE_CODE[downloadState + 3]);
        }
    }

    /**
     * Unlike the episode adapter, this writes the speed whatever the holder's start flag is.
     */
    public void setDownSpeed(int position, EnhancedListView view, String szSpeed) {
        int nMin = view.getFirstVisiblePosition();
        int nMax = view.getLastVisiblePosition();

        if ((position >= nMin) && (position <= nMax)) {
            View itemView = view.getChildAt(position - nMin);
            DownListHolder listHolder = (DownListHolder) itemView.getTag();
            listHolder.mCacheDownLoadDetail0.setTextColor(Color.parseColor("#BE9546"));
            listHolder.mCacheDownLoadDetail0.setText(szSpeed);

        }
    }

    /**
     * Stores the start flag and shows the start or pause label; the text colour is left as it was.
     */
    public void setDownValue(int position, EnhancedListView view, boolean bStart) {
        int nMin = view.getFirstVisiblePosition();
        int nMax = view.getLastVisiblePosition();

        if ((position >= nMin) && (position <= nMax)) {
            View itemView = view.getChildAt(position - nMin);
            DownListHolder holder = (DownListHolder) itemView.getTag();
            holder.bCacheDownLoadStart = bStart;
            holder.mCacheDownLoadDetail0.setText(bStart ?
                    mContext.getString(R.string.mgpersonal_start_download)
                    :
                    mContext.getString(R.string.mgpersonal_pause_download));
        }
    }

    /**
     * Shows free text in the grey status colour and records the start flag at the same time.
     */
    public void setDownText(int position, EnhancedListView view, String szText, boolean bStart) {
        int nMin = view.getFirstVisiblePosition();
        int nMax = view.getLastVisiblePosition();

        if ((position >= nMin) && (position <= nMax)) {
            View itemView = view.getChildAt(position - nMin);
            DownListHolder holder = (DownListHolder) itemView.getTag();

            holder.mCacheDownLoadDetail0.setTextColor(Color.parseColor("#999999"));
            holder.mCacheDownLoadDetail0.setText(szText);
            holder.bCacheDownLoadStart = bStart;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Casts the raw Vector element, so every element must be a UserDownloadBean.
        final UserDownloadBean data = (UserDownloadBean)mDownInfo.get(position);
        DownListHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_personal_center_cache, null);
            // The holder keeps the position and record it was created with; recycled rows are not
            // rebuilt, so these values describe only the first item this view showed.
            holder = new DownListHolder(convertView, mListViewDownClickListener, position, data);
            holder.mCacheDownLoadTiltle0 = (TextView) convertView.findViewById(R.id.cache_download_list_num);
            holder.mCacheDownLoadTiltle1 = (TextView) convertView.findViewById(R.id.cache_download_mv_title);
            holder.mCacheDownLoadDetail0 = (TextView) convertView.findViewById(R.id.cache_download_handle);
            holder.bCacheDownLoadStart = false;
            holder.mProgressbarDownLoad = (ProgressBar)convertView.findViewById(R.id.progressbar_updown);
            holder.mCacheDownLoadDetail1 = (TextView) convertView.findViewById(R.id.cache_download_size);
            holder.mCacheThunmbIV = (MGSimpleDraweeView) convertView.findViewById(R.id.cache_thunmb_iv);
            holder.mIconCacheMoreIV = (ImageView) convertView.findViewById(R.id.cache_thunmb_iv);
            holder.mCollectChoseItemBt = (CheckBox) convertView.findViewById(R.id.cache_chose_item_bt);
            convertView.setTag(holder);
        } else {
            holder = (DownListHolder) convertView.getTag();
        }

        int mDownloadPostion;
        List<UserDownloadBean> downBeanList;
        // Runs first, so the model's state text stays only when no stored record is found below;
        // it needs updateDataVector to have supplied an entry at this position.
        setDownLoadItemState(position, holder);
        holder.mCacheDownLoadTiltle0.setVisibility(View.GONE);
        holder.mCacheDownLoadTiltle1.setText(data.getDownloadName());
        holder.mProgressbarDownLoad.setVisibility(View.VISIBLE );
        holder.mCacheThunmbIV.setImageURI(data.getDownloadImageUrl());
        holder.mCacheDownLoadDetail0.setVisibility(View.VISIBLE);
        holder.mCacheDownLoadDetail1.setVisibility(View.VISIBLE);
        holder.mDownloadState.setVisibility(View.VISIBLE);
        holder.mCacheDownLoadDetail1.setText("");
        // Queries the database on every bind for the record flagged as a file-list entry with this
        // record's mid; only the first match is used.
        UserDownloadBeanDao downBeanDao = DBManager.getInstance(mContext).getSession().getUserDownloadBeanDao();
        downBeanList = downBeanDao.queryBuilder()
                .where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true))
                .where(UserDownloadBeanDao.Properties.DownloadMid.eq(data.getDownloadMid()))
                .list();
        // With no match, the row keeps the model's state text, an empty size label and whatever
        // progress the recycled view last held.
        if(downBeanList != null && downBeanList.size() != 0){
            mDownloadPostion = downBeanList.get(0).getMDownloadPostion();
            // FileDownloader's status plus 3 selects both the icon and the status string;
            // getStatusIgnoreCompleted leaves out completed downloads, and any status outside -3
            // to 12 would go past the array.
            holder.mDownloadState.setBackgroundResource(DOWNLOAD_TYPE_STATE_CODE[FileDownloader.getImpl().getStatusIgnoreCompleted(mDownloadPostion) + 3]);
            holder.mCacheDownLoadDetail0.setText(GlobalParam.DOWNLOAD_TYPE_STATE_CODE[FileDownloader.getImpl().getStatusIgnoreCompleted(mDownloadPostion) + 3]);
            // A total of zero is handled first, which avoids dividing by zero below.
            if(FileDownloader.getImpl().getTotal(mDownloadPostion) == 0){
                holder.mProgressbarDownLoad.setProgress(0);
            }else{
                // Gives a truncated whole percent: 30 MB so far out of 120 MB gives 25.
                int progress = (int)(FileDownloader.getImpl().getSoFar(mDownloadPostion) * 100L / FileDownloader.getImpl().getTotal(mDownloadPostion));
                holder.mProgressbarDownLoad.setProgress(progress);
            }
            // Shows downloaded and total size in whole megabytes, for example "30 MB/ 120 MB".
            holder.mCacheDownLoadDetail1.setText(FileDownloader.getImpl().getSoFar(mDownloadPostion)/(1024 * 1024) + " MB" + "/ " + FileDownloader.getImpl().getTotal(mDownloadPostion)/(1024 * 1024) + " MB");
        }
        // Re-bound on every getView so that the reported position follows the row's current
        // record.
        holder.mCollectChoseItemBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                mOnItemDeleteListener.onDeleteClick(position, holder.mCollectChoseItemBt.isChecked());
            }
        });

        return convertView;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteListener listener) {
        this.mOnItemDeleteListener = listener;
    }

    public void setListViewDownClickListener(ListViewDownClickListener listener) {
        this.mListViewDownClickListener = listener;
    }

    /**
     * Exceptions, such as an out-of-range index, are logged through LogStatisticsUtils and not
     * rethrown, and the list is then left as it was.
     */
    public void remove(int position) {
        synchronized (lock) {
            try{
                mDownInfo.remove(position);
                notifyDataSetChanged();
            }catch (Exception e){
                LogStatisticsUtils.addSendLogBlockMessage("crush", e.getLocalizedMessage());
            }
        }
    }

    public void insert(int position, UserDownloadBean data) {
        mDownInfo.add(position, data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the row source but not mDownItemInfo, so updateDataVector should receive a matching
     * vector as well.
     */
    public void addNewCacheList(@NonNull Vector subNewItem) {
        mDownInfo = subNewItem;
        notifyDataSetChanged();
    }

    /**
     * Per-row DownLoadListItemModel entries read by index in setDownLoadItemState; they must line
     * up with mDownInfo.
     */
    public Vector mDownItemInfo;
    public void updateDataVector(Vector itemVec) {
        mDownItemInfo = itemVec;
    }

    /**
     * Copies the model's checkbox visibility and check state into the row and looks up its state
     * text at state + 3 in GlobalParam.DOWNLOAD_TYPE_STATE_CODE.
     */
    public void setDownLoadItemState(int itemIndex, DownListHolder holder) {
        DownLoadListItemModel item = (DownLoadListItemModel) mDownItemInfo.get(itemIndex);
        holder.mCollectChoseItemBt.setVisibility(item.getItemCheckVisible());
        holder.mCollectChoseItemBt.setChecked(item.getItemCheck());
        holder.mCacheDownLoadDetail0.setText(GlobalParam.DOWNLOAD_TYPE_STATE_CODE[item.getmItemDownLoadState() + 3]);
    }
}
