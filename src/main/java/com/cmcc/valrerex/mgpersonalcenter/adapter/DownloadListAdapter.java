/*
 * Displays a list of download entries, binding each UserDownloadBean to a row inflated from
 * item_personal_center_cache and cached as a DownListHolder tag. Row text and images come from the
 * bean list, while checkbox visibility and checked state come from a separate Vector of
 * DownLoadListItemModel given through updateDataVector, which must be set before rows are bound
 * and kept index-aligned with the bean list. Progress, size, speed and start/pause updates patch
 * only the row currently on screen by turning an adapter position into a child index, with no
 * rebind. Checkbox taps go to the registered OnItemDeleteListener.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.DownLoadListItemModel;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.listeners.ListViewDownClickListener;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.viewholder.DownListHolder;
import com.zendarel.uem.amberio.UEMAgent;

import de.timroes.android.listview.EnhancedListView;

import java.util.List;
import java.util.Vector;

public class DownloadListAdapter extends BaseAdapter implements ListViewDownClickListener {
    private LayoutInflater mInflater;
    Context mContext;
    /**
     * Held by reference, not copied, so remove and insert also change the caller's list.
     */
    public List<UserDownloadBean> downInfo;
    /**
     * Per-row selection state parallel to downInfo; each element is cast to DownLoadListItemModel
     * in setDownLoadItemState, so it needs at least getCount() entries whenever rows are bound.
     */
    public Vector mDownItemInfo;
    /**
     * Assigned only through setOnItemDeleteClickListener, and a checkbox click calls it directly.
     */
    private OnItemDeleteListener mOnItemDeleteListener;

    public DownloadListAdapter(Context context, List<UserDownloadBean> downInfo) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.downInfo = downInfo;
    }

    @Override
    public int getCount() {
        return downInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return downInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    /**
     * Only laid-out rows have a child view, so position minus the first visible position gives the
     * child index: position 12 with first visible 10 reads child 2. Off-screen positions are
     * ignored, and on rebind the row takes its state from mDownItemInfo instead.
     */
    public void updateCheckBoxVisible(int checkBoxVisible, int position, EnhancedListView listView) {
        int firstPosition, lastPosition;
        firstPosition = listView.getFirstVisiblePosition();
        lastPosition = listView.getLastVisiblePosition();

        if (position >= firstPosition && position <= lastPosition) {
            View view = listView.getChildAt(position - firstPosition);
            DownListHolder holder = (DownListHolder) view.getTag();
            holder.mCollectChoseItemBt.setVisibility(checkBoxVisible);
        }
    }

    /**
     * Same visible-row lookup as updateCheckBoxVisible; it changes only the on-screen checkbox,
     * not the model stored in mDownItemInfo.
     */
    public void updateCheckBoxCheck(boolean bIsCheck, int position, EnhancedListView listView) {
        int firstPosition, lastPosition;
        firstPosition = listView.getFirstVisiblePosition();
        lastPosition = listView.getLastVisiblePosition();

        if (position >= firstPosition && position <= lastPosition) {
            View view = listView.getChildAt(position - firstPosition);
            DownListHolder holder = (DownListHolder) view.getTag();
            holder.mCollectChoseItemBt.setChecked(bIsCheck);
        }
    }

    /**
     * Returns false for any row that is not on screen, whatever its stored state.
     */
    public boolean getCheckBoxCheck(int position, EnhancedListView listView) {
        int firstPosition, lastPosition;
        boolean checkBoolean = false;

        firstPosition = listView.getFirstVisiblePosition();
        lastPosition = listView.getLastVisiblePosition();

        if (position >= firstPosition && position <= lastPosition) {
            View view = listView.getChildAt(position - firstPosition);
            DownListHolder holder = (DownListHolder) view.getTag();
            checkBoolean = holder.mCollectChoseItemBt.isChecked();
        }
        return checkBoolean;
    }

    /**
     * Progress is applied only to a visible row, so an off-screen row shows no update until
     * something else sets it.
     */
    public void setProgressBar(int position, EnhancedListView listView, int newProgress) {
        int firstPosition, lastPosition;
        firstPosition = listView.getFirstVisiblePosition();
        lastPosition = listView.getLastVisiblePosition();

        if (position >= firstPosition && position <= lastPosition) {
            View view = listView.getChildAt(position - firstPosition);
            DownListHolder holder = (DownListHolder) view.getTag();
            holder.mProgressbarDownLoad.setProgress(newProgress);
        }
    }

    public void setDownSize(int position, EnhancedListView listView, long fileSize, long downLoadedSize) {
        int firstPosition, lastPosition;
        firstPosition = listView.getFirstVisiblePosition();
        lastPosition = listView.getLastVisiblePosition();

        if (position >= firstPosition && position <= lastPosition) {
            View view = listView.getChildAt(position - firstPosition);
            DownListHolder holder = (DownListHolder) view.getTag();
            // With downLoadedSize 3 and fileSize 10 this shows "3 MB/ 10 MB". The values are
            // printed as passed, with no unit conversion here.
            holder.mCacheDownLoadDetail1.setText(downLoadedSize + " MB/ " + fileSize + " MB");
        }
    }

    public void setDownSpeed(int position, EnhancedListView listView, String speedString) {
        int firstPosition, lastPosition;
        firstPosition = listView.getFirstVisiblePosition();
        lastPosition = listView.getLastVisiblePosition();

        if (position >= firstPosition && position <= lastPosition) {
            View view = listView.getChildAt(position - firstPosition);
            DownListHolder holder = (DownListHolder) view.getTag();
            // Speed text replaces the status label only while setDownValue has marked this holder
            // as started; otherwise the pause text stays.
            if (holder.bCacheDownLoadStart) {
                holder.mCacheDownLoadDetail0.setTextColor(Color.parseColor("#BE9546"));
                holder.mCacheDownLoadDetail0.setText(speedString);
            }
        }
    }

    /**
     * Stores the start/pause flag on the holder, which gates later setDownSpeed calls, and shows
     * the matching status string. The flag belongs to the recycled view, not to the position.
     */
    public void setDownValue(int position, EnhancedListView listView, boolean bDownLoadStart) {
        int firstPosition, lastPosition;

        firstPosition = listView.getFirstVisiblePosition();
        lastPosition = listView.getLastVisiblePosition();

        if (position >= firstPosition && position <= lastPosition) {
            View view = listView.getChildAt(position - firstPosition);
            DownListHolder holder = (DownListHolder) view.getTag();
            holder.bCacheDownLoadStart = bDownLoadStart;
            holder.mCacheDownLoadDetail0.setText(bDownLoadStart ? mContext.getString(R.string.mgpersonal_start_download) : mContext.getString(R.string.mgpersonal_pause_download));
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DownListHolder downListHolder;
        // The bean is fetched before inflation so that a newly built holder can receive it.
        UserDownloadBean mDownLoadBean = downInfo.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_personal_center_cache, null);
            // The holder receives this adapter and the bean of the position that first inflated
            // the view. A recycled view is not given a new bean here.
            downListHolder = new DownListHolder(convertView, DownloadListAdapter.this, 0, mDownLoadBean);
            downListHolder.mCacheDownLoadTiltle0 = (TextView) convertView.findViewById(R.id.cache_download_list_num);
            downListHolder.mCacheDownLoadTiltle1 = (TextView) convertView.findViewById(R.id.cache_download_mv_title);
            downListHolder.mCacheDownLoadDetail0 = (TextView) convertView.findViewById(R.id.cache_download_handle);
            // The start flag is cleared only for a freshly inflated view.
            downListHolder.bCacheDownLoadStart = false;
            downListHolder.mProgressbarDownLoad = (ProgressBar) convertView.findViewById(R.id.progressbar_updown);
            downListHolder.mCacheDownLoadDetail1 = (TextView) convertView.findViewById(R.id.cache_download_size);
            downListHolder.mCacheThunmbIV = (MGSimpleDraweeView) convertView.findViewById(R.id.cache_thunmb_iv);
            downListHolder.mIconCacheMoreIV = (ImageView) convertView.findViewById(R.id.cache_thunmb_iv);
            downListHolder.mCollectChoseItemBt = (CheckBox) convertView.findViewById(R.id.cache_chose_item_bt);
            convertView.setTag(downListHolder);
        } else {
            downListHolder = (DownListHolder) convertView.getTag();
        }
        // There are two row layouts. When getDownloadFileList() is true, the name goes in the
        // second title and the progress bar and both detail fields are shown. Otherwise the first
        // title shows the name, the second shows the size with "MB", and the status text is
        // hidden.
        if (mDownLoadBean.getDownloadFileList()) {
            downListHolder.mCacheDownLoadTiltle0.setText("");
            downListHolder.mCacheDownLoadTiltle1.setText(mDownLoadBean.getDownloadName());
            downListHolder.mProgressbarDownLoad.setVisibility(View.VISIBLE);
            downListHolder.mCacheThunmbIV.setImageURI(mDownLoadBean.getDownloadImageUrl());
            downListHolder.mCacheDownLoadDetail0.setVisibility(View.VISIBLE);
            downListHolder.mCacheDownLoadDetail1.setVisibility(View.VISIBLE);
            downListHolder.mCacheDownLoadDetail1.setText("");
        } else {
            downListHolder.mCacheDownLoadTiltle0.setTextColor(Color.parseColor("#595968"));
            // Sizes are raw pixels, so they do not scale with screen density or font settings.
            downListHolder.mCacheDownLoadTiltle0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45);
            downListHolder.mCacheDownLoadTiltle0.setText(mDownLoadBean.getDownloadName());
            downListHolder.mCacheDownLoadTiltle1.setTextColor(Color.parseColor("#999999"));
            downListHolder.mCacheDownLoadTiltle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38);
            downListHolder.mCacheDownLoadTiltle1.setText(mDownLoadBean.getDownloadFileSize() + "MB");

            downListHolder.mCacheDownLoadDetail0.setVisibility(View.GONE);
            downListHolder.mCacheDownLoadDetail1.setText(mDownLoadBean.getDownloadFileSize());

            downListHolder.mCacheThunmbIV.setImageURI(mDownLoadBean.getDownloadImageUrl());

        }
        // Checkbox visibility and check are applied on every bind from mDownItemInfo at this
        // position.
        setDownLoadItemState(position, downListHolder);

        // A new listener is set on each bind so it captures this bind's position. isChecked()
        // already reflects the toggle made by this click.
        downListHolder.mCollectChoseItemBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                mOnItemDeleteListener.onDeleteClick(position, downListHolder.mCollectChoseItemBt.isChecked());
            }
        });

        return convertView;
    }

    /**
     * Required by ListViewDownClickListener; it does nothing here.
     */
    @Override
    public void onClickListEnterDownLoad(int position) {

    }

    public void setOnItemDeleteClickListener(OnItemDeleteListener onItemDeleteListener) {
        this.mOnItemDeleteListener = onItemDeleteListener;
    }

    /**
     * Only the bean list shrinks. mDownItemInfo is left as is, so the caller must remove the
     * matching entry to keep the indices aligned.
     */
    public void remove(int position) {
        downInfo.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Inserting at 0 shifts every existing bean down by one, and mDownItemInfo must be shifted the
     * same way by the caller.
     */
    public void insert(int topPosition, UserDownloadBean userDownloadBean) {
        downInfo.add(topPosition, userDownloadBean);
        notifyDataSetChanged();
    }

    /**
     * Stored by reference without a refresh; a redraw needs notifyDataSetChanged.
     */
    public void updateDataVector(Vector downItemInfo) {
        mDownItemInfo = downItemInfo;
    }

    public void setDownLoadItemState(int position, DownListHolder downListHolder) {
        DownLoadListItemModel downLoadListItemModel = (DownLoadListItemModel) mDownItemInfo.get(position);
        downListHolder.mCollectChoseItemBt.setVisibility(downLoadListItemModel.getItemCheckVisible());
        downListHolder.mCollectChoseItemBt.setChecked(downLoadListItemModel.getItemCheck());
    }
}
