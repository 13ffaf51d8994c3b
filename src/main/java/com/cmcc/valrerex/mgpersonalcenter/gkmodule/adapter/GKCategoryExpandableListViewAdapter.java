/*
 * Feeds a two-level expandable list. Group titles come from index 0 of each mParentList row, and
 * children come from the inner list of mDataSet at the same index. The group count follows
 * mParentList while the child count reads mDataSet, so mDataSet needs at least as many entries, in
 * the same order. Each child row shows its label name and a check image when selected, and views
 * are reused through holders stored in their tags.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.GKRaceBean;

import java.util.List;

public class GKCategoryExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Kept by reference and returned by getDataSet, so callers can change selection flags and then
     * notify the adapter.
     */
    private List<List<GKRaceBean.DataBean>> mDataSet;
    /**
     * Only index 0 of each row is read, as the group title.
     */
    private String[][] mParentList;

    public GKCategoryExpandableListViewAdapter(Context mContext, List<List<GKRaceBean.DataBean>> mDataSet,String[][] mParentList) {
        this.mDataSet = mDataSet;
        this.mContext = mContext;
        this.mParentList = mParentList;
    }

    public List<List<GKRaceBean.DataBean>> getDataSet() {
        return mDataSet;
    }

    @Override
    public int getGroupCount() {
        return mParentList.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDataSet.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mParentList[groupPosition][0];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDataSet.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups and hasStableIds is false, so these ids are not unique
        // keys.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // A holder is created and tagged only for a newly inflated view; a reused view already
        // carries its holder in the tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expand_group, parent, false);
            holder = new GroupViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.text_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(mParentList[groupPosition][0]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expand_child, parent, false);
            holder = new ChildViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.text_name);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.img_check);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(mDataSet.get(groupPosition).get(childPosition).getLableName());
        // INVISIBLE rather than GONE keeps the check image's space in the layout whether or not
        // the child is selected.
        holder.mImageView.setVisibility(mDataSet.get(groupPosition).get(childPosition).isSelect() ? View.VISIBLE : View.INVISIBLE);
        // Child widgets are made non-focusable so they do not take focus away from the row itself.
        holder.tvTitle.setFocusable(false);
        holder.mImageView.setFocusable(false);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list dispatches child clicks for all of them.
        return true;
    }

    static class ChildViewHolder {
        TextView tvTitle;
        ImageView    mImageView;
    }

    static class GroupViewHolder {
        TextView tvTitle;
    }
}
