/*
 * Binds a list of UserDownloadBean records to rows built from item_personal_center_cache, caching
 * each row's views in a DownListHolder stored as the row's tag. Records whose
 * getDownloadFileList() is true get the title, progress bar and status views; the others show only
 * the name and file size. The public update methods take an adapter position and the
 * EnhancedListView and patch a row only while it is on screen, because getView rebuilds off-screen
 * rows. Checkbox taps go to the OnItemDeleteListener, and remove and insert edit the shared list
 * and then refresh.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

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
import com.cmcc.valrerex.mgpersonalcenter.adapter.OnItemDeleteListener;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.listeners.ListViewDownClickListener;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.viewholder.DownListHolder;
import com.zendarel.uem.amberio.UEMAgent;

import de.timroes.android.listview.EnhancedListView;

import java.util.List;

public class PersonalDownEpisodeAdapter extends BaseAdapter
        implements ListViewDownClickListener {
    Context mContext = null;
    /**
     * Holds the caller's list reference from the constructor, so remove and insert also change the
     * caller's list.
     */
    public List<UserDownloadBean> downInfo;
    private LayoutInflater mInflater;

    /**
     * Called from each row's checkbox click handler without a null check, so it must be set before
     * a checkbox can be tapped.
     */
    private OnItemDeleteListener mOnItemDeleteListener;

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
        return 0;
    }

    public PersonalDownEpisodeAdapter(Context context, List<UserDownloadBean> mSub) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        downInfo = mSub;
    }

    /**
     * Maps the adapter position to a child index by subtracting the first visible position; with
     * rows 5 to 12 visible, position 7 becomes child 2, and position 13 is skipped.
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
    /**
     * Changes only the on-screen checkbox; getView does not restore this state for rows that
     * scroll off and are rebound.
     */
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
     * An off-screen row returns false, so the caller cannot tell "unchecked" apart from "not
     * visible".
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
    /**
     * Passes the percent straight to the progress bar, so it is read against the bar's own
     * maximum.
     */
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
     * The text lists total first, then size; total 120 and size 30 produce "120 MB/ 30 MB".
     */
    public void setDownSize(int position, EnhancedListView view, long size, long total) {
        int nMin = view.getFirstVisiblePosition();
        int nMax = view.getLastVisiblePosition();

        if ((position >= nMin) && (position <= nMax)) {
            View itemView = view.getChildAt(position - nMin);
            DownListHolder listHolder = (DownListHolder) itemView.getTag();

            listHolder.mCacheDownLoadDetail1.setText(total +
                    " MB" + "/ " + size + " MB");
        }
    }

    /**
     * Writes the speed only while the holder's start flag is set, which happens only through
     * setDownValue(…, true).
     */
    public void setDownSpeed(int position, EnhancedListView view, String szSpeed) {
        int nMin = view.getFirstVisiblePosition();
        int nMax = view.getLastVisiblePosition();

        if ((position >= nMin) && (position <= nMax)) {
            View itemView = view.getChildAt(position - nMin);
            DownListHolder listHolder = (DownListHolder) itemView.getTag();

            if (listHolder.bCacheDownLoadStart) {
                listHolder.mCacheDownLoadDetail0.setTextColor(Color.parseColor("#BE9546"));
                listHolder.mCacheDownLoadDetail0.setText(szSpeed);
            }

        }
    }

    /**
     * Stores the start flag on the holder, which gates later setDownSpeed calls, and shows the
     * start or pause label.
     */
    public void setDownValue(int position, EnhancedListView view, boolean bStart) {
        int nMin = view.getFirstVisiblePosition();
        int nMax = view.getLastVisiblePosition();

        if ((position >= nMin) && (position <= nMax)) {
            View itemView = view.getChildAt(position - nMin);
            DownListHolder holder = (DownListHolder) itemView.getTag();
            holder.bCacheDownLoadStart = bStart;
            holder.mCacheDownLoadDetail0.setText(mContext.getResources().getString(bStart ?
                    R.string.mgpersonal_start_download : R.string.mgpersonal_pause_download));
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reads the record by position, so position must be below getCount().
        final UserDownloadBean data = downInfo.get(position);

        DownListHolder holder;
        // Creates a new row and holder only when no recycled view is passed in; otherwise the
        // holder is taken back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_personal_center_cache, null);
            // Passes this adapter as the holder's ListViewDownClickListener, and its
            // onClickListEnterDownLoad here has an empty body.
            holder = new DownListHolder(convertView, this, 0, data);
            holder.mCacheDownLoadTiltle0 = (TextView) convertView.findViewById(R.id.cache_download_list_num);
            holder.mCacheDownLoadTiltle1 = (TextView) convertView.findViewById(R.id.cache_download_mv_title);
            holder.mCacheDownLoadDetail0 = (TextView) convertView.findViewById(R.id.cache_download_handle);
            // The start flag is cleared only on new rows, so a recycled row keeps the flag from
            // the record it showed last.
            holder.bCacheDownLoadStart = false;
            holder.mProgressbarDownLoad = (ProgressBar) convertView.findViewById(R.id.progressbar_updown);
            holder.mCacheDownLoadDetail1 = (TextView) convertView.findViewById(R.id.cache_download_size);
            holder.mCacheThunmbIV = (MGSimpleDraweeView) convertView.findViewById(R.id.cache_thunmb_iv);
            holder.mIconCacheMoreIV = (ImageView) convertView.findViewById(R.id.cache_thunmb_iv);
            holder.mCollectChoseItemBt = (CheckBox) convertView.findViewById(R.id.cache_chose_item_bt);
            convertView.setTag(holder);
        } else {
            holder = (DownListHolder) convertView.getTag();
        }
        // Records with getDownloadFileList() true use the progress layout and clear the size text
        // until setDownSize fills it in.
        if(data.getDownloadFileList()){
            holder.mCacheDownLoadTiltle1.setText(data.getDownloadName());
            holder.mProgressbarDownLoad.setVisibility(View.VISIBLE);
            holder.mCacheThunmbIV.setImageURI(data.getDownloadImageUrl());
            holder.mCacheDownLoadDetail0.setVisibility(View.VISIBLE);
            holder.mCacheDownLoadDetail1.setVisibility(View.VISIBLE);
            holder.mCacheDownLoadDetail1.setText("");
        }else{
            // The other records reuse both title views for name and size, with fixed colours and
            // pixel text sizes, and hide the status text and progress bar.
            holder.mCacheDownLoadTiltle0.setTextColor(Color.parseColor("#595968"));
            holder.mCacheDownLoadTiltle0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45);
            holder.mCacheDownLoadTiltle0.setText( data.getDownloadName());
            holder.mCacheDownLoadTiltle1.setTextColor(Color.parseColor("#999999"));
            holder.mCacheDownLoadTiltle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38);
            holder.mCacheDownLoadTiltle1.setText(data.getDownloadFileSize()+"MB");
            holder.mCacheDownLoadDetail0.setVisibility(View.GONE);
            holder.mProgressbarDownLoad.setVisibility(View.GONE);
            holder.mCacheDownLoadDetail1.setText(data.getDownloadFileSize());
            holder.mCacheThunmbIV.setImageURI(data.getDownloadImageUrl());
        }


        // The listener is replaced on every bind, so the position it reports always matches the
        // record this row now shows.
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

    /**
     * Removes from the shared list and redraws; List.remove throws if the position is out of
     * range.
     */
    public void remove(int position) {
        downInfo.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Inserts into the shared list at the position, so the later records move down by one.
     */
    public void insert(int position, UserDownloadBean data) {
        downInfo.add(position, data);
        notifyDataSetChanged();
    }

    @Override
    public void onClickListEnterDownLoad(int nPos) {

    }
}
