/*
 * Binds a list of CollectInfo records to list rows, each showing an image, a name, a detail line
 * and a selection checkbox. getView reuses recycled rows through a ViewHolder stored as the view
 * tag, then fills it from the record at that position. The checkbox is shown only when the
 * record's mCollectMVBt is true. A click flips mCollectMVBtClick and reports the position and new
 * state to the registered delete listener. remove and insert change the shared list in place and
 * refresh the list view.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class CollectAdapter extends BaseAdapter {



    /**
     * Holder of the row being bound; it is reassigned on each getView call, so it only means
     * something during one call.
     */
    ViewHolder viewHolder = null;
    private LayoutInflater mInflater;
    /**
     * Backing list, held by reference, so the caller and remove/insert all see the same items.
     */
    public List<CollectInfo> collectInfo;
    private OnItemDeleteListener mOnItemDeleteListener;

    public void setOnItemDeleteClickListener(OnItemDeleteListener listener) {
        mOnItemDeleteListener = listener;
    }

    public CollectAdapter(Context context, List<CollectInfo> collectInfo) {
        mInflater = LayoutInflater.from(context);
        this.collectInfo = collectInfo;
    }

    @Override
    public int getCount() {
        return collectInfo.size();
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
        if (convertView == null) {
            viewHolder = new ViewHolder();


            view = mInflater.inflate(R.layout.item_personal_center_collect, null);
            viewHolder.mCollectMV = view.findViewById(R.id.collect_mv_iv);
            viewHolder.mCollectMVName = view.findViewById(R.id.collect_mv_name_tv);
            viewHolder.mRecordTimeListTv = view.findViewById(R.id.record_time_list_tv);
            viewHolder.mCollectMVDetail = view.findViewById(R.id.collect_mv_detail_tv);
            viewHolder.mCollectChoseItemBt = view.findViewById(R.id.collect_chose_item_bt);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.mCollectMV.setImageURI(collectInfo.get(position).mCollectMVImageID);
        viewHolder.mCollectMVName.setText(collectInfo.get(position).mCollectMVName);
        viewHolder.mCollectMVDetail.setText(collectInfo.get(position).mCollectMVDetail);
        viewHolder.mRecordTimeListTv.setVisibility(View.GONE);

        if (collectInfo.get(position).mCollectMVBt) {
            viewHolder.mCollectChoseItemBt.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCollectChoseItemBt.setVisibility(View.GONE);
        }


        // Checked state is set on every bind, since a recycled checkbox would otherwise keep the
        // state of the row it showed before.
        if (collectInfo.get(position).mCollectMVBtClick) {
            viewHolder.mCollectChoseItemBt.setChecked(true);
            collectInfo.get(position).setCollectMVBtClick(true);
        } else {
            viewHolder.mCollectChoseItemBt.setChecked(false);
            collectInfo.get(position).setCollectMVBtClick(false);

        }


        // A new listener is attached on every bind so that it captures this row's position; the
        // delete listener must be set before any click, because it is called without a null check.
        viewHolder.mCollectChoseItemBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                collectInfo.get(position).mCollectMVBtClick = !collectInfo.get(position).mCollectMVBtClick;
                mOnItemDeleteListener.onDeleteClick(position, collectInfo.get(position).mCollectMVBtClick);

            }
        });
        return view;

    }


    /**
     * The index must lie within the list, or List.remove throws IndexOutOfBoundsException;
     * notifyDataSetChanged makes the view query getCount and getView again.
     */
    public void remove(int position) {
        collectInfo.remove(position);
        notifyDataSetChanged();
    }

    public void insert(int position, CollectInfo collectInfos) {
        collectInfo.add(position, collectInfos);
        notifyDataSetChanged();
    }

    class ViewHolder {
        MGSimpleDraweeView mCollectMV;
        TextView mCollectMVName;
        TextView mRecordTimeListTv;
        TextView mCollectMVDetail;
        CheckBox mCollectChoseItemBt;

    }

}
