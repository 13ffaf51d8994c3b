/*
 * List adapter over CollectInfo records that inflates a download row layout for each position and
 * reuses recycled rows through a ViewHolder kept in the view tag. getView binds nothing from the
 * record, so every row shows the layout as inflated. remove and insert change the shared list in
 * place and refresh the list view.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcc.valrerex.mgpersonalcenter.R;

import java.util.List;

public class DownloadAdapter extends BaseAdapter {
    ViewHolder viewHolder = null;
    private LayoutInflater mInflater;
    /**
     * Held by reference, so edits made through remove and insert are visible to whoever passed the
     * list in.
     */
    public List<CollectInfo> collectInfo;


    public DownloadAdapter(Context context, List<CollectInfo> collectInfo) {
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
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();


            view = mInflater.inflate(R.layout.item_personal_center_download, null);


            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }


        return view;

    }


    /**
     * The index must lie within the list, or List.remove throws; notifyDataSetChanged makes the
     * view query getCount and getView again.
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
        ImageView cacheThunmbIV;
        TextView cacheDownLoadTiltle0;
        TextView cacheDownLoadDetail0;
        TextView cacheDownLoadTiltle1;
        TextView cacheDownLoadDetail1;
        ProgressBar progressbarDownLoad;

    }

}
