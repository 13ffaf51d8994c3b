/*
 * Lists the user's viewing records. Each row shows a poster, a name, a detail line, a platform
 * icon and a selection checkbox, and the first row of each time group also shows a group header.
 * Rows are drawn from the RecordInfo list held by reference. The checkbox toggles the record's
 * selection flag and reports the new state to the OnItemDeleteListener, which must be set before
 * any click. remove and insert edit the same list and redraw it. A row's header depends on the
 * rows above it, so it is worked out by scanning those rows.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.OnItemDeleteListener;
import com.cmcc.valrerex.mguser.data.RecordInfo;
import com.cmcc.valrerex.player.model.HistoryModel;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class RecordAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    public List<RecordInfo> collectInfo;
    /**
     * Holder of the row currently being bound. It is reassigned on every getView call and is not
     * tied to any one row.
     */
    ViewHolder viewHolder = null;
    /**
     * Set when a week or earlier header is shown, and cleared whenever row 0 is bound. They
     * describe the headers drawn since the list was last drawn from the top.
     */
    boolean b7Day = false;
    boolean bMoreDay = false;
    private Context context;

    public RecordAdapter(Context context, List<RecordInfo> data) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.collectInfo = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem does no such check.
        return collectInfo == null ? 0 : collectInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return collectInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (position == 0) {
            b7Day = false;
            bMoreDay = false;
        }

        // Finds the row's child views once and keeps them in the tag, so recycled rows skip the
        // lookups.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_personal_center_collect, null);
            viewHolder.mCollectMV = (MGSimpleDraweeView) view.findViewById(R.id.collect_mv_iv);
            viewHolder.mCollectMVName = (TextView) view.findViewById(R.id.collect_mv_name_tv);
            viewHolder.mRecordTimeListTv = (TextView) view.findViewById(R.id.record_time_list_tv);
            viewHolder.mCollectMVDetail = (TextView) view.findViewById(R.id.collect_mv_detail_tv);
            viewHolder.mCollectChoseItemBt = (CheckBox) view.findViewById(R.id.collect_chose_item_bt);
            viewHolder.mRecordPlatformIcon = (ImageView) view.findViewById(R.id.collect_mv_platform_icon);
            viewHolder.mOverNoContentId = view.findViewById(R.id.v_over_no_content_id);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (collectInfo != null){
            // The overlay is shown when the record's content id is "0" or empty and is hidden
            // otherwise. Both cases must be set because a recycled row may still show it.
            if (TextUtils.equals(collectInfo.get(position).getmRecordContentId(),"0") ||
                    TextUtils.isEmpty(collectInfo.get(position).getmRecordContentId())) {
                viewHolder.mOverNoContentId.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mOverNoContentId.setVisibility(View.GONE);
            }

            viewHolder.mCollectMV.setImageURI(
                    collectInfo.get(position).getmRecordMVImageID());
            viewHolder.mCollectMVName.setText(
                    collectInfo.get(position).getmRecordMVName());
            viewHolder.mCollectMVDetail.setText(
                    collectInfo.get(position).getmRecordMVDetail());
            // The platform icon is always made visible here, and the branches below only change
            // its background.
            viewHolder.mRecordPlatformIcon.setVisibility(View.VISIBLE);

            // "0022" gets the mobile icon and "0021" the TV icon. Any other platform code clears
            // the background.
            if ("0022".equals(
                    collectInfo
                            .get(position)
                            .getmRecordPlatform())) {
                viewHolder.mRecordPlatformIcon.setBackgroundResource(R.mipmap.icon_record_mobile);
            } else if ("0021".equals(collectInfo.get(position)
                    .getmRecordPlatform())
                    ){
                viewHolder.mRecordPlatformIcon.setBackgroundResource(R.mipmap.icon_record_tv);
            } else {
                viewHolder.mRecordPlatformIcon.setBackgroundResource(0);
            }

            // Index 0 hides the header. Index 1 or 2 shows the matching header only on the first
            // such row of the list. Later rows with the same index hide it.
            if (collectInfo.get(position).getmCreateTimeIndex() == 0) {
                viewHolder.mRecordTimeListTv.setVisibility(View.GONE);
            } else if (collectInfo.get(position).getmCreateTimeIndex() == 1
                    && isFirstWithTimeIndex(position)) {
                b7Day = true;
                viewHolder.mRecordTimeListTv.setVisibility(View.VISIBLE);
                viewHolder.mRecordTimeListTv
                        .setText(context.getResources().getString(R.string.mgpersonal_time_in_week));
            } else if (collectInfo.get(position).getmCreateTimeIndex() == 2
                    && isFirstWithTimeIndex(position)) {
                bMoreDay = true;
                viewHolder.mRecordTimeListTv.setVisibility(View.VISIBLE);
                viewHolder.mRecordTimeListTv
                        .setText(context.getResources().getString(R.string.mgpersonal_time_early));
            } else {
                viewHolder.mRecordTimeListTv.setVisibility(View.GONE);
            }

            // Checkbox visibility follows the record's show-checkbox flag, and its checked state
            // follows the record's selection flag. Setting both on every bind stops a recycled row
            // from keeping another record's state.
            if (collectInfo.get(position).ismRecordMVBt()) {
                viewHolder.mCollectChoseItemBt.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mCollectChoseItemBt.setVisibility(View.GONE);
            }

            if (collectInfo.get(position).ismRecordMVBtClick()) {
                viewHolder.mCollectChoseItemBt.setChecked(true);
                collectInfo.get(position).setmRecordMVBtClick(true);

            } else {
                viewHolder.mCollectChoseItemBt.setChecked(false);
                collectInfo.get(position).setmRecordMVBtClick(false);
            }

            // A new listener is set on each bind because it captures this row's position, so a
            // recycled checkbox always acts on the record it now shows. A click flips the
            // selection flag and passes the position and the new value to mOnItemDeleteListener.
            // That listener stays null until setOnItemDeleteClickListener is called.
            viewHolder.mCollectChoseItemBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);

                    collectInfo.get(position).setmRecordMVBtClick(
                            !collectInfo.get(position).ismRecordMVBtClick());
                    mOnItemDeleteListener.onDeleteClick(position,
                            collectInfo.get(position).ismRecordMVBtClick());
                }
            });
        }

        return view;
    }

    private OnItemDeleteListener mOnItemDeleteListener;

    public void setOnItemDeleteClickListener(
            OnItemDeleteListener onItemDeleteClickListener) {
        this.mOnItemDeleteListener = onItemDeleteClickListener;
    }

    /**
     * Caches the child views of one row layout.
     */
    class ViewHolder {
        MGSimpleDraweeView mCollectMV;

        TextView mCollectMVName;

        TextView mCollectMVDetail;

        View mOverNoContentId;

        CheckBox mCollectChoseItemBt;

        ImageView mRecordPlatformIcon;

        TextView mRecordTimeListTv;
    }

    public void remove(int index) {
        collectInfo.remove(index);
        notifyDataSetChanged();
    }

    public void insert(int index, RecordInfo item) {
        collectInfo.add(index, item);
        notifyDataSetChanged();
    }

    /**
     * Returns true when no earlier row has the same time index, checking rows 0 to position minus
     * 1. For example, indices 1, 1, 2 give true for row 0, false for row 1 and true for row 2. So
     * the week header goes on row 0 and the earlier header goes on row 2. The scan runs once for
     * each bound row, and its cost grows with the position.
     */
    private boolean isFirstWithTimeIndex(int position) {
        int index = collectInfo.get(position).getmCreateTimeIndex();
        for (int i = 0; i < position; i++) {
            if (collectInfo.get(i).getmCreateTimeIndex() == index) {
                return false;
            }
        }
        return true;
    }

    /**
     * Wraps the id in a new VideoBean and returns what HistoryModel.queryHistory gives for it.
     */
    private int queryHistoryTimeNote(String id) {
        VideoBean videoBean = new VideoBean();
        videoBean.setId(id);
        return HistoryModel.queryHistory(videoBean);
    }
}
